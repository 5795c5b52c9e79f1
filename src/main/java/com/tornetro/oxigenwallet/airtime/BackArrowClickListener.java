/*
 * The header arrow behaves exactly as the system back key does, because it only calls the
 * activity's onBackPressed.
 */
package com.tornetro.oxigenwallet.airtime;

import android.view.View;

/** The header's back arrow: back, unless a request runs. */
class BackArrowClickListener implements View.OnClickListener {
    private final AskUploadMetaData activity;

    BackArrowClickListener(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
