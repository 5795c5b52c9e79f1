/*
 * Checks the stored confirm code on a worker thread, and the reply goes to userInfoHandler.
 */
package com.tornetro.oxigenwallet.myfavourit;

/** Checks the confirm code of the signed-in number (VERIFYCODE). */
class VerifyTask extends CommandTask {
    VerifyTask(MyFavrouteReview activity) {
        super(activity, activity.userInfoHandler);
    }

    @Override
    String[] send() {
        // confirmCode is read at send time, so it must already be set, for example by TransferTask
        // or AskMoneyTask, or the request carries whatever the field holds.
        return activity.requestHelper.sendRequest("MFCASH", "10", "VERIFYCODE",
                "<MDN>" + activity.requestHelper.getMobileNumber() + "</MDN><Code>" + activity.confirmCode + "</Code>");
    }
}
