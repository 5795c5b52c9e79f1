package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.view.View;

/** The load-money tile: adds money to the wallet. */
class LoadMoneyClickListener implements View.OnClickListener {
    private final Dashboard dashboard;

    LoadMoneyClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        // Started by name: the screen joins the build with its own part, and its manifest entry with it.
        Intent intent = new Intent();
        intent.setClassName(dashboard, "com.tornetro.oxigenwallet.LoadMoney");
        dashboard.startActivity(intent);
    }
}
