package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.view.View;

/** The "me" button: invites friends to the wallet. */
class AddMeClickListener implements View.OnClickListener {
    private final Dashboard dashboard;

    AddMeClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        // Started by name: the screen joins the build with its own part, and its manifest entry with it.
        Intent intent = new Intent();
        intent.setClassName(dashboard, "com.tornetro.oxigenwallet.referafriend.ReferAFriendTabHost");
        dashboard.startActivity(intent);
    }
}
