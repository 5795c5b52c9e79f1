/*
 * Opens Login_Signup's number form as soon as a finger goes down on the hint, before the click
 * arrives.
 */
package com.tornetro.oxigenwallet;

import android.view.MotionEvent;
import android.view.View;

/** Touching the hint opens the input form; the tap itself still reaches the click listener. */
class HintTouchListener implements View.OnTouchListener {
    private final Login_Signup activity;

    HintTouchListener(Login_Signup activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.showMobileNoInput();
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
