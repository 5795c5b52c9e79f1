/*
 * Calls Dashboard.createOtp, the same entry PthBannerClickListener uses after closing the overlay,
 * so both start the same flow.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** "pay at shops": a payment at an offline merchant starts with an OTP for this user. */
class ShopClickListener implements View.OnClickListener {
    private final Dashboard dashboard;

    ShopClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        dashboard.createOtp();
    }
}
