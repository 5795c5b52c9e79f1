/*
 * Adds nothing to ReplyHandler; it names where airtime replies land.
 */
package com.tornetro.oxigenwallet.myfavourit;

/** The reply of the airtime request. */
class FetchHandler extends ReplyHandler {
    FetchHandler(MyFavrouteReview activity) {
        super(activity);
    }
}
