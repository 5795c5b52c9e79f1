/*
 * When the browser reports reaching its end URL, this callback has LoadMoney fetch the wallet
 * info. The URL itself is ignored.
 */
package com.tornetro.oxigenwallet;

import in.dortarix.juspaysafe.BrowserCallback;

/** The secure browser closed the payment page: the screen asks for the wallet's new balance. */
class BrowserCallbackImpl2 implements BrowserCallback {
    private final LoadMoney activity;

    BrowserCallbackImpl2(LoadMoney activity) {
        this.activity = activity;
    }

    @Override
    public void endUrlReached(String url) {
        activity.fetchWalletInfo();
    }
}
