/*
 * Copies PaymentPage's bill-amount input into its amount field and hides the bill-amount error
 * view after each edit.
 */
package com.tornetro.oxigenwallet.Pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** A bill amount typed in a favourite flow is the amount to pay; its old message goes. */
class ElectAmountTextWatcher implements TextWatcher {
    private final PaymentPage activity;

    ElectAmountTextWatcher(PaymentPage activity) {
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
        activity.electAmountError.setVisibility(View.GONE);
        // The text is copied only when isFavouriteFlow is true, and trimmed, so " 499 " stores
        // "499". Outside that flow, amount keeps its earlier value.
        if (activity.isFavouriteFlow) activity.amount = s.toString().trim();
    }
}
