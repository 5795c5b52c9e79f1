/*
 * Each change to the PIN code field hides the error line and enables OK only when the text is six
 * characters long.
 */
package com.tornetro.oxigenwallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The PIN code field: OK becomes active with 6 digits. */
class ZipCodeWatcher implements TextWatcher {
    private PersonalDetail activity;

    ZipCodeWatcher(PersonalDetail activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.zipCodeError.setVisibility(View.INVISIBLE);
        // Only the length is tested, after trimming. "560001" and " 560001 " both enable OK; five
        // or seven characters disable it.
        activity.okButton.setEnabled(s.toString().trim().length() == 6);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
