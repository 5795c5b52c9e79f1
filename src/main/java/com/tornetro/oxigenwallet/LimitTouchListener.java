/*
 * Turns a touch on LoadMoney's limit bar into a message built from load_limit_left and maxAmount.
 */
package com.tornetro.oxigenwallet;

import android.view.MotionEvent;
import android.view.View;

/** Touching the monthly-limit bar tells how much may still be loaded this month; the bar stays put. */
class LimitTouchListener implements View.OnTouchListener {
    private final LoadMoney activity;

    LimitTouchListener(LoadMoney activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only lifting the finger shows the message, so one touch gives one message.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.userSession.showMessage(activity, activity.getString(R.string.load_limit_left, String.valueOf(activity.maxAmount)));
        }
        // Returning true consumes the down and move events too, which keeps the bar from reacting
        // to drags.
        return true;
    }
}
