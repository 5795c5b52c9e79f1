/*
 * Reports whether a network is connected, the telephony device id and a local IP address. Each
 * falls back to false or "" instead of throwing when the service or information is missing.
 */
package com.tornetro.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network state and device identity for the request headers and bodies.
 */
public class ConnectivityUtils {

    public static boolean isNetworkEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give false; connected does not mean the
        // internet is reachable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The device id of the phone, or "" where the platform withholds it. */
    public static String getImeiNumber(Context context) {
        try {
            // Without permission to read the phone state the platform throws SecurityException,
            // caught below; a null id also becomes "".
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** The first non-loopback address of the device (IPv4 or IPv6 as asked), or "". */
    public static String getIPAddress(boolean useIPv4) {
        try {
            // Interfaces and addresses are walked in the order the system lists them and the first
            // match wins; any exception, including a null list of interfaces, ends in "".
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (addr.isLoopbackAddress()) continue;
                    String sAddr = addr.getHostAddress();
                    // An address counts as IPv4 when its text has no colon.
                    boolean isIPv4 = sAddr.indexOf(':') < 0;
                    if (useIPv4 == isIPv4) {
                        // An IPv6 scope suffix is dropped: "fe80::1%wlan0" gives "fe80::1".
                        int delim = sAddr.indexOf('%');
                        return delim < 0 ? sAddr : sAddr.substring(0, delim);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
