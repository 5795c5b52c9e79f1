/*
 * Only dismisses the overlay dialog given at construction; no dashboard call is made, so the
 * dashboard underneath stays as it was.
 */
package com.tornetro.oxigenwallet;

import android.app.Dialog;
import android.view.View;

/** The cross of the daily overlay: closes it. */
class PthCrossClickListener implements View.OnClickListener {
    private final Dashboard dashboard;
    private final Dialog dialog;

    PthCrossClickListener(Dashboard dashboard, Dialog dialog) {
        this.dashboard = dashboard;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
