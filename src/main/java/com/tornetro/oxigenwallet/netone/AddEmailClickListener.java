/*
 * Reveals the refer-a-friend email fields one at a time, up to three.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * "Add email": opens the next friend's email field (at most three).
 */
class AddEmailClickListener implements View.OnClickListener {

	private final Netone_ReferAFriendEmail tab;

	AddEmailClickListener(Netone_ReferAFriendEmail tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		// The second field opens first, then the third.
		if (tab.secondEmailLayout.getVisibility() != View.VISIBLE) {
			tab.secondEmailLayout.setVisibility(View.VISIBLE);
			tab.secondEmailInput.requestFocus();
		} else if (tab.thirdEmailLayout.getVisibility() != View.VISIBLE) {
			tab.thirdEmailLayout.setVisibility(View.VISIBLE);
			tab.thirdEmailInput.requestFocus();
			// Hiding the button after the third field enforces the limit of three; if both fields
			// are already visible, a tap does nothing.
			tab.addEmailButton.setVisibility(View.GONE);
		}
	}
}
