/*
 * Loads the selected card's transaction history off the main thread: the progress bar shows first,
 * the card server is queried in the background, and on success the data and card are left in
 * static fields before NetoneMiniStatement opens; failures show the server's error code.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.tornetro.oxigenwallet.Dashboard;

/**
 * "Transaction details" of a multi-use card: reads its statement from the card server and shows it.
 */
class HintTouchListener implements View.OnClickListener {

	private final TransactionDetails details;

	HintTouchListener(TransactionDetails details) {
		this.details = details;
	}

	@Override
	public void onClick(View v) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				details.progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			protected String doInBackground(Void... params) {
				try {
					// The history goes into a static field, not the intent, and
					// NetoneMiniStatement reads it there; a null return signals success.
					NetoneMiniStatement.transData = Dashboard.vccApi.getVCCGiftCardTransHist(SelectedCard.vccCard);
					return null;
				} catch (com.melnelin.vcc.mobile.api.VCCApiException e) {
					return "Error Code A " + e.getErrorCode() + ". The statement could not be read.";
				}
			}

			@Override
			protected void onPostExecute(String error) {
				details.progressBar.setVisibility(View.GONE);
				if (error != null) {
					DebugLog.showError(details, error);
					return;
				}
				// The card is published alongside transData just before the statement screen
				// starts, so both are set when it reads them.
				NavLeftDrawerListAdapter.cardData = SelectedCard.vccCard;
				details.startActivity(new Intent(details, NetoneMiniStatement.class));
			}
		}.execute();
	}
}
