/*
 * Reports whether the device has an active, connected network; no active network at all counts as
 * offline, the same check as DebugLog.isOnline.
 */
package com.tornetro.oxigenwallet.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the legacy screens' error messages.
 */
public class FavouriteErrorListener {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
