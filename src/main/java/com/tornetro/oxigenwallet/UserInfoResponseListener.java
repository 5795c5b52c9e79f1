/*
 * Posts the raw reply string as msg.obj with ContactUsHandler.USER_INFO, so parsing happens in the
 * handler rather than in this network callback.
 */
package com.tornetro.oxigenwallet;

import com.android.volley.Response;

/** Hands the reply to the contact form's handler. */
class UserInfoResponseListener implements Response.Listener<String> {
    private final CotactUs activity;

    UserInfoResponseListener(CotactUs activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.handler.obtainMessage(ContactUsHandler.USER_INFO, response).sendToTarget();
    }
}
