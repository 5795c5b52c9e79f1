/*
 * Binds the shared CancelClickListener behaviour to the top-up receipt activity.
 */
package com.tornetro.oxigenwallet.netone;

/**
 * Cancel of the top-up receipt.
 */
class cancelClickListener extends CancelClickListener {

	cancelClickListener(Netone_Topup_Sucess host) {
		super(host);
	}
}
