/*
 * Serves three legacy screens. The constructor used sets exactly one activity field, and
 * onErrorResponse tests them in order, so the last branch assumes VarifyLoginOtp. Each branch
 * hides the progress bar, re-enables the control that screen uses, and reports the same
 * network-error string in that screen's own way: a toast, showToast, or a message to
 * failureHandler.
 */
package com.tornetro.oxigenwallet;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A legacy OTP step did not get through: the progress ends and the network message is shown. */
class VerifyErrorListener implements Response.ErrorListener {
    private EnterPassword enterPassword;
    private EnterTemporaryPassword enterTemporaryPassword;
    private VarifyLoginOtp varifyLoginOtp;

    VerifyErrorListener(EnterPassword activity) {
        enterPassword = activity;
    }

    VerifyErrorListener(EnterTemporaryPassword activity) {
        enterTemporaryPassword = activity;
    }

    VerifyErrorListener(VarifyLoginOtp activity) {
        varifyLoginOtp = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (enterPassword != null) {
            enterPassword.progressBar.setVisibility(View.GONE);
            // The button is enabled again so another forgotten-password request can be made after
            // the failure.
            enterPassword.forgotPasswordButton.setEnabled(true);
            Toast.makeText(enterPassword, enterPassword.getString(R.string.error_network_not_available), Toast.LENGTH_LONG).show();
        } else if (enterTemporaryPassword != null) {
            enterTemporaryPassword.progressBar.setVisibility(View.GONE);
            enterTemporaryPassword.showToast(enterTemporaryPassword.getString(R.string.error_network_not_available));
        } else {
            varifyLoginOtp.progressBar.setVisibility(View.GONE);
            // The input is enabled again here, as VerifySuccessListener does after a reply.
            varifyLoginOtp.otpInput.setEnabled(true);
            // The text goes as msg.obj to failureHandler, the same way VerifySuccessListener
            // reports a rejected code on this screen.
            varifyLoginOtp.failureHandler.obtainMessage(0, varifyLoginOtp.getString(R.string.error_network_not_available)).sendToTarget();
        }
    }
}
