/*
 * When focus leaves the friend's number field with text in it, runs validateMobile at once; empty
 * input waits until OK.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * Leaving the friend's number checks it at once.
 */
class FriendFocusListener implements View.OnFocusChangeListener {

	private final Netone_ReferAFriendPhoneNumber tab;

	FriendFocusListener(Netone_ReferAFriendPhoneNumber tab) {
		this.tab = tab;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus && tab.friendAutoComplete.getText().length() > 0) {
			tab.validateMobile();
		}
	}
}
