/*
 * Validates Login_Signup's number field on every change: it hides mobileNoError, then enables OK
 * and colours it according to the length.
 */
package com.tornetro.oxigenwallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Hides the error while typing; OK is active only with 10 digits in the field. */
class MobileTextWatcher implements TextWatcher {
    private final Login_Signup activity;

    MobileTextWatcher(Login_Signup activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.mobileNoError.setVisibility(View.GONE);
        // Counts characters after trimming, not digits. "98765 43210" is 11 characters and keeps
        // OK off, while " 9876543210 " trims to 10 and turns it on.
        boolean complete = s.toString().trim().length() == 10;
        activity.okButton.setEnabled(complete);
        // The colour is set together with the enabled state, so the button always looks the way it
        // behaves.
        activity.okButton.setBackgroundColor(activity.getResources().getColor(complete ? R.color.btn_active_color : R.color.btn_unactive_color));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
