/*
 * A TextWatcher on LoadMoney's amount field that hides loadErrorText on every edit. The before and
 * after callbacks do nothing.
 */
package com.tornetro.oxigenwallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** A changed amount clears the load's error (e.g. a coupon checked for another amount). */
class AmountChangeWatcher implements TextWatcher {
    private final LoadMoney activity;

    AmountChangeWatcher(LoadMoney activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, deletions included, so an error tied to the old amount disappears
        // at once.
        activity.loadErrorText.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
