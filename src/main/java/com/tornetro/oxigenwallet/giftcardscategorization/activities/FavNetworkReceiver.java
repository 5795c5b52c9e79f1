/*
 * Broadcast receiver that checks connectivity on every broadcast it gets and shows a long toast
 * only when ConnectivityUtils reports no network; a broadcast while the network is up does
 * nothing.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;

/** Tells the user of the favourite cards when the network goes away. */
public class FavNetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityUtils.isNetworkEnabled(context))
            Toast.makeText(context, R.string.error_network_not_available, Toast.LENGTH_LONG).show();
    }
}
