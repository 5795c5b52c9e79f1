/*
 * Info icon handler on GccHybridPay that shows the gift_hybrid_info string in the session's alert,
 * using the activity as the context.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.View;

import com.tornetro.oxigenwallet.R;

/** The info icon by the wallet share: tells how a split payment works. */
class InfoClickListener implements View.OnClickListener {
    private final GccHybridPay activity;

    InfoClickListener(GccHybridPay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.session.showAlert(activity, activity.getString(R.string.gift_hybrid_info));
    }
}
