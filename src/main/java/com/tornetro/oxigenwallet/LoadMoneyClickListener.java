/*
 * Opens LoadMoney from a Dashboard tile with an explicit intent that carries no extras; Dashboard
 * is not finished and stays beneath it.
 */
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
        Intent intent = new Intent(dashboard, LoadMoney.class);
        dashboard.startActivity(intent);
    }
}
