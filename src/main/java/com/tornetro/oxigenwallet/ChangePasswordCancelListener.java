/*
 * Closes the ChangePassword activity with finish() when Cancel is tapped, instead of going through
 * the back handling the arrow uses.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** Cancel of the change-password screen. */
class ChangePasswordCancelListener implements View.OnClickListener {
    private final ChangePassword activity;

    ChangePasswordCancelListener(ChangePassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
