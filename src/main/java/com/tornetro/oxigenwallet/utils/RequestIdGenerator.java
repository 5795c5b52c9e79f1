/*
 * Makes request ids that only rise within one process. generate takes the digits of
 * RequestUtils.getRequestId, keeps the last 18 of them and moves the result past the previous id
 * held in last. The other methods pass straight through to generate, the system clock,
 * RequestUtils.getTimeStamp or ConnectivityUtils.getImeiNumber.
 */
package com.tornetro.oxigenwallet.utils;

import android.content.Context;

import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.network.util.RequestUtils;

/**
 * Request ids and time stamps of the legacy "_service" requests. A request id is the number of
 * RequestUtils.getRequestId (mobile number then time) cut to the 18 digits that fit a long, so two
 * calls for the same number differ.
 */
public class RequestIdGenerator {
    /**
     * The last id handed out. It lives only in memory, so every new process starts it again from
     * 0.
     */
    private static long last;

    /** A new request id for this mobile number (or session id). */
    public static synchronized long generate(String mdn) {
        // Every non-digit is dropped here. If no digit is left, the parse below throws
        // NumberFormatException.
        String digits = RequestUtils.getRequestId(mdn == null ? "" : mdn).replaceAll("\\D", "");
        // Any 18 decimal digits fit in a long. For example, the 20 digits 12345678901234567890
        // keep 345678901234567890.
        long id = Long.parseLong(digits.substring(Math.max(0, digits.length() - 18)));
        // A value that repeats or goes backwards, such as two calls in the same tick, is replaced
        // by last + 1. The method is synchronized, so this read and the update of last happen as
        // one step.
        if (id <= last) id = last + 1;
        last = id;
        return id;
    }

    public static long generate() {
        return generate("");
    }

    public static long generateRequestId(String mdn) {
        return generate(mdn);
    }

    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    /** The time stamp format of the requests (RequestUtils.getTimeStamp). */
    public static String getTimestamp() {
        return RequestUtils.getTimeStamp();
    }

    public static String getDeviceImei(Context context) {
        return ConnectivityUtils.getImeiNumber(context);
    }

    public static String getImei(Context context) {
        return getDeviceImei(context);
    }
}
