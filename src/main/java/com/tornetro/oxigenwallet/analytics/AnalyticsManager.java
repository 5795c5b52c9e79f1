/*
 * Sends analytics events to Firebase Analytics and to the Netcore SDK, each only when the stored
 * preference "payback_switch" parses as true. Firebase logging goes through one shared instance
 * created by getInstance, which keeps the Context it was first given. Netcore events go through a
 * static method that needs no instance. That path turns a map of values into a JSON payload on the
 * main thread after a 500 ms delay, checking the switch both before scheduling and again just
 * before tracking.
 */
package com.tornetro.oxigenwallet.analytics;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import in.netcore.smartechfcm.NetcoreSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnalyticsManager {
    private FirebaseAnalytics mFirebaseAnalytics;
    private static AnalyticsManager mAnalyticsManager;

    private Context context;
    private static final String TAG = "AnalyticsManager";


    private AnalyticsManager() {

    }

    private AnalyticsManager(Context factory) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(factory);
        context = factory;
    }

    /**
     * Creates the instance on the first call only. The Context passed on later calls is ignored
     * and the same object is returned.
     */
    public static AnalyticsManager getInstance(Context factory) {
        if (mAnalyticsManager == null) {
            mAnalyticsManager = new AnalyticsManager(factory);
        }
        return mAnalyticsManager;
    }



    public static void registerNetCoreEvent(final Context applicationContext, final int eventNameNetcore, final HashMap<String, Object> eventMap) {
        // Boolean.valueOf gives true only for the text "true" in any letter case, so a missing or
        // null preference means the event is skipped.
        if (Boolean.valueOf(OxigenPrefrences.getInstance(applicationContext).getString("payback_switch")))
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject = new JSONObject();

                    try {
                        ApplicationClass applicationClass = (ApplicationClass) applicationContext.getApplicationContext();


                        final List<String> objectKeys = new ArrayList<>(eventMap.keySet());

                        JSONObject payload = new JSONObject();
                        for (String key : objectKeys) {
                            Object eventValue = eventMap.get(key);

                            // Integers and Longs become JSON ints, Doubles and Floats become
                            // doubles, and anything else becomes its toString text. For example, a
                            // Long holding 42 is put as the int 42, and a Float 1.5f as the double
                            // 1.5.
                            if (eventValue instanceof Integer) {
                                payload.put(key, Integer.parseInt(eventValue.toString()));
                            } else if (eventValue instanceof Double || eventValue instanceof Float) {
                                payload.put(key, Double.parseDouble(eventValue.toString()));
                            } else if (eventValue instanceof Long) {
                                payload.put(key, Integer.parseInt(eventValue.toString()));
                            } else {
                                payload.put(key, eventValue.toString());
                            }
                        }
                        // The single payload object sits at index 0 of an array, giving the shape
                        // {"payload":[{...}]}.
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(0, payload);
                        LoggerUtil.d("--------", jsonArray.toString());
                        jsonObject.put("payload", jsonArray);

                        String mobileNumber = OxigenPrefrences.getInstance(applicationContext).getString("MobileNo");
                        if (!TextUtils.isEmpty(mobileNumber))
                            mobileNumber.substring(2);

                        // The switch is read again after the delay, so if it was turned off in the
                        // meantime nothing is tracked.
                        if (Boolean.valueOf(OxigenPrefrences.getInstance(applicationContext).getString("payback_switch")))
                            NetcoreSDK.track(applicationContext, eventNameNetcore, jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);

    }

    /**
     * Logs nothing while the switch is off; otherwise the bundle is passed through as given.
     */
    public void logFirebaseEvent(String eventName, Bundle bundle) {
        if (Boolean.valueOf(OxigenPrefrences.getInstance(context).getString("payback_switch")))
            mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Sends merchantID as the Firebase VALUE parameter only when it is positive. With 0 or a
     * negative id, the event is logged with an empty Bundle.
     */
    public void logFirebaseEvent(String eventName, int merchantID) {
        if (Boolean.valueOf(OxigenPrefrences.getInstance(context).getString("payback_switch"))) {
            Bundle bundle = new Bundle();
            if (merchantID > 0) {
                bundle.putDouble(FirebaseAnalytics.Param.VALUE, merchantID);
            }
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }

    }
}
