/*
 * Submits the email tab: after validation the first email becomes the recipient, then a worker
 * thread runs referral checks for the visible extra friend fields, posts each result, and ends
 * with DONE or FAILED to the tab's handlers.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * OK of the email tab: the first email receives the card; the other friends are checked for
 * referral on a background thread, and the tab closes when all is done.
 */
class EmailOkClickListener implements View.OnClickListener {

	private final Netone_ReferAFriendEmail tab;

	EmailOkClickListener(Netone_ReferAFriendEmail tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		if (!tab.validateEmails()) {
			return;
		}
		NetOneReview.activeLayout = NetOneReview.linkCode;
		NetOneReview.contactName = tab.firstEmailInput.getText().toString().trim();
		tab.progressBar.setVisibility(View.VISIBLE);
		// Visibility is read here on the main thread; the worker only uses these captured flags.
		final boolean second = tab.secondEmailLayout.getVisibility() == View.VISIBLE;
		final boolean third = tab.thirdEmailLayout.getVisibility() == View.VISIBLE;
		new Thread(() -> {
			try {
				if (second) {
					// Results travel as messages so the handlers, not this worker thread, update
					// the views.
					tab.firstHandler.obtainMessage(ReferralHandler.SECOND, tab.checkFirstReferral()).sendToTarget();
				}
				if (third) {
					tab.secondHandler.obtainMessage(ReferralHandler.THIRD, tab.checkSecondReferral()).sendToTarget();
				}
				tab.thirdHandler.sendEmptyMessage(ReferralHandler.DONE);
			} catch (Exception e) {
				tab.fourthHandler.sendEmptyMessage(ReferralHandler.FAILED);
			}
		}).start();
	}
}
