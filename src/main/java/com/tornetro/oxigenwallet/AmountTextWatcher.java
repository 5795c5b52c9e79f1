/*
 * Hides LoadMoney's amountErrorText as soon as the watched text changes. Only onTextChanged does
 * any work.
 */
package com.tornetro.oxigenwallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** A changed amount clears the amount's error. */
class AmountTextWatcher implements TextWatcher {
    private final LoadMoney activity;

    AmountTextWatcher(LoadMoney activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The error stays hidden until other LoadMoney code makes it visible again.
        activity.amountErrorText.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
