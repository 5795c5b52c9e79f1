/*
 * Cancel behaviour for the gift confirmation, inherited unchanged from CancelClickListener.
 */
package com.tornetro.oxigenwallet.netone;

/**
 * Cancel of the gift confirmation.
 */
class ConfirmCancelListener extends CancelClickListener {

	ConfirmCancelListener(NetOneGiftCardConfirmation host) {
		super(host);
	}
}
