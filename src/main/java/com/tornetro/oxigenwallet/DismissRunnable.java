/*
 * Posted on EnterTemporaryPassword's dismissHandler to close otpDialog. The null and isShowing
 * checks make it do nothing if the dialog has already gone, and dismissing the dialog triggers
 * DismissListener.
 */
package com.tornetro.oxigenwallet;

/** Closes the "verified" dialog 2 s after it showed. */
class DismissRunnable implements Runnable {
    private final EnterTemporaryPassword activity;

    DismissRunnable(EnterTemporaryPassword activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.otpDialog != null && activity.otpDialog.isShowing()) {
            activity.otpDialog.dismiss();
        }
    }
}
