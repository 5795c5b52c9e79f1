/*
 * Points ReferralHandler at the phone tab, its progress bar and its error text, so the base
 * class's handleMessage drives those views.
 */
package com.tornetro.oxigenwallet.netone;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Reports of the phone tab's friend checks (see {@link ReferralHandler}).
 */
class PhoneFourthHandler extends ReferralHandler {

	private final Netone_ReferAFriendPhoneNumber tab;

	PhoneFourthHandler(Netone_ReferAFriendPhoneNumber tab) {
		this.tab = tab;
	}

	@Override
	Activity tab() {
		// This is the screen that DONE closes, or its parent when it has one.
		return tab;
	}

	@Override
	ProgressBar progress() {
		return tab.progressBar;
	}

	@Override
	TextView error() {
		return tab.errorText;
	}
}
