/*
 * Records the spinner choice on the bank form: the position goes to selectedIndex and the matching
 * spinnerItems entry to selectedAccount.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.view.View;
import android.widget.AdapterView;

/** The account picker: item 0 is a new bank account, the others the saved beneficiaries. */
class BankSpinnerListener implements AdapterView.OnItemSelectedListener {
    private final SendMoneyToBank activity;

    BankSpinnerListener(SendMoneyToBank activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        // position indexes spinnerItems directly, so that list must match the adapter's order.
        activity.selectedAccount = activity.spinnerItems.get(position);
    }

    /**
     * An emptied selection keeps the last stored choice.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
