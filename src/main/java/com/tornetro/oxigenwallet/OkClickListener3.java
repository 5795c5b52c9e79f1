/*
 * Redeems the last checked coupon; it does nothing while a request is pending or when no code has
 * passed a check.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** OK under the offer: redeems the code that was checked into the wallet. */
class OkClickListener3 implements View.OnClickListener {
    private final RedeemCouponActivity activity;

    OkClickListener3(RedeemCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isProcessing || activity.lastCoupon.isEmpty()) return;
        // Overwrites couponCode with the checked code, so the redeem sends the code the shown
        // offer belongs to.
        activity.couponCode = activity.lastCoupon;
        activity.isProcessing = true;
        if (activity.progressBar != null) activity.progressBar.setVisibility(View.VISIBLE);
        activity.redeemCoupon("REDEEM");
    }
}
