/*
 * Only dismisses the fee dialog; no task is started, so the user stays on the card value to change
 * it.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * "Edit" of the convenience fee prompt: back to the value.
 */
class promptCancelListener implements View.OnClickListener {

	private final NewVirturalCard screen;

	promptCancelListener(NewVirturalCard screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.dialog.dismiss();
	}
}
