/*
 * Reads and writes the user's identity and the opt-out flag in the SDK's preferences file.
 * getInstance builds a new object each time, but all of them share that file, and
 * NetcoreUtils.isOptedOut reads the same optOut key.
 */
package in.netcore.smartechfcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's identity sent with every event, and the opt-out flag, kept in "NetcorePrefsFile".
 */
public class IdentityManager {
    private final SharedPreferences prefs;

    private IdentityManager(Context context) {
        prefs = context.getSharedPreferences("NetcorePrefsFile", Context.MODE_PRIVATE);
    }

    public static IdentityManager getInstance(Context context) {
        return new IdentityManager(context);
    }

    public String getIdentity() {
        // An empty string when no identity has been saved.
        return prefs.getString("identity", "");
    }

    public void saveIdentity(String identity) {
        // commit blocks until the value is written, unlike apply.
        prefs.edit().putString("identity", identity).commit();
    }

    public void setOptOut(boolean optOut) {
        prefs.edit().putBoolean("optOut", optOut).commit();
    }
}
