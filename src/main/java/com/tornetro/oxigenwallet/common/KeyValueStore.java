/*
 * Keeps values in one static ConcurrentHashMap that lasts until the process ends; put replaces any
 * earlier value for the same key and throws on a null key or value.
 */
package com.tornetro.oxigenwallet.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values that the legacy screens leave for each other in this run of the app (e.g. the last error).
 */
public class KeyValueStore {
    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    public static void put(String key, String value) {
        VALUES.put(key, value);
    }
}
