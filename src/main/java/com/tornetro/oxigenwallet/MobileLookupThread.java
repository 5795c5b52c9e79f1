/*
 * Runs checkEmailUnique on its own thread, then signals resultHandler so that LookupResultHandler
 * continues on the main thread. The message is sent only after the check returns, so the handler
 * sees the outcome.
 */
package com.tornetro.oxigenwallet;

/** Checks off the main thread whether a Google account's mail is already registered. */
class MobileLookupThread extends Thread {
    private final Login_Signup activity;
    private final String mail;

    MobileLookupThread(Login_Signup activity, String mail) {
        this.activity = activity;
        this.mail = mail;
    }

    @Override
    public void run() {
        activity.checkEmailUnique(mail);
        activity.resultHandler.sendEmptyMessage(0);
    }
}
