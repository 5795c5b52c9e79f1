/*
 * Any Volley failure of the add-favourite call goes to the review screen's handler as an empty
 * message with what 0, and that handler decides what is shown.
 */
package com.tornetro.oxigenwallet.airtime;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The favourite was not saved: the review says so. */
class AddFavouriteErrorListener implements Response.ErrorListener {
    private final AskAirtimeReview activity;

    AddFavouriteErrorListener(AskAirtimeReview activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.handler.sendEmptyMessage(0);
    }
}
