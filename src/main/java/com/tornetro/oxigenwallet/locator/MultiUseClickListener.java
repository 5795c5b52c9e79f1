/*
 * Click handler for the nearby tab: moves the activity's pager to page 0, the nearby outlets list.
 */
package com.tornetro.oxigenwallet.locator;

import android.view.View;

/** The nearby (multi-use) tab: the pager's first page. */
class MultiUseClickListener implements View.OnClickListener {
	private final RoBaseActivity activity;

	MultiUseClickListener(RoBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(0);
	}
}
