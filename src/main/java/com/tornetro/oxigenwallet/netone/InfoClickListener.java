/*
 * Shows the text given at construction through the history's showInfoDialog, so each info button
 * can carry its own message.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * The info button next to the card balance: explains it.
 */
class InfoClickListener implements View.OnClickListener {

	private final NetOneHistory history;
	private final String info;

	InfoClickListener(NetOneHistory history, String info) {
		this.history = history;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		history.showInfoDialog(history, info);
	}
}
