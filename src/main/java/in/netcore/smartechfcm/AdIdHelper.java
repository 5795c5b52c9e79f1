/*
 * Builds the JSON bodies for push registration and event reports. Every body starts from device(),
 * which holds the device id, OS, OS version, model and package. event() adds the app id, guid,
 * identity, transaction, session and event ids, and each public builder puts its own fields on
 * top. Registration is passed wherever a Context is needed, so it must be a Context.
 */
package in.netcore.smartechfcm;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's advertising id and the bodies that Registration posts to the push panel.
 */
public class AdIdHelper {

    public static String getAdId(Context context) {
        // Reads Settings.Secure.ANDROID_ID. A null answer becomes an empty string, so the adid key
        // is always present.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    private static JSONObject device(Context context) throws JSONException {
        return new JSONObject()
                .put("adid", getAdId(context))
                .put("os", "android")
                .put("osver", Build.VERSION.RELEASE)
                .put("model", Build.MODEL)
                .put("pkg", context.getPackageName());
    }

    /**
     * Each call builds a new object, so the fields of one body never carry over into the next.
     */
    private static JSONObject event(Context context, String appId, String pushId, String identity, String tx,
                                    String sessionId, String eventId) throws JSONException {
        return device(context).put("appid", appId).put("guid", pushId).put("identity", identity)
                .put("tx", tx).put("sessionid", sessionId).put("eventid", eventId);
    }

    public static JSONObject buildRegisterRequest(Registration context, String appId, String pushId, String identity,
                                                  String token, String eventId, String tx, String sessionId) throws JSONException {
        // The push token is the only field that sets a registration body apart from a login body.
        return event(context, appId, pushId, identity, tx, sessionId, eventId).put("token", token);
    }

    public static JSONObject buildDeregisterRequest(Registration context, String appId, String pushId, String eventId,
                                                    String tx, String sessionId) throws JSONException {
        // The identity is sent as an empty string rather than left out.
        return event(context, appId, pushId, "", tx, sessionId, eventId);
    }

    public static JSONObject buildLoginRequest(Registration context, String appId, String pushId, String identity,
                                               String tx, String sessionId, String eventId) throws JSONException {
        return event(context, appId, pushId, identity, tx, sessionId, eventId);
    }

    public static JSONObject buildLogoutRequest(Registration context, String appId, String pushId, String identity,
                                                String tx, String sessionId, String eventId) throws JSONException {
        return event(context, appId, pushId, identity, tx, sessionId, eventId);
    }

    public static JSONObject buildDeliveredRequest(Registration context, String trid, int amplified) throws JSONException {
        // Delivery, open and reply reports take the guid from DeviceIdProvider rather than from a
        // caller's push id, so they carry the id stored for this install.
        return device(context).put("trid", trid).put("isAmplified", amplified)
                .put("guid", DeviceIdProvider.getInstance().getDeviceId(context));
    }

    public static JSONObject buildOpenedRequest(Registration context, String trid, String deeplink) throws JSONException {
        return device(context).put("trid", trid).put("deeplink", deeplink)
                .put("guid", DeviceIdProvider.getInstance().getDeviceId(context));
    }

    public static JSONObject buildReplyRequest(Registration context, String trid, String actionReply) throws JSONException {
        return device(context).put("trid", trid).put("reply", actionReply)
                .put("guid", DeviceIdProvider.getInstance().getDeviceId(context));
    }

    public static JSONObject buildProfilePushRequest(Registration context, String appId, String pushId, String identity,
                                                     JSONObject profile) throws JSONException {
        return device(context).put("appid", appId).put("guid", pushId).put("identity", identity).put("profile", profile);
    }

    public static JSONObject buildEventRequest(Registration context, String eventId, String tx, String sessionId,
                                               String identity, JSONObject properties) throws JSONException {
        // The app id comes from the MyPref preferences, and is an empty string if it was never
        // saved.
        String appId = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("applicationId", "");
        return event(context, appId, DeviceIdProvider.getInstance().getDeviceId(context), identity, tx, sessionId, eventId)
                .put("payload", properties);
    }

    public static JSONObject buildNgnEventRequest(Registration context, Intent intent, JSONObject properties) throws JSONException {
        // Every field comes from intent extras. A missing extra reads as null, and org.json's put
        // removes the key when given null, so absent extras leave their keys out. eventid is
        // always empty here, and eventname is added on top.
        return event(context, intent.getStringExtra("appid"), intent.getStringExtra("pushid"), intent.getStringExtra("identity"),
                intent.getStringExtra("tx"), intent.getStringExtra("sessionid"), "")
                .put("eventname", intent.getStringExtra("eventname")).put("payload", properties);
    }
}
