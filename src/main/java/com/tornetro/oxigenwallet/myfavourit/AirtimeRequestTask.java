/*
 * Sends the airtime command on a worker thread through CommandTask, and its reply goes to the
 * activity's fetchHandler.
 */
package com.tornetro.oxigenwallet.myfavourit;

/** Asks talktime of the destination with the favourite's keyword as the command. */
class AirtimeRequestTask extends CommandTask {
    private final String destination, keyword;

    AirtimeRequestTask(MyFavrouteReview activity, String destination, String keyword) {
        super(activity, activity.fetchHandler);
        this.destination = destination;
        this.keyword = keyword;
    }

    /**
     * The amount field is read and trimmed when the thread runs; a destination of 12345 and an
     * amount of " 50 " give the payload 12345*50.
     */
    @Override
    String[] send() {
        return activity.requestHelper.sendRequest("MFCASH", "10", keyword,
                destination + "*" + activity.amountField.getText().toString().trim());
    }
}
