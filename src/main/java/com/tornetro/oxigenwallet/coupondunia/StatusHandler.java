/*
 * Applies a grid save result on the main thread; the toast shows the message in both cases.
 */
package com.tornetro.oxigenwallet.coupondunia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/** A save's result (what 0: saved): the coupon is marked saved and the server's message shown. */
class StatusHandler extends Handler {
    private final CouponduniaMainActivity activity;

    StatusHandler(CouponduniaMainActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        if (msg.what == 0) {
            // selectedCoupon must be set by the activity before the save starts, because success
            // marks that coupon, records the save event and redraws the grid so its button turns
            // to saved.
            activity.selectedCoupon.setSaved(true);
            activity.trackCouponSelected(activity.selectedCoupon.getCouponCode(), "saved");
            activity.adapter.notifyDataSetChanged();
        }
        Toast.makeText(activity, activity.message, Toast.LENGTH_LONG).show();
    }
}
