/*
 * Cancel behaviour for the gift-by-email screen, inherited unchanged from CancelClickListener.
 */
package com.tornetro.oxigenwallet.netone;

/**
 * Cancel of the gift-by-email screen.
 */
class EmailCancelListener extends CancelClickListener {

	EmailCancelListener(NetOneGiftByEmail host) {
		super(host);
	}
}
