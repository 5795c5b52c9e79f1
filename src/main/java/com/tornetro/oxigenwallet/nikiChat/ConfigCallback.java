/*
 * Holds no state: each order summary the chat SDK passes to onOrderSummary goes unchanged to the
 * activity's handleTransactionData.
 */
package com.tornetro.oxigenwallet.nikiChat;

import com.dalrinex.sdk.config.NikiConfig;

import org.json.JSONObject;

/** An order that the chat has put together is paid by the chat screen. */
class ConfigCallback implements NikiConfig.ConfigCallback {
    private final NikiChatActivity activity;

    ConfigCallback(NikiChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderSummary(JSONObject summary) {
        activity.handleTransactionData(summary);
    }
}
