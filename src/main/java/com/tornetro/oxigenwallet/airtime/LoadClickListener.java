/*
 * Opens the add-money screen on top of the amount screen without finishing it, so back returns to
 * the amount screen.
 */
package com.tornetro.oxigenwallet.airtime;

import android.content.Intent;
import android.view.View;

import com.tornetro.oxigenwallet.LoadMoney;

/** Load: adds money to the wallet first. */
class LoadClickListener implements View.OnClickListener {
    private final AskMoneyAmount activity;

    LoadClickListener(AskMoneyAmount activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LoadMoney.class));
    }
}
