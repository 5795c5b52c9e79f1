/*
 * Runs a background long-poll loop that reads published items for one user channel and routes each
 * item by its kind. Tips and domain changes go to the chat screen registered in ChatListeners,
 * while chat lines and order summaries go to the static callback. subscribe starts the reader
 * thread, and unsubscribe clears activeChannel and interrupts it. The loop checks activeChannel
 * before and after every post, so a thread whose channel is no longer active stops.
 * Recommendations that come with a chat line are stored before the line is delivered, so
 * ChatAdapter can find them by message id.
 */
package com.dalrinex.sdk;

import android.content.Context;

import com.dalrinex.sdk.components.SuggestionListener;
import com.dalrinex.sdk.database.DaoSession;
import com.dalrinex.sdk.model.ChatMessage;
import com.dalrinex.sdk.model.Recommendation;
import com.dalrinex.sdk.utils.ChatListeners;
import com.dalrinex.sdk.utils.HttpUtils;
import com.dalrinex.sdk.utils.Logger;
import com.dalrinex.sdk.utils.TipListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The user's message channel: the assistant's replies are published on a channel named by the
 * user id, which this client reads (long polls at the chat service's channel/subscribe) until
 * unsubscribe() stops it, and hands each one to the callback.
 */
public class PubNubManager {
    private static PubNubCallback callback;

    /** The channel being read, null when stopped. */
    public volatile String activeChannel;
    /**
     * Sent as the uuid form field on every poll. It is volatile because setUuid may run while the
     * reader is looping.
     */
    private volatile String uuid;
    /**
     * The application context is needed to store recommendations; while it is null, cards are
     * dropped but the line is still delivered.
     */
    private Context context;
    private Thread reader;

    public static synchronized void setCallback(PubNubCallback cb) {
        callback = cb;
    }

    private static synchronized PubNubCallback callback() {
        return callback;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Starts reading the user's channel. */
    public synchronized void subscribe(final String userId) {
        if (userId == null) return;
        activeChannel = userId;
        // The first subscribed user id becomes the uuid only when setUuid has not set one already.
        if (uuid == null) uuid = userId;
        final String channel = userId;
        // Each call starts a new daemon thread bound to this channel, and its loop ends once
        // activeChannel no longer equals that channel.
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(channel);
            }
        }, "niki-channel");
        reader.setDaemon(true);
        reader.start();
    }

    /** The id this client reads under. */
    public void setUuid(String id) {
        uuid = id;
    }

    /** Stops reading. */
    public synchronized void unsubscribe() {
        activeChannel = null;
        if (reader != null) reader.interrupt();
        reader = null;
    }

    private void read(String channel) {
        boolean connected = false;
        while (channel.equals(activeChannel) && !Thread.currentThread().isInterrupted()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("channel", channel);
            params.put("uuid", uuid);
            String reply = HttpUtils.post("https://api.chatservice.example/channel/subscribe", params);
            // The post can block up to the read timeout, so the channel is checked again
            // afterwards; a reply that arrives after unsubscribe or a switch to another channel is
            // dropped.
            if (!channel.equals(activeChannel)) return;
            PubNubCallback cb = callback();
            // A null reply means the post failed. Disconnection is reported only when the state
            // changes from connected, then the loop waits one second before retrying. An interrupt
            // during that wait ends the loop.
            if (reply == null) {
                if (connected && cb != null) cb.onPubNubDisconnected();
                connected = false;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            // Connection is reported once per change of state, so a run of good replies fires
            // onPubNubConnected only for the first one.
            if (!connected && cb != null) cb.onPubNubConnected();
            connected = true;
            try {
                // The reply must be a JSON array of items. A malformed reply, or an item that
                // fails, is logged and the rest of that batch is skipped, but polling continues.
                JSONArray messages = new JSONArray(reply);
                for (int i = 0; i < messages.length(); i++) deliver(messages.getJSONObject(i), cb);
            } catch (Exception e) {
                Logger.log("PubNubManager", "unreadable message: " + e);
            }
        }
    }

    /** One published item: a chat line, a tip, the current domain (or its end), or an order summary. */
    private void deliver(JSONObject item, PubNubCallback cb) throws Exception {
        String kind = item.optString("kind", "message");
        SuggestionListener suggestions = ChatListeners.suggestions();
        TipListener tips = ChatListeners.tips();
        // These kinds go to the listener fetched from ChatListeners at this moment. They are
        // dropped when no chat screen is registered, and an item with no kind is treated as a chat
        // line.
        if ("tip".equals(kind)) {
            if (tips != null) tips.onUpdateTip(item.optString("text", null));
        } else if ("domain".equals(kind)) {
            if (suggestions != null) suggestions.updateDomain(item.getString("domain"));
        } else if ("cancelDomain".equals(kind)) {
            if (suggestions != null) suggestions.onCancelDomain();
        } else if ("orderSummary".equals(kind)) {
            if (cb != null) cb.onOrderSummaryGenerated(item.getJSONObject("summary"));
        } else if (cb != null) {
            // messageId is required, because getString throws without it. Optional fields fall
            // back to null or 0, and the timestamp falls back to now. isRecommendation is true
            // whenever the recommendations key exists, and latitude and longitude are always null
            // here.
            ChatMessage message = new ChatMessage(item.getString("messageId"), item.optString("message", null),
                    item.optInt("type", 0), item.optString("category", null), item.optString("sessionId", null),
                    item.optString("tipText", null), item.optInt("messageType", 0), item.has("recommendations"),
                    null, null, item.optString("picture", null), item.optLong("timeStamp", System.currentTimeMillis()),
                    item.optString("listicle", null));
            JSONArray recs = item.optJSONArray("recommendations");
            if (recs != null && context != null) {
                for (int i = 0; i < recs.length(); i++) {
                    JSONObject r = recs.getJSONObject(i);
                    // insertOrReplace overwrites any row with the same key, so a repeated delivery
                    // does not add duplicates. Each card is linked to its line through messageId.
                    DaoSession.get(context).getRecommendationDao().insertOrReplace(new Recommendation(
                            r.getString("id"), r.optString("header", null), r.getString("title"), r.optString("imageUrl", null), message.getMessageId()));
                }
            }
            // Only the recommendations are stored here; the line itself is only handed to the
            // callback.
            cb.onMessageReceived(message);
        }
    }
}
