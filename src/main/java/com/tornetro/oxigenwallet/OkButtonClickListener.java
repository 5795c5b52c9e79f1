/*
 * Sends the personal-detail update only when both checks pass; && short-circuits, so
 * validateInputs is skipped when canProceed fails.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** OK of the personal details: the profile is sent. */
class OkButtonClickListener implements View.OnClickListener {
    private final PersonalDetail activity;

    OkButtonClickListener(PersonalDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.canProceed() && activity.validateInputs()) {
            activity.updateUserDetails();
        }
    }
}
