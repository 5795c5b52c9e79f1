/*
 * Its only job is to call TransactionDetails.showCopyCardDialog; the dialog and the copying live
 * on that screen.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * The copy icon of the card details: offers the card number to copy.
 */
class PlayServicesErrorListener implements View.OnClickListener {

	private final TransactionDetails details;

	PlayServicesErrorListener(TransactionDetails details) {
		this.details = details;
	}

	@Override
	public void onClick(View v) {
		details.showCopyCardDialog();
	}
}
