/*
 * Template for registration field watchers: subclasses name the icon and the validity test, and
 * afterTextChanged applies the test to the trimmed text after every edit.
 */
package com.tornetro.oxigenwallet.netone;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Base of the registration form's watchers: after each change the field's status icon shows
 * whether the text is acceptable.
 */
abstract class FieldIconWatcher implements TextWatcher {

	/**
	 * Package-visible so subclasses can reach the registration's views and patterns.
	 */
	final NetOneUserRegistration registration;

	FieldIconWatcher(NetOneUserRegistration registration) {
		this.registration = registration;
	}

	abstract View icon();

	abstract boolean valid(String text);

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		View icon = icon();
		// A null icon is skipped, so a missing view causes no failure; INVISIBLE rather than GONE
		// keeps the layout from shifting.
		if (icon != null) {
			icon.setVisibility(valid(s.toString().trim()) ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
