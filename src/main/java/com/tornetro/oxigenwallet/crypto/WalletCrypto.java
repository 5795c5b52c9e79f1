/*
 * Thin wrappers over EncryptionUtil that reorder arguments: encrypt passes the key text as both of
 * the first two arguments, and decrypt passes it once.
 */
package com.tornetro.oxigenwallet.crypto;

import com.tornetro.oxigenwallet.utils.EncryptionUtil;

/**
 * Encryption of the values the legacy screens keep or pass on (wallet id, shared links) under a
 * key text: AES as EncryptionUtil does it.
 */
public class WalletCrypto {
    public static String encrypt(String value, String key) {
        return EncryptionUtil.encrypt(key, key, value);
    }

    public static String decrypt(String value, String key) {
        return EncryptionUtil.decrypt(key, value);
    }
}
