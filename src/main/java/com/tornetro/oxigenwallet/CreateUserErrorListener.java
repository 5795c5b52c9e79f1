/*
 * Clears SignUp's busy state after a failed USER_CREATE call and shows the network error as a
 * toast.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** USER_CREATE did not get through: OK can be tapped again. */
class CreateUserErrorListener implements Response.ErrorListener {
    private final SignUp activity;

    CreateUserErrorListener(SignUp activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressBar.setVisibility(View.GONE);
        // OK comes back only if the terms checkbox is still ticked, the same rule the response
        // listener applies.
        activity.okButton.setEnabled(activity.tandcCheckBox.isChecked());
        activity.showToast(activity.getString(R.string.error_network_not_available));
    }
}
