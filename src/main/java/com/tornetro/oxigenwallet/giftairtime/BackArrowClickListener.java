/*
 * Sends the header's back arrow to the activity's own back handling, so the same rules apply as
 * for the system back key.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.view.View;

/** The header's back arrow: back, unless a request runs. */
class BackArrowClickListener implements View.OnClickListener {
    private final GiftUploadMetaData activity;

    BackArrowClickListener(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
