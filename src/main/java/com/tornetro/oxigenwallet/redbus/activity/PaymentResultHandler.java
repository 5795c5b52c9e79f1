/*
 * Runs on the main looper and handles what PayClickListener posts: what 1 with the server's reply
 * text, or what 0 with a network-error message. A reply is read as service_response, and a
 * response_info.host_code of "0" means success. On success the wallet balance is updated,
 * completion is tracked, the booking id is added to the passenger bundle and the ticket screen
 * replaces this one. Every other outcome tracks a failure and shows a message.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tornetro.oxigenwallet.ApplicationClass;

import org.json.JSONObject;

import java.util.Locale;

/**
 * The wallet payment's result: host code "0" stores the remaining balance and opens the ticket;
 * any other code, or no reply, shows the reason.
 */
class PaymentResultHandler extends Handler {
    private final RedBusPaymentActivity activity;

    PaymentResultHandler(RedBusPaymentActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        String message = (String) msg.obj;
        if (msg.what == 1) {
            try {
                JSONObject reply = new JSONObject(message).getJSONObject("service_response");
                JSONObject info = reply.getJSONObject("response_info");
                if ("0".equals(info.optString("host_code"))) {
                    JSONObject transaction = reply.getJSONObject("transaction_data");
                    String balance = transaction.optString("remaining_balance");
                    // remaining_balance is in hundredths, so "12345" is stored as "123.45"; if the
                    // value is missing, the stored balance is left as it was.
                    if (!balance.isEmpty())
                        ((ApplicationClass) activity.getApplicationContext()).setWalletBalance(String.format(Locale.US, "%.2f", Float.parseFloat(balance) / 100));
                    activity.trackTravelCompleted("Complete");
                    activity.passengerDetail.putString("transaction_id", transaction.optString("booking_id"));
                    Intent ticket = new Intent(activity, TransactionDetailActivity.class);
                    ticket.putExtra("ta", transaction.optString("amount"));
                    ticket.putExtra("mode", "WALLET");
                    ticket.putExtra("passenger_Detail", activity.passengerDetail);
                    activity.startActivity(ticket);
                    activity.finish();
                    return;
                }
                // A non-zero host code shows the server's host_description.
                message = info.optString("host_description");
            } catch (Exception e) {
                // This branch catches a reply that is not the expected JSON or lacks a required
                // object. For what 0, the message posted with it is shown unchanged.
                message = "Payment failed";
            }
        }
        activity.trackTravelCompleted("Fail");
        activity.userSession.showMessage(activity, message);
    }
}
