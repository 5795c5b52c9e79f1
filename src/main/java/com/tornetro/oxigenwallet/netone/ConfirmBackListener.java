/*
 * Back-arrow behaviour for the gift confirmation, inherited unchanged from BackArrowListener.
 */
package com.tornetro.oxigenwallet.netone;

/**
 * Back arrow of the gift confirmation.
 */
class ConfirmBackListener extends BackArrowListener {

	ConfirmBackListener(NetOneGiftCardConfirmation host) {
		super(host);
	}
}
