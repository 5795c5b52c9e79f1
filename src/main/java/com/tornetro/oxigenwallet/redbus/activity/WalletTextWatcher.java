/*
 * Rechecks the wallet amount after every edit of the wallet field; only afterTextChanged does any
 * work. A valid amount sets isReady and refreshes the remaining amount to pay; an invalid one
 * shows walletErrorView and clears isReady.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The wallet part of a split payment: more than the wallet holds or than the fare shows the error
 * and holds the payment back; otherwise the rest to pay by card or bank follows it.
 */
class WalletTextWatcher implements TextWatcher {
    private final RedBusHybridPaymentActivity activity;

    WalletTextWatcher(RedBusHybridPaymentActivity activity) {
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
            wallet = Float.parseFloat(s.toString().trim());
        } catch (NumberFormatException e) {
            // Empty or non-numeric text becomes -1, so the range check below rejects it.
            wallet = -1;
        }
        // With balanceInt 500 and totalAmount "300", an amount of 350 fails on the fare, 200
        // passes and -1 fails.
        if (wallet < 0 || wallet > activity.balanceInt || wallet > Float.parseFloat(activity.totalAmount)) {
            activity.walletErrorView.setVisibility(View.VISIBLE);
            activity.isReady = false;
        } else {
            activity.walletErrorView.setVisibility(View.GONE);
            activity.isReady = true;
            activity.updateRemaining(activity.walletBalance, activity.totalAmount);
        }
    }
}
