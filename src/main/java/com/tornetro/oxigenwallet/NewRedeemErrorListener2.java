/*
 * Handles a failed voucher request: it clears the busy flag so another check or redeem can start,
 * hides the progress bar if there is one, and shows the network-unavailable text in the error
 * view.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The voucher call did not get through: the coupon screen says so. */
class NewRedeemErrorListener2 implements Response.ErrorListener {
    private final RedeemCouponActivity activity;

    NewRedeemErrorListener2(RedeemCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.isProcessing = false;
        if (activity.progressBar != null) activity.progressBar.setVisibility(View.GONE);
        activity.errorText.setText(R.string.error_network_not_available);
        activity.errorText.setVisibility(View.VISIBLE);
    }
}
