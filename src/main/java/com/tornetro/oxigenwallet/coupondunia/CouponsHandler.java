/*
 * Takes the fetched list on the main thread and puts it in place of the activity's coupons.
 */
package com.tornetro.oxigenwallet.coupondunia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

/** Shows the fetched coupons in the grid, or the message when there are none. */
class CouponsHandler extends Handler {
    private final CouponduniaMainActivity activity;

    CouponsHandler(CouponduniaMainActivity activity) {
        // Bound to the main looper, so network callbacks can post here and views are touched only
        // on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        // Clearing first makes a new fetch replace the shown coupons rather than add to them.
        activity.coupons.clear();
        activity.coupons.addAll((ArrayList<CouponDuniyaModel>) msg.obj);
        activity.adapter.notifyDataSetChanged();
        // The toast shows only when the list is empty and a message was set; message must not be
        // null here.
        if (activity.coupons.isEmpty() && activity.message.length() > 0)
            Toast.makeText(activity, activity.message, Toast.LENGTH_LONG).show();
    }
}
