/*
 * Forwards a message to DebugLog.print under the fixed tag "ConsoleLog", so legacy calls share the
 * app's log.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;

/** One-line console log of the legacy screens, into the app's DebugLog. */
public class ConsoleLog {
    public static void print(String message) {
        DebugLog.print("ConsoleLog", message);
    }
}
