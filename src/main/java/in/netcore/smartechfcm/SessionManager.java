/*
 * Tracks app session state, partly in static fields set from outside and partly in shared
 * preferences. getInstance keeps one object bound to the application context, and the activity
 * callbacks write the current screen and the pause time. onActivityResumed also records the
 * pending event when setTracking(true) was called before it.
 */
package in.netcore.smartechfcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Session state of the SDK: the screen in front, whether the app is in the foreground and the event
 * that track() is sending; a resumed screen is recorded with the pending event, if any.
 */
public class SessionManager {
    private static SessionManager instance;
    public static int activityCount;
    private static boolean foreground, firstRun, returningRun, tracking;
    private static int eventId;
    private static String eventName = "", payload = "";

    private final SharedPreferences prefs;

    private SessionManager(Context context) {
        prefs = context.getSharedPreferences("NetcorePrefsFile", Context.MODE_PRIVATE);
    }

    public static synchronized SessionManager getInstance(Context context) {
        // The application context is kept instead of the caller's, so no activity is held beyond
        // its life.
        if (instance == null)
            instance = new SessionManager(context.getApplicationContext());
        return instance;
    }

    public static String getUserAgent(Context context) {
        // The format is package (Android release; model).
        return context.getPackageName() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public void onActivityCreated(Activity activity) {
        prefs.edit().putString("created_screen", activity.getClass().getName()).apply();
    }

    public void onActivityResumed(Activity activity, boolean isTrackEvent) {
        SharedPreferences.Editor editor = prefs.edit();
        // A null activity still lets the pending event be recorded.
        if (activity != null)
            editor.putString("screen", activity.getClass().getName());
        // Only the first resume after setTracking(true) records the event, because the flag is
        // cleared here.
        if (tracking) {
            // Stores the event name for a tracked event, and otherwise the numeric event id as
            // text.
            editor.putString("last_event", isTrackEvent ? eventName : String.valueOf(eventId));
            editor.putBoolean("first_run", firstRun).putBoolean("returning_run", returningRun);
            tracking = false;
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    public void onActivityPaused(Activity activity) {
        // The time of the last pause, in epoch milliseconds.
        prefs.edit().putLong("paused_at", System.currentTimeMillis()).apply();
    }

    public static boolean isForeground() {
        return foreground;
    }

    public static void setForeground(boolean foreground) {
        SessionManager.foreground = foreground;
    }

    public static void setFirstRun(boolean firstRun) {
        SessionManager.firstRun = firstRun;
    }

    public static void setReturningRun(boolean returningRun) {
        SessionManager.returningRun = returningRun;
    }

    public static void setTracking(boolean tracking) {
        SessionManager.tracking = tracking;
    }

    public static void setEventId(int eventId) {
        SessionManager.eventId = eventId;
    }

    public static void setEventName(String eventName) {
        SessionManager.eventName = eventName;
    }

    public static void setPayload(String payload) {
        SessionManager.payload = payload;
    }
}
