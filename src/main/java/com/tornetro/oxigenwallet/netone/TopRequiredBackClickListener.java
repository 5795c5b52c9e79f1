/*
 * Binds the shared BackArrowListener behaviour to the top-up review activity.
 */
package com.tornetro.oxigenwallet.netone;

/**
 * Back arrow of the top-up review.
 */
class TopRequiredBackClickListener extends BackArrowListener {

	TopRequiredBackClickListener(NetoneTopRequired host) {
		super(host);
	}
}
