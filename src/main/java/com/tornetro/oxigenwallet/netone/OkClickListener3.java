/*
 * Forwards the tap to NetoneEnterPassword.startCardCreation and does no check of its own.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * OK of the card PIN screen: makes the card.
 */
class OkClickListener3 implements View.OnClickListener {

	private final NetoneEnterPassword screen;

	OkClickListener3(NetoneEnterPassword screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.startCardCreation();
	}
}
