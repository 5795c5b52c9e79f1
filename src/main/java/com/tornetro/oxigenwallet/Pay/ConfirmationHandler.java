/*
 * Handles, on the main thread, every message the confirmation page's favourite and link-check
 * listeners post. It uses one shared handler, so the progress bar is hidden whichever call
 * finishes.
 */
package com.tornetro.oxigenwallet.Pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

/**
 * What 1: the favourite's reply (host code "0" marks the payment saved); what 2: the PAYBACK link
 * reply (its description shows by the points, and the balance is fetched again); what 0 and any
 * other host code show the reason.
 */
class ConfirmationHandler extends Handler {
    private final OxigenWalletConfirmationPage activity;

    ConfirmationHandler(OxigenWalletConfirmationPage activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress bar is hidden first, for every message, errors included.
        activity.progressBar.setVisibility(View.GONE);
        String message = (String) msg.obj;
        // What 0 carries ready-made text from an error listener, so parsing is skipped.
        if (msg.what != 0) {
            try {
                JSONObject info = new JSONObject(message).getJSONObject("service_response").getJSONObject("response_info");
                // The description replaces the raw body before the host code is checked. So a
                // reply with host code "5" shows its description through showError.
                message = info.optString("host_description");
                if ("0".equals(info.optString("host_code"))) {
                    if (msg.what == 1) {
                        activity.favIcon.setVisibility(View.GONE);
                        activity.favTickIcon.setVisibility(View.VISIBLE);
                        activity.favouriteNickname.setEnabled(false);
                        activity.session.showMessage(activity, message);
                    } else {
                        activity.payBackText.setText(message);
                        // The status thread is started only after a host code "0" link reply,
                        // never for a favourite reply.
                        activity.startStatusThread();
                    }
                    return;
                }
            } catch (Exception e) {
                // A parse failure shows the exception text, such as a JSONException message,
                // instead.
                message = e.toString();
            }
        }
        activity.session.showError(activity, message);
    }
}
