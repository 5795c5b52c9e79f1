/*
 * Returns from the gift confirmation to the card history and closes the confirmation.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Intent;
import android.view.View;

/**
 * OK of the gift confirmation: back to the user's cards.
 */
class ConfirmOkListener implements View.OnClickListener {

	private final NetOneGiftCardConfirmation screen;

	ConfirmOkListener(NetOneGiftCardConfirmation screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		// CLEAR_TOP reuses a history screen already in the back stack and drops the screens above
		// it, so no second history is stacked.
		screen.startActivity(new Intent(screen, NetOneHistory.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		screen.finish();
	}
}
