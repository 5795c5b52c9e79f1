/*
 * Encodes bytes as single-line Base64 with the platform encoder.
 */
package com.tornetro.oxigenwallet.kyc;

/**
 * Base64 text of the e-KYC blocks (PID, session key, HMAC), without line breaks.
 */
public class Base64 {

    public static StringBuffer encode(byte[] data) {
        // NO_WRAP leaves out line breaks; the text comes back in a new StringBuffer.
        return new StringBuffer(android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP));
    }
}
