/*
 * Stores the balance text fetched by the send thread in the application object on the main looper;
 * a null result leaves the stored balance unchanged.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.tornetro.oxigenwallet.ApplicationClass;

/** The fetched balance is the app's. */
class SendHandler extends Handler {
    private final GiftUploadMetaData activity;

    SendHandler(GiftUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null)
            ((ApplicationClass) activity.getApplicationContext()).setWalletBalance((String) msg.obj);
    }
}
