/*
 * Parses the biller-list reply on the main thread. BillersResponseListener posts the raw body
 * here, and the handler either passes the billers array to BroadbandActivity.populateOperators or
 * sends a message on to progbarHandler.
 */
package com.tornetro.oxigenwallet.Pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

/** The biller list: host code "0" fills the operator picker; any other code shows the reason. */
class BillersHandler extends Handler {
    private final BroadbandActivity activity;

    BillersHandler(BroadbandActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String message;
        try {
            // A bad body, a missing key, or an exception thrown inside populateOperators all end
            // in the catch below, and the exception text is then shown.
            JSONObject reply = new JSONObject((String) msg.obj).getJSONObject("service_response");
            JSONObject info = reply.getJSONObject("response_info");
            if ("0".equals(info.optString("host_code"))) {
                activity.populateOperators(reply.getJSONArray("billers"));
                return;
            }
            message = info.optString("host_description");
        } catch (Exception e) {
            message = e.toString();
        }
        // On success the early return skips this line, so progbarHandler gets no message.
        activity.progbarHandler.obtainMessage(0, message).sendToTarget();
    }
}
