/*
 * Replaces the UserRegistration screen with NetOneUserRegistration; finishing after the start
 * means back does not return to the old form.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Intent;
import android.view.View;

/**
 * OK of the older registration form: on to the registration form that registers with the bank.
 */
class GmailClickListener implements View.OnClickListener {

	private final UserRegistration screen;

	GmailClickListener(UserRegistration screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.startActivity(new Intent(screen, NetOneUserRegistration.class));
		screen.finish();
	}
}
