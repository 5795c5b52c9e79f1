/*
 * Logging wrappers around android.util.Log that forward a message only when the debug flag is true
 * and both tag and message are non-null, which avoids Log failing on null arguments.
 */
package com.tornetro.oxigenwallet.utils;

import android.util.Log;

public class LoggerUtil {

    /**
     * Static and unset here, so it starts false.
     */
    private static boolean isDebugOn;

    public static void e(String tag, String message) {
        if (isDebugOn && tag != null && message != null) {
            Log.e(tag, message);
        }
    }

    public static void v(String tag, String message) {
        if (isDebugOn && tag != null && message != null) {
            Log.v(tag, message);
        }
    }

    public static void d(String tag, String message) {
        if (isDebugOn && tag != null && message != null) {
            Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (isDebugOn && tag != null && message != null) {
            Log.i(tag, message);
        }
    }
}
