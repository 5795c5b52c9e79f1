/*
 * Forwards a tap on the receipt's star to submitAddFavourite, with no checks of its own.
 */
package com.tornetro.oxigenwallet.sendmoneynew.activity;

import android.view.View;

/** The favourite star: adds the transfer to the favourites. */
class FavIconClickListener implements View.OnClickListener {
    private final SendMoneyMobileReceipt activity;

    FavIconClickListener(SendMoneyMobileReceipt activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitAddFavourite();
    }
}
