/*
 * Shows a fixed explanation of where the top-up money comes from, through DebugLog.showMessage
 * with the review screen as context.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.view.View;

/**
 * Info of the card review's top-up line: where the money comes from.
 */
class Info2Listener implements View.OnClickListener {

	private final NetOneSumAmount review;

	Info2Listener(NetOneSumAmount review) {
		this.review = review;
	}

	@Override
	public void onClick(View v) {
		DebugLog.showMessage(review, "The top up is paid from your Oxigen Wallet balance into your RBL Bank card account.");
	}
}
