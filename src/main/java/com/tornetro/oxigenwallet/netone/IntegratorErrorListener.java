/*
 * On any Volley error while saving the UID, hides the registration progress bar and shows a
 * generic communication failure; registration stays on screen for another try.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The UID could not be stored with the wallet.
 */
class IntegratorErrorListener implements Response.ErrorListener {

	private final NetOneUserRegistration registration;

	IntegratorErrorListener(NetOneUserRegistration registration) {
		this.registration = registration;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		registration.progressBar.setVisibility(View.GONE);
		registration.showErrorDialog(registration, "Communication failure with the server. Please try again.");
	}
}
