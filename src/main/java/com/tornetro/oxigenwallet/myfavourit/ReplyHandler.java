/*
 * Shared UI-thread handler for CommandTask replies; the named subclasses differ only in which task
 * posts to them.
 */
package com.tornetro.oxigenwallet.myfavourit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The reply of one of the favourite's legacy commands (code, message): the progress goes, the server's message shows. */
class ReplyHandler extends Handler {
    /**
     * Subclasses reach the activity through this field.
     */
    final MyFavrouteReview activity;

    ReplyHandler(MyFavrouteReview activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideProgressDialog();
        String[] reply = (String[]) msg.obj;
        // Success only when there are at least two fields and the first is "0"; then the second
        // field is shown as a message.
        if (reply.length > 1 && "0".equals(reply[0])) {
            activity.requestHelper.showMessage(activity, reply[1]);
        } else {
            // Any other reply shows its last field as an error; for {"-1", "No network"} that is
            // "No network", and a one-field reply shows its only field.
            activity.requestHelper.showErrorDialog(activity, reply[reply.length - 1]);
        }
    }
}
