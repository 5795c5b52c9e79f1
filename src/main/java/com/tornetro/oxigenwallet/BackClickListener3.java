/*
 * Passes clicks on to WalletCompletionActivity.onBackPressed, so the arrow behaves like the device
 * back key.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** The profile completion's back arrow. */
class BackClickListener3 implements View.OnClickListener {
    private final WalletCompletionActivity activity;

    BackClickListener3(WalletCompletionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
