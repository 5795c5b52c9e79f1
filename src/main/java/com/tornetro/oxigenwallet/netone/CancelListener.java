/*
 * Reuses CancelClickListener for the card review.
 */
package com.tornetro.oxigenwallet.netone;

/**
 * Cancel of the card review.
 */
class CancelListener extends CancelClickListener {

	CancelListener(NetOneSumAmount host) {
		super(host);
	}
}
