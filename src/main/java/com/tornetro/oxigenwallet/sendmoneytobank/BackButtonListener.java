/*
 * Routes the header's back arrow to the tab host's onBackPressed, so the arrow and the hardware
 * back key take one path.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.view.View;

/** The header's back arrow: leaves the transfer unless a request is running. */
class BackButtonListener implements View.OnClickListener {
    private final Send_Money_To_Bank_TabHost activity;

    BackButtonListener(Send_Money_To_Bank_TabHost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
