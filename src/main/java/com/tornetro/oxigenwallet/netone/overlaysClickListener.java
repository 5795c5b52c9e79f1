/*
 * Stores referfriendOverlaysFlag as true in the default shared preferences (apply writes in the
 * background) and hides the tapped overlay at once.
 */
package com.tornetro.oxigenwallet.netone;

import android.preference.PreferenceManager;
import android.view.View;

/**
 * The first-time help overlay of the friend picker: a tap hides it for good.
 */
class overlaysClickListener implements View.OnClickListener {

	private final Netone_ReferAFriendTabHost host;

	overlaysClickListener(Netone_ReferAFriendTabHost host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		PreferenceManager.getDefaultSharedPreferences(host).edit().putBoolean("referfriendOverlaysFlag", true).apply();
		v.setVisibility(View.GONE);
	}
}
