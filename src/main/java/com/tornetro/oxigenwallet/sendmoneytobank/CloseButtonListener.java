/*
 * Finishes the tab host directly, bypassing onBackPressed, so whatever that method checks does not
 * apply to close.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.view.View;

/** The header's close button: leaves the transfer screen. */
class CloseButtonListener implements View.OnClickListener {
    private final Send_Money_To_Bank_TabHost activity;

    CloseButtonListener(Send_Money_To_Bank_TabHost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
