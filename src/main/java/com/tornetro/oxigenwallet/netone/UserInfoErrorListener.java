/*
 * On a failed profile fetch only the progress bar is hidden: no message is shown, and the fields
 * keep whatever the user has typed, so the form can still be filled by hand.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The profile could not be fetched: the form stays empty for the user to fill.
 */
class UserInfoErrorListener implements Response.ErrorListener {

	private final NetOneUserRegistration registration;

	UserInfoErrorListener(NetOneUserRegistration registration) {
		this.registration = registration;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		registration.progressBar.setVisibility(View.GONE);
	}
}
