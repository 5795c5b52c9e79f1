/*
 * Opens the ask-money amount screen from the dashboard by class name rather than by class
 * reference.
 */
package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.view.View;

/** The "ask" button: requests money from a contact. */
class AskClickListener implements View.OnClickListener {
    private final Dashboard dashboard;

    AskClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        // Started by name: the screen joins the build with its own part, and its manifest entry with it.
        Intent intent = new Intent();
        // The name is resolved only when the activity starts. If no activity with this name is
        // declared, startActivity throws ActivityNotFoundException.
        intent.setClassName(dashboard, "com.tornetro.oxigenwallet.airtime.AskMoneyAmount");
        dashboard.startActivity(intent);
    }
}
