/*
 * OK button handler on the friend picker; it only calls the activity's validateAndProceed, which
 * holds both the number check and the next step.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.View;

/** OK on the friend picker: checks the typed number and goes on. */
public class OkClickListener implements View.OnClickListener {
    private final GccSelectFriendForGiftCard activity;

    public OkClickListener(GccSelectFriendForGiftCard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validateAndProceed();
    }
}
