/*
 * Gives FriendFieldWatcher the phone tab's shared errorText and the second row's
 * mobileStatusIcon2, and uses ActionBarStyler.isValidMobile as the test. Errors from this row
 * therefore share one text view with the other rows.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;
import android.widget.TextView;

import com.tornetro.oxigenwallet.core.ActionBarStyler;

/**
 * The second friend's number: marked once it is a valid mobile number.
 */
class SecondMobileTextWatcher extends FriendFieldWatcher {

	private final Netone_ReferAFriendPhoneNumber tab;

	SecondMobileTextWatcher(Netone_ReferAFriendPhoneNumber tab) {
		this.tab = tab;
	}

	@Override
	TextView error() {
		return tab.errorText;
	}

	@Override
	View icon() {
		return tab.mobileStatusIcon2;
	}

	@Override
	boolean valid(String text) {
		return ActionBarStyler.isValidMobile(text);
	}
}
