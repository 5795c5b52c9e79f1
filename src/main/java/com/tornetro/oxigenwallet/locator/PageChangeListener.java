/*
 * Page-change callback for the locator pager: records the page in selectedTab and styles the
 * matching tab.
 */
package com.tornetro.oxigenwallet.locator;

import androidx.viewpager.widget.ViewPager;

/** Marks the tab of the page shown: page 0 is nearby (multi-use), page 1 single-use. */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final RoBaseActivity activity;

	PageChangeListener(RoBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectedTab = position;
		// Any page but 0 counts as single-use, since the adapter has only two.
		if (position == 0)
			activity.showMultiUseTab();
		else
			activity.showSingleUseTab();
	}
}
