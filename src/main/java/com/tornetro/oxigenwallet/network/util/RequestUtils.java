/*
 * Static helpers that build values for outgoing requests: a local timestamp, a 20-character
 * request ID from a mobile number and the clock, a salted MD5 hex digest of a mobile number, a
 * random digit string, a device identifier and a fixed version string. The methods share no state
 * and can be called in any order.
 */
package com.tornetro.oxigenwallet.network.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RequestUtils {

    public static String getTimeStamp() {
        // Local time with milliseconds and no zone offset, formatted in the default locale.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
    }

    public static String getRequestId(String mdn) {

        // An 11-character number loses its first character; a longer one keeps characters 2 to 12.
        if (mdn.length() == 11)
            mdn = mdn.substring(1);
        else if (mdn.length() > 10)
            mdn = mdn.substring(2, 12);

        try {
            long nTime = System.currentTimeMillis();

            String stdNTime = String.valueOf(nTime);
            String reverseNTime = (new StringBuilder(stdNTime)).reverse().toString();
            // Reversing puts the fastest-changing millisecond digits first, so they survive the
            // cut to 20 characters below. Example: a 10-digit number plus a 13-digit reversed time
            // gives 23 characters, and the first 20 keep the number and the last 10 digits of the
            // time.
            String result = mdn + reverseNTime;

            // Padding with a random number from 1000000000 to 9999999999 only happens when the
            // number was short.
            if (result.length() < 20) {
                long l = (long) Math.floor(Math.random() * 9000000000L) + 1000000000L;
                result += l;
            }

            result = result.substring(0, 20);

            return result;

        } catch (Exception e) {
            return (mdn + System.currentTimeMillis()).substring(0, 20);
        }
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static final String getMD5(String mdn) {
        try {

            // Keeps the last ten characters of a 12- or 13-character number; other lengths pass
            // through unchanged.
            if (mdn.length() == 12)
                mdn = mdn.substring(2, 12);
            else if (mdn.length() == 13)
                mdn = mdn.substring(3, 13);

        } catch (Exception e) {
        }

        String s = "MD5_SALT_PLACEHOLDER" + mdn;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Each byte is masked to 0 to 255 and padded to two hex digits, so 0x0A becomes
                // "0a" and the result is 32 characters. The string is hashed with the platform
                // default charset.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAESKeyForEncryption() {

        // 32 random decimal digits
        SecureRandom secureRandom = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 32; i++)
            key.append(secureRandom.nextInt(10));

        return key.toString();
    }

    public static String getDeviceUniqueID(Context context) {
        String android_id = null;

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null)
            android_id = telephonyManager.getDeviceId();

        // Falls back to ANDROID_ID when the telephony service gives no ID or an empty one; the
        // result can still be null.
        if (android_id == null || android_id.length() == 0) {
            android_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        return android_id;
    }

    public static String getAppVersion() {
        return "|Android*9.4";
    }
}
