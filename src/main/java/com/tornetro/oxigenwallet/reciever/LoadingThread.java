/*
 * Gets the wallet balance on a worker thread after an approval.
 */
package com.tornetro.oxigenwallet.reciever;

import com.tornetro.oxigenwallet.sendmoney.LinkReply;

/** Fetches the wallet's balance after an approval (USER_INFO). */
class LoadingThread extends Thread {
    private final AskAirTimeReceiver activity;

    LoadingThread(AskAirTimeReceiver activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The result, which may be null, goes as what 0 to sixthHandler.
        activity.sixthHandler.obtainMessage(0, LinkReply.walletBalance(activity)).sendToTarget();
    }
}
