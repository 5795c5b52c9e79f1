/*
 * Takes the outcome of the asked number's lookup, with what 1 for an ok reply and 0 otherwise, and
 * hides the review's progress bar in both cases.
 */
package com.tornetro.oxigenwallet.airtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import org.json.JSONObject;

/** Shows the name of the asked number's wallet, or the number when it has none. */
class ResponseHandler extends Handler {
    private final AskAirtimeReview activity;

    ResponseHandler(AskAirtimeReview activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        JSONObject sr = (JSONObject) msg.obj;
        if (msg.what == 1) {
            JSONObject user = sr.optJSONObject("user");
            // Joins first and last name and trims, so a missing last name leaves no trailing
            // space: "A" and "" give "A"; if both are missing the result is "" and the field keeps
            // its old text.
            String name = user == null ? "" : (user.optString("name") + " " + user.optString("last_name")).trim();
            if (!name.isEmpty())
                activity.nameText.setText(name);
        } else {
            // the asked number has no wallet: the airtime link reaches it by SMS all the same
            activity.nameText.setText(activity.numberToBeAsked);
        }
    }
}
