/*
 * When the coupon fetch fails, sets the activity's message to the generic error text and posts an
 * empty list to its coupon handler, which then clears the grid and shows that message.
 */
package com.tornetro.oxigenwallet.coupondunia;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

import java.util.ArrayList;

/** The coupons could not be fetched: the list stays empty with the error message. */
class CouponListErrorListener implements Response.ErrorListener {
    private final CouponduniaMainActivity activity;

    CouponListErrorListener(CouponduniaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.message = activity.getString(R.string.ErrorDialogBody);
        activity.couponsHandler.obtainMessage(0, new ArrayList<CouponDuniyaModel>()).sendToTarget();
    }
}
