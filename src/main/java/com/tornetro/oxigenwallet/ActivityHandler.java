/*
 * A main-thread handler that finishes WalletCompletionActivity's profile update. For every message
 * it first ends the busy state: the spinner is hidden and OK is re-enabled. It then reads the
 * activity's response array, where element 0 equal to "0" means success and element 1 holds the
 * server's message.
 */
package com.tornetro.oxigenwallet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/** The profile update came back: on to the dashboard; otherwise its message. */
class ActivityHandler extends Handler {
    private final WalletCompletionActivity activity;

    ActivityHandler(WalletCompletionActivity activity) {
        // Bound to the main looper, so the views can be changed even when the message is sent from
        // a worker thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        activity.okButton.setEnabled(true);
        String[] response = activity.response;
        if (response != null && response.length > 0 && "0".equals(response[0])) {
            activity.saveUserMdn();
            activity.finishAndNavigate();
        } else {
            // A null or one-element reply falls back to the generic network-error string.
            String message = response != null && response.length > 1 ? response[1] : activity.getString(R.string.error_network_not_available);
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
