/*
 * Supplies FriendFieldWatcher with the third email row's parts: the tab's shared error text, this
 * row's status image, and a check that the whole text matches the tab's emailRegex.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;
import android.widget.TextView;

/**
 * The third email of the email tab.
 */
class ThirdEmailTextWatcher extends FriendFieldWatcher {

	private final Netone_ReferAFriendEmail tab;

	ThirdEmailTextWatcher(Netone_ReferAFriendEmail tab) {
		this.tab = tab;
	}

	@Override
	TextView error() {
		return tab.errorText;
	}

	@Override
	View icon() {
		return tab.thirdEmailUserImage;
	}

	@Override
	boolean valid(String text) {
		return text.matches(tab.emailRegex);
	}
}
