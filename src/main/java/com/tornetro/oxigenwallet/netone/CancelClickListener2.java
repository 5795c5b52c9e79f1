/*
 * Reuses BackArrowListener for the older registration form.
 */
package com.tornetro.oxigenwallet.netone;

/**
 * Back arrow of the older registration form.
 */
class CancelClickListener2 extends BackArrowListener {

	CancelClickListener2(UserRegistration host) {
		super(host);
	}
}
