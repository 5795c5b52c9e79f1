/*
 * Static fields set at class load: the model comes from Build, and the id stays empty until
 * DeviceInfo2.setContext supplies a non-null Android id.
 */
package com.melnelin.vcc.mobile.api.config;

import android.os.Build;

/**
 * Device id and model sent in every request's session block.
 */
public final class DeviceInfo {
    public static String deviceId = "";
    public static String deviceModel = Build.MODEL;

    private DeviceInfo() {
    }
}
