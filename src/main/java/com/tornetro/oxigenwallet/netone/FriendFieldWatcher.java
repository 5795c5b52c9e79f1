/*
 * Template for the friend tabs: subclasses supply the error view, the icon and the validity test,
 * and every edit runs them in that order.
 */
package com.tornetro.oxigenwallet.netone;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Base of the friend tabs' watchers: editing a field clears the tab's error message and marks the
 * field when its text is acceptable.
 */
abstract class FriendFieldWatcher implements TextWatcher {

	abstract TextView error();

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
		// error() and icon() are called again after each null check, so they must return the same
		// view each time.
		if (error() != null) {
			error().setVisibility(View.GONE);
		}
		if (icon() != null) {
			// INVISIBLE rather than GONE keeps the icon's space, so the field does not shift as
			// validity changes.
			icon().setVisibility(valid(s.toString().trim()) ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
