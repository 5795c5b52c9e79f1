/*
 * Revalidates the gift email after every edit: the trimmed text must fully match the screen's
 * emailPattern, the result is kept in emailValid for submit, the status image follows it and any
 * error shown is hidden.
 */
package com.tornetro.oxigenwallet.netone;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Marks the friend's email once it is valid.
 */
class EmailTextWatcher implements TextWatcher {

	private final NetOneGiftByEmail screen;

	EmailTextWatcher(NetOneGiftByEmail screen) {
		this.screen = screen;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Trimming means surrounding spaces alone do not fail the pattern.
		screen.emailValid = s.toString().trim().matches(screen.emailPattern);
		screen.emailStatusImage.setVisibility(screen.emailValid ? View.VISIBLE : View.INVISIBLE);
		screen.emailError.setVisibility(View.GONE);
	}
}
