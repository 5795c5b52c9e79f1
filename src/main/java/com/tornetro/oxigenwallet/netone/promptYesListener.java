/*
 * Dismisses the fee dialog, then starts a new submitTask, which shows progress, reads the balance
 * and opens the review.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * "Continue" of the convenience fee prompt: goes on with the card.
 */
class promptYesListener implements View.OnClickListener {

	private final NewVirturalCard screen;

	promptYesListener(NewVirturalCard screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.dialog.dismiss();
		new submitTask(screen).execute();
	}
}
