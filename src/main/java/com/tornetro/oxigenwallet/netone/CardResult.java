/*
 * Sends a card-creation outcome to the next screen or an error.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.app.Activity;
import android.content.Intent;

import com.melnelin.vcc.mobile.api.VCCCard;

/**
 * A made card is shown on the transaction screen; a failure shows its error code.
 */
final class CardResult {

	private CardResult() {
	}

	/**
	 * A null card means failure, whatever the error code is.
	 */
	static void show(Activity screen, VCCCard card, int errorCode) {
		if (card == null) {
			// An error code of 12 shows "Error Code A 12. The card could not be created." and the
			// user stays on the current screen.
			DebugLog.showError(screen, "Error Code A " + errorCode + ". The card could not be created.");
			return;
		}
		// The card and viewMode are static, so they must be set before TransactionDetails starts,
		// because it reads them.
		SelectedCard.vccCard = card;
		TransactionDetails.viewMode = TransactionDetails.MODE_TRANSACTION;
		screen.startActivity(new Intent(screen, TransactionDetails.class));
		// The creating screen is closed so Back does not return to it.
		screen.finish();
	}
}
