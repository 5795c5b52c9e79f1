/*
 * Re-checks the recharge form's Recharge button each time the amount text changes.
 */
package com.tornetro.oxigenwallet.reciever;

import android.text.Editable;
import android.text.TextWatcher;

/** Recharge needs an amount and a whole number. */
class AmountTextWatcher implements TextWatcher {
    private final SendAirtimeReceiverRecharge activity;

    AmountTextWatcher(SendAirtimeReceiverRecharge activity) {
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
        // Mirrors MobileTextWatcher's check, so either field's edit leaves the button right:
        // amount "50" with number "9876543210" enables it, a nine-digit number disables it.
        activity.okButton.setEnabled(s.length() > 0 && activity.mobileField.getText().toString().trim().length() == 10);
    }
}
