/*
 * Cancel button handler that finishes the OnlineMerchantConfirmation it was given, just as the
 * back arrow does.
 */
package com.tornetro.oxigenwallet.merchantpayment;

import android.view.View;

/** Closes the confirmation screen. */
class CancelClickListener implements View.OnClickListener {
	private final OnlineMerchantConfirmation screen;

	CancelClickListener(OnlineMerchantConfirmation screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.finish();
	}
}
