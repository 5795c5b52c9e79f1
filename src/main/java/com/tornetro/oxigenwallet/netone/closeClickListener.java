/*
 * Static NetOneReview.currentActivity may be null when no review is open; it is finished first,
 * then the picker itself.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * Close of the friend picker: drops the send, closing the review too (as the back key does).
 */
class closeClickListener implements View.OnClickListener {

	private final Netone_ReferAFriendTabHost host;

	closeClickListener(Netone_ReferAFriendTabHost host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (NetOneReview.currentActivity != null) {
			NetOneReview.currentActivity.finish();
		}
		host.finish();
	}
}
