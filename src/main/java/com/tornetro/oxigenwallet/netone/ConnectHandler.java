/*
 * Opens the Netone terms and conditions from the card details; the details screen stays open
 * beneath, so back returns there.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Intent;
import android.view.View;

/**
 * The terms link of the card details.
 */
class ConnectHandler implements View.OnClickListener {

	private final TransactionDetails details;

	ConnectHandler(TransactionDetails details) {
		this.details = details;
	}

	@Override
	public void onClick(View v) {
		details.startActivity(new Intent(details, NetoneTermAndCondition.class));
	}
}
