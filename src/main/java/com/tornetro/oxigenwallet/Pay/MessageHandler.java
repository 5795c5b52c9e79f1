/*
 * Handles, on the main thread, the reply to a wallet payment posted as a Message whose obj is the
 * reply text and whose what marks success. With what 1 the text is parsed as JSON, and a host code
 * of "0" updates the app-wide balance when the wallet block has one, then replaces the payment
 * page with the confirmation page. Every other path ends in the session's error display.
 */
package com.tornetro.oxigenwallet.Pay;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tornetro.oxigenwallet.ApplicationClass;

import org.json.JSONObject;

/**
 * The wallet payment's result: host code "0" keeps the new balance and opens the confirmation with
 * the payment's details and its transaction number; any other code, or no reply, shows the reason.
 */
class MessageHandler extends Handler {
    private final PaymentPage activity;

    MessageHandler(PaymentPage activity) {
        // Bound to the main looper, so the page's views can be changed here even when the message
        // is sent from a worker thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress bar is hidden first, for success and failure alike.
        activity.progressBar.setVisibility(View.GONE);
        // obj must be a String or null; any other type makes this cast throw.
        String message = (String) msg.obj;
        if (msg.what == 1) {
            try {
                JSONObject reply = new JSONObject(message).getJSONObject("service_response");
                JSONObject info = reply.getJSONObject("response_info");
                if ("0".equals(info.optString("host_code"))) {
                    JSONObject txn = reply.optJSONObject("transaction_info");
                    JSONObject wallet = reply.optJSONObject("wallet");
                    if (wallet != null && wallet.has("balance")) {
                        ((ApplicationClass) activity.getApplicationContext()).setTotalBalance(wallet.getString("balance"));
                    }
                    Intent intent = new Intent(activity, OxigenWalletConfirmationPage.class);
                    // The payment page's own extras are copied first, so the extras put after them
                    // replace any with the same key.
                    intent.putExtras(activity.getIntent());
                    intent.putExtra("amount", activity.amount);
                    intent.putExtra("transactionNumber", txn == null ? "" : txn.optString("transaction_no"));
                    intent.putExtra("transaction_date", txn == null ? "" : txn.optString("txn_date"));
                    intent.putExtra("actualPayBackPoint", activity.paybackPoints);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
                // A parsed reply with another host code shows host_description; a parse failure,
                // or any what other than 1, shows the raw message text.
                message = info.optString("host_description");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.userSession.showError(activity, message);
    }
}
