package com.tornetro.oxigenwallet.kyc;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Builds encrypted payloads. Data is encrypted with AES-256-GCM under a session key, and RSA uses
 * the public key of an X.509 certificate read from assets.
 */
final public class Encrypter{

    static {
        // Registers Bouncy Castle when the class loads, because every getInstance call below names
        // it as the provider.
        Security.addProvider(new BouncyCastleProvider());
    }

    //Security algorithms
    private static final String SECURITY_PROVIDER = BouncyCastleProvider.PROVIDER_NAME;
    private static final String JCE_PROVIDER = BouncyCastleProvider.PROVIDER_NAME;
    private static final String ASYMMETRIC_ALGO = "RSA/ECB/PKCS1Padding";
    private static final int SYMMETRIC_KEY_SIZE = 256;

    //Size of the hash, should be same the digestLength that is returned by the used hashing algo
    private int HMAC_SIZE=32;
    private Date certExpiryDate;
    //The context of the application module from which this class is called
    private Context mContext;
    //The public key that will be used to encrypt the session key generated
    private PublicKey publicKey;
    InputStream inputStream=null;

    // AES_KEY_SIZE_BITS is 256 bits = 32 bytes.
    public static final int AES_KEY_SIZE_BITS = 256;

    // IV_SIZE_BITS is 96 bits = 12 bytes.
    public static final int IV_SIZE_BITS = 96;

    // AAD is 128 bits = 16 bytes.
    public static final int AAD_SIZE_BITS = 128;

    // AUTH_TAG_SIZE_BITS is 128 bits = 16 bytes.
    public static final int AUTH_TAG_SIZE_BITS = 128;

    // CERTIFICATE TYPE
    private static final String CERTIFICATE_TYPE = "X.509";

    // Algorithm to be used for hashing
    private String algorithm="SHA-256";

    /**
     * Constructor to initialize the public key from provided raw certificate.
     * @param context
     * @param publicKeyFile The raw certificate file name in assets
     * @throws RuntimeException as logged from the subfunctions
     */

    public Encrypter (Context context, String publicKeyFile){

        try {
            AssetManager assetManager = context.getAssets();
            try {
                inputStream = assetManager.open(publicKeyFile);
            } catch (IOException e) {

            }

            // Any failure to read or parse the certificate ends in the RuntimeException below.
            CertificateFactory certificateFactory = CertificateFactory.getInstance(CERTIFICATE_TYPE, JCE_PROVIDER);
            X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(inputStream);
            publicKey = certificate.getPublicKey();
            // The expiry date is kept for getCertificateIdentifier.
            certExpiryDate = certificate.getNotAfter();
        } catch (Exception e){
            e.printStackTrace();

            throw new RuntimeException("Could not intialize encryption module", e);
        }
    }

    /**
     * Used to generate a new symmetric session key for the encryption of the
     * request payload.
     * @return the session key generated
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     */

    byte[] generateSessionKey() throws NoSuchAlgorithmException, NoSuchProviderException
    {
        // Each call returns a new random 256-bit AES key as 32 raw bytes.
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", SECURITY_PROVIDER);
        keyGenerator.init(SYMMETRIC_KEY_SIZE);
        Key tempKey = keyGenerator.generateKey();
        return tempKey.getEncoded();
    }

    /**
     * This is the orchestrator of the actual encryption process. The payload is encrypted
     * with the session key and the header bytes are prepended to it
     * @param payload The raw data that needs to be encrypted
     * @param sessionKey The key that is to be used for the encryption process
     * @param header This is the header that is prefixed to the final encrypted data; its last bytes also give the IV and AAD
     * @return The encrypted dataset
     * @throws Exception
     * @throws InvalidCipherTextException
     */

    public byte[] encrypt (byte[] payload, byte[] sessionKey, String header) throws IllegalStateException, InvalidCipherTextException, Exception {

        // The IV is the last 12 bytes and the AAD the last 16 bytes of the header's UTF-8
        // encoding, so the header must encode to at least 16 bytes. The header is sent ahead of
        // the ciphertext, so the same IV and AAD can be derived again on decryption.
        byte[] iv = generateIv(header);
        byte[] aad = generateAad(header);

        byte[] encryptedData = encryptDecryptUsingSessionKey(true, sessionKey, iv, aad, payload);
        byte[] headerArray = header.getBytes("UTF-8");

        // The layout is the header bytes, then the ciphertext with the 16-byte GCM tag at its end.
        // For example, a 20-byte header and a 100-byte payload give 20 + 116 = 136 bytes.
        byte[] finalData= new byte[encryptedData.length+headerArray.length];
        System.arraycopy(headerArray, 0, finalData, 0, headerArray.length);
        System.arraycopy(encryptedData, 0, finalData, headerArray.length, encryptedData.length);
        return finalData;
    }

    /**
     * Encrypts the passed data with the certificate's public key
     * @param payload
     * @return encrypted data as byte array
     * @throws IOException
     * @throws GeneralSecurityException
     */

    public byte[] encryptUsingPublicKey(byte[] payload) throws IOException, GeneralSecurityException {

        byte[] encryptedHash = null;

        // PKCS#1 v1.5 padding limits the payload to the key size in bytes minus 11, for example
        // 245 bytes for a 2048-bit key. A 32-byte session key fits.
        Cipher publicKeyCipher = Cipher.getInstance(ASYMMETRIC_ALGO, SECURITY_PROVIDER);
        publicKeyCipher.init(Cipher.ENCRYPT_MODE, publicKey);

        encryptedHash = publicKeyCipher.doFinal(payload);
        return encryptedHash;
    }

    /**
     * Method to get the current certificate expiry date
     * @return String The identifier that is expected to be passed in payload header
     */
    public String getCertificateIdentifier(){
        // The identifier is the certificate's notAfter date in GMT as eight digits in yyyyMMdd
        // order.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return  (dateFormat.format(certExpiryDate));
    }


    /**
     * Add the passed array of bytes to generate a hash via the SHA-256 algorithm
     * @param data The payload that is to be hashed
     * @return Byte array representing the calculated digest
     * @throws Exception
     */

    public byte[] generateHash(byte[] data) throws Exception {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm, SECURITY_PROVIDER);
            messageDigest.reset();
            // Records the digest length, which is 32 for SHA-256.
            HMAC_SIZE = messageDigest.getDigestLength();
            return messageDigest.digest(data);
        }
        catch (GeneralSecurityException e) {
            // Any provider or algorithm error becomes a plain Exception without the original
            // cause.
            throw new Exception("SHA-256 Hashing algorithm not available");
        }
    }

    /**
     * Gets the current date time in prescribed format
     * @return PrescribedISOString as per the timezone
     */

    String getCurrentISOTimeInUTF8(){

        // Uses the device's default time zone and adds no zone suffix.
        Date date = new Date();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm:ss");
        String reportDate = df1.format(date);
        String reportTime = df2.format(date);
        return reportDate + "T" + reportTime;
    }

    // takes the last 96 bits of the header as IV.
    public byte[] generateIv(String headerShaHash) throws UnsupportedEncodingException {
        return getLastBits(headerShaHash, 12);
    }

    // takes the last 128 bits of the header as AAD.
    public byte[] generateAad(String headerShaHash) throws UnsupportedEncodingException {
        return getLastBits(headerShaHash, 16);
    }

    /**
     * Returns the last sizeInBytes bytes of the UTF-8 encoding, and copyOfRange throws when the
     * string encodes to fewer bytes. For example, a 64-character hex hash gives bytes 52 to 63 as
     * the IV and 48 to 63 as the AAD.
     */
    public byte[] getLastBits(String headerShaHash, int sizeInBytes) throws UnsupportedEncodingException {
        byte[] headerShaBytes = headerShaHash.getBytes("UTF-8");
        return Arrays.copyOfRange(headerShaBytes, headerShaBytes.length - sizeInBytes, headerShaBytes.length);
    }

    /**
     * This method is used to perform encryption/decryption of the payload
     * using the desired session key.
     * @param isForEncryption true perform encryption, false to perform decryption
     * @param sessionKey The key that is to be used for the encryption process
     * @param iv The Initialization vector
     * @param aad This is the Additional Authentication Data
     * @param input raw byte array to be encrypted
     * @return Encrypted dataset as a byte array
     * @throws IllegalStateException
     * @throws InvalidCipherTextException
     */
    public byte[] encryptDecryptUsingSessionKey(boolean isForEncryption, byte[] sessionKey, byte[] iv, byte[] aad, byte input[]) throws IllegalStateException, InvalidCipherTextException
    {
        AEADParameters parameters =
                new AEADParameters(new KeyParameter(sessionKey), AUTH_TAG_SIZE_BITS, iv, aad);

        // The output size includes the tag, so encryption yields the input length plus 16 and
        // decryption the input length minus 16.
        GCMBlockCipher blockCipher = new GCMBlockCipher(new AESEngine());
        blockCipher.init(isForEncryption, parameters);

        // Allocate and initialize a byte array for output
        byte[] output = new byte[blockCipher.getOutputSize(input.length)];

        int processLength = blockCipher.processBytes(input, 0, input.length, output, 0);

        // doFinal appends the tag when encrypting and checks it when decrypting, throwing
        // InvalidCipherTextException on a mismatch.
        blockCipher.doFinal(output, processLength);

        return output;
    }
}
