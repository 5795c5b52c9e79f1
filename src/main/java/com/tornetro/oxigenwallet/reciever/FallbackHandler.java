/*
 * Takes the balance fetched by BackgroundTask on the main thread and stores it app-wide.
 */
package com.tornetro.oxigenwallet.reciever;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import com.tornetro.oxigenwallet.ApplicationClass;

/** The fetched balance is the app's. */
class FallbackHandler extends Handler {
    private final SendAirtimeReceiverRecharge activity;

    FallbackHandler(SendAirtimeReceiverRecharge activity) {
        // Bound to the main looper so the progress bar can be touched from here.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress bar is hidden whatever the outcome.
        activity.progressBar.setVisibility(View.GONE);
        // A null balance leaves the app's stored balance unchanged.
        if (msg.obj != null)
            ((ApplicationClass) activity.getApplicationContext()).setWalletBalance((String) msg.obj);
    }
}
