/*
 * After every edit of the amount field, clears the amount's error text, so a message left by a
 * failed Continue does not stay once the user types. The error view is looked up by id on each
 * change. The other two callbacks do nothing.
 */
package com.tornetro.oxigenwallet.airtime;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;

/** Typing a new amount clears the amount's error line. */
class AmountTextWatcher implements TextWatcher {
    private final AskMoneyAmount activity;

    AmountTextWatcher(AskMoneyAmount activity) {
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
        ((TextView) activity.findViewById(R.id.errorAmount)).setText("");
    }
}
