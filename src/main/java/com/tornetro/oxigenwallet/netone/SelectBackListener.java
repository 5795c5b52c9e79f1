/*
 * Binds BackArrowListener to the contact picker; all of the behaviour is in the base class.
 */
package com.tornetro.oxigenwallet.netone;

/**
 * Back arrow of the contact picker.
 */
class SelectBackListener extends BackArrowListener {

	SelectBackListener(NetOneSelectContact host) {
		super(host);
	}
}
