/*
 * Watches CotactUs's e-mail field and swaps emailImage between its active and inactive drawables
 * after every edit.
 */
package com.tornetro.oxigenwallet;

import android.text.Editable;
import android.text.TextWatcher;

/** Lights the field's icon while it holds text. */
class EmailTextWatcher implements TextWatcher {
    private final CotactUs activity;

    EmailTextWatcher(CotactUs activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so a field holding only spaces counts as empty and keeps the
        // inactive icon.
        activity.emailImage.setBackgroundResource(s.toString().trim().isEmpty() ? R.drawable.email_inactive : R.drawable.email_active);
    }
}
