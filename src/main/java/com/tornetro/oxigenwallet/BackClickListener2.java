/*
 * Finishes RedeemCouponActivity directly rather than through onBackPressed, so any back override
 * there is skipped.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** The coupon screen's back arrow. */
class BackClickListener2 implements View.OnClickListener {
    private final RedeemCouponActivity activity;

    BackClickListener2(RedeemCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
