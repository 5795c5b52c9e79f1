/*
 * When isLoading marks a card-server call in progress, calls vccApi.abortAction before finishing
 * the history; otherwise it just finishes.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * Cancel of the card history: stops a load in progress and leaves.
 */
class HistoryCancelListener implements View.OnClickListener {

	private final NetOneHistory history;

	HistoryCancelListener(NetOneHistory history) {
		this.history = history;
	}

	@Override
	public void onClick(View v) {
		if (history.isLoading) {
			com.tornetro.oxigenwallet.Dashboard.vccApi.abortAction();
		}
		history.finish();
	}
}
