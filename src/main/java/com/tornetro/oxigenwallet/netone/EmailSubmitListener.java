/*
 * After validateEmail passes, makes the link-code layout active with the trimmed email as
 * recipient, then opens the gift confirmation and closes this screen.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Intent;
import android.view.View;

/**
 * OK of the gift-by-email screen: the friend's email receives the card; the confirmation follows.
 */
class EmailSubmitListener implements View.OnClickListener {

	private final NetOneGiftByEmail screen;

	EmailSubmitListener(NetOneGiftByEmail screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		if (!screen.validateEmail()) {
			return;
		}
		// These statics are read by later screens, so they must be set before the confirmation
		// starts.
		NetOneReview.activeLayout = NetOneReview.linkCode;
		NetOneReview.contactName = screen.trimmedEmail;
		screen.startActivity(new Intent(screen, NetOneGiftCardConfirmation.class));
		screen.finish();
	}
}
