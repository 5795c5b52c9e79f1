/*
 * Main-looper handler that reacts to any message by hiding the review's progress bar, opening
 * Netone_Topup_Sucess and finishing the review.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * The top-up is paid: its receipt replaces the review.
 */
class TopRequiredHandler extends Handler {

	private final NetoneTopRequired review;

	TopRequiredHandler(NetoneTopRequired review) {
		super(Looper.getMainLooper());
		this.review = review;
	}

	@Override
	public void handleMessage(Message msg) {
		review.progressBar.setVisibility(View.GONE);
		review.startActivity(new Intent(review, Netone_Topup_Sucess.class));
		// Finishing the review means the back key from the receipt does not return to a payment
		// that has already been made.
		review.finish();
	}
}
