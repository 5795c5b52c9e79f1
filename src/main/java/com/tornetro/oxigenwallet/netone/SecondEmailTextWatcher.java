/*
 * Gives FriendFieldWatcher the email tab's error text and second-email icon, and treats the text
 * as valid when it matches the tab's emailRegex.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;
import android.widget.TextView;

/**
 * The second email of the email tab.
 */
class SecondEmailTextWatcher extends FriendFieldWatcher {

	private final Netone_ReferAFriendEmail tab;

	SecondEmailTextWatcher(Netone_ReferAFriendEmail tab) {
		this.tab = tab;
	}

	@Override
	TextView error() {
		return tab.errorText;
	}

	@Override
	View icon() {
		return tab.secondEmailUserImage;
	}

	@Override
	boolean valid(String text) {
		// String.matches needs the entire text to match, so a valid address followed by extra text
		// fails.
		return text.matches(tab.emailRegex);
	}
}
