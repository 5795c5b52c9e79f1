/*
 * SignUp's counterpart of DismissRunnable: it closes otpDialog only while the dialog is still set
 * and showing, so a late run does nothing.
 */
package com.tornetro.oxigenwallet;

/** Closes the sign-up OTP dialog 2 s after the OTP was verified. */
class DismissTask implements Runnable {
    private final SignUp activity;

    DismissTask(SignUp activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.otpDialog != null && activity.otpDialog.isShowing()) {
            activity.otpDialog.dismiss();
        }
    }
}
