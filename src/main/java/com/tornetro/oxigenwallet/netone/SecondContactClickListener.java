/*
 * Removes the second phone row and shows the add button again so another number can be added.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * The second friend's remove button: clears the number and closes its row.
 */
class SecondContactClickListener implements View.OnClickListener {

	private final Netone_ReferAFriendPhoneNumber tab;

	SecondContactClickListener(Netone_ReferAFriendPhoneNumber tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		// The text is cleared as well as hidden, because MobileOkClickListener checks both
		// visibility and length before checking a second number.
		tab.secondMobileInput.setText("");
		tab.secondMobileLayout.setVisibility(View.GONE);
		tab.addNumberButton.setVisibility(View.VISIBLE);
	}
}
