/*
 * A tap hides the tapped view itself and brings the history screen's action bar back.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * The offline overlay: a tap hides it.
 */
class OverlayClickListener implements View.OnClickListener {

	private final NetOneHistory history;

	OverlayClickListener(NetOneHistory history) {
		this.history = history;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
		// getSupportActionBar is null when the screen has no support action bar, so it is checked
		// before show.
		if (history.getSupportActionBar() != null) {
			history.getSupportActionBar().show();
		}
	}
}
