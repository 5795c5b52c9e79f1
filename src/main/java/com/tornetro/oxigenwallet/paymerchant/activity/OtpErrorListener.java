/*
 * When the OTP request fails, the progress started by GenerateOtpClickListener is hidden and the
 * page_try_again text is shown in the activity's message dialog.
 */
package com.tornetro.oxigenwallet.paymerchant.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The one-time code request did not get through. */
class OtpErrorListener implements Response.ErrorListener {
    private final OfflineMerchantPaymentReview activity;

    OtpErrorListener(OfflineMerchantPaymentReview activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.hideProgress();
        activity.showMessageDialog(activity, activity.getString(com.tornetro.oxigenwallet.R.string.page_try_again));
    }
}
