/*
 * Each edit of the password field hides the error text; OK is enabled and given the active colour
 * once the trimmed text has 6 or more characters, otherwise it is disabled with the inactive
 * colour. "pass1 " trims to 5 and stays off.
 */
package com.tornetro.oxigenwallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The password field: OK becomes active with 6 or more characters. */
class PasswordTextWatcher implements TextWatcher {
    private final EnterPassword activity;

    PasswordTextWatcher(EnterPassword activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.passwordErrorText.setVisibility(View.INVISIBLE);
        boolean enough = s.toString().trim().length() >= 6;
        activity.okButton.setEnabled(enough);
        activity.okButton.setBackgroundColor(activity.getResources().getColor(enough ? R.color.btn_active_color : R.color.btn_unactive_color));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
