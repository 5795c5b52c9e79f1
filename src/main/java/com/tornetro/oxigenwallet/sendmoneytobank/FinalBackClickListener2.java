/*
 * Back on the MMID receipt opens Dashboard with CLEAR_TOP and SINGLE_TOP, dropping the transfer
 * screens above an existing Dashboard, and then finishes the receipt.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.view.View;
import android.content.Intent;

import com.tornetro.oxigenwallet.Dashboard;

/** Back on the MMID receipt: home, the transfer is done. */
class FinalBackClickListener2 implements View.OnClickListener {
    private final SendMoneyToMMIDFinal activity;

    FinalBackClickListener2(SendMoneyToMMIDFinal activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent home = new Intent(activity, Dashboard.class);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(home);
        activity.finish();
    }
}
