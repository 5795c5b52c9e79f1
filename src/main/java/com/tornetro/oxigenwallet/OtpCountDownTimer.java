/*
 * Counts down for either the sign-up or the login-OTP screen, chosen by the constructor, writing
 * the seconds left into the given clock view. When time runs out the clock is cleared and the
 * owning screen's verifying step is shown.
 */
package com.tornetro.oxigenwallet;

import android.os.CountDownTimer;
import android.widget.TextView;

/** The 60 s wait for an OTP SMS; when it runs out the OTP can be typed in. */
class OtpCountDownTimer extends CountDownTimer {
    private SignUp signUp;
    private VarifyLoginOtp varifyLoginOtp;
    private final TextView clock;

    OtpCountDownTimer(SignUp activity, int millisInFuture, int interval, TextView clock) {
        super(millisInFuture, interval);
        signUp = activity;
        this.clock = clock;
    }

    OtpCountDownTimer(VarifyLoginOtp activity, int millisInFuture, int interval, TextView clock) {
        super(millisInFuture, interval);
        varifyLoginOtp = activity;
        this.clock = clock;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows whole seconds after a fixed "00:" prefix, so 45,300 ms left shows "00:45".
        clock.setText("00:" + String.format("%02d", millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        clock.setText("");
        if (signUp != null) {
            signUp.showOtpVerifying();
        } else {
            varifyLoginOtp.showVerifyingDialog();
        }
    }
}
