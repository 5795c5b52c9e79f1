/*
 * encrypt and decrypt share one layout: 16 IV bytes, then the cipher text, Base64 encoded without
 * line breaks.
 */
package com.tornetro.oxigenwallet.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256/CBC for the stored preference strings. The AES key is the SHA-256 of the key text; the
 * IV is written in front of the cipher text, so decrypt needs only the key.
 */
public class EncryptionUtil {

    public static String encrypt(String key, String iv, String value) {
        // null passes through as null; any crypto failure is rethrown as IllegalStateException.
        if (value == null) return null;
        try {
            // The IV text's UTF-8 bytes are cut or zero-padded to 16, so "abc" becomes 3 bytes
            // plus 13 zero bytes, and only the first 16 bytes of a longer text count.
            byte[] ivBytes = Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(ivBytes));
            byte[] enc = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[16 + enc.length];
            System.arraycopy(ivBytes, 0, out, 0, 16);
            System.arraycopy(enc, 0, out, 16, enc.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String key, String value) {
        try {
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Bytes 0–15 are taken as the IV and the rest is decrypted, mirroring encrypt's
            // layout.
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // not written by encrypt (e.g. a value from before encryption): as stored
            return value;
        }
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        // Any key text yields a 32-byte digest, so the key length never depends on the input.
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
    }
}
