/*
 * Binds ReferralHandler to the email tab's activity, progress bar and error text; the handling of
 * each report is inherited.
 */
package com.tornetro.oxigenwallet.netone;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Reports of the email tab's friend checks (see {@link ReferralHandler}).
 */
class EmailThirdHandler extends ReferralHandler {

	private final Netone_ReferAFriendEmail tab;

	EmailThirdHandler(Netone_ReferAFriendEmail tab) {
		this.tab = tab;
	}

	@Override
	Activity tab() {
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
