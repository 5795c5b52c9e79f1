/*
 * Polls SmsIncomingReciver's static lastOtp and lastOtpTime every half second. The first code
 * stamped at or after the thread's start goes to successHandler as the message obj; after 60000 ms
 * with none, failureHandler gets an empty message.
 */
package com.tornetro.oxigenwallet;

/** Waits up to a minute for the temporary password to arrive by SMS (SMS wallets). */
class SmsListenerThread extends Thread {
    private final EnterTemporaryPassword activity;

    SmsListenerThread(EnterTemporaryPassword activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long since = System.currentTimeMillis();
        while (System.currentTimeMillis() - since < 60000) {
            String otp = SmsIncomingReciver.lastOtp;
            // The time check drops a code left over from an earlier request: only one received at
            // or after since counts.
            if (otp != null && otp.length() > 0 && SmsIncomingReciver.lastOtpTime >= since) {
                activity.successHandler.obtainMessage(0, otp).sendToTarget();
                return;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupt ends the wait quietly, and neither handler is called.
                return;
            }
        }
        activity.failureHandler.sendEmptyMessage(0);
    }
}
