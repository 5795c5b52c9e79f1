/*
 * Any change to the promo field clears LoadMoney's applied state: couponApplied becomes false,
 * appliedCoupon becomes empty and the old error line is hidden, so an earlier accepted code cannot
 * stay marked as applied after the text changes.
 */
package com.tornetro.oxigenwallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** An edited promo code is no longer the applied one: it must be checked again. */
class PromoChangeWatcher implements TextWatcher {
    private final LoadMoney activity;

    PromoChangeWatcher(LoadMoney activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, even one that types back the same code, so that code has to be
        // checked again.
        activity.couponApplied = false;
        activity.appliedCoupon = "";
        activity.promoErrorText.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
