/*
 * Opens PayDashboardActivity from the main Dashboard when its pay button is clicked.
 */
package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.view.View;

import com.tornetro.oxigenwallet.Pay.Activity.PayDashboardActivity;

/** The "pay" button: recharges and bill payments. */
class PayClickListener implements View.OnClickListener {
    private final Dashboard dashboard;

    PayClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        // The dashboard stays on the back stack below the new screen.
        dashboard.startActivity(new Intent(dashboard, PayDashboardActivity.class));
    }
}
