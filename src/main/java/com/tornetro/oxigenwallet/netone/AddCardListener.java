/*
 * Decides where "Add new card" leads, based on the card history's current top-up flag.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Intent;
import android.view.View;

/**
 * "Add new card": a new card, or first the top-up when the card account is short.
 */
class AddCardListener implements View.OnClickListener {

	private final NetOneHistory history;

	AddCardListener(NetOneHistory history) {
		this.history = history;
	}

	@Override
	public void onClick(View v) {
		// topUpRequired is read at tap time; when true, the top-up screen opens instead of the
		// new-card screen, and the history stays below either one.
		history.startActivity(new Intent(history, history.topUpRequired ? NetoneTopRequired.class : NewVirturalCard.class));
	}
}
