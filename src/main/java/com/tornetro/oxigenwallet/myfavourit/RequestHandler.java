/*
 * Adds nothing to ReplyHandler; it names where ask-money replies land.
 */
package com.tornetro.oxigenwallet.myfavourit;

/** The reply of the ask-money TRANSFER. */
class RequestHandler extends ReplyHandler {
    RequestHandler(MyFavrouteReview activity) {
        super(activity);
    }
}
