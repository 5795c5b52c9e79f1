/*
 * Ignores the error's details and posts ContactUsHandler.FAILED to the form's handler, which
 * decides how the failure is shown.
 */
package com.tornetro.oxigenwallet;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The call did not get through: the contact form says so. */
class UserInfoErrorListener implements Response.ErrorListener {
    private final CotactUs activity;

    UserInfoErrorListener(CotactUs activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.handler.obtainMessage(ContactUsHandler.FAILED).sendToTarget();
    }
}
