/*
 * Finishes RedeemCouponActivity on click, the same as its back arrow, and sets no result here.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** The coupon screen's close button. */
class CancelClickListener3 implements View.OnClickListener {
    private final RedeemCouponActivity activity;

    CancelClickListener3(RedeemCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
