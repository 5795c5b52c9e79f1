/*
 * A Dashboard click handler that opens ReferAFriendTabHost with no extras. The dashboard stays
 * underneath on the back stack.
 */
package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.view.View;

import com.tornetro.oxigenwallet.referafriend.ReferAFriendTabHost;

/** The "me" button: invites friends to the wallet. */
class AddMeClickListener implements View.OnClickListener {
    private final Dashboard dashboard;

    AddMeClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(dashboard, ReferAFriendTabHost.class);
        dashboard.startActivity(intent);
    }
}
