/*
 * Starts the chat activity from the dashboard through an explicit component built from a
 * class-name string; if no activity with that name is declared, startActivity throws
 * ActivityNotFoundException.
 */
package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.view.View;

/** A tap on the floating niki button opens the chat. */
class NikiClickListener implements View.OnClickListener {
    private final Dashboard dashboard;

    NikiClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        // Started by name: the screen joins the build with its own part, and its manifest entry with it.
        Intent intent = new Intent();
        intent.setClassName(dashboard, "com.tornetro.oxigenwallet.nikiChat.NikiChatActivity");
        dashboard.startActivity(intent);
    }
}
