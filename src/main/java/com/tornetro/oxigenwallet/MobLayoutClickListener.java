/*
 * Widens the tap target of the number field. A tap on the row first enables mobileNoField, because
 * a disabled view cannot take focus, and then focuses it.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** A tap anywhere on the number row puts the cursor into the number field. */
class MobLayoutClickListener implements View.OnClickListener {
    private final Login_Signup activity;

    MobLayoutClickListener(Login_Signup activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mobileNoField.setEnabled(true);
        activity.mobileNoField.requestFocus();
    }
}
