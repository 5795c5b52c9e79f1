/*
 * When the detail screen's save request fails, stores the generic error text and sends what 1 to
 * the screen's handler, which shows it as a toast.
 */
package com.tornetro.oxigenwallet.coupondunia;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** The coupon page's save could not reach the server. */
class ErrorListener implements Response.ErrorListener {
    private final CouponDuniyaDeatilActivity activity;

    ErrorListener(CouponDuniyaDeatilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.errorText = activity.getString(R.string.ErrorDialogBody);
        activity.handler.sendEmptyMessage(1);
    }
}
