/*
 * Returns one random UUID per install. The first call makes it and stores it in shared
 * preferences, and later calls read it back.
 */
package in.netcore.smartechfcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's push id (GUID): made once per install and kept in "NetcorePrefsFile".
 */
public class DeviceIdProvider {
    private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    public static DeviceIdProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that on a first run two threads cannot each make and store a different id.
     */
    public synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("NetcorePrefsFile", Context.MODE_PRIVATE);
        String guid = prefs.getString("guid", "");
        // An empty stored value counts as no id.
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            // commit writes before returning, so the id survives even if the process dies right
            // after.
            prefs.edit().putString("guid", guid).commit();
        }
        return guid;
    }
}
