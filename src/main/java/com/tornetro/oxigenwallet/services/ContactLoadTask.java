/*
 * Queries every phone row with its display name and number, and keeps only the numbers that
 * isValidMobileNumber accepts. It stores the sorted result in service.contacts and then messages
 * the service's handler.
 */
package com.tornetro.oxigenwallet.services;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.tornetro.oxigenwallet.models.PersonDetailsVasMobile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * Reads the phone book on ContactService's thread: each valid mobile number once, as its 10
 * digits, sorted by name; then hands the list to the service's handler.
 */
class ContactLoadTask implements Runnable {
	private final ContactService service;

	ContactLoadTask(ContactService service) {
		this.service = service;
	}

	@Override
	public void run() {
		ArrayList<PersonDetailsVasMobile> list = new ArrayList<PersonDetailsVasMobile>();
		// Holds the 10-character forms already taken, so a number stored in several contacts or
		// rows appears once, under the first name read.
		HashSet<String> seen = new HashSet<String>();
		Cursor cursor = null;
		try {
			cursor = service.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
					null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String number = cursor.getString(1);
				if (number == null || !service.isValidMobileNumber(number)) continue;
				// Traced: "+91 12345 67890" loses its spaces to become "+911234567890", and the
				// next line keeps its last 10 characters, "1234567890"; fewer than 10 characters
				// here would make substring throw.
				number = number.replaceAll("\\s+", "");
				number = number.substring(number.length() - 10);
				if (!seen.add(number)) continue;
				PersonDetailsVasMobile person = new PersonDetailsVasMobile();
				// A contact with no display name is listed under its number.
				person.setName(cursor.getString(0) != null ? cursor.getString(0) : number);
				person.setSocialId(number);
				person.setSocialFlag(5);
				list.add(person);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		Collections.sort(list, new PersonDetailsVasMobile.NameComparator());
		service.contacts = list;
		// Sent only after contacts is set, so ContactHandler reads the finished list.
		service.handler.sendEmptyMessage(0);
	}
}
