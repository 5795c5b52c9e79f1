/*
 * The cancel handler shared by the three password screens. It resets the pending OTP type, returns
 * to Login_Signup and closes the current screen.
 */
package com.tornetro.oxigenwallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** The action bar's cancel of the legacy password screens: back to the mobile-number screen. */
class CancelClickListener implements View.OnClickListener {
    private final Activity activity;

    CancelClickListener(EnterPassword activity) {
        this.activity = activity;
    }

    CancelClickListener(EnterTemporaryPassword activity) {
        this.activity = activity;
    }

    CancelClickListener(EnterNewPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cleared so that the static pending OTP type no longer refers to the abandoned flow.
        SmsIncomingReciver.pendingOtpType = 0;
        Intent intent = new Intent(activity, Login_Signup.class);
        // CLEAR_TOP removes the screens above a Login_Signup already in the task, so the password
        // screens are not left on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
