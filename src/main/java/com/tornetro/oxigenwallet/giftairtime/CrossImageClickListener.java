/*
 * Hides the photo preview, which keeps the photo from being uploaded, and brings the picture grid
 * back so another picture can be picked.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.view.View;

/** Takes the photo off the link. */
class CrossImageClickListener implements View.OnClickListener {
    private final GiftUploadMetaData activity;

    CrossImageClickListener(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uploadContainer.setVisibility(View.GONE);
        activity.gridView.setVisibility(View.VISIBLE);
    }
}
