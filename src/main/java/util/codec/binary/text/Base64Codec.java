package util.codec.binary.text;

import org.bouncycastle.util.encoders.Base64;

/**
 * Base64 text to bytes.
 */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text);
    }
}
