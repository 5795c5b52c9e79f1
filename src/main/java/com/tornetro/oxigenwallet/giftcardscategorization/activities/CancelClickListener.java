/*
 * Finishes the saved card's details screen, just as its back arrow does, so both controls leave by
 * the same path.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.View;

/** The close button of the saved gift card's details. */
public class CancelClickListener implements View.OnClickListener {
    private final GccSavedGiftCardDetails activity;

    public CancelClickListener(GccSavedGiftCardDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
