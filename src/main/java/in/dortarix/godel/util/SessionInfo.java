/*
 * One process-wide store of session strings keyed by name, plus a check of the active network.
 */
package in.dortarix.godel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values of the secure browser's session (e.g. the paying bank's image) and the network in use. */
public class SessionInfo {
    private static final SessionInfo instance = new SessionInfo();
    /**
     * ConcurrentHashMap lets threads read and write without a lock, but it rejects null keys and
     * null values with NullPointerException.
     */
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static SessionInfo getInstance() {
        return instance;
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public void setValue(String key, String value) {
        values.put(key, value);
    }

    /** "wifi", "mobile" or "none". */
    public String getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one that is not yet connected, gives none.
        if (info == null || !info.isConnected()) return "none";
        // Only Wi-Fi gets its own label. Every other connected type, such as Ethernet, counts as
        // mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
