/*
 * On any broadcast it is registered for, it rebuilds Dashboard's slider from the stored user_name
 * and the current paybackStatus; the intent's content is not read.
 */
package com.tornetro.oxigenwallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tornetro.oxigenwallet.storage.PreferenceStore;

/** Rebuilds the slider with the stored name when the user's details change. */
class MainReceiver extends BroadcastReceiver {
    private final Dashboard dashboard;

    MainReceiver(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        dashboard.setupSlider(PreferenceStore.getInstance(context).getValue("user_name"), dashboard.paybackStatus);
    }
}
