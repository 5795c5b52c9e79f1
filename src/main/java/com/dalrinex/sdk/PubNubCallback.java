/*
 * Contract for the channel reader's events. PubNubManager calls the connection, message and
 * order-summary methods from its background reader thread, so implementations receive them off the
 * main thread.
 */
package com.dalrinex.sdk;

import com.dalrinex.sdk.model.ChatMessage;

import org.json.JSONObject;

/** What arrives on the user's message channel, and the channel's state. */
public interface PubNubCallback {
    void onMessageReceived(ChatMessage message);

    void onPubNubConnected();

    void onPubNubDisconnected();

    void onNetworkConnected();

    void onNetworkDisconnected();

    void onNewSession(boolean isRequired, boolean isNewSession);

    void onSessionCreated();

    void onOrderSummaryGenerated(JSONObject summary);

    void handleHistoryMessage();
}
