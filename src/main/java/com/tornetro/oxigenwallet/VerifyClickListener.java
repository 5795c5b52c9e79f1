/*
 * Reads the dialog's otpField, trimmed, into the activity's otpValue, then calls
 * showVerifiedState, the same step SuccessHandler takes for a code that arrived by SMS.
 */
package com.tornetro.oxigenwallet;

import android.widget.EditText;
import android.view.View;

/** Submit of a typed temporary password in the dialog. */
class VerifyClickListener implements View.OnClickListener {
    private final EnterTemporaryPassword activity;

    VerifyClickListener(EnterTemporaryPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditText field = (EditText) activity.otpDialog.findViewById(R.id.otpField);
        activity.otpValue = field.getText().toString().trim();
        activity.showVerifiedState();
    }
}
