/*
 * Checks the wallet share typed into the split gift-card payment on every edit and sets canPay for
 * the screen.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The wallet share of a split gift-card payment: more than the wallet holds or than the total
 * shows the error and holds the payment back; otherwise the rest to pay by card or bank follows it.
 */
class WalletTextWatcher implements TextWatcher {
    private final GccHybridPay activity;

    WalletTextWatcher(GccHybridPay activity) {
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
        float wallet;
        try {
            // Empty or non-numeric text becomes -1, so it fails the range check below.
            wallet = Float.parseFloat(s.toString().trim());
        } catch (NumberFormatException e) {
            wallet = -1;
        }
        // The share must be at least 0 and no more than either the wallet balance or the total;
        // balance and totalAmount must be numeric strings. Example: with balance 500 and total
        // 300, typing 350 exceeds the total, so the error shows and canPay becomes false. Typing
        // 200 passes.
        if (wallet < 0 || wallet > Float.parseFloat(activity.balance) || wallet > Float.parseFloat(activity.totalAmount)) {
            activity.errorWalletBalance.setVisibility(View.VISIBLE);
            activity.canPay = false;
        } else {
            activity.errorWalletBalance.setVisibility(View.GONE);
            activity.canPay = true;
            // The remaining amount is recomputed only on valid input, so an invalid entry leaves
            // the last remainder shown.
            activity.updateRemaining(activity.walletBalance, activity.totalAmount);
        }
    }
}
