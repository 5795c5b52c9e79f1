/*
 * Lets code that runs off the main thread show or hide the progress bar of
 * Send_Money_To_Bank_TabHost by sending a message to the main looper.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** The tab screen's progress bar, which its tabs share: 1 shows it, anything else hides it. */
class TabHostHandler extends Handler {
    private final Send_Money_To_Bank_TabHost activity;

    TabHostHandler(Send_Money_To_Bank_TabHost activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // GONE is used rather than INVISIBLE, so the hidden bar takes no room in the layout.
        if (activity.progressBar != null) activity.progressBar.setVisibility(msg.what == 1 ? View.VISIBLE : View.GONE);
    }
}
