/*
 * Runs on a JobIntentService worker thread and turns each incoming intent into one form-encoded
 * POST to the push panel. onHandleWork picks a handler by the intent's action. Each handler reads
 * the extras, has AdIdHelper build a JSON body, and passes it to postRequest. postRequest shares
 * the storage field with sendPending: any request that throws or gets a non-200 reply is saved in
 * NotificationStore, and trackEvent replays those saved requests before posting a new event. Only
 * register reads the reply, turning it into an expiry flag in NetcorePrefsFile.
 */
package in.netcore.smartechfcm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class Registration extends JobIntentService {
    /**
     * Shared by postRequest, sendPending and trackEvent; it holds the queue of requests waiting to
     * be resent.
     */
    NotificationStore storage = new NotificationStore(Registration.this);

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Actions not listed hit the default branch and are dropped without logging. getAction()
        // must not be null, because a switch on a null String throws NullPointerException.
        switch(intent.getAction()){
            case "com.netcore.registration.register":
                register(intent);
                break;
            case "com.netcore.registration.deregister":
                deregister(intent);
                break;
            case "com.netcore.registration.login":
                login(intent);
                break;
            case "com.netcore.registration.logout":
                logout(intent);
                break;
            case "com.netcore.notification.delivered":
                reportDelivered(intent);
                break;
            case "com.netcore.notification.opened":
                reportOpened(intent);
                break;
            case "com.netcore.analytics.eventTracking":
                trackEvent(intent);
                break;
            case "com.netcore.analytics.profilePush":
                profilePush(intent);
                break;
            case "com.netcore.notification.replied":
                reportReply(intent);
                break;
            case "com.netcore.analytics.ngnEventTracking":
                trackNgnEvent(intent);
                break;
            default:
                break;

        }
    }

    private void register(Intent intent){
        try {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
            // A stored regId is reused as is; only when it is missing or empty does the loop below
            // ask Firebase for a token.
            String smartechToken = sharedPreferences.getString("regId", null);
            FirebaseInstanceId firebaseInstanceID = FirebaseInstanceId.getInstance();
            // Keep asking Firebase until a token is available
            while (smartechToken==null || smartechToken.equalsIgnoreCase("")) {
                smartechToken = firebaseInstanceID.getToken();
            }
            NotificationStore store = new NotificationStore(this);
            // The token is saved before any network call, so it is kept even if the post below
            // fails.
            store.saveToken(smartechToken);
            Log.i("Registration", "FCM Registration done");

            JSONObject registrationData = AdIdHelper.buildRegisterRequest(this, intent.getStringExtra("appid"), intent.getStringExtra("pushid"),
                    intent.getStringExtra("identity"), smartechToken, intent.getStringExtra("eventid"),
                    intent.getStringExtra("tx"),intent.getStringExtra("sessionid"));
            String response = postRequest("https://pn.netcoresmartech.com/pn_register", registrationData.toString());
            // The reply must be JSON, and a missing panelStatus counts as 0. When postRequest
            // fails it returns "", the JSONObject constructor throws, the catch logs the error,
            // and the stored expiredFlag stays unchanged.
            int panelStatus =  new JSONObject(response.toString()).optInt("panelStatus",0);
            // panelStatus 1 gives expiredFlag 0; any other value, for example 0 or 2, gives 1.
            int expiredFlag = (panelStatus == 1 ? 0: 1);
            SharedPreferences.Editor editor = getSharedPreferences("NetcorePrefsFile", MODE_PRIVATE).edit();
            editor.putInt("expiredFlag",expiredFlag);
            editor.commit();
        }catch(Exception e){
            Log.d("Registration", "Failed to register", e);
        }
    }

    private void deregister(Intent intent){
        try {
            JSONObject deregistrationData = AdIdHelper.buildDeregisterRequest(this, intent.getStringExtra("appid"), intent.getStringExtra("pushid"),intent.getStringExtra("eventid"),
                    intent.getStringExtra("tx"),intent.getStringExtra("sessionid"));
            // The reply is ignored; if the post fails, postRequest has already queued it for a
            // retry.
            postRequest("https://pn.netcoresmartech.com/pn_deregister", deregistrationData.toString());
        }catch(Exception e){
            Log.d("Registration", "Failed to deregister", e);
        }
    }

    private void reportDelivered(Intent intent){
        try {
            // isAmplified defaults to 0 when the extra is absent.
            JSONObject reportDeliveredData = AdIdHelper.buildDeliveredRequest(this, intent.getStringExtra("trid"),intent.getIntExtra("isAmplified",0));
            postRequest("https://pn.netcoresmartech.com/pn_deliver", reportDeliveredData.toString());
        } catch (Exception e) {
            Log.d("Registration", "Failed to send Delivery status ", e);
        }
    }

    private void reportOpened(Intent intent) {
        try {
            JSONObject reportOpenedData = AdIdHelper.buildOpenedRequest(this, intent.getStringExtra("trid"),intent.getStringExtra("deeplink"));
            postRequest("https://pn.netcoresmartech.com/pn_open", reportOpenedData.toString());
        } catch (Exception e) {
            Log.d("Registration", "Failed to send is opened status ", e);
        }
    }

    private void reportReply(Intent intent) {
        try {
            JSONObject reportReplyData = AdIdHelper.buildReplyRequest(this, intent.getStringExtra("trid"),intent.getStringExtra("actionReply"));
            postRequest("https://pn.netcoresmartech.com/pn_reply", reportReplyData.toString());
        } catch (Exception e) {
            Log.d("Registration", "Failed to send is opened status ", e);
        }
    }

    private void login(Intent intent){
        try {
            String appId = intent.getStringExtra("appid");
            String pushid = intent.getStringExtra("pushid");
            String identity = intent.getStringExtra("identity");
            String eventId = intent.getStringExtra("eventid");
            String tx = intent.getStringExtra("tx");
            String sessionId = intent.getStringExtra("sessionid");
            String payload = intent.getStringExtra("payload");
            // Argument order differs from the order of the extras above: tx and sessionId come
            // before eventId.
            JSONObject loginData = AdIdHelper.buildLoginRequest(this, appId,pushid,identity,tx,sessionId,eventId);
            postRequest("https://pn.netcoresmartech.com/pn_login", loginData.toString());
        }catch(Exception e){
            Log.d("Registration", "Failed to login ", e);
        }

    }

    private void logout(Intent intent){
        try {
            String appId = intent.getStringExtra("appid");
            String pushid = intent.getStringExtra("pushid");
            String identity = intent.getStringExtra("identity");
            String eventId = intent.getStringExtra("eventid");
            String tx = intent.getStringExtra("tx");
            String sessionId = intent.getStringExtra("sessionid");
            String payload = intent.getStringExtra("payload");
            JSONObject logoutData = AdIdHelper.buildLogoutRequest(this, appId,pushid,identity,tx,sessionId,eventId);
            postRequest("https://pn.netcoresmartech.com/pn_logout", logoutData.toString());
        }catch(Exception e){
            Log.d("Registration", "Failed to logout", e);
        }

    }

    private void profilePush(Intent intent){
        try {
            // profileDetails must hold a JSON object string; otherwise the exception is caught
            // here, before anything is sent or queued.
            JSONObject profilePushData = AdIdHelper.buildProfilePushRequest(this, intent.getStringExtra("appid"), intent.getStringExtra("pushid"), intent.getStringExtra("identity"), new JSONObject(intent.getStringExtra("profileDetails")));
            postRequest("https://pn.netcoresmartech.com/profilePush", profilePushData.toString());
        }catch(Exception e){
            Log.d("Registration", "Failed to logout", e);
        }

    }

    private void trackEvent(Intent intent) {
        try {
            // Queued requests are replayed first, and only when a network is available, so earlier
            // events are posted before this one.
            if (NetcoreUtils.isNetworkAvailable(getApplicationContext())) {
                String dataJson = storage.getPendingRequests();
                if (dataJson != null && !dataJson.isEmpty()) {
                    sendPending(dataJson);
                }
            }

            String identity = intent.getStringExtra("identity");
            String eventId = intent.getStringExtra("eventid");
            String tx = intent.getStringExtra("tx");
            String sessionId = intent.getStringExtra("sessionid");
            String payload = intent.getStringExtra("payload");
            // A null or empty payload gives empty properties. A payload that is not a JSON object
            // throws, and the event is neither sent nor queued.
            JSONObject properties = TextUtils.isEmpty(payload) ? new JSONObject() : new JSONObject(payload);
            JSONObject rem_holder = AdIdHelper.buildEventRequest(this, eventId, tx, sessionId, identity, properties);

            postRequest("https://pn.netcoresmartech.com/app_activity", rem_holder.toString());
        } catch (Exception e) {
            Log.d("Registration", "Failed to track event", e);
        }
    }

    protected void trackNgnEvent(Intent intent) {
        try {
            String payload = intent.getStringExtra("payload");
            JSONObject properties = TextUtils.isEmpty(payload) ? new JSONObject() : new JSONObject(payload);
            // Unlike trackEvent, the builder gets the whole intent, and no queued requests are
            // replayed first.
            JSONObject rem_holder = AdIdHelper.buildNgnEventRequest(this, intent, properties);
            postRequest("https://pn.netcoresmartech.com/app_activity_ngn", rem_holder.toString());
        } catch (Exception e) {
            Log.d("Registration", "Failed to track event", e);
        }
    }

    /**
     * Returns the response body with its lines joined by the platform line separator, or "" if
     * anything throws. On failure the raw data, not the encoded payload, is queued together with
     * the rewritten url.
     */
    private String postRequest(String url, String data) {
        String response_string = "";
        // The body is one form field named data. Inside the try its value is replaced by the
        // URL-encoded form, which is what gets sent and logged.
        String payload = "data=" + data;
        // The panel's address is a setting (NetcorePrefsFile "pn_base_url"), the public panel by default
        url = url.replace("https://pn.netcoresmartech.com/", getSharedPreferences("NetcorePrefsFile", 0).getString("pn_base_url", "https://pn.netcoresmartech.com/"));
        try {
            payload = "data=" + URLEncoder.encode(data, "UTF-8");
            // url was rewritten above, before the try, so both the request and any queued copy use
            // the configured base address.
            URL api = new URL(url);

            storage.getPendingRequests();
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("NetcorePrefsFile", MODE_PRIVATE);

            String userAgent = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getString("userAgent", null);

            // Wrapping the connection with FirebasePerfUrlConnection lets Firebase Performance
            // record the request. The cast requires an http or https URL.
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(api.openConnection());

            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Accept", "application/json");
            // userAgent is null when MyPref has no stored value.
            connection.setRequestProperty("User-Agent", userAgent);

            OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
            wr.write(payload);
            wr.flush();
            // The body has to be fully written before getResponseCode, which completes the request
            // and reads the status.
            wr.close();

            // Keep the request for a later retry when the server does not accept it
            int response_code = connection.getResponseCode();
            if (response_code != 200)
                storage.savePendingRequest(url, data);

            // For status 400 and above, getInputStream throws. The catch below then runs and the
            // reply body is not read.
            InputStream is = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader((is)));
            StringBuffer response = new StringBuffer();
            String line = "";
            String NEW_LINE = System.getProperty("line.separator");
            boolean flag = false;

            while ((line = reader.readLine()) != null) {
                // flag puts the separator only between lines: reply lines "a" and "b" become "a",
                // separator, "b", with no trailing separator.
                response.append((flag ? NEW_LINE : "")).append(line);
                flag = true;
            }
            response_string = response.toString();
            String responseDetails = "POST: " + url + " ->  " + payload + " --- " + connection.getResponseCode() + " " + connection.getResponseMessage() + "   " + response.toString();
            Log.d("Registration", responseDetails);
        } catch (Exception e) {
            storage.savePendingRequest(url, data);
        }


        return response_string;
    }

    /**
     * Reposts every queued entry through postRequest in stored order and then removes it by its
     * url. A repost that fails is queued again by postRequest. An entry without the "|||"
     * separator throws here, which ends the replay and skips the rest of the calling trackEvent.
     */
    public void sendPending(String dataJson) throws Exception {
        // Stored requests are separated by "///", each as url|||data
        String[] packets = dataJson.split("\\/\\/\\/");

        for (int i = 0; i < packets.length; i++) {
            // Example: "u|||d" splits into pair[0] "u", the url, and pair[1] "d", the data.
            String[] pair = packets[i].split("\\|\\|\\|");
            postRequest(pair[0], pair[1]);
            storage.removePendingRequest(pair[0]);
        }
    }
}
