/*
 * Sends the favourite's social message on a worker thread, and its reply goes to mainHandler.
 */
package com.tornetro.oxigenwallet.myfavourit;

/** Sends the favourite's social message (its XML with the amount and code) as its transaction type. */
class SocialShareTask extends CommandTask {
    SocialShareTask(MyFavrouteReview activity) {
        super(activity, activity.mainHandler);
    }

    @Override
    String[] send() {
        // The command name is the XML's own TransactionType tag content, and the full XML is sent
        // as the payload.
        return activity.requestHelper.sendRequest("MFCASH", "10",
                activity.requestHelper.extractTag(activity.socialXml, "<TransactionType>", "</TransactionType>"), activity.socialXml);
    }
}
