/*
 * Closes the split-payment screen when the chat order's reply arrives over the app's local
 * broadcast.
 */
package com.tornetro.oxigenwallet.Pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** A chat order's answer from the payment page reached the chat: this split-payment screen is done. */
class NikiReceiver extends BroadcastReceiver {
    private final PayHybridPay activity;

    NikiReceiver(PayHybridPay activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver unregisters itself before finishing, so a later broadcast cannot reach a
        // closing screen.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
        activity.finish();
    }
}
