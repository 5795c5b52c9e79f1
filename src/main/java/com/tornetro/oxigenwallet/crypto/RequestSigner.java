/*
 * Static helpers shared by the screens that build legacy service requests. sign reads the client
 * id and the signing key from the key manager. encrypt makes a new random key and vector on each
 * call and remembers them so the reply can be decrypted. The remembered pair belongs to the
 * request encrypted last, so a caller must read getEncryptedText after its own encrypt and before
 * another request is encrypted.
 */
package com.tornetro.oxigenwallet.crypto;

import android.util.Base64;

import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.network.util.KeyManager;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signing and encryption of the legacy "_service" requests.
 * sign: {client id, time stamp, HMAC-SHA256 of time stamp + body under the oxiface key}, which the
 * screens pass to their request as key, timestamp and signature.
 * encrypt: {key, vector, body} with a fresh AES-128/CBC key and vector (Base64); the reply comes
 * back encrypted the same way and decrypt opens it with getEncryptedText (key and vector of the
 * last request).
 */
public class RequestSigner {
    private static final SecureRandom random = new SecureRandom();
    private static String lastKeyAndVector;

    public static String[] sign(String json) {
        // The timestamp is milliseconds since the epoch as decimal text, and that same string is
        // returned and put in front of the body before hashing, so the returned value matches the
        // hashed one.
        String timestamp = String.valueOf(System.currentTimeMillis());
        KeyManager keys = KeyManager.getInstance();
        return new String[]{keys.getClient_id(), timestamp, ApiRequestUtil.encryptedHMAC_256(timestamp + json, keys.getOxiface_key())};
    }

    /**
     * Synchronized like getEncryptedText, so a reader never sees a key from one call paired with a
     * vector from another.
     */
    public static synchronized String[] encrypt(String json) {
        // A 16-byte key gives AES-128, and CBC needs a vector of one block, which is also 16
        // bytes.
        byte[] key = new byte[16], vector = new byte[16];
        random.nextBytes(key);
        random.nextBytes(vector);
        String k = Base64.encodeToString(key, Base64.NO_WRAP), v = Base64.encodeToString(vector, Base64.NO_WRAP);
        // Stored as key:vector, the form decrypt splits on the colon; Base64 text never contains a
        // colon, so the split always gives two parts.
        lastKeyAndVector = k + ":" + v;
        return new String[]{k, v, Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key, vector, json.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP)};
    }

    public static synchronized String getEncryptedText() {
        return lastKeyAndVector;
    }

    /** {key, vector, text} of an encrypted reply, given the "key:vector" of its request. */
    public static String[] decrypt(String encrypted, String keyAndVector) {
        String[] kv = keyAndVector.split(":");
        byte[] plain = cipher(Cipher.DECRYPT_MODE, Base64.decode(kv[0], Base64.NO_WRAP), Base64.decode(kv[1], Base64.NO_WRAP),
                Base64.decode(encrypted.trim(), Base64.NO_WRAP));
        return new String[]{kv[0], kv[1], new String(plain, StandardCharsets.UTF_8)};
    }

    private static byte[] cipher(int mode, byte[] key, byte[] vector, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(vector));
            return c.doFinal(data);
        } catch (Exception e) {
            // Any cipher failure, such as a wrong key or bad padding, is rethrown as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
