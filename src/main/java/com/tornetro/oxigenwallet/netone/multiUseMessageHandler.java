/*
 * Holds the multi-use page's error view: showError sets the text and makes it visible, and that
 * page's submit hides it again.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;
import android.widget.TextView;

/**
 * Shows the multi-use card page's errors under its value.
 */
class multiUseMessageHandler {

	private final TextView error;

	multiUseMessageHandler(TextView error) {
		this.error = error;
	}

	void showError(String message) {
		error.setText(message);
		error.setVisibility(View.VISIBLE);
	}
}
