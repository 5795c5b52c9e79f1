/*
 * Binds the shared CancelClickListener behaviour to the top-up review activity.
 */
package com.tornetro.oxigenwallet.netone;

/**
 * Cancel of the top-up review.
 */
class TopRequiredCancelClickListener extends CancelClickListener {

	TopRequiredCancelClickListener(NetoneTopRequired host) {
		super(host);
	}
}
