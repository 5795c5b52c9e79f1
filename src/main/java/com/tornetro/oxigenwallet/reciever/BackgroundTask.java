/*
 * Gets the wallet balance on a worker thread, off the main thread, for the recharge form.
 */
package com.tornetro.oxigenwallet.reciever;

import com.tornetro.oxigenwallet.sendmoney.LinkReply;

/** Fetches the wallet's balance (USER_INFO). */
class BackgroundTask extends Thread {
    private final SendAirtimeReceiverRecharge activity;

    BackgroundTask(SendAirtimeReceiverRecharge activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The result goes as what 0 to fallbackHandler, which ignores a null balance.
        activity.fallbackHandler.obtainMessage(0, LinkReply.walletBalance(activity)).sendToTarget();
    }
}
