/*
 * Finishes only the friend picker; unlike closeClickListener, it leaves any NetOneReview beneath
 * it open.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * Back of the friend picker: returns to the review without a friend.
 */
class backClickListener implements View.OnClickListener {

	private final Netone_ReferAFriendTabHost host;

	backClickListener(Netone_ReferAFriendTabHost host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		host.finish();
	}
}
