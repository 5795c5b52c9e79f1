/*
 * Shows progress first, then sends the OTP request; on failure OtpErrorListener hides the progress
 * and shows a try-again message.
 */
package com.tornetro.oxigenwallet.paymerchant.activity;

import android.view.View;

/** Generate OTP: asks the server for a one-time code to pay the store with. */
class GenerateOtpClickListener implements View.OnClickListener {
    private final OfflineMerchantPaymentReview activity;

    GenerateOtpClickListener(OfflineMerchantPaymentReview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showProgress();
        activity.sendOtpRequest();
    }
}
