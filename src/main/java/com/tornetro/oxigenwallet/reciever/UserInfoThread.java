/*
 * Runs LinkReply.walletBalance off the main thread and posts the result to userInfoHandler with
 * what 0; the handler stores it as the new balance when it is not null.
 */
package com.tornetro.oxigenwallet.reciever;

import com.tornetro.oxigenwallet.sendmoney.LinkReply;

/** Fetches the wallet's balance after a claim (USER_INFO). */
class UserInfoThread extends Thread {
    private final RecieveMoneyConfirmation activity;

    UserInfoThread(RecieveMoneyConfirmation activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.userInfoHandler.obtainMessage(0, LinkReply.walletBalance(activity)).sendToTarget();
    }
}
