package com.tornetro.oxigenwallet.vvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.netone.NetOneHistory;
import com.tornetro.oxigenwallet.netone.NetOneReview;
import com.tornetro.oxigenwallet.netone.NetOneSuccessUserRegistration;
import com.tornetro.oxigenwallet.netone.NetOneSumAmount;
import com.tornetro.oxigenwallet.netone.NetOneUserRegistration;
import com.tornetro.oxigenwallet.netone.NetoneTNC;
import com.tornetro.oxigenwallet.netone.NewVirturalCard;
import com.tornetro.oxigenwallet.netone.TransactionDetails;
import com.tornetro.oxigenwallet.netone.WalletBalance;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.VccServer;
import com.tornetro.stubserver.VvcRoutes;
import com.tornetro.stubserver.WalletServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The older NetOne screens on the legacy dashboard's card library. */
@RunWith(RobolectricTestRunner.class)
public class NetoneJobsTest {
    private static final String UID = "161803398874";
    private WalletServer server;
    private VccServer cards;
    private Context app;
    private String mdn;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandIn.server();
        cards = VvcRoutes.vcc();
        mdn = VccApiTest.walletUser("91986");
        // the legacy dashboard's card library, activated for a registered user and logged in
        cards.fund(mdn.substring(2), 300_00);
        cards.user(mdn.substring(2)).profile.put("first_name", "Ravi");
        Dashboard.vccApi = VccApiTest.api();
        Dashboard.vccApi.activateAPIwithTags(UID, mdn.substring(2), VccApiTest.reactivationTags(mdn.substring(2)));
        Dashboard.vccUid = UID;
    }

    @Test
    public void historyShowsTheCardAccount() {
        Activity history = Robolectric.buildActivity(NetOneHistory.class).setup().get();
        TextView total = history.findViewById(R.id.history_total_rbl);
        StandIn.idleUntil(() -> total.getText().length() > 0);
        assertEquals("300.00", total.getText().toString());
    }

    @Test
    public void makesACardOnlineTakingFromTheWalletWhatTheCardAccountLacks() {
        // the wallet's balance as the legacy home keeps it; the card account holds 300
        ((ApplicationClass) app).setWalletBalance("2000.00");
        Activity history = Robolectric.buildActivity(NetOneHistory.class).setup().get();
        TextView total = history.findViewById(R.id.history_total_rbl);
        StandIn.idleUntil(() -> total.getText().length() > 0);
        history.findViewById(R.id.addnewcard).performClick();
        Intent toNewCard = shadowOf(history).getNextStartedActivity();
        assertEquals(NewVirturalCard.class.getName(), toNewCard.getComponent().getClassName());
        Activity newCard = Robolectric.buildActivity(NewVirturalCard.class, toNewCard).setup().get();
        ((EditText) newCard.findViewById(R.id.card_amount)).setText("350");
        newCard.findViewById(R.id.card_submit).performClick();
        Intent review = null;
        for (int i = 0; i < 100 && review == null; i++) {
            StandIn.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            review = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(review);
        assertEquals(NetOneSumAmount.class.getName(), review.getComponent().getClassName());
        Activity sum = Robolectric.buildActivity(NetOneSumAmount.class, review).setup().get();
        sum.findViewById(R.id.buttonok).performClick();
        Intent[] details = {null};
        StandIn.idleUntil(() -> (details[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(details[0]);
        assertEquals(TransactionDetails.class.getName(), details[0].getComponent().getClassName());
        assertEquals(35000, cards.user(mdn.substring(2)).cards.values().iterator().next().amount);
        assertEquals(2000_00 - 50_00, server.state.users.get(mdn).balance);
    }

    @Test
    public void aCardValueWithPaiseIsMadeForThatValue() {
        // the card account holds 300, the wallet tops up the rest
        WalletBalance.getInstance().setCurrentBalance("30000");
        WalletBalance.getInstance().setAvailableBalance("0");
        Intent intent = new Intent(app, NetOneSumAmount.class).putExtra(NewVirturalCard.enteredAmountKey, "310.55");
        Robolectric.buildActivity(NetOneSumAmount.class, intent).setup().get().findViewById(R.id.buttonok).performClick();
        StandIn.idleUntil(() -> !cards.user(mdn.substring(2)).cards.isEmpty());
        assertEquals(31055, cards.user(mdn.substring(2)).cards.values().iterator().next().amount);
    }

    /** The page of the pager that is on the screen (its current item, by the page's title). */
    private static View shownPage(ViewPager pager) {
        CharSequence title = pager.getAdapter().getPageTitle(pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++)
            if (title.equals(((TextView) pager.getChildAt(i).findViewById(R.id.card_page_title)).getText().toString())) return pager.getChildAt(i);
        return null;
    }

    /** Types a card value on the page shown and submits it; returns that page. */
    private static View submitOnShownPage(ViewPager pager, String value) {
        View page = shownPage(pager);
        ((EditText) page.findViewById(R.id.card_amount)).setText(value);
        page.findViewById(R.id.card_submit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void aValueUnderTheMinimumIsToldUnderTheValueOnEitherPage() {
        Activity newCard = Robolectric.buildActivity(NewVirturalCard.class).setup().visible().get();
        ViewPager pager = newCard.findViewById(R.id.pager);
        String atLeast = newCard.getString(R.string.errValidMinAmount);
        View shown = submitOnShownPage(pager, "5");
        assertEquals(atLeast, ((TextView) shown.findViewById(R.id.card_error)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.card_error).getVisibility());

        newCard.findViewById(R.id.layout_singleuse).performClick();
        View single = submitOnShownPage(pager, "5");
        assertTrue(single != shown);
        assertEquals(atLeast, ((TextView) single.findViewById(R.id.card_error)).getText().toString());
        assertEquals(View.VISIBLE, single.findViewById(R.id.card_error).getVisibility());
    }

    /** What the form shows when the registration did not go on: its visible errors and its last dialog. */
    private static String why(Activity form) {
        StringBuilder out = new StringBuilder("registration did not go on;");
        for (int id : new int[] {R.id.spinnerState, R.id.spinnerCity}) {
            Object item = ((Spinner) form.findViewById(id)).getSelectedItem();
            out.append(' ').append(item);
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.findViewById(R.id.textView2) != null) {
            out.append(" dialog: ").append(((TextView) dialog.findViewById(R.id.textView2)).getText());
        }
        out.append(" toast: ").append(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        return out.toString();
    }

    @Test
    public void registersWithTheBankOnTheOlderForm() throws Exception {
        String other = String.format("91985%07d", System.nanoTime() % 10_000_000);
        OxigenPrefrences.getInstance(app).setString("MobileNo", other);
        Dashboard.vccApi.trashSystem();
        // the legacy dashboard opens the terms for a new card user; accepting them leads to the form
        Activity terms = Robolectric.buildActivity(NetoneTNC.class).setup().get();
        ((CheckBox) terms.findViewById(R.id.tnc_checkbox)).setChecked(true);
        terms.findViewById(R.id.createmycard).performClick();
        Intent next = shadowOf(terms).getNextStartedActivity();
        assertEquals(NetOneUserRegistration.class.getName(), next.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(NetOneUserRegistration.class, next).setup().get();
        ((EditText) form.findViewById(R.id.userFirstName)).setText("Ravi");
        ((EditText) form.findViewById(R.id.userLastName)).setText("Kumar");
        ((EditText) form.findViewById(R.id.enterEmail)).setText("ravi@example.com");
        ((EditText) form.findViewById(R.id.userAddress)).setText("2 Hill Road");
        ((EditText) form.findViewById(R.id.userDob)).setText("02021991");
        ((EditText) form.findViewById(R.id.userPinCode)).setText("560001");
        // the first state's cities come in first, so that the chosen state's list is the last to land
        StandIn.idleUntil(() -> "select nearest city".equals(((Spinner) form.findViewById(R.id.spinnerCity)).getItemAtPosition(0)));
        // selected as on a device, one selection event (the host's setSelection(int) adds one of its own: a second list could land after the pick)
        ((Spinner) form.findViewById(R.id.spinnerState)).setSelection(17, false);
        StandIn.idleUntil(() -> ((Spinner) form.findViewById(R.id.spinnerCity)).getCount() > 1);
        ((Spinner) form.findViewById(R.id.spinnerCity)).setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((CheckBox) form.findViewById(R.id.termAbdConditionCheckBox)).setChecked(true);
        form.findViewById(R.id.okButton).performClick();
        Intent[] done = {null};
        // the card server's activation and then the wallet's call: up to twice the usual wait on a busy machine
        for (int tries = 0; tries < 2 && done[0] == null; tries++) {
            StandIn.idleUntil(() -> (done[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        }
        assertNotNull(why(form), done[0]);
        assertEquals(NetOneSuccessUserRegistration.class.getName(), done[0].getComponent().getClassName());
        Activity confirmation = Robolectric.buildActivity(NetOneSuccessUserRegistration.class, done[0]).setup().get();
        assertEquals("+91 " + other.substring(2), ((TextView) confirmation.findViewById(R.id.userMobileNo)).getText().toString());
        assertEquals("Ravi", cards.user(other.substring(2)).profile.get("first_name"));
        assertEquals(Dashboard.vccUid, VvcRoutes.uids(server.state).get(other.substring(2)));
    }

    @Test
    public void sendsACardToTheFriendPickedOnThePhoneTab() {
        // the friend picker (Netone_ReferAFriendTabHost) left its choice for the review
        NetOneReview.contactName = "9812345678";
        NetOneReview.activeLayout = NetOneReview.mobLayout;
        Intent intent = new Intent(app, NetOneReview.class).putExtra(NetOneReview.CARD_DATA_KEY, "4386281234567890#123#25000#01/01/2026");
        Activity review = Robolectric.buildActivity(NetOneReview.class, intent).setup().get();
        review.findViewById(R.id.buttonok).performClick();
        StandIn.idleUntil(() -> server.state.lastSms() != null && server.state.lastSms().text.contains("4386281234567890"));
        assertEquals("9812345678", server.state.lastSms().to);
    }

    @Test
    public void aReviewBackFromTheBackgroundStillSendsToTheFriendsNumber() {
        NetOneReview.contactName = "9812345679";
        NetOneReview.activeLayout = NetOneReview.mobLayout;
        Intent intent = new Intent(app, NetOneReview.class).putExtra(NetOneReview.CARD_DATA_KEY, "4386281234567891#123#25000#01/01/2026");
        Activity review = Robolectric.buildActivity(NetOneReview.class, intent).setup().pause().stop().restart().start().resume().get();
        review.findViewById(R.id.buttonok).performClick();
        StandIn.idleUntil(() -> server.state.lastSms() != null && server.state.lastSms().text.contains("4386281234567891"));
        assertEquals("9812345679", server.state.lastSms().to);
    }
}
