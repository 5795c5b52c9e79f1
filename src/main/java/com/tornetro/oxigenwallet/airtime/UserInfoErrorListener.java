/*
 * When the lookup request fails, whatever the error, posts an empty message with what 0 to the
 * review's handler field.
 */
package com.tornetro.oxigenwallet.airtime;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** No reply about the asked number: the review says so. */
class UserInfoErrorListener implements Response.ErrorListener {
    private final AskAirtimeReview activity;

    UserInfoErrorListener(AskAirtimeReview activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.handler.sendEmptyMessage(0);
    }
}
