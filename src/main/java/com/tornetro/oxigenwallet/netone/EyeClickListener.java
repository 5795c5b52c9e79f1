/*
 * Each tap flips pinMasked and shows either the fixed mask or the card's VbyV value read from
 * SelectedCard.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * The eye next to the card PIN: shows or hides the PIN.
 */
class EyeClickListener implements View.OnClickListener {

	private final TransactionDetails details;

	EyeClickListener(TransactionDetails details) {
		this.details = details;
	}

	@Override
	public void onClick(View v) {
		details.pinMasked = !details.pinMasked;
		details.pinText.setText(details.pinMasked ? "* * * *" : SelectedCard.vccCard.VbyV);
	}
}
