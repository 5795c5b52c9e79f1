/*
 * Opens SelectContactActivity for a result. The chosen contact comes back to the phone tab's
 * onActivityResult under request code 101.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Intent;
import android.view.View;

import com.tornetro.oxigenwallet.SelectContactActivity;

/**
 * The phone book icon: picks the friend from the contacts (answered in onActivityResult, 101).
 */
class PhoneBookClickListener implements View.OnClickListener {

	private final Netone_ReferAFriendPhoneNumber tab;

	PhoneBookClickListener(Netone_ReferAFriendPhoneNumber tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(tab, SelectContactActivity.class);
		intent.putExtra("social_flag", 5);
		// 101 must match the request code that the tab's onActivityResult checks, or the picked
		// contact is ignored.
		tab.startActivityForResult(intent, 101);
	}
}
