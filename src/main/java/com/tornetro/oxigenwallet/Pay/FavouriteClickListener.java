/*
 * Sends a tap on OxigenWalletConfirmationPage's star icon to addFavourite.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.View;

/** The star saves the payment as a favourite under the nickname typed. */
class FavouriteClickListener implements View.OnClickListener {
    private final OxigenWalletConfirmationPage activity;

    FavouriteClickListener(OxigenWalletConfirmationPage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No state is held here; every tap calls addFavourite again.
        activity.addFavourite();
    }
}
