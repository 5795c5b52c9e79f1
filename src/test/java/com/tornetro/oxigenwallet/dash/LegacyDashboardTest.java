/*
 * Exercises the older Dashboard home against the StandIn server. It loads the balance, the user's
 * name and two offers, and it opens the account hub, the gift cards and the pay-at-shops screen.
 * It also sends a deep link opened while signed out to login first, and shows the server's error
 * for an unknown number. Setup blanks the stored user name and sets payback_status, so the values
 * checked come from this run rather than an earlier one.
 */
package com.tornetro.oxigenwallet.dash;

import com.tornetro.oxigenwallet.testing.Configured;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.Login_Signup;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.giftcardscategorization.activities.GccActivity;
import com.tornetro.oxigenwallet.myAccount.activity.MyAccountDashboardActivity;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older home (Dashboard) that the legacy login leads to. */
@RunWith(RobolectricTestRunner.class)
public class LegacyDashboardTest {
    private static final String MDN = "919812340015";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // 12345 in hundredths, which the home shows as 123.45.
        Configured.signedIn(app, MDN).balance = 12345;
        // Blanked so the name read back in the first test can only be the one fetched in this run.
        PreferenceStore.getInstance(app).setValue("user_name", "");
        PreferenceStore.getInstance(app).setValue("payback_status", "0");
    }

    @Test
    public void homeShowsTheUsersBalanceOffersAndOpensTheAccountHub() {
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        TextView amount = home.findViewById(R.id.amount);
        // The balance arrives after the home's request returns, so the text is polled.
        StandIn.idleUntil(() -> "123.45".equals(amount.getText().toString()));
        assertEquals("123.45", amount.getText().toString());
        // The dashboard writes the name it fetched back into the PreferenceStore.
        assertEquals("Test User", PreferenceStore.getInstance(app).getValue("user_name"));
        ViewPager offers = home.findViewById(R.id.offer_show);
        StandIn.idleUntil(() -> offers.getAdapter().getCount() == 2);
        assertEquals(2, offers.getAdapter().getCount());

        home.findViewById(R.id.userprofile).performClick();
        Intent hub = shadowOf(home).getNextStartedActivity();
        assertEquals(MyAccountDashboardActivity.class.getName(), hub.getComponent().getClassName());
        // -1 is the default for a missing extra, so an absent value fails instead of reading as 0.
        assertEquals(0, hub.getIntExtra("from", -1));
        assertEquals(0, hub.getIntExtra("payback_from", -1));
    }

    @Test
    public void giftButtonListsTheGiftCards() {
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        home.findViewById(R.id.giftButton).performClick();
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> {
            Intent i = shadowOf(home).getNextStartedActivity();
            // Other activities may be started on the way. Each poll discards every intent until it
            // finds one for GccActivity.
            while (i != null && !GccActivity.class.getName().equals(i.getComponent().getClassName())) {
                i = shadowOf(home).getNextStartedActivity();
            }
            // A match is kept across polls, because a later poll may find the queue already
            // drained.
            if (i != null) next[0] = i;
            return next[0] != null;
        });
        assertNotNull(next[0]);
        assertNotNull(next[0].getParcelableArrayListExtra("allGiftCard"));
    }

    @Test
    public void payAtShopsSendsAnOtpAndOpensTheMerchantScreen() {
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        // Counting the outbox before the click lets the check below see exactly one new SMS,
        // whatever earlier tests sent.
        int sent = StandIn.server().state.outbox.size();
        home.findViewById(R.id.relShop).performClick();
        Intent[] shop = new Intent[1];
        StandIn.idleUntil(() -> {
            // Each poll drains every queued start and keeps the merchant screen's intent, matched
            // by the end of its class name.
            for (Intent i = shadowOf(home).getNextStartedActivity(); i != null; i = shadowOf(home).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().endsWith("PayMerchantDashboardActivity")) shop[0] = i;
            }
            return shop[0] != null;
        });
        assertNotNull(shop[0]);
        assertEquals(sent + 1, StandIn.server().state.outbox.size());
        // The OTP goes to the signed-in user's own number.
        assertEquals(MDN, StandIn.server().state.lastSms().to);
    }

    @Test
    public void linkWhileSignedOutGoesToLoginFirst() {
        // logoutFlag is stored as false and committed synchronously before the dashboard reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("logoutFlag", false).commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("oxigen://vvc"));
        Dashboard home = Robolectric.buildActivity(Dashboard.class, link).setup().get();
        Intent login = null;
        // Every queued start is drained. The Login_Signup intent is kept even if other starts come
        // after it.
        for (Intent i = shadowOf(home).getNextStartedActivity(); i != null; i = shadowOf(home).getNextStartedActivity()) {
            if (i.getComponent() != null && Login_Signup.class.getName().equals(i.getComponent().getClassName())) login = i;
        }
        assertNotNull(login);
        // The default of 0 makes a missing fromScreen extra fail; the expected 26 must arrive.
        assertEquals(26, login.getIntExtra("fromScreen", 0));
        // The dashboard finishes itself after handing off to login.
        assertTrue(home.isFinishing());
    }

    @Test
    public void unknownNumberIsToldSo() {
        // The user is removed before the dashboard loads, so its request for this number finds no
        // user.
        StandIn.server().state.users.remove(MDN);
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The instanceof check is false for null, so the wait ends only once an AlertDialog is the
        // latest dialog.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("User not found", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
