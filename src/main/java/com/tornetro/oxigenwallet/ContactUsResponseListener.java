/*
 * Forwards each successful Volley reply string, still unparsed, as a CONTACT_US message on
 * CotactUs's handler, which parses it on the main thread.
 */
package com.tornetro.oxigenwallet;

import com.android.volley.Response;

/** Hands the reply to the contact form's handler. */
class ContactUsResponseListener implements Response.Listener<String> {
    private final CotactUs activity;

    ContactUsResponseListener(CotactUs activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.handler.obtainMessage(ContactUsHandler.CONTACT_US, response).sendToTarget();
    }
}
