/*
 * Holds the single-use page's error view: showError sets the text and makes it visible, and that
 * page's submit hides it again.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;
import android.widget.TextView;

/**
 * Shows the single-use card page's errors under its value.
 */
class singleUseMessageHandler {

	private final TextView error;

	singleUseMessageHandler(TextView error) {
		this.error = error;
	}

	void showError(String message) {
		error.setText(message);
		error.setVisibility(View.VISIBLE);
	}
}
