/*
 * When the grid's save request fails, stores the generic error text in the activity's message and
 * sends what 1 to its status handler for a toast.
 */
package com.tornetro.oxigenwallet.coupondunia;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** The save could not reach the server. */
class SaveErrorListener implements Response.ErrorListener {
    private final CouponduniaMainActivity activity;

    SaveErrorListener(CouponduniaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.message = activity.getString(R.string.ErrorDialogBody);
        activity.statusHandler.sendEmptyMessage(1);
    }
}
