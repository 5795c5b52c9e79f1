/*
 * The obj of each message carries the raw JSON reply string, and the results are applied to
 * CotactUs. Every message hides the progress bar first; FAILED shows the network error, and the
 * other two are parsed under service_response. isSubmitting is cleared for FAILED and CONTACT_US,
 * but not for USER_INFO, which touches only the email field.
 */
package com.tornetro.oxigenwallet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONObject;

/**
 * Replies of the contact form on the main thread: USER_INFO (what 1) prefills an empty email, and
 * CONTACTUS (what 2) shows the thanks dialog or the server's message. what 0 is a failed call.
 */
class ContactUsHandler extends Handler {
    static final int FAILED = 0, USER_INFO = 1, CONTACT_US = 2;

    private final CotactUs activity;

    ContactUsHandler(CotactUs activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The null check lets a message be handled even when the screen has no progress bar set.
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if (msg.what == FAILED) {
            activity.isSubmitting = false;
            activity.errorText.setText(R.string.error_network_not_available);
            activity.errorText.setVisibility(View.VISIBLE);
            return;
        }
        try {
            // obj must be the reply string; if it is missing, not JSON, or lacks service_response
            // or response_info, this throws and the catch only prints the stack trace.
            JSONObject reply = new JSONObject((String) msg.obj).getJSONObject("service_response");
            JSONObject info = reply.getJSONObject("response_info");
            // Only host code "0" counts as success; optString returns "" for an absent code, and
            // that counts as failure.
            boolean ok = "0".equals(info.optString("host_code"));
            if (msg.what == USER_INFO) {
                String email = reply.optJSONObject("user") == null ? "" : reply.optJSONObject("user").optString("email");
                // The server's email fills the field only when the call succeeded, the email is
                // non-empty and the field is still blank after trimming, so text the user typed is
                // never overwritten.
                if (ok && !TextUtils.isEmpty(email) && TextUtils.isEmpty(activity.emailEdit.getText().toString().trim())) {
                    activity.emailEdit.setText(email);
                }
            } else if (msg.what == CONTACT_US) {
                activity.isSubmitting = false;
                if (ok) {
                    activity.trackContactUsEvent();
                    activity.showSuccessDialog();
                } else {
                    activity.errorText.setText(info.optString("host_description"));
                    activity.errorText.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
