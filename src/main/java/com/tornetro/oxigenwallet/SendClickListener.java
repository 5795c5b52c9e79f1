/*
 * Starts the send-money screen by class name through setClassName, so this class compiles without
 * a reference to that screen. If the class or its manifest entry is missing, startActivity throws
 * ActivityNotFoundException.
 */
package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.view.View;

/** The "send" button: sends money to a mobile number or bank account. */
class SendClickListener implements View.OnClickListener {
    private final Dashboard dashboard;

    SendClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        // Started by name: the screen joins the build with its own part, and its manifest entry with it.
        Intent intent = new Intent();
        intent.setClassName(dashboard, "com.tornetro.oxigenwallet.sendmoneynew.activity.SendMoneyActivity");
        dashboard.startActivity(intent);
    }
}
