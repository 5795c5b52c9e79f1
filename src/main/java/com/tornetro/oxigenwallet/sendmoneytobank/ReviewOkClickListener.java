/*
 * Moves from SendMoneyToBankReview to the password screen and carries the account transfer's
 * details with it; the review stays open, so back returns to it.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.view.View;
import android.content.Intent;

/** Confirm on the review: the password step with the account details. */
class ReviewOkClickListener implements View.OnClickListener {
    private final SendMoneyToBankReview activity;

    ReviewOkClickListener(SendMoneyToBankReview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent next = new Intent(activity, EnterPasswordSendMoneyToBank.class);
        Intent in = activity.getIntent();
        // Sent as the text "false", not as a boolean, because the password step's handlers compare
        // it with equalsIgnoreCase to choose the account path.
        next.putExtra("flagForMMID", "false");
        // Amount, bank, account number and name come from the intent that opened the review, while
        // the IFSC and the save choice come from the review's own fields; the bank arrives as
        // "Bank" and leaves as "banksName".
        next.putExtra("Amount", in.getStringExtra("Amount"));
        next.putExtra("isSaveDetailsChecked", activity.saveDetails);
        next.putExtra("nameForSave", activity.nameForSave);
        next.putExtra("banksName", in.getStringExtra("Bank"));
        next.putExtra("AccountNo", in.getStringExtra("AccountNo"));
        next.putExtra("BName", in.getStringExtra("BName"));
        next.putExtra("IFSC", activity.ifsc);
        activity.startActivity(next);
    }
}
