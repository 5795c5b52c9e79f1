/*
 * Opens the receipt for EnterPasswordSendMoneyToBank once VerifyUserHandler has stored the
 * transaction number and sent a message; the message's code is never read.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** A done transfer: the receipt of the account (with transId) or of the MMID transfer. */
class TransferHandler extends Handler {
    private final EnterPasswordSendMoneyToBank activity;
    /** The transaction number of the transfer, set when it is done. */
    String transId = "";

    TransferHandler(EnterPasswordSendMoneyToBank activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.progressBar != null) activity.progressBar.setVisibility(View.INVISIBLE);
        // Anything other than "true", null included, takes the account path; the literal comes
        // first, so a null flag compares without an exception.
        if (!"true".equalsIgnoreCase(activity.flagForMmid)) {
            activity.navigateToFinal(transId);
            return;
        }
        Intent receipt = new Intent(activity, SendMoneyToMMIDFinal.class);
        receipt.putExtra("amount_mmidstr", activity.mmidAmount);
        receipt.putExtra("bene_mob_nostr", activity.beneficiaryMobile);
        receipt.putExtra("bene_namestr", activity.mmidBeneficiaryName);
        receipt.putExtra("mmidstr", activity.mmid);
        activity.startActivity(receipt);
        // The password screen is finished, so back from the MMID receipt does not return to it.
        activity.finish();
    }
}
