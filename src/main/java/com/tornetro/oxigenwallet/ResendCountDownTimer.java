/*
 * Each tick shows the remaining whole seconds as "00:ss". When the timer finishes, it clears the
 * clock and switches EnterTemporaryPassword to its verifying state.
 */
package com.tornetro.oxigenwallet;

import android.os.CountDownTimer;
import android.widget.TextView;

/** The 60 s wait for the temporary password SMS; afterwards it can be typed. */
class ResendCountDownTimer extends CountDownTimer {
    private final EnterTemporaryPassword activity;
    private final TextView clock;

    ResendCountDownTimer(EnterTemporaryPassword activity, int millisInFuture, int interval, TextView clock) {
        super(millisInFuture, interval);
        this.activity = activity;
        this.clock = clock;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 59 999 ms shows "00:59"; %02d pads to two digits but
        // does not cut them, so a start above 99 s would show three digits.
        clock.setText("00:" + String.format("%02d", millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        clock.setText("");
        activity.showVerifyingState();
    }
}
