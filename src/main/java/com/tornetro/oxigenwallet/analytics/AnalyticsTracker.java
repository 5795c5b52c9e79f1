/*
 * Sends analytics events and screen views to Firebase Analytics through one process-wide instance
 * that holds the application context. Every event name and every attribute key goes through
 * eventName so it fits Firebase's naming rules. Instance methods need getInstance first; the
 * static map-based methods do nothing until some screen has called it, except the one that takes a
 * Context.
 */
package com.tornetro.oxigenwallet.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * The screens' analytics: events and screen views go to Firebase Analytics. The screens call it
 * under several names (track, trackEvent, logEvent, screen, ...); a value of -1 means "no value".
 */
public class AnalyticsTracker {
    /**
     * Set once by getInstance and never cleared; the first caller's context wins, and the static
     * methods read it.
     */
    private static AnalyticsTracker instance;
    private final Context context;

    private AnalyticsTracker(Context context) {
        // The application context outlives any screen, so keeping it here does not hold on to the
        // screen that asked.
        this.context = context.getApplicationContext();
    }

    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null)
            instance = new AnalyticsTracker(context);
        return instance;
    }

    private static FirebaseAnalytics analytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    private static String eventName(String name) {
        // Replaces every character other than letters, digits and underscore, adds "e_" when the
        // result is empty or starts with a non-letter, and cuts it to 40 characters: "2nd screen"
        // becomes "2nd_screen", then "e_2nd_screen".
        String n = name.replaceAll("[^A-Za-z0-9_]", "_");
        if (n.isEmpty() || !Character.isLetter(n.charAt(0))) n = "e_" + n;
        return n.length() > 40 ? n.substring(0, 40) : n;
    }

    private static Bundle bundle(Map<?, ?> map) {
        Bundle b = new Bundle();
        if (map != null)
            for (Map.Entry<?, ?> e : map.entrySet())
                b.putString(eventName(String.valueOf(e.getKey())), String.valueOf(e.getValue()));
        return b;
    }

    public void trackEvent(String event, int value) {
        Bundle b = new Bundle();
        // -1 sends the event with no value parameter; any other number, zero included, is sent as
        // the value.
        if (value != -1) b.putLong(FirebaseAnalytics.Param.VALUE, value);
        analytics(context).logEvent(eventName(event), b);
    }

    public void trackEvent(String event) {
        trackEvent(event, -1);
    }

    public void track(String event) {
        trackEvent(event, -1);
    }

    public void trackAction(String event, int value) {
        trackEvent(event, value);
    }

    public void logEvent(String event, int value) {
        trackEvent(event, value);
    }

    public void setCounter(String counter, int value) {
        trackEvent(counter, value);
    }

    /** How long a screen was shown, in seconds. */
    public void trackScreenTime(String screen, int seconds) {
        // The event is the screen name plus "_time": "home" with 12 gives event home_time with
        // value 12.
        trackEvent(screen + "_time", seconds);
    }

    public void trackScreen(String screen) {
        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.ITEM_NAME, screen);
        // Screen views are logged as the VIEW_ITEM event, with the screen name as the item name
        // and not passed through eventName.
        analytics(context).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, b);
    }

    public void screen(String screen) {
        trackScreen(screen);
    }

    public void sendScreenView(String screen) {
        trackScreen(screen);
    }

    public void resumeScreen(String screen) {
        trackScreen(screen);
    }

    public void trackScreenView(String screen) {
        trackScreen(screen);
    }

    public static void logEvent(String event, Map<String, ?> attributes) {
        trackEvent(event, attributes);
    }

    public static void logEvent(String event, Map<String, ?> attributes, long value) {
        trackEvent(event, attributes, value);
    }

    public static void trackEvent(String event, Map<String, ?> attributes) {
        if (instance != null)
            analytics(instance.context).logEvent(eventName(event), bundle(attributes));
    }

    public static void trackEvent(String event, Map<String, ?> attributes, long value) {
        if (instance != null) {
            Bundle b = bundle(attributes);
            // Here the value is always added, even -1.
            b.putLong(FirebaseAnalytics.Param.VALUE, value);
            analytics(instance.context).logEvent(eventName(event), b);
        }
    }

    public static void trackEventWithValue(String event, Map<String, ?> attributes, long value) {
        trackEvent(event, attributes, value);
    }

    public static void trackChargedEvent(String event, Map<String, ?> attributes, long value) {
        trackEvent(event, attributes, value);
    }

    public static void trackEvent(Context context, String event, Map<String, ?> attributes) {
        analytics(context).logEvent(eventName(event), bundle(attributes));
    }
}
