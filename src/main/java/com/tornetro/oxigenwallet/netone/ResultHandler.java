/*
 * Opens NetOneHistory with CLEAR_TOP, which drops the screens above an existing history, then
 * finishes the details screen.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Intent;
import android.view.View;

/**
 * "All good" after a card was made: on to the user's cards.
 */
class ResultHandler implements View.OnClickListener {

	private final TransactionDetails details;

	ResultHandler(TransactionDetails details) {
		this.details = details;
	}

	@Override
	public void onClick(View v) {
		details.startActivity(new Intent(details, NetOneHistory.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		details.finish();
	}
}
