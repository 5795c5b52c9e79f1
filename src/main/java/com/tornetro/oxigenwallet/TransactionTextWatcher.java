/*
 * Only afterTextChanged does anything; the other two callbacks are required by the TextWatcher
 * interface and are left empty.
 */
package com.tornetro.oxigenwallet;

import android.text.Editable;
import android.text.TextWatcher;

/** Lights the field's icon while it holds text. */
class TransactionTextWatcher implements TextWatcher {
    private final CotactUs activity;

    TransactionTextWatcher(CotactUs activity) {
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
        // Trimming makes spaces alone count as empty, so "  " keeps the inactive icon. The check
        // runs again after every edit.
        activity.transactionNoImage.setBackgroundResource(s.toString().trim().isEmpty() ? R.drawable.enter_transaction : R.drawable.enter_transaction_active);
    }
}
