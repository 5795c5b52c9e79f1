/*
 * Sends the ask-money request on a worker thread, and its reply goes to the activity's
 * requestHandler.
 */
package com.tornetro.oxigenwallet.myfavourit;

/** Asks the favourite's money through the encrypted TRANSFER command, the OTP as its confirm code. */
class AskMoneyTask extends CommandTask {
    private final String otp;

    AskMoneyTask(MyFavrouteReview activity, String otp, String pin, String mcmd) {
        super(activity, activity.requestHandler);
        this.otp = otp;
    }

    /**
     * The OTP is written to the activity's shared confirmCode before the request is built, so
     * VerifyTask later reads this same code.
     */
    @Override
    String[] send() {
        activity.confirmCode = otp;
        return activity.buildSignedRequest();
    }
}
