/*
 * Finishes the details screen directly rather than calling onBackPressed, so any back handling
 * that screen overrides is not run.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.View;

/** The back arrow of the saved gift card's details. */
public class BackClickListener2 implements View.OnClickListener {
    private final GccSavedGiftCardDetails activity;

    public BackClickListener2(GccSavedGiftCardDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
