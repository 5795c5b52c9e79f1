/*
 * Launches the app from Splash through AppHost against the StandIn server and checks which
 * activity ends up on top. A test may first change the server's config settings or sign a number
 * in. setUp blanks the tutorial flag and the token, so an untouched start counts as first and
 * signed out. The link and push tests reach their screen in several steps, calling host.settle
 * after each click or sent intent before reading host.top.
 */
package com.tornetro.oxigenwallet.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tornetro.oxigenwallet.GetConfigActivity;
import com.tornetro.oxigenwallet.Pay.Activity.VasActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.launcher.AppHost;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.gcm.GCMNotificationIntentService;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.oxigenwallet.wallet.activity.MyWalletActivity;
import com.tornetro.oxigenwallet.travel.TravelActivity;
import com.tornetro.oxigenwallet.userservice.LoginSignupActivity;
import com.tornetro.stubserver.ConfigRoutes;
import com.tornetro.stubserver.WalletServer;

import in.netcore.smartechfcm.NetcoreSDK;
import in.netcore.smartechfcm.NetcoreUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/** The program's start: Splash asks the stand-in for its config, then leads to the next screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private WalletServer server;
    private OxigenPrefrences prefs;

    @Before
    public void setUp() {
        server = StandIn.server();
        prefs = OxigenPrefrences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setString("tutorial_seen", "");
        // Empty values mark the tutorial as unseen and the user as signed out, so a test that
        // signs nobody in reaches the welcome screen.
        prefs.setString("access_token", "");
    }

    @After
    public void tearDown() {
        // Removes every setting a test below may put, so a later test gets the config without it.
        server.state.settings.remove(ConfigRoutes.DOWN_TIME);
        server.state.settings.remove(ConfigRoutes.FORCE_UPDATE);
        server.state.settings.remove(ConfigRoutes.PAYBACK_SWITCH);
    }

    private Activity start() {
        // AppHost is given System.out as its output stream, and launch returns the activity the
        // start leads to.
        return new AppHost(System.out).launch();
    }

    @Test
    public void firstStartShowsTheWelcomeScreenWithTheConfiguredAddresses() {
        Activity screen = start();
        assertEquals(LoginSignupActivity.class, screen.getClass());
        assertEquals(server.base() + "/appbackend/welcomescreen/", prefs.getString("welcomescreen"));
        // The config reply has written these addresses into the preferences, each built on the
        // server's base.
        assertEquals(server.base() + "/appbackend/getdeals/", prefs.getString("GET_DEALS"));
        // the banner's pages, as the stand-in answers welcomescreen
        assertEquals(3, ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void aSignedInUserGoesToTheDashboard() {
        StandIn.signedIn(RuntimeEnvironment.getApplication(), "919811177001");
        assertEquals(DashboardActivity.class, start().getClass());
    }

    /** A link for a signed-out user: the welcome screen's log-in, then the linked screen (the travel link's Hotel tab). */
    @Test
    public void aLinkOpensItsScreenAfterTheLogIn() {
        StandIn.signedIn(RuntimeEnvironment.getApplication(), "919811177002");
        // clearAllPref wipes what signedIn stored, so the app starts signed out while the number
        // and StandIn.PASSWORD still log in below.
        prefs.clearAllPref();
        AppHost host = new AppHost(System.out);
        // The link goes to Splash by class name with ACTION_VIEW, the way a tapped link is
        // delivered.
        Activity welcome = host.start(new Intent(Intent.ACTION_VIEW, Uri.parse("oxigenwallet://travel/hotel"))
                .setClassName(RuntimeEnvironment.getApplication(), Splash.class.getName()));
        assertEquals(LoginSignupActivity.class, welcome.getClass());
        welcome.findViewById(R.id.txvLogin).performClick();
        // Each click starts the next activity, and settle lets it come up before top() reads it.
        host.settle();
        Activity login = host.top();
        ((EditText) login.findViewById(R.id.edt_mobile_number)).setText("+91 9811177002");
        ((EditText) login.findViewById(R.id.edt_password)).setText(StandIn.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        host.settle();
        Activity otp = host.top();
        ((EditText) otp.findViewById(R.id.edtOTP)).setText(server.state.lastSms().text.replaceAll("\\D*(\\d{6}).*", "$1"));
        otp.findViewById(R.id.btn_done).performClick();
        host.settle();
        assertEquals(TravelActivity.class, host.top().getClass());
        // After the code step the held link is followed: TravelActivity opens with its Hotel
        // button checked, from the link's hotel path.
        assertEquals(true, ((RadioButton) host.top().findViewById(R.id.rbHotel)).isChecked());
    }

    /** A Netcore push's tap: its deeplink names the screen (screen_id), which the dashboard opens. */
    @Test
    public void aPushTapOpensTheScreenItNames() throws Exception {
        StandIn.signedIn(RuntimeEnvironment.getApplication(), "919811177003");
        // the SDK's "registered" flag is a static of this JVM: the app's start registers it again, as in a new process
        ReflectionHelpers.setStaticField(NetcoreSDK.class, "lifecycleRegistered", false);
        // Registering again after the reset wires the SDK into this application, as a new
        // process's start would.
        NetcoreSDK.register(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getString(R.string.netcore_app_id));
        AppHost host = new AppHost(System.out);
        host.launch();
        NetcoreUtils.handleMessage(RuntimeEnvironment.getApplication(), new JSONObject().put("trid", "t-22")
                .put("title", "Recharge").put("message", "Cashback today").put("deeplink", "oxigenwallet://home?screen_id=7"), 0);
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Sending the content intent does what a tap on the notification does.
        Shadows.shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        host.settle();
        assertEquals(VasActivity.class, host.top().getClass());
    }

    /** A GCM push's recharge tag (AppScreenId 7) opens through the home, which fetches the recharge categories first. */
    @Test
    public void aGcmPushsRechargeTagOpensTheRechargeScreenWithItsCategories() throws Exception {
        Configured.signedIn(RuntimeEnvironment.getApplication(), "919811177004");
        AppHost host = new AppHost(System.out);
        host.launch();
        GCMNotificationIntentService service = Robolectric.setupService(GCMNotificationIntentService.class);
        java.lang.reflect.Method handle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        // onHandleIntent is protected in IntentService, so it is reached by reflection and called
        // directly on the set-up service with the push's extras.
        handle.invoke(service, new Intent().putExtra("title", "Offer").putExtra("message", "Recharge now").putExtra("AppScreenId", "7"));
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        java.util.List<android.app.Notification> shown = Shadows.shadowOf(notifications).getAllNotifications();
        // The last notification is the one this push has just posted.
        shown.get(shown.size() - 1).contentIntent.send();
        host.settle();
        assertEquals(VasActivity.class, host.top().getClass());
        // A non-empty vas_pager shows the categories were in place when the recharge screen came
        // up.
        assertEquals(true, ((ViewPager) host.top().findViewById(R.id.vas_pager)).getAdapter().getCount() > 0);
    }

    /** The config's payback_switch set off (settings.properties): the wallet shows no Loyalty tab. */
    @Test
    public void thePaybackSwitchSetOffHidesTheWalletsLoyaltyTab() {
        // The setting must be in place before start(), because the config reply read during the
        // start carries it.
        server.state.settings.put(ConfigRoutes.PAYBACK_SWITCH, "false");
        Configured.signedIn(RuntimeEnvironment.getApplication(), "919811177005");
        assertEquals(DashboardActivity.class, start().getClass());
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The wallet is built on its own after the start; with the switch off, its pager holds 4
        // pages.
        assertEquals(4, ((ViewPager) wallet.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void downTimeShowsItsMessageInsteadOfTheApp() {
        server.state.settings.put(ConfigRoutes.DOWN_TIME, "Back at 6 pm");
        Activity screen = start();
        assertEquals(GetConfigActivity.class, screen.getClass());
        // The down-time text from the config stops the start on GetConfigActivity, which shows the
        // text verbatim above an Okay button.
        assertEquals("Back at 6 pm", ((TextView) screen.findViewById(R.id.errorMsg)).getText().toString());
        assertEquals("Okay", ((Button) screen.findViewById(R.id.btnAction)).getText().toString());
    }

    @Test
    public void anOlderVersionThanTheForcedOneMustUpdate() {
        server.state.settings.put(ConfigRoutes.FORCE_UPDATE, "2");
        Activity screen = start();
        // With FORCE_UPDATE at 2 the start stops on GetConfigActivity, with the update text and an
        // Update Now button.
        assertEquals(GetConfigActivity.class, screen.getClass());
        assertEquals("This version of the app is no longer supported. Please update.",
                ((TextView) screen.findViewById(R.id.errorMsg)).getText().toString());
        assertEquals("Update Now", ((Button) screen.findViewById(R.id.btnAction)).getText().toString());
    }
}
