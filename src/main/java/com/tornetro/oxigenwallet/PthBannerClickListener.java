/*
 * Dismisses the overlay dialog first and then calls Dashboard.createOtp, the same call
 * ShopClickListener makes, so the banner starts the pay-at-shop OTP flow.
 */
package com.tornetro.oxigenwallet;

import android.app.Dialog;
import android.view.View;

/** The banner of the daily overlay: closes it and goes on to pay at a shop, the flow it announces. */
class PthBannerClickListener implements View.OnClickListener {
    private final Dashboard dashboard;
    private final Dialog dialog;

    PthBannerClickListener(Dashboard dashboard, Dialog dialog) {
        this.dashboard = dashboard;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dashboard.createOtp();
    }
}
