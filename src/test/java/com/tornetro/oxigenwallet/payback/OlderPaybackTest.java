package com.tornetro.oxigenwallet.payback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.LoadMoney;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.myAccount.activity.MyAccountDashboardActivity;
import com.tornetro.oxigenwallet.paybackpoints.PayBackConfirmation;
import com.tornetro.oxigenwallet.paybackpoints.PayBackRedeemConfirmationActivity;
import com.tornetro.oxigenwallet.paybackpoints.PaybackSecondScreenRegis;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.services.LoadMoneyPaybackService;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.PaybackRoutes;
import com.tornetro.stubserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older PAYBACK screens from the account hub's PAYBACK tab, and the background points load. */
@RunWith(RobolectricTestRunner.class)
public class OlderPaybackTest {
    private static int next = 10;
    private Application app;
    private String mdn;
    private State state;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        state = StandIn.server().state;
        mdn = "9197771000" + (next++);
        Configured.signedIn(app, mdn);
        OxigenPrefrences.getInstance(app).setString("payback_status", "");
    }

    /**
     * The card ends with the last four digits of mdn. For "919777100010", substring(8) is "0010",
     * giving "3086200066660010"; the member is linked with PIN "2468".
     */
    private PaybackRoutes.Member member(long points) {
        return PaybackTest.member("308620006666" + mdn.substring(8), mdn, points, "2468", true);
    }

    /** The hub's PAYBACK tab (index 2), opened with these extras. */
    private View paybackTab(Intent intent) {
        // setup() takes the activity through create, start and resume. Idling the main looper
        // afterwards lets the pager attach its fragments, so the tab's view exists.
        MyAccountDashboardActivity hub = Robolectric.buildActivity(MyAccountDashboardActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewPager pager = hub.findViewById(R.id.viewpager);
        // instantiateItem returns the fragment the adapter holds for position 2, so its view is
        // the one on screen.
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        return tab.getView();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void joiningFromTheAccountHub() {
        // the older home asks the status of a number with no PAYBACK account ("0") and opens the hub with it
        OxigenPrefrences.getInstance(app).setString("user_name", "");
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        // Waits until the status request has answered "0" before tapping the profile, so the hub
        // is opened with that status.
        StandIn.idleUntil(() -> "0".equals(OxigenPrefrences.getInstance(app).getString("payback_status")));
        home.findViewById(R.id.userprofile).performClick();
        // The hub is built from the exact intent the home started, extras included.
        View tab = paybackTab(shadowOf(home).getNextStartedActivity());
        Button join = tab.findViewById(R.id.account_info_action);
        assertEquals(app.getString(R.string.payback_signup), join.getText().toString());
        join.performClick();
        Intent form = shadowOf(app).getNextStartedActivity();
        assertEquals(PaybackSecondScreenRegis.class.getName(), form.getComponent().getClassName());

        Activity regis = Robolectric.buildActivity(PaybackSecondScreenRegis.class, form).setup().get();
        // The name is filled from the wallet profile in the background, so the test waits for it
        // before reading it.
        StandIn.idleUntil(() -> ((EditText) regis.findViewById(R.id.name_PaybackRegis)).length() > 0);
        assertEquals("Test User", ((EditText) regis.findViewById(R.id.name_PaybackRegis)).getText().toString());
        type(regis, R.id.dob_PaybackRegis, "1991-02-03");
        type(regis, R.id.email_PaybackRegis, "older@example.in");
        // A five-digit PIN code must be refused on the device.
        type(regis, R.id.zipCode_PaybackRegis, "01234");
        regis.findViewById(R.id.okButtonPayBackPointsRegisSecond).performClick();
        TextView error = regis.findViewById(R.id.showErrorMessagePaybackRegiSecond);
        assertEquals("Please enter 6-digit valid PIN code", error.getText().toString());
        assertEquals(null, PaybackRoutes.members(state).get(mdn.substring(2)));

        type(regis, R.id.zipCode_PaybackRegis, "560001");
        // Editing the PIN code field hides the earlier error.
        assertEquals(View.GONE, error.getVisibility());
        regis.findViewById(R.id.okButtonPayBackPointsRegisSecond).performClick();
        Intent done = PaybackTest.startedBy(regis);
        assertEquals(PayBackConfirmation.class.getName(), done.getComponent().getClassName());
        PaybackRoutes.Member joined = PaybackRoutes.members(state).get(mdn.substring(2));
        assertTrue(joined.linked);

        Activity confirmation = Robolectric.buildActivity(PayBackConfirmation.class, done).setup().get();
        // Each run of four digits is followed by a space, so a 16-digit card shows as four groups
        // with a trailing space.
        assertEquals(joined.card.replaceAll("(\\d{4})", "$1 "), ((TextView) confirmation.findViewById(R.id.accNumber)).getText().toString());
        confirmation.findViewById(R.id.okButtonPayBackPoints).performClick();
        Intent hub = shadowOf(confirmation).getNextStartedActivity();
        assertEquals(MyAccountDashboardActivity.class.getName(), hub.getComponent().getClassName());
        // The confirmation hands the new card back to the hub as the "cardNumber" extra.
        assertEquals(joined.card, hub.getStringExtra("cardNumber"));
    }

    @Test
    public void loadingMoneyWithPaybackPoints() {
        // A linked member with 800 points, so redeeming 400 leaves 400.
        PaybackRoutes.Member m = member(800);
        long balance = state.users.get(mdn).balance;
        // LoadMoney.startPayment with PAYBACK ("pb") as the source.
        Intent intent = new Intent(app, MyAccountDashboardActivity.class).putExtra("from", 2).putExtra("payback_from", 1)
                .putExtra("requestType", "LoadMoney").putExtra("amount", "100").putExtra("returtopage", false);
        // These extras open the tab in load mode for amount "100". The info line repeats that
        // amount with the 800 points held.
        View tab = paybackTab(intent);
        TextView info = tab.findViewById(R.id.payback2_load_info);
        StandIn.idleUntil(() -> info.length() > 0);
        assertEquals(app.getString(R.string.payback2_load_info, "100", 800), info.getText().toString());
        ((EditText) tab.findViewById(R.id.payback2_points)).setText("400");
        ((EditText) tab.findViewById(R.id.payback2_pin)).setText("2468");
        tab.findViewById(R.id.payback2_redeem).performClick();
        // The redemption answers asynchronously, so the test waits until the application records a
        // started activity.
        StandIn.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent done = shadowOf(app).getNextStartedActivity();
        assertEquals(PayBackRedeemConfirmationActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(400, m.points);
        // Balances are held in hundredths, so the loaded amount "100" adds 10000.
        assertEquals(balance + 10000, state.users.get(mdn).balance);

        Activity confirmation = Robolectric.buildActivity(PayBackRedeemConfirmationActivity.class, done).setup().get();
        assertEquals("400", ((EditText) confirmation.findViewById(R.id.payback_points)).getText().toString());
        assertEquals("\u00b0P 400", ((TextView) confirmation.findViewById(R.id.txt_payback_balance_m2)).getText().toString());
        confirmation.findViewById(R.id.okButtonPayBackPoints).performClick();
        Intent home = PaybackTest.startedBy(confirmation);
        assertEquals(Dashboard.class.getName(), home.getComponent().getClassName());
        // Only the whole part is compared. The regex drops everything from the first dot, and
        // integer division of the balance by 100 gives the same units.
        assertEquals(String.valueOf((balance + 10000) / 100), ((ApplicationClass) app).getWalletBalance().replaceAll("\\..*", ""));
    }

    @Test
    public void theOlderHomeKeepsALinkedMembersStatusAndTheAddMoneyScreenOffersPoints() throws Exception {
        // Seeds a linked member with 650 points before the home asks for the status.
        member(650);
        Configured.urls(app);
        // the older home asks the name and then the PAYBACK status when it has no name yet
        OxigenPrefrences.getInstance(app).setString("user_name", "");
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        // For a linked member the older home stores "22", unlike the "0" it stores for an unknown
        // number.
        StandIn.idleUntil(() -> "22".equals(OxigenPrefrences.getInstance(app).getString("payback_status")));
        assertEquals("22", OxigenPrefrences.getInstance(app).getString("payback_status"));
        // the hub's tab from the home shows the points held (no amount to load)
        home.findViewById(R.id.userprofile).performClick();
        // Opened from the home with no amount extra, the tab shows the points held instead of a
        // load offer.
        TextView info = paybackTab(shadowOf(home).getNextStartedActivity()).findViewById(R.id.payback2_load_info);
        StandIn.idleUntil(() -> info.length() > 0);
        assertEquals(app.getString(R.string.payback2_points_info, 650), info.getText().toString());
        LoadMoney screen = Robolectric.buildActivity(LoadMoney.class).setup().get();
        // The add-money screen shows its PAYBACK row for the linked member.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.paybackRelativelayout).getVisibility());
    }

    @Test
    public void theAddMoneyScreensPointsLoadInTheBackground() {
        member(650);
        // Clears any points value an earlier test left in the shared preferences store.
        OxigenPrefrences.getInstance(app).setString("payback_points", "");
        LoadMoney screen = Robolectric.buildActivity(LoadMoney.class).setup().get();
        // Robolectric only records started services, so the test takes the intent and runs the
        // service itself.
        Intent started = shadowOf(screen).getNextStartedService();
        assertEquals(LoadMoneyPaybackService.class.getName(), started.getComponent().getClassName());
        // startCommand is given no flags and start id 1, as a single start would pass.
        Robolectric.buildService(LoadMoneyPaybackService.class, started).create().startCommand(0, 1);
        // The service fetches the points in the background, so the test waits until the
        // application reports the member's 650.
        StandIn.idleUntil(() -> "650".equals(((ApplicationClass) app).getPaybackPoints()));
        assertEquals("650", ((ApplicationClass) app).getPaybackPoints());
    }
}
