/*
 * Click handler for the single-use tab: moves the activity's pager to page 1, the single-use
 * outlets list.
 */
package com.tornetro.oxigenwallet.locator;

import android.view.View;

/** The single-use tab: the pager's second page. */
class SingleUseClickListener implements View.OnClickListener {
	private final RoBaseActivity activity;

	SingleUseClickListener(RoBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(1);
	}
}
