/*
 * Starts NetOneHistory without extra flags and finishes the receipt, so Back from the history does
 * not return to it.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Intent;
import android.view.View;

/**
 * OK of the registration receipt: on to the user's cards.
 */
class SuccessOkClickListener implements View.OnClickListener {

	private final NetOneSuccessUserRegistration receipt;

	SuccessOkClickListener(NetOneSuccessUserRegistration receipt) {
		this.receipt = receipt;
	}

	@Override
	public void onClick(View v) {
		receipt.startActivity(new Intent(receipt, NetOneHistory.class));
		receipt.finish();
	}
}
