/*
 * On a failed profile fetch the progress dialog is hidden and only the mobile field is filled from
 * the helper; it stays editable, and the other fields are left to the user.
 */
package com.tornetro.oxigenwallet.paybackpoints;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The profile could not be fetched: the user fills the form. */
class UserInfoErrorListener implements Response.ErrorListener {
    private final PaybackSecondScreenRegis screen;

    UserInfoErrorListener(PaybackSecondScreenRegis screen) {
        this.screen = screen;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        screen.hideProgressDialog();
        screen.beneMobileInput.setText(screen.helper.getMobileNumber());
    }
}
