/*
 * Drives the address field's valid icon through FieldIconWatcher and shows a separate error text
 * when ':' or ';' appears.
 */
package com.tornetro.oxigenwallet.netone;

import android.text.Editable;
import android.view.View;

/**
 * The address may not hold ':' or ';' (they separate the card record's fields): says so at once.
 */
class AddressWatcher extends FieldIconWatcher {

	AddressWatcher(NetOneUserRegistration registration) {
		super(registration);
	}

	@Override
	View icon() {
		return registration.addressIcon;
	}

	@Override
	boolean valid(String text) {
		// Empty text counts as invalid for the icon, but afterTextChanged shows no error text for
		// it.
		return text.length() > 0 && !text.contains(":") && !text.contains(";");
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs FieldIconWatcher's icon update before the error text is set.
		super.afterTextChanged(s);
		boolean bad = s.toString().contains(":") || s.toString().contains(";");
		// Clearing the text as well as hiding it means an old message cannot reappear if the view
		// is shown again.
		registration.addressError.setText(bad ? "Please enter valid address" : "");
		registration.addressError.setVisibility(bad ? View.VISIBLE : View.GONE);
	}
}
