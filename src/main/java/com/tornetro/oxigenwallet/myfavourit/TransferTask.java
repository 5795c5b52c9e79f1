/*
 * Sends the TRANSFER on a worker thread, and its reply goes to transferHandler.
 */
package com.tornetro.oxigenwallet.myfavourit;

/** Sends the favourite's money as the encrypted TRANSFER command, the OTP as its confirm code. */
class TransferTask extends CommandTask {
    private final String otp;

    TransferTask(MyFavrouteReview activity, String pin, String otp) {
        super(activity, activity.transferHandler);
        this.otp = otp;
    }

    /**
     * The OTP is stored in the shared confirmCode before the request is built, which is also where
     * VerifyTask reads the code.
     */
    @Override
    String[] send() {
        activity.confirmCode = otp;
        return activity.buildSignedRequest();
    }
}
