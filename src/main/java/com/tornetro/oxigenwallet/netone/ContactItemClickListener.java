/*
 * Handles a tap in the contact's number list: closes the list, reduces the chosen entry to digits,
 * and starts the name lookup when exactly ten remain, otherwise reports that the contact has no
 * mobile number.
 */
package com.tornetro.oxigenwallet.netone;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * One of the contact's numbers ("label: number") chosen: its last ten digits are looked up.
 */
class ContactItemClickListener implements AdapterView.OnItemClickListener {

	private final NetOneSelectContact screen;
	private final CharSequence[] entries;
	private final AlertDialog dialog;

	ContactItemClickListener(NetOneSelectContact screen, CharSequence[] entries, AlertDialog dialog) {
		this.screen = screen;
		this.entries = entries;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		String entry = entries[position].toString();
		// Only text after the first colon is kept, so digits in the label are dropped; with no
		// colon, indexOf gives -1 and the whole entry is used. "Mobile: +91 98765-43210" gives
		// 919876543210.
		String digits = entry.substring(entry.indexOf(':') + 1).replaceAll("[^0-9]", "");
		// Keeps the last ten digits, dropping a country prefix: 919876543210 becomes 9876543210;
		// shorter strings stay whole and then fail the length check.
		screen.selectedNumber = digits.substring(Math.max(0, digits.length() - 10));
		if (screen.selectedNumber.length() == 10) {
			new ContactLookupTask(screen).execute("");
		} else {
			screen.showMessageDialog(screen, "Selected Contact don't have any mobile no");
		}
	}
}
