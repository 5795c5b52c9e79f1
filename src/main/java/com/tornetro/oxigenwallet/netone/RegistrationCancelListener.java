/*
 * Binds CancelClickListener to UserRegistration; all of the behaviour is in the base class.
 */
package com.tornetro.oxigenwallet.netone;

/**
 * Cancel of the older registration form.
 */
class RegistrationCancelListener extends CancelClickListener {

	RegistrationCancelListener(UserRegistration host) {
		super(host);
	}
}
