/*
 * Runs on the main thread and applies the detail screen's save result.
 */
package com.tornetro.oxigenwallet.coupondunia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/** The coupon page's save result (what 0: saved): the save controls go and the server's message shows. */
class ResultHandler extends Handler {
    private final CouponDuniyaDeatilActivity activity;

    ResultHandler(CouponDuniyaDeatilActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        if (msg.what == 0) {
            // Marks the screen's coupon as saved and hides the save layout, so the user cannot
            // save it again.
            activity.saved = true;
            activity.findViewById(com.tornetro.oxigenwallet.R.id.saveDealLayout).setVisibility(View.GONE);
            Toast.makeText(activity, activity.statusText, Toast.LENGTH_LONG).show();
        } else {
            // Any what other than 0 counts as failure and shows errorText, which the listeners set
            // before they send.
            Toast.makeText(activity, activity.errorText, Toast.LENGTH_LONG).show();
        }
    }
}
