/*
 * Encrypts a UTF-8 message with Blowfish under the UTF-8 bytes of key, with PKCS#7 padding, and
 * returns the ciphertext as hex.
 */
package org.bouncycastle.crypto;

import org.bouncycastle.crypto.engines.BlowfishEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;

/** Blowfish (ECB, PKCS#7 padding, over BouncyCastle) of the legacy "MFCASH" session requests, hex-encoded. */
public class BlowFishEncoderDecoder {
    public static String encryptMessage(String message, String key) throws InvalidCipherTextException {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new BlowfishEngine());
        cipher.init(true, new KeyParameter(key.getBytes(StandardCharsets.UTF_8)));
        byte[] in = message.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int n = cipher.processBytes(in, 0, in.length, out, 0);
        // doFinal writes the padding block, and n counts only the bytes written. A 5-byte message
        // becomes one 8-byte block, which is 16 hex characters, while an 8-byte message gains a
        // whole padding block.
        n += cipher.doFinal(out, n);
        return Hex.toHexString(out, 0, n);
    }
}
