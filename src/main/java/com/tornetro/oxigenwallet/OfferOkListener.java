/*
 * Dismisses the dialog held in the dashboard's activeDialog field, which must be set before this
 * is tapped.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** "Okay" of the offer message dialog. */
class OfferOkListener implements View.OnClickListener {
    private final Dashboard dashboard;

    OfferOkListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        dashboard.activeDialog.dismiss();
    }
}
