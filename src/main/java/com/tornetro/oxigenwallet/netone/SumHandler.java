/*
 * Runs on the main looper, so a background thread may post any message and the review's progress
 * bar and card result are still updated on the UI thread.
 */
package com.tornetro.oxigenwallet.netone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * The card review's result: the new card, or the error.
 */
class SumHandler extends Handler {

	private final NetOneSumAmount review;

	/**
	 * The message content is ignored; only its arrival matters.
	 */
	SumHandler(NetOneSumAmount review) {
		super(Looper.getMainLooper());
		this.review = review;
	}

	@Override
	public void handleMessage(Message msg) {
		review.progbar.setVisibility(View.GONE);
		CardResult.show(review, review.vcard, review.errorCode);
	}
}
