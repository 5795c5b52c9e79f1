/*
 * Clears Login_Signup's number error as soon as the field is tapped, before any text changes;
 * MobileTextWatcher clears it again on each edit.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** A tap on the number field hides the last validation error. */
class MobileFieldClickListener implements View.OnClickListener {
    private final Login_Signup activity;

    MobileFieldClickListener(Login_Signup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mobileNoError.setVisibility(View.GONE);
    }
}
