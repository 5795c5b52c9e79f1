/*
 * Volley failure callback for the advanced search's service request: hides the activity's progress
 * bar and toasts the generic error text.
 */
package com.tornetro.oxigenwallet.locator;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.oxigenwallet.R;

/** The locator's services could not be fetched. */
class ServiceErrorListener implements Response.ErrorListener {
	private final AdvanceSearchActivity activity;

	ServiceErrorListener(AdvanceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Hidden on failure too, as ServiceResponseListener does on success, so the spinner stops
		// whichever way the request ends.
		activity.progressBar.setVisibility(View.GONE);
		Toast.makeText(activity, activity.getString(R.string.ErrorDialogBody), Toast.LENGTH_LONG).show();
	}
}
