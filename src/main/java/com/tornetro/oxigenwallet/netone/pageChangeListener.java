/*
 * Only page selection matters: the screen's pageIndex is set, then page 0 selects the single-use
 * type and any other page selects the multi-use type. The scroll callbacks are left empty.
 */
package com.tornetro.oxigenwallet.netone;

import androidx.viewpager.widget.ViewPager;

/**
 * Swiping between the card pages marks the chosen card type.
 */
class pageChangeListener implements ViewPager.OnPageChangeListener {

	private final NewVirturalCard screen;

	pageChangeListener(NewVirturalCard screen) {
		this.screen = screen;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		screen.pageIndex = position;
		if (position == 0) {
			screen.selectSingleUse();
		} else {
			screen.selectMultiUse();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
