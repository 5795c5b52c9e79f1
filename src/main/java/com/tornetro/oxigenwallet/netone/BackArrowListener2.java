/*
 * Reuses BackArrowListener for the card review.
 */
package com.tornetro.oxigenwallet.netone;

/**
 * Back arrow of the card review.
 */
class BackArrowListener2 extends BackArrowListener {

	BackArrowListener2(NetOneSumAmount host) {
		super(host);
	}
}
