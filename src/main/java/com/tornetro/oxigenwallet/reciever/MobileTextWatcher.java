/*
 * Re-checks the recharge form on each number edit and looks up the operator once the number is
 * complete.
 */
package com.tornetro.oxigenwallet.reciever;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** A whole number enables Recharge and looks its operator up. */
class MobileTextWatcher implements TextWatcher {
    private final SendAirtimeReceiverRecharge activity;

    MobileTextWatcher(SendAirtimeReceiverRecharge activity) {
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
        String number = s.toString().trim();
        // Any edit clears an earlier error under the number.
        activity.errorText.setVisibility(View.INVISIBLE);
        // Mirrors AmountTextWatcher: "9876543210" with any amount enables Recharge; nine digits,
        // or an empty amount, does not.
        activity.okButton.setEnabled(number.length() == 10 && activity.amountField.getText().length() > 0);
        // a whole number: its operator and circle are looked up
        if (number.length() == 10)
            activity.fetchOperatorInfo();
    }
}
