/*
 * Adds a length warning on top of AddressWatcher's icon and character checks.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.text.Editable;

/**
 * Warns as soon as the address passes the 75 characters that the card record holds.
 */
class AddressLengthWatcher extends AddressWatcher {

	AddressLengthWatcher(NetOneUserRegistration registration) {
		super(registration);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Fires only at exactly 76 characters, so typing past 75 gives one toast rather than one
		// per key.
		if (s.length() == 76) {
			// The separator checks of AddressWatcher do not run here, because this override does
			// not call super.
			DebugLog.toast("Your address should not be greater than 75 Characters", registration);
		}
	}
}
