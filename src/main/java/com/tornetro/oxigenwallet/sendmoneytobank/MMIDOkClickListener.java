/*
 * Handles OK on the MMID form: validateInput gates it, and on success the four trimmed field
 * values go as extras to SendMoneyToMMIDReview, the mobile number with a 91 prefix.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.view.View;
import android.content.Intent;

/** OK on the MMID form: the review, once the amount, number, name and MMID pass the checks. */
class MMIDOkClickListener implements View.OnClickListener {
    private final SendMoneyToMMID activity;

    MMIDOkClickListener(SendMoneyToMMID activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A false result starts nothing and leaves the form open.
        if (!activity.validateInput()) return;
        Intent next = new Intent(activity, SendMoneyToMMIDReview.class);
        next.putExtra("amount_mmidstr", activity.amountField.getText().toString().trim());
        // with its 91, as the review, the password step and the receipt take it
        next.putExtra("bene_mob_nostr", "91" + activity.mobileField.getText().toString().trim());
        next.putExtra("bene_namestr", activity.nameField.getText().toString().trim());
        next.putExtra("mmidstr", activity.mmidField.getText().toString().trim());
        // The form is not finished, so back from the review returns to it with the fields still
        // filled.
        activity.startActivity(next);
    }
}
