/*
 * Dismisses the dashboard's reactivateDialog and nothing else; no reactivation state is set.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** "Cancel" of the prepaid VISA reactivation dialog. */
class ReactivateCancelListener implements View.OnClickListener {
    private final Dashboard dashboard;

    ReactivateCancelListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        dashboard.reactivateDialog.dismiss();
    }
}
