/*
 * Runs messages from the payment screen on the main looper. FAILED toasts a network error.
 * WALLET_INFO parses the reply, stores total_balance in the application, marks the screen ready
 * and toasts the added amount with the new balance. Both paths finish the screen.
 */
package com.tornetro.oxigenwallet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * The web payment page's replies on the main thread: after the page's success address, WALLET_INFO
 * gives the new balance, which the app keeps and shows; then the page closes. A failed call says so.
 */
class PaymentHandler extends Handler {
    static final int FAILED = 0, WALLET_INFO = 1;

    private final WebView_payment activity;

    PaymentHandler(WebView_payment activity) {
        // Bound to the main looper, so the toasts and finish run on the UI thread whichever thread
        // sends the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == FAILED) {
            Toast.makeText(activity, R.string.error_network_not_available, Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }
        try {
            // msg.obj must be the raw reply string; a parse failure or a missing key skips the
            // balance update and the toast but still reaches finish below.
            JSONObject reply = new JSONObject((String) msg.obj).getJSONObject("service_response");
            String balance = reply.getJSONObject("wallets").getString("total_balance");
            ((ApplicationClass) activity.getApplicationContext()).setWalletBalance(balance);
            activity.isReady = true;
            Toast.makeText(activity, activity.getString(R.string.money_added_balance, activity.amount, balance), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
