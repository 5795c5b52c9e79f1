/*
 * Adds nothing to ReplyHandler; it names where code-check replies land.
 */
package com.tornetro.oxigenwallet.myfavourit;

/** The reply of the code check. */
class UserInfoHandler extends ReplyHandler {
    UserInfoHandler(MyFavrouteReview activity) {
        super(activity);
    }
}
