/*
 * Main-looper handler that finishes a GIFTCARD_ACTIVATE call: what 1 carries the raw reply, and
 * any other what carries text to show. It hides the progress bar and parses the reply. On host
 * code "0" it updates the app-wide wallet balance. A purchase for "myself" then opens
 * GccSavedGiftCardDetails with the card id and finishes this screen; every other outcome ends in a
 * session alert.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tornetro.oxigenwallet.ApplicationClass;

import org.json.JSONObject;

/**
 * The GIFTCARD_ACTIVATE result: host code "0" keeps the balance left (params' current_balance) and
 * opens the card bought (number, PIN, expiry) in the saved-card screen, or for a friend's card shows
 * the reply's message; any other code, or no reply, shows the reason.
 */
class PaymentHandler extends Handler {
    private final GccGiftCardPayment activity;

    PaymentHandler(GccGiftCardPayment activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        String message = (String) msg.obj;
        if (msg.what == 1) {
            try {
                JSONObject whole = new JSONObject(message);
                JSONObject reply = whole.getJSONObject("service_response");
                JSONObject info = reply.getJSONObject("response_info");
                message = info.optString("host_description");
                if ("0".equals(info.optString("host_code"))) {
                    // params sits at the top level of the reply, beside service_response rather
                    // than inside it; without it the stored balance stays as it was.
                    JSONObject params = whole.optJSONObject("params");
                    if (params != null)
                        ((ApplicationClass) activity.getApplicationContext()).setWalletBalance(params.optString("current_balance"));
                    // flag is compared ignoring case, so "Myself" also matches. A friend's
                    // successful purchase falls through to the alert with the host's description.
                    if ("myself".equalsIgnoreCase(activity.flag)) {
                        Intent card = new Intent(activity, GccSavedGiftCardDetails.class);
                        // A missing gift_card object or id throws into the catch below, which then
                        // shows the fixed failure message.
                        card.putExtra("Product_id", reply.getJSONObject("gift_card").getString("id"));
                        activity.startActivity(card);
                        activity.finish();
                        return;
                    }
                }
            } catch (Exception e) {
                // Unparseable JSON, or a missing service_response or response_info, replaces the
                // text with a fixed failure message.
                message = "The gift card could not be bought";
            }
        }
        activity.userSession.showAlert(activity, message);
    }
}
