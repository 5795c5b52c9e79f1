/*
 * Sends the arrow to PersonalDetail.onBackPressed, so the arrow and the device back key share one
 * path.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** The personal-details screen's back arrow. */
class BackArrowClickListener implements View.OnClickListener {
    private final PersonalDetail activity;

    BackArrowClickListener(PersonalDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
