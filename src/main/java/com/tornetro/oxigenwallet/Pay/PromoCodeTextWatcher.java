/*
 * Hides the promo result message whenever the promo code text changes.
 */
package com.tornetro.oxigenwallet.Pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** A new promo code clears the message of the last one. */
class PromoCodeTextWatcher implements TextWatcher {
    private final PaymentPage activity;

    PromoCodeTextWatcher(PaymentPage activity) {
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
        // This runs after every edit, so a result shown for an earlier code never stays next to
        // new text.
        activity.promoCodeError.setVisibility(View.GONE);
    }
}
