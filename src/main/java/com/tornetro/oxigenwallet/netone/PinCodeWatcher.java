/*
 * Gives FieldIconWatcher the pincode icon and the validity test; the base class applies the
 * result.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * Marks the pincode once it has its six digits.
 */
class PinCodeWatcher extends FieldIconWatcher {

	PinCodeWatcher(NetOneUserRegistration registration) {
		super(registration);
	}

	@Override
	View icon() {
		return registration.pincodeIcon;
	}

	@Override
	boolean valid(String text) {
		// The whole text must be six digits: "12345" and "1234567" both fail.
		return text.matches("\\d{6}");
	}
}
