package com.tornetro.oxigenwallet;

import android.view.View;

/** Submit of the temporary-password dialog ("enter manually") and of the new-password screen. */
class SubmitClickListener implements View.OnClickListener {
    private EnterTemporaryPassword enterTemporaryPassword;
    private EnterNewPassword enterNewPassword;

    SubmitClickListener(EnterTemporaryPassword activity) {
        enterTemporaryPassword = activity;
    }

    SubmitClickListener(EnterNewPassword activity) {
        enterNewPassword = activity;
    }

    @Override
    public void onClick(View v) {
        if (enterTemporaryPassword != null) {
            enterTemporaryPassword.showVerifyingState();
        } else if (enterNewPassword.validatePasswords()) {
            enterNewPassword.horizontalProgress.setVisibility(View.VISIBLE);
            enterNewPassword.submitPasswordUpdate();
        }
    }
}
