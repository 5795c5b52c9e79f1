/*
 * Keeps SDK data as strings in one shared preferences file: a JSON array of received
 * notifications, newest first and capped at 100, plus the token, the identity and a queue of
 * unsent requests. Each change reads the stored value, edits it and writes it back with commit.
 * The synchronized methods serialize that only among callers sharing one instance.
 */
package in.netcore.smartechfcm;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the SDK keeps on the device: received notifications (newest first), the push token, the
 * identity and the requests that could not be sent ("url|||data" entries joined by "///").
 * Registration creates it before its context is attached, so the preferences are opened on use.
 */
public class NotificationStore {
    private final Context context;

    public NotificationStore(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("NetcoreNotificationStore", Context.MODE_PRIVATE);
    }

    public synchronized void add(JSONObject notification) {
        // The new notification goes in front and at most 99 older ones follow, so the list never
        // exceeds 100 and the oldest drop off.
        JSONArray all = getRecent(Integer.MAX_VALUE);
        JSONArray updated = new JSONArray().put(notification);
        for (int i = 0; i < all.length() && i < 99; i++)
            updated.put(all.opt(i));
        prefs().edit().putString("notifications", updated.toString()).commit();
    }

    public synchronized JSONArray getRecent(int size) {
        JSONArray recent = new JSONArray();
        try {
            // An absent key reads as an empty array.
            JSONArray all = new JSONArray(prefs().getString("notifications", "[]"));
            for (int i = 0; i < all.length() && i < size; i++)
                recent.put(all.get(i));
        } catch (JSONException e) {
            // Corrupt stored text is logged and yields whatever was copied so far, often an empty
            // array. add or markOpened would then write that result back over the stored list.
            e.printStackTrace();
        }
        return recent;
    }

    public synchronized void markOpened(String trid) {
        JSONArray all = getRecent(Integer.MAX_VALUE);
        for (int i = 0; i < all.length(); i++) {
            JSONObject n = all.optJSONObject(i);
            // Every stored notification with this trid is marked, not just the first. An unknown
            // trid changes nothing, but the list is still rewritten.
            if (n != null && n.optString("trid").equals(trid)) {
                try {
                    n.put("status", "opened");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        prefs().edit().putString("notifications", all.toString()).commit();
    }

    public void saveToken(String token) {
        prefs().edit().putString("token", token).commit();
    }

    public void storePushToken(String token) {
        // Writes to the same key as saveToken.
        saveToken(token);
    }

    public void storeIdentity(String identity) {
        prefs().edit().putString("identity", identity).commit();
    }

    public synchronized String getPendingRequests() {
        return prefs().getString("pending", "");
    }

    public synchronized void savePendingRequest(String url, String data) {
        String pending = getPendingRequests();
        // For example, url u and data d make u|||d, and a second entry is joined on as
        // u|||d///v|||e.
        String entry = url + "|||" + data;
        prefs().edit().putString("pending", pending.isEmpty() ? entry : pending + "///" + entry).commit();
    }

    public synchronized void removePendingRequest(String url) {
        StringBuilder kept = new StringBuilder();
        // An empty queue splits into one empty string, which is skipped. Every entry whose url
        // equals the given one is dropped: removing a from a|||1///b|||2///a|||3 leaves b|||2.
        for (String packet : getPendingRequests().split("///")) {
            if (packet.isEmpty() || packet.startsWith(url + "|||"))
                continue;
            if (kept.length() > 0)
                kept.append("///");
            kept.append(packet);
        }
        prefs().edit().putString("pending", kept.toString()).commit();
    }
}
