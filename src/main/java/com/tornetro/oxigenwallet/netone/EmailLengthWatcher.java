/*
 * Shows a toast when the email reaches 31 characters; the test is for exactly 31, so it fires once
 * while typing and not again as the text grows.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.text.Editable;

/**
 * Warns as soon as the email passes the 30 characters that the card record holds.
 */
class EmailLengthWatcher extends EmailWatcher {

	EmailLengthWatcher(NetOneUserRegistration registration) {
		super(registration);
	}

	/**
	 * Replaces the inherited icon update, so this watcher never changes the email status icon.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 31) {
			DebugLog.toast("Your mail id should not be greater than 30 Characters", registration);
		}
	}
}
