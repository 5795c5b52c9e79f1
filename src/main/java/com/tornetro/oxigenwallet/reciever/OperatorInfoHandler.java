/*
 * Takes an operator-lookup result on the main thread and pre-selects the matching operator and
 * circle in the recharge form's spinners.
 */
package com.tornetro.oxigenwallet.reciever;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Spinner;
import org.json.JSONObject;

/** The typed number's operator and circle are chosen in the form. */
class OperatorInfoHandler extends Handler {
    private final SendAirtimeReceiverRecharge activity;

    OperatorInfoHandler(SendAirtimeReceiverRecharge activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Hidden before any check, so a failed lookup also clears the progress bar.
        activity.progressBar.setVisibility(View.GONE);
        JSONObject info = (JSONObject) msg.obj;
        // A failure, or a reply without operator_info, leaves both spinners as the user set them.
        if (msg.what == 0 || info == null)
            return;
        select(activity.operatorSpinner, info.optString("operator"));
        select(activity.regionSpinner, info.optString("region"));
    }

    /** Selects the spinner's item of this name, when it has one. */
    private static void select(Spinner spinner, String name) {
        // Items are compared as text, ignoring case: "airtel" selects "Airtel". The first match
        // wins; with no match the selection is left as it was.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).equalsIgnoreCase(name)) {
                spinner.setSelection(i);
                return;
            }
        }
    }
}
