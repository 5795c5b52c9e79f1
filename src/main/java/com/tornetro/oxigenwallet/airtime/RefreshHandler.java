/*
 * Stores a balance fetched by RefreshTask in the application object on the main thread; a null
 * balance leaves the stored one as it was.
 */
package com.tornetro.oxigenwallet.airtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.tornetro.oxigenwallet.ApplicationClass;

/** The fetched balance is the app's. */
class RefreshHandler extends Handler {
    private final AskUploadMetaData activity;

    RefreshHandler(AskUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj != null)
            ((ApplicationClass) activity.getApplicationContext()).setWalletBalance((String) msg.obj);
    }
}
