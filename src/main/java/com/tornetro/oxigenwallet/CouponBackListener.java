/*
 * Finishes CouponCodeActivity when its back arrow is tapped; no result is set for the caller.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** The coupon confirmation's back arrow. */
class CouponBackListener implements View.OnClickListener {
    private final CouponCodeActivity activity;

    CouponBackListener(CouponCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
