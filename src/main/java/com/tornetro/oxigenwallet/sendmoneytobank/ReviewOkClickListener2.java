/*
 * Moves from SendMoneyToMMIDReview to the password screen with the MMID transfer's amount, mobile
 * number, name and MMID.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.view.View;
import android.content.Intent;

/** Confirm on the MMID review: the password step with the MMID details. */
class ReviewOkClickListener2 implements View.OnClickListener {
    private final SendMoneyToMMIDReview activity;

    ReviewOkClickListener2(SendMoneyToMMIDReview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent next = new Intent(activity, EnterPasswordSendMoneyToBank.class);
        // The text "true" makes TransferHandler open the MMID receipt and makes VerifyUserHandler
        // skip saving the account; the four keys below are the same ones TransferHandler passes on
        // to that receipt.
        next.putExtra("flagForMMID", "true");
        next.putExtra("amount_mmidstr", activity.amount);
        next.putExtra("bene_mob_nostr", activity.mobile);
        next.putExtra("bene_namestr", activity.name);
        next.putExtra("mmidstr", activity.mmid);
        activity.startActivity(next);
    }
}
