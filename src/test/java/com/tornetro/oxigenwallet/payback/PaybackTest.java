package com.tornetro.oxigenwallet.payback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.loyaltyPoints.activity.PaybackLinkingTNC;
import com.tornetro.oxigenwallet.loyaltyPoints.activity.PaybackRedeem;
import com.tornetro.oxigenwallet.loyaltyPoints.activity.PaybackRedeemTransDetail;
import com.tornetro.oxigenwallet.loyaltyPoints.activity.PaybackRegTNC;
import com.tornetro.oxigenwallet.loyaltyPoints.activity.PaybackRegistration;
import com.tornetro.oxigenwallet.loyaltyPoints.activity.PaybackRegistrationLinkingSuccess;
import com.tornetro.oxigenwallet.network.model.response.normal.PaybackGetAccBalResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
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
import org.robolectric.shadows.ShadowDialog;

/** My points in the wallet's loyalty tab, join PAYBACK, link an account, redeem points into the wallet, through the payback screens. */
@RunWith(RobolectricTestRunner.class)
public class PaybackTest {
    private static int next = 50;
    private Application app;
    private String mdn;
    private State state;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        state = StandIn.server().state;
        // With next at 50 this is "919777000050". The member key is then "9777000050" and the card
        // suffix "0050".
        mdn = "9197770000" + (next++);
        Configured.signedIn(app, mdn);
    }

    private PaybackRoutes.Member member(long points, String pin, boolean linked) {
        // The card prefix plus the last four digits of mdn gives each test's member its own card.
        return member("308610005555" + mdn.substring(8), mdn, points, pin, linked);
    }

    /** A PAYBACK member of the stand-in with that card for the wallet user mdn. */
    static PaybackRoutes.Member member(String card, String mdn, long points, String pin, boolean linked) {
        PaybackRoutes.Member m = new PaybackRoutes.Member();
        m.card = card;
        // Members are keyed by the number without its first two digits.
        m.mobile = mdn.substring(2);
        m.points = points;
        m.pin = pin;
        m.linked = linked;
        PaybackRoutes.members(StandIn.server().state).put(m.mobile, m);
        return m;
    }

    /**
     * Idles until the activity starts another one, then takes that intent so a later peek will not
     * see it again.
     */
    static Intent startedBy(Activity activity) {
        StandIn.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the text of the most recent dialog. Callers wait first until that dialog and its text
     * view exist.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.dialog_text1)).getText().toString();
    }

    private PaybackRedeem redeemScreen(PaybackRoutes.Member m) {
        // Builds the balance details the redeem screen expects as an extra, so the screen opens
        // without asking for a balance. Available and total are both the member's points. The
        // config values one point at 0.25, sets a 40-point minimum and expects a 4-digit PIN.
        PaybackGetAccBalResponseModel.Details details = new Gson().fromJson("{\"available_points_amount\":\"" + m.points
                + "\",\"total_points_amount\":\"" + m.points + "\",\"config\":{\"point_exchange_value\":\"0.25\",\"min_burn_points\":\"40\",\"password_length\":\"4\"}}",
                PaybackGetAccBalResponseModel.Details.class);
        Intent intent = new Intent(app, PaybackRedeem.class).putExtra("payback", details);
        return Robolectric.buildActivity(PaybackRedeem.class, intent).setup().get();
    }

    /**
     * Fills in points and PIN and taps redeem; validation and any request follow from that click.
     */
    private static void redeem(PaybackRedeem screen, String points, String pin) {
        ((EditText) screen.findViewById(R.id.et_ent_payback)).setText(points);
        ((EditText) screen.findViewById(R.id.et_ent_payback_pin)).setText(pin);
        screen.findViewById(R.id.btn_redeem_pt).performClick();
    }

    @Test
    public void theWalletsLoyaltyTabShowsMyPoints() {
        member(750, "2468", true);
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(app);
        prefs.setString("payback_switch", "true");
        // The preferences outlive a test (one store per process): the tab asks the link status again.
        prefs.setString("payback_status", "");
        Intent intent = new Intent(app, com.tornetro.oxigenwallet.wallet.activity.MyWalletActivity.class).putExtra("flowFrom", 4);
        Activity wallet = Robolectric.buildActivity(com.tornetro.oxigenwallet.wallet.activity.MyWalletActivity.class, intent).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = wallet.findViewById(R.id.loyaltyrecycler);
        // Advances the main clock by 400 ms so that work the wallet posts with a delay has run
        // before the wait below.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        // The row is bound only once the adapter exists and the points reply arrives, so the test
        // waits for the adapter, the first row and a non-empty amount.
        StandIn.idleUntil(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(0) != null
                && ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txv_amount)).getText().length() > 0);
        TextView points = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txv_amount);
        assertEquals(app.getString(R.string.payback_points_symbol) + " 750", points.getText().toString());
        // Opening the tab stored the linked status "2" again after it was blanked above.
        assertEquals("2", prefs.getString("payback_status"));
    }

    @Test
    public void redeemingPointsCreditsTheWallet() {
        PaybackRoutes.Member m = member(500, "2468", true);
        // The balance before redeeming, in hundredths.
        long before = state.users.get(mdn).balance;
        PaybackRedeem screen = redeemScreen(m);
        assertEquals("500", ((TextView) screen.findViewById(R.id.redeem_point)).getText().toString());

        redeem(screen, "200", "2468");
        Intent result = startedBy(screen);
        assertEquals(PaybackRedeemTransDetail.class.getName(), result.getComponent().getClassName());
        // 500 - 200 = 300 points left.
        assertEquals(300, m.points);
        assertEquals(before + 5000, state.users.get(mdn).balance);

        Activity detail = Robolectric.buildActivity(PaybackRedeemTransDetail.class, result).setup().get();
        assertEquals("200", ((TextView) detail.findViewById(R.id.points_redeem)).getText().toString());
    }

    @Test
    public void theRedeemScreenOpensWhenTheKycNoteHasNoLink() {
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(app);
        // The note is saved here and restored in finally because every test in the process shares
        // one preferences store.
        String note = prefs.getString("kyc_strip_text");
        prefs.setString("kyc_strip_text", "Complete your KYC to load and send more.");
        try {
            // A KYC note with no link in it must not stop the screen from opening; the points
            // shown prove that it opened.
            PaybackRedeem screen = redeemScreen(member(500, "2468", true));
            assertEquals("500", ((TextView) screen.findViewById(R.id.redeem_point)).getText().toString());
        } finally {
            prefs.setString("kyc_strip_text", note);
        }
    }

    @Test
    public void aWrongPinIsRefused() {
        PaybackRoutes.Member m = member(500, "2468", true);
        PaybackRedeem screen = redeemScreen(m);
        // The balance is read after the screen opens, so the check below sees only what the
        // redemption changed.
        long balance = state.users.get(mdn).balance;
        redeem(screen, "100", "1111");
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text1) != null);
        assertEquals("The PAYBACK PIN is incorrect", dialogText());
        // A refused PIN leaves both the points and the balance unchanged.
        assertEquals(500, m.points);
        assertEquals(balance, state.users.get(mdn).balance);
    }

    @Test
    public void pointsOutsideTheLimitsAreNotSent() {
        PaybackRoutes.Member m = member(5000, "2468", true);
        PaybackRedeem screen = redeemScreen(m);
        TextInputLayout points = screen.findViewById(R.id.et_ent_payback_til);
        // 39 is one below min_burn_points of 40, so the screen shows the minimum error and sends
        // nothing.
        redeem(screen, "39", "2468");
        assertEquals(app.getString(R.string.min_payback_you_can_redeen) + "40", points.getError().toString());
        // 2001 is one above the screen's upper limit of 2000, even though the member holds 5000.
        redeem(screen, "2001", "2468");
        assertEquals(app.getString(R.string.max_payback_you_can_redeem) + "2000", points.getError().toString());
        // 600 is within both limits, so only the empty PIN is refused.
        redeem(screen, "600", "");
        assertEquals(app.getString(R.string.paybackPointsPinError),
                ((TextInputLayout) screen.findViewById(R.id.et_ent_payback_pin_til)).getError().toString());
        assertEquals(5000, m.points);
    }

    @Test
    public void linkingAnExistingAccount() {
        // An unlinked member with PIN "1357". Accepting the terms links this account without a
        // form.
        PaybackRoutes.Member m = member(800, "1357", false);
        Activity screen = Robolectric.buildActivity(PaybackLinkingTNC.class).setup().get();
        screen.findViewById(R.id.btn_great).performClick();
        Intent next = startedBy(screen);
        assertEquals(PaybackRegistrationLinkingSuccess.class.getName(), next.getComponent().getClassName());
        assertTrue(m.linked);
        // After linking, the app stores status "2", the same value the loyalty tab stores for a
        // linked member.
        assertEquals("2", OxigenPrefrences.getInstance(app).getString("payback_status"));
    }

    @Test
    public void joiningAsANewMember() {
        Activity terms = Robolectric.buildActivity(PaybackRegTNC.class).setup().get();
        terms.findViewById(R.id.btn_great).performClick();
        Intent form = startedBy(terms);
        assertEquals(PaybackRegistration.class.getName(), form.getComponent().getClassName());

        Activity registration = Robolectric.buildActivity(PaybackRegistration.class, form).setup().get();
        // the form is filled from the wallet's profile (the user service's ?username=..&info=full)
        StandIn.idleUntil(() -> ((EditText) registration.findViewById(R.id.edt_name_pb)).length() > 0);
        assertEquals("Test User", ((EditText) registration.findViewById(R.id.edt_name_pb)).getText().toString());
        ((EditText) registration.findViewById(R.id.edt_dob)).setText("1990-04-12");
        ((EditText) registration.findViewById(R.id.edt_emailid)).setText("member@example.in");
        ((EditText) registration.findViewById(R.id.edt_zip)).setText("400001");
        registration.findViewById(R.id.btn_payback_signup).performClick();
        Intent done = startedBy(registration);
        assertEquals(PaybackRegistrationLinkingSuccess.class.getName(), done.getComponent().getClassName());
        // The new member is found under the number without its first two digits, the same key
        // member() uses.
        PaybackRoutes.Member joined = PaybackRoutes.members(state).get(mdn.substring(2));
        assertTrue(joined.linked);
        assertEquals(joined.card, OxigenPrefrences.getInstance(app).getString("payback_card_number"));
        assertTrue(state.lastSms().text.contains(joined.pin));
        Activity welcome = Robolectric.buildActivity(PaybackRegistrationLinkingSuccess.class, done).setup().get();
        assertEquals(app.getString(R.string.payback_joined), ((TextView) welcome.findViewById(R.id.paybackMSG)).getText().toString());
    }
}
