/*
 * Click handler that finishes the OnlineMerchantConfirmation it was given, removing that screen
 * from the back stack.
 */
package com.tornetro.oxigenwallet.merchantpayment;

import android.view.View;

/** Closes the confirmation screen. */
class BackArrowClickListener implements View.OnClickListener {
	private final OnlineMerchantConfirmation screen;

	BackArrowClickListener(OnlineMerchantConfirmation screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.finish();
	}
}
