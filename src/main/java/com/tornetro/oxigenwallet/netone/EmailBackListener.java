/*
 * Back-arrow behaviour for the gift-by-email screen, inherited unchanged from BackArrowListener.
 */
package com.tornetro.oxigenwallet.netone;

/**
 * Back arrow of the gift-by-email screen.
 */
class EmailBackListener extends BackArrowListener {

	EmailBackListener(NetOneGiftByEmail host) {
		super(host);
	}
}
