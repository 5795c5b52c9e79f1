/*
 * Binds FriendFieldWatcher to the email tab: edits hide errorText, and firstEmailUserImage shows
 * while the trimmed text fully matches emailRegex.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;
import android.widget.TextView;

/**
 * The first email of the email tab.
 */
class FirstEmailTextWatcher extends FriendFieldWatcher {

	private final Netone_ReferAFriendEmail tab;

	FirstEmailTextWatcher(Netone_ReferAFriendEmail tab) {
		this.tab = tab;
	}

	@Override
	TextView error() {
		return tab.errorText;
	}

	@Override
	View icon() {
		return tab.firstEmailUserImage;
	}

	@Override
	boolean valid(String text) {
		return text.matches(tab.emailRegex);
	}
}
