/*
 * Adds nothing to ReplyHandler; it names where social-message replies land.
 */
package com.tornetro.oxigenwallet.myfavourit;

/** The reply of the social message. */
class MainHandler extends ReplyHandler {
    MainHandler(MyFavrouteReview activity) {
        super(activity);
    }
}
