/*
 * setContext fills these static fields, and DeviceInfo's, from Build, the Android id and the
 * telephony line number. Nothing here is filled before that call. It takes an Object and casts it,
 * so an argument that is not a Context throws ClassCastException.
 */
package com.melnelin.vcc.mobile.api.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.melnelin.vcc.mobile.api.config.DeviceInfo;

/**
 * What the API reports about the phone: platform, number, and the device id sent in each request.
 */
public final class DeviceInfo2 {
    public static String defaultAddress = "";
    public static String platform = "Android";
    public static String phoneNumber = "";

    private DeviceInfo2() {
    }

    public static void setContext(Object context) {
        Context ctx = (Context) context;
        platform = "Android " + Build.VERSION.RELEASE;
        defaultAddress = Build.MANUFACTURER + " " + Build.MODEL;
        DeviceInfo.deviceModel = Build.MODEL;
        String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Without an Android id, the previous device id stays, and it starts out empty.
        if (androidId != null) {
            DeviceInfo.deviceId = androidId;
        }
        try {
            TelephonyManager telephony = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String number = telephony == null ? null : telephony.getLine1Number();
            phoneNumber = number == null ? "" : number;
        } catch (SecurityException e) {
            phoneNumber = "";
        }
    }
}
