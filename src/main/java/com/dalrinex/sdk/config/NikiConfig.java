/*
 * A process-wide singleton that links the chat and the host app in both directions.
 * orderSummaryCallback hands a summary to the app's callback on the main thread.
 * sendOrderStatusData posts the app's status back to the chat service on a new thread, tagged with
 * the session id kept in SessionPrefs.
 */
package com.dalrinex.sdk.config;

import com.dalrinex.sdk.utils.HttpUtils;
import com.dalrinex.sdk.utils.Logger;
import com.dalrinex.sdk.utils.SessionPrefs;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Between the chat and the app: an order the chat has put together goes to the app's callback,
 * and the app's order status goes back to the chat in the current session.
 */
public class NikiConfig {
    private static final NikiConfig INSTANCE = new NikiConfig();

    /** The app's side: it pays the order (transaction_data, service_entities, partner_request_id). */
    public interface ConfigCallback {
        void onOrderSummary(JSONObject summary);
    }

    /**
     * The field is volatile and is copied into a local before use, so a callback replaced or
     * cleared meanwhile does not affect a summary already being delivered.
     */
    private volatile ConfigCallback callback;

    public static NikiConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigCallback(ConfigCallback callback) {
        this.callback = callback;
    }

    public void orderSummaryCallback(final JSONObject summary) {
        final ConfigCallback cb = callback;
        if (cb == null) {
            Logger.log("NikiConfig", "order summary without an app callback");
            return;
        }
        // Posting to the main looper makes the app's callback run on the UI thread, whatever
        // thread produced the summary.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onOrderSummary(summary);
            }
        });
    }

    /** Posts the order status to the chat session (off the main thread). */
    public void sendOrderStatusData(final JSONObject status) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String sessionId = SessionPrefs.getInstance(SessionPrefs.context()).get("niki_session_id");
                    HashMap<String, String> params = new HashMap<>();
                    // Values are URL-encoded here because HttpUtils.post sends them exactly as
                    // given. A missing session id is sent as the text "null".
                    params.put("sessionId", URLEncoder.encode(String.valueOf(sessionId), "UTF-8"));
                    params.put("message", URLEncoder.encode("order status", "UTF-8"));
                    params.put("orderStatus", URLEncoder.encode(String.valueOf(status), "UTF-8"));
                    HttpUtils.post("https://api.chatservice.example/Session/getResponse/", params);
                } catch (Exception e) {
                    Logger.log("NikiConfig", String.valueOf(e));
                }
            }
        }, "niki-order-status").start();
    }
}
