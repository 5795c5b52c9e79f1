/*
 * Process-wide singleton over the private preferences file that holds the registration id and the
 * bound user id. Its constructor reads the API key setting and subscribes the in-app message store
 * to the event manager, so the first getInstance call also wires up in-app messages. trackEvent
 * forwards to that same event manager. The push receiver feeds the store through the inAppMessages
 * field.
 */
package com.evdenor.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Push registration of this install: a device registration id, and the app user bound to it. */
public class EvdeNorManager {
    /** Result extra a push receiver sets to tell the SDK how the push was handled. */
    public static final String PUSH_STATUS = "evdenor_push_status";
    public static final int PUSH_HANDLED_NOTIFICATION = 1;

    private static EvdeNorManager instance;

    private final SharedPreferences prefs;
    private final String apiKey;
    /** The in-app messages received in pushes; they listen to the tracked events. */
    final EvdeNorInAppMessages inAppMessages = new EvdeNorInAppMessages();

    private EvdeNorManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("evdenor_manager", Context.MODE_PRIVATE);
        apiKey = context.getString(com.tornetro.oxigenwallet.R.string.evdenor_api_key);
        EvdeNorEventManager.INSTANCE.registerEvdeNorEventListener(inAppMessages);
    }

    public static synchronized EvdeNorManager getInstance(Context context) {
        // Only the first caller's context is used; contexts passed in later calls are ignored.
        if (instance == null) {
            instance = new EvdeNorManager(context);
        }
        return instance;
    }

    /** Gives this install its registration id once. */
    public void ensureRegistration() {
        // The id is checked before writing so an existing one survives: the random UUID is made
        // only once per stored preferences file.
        if (prefs.getString("registration_id", null) == null) {
            prefs.edit().putString("registration_id", UUID.randomUUID().toString()).commit();
        }
    }

    public void registerUserId(String userId) {
        prefs.edit().putString("user_id", userId).commit();
    }

    /** The user bound to this install's registration, or null before there is one. */
    public String getRegisteredUserId() {
        // A user id stored before ensureRegistration has run is kept, but it stays hidden until a
        // registration id exists.
        if (prefs.getString("registration_id", null) == null) {
            return null;
        }
        return prefs.getString("user_id", null);
    }

    /** The API key ("appId_suffix") this install was set up with: the app's setting evdenor_api_key. */
    public String getAPIKey() {
        // A stored "api_key" overrides the resource value. Nothing in this class writes that key,
        // so otherwise the resource value is returned.
        return prefs.getString("api_key", apiKey);
    }

    /** An event of the app: EvdeNorEventManager hands it to its listeners (the in-app messages it triggers). */
    public void trackEvent(Context context, String event) {
        EvdeNorEventManager.INSTANCE.trackEvent(context, event);
    }
}
