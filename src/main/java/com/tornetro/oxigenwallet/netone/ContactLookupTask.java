/*
 * Runs NetOneReview.lookupContactName for the picker's selected number on a background thread,
 * then on the main thread marks the mobile layout active, stores the selected number as the
 * recipient and closes the picker.
 */
package com.tornetro.oxigenwallet.netone;

import android.os.AsyncTask;

/**
 * The chosen contact's name, off the main thread; the number becomes the card's recipient and the
 * picker closes.
 */
class ContactLookupTask extends AsyncTask<String, Void, String> {

	private final NetOneSelectContact screen;

	ContactLookupTask(NetOneSelectContact screen) {
		this.screen = screen;
	}

	@Override
	protected String doInBackground(String... params) {
		return NetOneReview.lookupContactName(screen, screen.selectedNumber);
	}

	@Override
	protected void onPostExecute(String name) {
		NetOneReview.activeLayout = NetOneReview.mobLayout;
		NetOneReview.contactName = screen.selectedNumber;
		screen.finish();
	}
}
