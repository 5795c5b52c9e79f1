/*
 * Closes the card history on the back arrow; unlike cancel, it does not call abortAction for a
 * load in progress.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * Back arrow of the card history: leaves it.
 */
class HistoryBackListener implements View.OnClickListener {

	private final NetOneHistory history;

	HistoryBackListener(NetOneHistory history) {
		this.history = history;
	}

	@Override
	public void onClick(View v) {
		history.finish();
	}
}
