/*
 * One mutable static int, starting at 1, shared by all callers.
 */
package com.melnelin.vcc.mobile.api.core;

/**
 * The card server's id (the major version given to the API).
 */
public final class ServerConfig {
    public static int serverId = 1;

    private ServerConfig() {
    }
}
