/*
 * Any tap closes the review activity; of the constructor's arguments only the activity is kept.
 */
package com.tornetro.oxigenwallet.paymerchant.activity;

import android.content.Context;
import android.view.View;

/** OK on the message: the store's page is done and closes. */
class DialogOkClickListener implements View.OnClickListener {
    private final OfflineMerchantPaymentReview activity;

    DialogOkClickListener(OfflineMerchantPaymentReview activity, String message, Context context) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
