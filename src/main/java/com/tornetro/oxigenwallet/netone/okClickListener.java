/*
 * Finishes the recorded NetOneHistory instance if there is one, then starts a fresh one so its
 * balance is loaded again, and closes the receipt.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Intent;
import android.view.View;

/**
 * OK of the top-up receipt: back to the cards, whose balance is read again.
 */
class okClickListener implements View.OnClickListener {

	private final Netone_Topup_Sucess receipt;

	okClickListener(Netone_Topup_Sucess receipt) {
		this.receipt = receipt;
	}

	@Override
	public void onClick(View v) {
		if (NetOneHistory.currentActivity != null) {
			NetOneHistory.currentActivity.finish();
		}
		receipt.startActivity(new Intent(receipt, NetOneHistory.class));
		receipt.finish();
	}
}
