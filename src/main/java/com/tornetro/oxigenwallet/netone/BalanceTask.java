/*
 * Creates the card online in the background, then signals the review's handler on the main thread.
 */
package com.tornetro.oxigenwallet.netone;

import android.os.AsyncTask;

/**
 * Makes the card online (the card server takes it from the card account) and reports to the
 * review's handler.
 */
class BalanceTask extends AsyncTask<Void, Void, Void> {

	private final NetOneSumAmount review;

	BalanceTask(NetOneSumAmount review) {
		this.review = review;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Any result or error is left for the review to read; nothing is returned here.
		review.createVirtualCardOnline();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// The empty message 0 signals that creation finished.
		review.handler.sendEmptyMessage(0);
	}
}
