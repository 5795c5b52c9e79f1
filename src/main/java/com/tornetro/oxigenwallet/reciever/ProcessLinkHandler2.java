/*
 * Shows the result of the airtime claim on the main thread. A message with what 0 puts the
 * server's message into the form's error text; any other what disables the OK button and shows the
 * done dialog.
 */
package com.tornetro.oxigenwallet.reciever;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import com.tornetro.oxigenwallet.R;

/** Claimed: the done message closes the form; else the server's message under the form. */
class ProcessLinkHandler2 extends Handler {
    private final SendAirtimeReceiverRecharge activity;

    ProcessLinkHandler2(SendAirtimeReceiverRecharge activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        if (msg.what == 0) {
            activity.errorText.setText((String) msg.obj);
            // The form stays open with its OK button still enabled, so another attempt can be sent
            // from it.
            activity.errorText.setVisibility(View.VISIBLE);
            return;
        }
        activity.okButton.setEnabled(false);
        // The dialog text is filled from amountText and the trimmed number field, and rowIndex and
        // the icon go to showSuccessDialog unchanged.
        activity.userSession.showSuccessDialog(activity, activity.getString(R.string.links_airtime_recharged, activity.amountText,
                activity.mobileField.getText().toString().trim()), activity.getString(R.string.links_done), activity.rowIndex, R.drawable.like_popup_icon);
    }
}
