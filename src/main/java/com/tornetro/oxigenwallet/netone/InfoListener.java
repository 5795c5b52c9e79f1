/*
 * Shows a fixed explanation of the card value through DebugLog.showMessage, using the review
 * screen as the dialog's context.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.view.View;

/**
 * Info of the card review's first line: what the card value is.
 */
class InfoListener implements View.OnClickListener {

	private final NetOneSumAmount review;

	InfoListener(NetOneSumAmount review) {
		this.review = review;
	}

	@Override
	public void onClick(View v) {
		DebugLog.showMessage(review, "The card value is the amount the new Prepaid VISA card can be used for.");
	}
}
