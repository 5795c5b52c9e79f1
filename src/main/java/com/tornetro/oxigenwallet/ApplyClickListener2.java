/*
 * The Apply handler of RedeemCouponActivity. It runs the screen's validation, reads the trimmed
 * code, hides earlier results, marks the screen busy and calls redeemCoupon with "CHECK".
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** Apply: a well-formed code is checked with the server, which answers with what it is worth. */
class ApplyClickListener2 implements View.OnClickListener {
    private final RedeemCouponActivity activity;

    ApplyClickListener2(RedeemCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validateCouponInput();
        // A request already in progress or a visible validation error stops here, so a double tap
        // sends only one request.
        if (activity.isProcessing || activity.errorText.getVisibility() == View.VISIBLE) return;
        activity.couponCode = activity.couponEditText.getText().toString().trim();
        activity.offerText.setVisibility(View.GONE);
        activity.okButton.setVisibility(View.GONE);
        // Set before the call, so a second tap in the meantime is turned away by the check above.
        activity.isProcessing = true;
        if (activity.progressBar != null) activity.progressBar.setVisibility(View.VISIBLE);
        activity.redeemCoupon("CHECK");
    }
}
