/*
 * Starts the password change when OK is tapped, but only after the activity's input checks pass.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** OK of the change-password screen. */
class ChangePasswordOkListener implements View.OnClickListener {
    private final ChangePassword activity;

    ChangePasswordOkListener(ChangePassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateInputs()) {
            // OK is disabled and the progress shown before the submit call, so a second tap cannot
            // start another change; invalid input leaves both as they were.
            activity.okButton.setEnabled(false);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.submitPasswordChange();
        }
    }
}
