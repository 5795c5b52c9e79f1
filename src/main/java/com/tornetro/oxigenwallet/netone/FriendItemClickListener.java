/*
 * Handles a suggestion pick: a PersonDetails item puts its social id in the field with the cursor
 * at the end; any item then triggers validation.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;
import android.widget.AdapterView;

import com.tornetro.oxigenwallet.models.PersonDetails;

/**
 * A contact chosen from the suggestions: its number goes into the field.
 */
class FriendItemClickListener implements AdapterView.OnItemClickListener {

	private final Netone_ReferAFriendPhoneNumber tab;

	FriendItemClickListener(Netone_ReferAFriendPhoneNumber tab) {
		this.tab = tab;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof PersonDetails) {
			tab.friendAutoComplete.setText(((PersonDetails) item).getSocialId());
			// Moving the cursor to the end lets the user keep typing after the inserted number.
			tab.friendAutoComplete.setSelection(tab.friendAutoComplete.getText().length());
		}
		tab.validateMobile();
	}
}
