/*
 * Done only calls finish on CouponCodeActivity, so the user goes back to the screen below it.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** Done on the coupon confirmation: back to where the user came from. */
class RedeemClickListener implements View.OnClickListener {
    private final CouponCodeActivity activity;

    RedeemClickListener(CouponCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
