/*
 * Holds one fixed byte array built from a string in the platform's default charset.
 */
package com.melnelin.vcc.mobile.api.config;

/**
 * The key of the store that is readable before login.
 */
public final class CipherKeys {
    public static final byte[] key = "melnelin.vcc.local.store".getBytes();

    private CipherKeys() {
    }
}
