/*
 * Supplies FieldIconWatcher with the registration email's status icon and a full-match test of the
 * trimmed text against emailPattern.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * Marks the email field once it holds a valid address.
 */
class EmailWatcher extends FieldIconWatcher {

	EmailWatcher(NetOneUserRegistration registration) {
		super(registration);
	}

	@Override
	View icon() {
		return registration.emailStatusIcon;
	}

	@Override
	boolean valid(String text) {
		return text.matches(registration.emailPattern);
	}
}
