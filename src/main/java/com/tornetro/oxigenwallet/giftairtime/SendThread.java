/*
 * Reads the wallet balance off the main thread through the link reply helper and posts the value
 * to the send handler, which stores it when it is not null.
 */
package com.tornetro.oxigenwallet.giftairtime;

import com.tornetro.oxigenwallet.sendmoney.LinkReply;

/** Fetches the wallet's balance after the gift of the link with this code (USER_INFO). */
class SendThread extends Thread {
    private final GiftUploadMetaData activity;
    private final String linkCode;

    SendThread(GiftUploadMetaData activity, String linkCode) {
        this.activity = activity;
        this.linkCode = linkCode;
    }

    @Override
    public void run() {
        activity.sendHandler.obtainMessage(0, LinkReply.walletBalance(activity)).sendToTarget();
    }
}
