/*
 * Sends the arrow through onBackPressed, so whatever FilterBusList does on Back also happens for
 * the arrow, rather than a bare finish.
 */
package com.tornetro.oxigenwallet.redbus;

import android.view.View;

/** The filter screen's back arrow: goes back as the Back key does, sending an applied filter along. */
class BackArrowClickListener implements View.OnClickListener {
    private final FilterBusList activity;

    BackArrowClickListener(FilterBusList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
