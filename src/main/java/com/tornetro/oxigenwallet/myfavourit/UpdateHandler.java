/*
 * Adds nothing to ReplyHandler; it names where send-link replies land.
 */
package com.tornetro.oxigenwallet.myfavourit;

/** The reply of the updated send link. */
class UpdateHandler extends ReplyHandler {
    UpdateHandler(MyFavrouteReview activity) {
        super(activity);
    }
}
