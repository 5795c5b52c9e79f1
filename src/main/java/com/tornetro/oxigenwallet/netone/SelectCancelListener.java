/*
 * Binds CancelClickListener to the contact picker; all of the behaviour is in the base class.
 */
package com.tornetro.oxigenwallet.netone;

/**
 * Cancel of the contact picker.
 */
class SelectCancelListener extends CancelClickListener {

	SelectCancelListener(NetOneSelectContact host) {
		super(host);
	}
}
