/*
 * Loads the user's cards from the card library on a background thread into the history screen.
 */
package com.tornetro.oxigenwallet.netone;

import android.os.AsyncTask;

import com.melnelin.vcc.mobile.api.VCCApiException;
import com.tornetro.oxigenwallet.Dashboard;

/**
 * Reads the user's cards of the given status (99: all usable) from the card library.
 */
class CardLoadTask extends AsyncTask<Byte, Void, Void> {

	private final NetOneHistory history;

	CardLoadTask(NetOneHistory history) {
		this.history = history;
	}

	@Override
	protected Void doInBackground(Byte... status) {
		try {
			// Only the first status value is used; the result replaces the history's cards.
			history.cards = Dashboard.vccApi.getVCCHistory((byte) 99, status[0]);
		} catch (VCCApiException e) {
			// On a library error the cards keep their previous value and only the error code is
			// stored; nothing runs on the main thread afterwards.
			history.errorCode = e.getErrorCode();
		}
		return null;
	}
}
