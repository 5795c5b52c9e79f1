/*
 * On a failed enrolment request it closes the progress dialog and shows a fixed retry message; the
 * form and what was typed stay on screen.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The enrolment did not reach the server. */
class successRedirectKey implements Response.ErrorListener {
    private final PaybackSecondScreenRegis screen;

    successRedirectKey(PaybackSecondScreenRegis screen) {
        this.screen = screen;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        screen.hideProgressDialog();
        screen.helper.showErrorDialog(screen, "PAYBACK could not be reached. Please try again.");
    }
}
