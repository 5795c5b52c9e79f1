/*
 * Static entry points that record app events in SharedPreferences and hand them to the
 * Registration JobIntentService as intents. register saves the app id, hooks activity lifecycle
 * callbacks into SessionManager once per process, then runs registerSession and trackFirstRun.
 * Most event methods first write fields such as eventid, tx and payload into NetcorePrefsFile, and
 * a private send helper then reads them back into intent extras, so the write must come before the
 * send. The send helpers skip work when NetcoreUtils reports opt-out or state 1, except that the
 * register action is still sent in state 1.
 */
package in.netcore.smartechfcm;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.JobIntentService;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetcoreSDK {

    /**
     * Every enqueueWork call in this class passes this same id, so all work goes to Registration
     * under one job id.
     */
    private static int jobId = 1000;//Job-ID must be unique across your whole app.
    /**
     * Starts empty, is set by register, and is read by registerSession, login, profile, logout and
     * the send helpers; track(int) and track(String) read the copy persisted under MyPref instead.
     */
    public static String applicationId = "";
    /**
     * Set only after SessionManager.getInstance succeeds, so a register call that fails there can
     * be retried; once it is true, later register calls return before adding callbacks.
     */
    private static boolean lifecycleRegistered;
    /**
     * Updated on each onActivityStarted and passed by both track methods to
     * SessionManager.onActivityResumed, so it is null until some activity has started after
     * register.
     */
    public static Activity currentActivity1;

    @TargetApi(14)
    public static synchronized void register(Application application, String appId) {
        SharedPreferences.Editor appID = application.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        appID.putString("applicationId", appId);
        appID.commit();
        applicationId = appId;
        Log.d("NetcoreSDK", "NetcoreSDK getAdId " + AdIdHelper.getAdId(application.getBaseContext()));
        if (application == null) {
            Log.d("NetcoreSDK", "Application instance is null/system API is too old");
            return;
        }
        // registerActivityLifecycleCallbacks exists only from API 14 on, so older systems stop
        // here.
        if (Build.VERSION.SDK_INT < 14) {
            Log.d("NetcoreSDK", "Application instance is null/system API is too old");
            return;
        }
        if (lifecycleRegistered) {
            Log.d("NetcoreSDK", "Lifecycle callbacks have already been registered");
            return;
        }
        final SessionManager session;
        // session is final so the anonymous callbacks below can capture it; if getInstance throws,
        // the method returns before lifecycleRegistered is set.
        try {
            session = SessionManager.getInstance(application.getApplicationContext());
        } catch (Exception e) {
            Log.d("NetcoreSDK", "Credentials not available/permissions not satisfied. Refer to the SDK documentation for more details");
            return;
        }
        lifecycleRegistered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Any Throwable from SessionManager is caught here, so a tracking failure does not
                // propagate into the host activity's lifecycle.
                try {
                    session.onActivityCreated(activity);
                } catch (Throwable e) {

                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Records the started activity so later track calls have one to pass to
                // SessionManager.
                setCurrentActivity1(activity);
                SessionManager.setForeground(true);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                try {
                    // The counter rises on each resume, while onActivityDestroyed resets it to
                    // zero instead of decrementing it: three resumes followed by one destroy leave
                    // it at 0.
                    SessionManager.activityCount++;
                    session.onActivityResumed(activity, false);
                } catch (Throwable e) {

                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                try {
                    session.onActivityPaused(activity);
                } catch (Throwable e) {

                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                SessionManager.activityCount = 0;
            }
        });
        // Event id 25 becomes the eventid that registerSession stores and then sends with the
        // register action.
        registerSession(application.getApplicationContext(), 25);
        // Runs after registerSession, so the sendEvent it triggers reads the sessionid just saved;
        // a launch with no saved app id leaves sessionid at its earlier value, or empty.
        trackFirstRun(application.getApplicationContext(), "");
        // Marked initialized only after callbacks, session and first-run tracking have all been
        // started.
        NetcoreUtils.setInitialized(application.getApplicationContext(), true);

    }

    /**
     * Any Throwable from getInstance or onActivityResumed is swallowed, so the calling track
     * method always goes on to its send step.
     */
    private static void trackActivity(Context context, Activity activity, boolean isTrackEvent) {
        try {
            SessionManager.getInstance(context).onActivityResumed(activity, isTrackEvent);
        } catch (Throwable e) {
            return;
        }
    }

    public static Activity getCurrentActivity1() {
        return currentActivity1;
    }

    public static void setCurrentActivity1(Activity currentActivity1) {
        NetcoreSDK.currentActivity1 = currentActivity1;
    }

    private static synchronized void registerSession(Context context, int eventId) {
        // sessionid and tx both come from the clock, so they hold nearly the same millisecond
        // value; a new session id is made on each successful register.
        SharedPreferences netcorePrefs = context.getSharedPreferences("NetcorePrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor netcoreEditor = netcorePrefs.edit();
        final long currentTime = System.currentTimeMillis();

        // Without an app id nothing is written or sent; the error log names the manifest meta-data
        // the id is expected from.
        if (applicationId == null || applicationId.equalsIgnoreCase("")) {
            Log.e("NetcoreSDK", "Configuration invalid");
            Log.d("NetcoreSDK", "Invalid Configuration, Please make sure you have included meta-tag  <meta-data\n" +
                    "android:name=\"com.netcore.sdk.ApplicationId\"\n" +
                    "android:value=\"@string/app_id\" /> app id within application tag in manifest");
            return;
        }

        netcoreEditor.putString("app_id", applicationId);
        SharedPreferences myPrefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
        // The user agent goes into MyPref with a synchronous commit, separate from the
        // NetcorePrefsFile editor.
        myPrefsEditor.putString("userAgent", SessionManager.getUserAgent(context));
        myPrefsEditor.commit();
        netcoreEditor.putString("registeredapppkg", context.getPackageName());
        netcoreEditor.putString("registeredappclass", context.getClass().toString());
        netcoreEditor.putString("eventid", String.valueOf(eventId));
        netcoreEditor.putString("sessionid", String.valueOf(currentTime));
        netcoreEditor.putString("tx", String.valueOf(System.currentTimeMillis()));

        // Once the info is saved , then call send event
        netcoreEditor.apply();
        // apply() updates the in-memory preferences at once and writes to disk later, so
        // sendRegistrationEvent already sees the new eventid, tx and sessionid.
        sendRegistrationEvent(context, "com.netcore.registration.register");
    }

    /**
     * Stores event id 22 with a fresh tx and sends the login action; sessionid and payload in that
     * intent are whatever earlier calls left in NetcorePrefsFile.
     */
    public static synchronized void login(Context context) {
        SharedPreferences netcorePrefs = context.getSharedPreferences("NetcorePrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor gcmEditor = netcorePrefs.edit();
        gcmEditor.putString("app_id", applicationId);
        gcmEditor.putString("tx", String.valueOf(System.currentTimeMillis()));
        gcmEditor.putString("eventid", String.valueOf(22));
        gcmEditor.apply();
        sendLoginEvent(context, "com.netcore.registration.login");
    }

    private static synchronized void trackFirstRun(Context context, String payload) {
        // firstrun defaults to true, so on a fresh install the first call sends event 20 and
        // commits false; each later call sends 21.
        if (context.getSharedPreferences("preferences", Context.MODE_PRIVATE).getBoolean("firstrun", true)) {
            track(context, 20, "");
            (context.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()).
                    putBoolean("firstrun", false).commit();
        } else {
            track(context, 21, "");
        }
    }

    /**
     * profile.toString() is what sendProfileEvent reads back as profileDetails; a null profile
     * throws before anything is saved.
     */
    public static synchronized void profile(Context context, JSONObject profile) {
        SharedPreferences netcorePrefs = context.getSharedPreferences("NetcorePrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor gcmEditor = netcorePrefs.edit();
        gcmEditor.putString("app_id", applicationId);
        gcmEditor.putString("profileDetails", profile.toString());
        gcmEditor.apply();
        sendProfileEvent(context, "com.netcore.analytics.profilePush");
    }

    public static synchronized void logout(Context context) {
        // Sets the MyPref flag to true; track with event 20 sets it back to false, and
        // sendLoginEvent reads it.
        SharedPreferences flagLogout = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor setFlag = flagLogout.edit();
        setFlag.putBoolean("flag", true);
        setFlag.commit();

        SharedPreferences netcorePrefs = context.getSharedPreferences("NetcorePrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor gcmEditor = netcorePrefs.edit();
        gcmEditor.putString("app_id", applicationId);
        gcmEditor.putString("tx", String.valueOf(System.currentTimeMillis()));
        gcmEditor.putString("eventid", String.valueOf(23));
        gcmEditor.apply();
        // Event 23 goes through sendRegistrationEvent, which for any action other than register
        // also requires a state other than 1.
        sendRegistrationEvent(context, "com.netcore.registration.logout");
    }

    public static synchronized void track(Context context, int eventId, String payload) {
        // Event 20 marks a first run and clears the MyPref flag, 21 marks a returning run, and any
        // other id only sets the common tracking fields below.
        if (eventId == 20) {
            SessionManager.setFirstRun(true);
            SharedPreferences previousFlag = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor setFlag = previousFlag.edit();
            setFlag.putBoolean("flag", false);
            setFlag.commit();

        }
        if (eventId == 21) {
            SessionManager.setReturningRun(true);
        }
        // These setters run before trackActivity so SessionManager already holds the id and
        // payload when onActivityResumed is called with isTrackEvent false.
        SessionManager.setTracking(true);
        SessionManager.setEventId(eventId);
        SessionManager.setPayload(payload);
        trackActivity(context, getCurrentActivity1(), false);

        SharedPreferences applicationId1 = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Reads the id persisted by register rather than the static field, so the stored app id is
        // used even when applicationId is empty in this process.
        String application_id = applicationId1.getString("applicationId", "");

        SharedPreferences netcorePrefs = context.getSharedPreferences("NetcorePrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor gcmEditor = netcorePrefs.edit();
        gcmEditor.putString("app_id", application_id);
        gcmEditor.putString("eventid", String.valueOf(eventId));
        gcmEditor.putString("tx", String.valueOf(System.currentTimeMillis()));
        gcmEditor.putString("payload", payload);
        gcmEditor.apply();
        // sendEvent reads back the eventid, tx and payload just applied, plus the sessionid saved
        // by registerSession.
        sendEvent(context, "com.netcore.analytics.eventTracking");
    }

    public static synchronized void track(Context context, String eventName, String payload) {

        // This overload checks opt-out and state 1 first, so a blocked call leaves SessionManager
        // untouched, and it builds the intent directly instead of passing eventid through
        // preferences.
        if (NetcoreUtils.getState(context) == 1 || NetcoreUtils.isOptedOut(context)) {
            return;
        }
        // Names are lowercased before both SessionManager and the intent see them, e.g.
        // "AddToCart" is sent as "addtocart"; a null name throws here.
        eventName = eventName.toLowerCase();
        SessionManager.setTracking(true);
        SessionManager.setEventName(eventName);
        SessionManager.setPayload(payload);
        trackActivity(context, getCurrentActivity1(), true);
        Intent i = new Intent(context, Registration.class);
        SharedPreferences appId = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String applicationId122 = appId.getString("applicationId", "");
        i.putExtra("appid", applicationId122);

        SharedPreferences sessionid = context.getSharedPreferences("NetcorePrefsFile", Context.MODE_PRIVATE);
        // The session id saved by registerSession, or an empty string if none was ever saved.
        String sessId = sessionid.getString("sessionid", "");
        i.putExtra("sessionid", sessId);

        i.putExtra("eventname", eventName);
        i.putExtra("payload", payload);
        String nodeId = DeviceIdProvider.getInstance().getDeviceId(context);
        i.putExtra("pushid", nodeId);
        i.putExtra("tx", String.valueOf(System.currentTimeMillis()));
        String identity = IdentityManager.getInstance(context).getIdentity();
        i.putExtra("identity", identity);
        i.setAction("com.netcore.analytics.ngnEventTracking");
        try {
            JobIntentService.enqueueWork(context, Registration.class, jobId, i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The amplify value is sent unchanged as the isAmplified extra.
     */
    protected static void trackNotificationDelivered(Context context, String transactionId, int amplify) {
        dispatchNotificationEvent(context, "com.netcore.notification.delivered", transactionId, null, null, amplify);
    }

    /**
     * Invoke this method when you receive an event that the user has opened the notification in the application.
     *
     * @param context       The context.
     * @param trid          The notification id (trid).
     * @param attr_sess_key The deep link, stored as the attribution parameters.
     */
    public static void onOpened(Context context, String trid, String attr_sess_key) {
        NotificationStore notificationStore = new NotificationStore(context);
        // The store records the open before the opt-out and state checks in
        // dispatchNotificationEvent, so it is kept locally even when nothing is sent.
        notificationStore.markOpened(trid);
        dispatchNotificationEvent(context, "com.netcore.notification.opened", trid, attr_sess_key, null,
                0);
    }

    /**
     * Copies eventid, tx, sessionid and payload from NetcorePrefsFile into the intent, using an
     * empty string for any key never written.
     */
    private static void sendEvent(Context context, String action) {

        if (NetcoreUtils.getState(context) == 1
                || NetcoreUtils.isOptedOut(context)) return;
        final SharedPreferences prefs = context.getSharedPreferences(
                "NetcorePrefsFile", Context.MODE_PRIVATE);
        Intent i = new Intent(context, Registration.class);
        i.putExtra("appid", applicationId);

        String nodeId = DeviceIdProvider.getInstance().getDeviceId(context);

        i.putExtra("pushid", nodeId);
        String identity = IdentityManager.getInstance(context).getIdentity();
        i.putExtra("identity", identity);
        i.putExtra("eventid", prefs.getString("eventid", ""));
        i.putExtra("tx", prefs.getString("tx", ""));
        i.putExtra("sessionid", prefs.getString("sessionid", ""));
        i.putExtra("payload", prefs.getString("payload", ""));
        i.setAction(action);
        try {
            JobIntentService.enqueueWork(context, Registration.class, jobId, i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dispatchNotificationEvent(Context context, String action, String trid, String deeplink,
                                                  String actionReply, int amplified) {
        Intent i;
        // An action matching none of the cases does nothing; the replied branch enqueues without
        // the opt-out and state checks that the other two branches make.
        switch (action) {
            case "com.netcore.notification.delivered":

                if (NetcoreUtils.getState(context) == 1
                        || NetcoreUtils.isOptedOut(context)) return;

                i = new Intent(context, Registration.class);
                i.putExtra("isAmplified", amplified);
                i.putExtra("trid", trid);
                i.setAction(action);
                try {
                    JobIntentService.enqueueWork(context, Registration.class, jobId, i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "com.netcore.notification.opened":

                if (NetcoreUtils.getState(context) == 1
                        || NetcoreUtils.isOptedOut(context)) return;

                // Mode 0 is Context.MODE_PRIVATE, the same preference file register writes the app
                // id to.
                SharedPreferences appId111 = context.getSharedPreferences("MyPref", 0);
                SharedPreferences.Editor paramsEditor = appId111.edit();
                // A null deeplink is parsed as an empty string, because Uri.parse throws on null.
                Uri attributionInfo = Uri.parse(deeplink == null ? "" : deeplink);
                paramsEditor.putString("attributionParams", attributionInfo.toString());
                // attributionSession keeps the open time in epoch milliseconds beside the stored
                // deeplink.
                paramsEditor.putLong("attributionSession", System.currentTimeMillis());
                paramsEditor.commit();

                i = new Intent(context, Registration.class);
                i.putExtra("trid", trid);
                // The intent carries the raw deeplink, which may be null, while the preferences
                // hold the parsed string.
                i.putExtra("deeplink", deeplink);
                i.setAction(action);
                try {
                    JobIntentService.enqueueWork(context, Registration.class, jobId, i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "com.netcore.notification.replied":

                final Intent intent = new Intent(context, Registration.class);
                intent.putExtra("trid", trid);
                intent.putExtra("actionReply", actionReply);
                intent.setAction(action);
                try {
                    JobIntentService.enqueueWork(context, Registration.class, jobId, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private static void sendRegistrationEvent(Context context, String action) {

        if (NetcoreUtils.isOptedOut(context)) return;
        // For example, in state 1 a register call is sent but logout is skipped; when opted out,
        // neither is sent.
        if (action.equals("com.netcore.registration.register") || NetcoreUtils.getState(context)
                != 1) {
            final SharedPreferences prefs = context.getSharedPreferences(
                    "NetcorePrefsFile", Context.MODE_PRIVATE);
            Intent i = new Intent(context, Registration.class);
            i.putExtra("appid", applicationId);
            String nodeId = DeviceIdProvider.getInstance().getDeviceId(context);
            i.putExtra("pushid", nodeId);
            String identity = IdentityManager.getInstance(context).getIdentity();
            i.putExtra("identity", identity);
            i.putExtra("eventid", prefs.getString("eventid", ""));
            i.putExtra("tx", prefs.getString("tx", ""));
            i.putExtra("sessionid", prefs.getString("sessionid", ""));
            i.putExtra("payload", prefs.getString("payload", ""));
            i.setAction(action);
            try {
                JobIntentService.enqueueWork(context, Registration.class, jobId, i);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private static void sendLoginEvent(Context context, String action) {

        if (NetcoreUtils.getState(context) == 1
                || NetcoreUtils.isOptedOut(context)) return;
        final SharedPreferences prefs = context.getSharedPreferences(
                "NetcorePrefsFile", Context.MODE_PRIVATE);
        SharedPreferences flagLogout = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The flag is read with a default of false, so it is false until logout has been called.
        Boolean flag = flagLogout.getBoolean("flag", false);
        Intent i = new Intent(context, Registration.class);
        i.putExtra("appid", applicationId);

        String identity = IdentityManager.getInstance(context).getIdentity();
        i.putExtra("identity", identity);
        i.putExtra("eventid", prefs.getString("eventid", ""));
        i.putExtra("tx", prefs.getString("tx", ""));
        i.putExtra("sessionid", prefs.getString("sessionid", ""));
        i.putExtra("payload", prefs.getString("payload", ""));

        String nodeId = DeviceIdProvider.getInstance().getDeviceId(context);

        i.putExtra("pushid", nodeId);

        i.setAction(action);
        try {
            JobIntentService.enqueueWork(context, Registration.class, jobId, i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike the other send helpers, only profileDetails is added to the identity and device id;
     * no eventid, tx or session id is sent.
     */
    private static void sendProfileEvent(Context context, String action) {
        if (NetcoreUtils.getState(context) == 1 ||
                NetcoreUtils.isOptedOut(context)) return;
        final SharedPreferences prefs = context.getSharedPreferences(
                "NetcorePrefsFile", Context.MODE_PRIVATE);
        Intent i = new Intent(context, Registration.class);
        i.putExtra("appid", applicationId);
        String nodeId = DeviceIdProvider.getInstance().getDeviceId(context);
        i.putExtra("pushid", nodeId);
        String identity = IdentityManager.getInstance(context).getIdentity();
        i.putExtra("identity", identity);
        i.putExtra("profileDetails", prefs.getString("profileDetails", ""));
        i.setAction(action);
        try {
            JobIntentService.enqueueWork(context, Registration.class, jobId, i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static JSONArray getNotifications(Context context) {
        // Defaults to the ten most recent notifications.
        return getNotifications(context, 10);
    }

    public static JSONArray getNotifications(Context context, int size) {
        // A new store is created on each call; size is passed straight to getRecent.
        NotificationStore notificationStore = new NotificationStore(context);

        return notificationStore.getRecent(size);
    }

    public static void setPushIcon(Context context, int iconId) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "NetcorePrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("icon_id", iconId);
        prefsEditor.apply();
    }

    public static int getPushIcon(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "NetcorePrefsFile", Context.MODE_PRIVATE);
        // Falls back to the application's own icon when setPushIcon has never been called.
        return prefs.getInt("icon_id", context.getApplicationInfo().icon);
    }

    public static boolean handleNotification(Context context, Map<String, String> data) {
        JSONObject json = null;
        boolean isNetcorePush = false;
        try {
            // Built entry by entry from the data map, so each value is kept as a string exactly as
            // received. A failure is logged and reported as false.
            json = toJson(data);

            // The result is whatever handleMessage returns, and stays false when toJson throws.
            isNetcorePush = NetcoreUtils.handleMessage(context, json, 0);

        } catch (JSONException e) {
            Log.d("NetcoreSDK", e.getMessage());
        }
        return isNetcorePush;
    }

    private static JSONObject toJson(Map<String, String> data) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        return json;
    }

    public static void optOut(Context context, boolean in) {
        IdentityManager.getInstance(context).setOptOut(in);
    }

    public static void setUserLocation(Context context, Double latitude, Double longitude) {
        // All three are checked so String.valueOf never turns a null coordinate into the text
        // "null".
        if (context == null || latitude == null || longitude == null) {
            Log.d("NetcoreSDK", "One or more location parameters are null");
            return;
        }
        final SharedPreferences prefs = context.getSharedPreferences(
                "NetcorePrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Coordinates are only stored as strings, e.g. 19.07 becomes "19.07"; nothing is sent from
        // here.
        editor.putString("user_latitude", String.valueOf(latitude));
        editor.putString("user_longitude", String.valueOf(longitude));

        editor.apply();
    }

    public static void setIdentity(Context context, String identity) {
        // The identity is saved both in IdentityManager and in NotificationStore.
        IdentityManager.getInstance(context).saveIdentity(identity);
        NotificationStore notificationStore = new NotificationStore(context);
        notificationStore.storeIdentity(identity);
    }

    public static void clearIdentity(Context context) {
        // Only IdentityManager is reset to an empty string; the identity stored in
        // NotificationStore by setIdentity stays as it was.
        IdentityManager.getInstance(context).saveIdentity("");
    }

    public static void setPushToken(Context context, String token) {
        NotificationStore notificationStore = new NotificationStore(context);
        // The token is handed to both NotificationStore and NetcoreUtils.saveToken.
        notificationStore.storePushToken(token);
        NetcoreUtils.saveToken(context, token);
    }

    public static String getPushToken(Context context) {
        SharedPreferences pushTokenPrefs = null;
        pushTokenPrefs = context.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        // Returns an empty string when nothing is stored under regId in ah_firebase.
        return pushTokenPrefs.getString("regId", "");
    }

    public static String getGUID(Context context) {
        // The same device id that the send helpers put in each intent's pushid extra.
        return DeviceIdProvider.getInstance().getDeviceId(context);
    }
}
