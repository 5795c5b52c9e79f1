/*
 * Both methods pass tag and message unchanged to DebugLog, which writes them at debug level.
 */
package com.tornetro.oxigenwallet.core;

/**
 * Another name of the legacy screens' log (see DebugLog).
 */
public class AppLog {
    public static void log(String tag, String message) {
        DebugLog.log(tag, message);
    }

    public static void debug(String tag, String message) {
        DebugLog.debug(tag, message);
    }
}
