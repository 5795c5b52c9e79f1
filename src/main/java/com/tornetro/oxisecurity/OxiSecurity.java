/*
 * Encrypts a string under an RSA public key given as a hex modulus and a hex exponent, and returns
 * the concatenated ciphertexts as one hex string.
 */
package com.tornetro.oxisecurity;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class OxiSecurity {

    /**
     * Splits jvkey into chunks of up to 117 characters. Each chunk is encrypted with RSA PKCS#1
     * v1.5 under the key built from the hex modulus and exponent. The ciphertexts are joined as
     * hex, or "" when any chunk fails. 117 equals 128 - 11, the largest payload for a 1024-bit
     * modulus.
     */
    public String encryption(String jvkey, String modulus, String exponent) {

        int keylen = jvkey.length();
        // Counts the extra chunks. For 250 characters, (250 - 1) / 117 = 2, so the loop runs three
        // times, on [0,117), [117,234) and [234,250). An empty string gives 0 and a single pass
        // that encrypts zero bytes.
        int loop_count = (keylen - 1) / 117;
        System.out.print("oxisecurity");

        int x = 0;
        int y = 117;
        String HexStringFull = "";
        String InputStringOriginal;

        while (x <= loop_count) {
            try {
                // Full 117-character slices are taken while another one fits. The keylen >= 118
                // test sends a string of at most 117 characters straight to the else branch, which
                // takes it whole.
                if (y <= keylen && keylen >= 118) {
                    InputStringOriginal = jvkey.substring(y - 117, y);
                    y = y + 117;
                } else {
                    InputStringOriginal = jvkey.substring(y - 117, keylen);
                }

                BigInteger mod = new BigInteger(modulus, 16);
                BigInteger exp = new BigInteger(exponent, 16);

                RSAPublicKeySpec rsapublicKey = new RSAPublicKeySpec(mod, exp);
                KeyFactory fact = KeyFactory.getInstance("RSA");

                RSAPublicKey pub = (RSAPublicKey) fact.generatePublic(rsapublicKey);
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, pub);
                // getBytes uses the platform default charset, and the slices are counted in
                // characters, not bytes.
                byte[] cipherData = cipher.doFinal(InputStringOriginal.getBytes());
                StringBuffer sb = new StringBuffer(cipherData.length * 2);

                for (int i = 0; i < cipherData.length; i++) {
                    // Each byte becomes two lowercase, zero-padded hex digits; byte 0x0A gives
                    // "0a". A 128-byte ciphertext therefore adds 256 characters.
                    int unsigned = cipherData[i] & 0xFF;
                    if (unsigned < 0x10) {
                        sb.append('0');
                    }
                    sb.append(Integer.toHexString(unsigned));
                }
                String HexStringOutput1 = sb.toString();
                HexStringFull = HexStringFull + HexStringOutput1;
                x++;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            } catch (Throwable t) {
                return "";
            }
        }
        return HexStringFull;
    }
}
