/*
 * Adds nothing to ReplyHandler; it names where lookup replies land.
 */
package com.tornetro.oxigenwallet.myfavourit;

/** The reply of the recipient lookup. */
class StatusHandler extends ReplyHandler {
    StatusHandler(MyFavrouteReview activity) {
        super(activity);
    }
}
