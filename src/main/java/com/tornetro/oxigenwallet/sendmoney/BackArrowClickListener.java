/*
 * Hands the tap to the activity's onBackPressed, so any guard against leaving during a request has
 * to live there.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;

/** The header's back arrow: back, unless a request runs. */
class BackArrowClickListener implements View.OnClickListener {
    private final UploadMetaData activity;

    BackArrowClickListener(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
