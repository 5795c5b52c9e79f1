/*
 * Sends the updated link command and hands its reply to updateHandler.
 */
package com.tornetro.oxigenwallet.myfavourit;

/** Sends the favourite's updated link (its XML with the amount and code) as its transaction type. */
class SendLinkTask implements Runnable {
    private final MyFavrouteReview activity;

    SendLinkTask(MyFavrouteReview activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The anonymous CommandTask is run with run, not start, so the send and the reply post
        // happen on whichever thread runs this Runnable; transactionType and updatedXml are read
        // at that moment.
        new CommandTask(activity, activity.updateHandler) {
            @Override
            String[] send() {
                return activity.requestHelper.sendRequest("MFCASH", "10", activity.transactionType, activity.updatedXml);
            }
        }.run();
    }
}
