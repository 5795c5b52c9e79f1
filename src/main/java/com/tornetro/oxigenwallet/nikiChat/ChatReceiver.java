package com.tornetro.oxigenwallet.nikiChat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalrinex.sdk.config.NikiConfig;

import org.json.JSONObject;

/**
 * The payment screen's answer to a chat order (local broadcast
 * "com.tornetro.oxigenwallet.niki.nikichatfragment"): resultCode 17 is a payment left by the user,
 * reported to the chat as cancelled.
 */
class ChatReceiver extends BroadcastReceiver {
    private final NikiChatActivity activity;

    ChatReceiver(NikiChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
        if (intent.getIntExtra("resultCode", 0) != 17) return;
        try {
            JSONObject status = new JSONObject();
            status.put("orderStatus", "cancelled");
            status.put("amount", activity.amount);
            status.put("reason", "cancelled by user");
            status.put("status", true);
            status.put("sessionId", activity.partnerRequestId);
            status.put("message", "Your " + activity.getPaymentTitle() + " of Rs. " + activity.amountRupees + " was cancelled.");
            activity.orderStatusJson = status;
            activity.transactionInProgress = false;
            NikiConfig.getInstance().sendOrderStatusData(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
