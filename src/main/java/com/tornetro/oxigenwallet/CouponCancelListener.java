/*
 * Finishes CouponCodeActivity from the close button, which has the same effect as the back arrow;
 * no result is set.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** The coupon confirmation's close button. */
class CouponCancelListener implements View.OnClickListener {
    private final CouponCodeActivity activity;

    CouponCancelListener(CouponCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
