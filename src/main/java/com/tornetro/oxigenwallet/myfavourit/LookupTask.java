/*
 * Looks up a recipient number on a worker thread, and the reply goes to statusHandler.
 */
package com.tornetro.oxigenwallet.myfavourit;

/** Looks the recipient's number up (USERINFO). */
class LookupTask extends CommandTask {
    private final String mdn;

    LookupTask(MyFavrouteReview activity, String mdn) {
        super(activity, activity.statusHandler);
        this.mdn = mdn;
    }

    @Override
    String[] send() {
        // The number is wrapped in MDN tags as the USERINFO payload.
        return activity.requestHelper.sendRequest("MFCASH", "10", "USERINFO", "<MDN>" + mdn + "</MDN>");
    }
}
