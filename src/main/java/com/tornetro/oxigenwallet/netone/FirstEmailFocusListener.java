/*
 * When focus leaves a non-empty first email field, runs the tab's validateEmails at once; an empty
 * field is left for submit to check.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * Leaving the first email field checks it at once.
 */
class FirstEmailFocusListener implements View.OnFocusChangeListener {

	private final Netone_ReferAFriendEmail tab;

	FirstEmailFocusListener(Netone_ReferAFriendEmail tab) {
		this.tab = tab;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus && tab.firstEmailInput.getText().length() > 0) {
			tab.validateEmails();
		}
	}
}
