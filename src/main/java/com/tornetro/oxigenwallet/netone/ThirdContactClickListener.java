/*
 * Empties the third number before hiding its row, so the hidden row carries no number, and shows
 * the add button again so a third number can be added back.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * The third friend's remove button: clears the number and closes its row.
 */
class ThirdContactClickListener implements View.OnClickListener {

	private final Netone_ReferAFriendPhoneNumber tab;

	ThirdContactClickListener(Netone_ReferAFriendPhoneNumber tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		tab.thirdMobileInput.setText("");
		tab.thirdMobileLayout.setVisibility(View.GONE);
		tab.addNumberButton.setVisibility(View.VISIBLE);
	}
}
