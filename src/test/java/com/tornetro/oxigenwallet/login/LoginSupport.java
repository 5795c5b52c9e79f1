/*
 * Shared helpers for the login tests. configured prepares the app and returns the server, start
 * and intent open screens, type and click drive fields and buttons, and next waits for the screen
 * an activity opens. otp reads the code from the server's last SMS, and user seeds an account.
 * Tests call configured first, because it clears the stored preferences and then writes the URLs,
 * permissions and device id the screens expect.
 */
package com.tornetro.oxigenwallet.login;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.State;
import com.tornetro.stubserver.WalletServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the login part's tests share: a configured app as Splash leaves it, and the phone's side. */
final class LoginSupport {
    /**
     * Only static helpers; no instances.
     */
    private LoginSupport() {}

    /** The stand-in, with the app's URLs taken from its GETCONFIG reply as Splash stores them, and the permissions granted. */
    static WalletServer configured() {
        // Permissions are granted and a fixed device id is set so that screens reading the phone
        // state find something.
        WalletServer server = StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.GET_ACCOUNTS);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        // Preferences are cleared before Configured.urls runs; in the other order the URLs it
        // stores would be wiped.
        OxigenPrefrences.getInstance(app).clearAllPref();
        Configured.urls(app);
        return server;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible, so its
        // views exist when the helper returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Sets the text directly with setText, without key events; the field with this id must be an
     * EditText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the view's click listener at once; any network reply it triggers still
     * needs the looper to be idled.
     */
    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }

    /** The next screen of the app that the activity starts (not a permission request), once the stand-in's replies are in. */
    static Intent next(Activity a) {
        // A one-element array, because the lambda cannot assign a local variable.
        final Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> {
            Intent i;
            // Drains every started intent; those with no component, such as a permission request,
            // are dropped. False keeps idleUntil running until a screen intent arrives.
            while ((i = shadowOf(a).getNextStartedActivity()) != null) {
                if (i.getComponent() != null) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** The home screen's tile with this title (what takes the tap), once laid out as a phone's (1080 wide). */
    static View tile(Activity a, String title) {
        // Lays out the whole window 1080 by 4000, so that views laid out only after measurement
        // exist and can be searched.
        View root = a.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
        }
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Matches views whose text contains the title, ignoring case; with no match, found.get(0)
        // throws.
        root.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // the tap lands on the title's nearest parent that takes taps
        View v = found.get(0);
        while (!v.isClickable()) v = (View) v.getParent();
        return v;
    }

    /** The OTP of the last SMS that the stand-in sent to mdn. */
    static String otp(WalletServer server, String mdn) {
        // Only the last SMS is checked, so the OTP must be read before anything else sends one to
        // any number.
        State.Sms sms = server.state.lastSms();
        if (sms == null || !sms.to.equals(mdn)) throw new AssertionError("no SMS to " + mdn);
        // Takes the first run of 4 to 6 digits. In "code 4829 for login" it returns "4829"; a
        // longer run of digits gives only its first six.
        Matcher m = Pattern.compile("\\d{4,6}").matcher(sms.text);
        if (!m.find()) throw new AssertionError("no OTP in " + sms.text);
        return m.group();
    }

    /** A user on the stand-in with this password and KYC, not signed in on the phone. */
    static State.User user(WalletServer server, String mdn, String password, String kyc) {
        State.User user = new State.User();
        user.mdn = mdn;
        user.firstName = "Asha";
        user.lastName = "Rao";
        user.password = password;
        user.kyc = kyc;
        user.customerId = "C" + mdn;
        user.balance = 125050;
        server.state.users.put(mdn, user);
        return user;
    }
}
