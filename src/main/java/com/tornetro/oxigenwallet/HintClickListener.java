/*
 * Opens Login_Signup's number form when the hint is tapped and moves focus into mobileNoField, so
 * typing can start at once.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** A tap on the "enter your mobile number" hint opens the input form. */
class HintClickListener implements View.OnClickListener {
    private final Login_Signup activity;

    HintClickListener(Login_Signup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMobileNoInput();
        activity.mobileNoField.requestFocus();
    }
}
