/*
 * Stand-in for the Localytics SDK (not served by any registry): only the members the app calls.
 * It keeps the customer profile and the push registration id in memory, where nothing is sent.
 */
package com.localytics.android;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Localytics {
    public enum ProfileScope { APPLICATION, ORGANIZATION }

    private static final Map<String, Object> profile = new ConcurrentHashMap<>();
    private static volatile String pushRegistrationId;

    private Localytics() {}

    public static void setCustomerId(String id) {
        put("customer_id", id);
    }

    public static void setCustomerFirstName(String name) {
        put("first_name", name);
    }

    public static void setCustomerEmail(String email) {
        put("email", email);
    }

    public static void setProfileAttribute(String name, String value, ProfileScope scope) {
        put(scope + ":" + name, value);
    }

    public static void setProfileAttribute(String name, long value, ProfileScope scope) {
        put(scope + ":" + name, value);
    }

    public static void setPushRegistrationId(String id) {
        pushRegistrationId = id;
    }

    /** Push-open tracking: the stand-in has no pushes to track. */
    public static void onNewIntent(Activity activity, Intent intent) {
    }

    private static void put(String key, Object value) {
        if (value == null) profile.remove(key);
        else profile.put(key, value);
    }
}
