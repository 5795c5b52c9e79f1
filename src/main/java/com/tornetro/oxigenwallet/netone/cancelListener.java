/*
 * Binds the shared CancelClickListener behaviour to the new card activity.
 */
package com.tornetro.oxigenwallet.netone;

/**
 * Cancel of the new card screen.
 */
class cancelListener extends CancelClickListener {

	cancelListener(NewVirturalCard host) {
		super(host);
	}
}
