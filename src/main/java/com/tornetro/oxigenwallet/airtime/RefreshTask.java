/*
 * Calls LinkReply.walletBalance off the main thread and posts whatever it returns, null included,
 * to refreshHandler.
 */
package com.tornetro.oxigenwallet.airtime;

import com.tornetro.oxigenwallet.sendmoney.LinkReply;

/** Fetches the wallet's balance (USER_INFO). */
class RefreshTask extends Thread {
    private final AskUploadMetaData activity;

    RefreshTask(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshHandler.obtainMessage(0, LinkReply.walletBalance(activity)).sendToTarget();
    }
}
