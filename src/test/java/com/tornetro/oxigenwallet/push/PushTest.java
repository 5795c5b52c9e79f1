/*
 * Drives the push paths under Robolectric with the PushHost shadow. A data message goes into the
 * Netcore messaging service, which posts a notification and stores the push; queued work then
 * reports delivery and opening to the panel on the StandIn server. setUp gives each test a fresh
 * process, an empty work queue and an empty post list, so lastPost only sees posts made by the
 * current test. Reports reach the panel only after PushHost.runJobs, so every test runs it before
 * reading a post. Other tests cover token registration at the next start, which pushes the SDK
 * claims, analytics events gated by the payback switch, and the GCM and rich-push services.
 */
package com.tornetro.oxigenwallet.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.gcm.RichPushService;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.PushRoutes;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;

import in.netcore.smartechfcm.FirebaseInstanceIDService;
import in.netcore.smartechfcm.FirebaseMessagingService;
import in.netcore.smartechfcm.NetcoreSDK;

/** Pushes shown and opened, and what the app reports to the push/analytics panel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushHost.class)
public class PushTest {
    private Application app;
    private PushRoutes.Panel panel;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fresh start can queue work (the token test relies on this), so the queue is cleared
        // right after it and the posts list is cleared last, leaving nothing from setup for
        // lastPost to find.
        PushHost.freshProcess(app);
        PushHost.WORK.clear();
        PushHost.usePanel(app);
        // The panel is read from the server's shared state, so the posts and devices seen here are
        // the ones the app's requests wrote.
        panel = PushRoutes.panel(StandIn.server().state);
        panel.posts.clear();
    }

    /**
     * Scans every post and keeps overwriting found, so the result is the data object of the latest
     * post to that path, or null when none was made; the lock on panel.posts keeps the scan from
     * overlapping writers that lock the same list.
     */
    private JsonObject lastPost(String path) {
        JsonObject found = null;
        synchronized (panel.posts) {
            for (JsonObject p : panel.posts)
                if (p.get("path").getAsString().equals(path)) found = p.getAsJsonObject("data");
        }
        return found;
    }

    /** The service keeps each value of a push's data as it came, a link too. */
    @Test
    public void netcorePushIsShownReportedAndItsTapOpensItsLink() throws Exception {
        // setupService takes the service through its creation lifecycle, so onMessageReceived runs
        // on a created service.
        FirebaseMessagingService messaging = Robolectric.setupService(FirebaseMessagingService.class);
        // The trid key is what marks a push as the SDK's (see the handleNotification tests); the
        // deeplink is carried through to the tap.
        messaging.onMessageReceived(new RemoteMessage.Builder("panel@fcm.googleapis.com")
                .addData("trid", "tr-77").addData("title", "Cashback").addData("message", "Pay-a-bill-today")
                .addData("deeplink", "oxigen://wallet/bills").build());

        NotificationManager manager = (NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE);
        // Exactly one notification is expected; a second would mean the push was posted twice.
        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Cashback", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pay-a-bill-today", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The SDK keeps its own list of received pushes, and the first entry must carry this
        // push's trid.
        JSONArray stored = NetcoreSDK.getNotifications(app);
        assertEquals("tr-77", stored.getJSONObject(0).getString("trid"));

        // Delivery is reported by queued work, so runJobs has to come before pn_deliver is read.
        PushHost.runJobs();
        assertEquals("tr-77", lastPost("pn_deliver").get("trid").getAsString());

        // Sending the content intent acts as the tap; the activity start happens asynchronously,
        // hence the wait before reading it.
        shown.contentIntent.send();
        StandIn.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("oxigen://wallet/bills", opened.getDataString());
        // The tap also marks the stored push as opened.
        assertEquals("opened", NetcoreSDK.getNotifications(app).getJSONObject(0).getString("status"));
        // A second runJobs flushes the open report queued by the tap.
        PushHost.runJobs();
        assertEquals("tr-77", lastPost("pn_open").get("trid").getAsString());
    }

    @Test
    public void aNewTokenIsSavedAndRegisteredAtTheNextStart() throws Exception {
        // the app's own Firebase settings, as FirebaseInitProvider reads them when the app starts
        com.google.firebase.FirebaseOptions settings = com.google.firebase.FirebaseOptions.fromResource(app);
        assertNotNull(settings);
        // The default app is initialised only when none exists, since initialising it a second
        // time throws.
        if (com.google.firebase.FirebaseApp.getApps(app).isEmpty()) com.google.firebase.FirebaseApp.initializeApp(app, settings);
        FirebaseInstanceIDService messaging = Robolectric.setupService(FirebaseInstanceIDService.class);
        // The new token is only kept locally here; registering it is left to the next start.
        messaging.onNewToken("token-4711");
        assertEquals("token-4711", NetcoreSDK.getPushToken(app));

        // The fresh process is what queues the registration, and runJobs sends it.
        PushHost.freshProcess(app);
        PushHost.runJobs();
        JsonObject registered = lastPost("pn_register");
        assertEquals("token-4711", registered.get("token").getAsString());
        // The server keys devices by the SDK's GUID, so the token is checked on the device record
        // as well as in the post.
        assertEquals("token-4711", panel.devices.get(NetcoreSDK.getGUID(app)).get("token").getAsString());
    }

    @Test
    public void aPushWithoutTheNetcoreIdIsNotTheSdks() {
        HashMap<String, String> data = new HashMap<>();
        data.put("title", "Hello");
        // Without trid the SDK declines the data map and returns false.
        assertEquals(false, NetcoreSDK.handleNotification(app, data));
    }

    @Test
    public void aNetcorePushWithSpacesInItsTitleIsTheSdks() {
        HashMap<String, String> data = new HashMap<>();
        data.put("trid", "tr-78");
        data.put("title", "Your bill is due");
        // A trid makes the map the SDK's even though the title holds spaces.
        assertEquals(true, NetcoreSDK.handleNotification(app, data));
    }

    @Test
    public void analyticsEventsReachThePanel() throws Exception {
        // Events reach the panel only while payback_switch is "true"; the last analytics test sets
        // it to "false".
        OxigenPrefrences.getInstance(app).setString("payback_switch", "true");
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("s^Payback_Points", "120");
        payload.put("s^Status", "Success");
        // Keys keep their s^ prefix as sent; the event id 130 is expected back as the string
        // "130".
        AnalyticsManager.registerNetCoreEvent(app, 130, payload);
        // Idling the main looper for 600 ms lets anything the event posted there within that time
        // run before runJobs flushes the work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        PushHost.runJobs();

        JsonObject event = lastPost("app_activity");
        assertNotNull(event);
        assertEquals("130", event.get("eventid").getAsString());
        // The panel receives the sent map as the first element of an array under payload inside
        // payload.
        assertEquals("120", event.getAsJsonObject("payload").getAsJsonArray("payload").get(0)
                .getAsJsonObject().get("s^Payback_Points").getAsString());
    }

    @Test
    public void anEventValueReachesThePanelAsSent() throws Exception {
        OxigenPrefrences.getInstance(app).setString("payback_switch", "true");
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("s^Offer", "5% back + 10 points");
        AnalyticsManager.registerNetCoreEvent(app, 130, payload);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        PushHost.runJobs();
        // A value holding %, + and spaces must arrive unchanged, so a value encoded on the way but
        // not decoded fails here.
        assertEquals("5% back + 10 points", lastPost("app_activity").getAsJsonObject("payload")
                .getAsJsonArray("payload").get(0).getAsJsonObject().get("s^Offer").getAsString());
    }

    @Test
    public void analyticsEventsStayOffWithoutTheSwitch() throws Exception {
        OxigenPrefrences.getInstance(app).setString("payback_switch", "false");
        AnalyticsManager.registerNetCoreEvent(app, 130, new HashMap<>());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        PushHost.runJobs();
        // With the switch off nothing is posted, so lastPost returns null.
        assertEquals(null, lastPost("app_activity"));
    }

    /** The push as GcmBroadcastReceiver hands it on to its notification service. */
    @Test
    public void aGcmPushIsShownAndItsTapOpensSplash() throws Exception {
        Intent started = new Intent(app, com.tornetro.oxigenwallet.gcm.GCMNotificationIntentService.class)
                .putExtra("title", "Oxigen").putExtra("message", "Your bill is due");
        com.tornetro.oxigenwallet.gcm.GCMNotificationIntentService service =
                Robolectric.setupService(com.tornetro.oxigenwallet.gcm.GCMNotificationIntentService.class);
        // onHandleIntent is protected on IntentService, so reflection calls it directly and
        // synchronously on the test thread instead of through the service's worker.
        java.lang.reflect.Method handle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, started);
        NotificationManager manager = (NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Oxigen", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your bill is due", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The PendingIntent's shadow exposes the saved intent, whose component shows that a tap
        // opens Splash.
        assertEquals(com.tornetro.oxigenwallet.Splash.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void richPushShowsItsTitleAndMessage() {
        Intent push = new Intent(app, RichPushService.class).putExtra("title", "Weekend offer").putExtra("message", "10% back on recharges");
        // startCommand feeds the push intent to the created service.
        Robolectric.buildService(RichPushService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Weekend offer", shown.extras.getString(Notification.EXTRA_TITLE));
        // Only contains is checked, so the shown text may carry more than the message.
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("10% back"));
    }
}
