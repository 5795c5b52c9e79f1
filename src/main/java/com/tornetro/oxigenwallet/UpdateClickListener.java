/*
 * Closes the dashboard's active dialog first, then opens this package's store page through the
 * market scheme. If no activity handles that scheme, it opens the same page at its web address
 * instead.
 */
package com.tornetro.oxigenwallet;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** "Update" of the update dialog: the app's store page, in the store app or else in the browser. */
class UpdateClickListener implements View.OnClickListener {
    private final Dashboard dashboard;

    UpdateClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        dashboard.activeDialog.dismiss();
        String appPackageName = dashboard.getPackageName();
        try {
            dashboard.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            dashboard.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
