/*
 * Moves the pager to page 0; when the page actually changes, pageChangeListener records the index
 * and marks the single-use type.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * The single-use tab: shows its page.
 */
class singleUseClickListener implements View.OnClickListener {

	private final NewVirturalCard screen;

	singleUseClickListener(NewVirturalCard screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.pager.setCurrentItem(0);
	}
}
