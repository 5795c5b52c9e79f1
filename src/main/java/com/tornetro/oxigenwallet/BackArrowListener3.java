/*
 * Sends the arrow to WebviewActivity.onBackPressed, so whatever back handling that activity has
 * also runs for the arrow.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** The web page screen's back arrow. */
class BackArrowListener3 implements View.OnClickListener {
    private final WebviewActivity activity;

    BackArrowListener3(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
