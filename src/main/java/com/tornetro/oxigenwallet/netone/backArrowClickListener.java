/*
 * Binds the shared BackArrowListener behaviour to the top-up receipt activity.
 */
package com.tornetro.oxigenwallet.netone;

/**
 * Back arrow of the top-up receipt.
 */
class backArrowClickListener extends BackArrowListener {

	backArrowClickListener(Netone_Topup_Sucess host) {
		super(host);
	}
}
