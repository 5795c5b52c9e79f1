/*
 * Hides the photo preview and shows the grid again, so another photo can be chosen.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;

/** Takes the photo off the link. */
class CrossImageClickListener implements View.OnClickListener {
    private final UploadMetaData activity;

    CrossImageClickListener(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uploadContainer.setVisibility(View.GONE);
        activity.gridView.setVisibility(View.VISIBLE);
    }
}
