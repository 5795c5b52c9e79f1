/*
 * Checks the wallet share of a split payment after each edit, against both the wallet balance and
 * the bill amount.
 */
package com.tornetro.oxigenwallet.Pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The wallet part of a split payment: more than the wallet holds or than the bill shows the error; otherwise the rest to pay by card or bank follows it. */
class WalletTextWatcher implements TextWatcher {
    private final PayHybridPay activity;

    WalletTextWatcher(PayHybridPay activity) {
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
        // Empty or non-numeric text becomes -1, which the check below treats as invalid.
        float wallet;
        try {
            wallet = Float.parseFloat(s.toString().trim());
        } catch (NumberFormatException e) {
            wallet = -1;
        }
        // Example: balance "100" and amount "250": 120 shows the error, 80 passes. walletBalance
        // and amount must parse as numbers.
        if (wallet < 0 || wallet > Float.parseFloat(activity.walletBalance) || wallet > Float.parseFloat(activity.amount)) {
            activity.errorWalletBalanceView.setVisibility(View.VISIBLE);
            // initialized records whether the current wallet share is valid.
            activity.initialized = false;
        } else {
            activity.errorWalletBalanceView.setVisibility(View.GONE);
            activity.initialized = true;
            // The remaining amount is recalculated only for a valid share.
            activity.updateRemainingAmount(activity.amount);
        }
    }
}
