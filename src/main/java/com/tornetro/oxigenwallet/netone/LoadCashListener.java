/*
 * Opens LoadMoney from the card history; the history stays underneath, so returning shows it
 * again.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Intent;
import android.view.View;

import com.tornetro.oxigenwallet.LoadMoney;

/**
 * "Load cash": adds money to the wallet, which pays for the cards.
 */
class LoadCashListener implements View.OnClickListener {

	private final NetOneHistory history;

	LoadCashListener(NetOneHistory history) {
		this.history = history;
	}

	@Override
	public void onClick(View v) {
		history.startActivity(new Intent(history, LoadMoney.class));
	}
}
