/*
 * Reads the typed code from the sign-up dialog's otpField, trimmed, into SignUp.pin, then calls
 * showVerifiedDialog, in the same way VerifyClickListener serves the temporary-password screen.
 */
package com.tornetro.oxigenwallet;

import android.widget.EditText;
import android.view.View;

/** Submit of a typed sign-up OTP. */
class VerifyOtpListener implements View.OnClickListener {
    private final SignUp activity;

    VerifyOtpListener(SignUp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditText field = (EditText) activity.otpDialog.findViewById(R.id.otpField);
        activity.pin = field.getText().toString().trim();
        activity.showVerifiedDialog();
    }
}
