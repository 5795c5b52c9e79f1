/* Stand-in for the Localytics SDK (not served by a registry): no analytics service; the customer
   profile that the app sets is kept in memory for this run. Only the members the app calls. */
package com.localytics.android;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Localytics {
    public enum ProfileScope { APPLICATION, ORGANIZATION }

    private static final Map<String, Object> profile = new ConcurrentHashMap<>();
    private static volatile String customerId, pushRegistrationId;

    private Localytics() {}

    /** Localytics reads its campaign links from the intent; without a service there are none. */
    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void setCustomerId(String id) {
        customerId = id;
    }

    public static void setCustomerFirstName(String name) {
        setProfileAttribute("$first_name", name, ProfileScope.ORGANIZATION);
    }

    public static void setCustomerEmail(String email) {
        setProfileAttribute("$email", email, ProfileScope.ORGANIZATION);
    }

    public static void setProfileAttribute(String name, Object value, ProfileScope scope) {
        if (value == null) profile.remove(scope + "/" + name);
        else profile.put(scope + "/" + name, value);
    }

    public static void setPushRegistrationId(String id) {
        pushRegistrationId = id;
    }
}
