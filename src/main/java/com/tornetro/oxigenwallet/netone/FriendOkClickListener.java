/*
 * Confirms the phone tab: pickFriend validates the number and stores it as the mobile recipient,
 * and only then is the screen closed.
 */
package com.tornetro.oxigenwallet.netone;

import android.app.Activity;
import android.view.View;

/**
 * OK of the phone tab: the friend's number receives the card by SMS, and the tab closes.
 */
class FriendOkClickListener implements View.OnClickListener {

	final Netone_ReferAFriendPhoneNumber tab;

	FriendOkClickListener(Netone_ReferAFriendPhoneNumber tab) {
		this.tab = tab;
	}

	/** Takes the friend's number as the recipient; false when it is not a valid number. */
	final boolean pickFriend() {
		if (!tab.validateMobile()) {
			return false;
		}
		String number = tab.friendAutoComplete.getText().toString().replaceAll("[^0-9]", "");
		NetOneReview.activeLayout = NetOneReview.mobLayout;
		// Keeps at most the last ten digits: "+91 98765 43210" strips to 919876543210 and then
		// 9876543210; ten or fewer are kept as is.
		NetOneReview.contactName = number.length() > 10 ? number.substring(number.length() - 10) : number;
		return true;
	}

	@Override
	public void onClick(View v) {
		if (pickFriend()) {
			// Inside a tab host the parent is finished, closing the whole picker; otherwise the
			// tab itself.
			Activity parent = tab.getParent();
			(parent != null ? parent : tab).finish();
		}
	}
}
