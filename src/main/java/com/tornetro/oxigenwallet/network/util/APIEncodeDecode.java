/*
 * Encrypts request payloads with AES in CBC mode under a key that is fetched once and cached, and
 * wraps that key with an embedded RSA public key. encryptAES256 returns a three-slot array: the
 * wrapped key, the Base64 IV and the Base64 ciphertext. decryptAES256 reuses the static iv left by
 * the last encryption, so a reply must be decrypted before the next request is encrypted.
 * generateSaltKey separately hashes its input together with the current time.
 */
package com.tornetro.oxigenwallet.network.util;

import android.util.Base64;

import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * all encryption functionality is here
 */

public class APIEncodeDecode {

    public static final boolean isEncryptionEnabled = true ;

    /**
     * Encryption key is generated once & reused till the app lives
     */
    private static String key;
    //the initialisation vector used for encryption and decryption, generated afresh for each encryption; decryption takes the last one
    private static String iv;

    /**
     * Fetches the key on the first call and caches it for later calls; its UTF-8 bytes must be 16,
     * 24 or 32 long to form a valid AES key.
     */
    public static String getKey() {
        if (key == null) {
            key = RequestUtils.getAESKeyForEncryption();
        }
        return key;
    }

    /**
     * Creates an IV only when none exists yet, so decrypting before any encryption uses a fresh
     * random IV that matches no ciphertext.
     */
    public static String getIv() {
        if (iv == null)
            iv = generateRandomIVKEY(16);
        return iv;
    }


    /**
     * With the flag false, encryption is skipped but the three-slot layout is kept: the plain text
     * goes in slot 2 and the key and IV slots are null.
     */
    public String[] encryptAES256(String plainText,boolean isEncryptionEnabled) throws Exception {
        if(isEncryptionEnabled){
            return encryptAES256(plainText);
        }else {
            return  new String[]{null,null,plainText};
        }
    }

    public static String[] encryptAES256(String plainText) {

        String encryptedText = null;
        String[] encryptedDataArray = new String[3];

        try {
            Cipher objCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

            byte[] keyData = getKey().getBytes("UTF-8");
            byte[] plainData = plainText.getBytes("UTF-8");
            SecretKeySpec keySpec = new SecretKeySpec(keyData, "AES");
            // Storing the new IV in the static field is what lets decryptAES256 reuse it; 16 hex
            // characters give 16 UTF-8 bytes, the AES block size.
            byte[] ivData = (iv = generateRandomIVKEY(16)).getBytes("UTF-8");
            IvParameterSpec ivSpec = new IvParameterSpec(ivData);
            objCipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encryptedData = objCipher.doFinal(plainData);


            encryptedDataArray[0] = encryptRSA(Base64.encodeToString(keyData, Base64.NO_WRAP));
            encryptedDataArray[1] = Base64.encodeToString(ivData, Base64.NO_WRAP);
            LoggerUtil.e("&&&&&&&encryptedText&&&&&", encryptedText = Base64.encodeToString(encryptedData, Base64.NO_WRAP));
            encryptedDataArray[2] = encryptedText;

        } catch (Exception e) {
            // Slots not filled before a failure stay null, and the array is still returned.
            e.printStackTrace();
        }
        return encryptedDataArray;
    }

    public static String decryptAES256(String encryptedText) {

        String decryptedText = "";
        try {
            Cipher objCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

            byte[] keyData = getKey().getBytes("UTF-8");
            SecretKeySpec keySpec = new SecretKeySpec(keyData, "AES");
            byte[] ivData = getIv().getBytes("UTF-8");
            IvParameterSpec ivSpec = new IvParameterSpec(ivData);
            objCipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);


            byte[] decryptedData = objCipher.doFinal(Base64.decode(encryptedText.getBytes("UTF-8"), Base64.NO_WRAP));
            decryptedText = new String(decryptedData, "UTF-8");
            // Surrounding whitespace is trimmed; if any step throws, the method returns the empty
            // string.
            decryptedText = decryptedText.trim();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedText;

    }

    /**
     * Formats 16 random bytes as 32 hex characters and returns the first size of them, or all 32
     * when size exceeds 32; for example, size 16 keeps the characters of the first 8 bytes.
     */
    private static String generateRandomIVKEY(int size) {

        SecureRandom random = new SecureRandom();
        byte bytes[] = new byte[16];
        random.nextBytes(bytes);
        String randomKey;
        String hexString;
        StringBuffer buff;
        buff = new StringBuffer();
        for (byte aByte : bytes) {
            buff.append(String.format("%02x", aByte));
        }
        if (size > buff.toString().length()) {
            hexString = buff.toString();
        } else {
            hexString = buff.toString().substring(0, size);
        }
        randomKey = hexString;
        return randomKey;
    }


    public static String encryptRSA(String str) {
        String encodedKey = null;
        // Base64 X.509 encoding of the RSA public key that wraps the AES key.
        String new_generated_key = "MDwwDQYJKoZIhvcNAQEBBQADKwAwKAIhAIskTyyajEkJUYMXonymid8dx3U2tLegSwedfHdT3KffAgMBAAE=";
        PublicKey publicKey;

        byte[] publicBytes = Base64.decode(new_generated_key, Base64.DEFAULT);
        LoggerUtil.d("WS", "new key is: " + new_generated_key);
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(publicBytes));

            // The value wrapped is the cached key from getKey; if parsing or wrapping fails, the
            // method returns null.
            String key = getKey();
            encodedKey = encodeRSA(publicKey, key);
            LoggerUtil.d("WSA", "encoded key is: " + encodedKey);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedKey;
    }

    public static String encodeRSA(PublicKey publicKey, String data) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        String encryptedString = "";
        try {
            byte[] input = data.getBytes("UTF-8");
            // With no padding, the UTF-8 input must not exceed the modulus length; any failure
            // yields an empty string.
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] cipherText = cipher.doFinal(input);

            encryptedString = Base64.encodeToString(cipherText, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedString;

    }


    public String generateSaltKey(String plaintext) {
        if (plaintext == null) return null;
        String hashtext = null;
        try {
            // Appending the time in milliseconds makes repeated calls with the same input give
            // different hashes.
            plaintext = plaintext + System.currentTimeMillis();
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(plaintext.getBytes(), 0, plaintext.length());
            // Signum 1 keeps the number positive, but leading zero nibbles are dropped, so a
            // digest starting 0x0a gives a hash that starts with "a" and is shorter than 32
            // characters.
            hashtext = new BigInteger(1, m.digest()).toString(16);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hashtext;
    }

}
