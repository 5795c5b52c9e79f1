/*
 * Returning true consumes every touch event, so the seek bar's thumb cannot be moved by the user.
 */
package com.tornetro.oxigenwallet;

import android.view.MotionEvent;
import android.view.View;

/** The monthly-limit bar only shows the limit: until the limit is in, touches do nothing. */
class SeekBarTouchListener implements View.OnTouchListener {
    private final LoadMoney activity;

    SeekBarTouchListener(LoadMoney activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
