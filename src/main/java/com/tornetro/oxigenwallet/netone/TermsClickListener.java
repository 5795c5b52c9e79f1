/*
 * Starts the terms activity, using the registration form itself as the Intent context, so the form
 * stays beneath it on the back stack.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Intent;
import android.view.View;

/**
 * The terms link of the registration form: opens the terms page.
 */
class TermsClickListener implements View.OnClickListener {

	private final NetOneUserRegistration registration;

	TermsClickListener(NetOneUserRegistration registration) {
		this.registration = registration;
	}

	@Override
	public void onClick(View v) {
		registration.startActivity(new Intent(registration, NetoneTermAndCondition.class));
	}
}
