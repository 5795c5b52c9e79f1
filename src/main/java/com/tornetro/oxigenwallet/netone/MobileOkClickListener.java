/*
 * pickFriend in FriendOkClickListener settles the first number. After that, the optional second
 * and third numbers are checked on a plain thread, and each reply is posted to one of the tab's
 * ReferralHandlers, which update the views on the main thread.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * OK of the phone tab with more friends: the first number receives the card, the other numbers
 * are checked for referral on a background thread, and the tab closes when all is done.
 */
class MobileOkClickListener extends FriendOkClickListener {

	MobileOkClickListener(Netone_ReferAFriendPhoneNumber tab) {
		super(tab);
	}

	@Override
	public void onClick(View v) {
		if (!pickFriend()) {
			return;
		}
		tab.progressBar.setVisibility(View.VISIBLE);
		// Visibility and text are read here on the main thread; the background thread sees only
		// these final booleans.
		final boolean second = tab.secondMobileLayout.getVisibility() == View.VISIBLE && tab.secondMobileInput.length() > 0;
		final boolean third = tab.thirdMobileLayout.getVisibility() == View.VISIBLE && tab.thirdMobileInput.length() > 0;
		// DONE is sent only after both checks, so the tab closes only if no rejection has been
		// shown. Any exception skips DONE and posts FAILED instead.
		new Thread(() -> {
			try {
				if (second) {
					tab.firstHandler.obtainMessage(ReferralHandler.SECOND, tab.checkSecondMobile()).sendToTarget();
				}
				if (third) {
					tab.secondHandler.obtainMessage(ReferralHandler.THIRD, tab.checkThirdMobile()).sendToTarget();
				}
				tab.thirdHandler.sendEmptyMessage(ReferralHandler.DONE);
			} catch (Exception e) {
				tab.fourthHandler.sendEmptyMessage(ReferralHandler.FAILED);
			}
		}).start();
	}
}
