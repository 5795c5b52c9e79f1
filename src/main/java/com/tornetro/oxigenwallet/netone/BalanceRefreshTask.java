/*
 * Refetches the card account's balance off the main thread, then updates the screen with it.
 */
package com.tornetro.oxigenwallet.netone;

import android.os.AsyncTask;

/**
 * Asks the card server for the card account's balance again and shows it.
 */
class BalanceRefreshTask extends AsyncTask<Void, Void, Void> {

	private final NetOneHistory history;

	BalanceRefreshTask(NetOneHistory history) {
		this.history = history;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Runs on a background thread because loadBalance calls the card server.
		history.loadBalance();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs on the main thread only after the load is done, so the UI reads the fresh balance.
		history.refreshBalanceUi();
	}
}
