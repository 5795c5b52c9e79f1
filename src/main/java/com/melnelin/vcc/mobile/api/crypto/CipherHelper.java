/*
 * Static helpers wrap the JCE: sha gives digests, hmac gives truncated HMAC-SHA256 tags, and ctr
 * runs DESede in counter mode, where applying it twice restores the input. The instance holds a
 * SecureRandom and requestKey. transformWithIv stores its key, and the instance deriveKey later
 * hashes that key with reply material, so a reply must go through the same instance after its
 * request. Checked crypto exceptions become IllegalStateException.
 */
package com.melnelin.vcc.mobile.api.crypto;

import com.melnelin.vcc.mobile.api.ResponseParser;
import com.melnelin.vcc.mobile.api.core.SessionState;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The API's cryptography: Triple-DES in counter mode (length preserving), HMAC-SHA256 MACs,
 * SHA-2 key derivation, PIN hashing and random codes.
 */
public final class CipherHelper {
    private static final int KEY_SIZE = 24;
    private static final int MAC_SIZE = 8;

    private final SecureRandom random = new SecureRandom();
    /** The key of the last request sent with transformWithIv; replies to it are keyed from it. */
    private byte[] requestKey = new byte[KEY_SIZE];

    private static byte[] sha(String algorithm, byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            for (byte[] part : parts) {
                // Null parts are skipped, so a null salt hashes the same as no salt at all.
                if (part != null) {
                    digest.update(part);
                }
            }
            return digest.digest();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] data, byte[] key, int size) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // A null or empty key is swapped for a 24-byte array, since SecretKeySpec rejects an
            // empty key. The tag is then cut to size bytes.
            mac.init(new SecretKeySpec(key == null || key.length == 0 ? new byte[KEY_SIZE] : key, "HmacSHA256"));
            return Arrays.copyOf(mac.doFinal(data), size);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] ctr(byte[] data, byte[] key, byte[] iv) {
        try {
            // A 24-byte key is used as it is. Any other length, null included, is hashed with
            // SHA-256 and cut to 24 bytes; for example, a 16-byte key becomes the first 24 bytes
            // of its 32-byte digest.
            byte[] desKey = key != null && key.length == KEY_SIZE ? key : Arrays.copyOf(sha("SHA-256", key), KEY_SIZE);
            Cipher cipher = Cipher.getInstance("DESede/CTR/NoPadding");
            // Counter mode XORs a keystream over the data, so the output has the input's length.
            // Only the first 8 bytes of the IV, the DESede block size, are used, and a shorter IV
            // is padded with zeros.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(desKey, "DESede"), new IvParameterSpec(Arrays.copyOf(iv, 8)));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Counter mode: the same call encrypts and decrypts. */
    public static byte[] transform(byte[] data, byte[] key, boolean decrypt) {
        return ctr(data, key, new byte[8]);
    }

    public static byte[] transform(byte[] data, byte[] key) {
        return transform(data, key, false);
    }

    public byte[] encrypt(byte[] data, byte[] key) {
        return transform(data, key, false);
    }

    public byte[] transformWithIv(byte[] data, byte[] key, byte[] iv) {
        // The key is kept by reference, so a later call to deriveKey(byte[], SessionState) is
        // chained to this most recent request.
        requestKey = key;
        return ctr(data, key, iv);
    }

    public static byte[] splice(byte[] data, byte[] key, boolean encrypt) {
        return transform(data, key, !encrypt);
    }

    /** The 8-byte MAC of a message. */
    public static byte[] mix(byte[] data, byte[] key) {
        return hmac(data, key, MAC_SIZE);
    }

    /** The 16-byte MAC of a stored block. */
    public static byte[] computeMac(byte[] data, byte[] key) {
        return hmac(data, key, 16);
    }

    public static byte[] deriveKey(byte[] material, byte[] salt) {
        return Arrays.copyOf(sha("SHA-256", material, salt), KEY_SIZE);
    }

    /** Key material of a reply: a MAC key (first portion) and a cipher key (last portion). */
    public byte[] deriveKey(byte[] replyMaterial, SessionState session) {
        // portion splits the 64-byte SHA-512 output: the first 24 bytes form the MAC key, the last
        // 24 the cipher key, and the 16 bytes between them are left out.
        return sha("SHA-512", requestKey, replyMaterial);
    }

    public static byte[] portion(byte[] material, boolean macKey) {
        // For a 64-byte digest, the cipher key is bytes 40 to 63. Material shorter than 24 bytes
        // pads the MAC key with zeros, but makes the cipher-key range throw.
        return macKey ? Arrays.copyOf(material, KEY_SIZE)
                : Arrays.copyOfRange(material, material.length - KEY_SIZE, material.length);
    }

    /** The session block of a request: a digest of the account, so the server can tell it again. */
    public byte[] encodeSession(SessionState session) {
        // The cast selects the static two-array deriveKey; a bare null would be ambiguous with the
        // SessionState overload. A null account hashes like an empty one.
        return deriveKey(session.currentAccount == null ? new byte[0] : session.currentAccount.getBytes(), (byte[]) null);
    }

    public static byte[] hashPin(byte[] keyHash, String pin) {
        return deriveKey(keyHash, pin == null ? new byte[0] : pin.getBytes());
    }

    public int nextNonce() {
        return random.nextInt();
    }

    private String digits(int count) {
        StringBuilder out = new StringBuilder();
        // The first digit is 1 to 9, so the code has no leading zero; the rest are 0 to 9.
        out.append(1 + random.nextInt(9));
        while (out.length() < count) {
            out.append(random.nextInt(10));
        }
        return out.toString();
    }

    /** A random 12-digit user id. */
    public String createRandomUid() {
        return digits(12);
    }

    /** A 9-digit registration code whose last digit is its Luhn check digit. */
    public String createRegistrationCode() {
        return ResponseParser.appendCheckDigit(digits(8));
    }
}
