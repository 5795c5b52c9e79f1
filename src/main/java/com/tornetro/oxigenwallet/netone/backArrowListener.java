/*
 * Binds the shared BackArrowListener behaviour to the new card activity.
 */
package com.tornetro.oxigenwallet.netone;

/**
 * Back arrow of the new card screen.
 */
class backArrowListener extends BackArrowListener {

	backArrowListener(NewVirturalCard host) {
		super(host);
	}
}
