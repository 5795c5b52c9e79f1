/*
 * Moves the pager to page 1; when the page actually changes, pageChangeListener records the index
 * and marks the multi-use type.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;

/**
 * The multi-use tab: shows its page.
 */
class multiUseClickListener implements View.OnClickListener {

	private final NewVirturalCard screen;

	multiUseClickListener(NewVirturalCard screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.pager.setCurrentItem(1);
	}
}
