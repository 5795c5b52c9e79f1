/*
 * Shows progress, calls fetchBalance off the UI thread, then back on the UI thread hides progress,
 * lets the screen handle the result, and starts NetOneSumAmount.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

/**
 * Reads the card account's balance, then opens the card review with the value and the balances.
 */
class submitTask extends AsyncTask<Void, Void, Void> {

	private final NewVirturalCard screen;

	submitTask(NewVirturalCard screen) {
		this.screen = screen;
	}

	@Override
	protected void onPreExecute() {
		screen.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Void doInBackground(Void... params) {
		screen.fetchBalance();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		screen.progressBar.setVisibility(View.GONE);
		screen.handleBalanceResult();
		// The chosen card type is copied into a NetOneReview static before the review starts.
		NetOneReview.singleUse = NewVirturalCard.singleUseSelected;
		Intent review = new Intent(screen, NetOneSumAmount.class);
		// The value is read through the adapter from the page showing now, so swiping between
		// pages changes which value is sent.
		review.putExtra(NewVirturalCard.enteredAmountKey, screen.pagerAdapter.amount(screen.pager.getCurrentItem()));
		review.putExtra(NewVirturalCard.netoneTotalKey, NewVirturalCard.currentBalance);
		review.putExtra(NewVirturalCard.netoneUnusedKey, screen.availableBalance);
		review.putExtra(NewVirturalCard.mainBalanceKey, "" + screen.helper.getBalance());
		screen.startActivity(review);
	}
}
