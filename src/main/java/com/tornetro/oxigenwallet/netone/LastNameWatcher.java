/*
 * Shows the last name icon while the trimmed text has 1 to 15 characters; empty or longer names
 * hide it.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * Marks the last name field once it is filled.
 */
class LastNameWatcher extends FieldIconWatcher {

	LastNameWatcher(NetOneUserRegistration registration) {
		super(registration);
	}

	@Override
	View icon() {
		return registration.lastNameStatusIcon;
	}

	@Override
	boolean valid(String text) {
		return text.length() > 0 && text.length() <= 15;
	}
}
