/*
 * Holds pushed in-app messages grouped by event name and turns them into system notifications when
 * that event is tracked. add runs the three checks and files an accepted message under its event.
 * onEventTracked, reached through the event manager, takes that event's whole list and posts each
 * message as a notification. The map and lists are concurrent collections, so adding and tracking
 * can run on different threads without extra locking.
 */
package com.evdenor.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.evdenor.manager.utils.CommonUtils;
import com.tornetro.oxigenwallet.R;

import org.json.JSONObject;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-app messages that came in pushes ("iam": event, type, url, title, content, signature). A
 * message is kept only when its type is known, its action URL is this app's ("pio-&lt;appId&gt;://show_iam")
 * and its content's signature verifies under the app's key (setting evdenor_iam_public_key); when
 * its event is tracked it is shown once.
 */
class EvdeNorInAppMessages implements EvdeNorEventManager.EvdeNorEventListener {
    private static final String CHANNEL = "evdenor_iam";
    /**
     * Maps an event name to its waiting messages. optString files a message with no event under
     * the empty string.
     */
    private final Map<String, List<JSONObject>> byEvent = new ConcurrentHashMap<>();

    /** Keeps the message for its event; false when it is refused. */
    boolean add(Context context, JSONObject message) {
        try {
            if (CommonUtils.getIAMViewType(message.getString("type")) == null
                    || !CommonUtils.isValidActionUrl(context, new URI(message.getString("url")))
                    || !CommonUtils.isSignatureValid(context.getString(R.string.evdenor_iam_public_key),
                    message.getString("content"), message.getString("signature"), "RSA", "SHA256withRSA")) {
                return false;
            }
        } catch (Exception e) {
            // A missing field, a malformed URL or a failed check throws here, and that counts as a
            // refusal rather than an error for the caller.
            return false;
        }
        byEvent.computeIfAbsent(message.optString("event"), k -> new CopyOnWriteArrayList<JSONObject>()).add(message);
        return true;
    }

    @Override
    public void onEventTracked(Context context, String event) {
        // remove, not get, is what makes each message show only once: tracking the same event a
        // second time finds nothing.
        List<JSONObject> due = byEvent.remove(event);
        if (due == null) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel must exist before notify on Android 8 and later. Creating one with an id
        // that already exists keeps the existing channel.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        for (JSONObject m : due) {
            // The notification id is the URL's hash, so messages with the same URL replace each
            // other. Tapping any of them opens the app's launch activity.
            manager.notify(m.optString("url").hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(R.drawable.oxigen_logo_notification)
                    .setContentTitle(m.optString("title"))
                    .setContentText(m.optString("content"))
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                    .build());
        }
    }
}
