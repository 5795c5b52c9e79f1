/*
 * Reveals the refer-a-friend number fields one at a time, up to three.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * "Add number": opens the next friend's number field (at most three).
 */
class AddNumberClickListener implements View.OnClickListener {

	private final Netone_ReferAFriendPhoneNumber tab;

	AddNumberClickListener(Netone_ReferAFriendPhoneNumber tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		// The second field opens before the third, and each newly opened field takes the focus.
		if (tab.secondMobileLayout.getVisibility() != View.VISIBLE) {
			tab.secondMobileLayout.setVisibility(View.VISIBLE);
			tab.secondMobileInput.requestFocus();
		} else if (tab.thirdMobileLayout.getVisibility() != View.VISIBLE) {
			tab.thirdMobileLayout.setVisibility(View.VISIBLE);
			tab.thirdMobileInput.requestFocus();
			// Hiding the button after the third field enforces the limit of three; if both fields
			// are already visible, a tap does nothing.
			tab.addNumberButton.setVisibility(View.GONE);
		}
	}
}
