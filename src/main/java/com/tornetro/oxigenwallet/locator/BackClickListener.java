/*
 * Closes the advanced search screen from its back button without starting a search.
 */
package com.tornetro.oxigenwallet.locator;

import android.view.View;

/** Leaves the advanced search without a new search. */
class BackClickListener implements View.OnClickListener {
	private final AdvanceSearchActivity activity;

	BackClickListener(AdvanceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// No result is set before finishing.
		activity.finish();
	}
}
