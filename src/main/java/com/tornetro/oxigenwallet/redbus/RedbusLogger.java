/*
 * Sends each message to LoggerUtil.d under the tag "Redbus", and keeps nothing itself.
 */
package com.tornetro.oxigenwallet.redbus;

import com.tornetro.oxigenwallet.utils.LoggerUtil;

/**
 * The debug log of the travel and booking screens.
 */
public class RedbusLogger {

    public static void log(String message) {
        LoggerUtil.d("Redbus", message);
    }
}
