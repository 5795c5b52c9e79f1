/*
 * One class serves three screens. The constructor used sets exactly one of the three fields, and
 * onClick tests them in this order: contact form, temporary password, then new password.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/**
 * Submit of the temporary-password dialog ("enter manually"), of the new-password screen and of the
 * contact form (sent once valid, one request at a time).
 */
class SubmitClickListener implements View.OnClickListener {
    private EnterTemporaryPassword enterTemporaryPassword;
    private EnterNewPassword enterNewPassword;
    private CotactUs cotactUs;

    SubmitClickListener(EnterTemporaryPassword activity) {
        enterTemporaryPassword = activity;
    }

    SubmitClickListener(EnterNewPassword activity) {
        enterNewPassword = activity;
    }

    SubmitClickListener(CotactUs activity) {
        cotactUs = activity;
    }

    @Override
    public void onClick(View v) {
        if (cotactUs != null) {
            // isSubmitting blocks double taps while a request is out. It is set before sending,
            // and this listener never clears it.
            if (!cotactUs.isSubmitting && cotactUs.validateInput()) {
                cotactUs.isSubmitting = true;
                cotactUs.sendContactRequest();
            }
        } else if (enterTemporaryPassword != null) {
            enterTemporaryPassword.showVerifyingState();
        } else if (enterNewPassword.validatePasswords()) {
            enterNewPassword.horizontalProgress.setVisibility(View.VISIBLE);
            enterNewPassword.submitPasswordUpdate();
        }
    }
}
