/*
 * Parses the reply once, up front, into code, message and transactionNo, then branches on which
 * constructor set its activity field. code starts as "-1", so a reply that fails to parse falls
 * into each branch's failure path with an empty message. A code of "0" moves the flow on. The
 * password screen arms the SMS receiver and opens EnterTemporaryPassword; the temporary-password
 * screen passes the code to EnterNewPassword and finishes; the binding screen saves the number in
 * three stores before leaving. Any other code is reported on the screen that asked.
 */
package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.tornetro.oxigenwallet.storage.PreferenceStore;

import org.json.JSONObject;

/**
 * Replies of the legacy OTP steps: the forgotten-password OTP of the password screen (on to the
 * temporary password), the temporary password itself (on to the new password) and the device
 * binding OTP (signed in: on to the dashboard, or to the notification of a link).
 */
class VerifySuccessListener implements Response.Listener<String> {
    private EnterPassword enterPassword;
    private EnterTemporaryPassword enterTemporaryPassword;
    private VarifyLoginOtp varifyLoginOtp;
    /**
     * Set only by the binding constructor: the number that is saved once the OTP is accepted.
     */
    private String mdn;
    /**
     * The intent that launched the binding screen; its Link extra decides where a successful
     * binding goes.
     */
    private Intent launchIntent;

    VerifySuccessListener(EnterPassword activity) {
        enterPassword = activity;
    }

    VerifySuccessListener(EnterTemporaryPassword activity) {
        enterTemporaryPassword = activity;
    }

    VerifySuccessListener(VarifyLoginOtp activity, String mdn, Intent launchIntent) {
        varifyLoginOtp = activity;
        this.mdn = mdn;
        this.launchIntent = launchIntent;
    }

    @Override
    public void onResponse(String response) {
        // Stays "-1" when parsing fails before host_code is read, a value no branch treats as
        // success.
        String code = "-1";
        String message = "";
        String transactionNo = "";
        try {
            JSONObject serviceResponse = new JSONObject(response).getJSONObject("service_response");
            JSONObject info = serviceResponse.getJSONObject("response_info");
            // A missing host_code also gives "-1" through the fallback.
            code = info.optString("host_code", "-1");
            message = info.optString("host_description");
            // transaction_info is optional; without it, transactionNo stays empty and the next
            // screen gets "" as transNumber.
            JSONObject txn = serviceResponse.optJSONObject("transaction_info");
            if (txn != null) transactionNo = txn.optString("transaction_no");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (enterPassword != null) {
            enterPassword.progressBar.setVisibility(View.GONE);
            // The button is enabled again on both outcomes, so another request can be made.
            enterPassword.forgotPasswordButton.setEnabled(true);
            if ("0".equals(code)) {
                // Arms SmsIncomingReciver for the temporary password before the next screen
                // starts, the same value SuccessListener sets after a resend.
                SmsIncomingReciver.pendingOtpType = 2;
                Intent intent = new Intent(enterPassword, EnterTemporaryPassword.class);
                intent.putExtra("MobileNo", enterPassword.getIntent().getStringExtra("MobileNo"));
                intent.putExtra("transNumber", transactionNo);
                intent.putExtra("isSmsWallet", enterPassword.isSmsWallet);
                enterPassword.startActivity(intent);
            } else {
                Toast.makeText(enterPassword, message, Toast.LENGTH_LONG).show();
            }
        } else if (enterTemporaryPassword != null) {
            enterTemporaryPassword.progressBar.setVisibility(View.GONE);
            if ("0".equals(code)) {
                Intent intent = new Intent(enterTemporaryPassword, EnterNewPassword.class);
                intent.putExtra("MobileNo", enterTemporaryPassword.getIntent().getStringExtra("MobileNo"));
                // The code just accepted is passed on as VerificationCode, together with the
                // transaction number this screen was given.
                intent.putExtra("VerificationCode", enterTemporaryPassword.otpValue);
                intent.putExtra("transNumber", enterTemporaryPassword.transactionNumber);
                intent.putExtra("isSmsWallet", enterTemporaryPassword.smsWallet);
                enterTemporaryPassword.startActivity(intent);
                // Finishing removes this screen, so Back from the new-password screen skips it.
                enterTemporaryPassword.finish();
            } else {
                enterTemporaryPassword.showToast(message);
            }
        } else {
            varifyLoginOtp.progressBar.setVisibility(View.GONE);
            varifyLoginOtp.otpInput.setEnabled(true);
            if ("0".equals(code)) {
                varifyLoginOtp.mdn = mdn;
                varifyLoginOtp.saveMdnToPreferences();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(varifyLoginOtp).edit();
                editor.putString("MobileNo", mdn);
                editor.putBoolean("logoutFlag", true);
                // commit rather than apply, so MobileNo and logoutFlag are written before the next
                // screen starts.
                editor.commit();
                // the session's number, where the older screens read it (as EnterPassword keeps it for a bound device)
                PreferenceStore.getInstance(varifyLoginOtp).putString("MobileNo", mdn);
                // The success message is posted to responseHandler before the activity finishes.
                varifyLoginOtp.responseHandler.obtainMessage(0, message).sendToTarget();
                String link = launchIntent.getStringExtra("Link");
                Intent intent;
                // A null Link, or the word "flag" in any case, means there is no link; for
                // example, Link "FLAG" goes to the Dashboard.
                if (link != null && !link.equalsIgnoreCase("flag")) {
                    intent = new Intent(varifyLoginOtp, Notification.class);
                    intent.putExtra("Link", link);
                } else {
                    intent = new Intent(varifyLoginOtp, Dashboard.class);
                }
                // CLEAR_TOP drops any screens above an existing target, so Back does not return to
                // the OTP step.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                varifyLoginOtp.startActivity(intent);
                varifyLoginOtp.finish();
            } else {
                // A rejected code goes to failureHandler with host_description, which is empty if
                // the reply did not parse.
                varifyLoginOtp.failureHandler.obtainMessage(0, message).sendToTarget();
            }
        }
    }
}
