/*
 * On the main thread, stores the contact name found by the lookup thread and shows it in the
 * friend name label. A null result, meaning no contact matched, leaves both the stored name and
 * the label unchanged.
 */
package com.tornetro.oxigenwallet.airtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;
import com.tornetro.oxigenwallet.R;

/** Shows the contact's name of the asked number. */
class ContactHandler extends Handler {
    private final AskUploadMetaData activity;

    ContactHandler(AskUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null) {
            activity.userName = (String) msg.obj;
            ((TextView) activity.findViewById(R.id.friendName)).setText(activity.userName);
        }
    }
}
