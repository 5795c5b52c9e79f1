/*
 * Turns the payment screen's result broadcast into an order-status JSON for the chat SDK and also
 * stores that JSON on the activity. Each receiver handles one result: it unregisters itself when
 * the broadcast arrives, so a new one must be registered for every order. amount, amountRupees,
 * partnerRequestId and getPaymentTitle are read from the activity at that moment, so they must
 * describe the current order.
 */
package com.tornetro.oxigenwallet.nikiChat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalrinex.sdk.config.NikiConfig;

import org.json.JSONObject;

/**
 * The payment screen's answer to a chat order (local broadcast
 * "com.tornetro.oxigenwallet.niki.nikichatfragment"): resultCode 17 is a payment left by the user,
 * reported to the chat as cancelled; the payment page's RESULT_OK (with the order's number) as
 * success and RESULT_CANCELED (with the reason) as failed.
 */
class ChatReceiver extends BroadcastReceiver {
    private final NikiChatActivity activity;

    ChatReceiver(NikiChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
        // A missing resultCode reads 0, which is Activity.RESULT_CANCELED, so it is reported as
        // failed. Example: 17 gives orderStatus "cancelled" and reason "cancelled by user";
        // RESULT_OK (-1) gives "success".
        int result = intent.getIntExtra("resultCode", 0);
        String txn = intent.getStringExtra("oxigen_txn_id");
        try {
            JSONObject status = new JSONObject();
            status.put("orderStatus", result == 17 ? "cancelled" : result == Activity.RESULT_OK ? "success" : "failed");
            status.put("amount", activity.amount);
            status.put("reason", result == 17 ? "cancelled by user" : result == Activity.RESULT_OK ? "success" : intent.getStringExtra("reason"));
            status.put("status", true);
            status.put("sessionId", activity.partnerRequestId);
            if (txn != null) status.put("oxigen_txn_id", txn);
            status.put("message", result == 17 ? "Your " + activity.getPaymentTitle() + " of Rs. " + activity.amountRupees + " was cancelled."
                    : result == Activity.RESULT_OK ? "Congrats! Your " + activity.getPaymentTitle() + " of Rs. " + activity.amountRupees
                    + " is successful. Transaction ID is " + txn + " for reference"
                    : "Oops! Your " + activity.getPaymentTitle() + " of Rs. " + activity.amountRupees + " could not be processed, due to " + intent.getStringExtra("reason"));
            // The status is stored and transactionInProgress is cleared before the SDK call, so
            // the activity's state is updated even if sendOrderStatusData throws. Any exception
            // before this line skips all three steps and only prints a stack trace.
            activity.orderStatusJson = status;
            activity.transactionInProgress = false;
            NikiConfig.getInstance().sendOrderStatusData(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
