/*
 * Adds nothing to ReplyHandler; it names where TRANSFER replies land.
 */
package com.tornetro.oxigenwallet.myfavourit;

/** The reply of the TRANSFER command. */
class TransferHandler extends ReplyHandler {
    TransferHandler(MyFavrouteReview activity) {
        super(activity);
    }
}
