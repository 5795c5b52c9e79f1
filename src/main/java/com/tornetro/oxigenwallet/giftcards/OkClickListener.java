/*
 * Forwards the OK tap to the picker's proceedToPayment, leaving what happens next to that method;
 * the clicked view is not read.
 */
package com.tornetro.oxigenwallet.giftcards;

import android.view.View;

/** The friend picker's OK: the typed number goes on to the payment. */
class OkClickListener implements View.OnClickListener {
    private final SelectFriendForGiftCard activity;

    OkClickListener(SelectFriendForGiftCard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.proceedToPayment();
    }
}
