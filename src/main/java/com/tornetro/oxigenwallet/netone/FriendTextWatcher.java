/*
 * Binds FriendFieldWatcher to the phone tab: edits hide userErrorText, and selectFriendIcon shows
 * while ActionBarStyler.isValidMobile accepts the trimmed text.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;
import android.widget.TextView;

import com.tornetro.oxigenwallet.core.ActionBarStyler;

/**
 * The friend's number: marked once it is a valid mobile number.
 */
class FriendTextWatcher extends FriendFieldWatcher {

	private final Netone_ReferAFriendPhoneNumber tab;

	FriendTextWatcher(Netone_ReferAFriendPhoneNumber tab) {
		this.tab = tab;
	}

	@Override
	TextView error() {
		return tab.userErrorText;
	}

	@Override
	View icon() {
		return tab.selectFriendIcon;
	}

	@Override
	boolean valid(String text) {
		return ActionBarStyler.isValidMobile(text);
	}
}
