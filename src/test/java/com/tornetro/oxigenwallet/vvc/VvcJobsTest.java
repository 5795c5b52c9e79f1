package com.tornetro.oxigenwallet.vvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.VirtualVisaCard.VVCMainClass;
import com.tornetro.oxigenwallet.VirtualVisaCard.activity.NewVVCCardActivity;
import com.tornetro.oxigenwallet.VirtualVisaCard.activity.SendCardToFriendActivity;
import com.tornetro.oxigenwallet.VirtualVisaCard.activity.VVCCardListActivity;
import com.tornetro.oxigenwallet.VirtualVisaCard.activity.VVCMainActivity;
import com.tornetro.oxigenwallet.VirtualVisaCard.activity.VVCMiniStatementActivity;
import com.tornetro.oxigenwallet.VirtualVisaCard.activity.VVCReviewAndPayActivity;
import com.tornetro.oxigenwallet.VirtualVisaCard.activity.VVCTermsAndConditionActivity;
import com.tornetro.oxigenwallet.VirtualVisaCard.activity.VVCTransactionDetailsActivity;
import com.tornetro.oxigenwallet.VirtualVisaCard.activity.VVCUserRegistrationActivity;
import com.tornetro.oxigenwallet.VirtualVisaCard.models.VVCCardModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.Configured;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

/** The virtual card screens as the program opens them, against the wallet and card stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class VvcJobsTest {
    private static final String UID = "271828182845";
    private WalletServer server;
    private VccServer cards;
    private Context app;
    private String mdn;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandIn.server();
        cards = VvcRoutes.vcc();
        mdn = VccApiTest.walletUser("91987");
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(app);
        prefs.setString("access_token", "vvc-test-token");
        prefs.setString("vcc_server_port", String.valueOf(cards.port()));
        // the wallet balance as the dashboard's userinfo reply left it
        prefs.setString("GNOXG_balance", "2000.0");
        Configured.urls(app);
        ReflectionHelpers.setStaticField(VVCMainClass.class, "instance", null);
    }

    private String ten() {
        return mdn.substring(2);
    }

    private Intent nextStarted(Class<? extends Activity> screen) {
        Intent[] next = {null};
        StandIn.idleUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (i != null && !screen.getName().equals(i.getComponent().getClassName())) {
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            next[0] = i;
            return i != null;
        });
        assertNotNull(screen.getSimpleName() + " was not opened", next[0]);
        return next[0];
    }

    /** A user who registered with the bank earlier: the wallet holds the UID, the card server the details. */
    private void registeredEarlier(long fundedPaise) {
        VvcRoutes.uids(server.state).put(ten(), UID);
        cards.fund(ten(), fundedPaise);
        cards.user(ten()).profile.put("first_name", "Asha");
    }

    /** From the card entry to the card list: the stored UID, reactivation on this phone, then login. */
    private void openCards() {
        Activity main = Robolectric.buildActivity(VVCMainActivity.class,
                new Intent(app, VVCMainActivity.class).putExtra("login_required", true)).setup().get();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay) != null);
        Dialog reactivate = ShadowDialog.getLatestDialog();
        reactivate.findViewById(R.id.btn_okay).performClick();
        nextStarted(VVCCardListActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void registersForAVirtualCard() {
        register("01/01/1990");
    }

    /** The date picker writes the birth date as "January 01 1990": it goes to the card server as MMddyyyy too. */
    @Test
    public void registersWithTheBirthDateThatThePickerWrites() {
        register("January 01 1990");
        assertEquals("1011990", cards.user(ten()).profile.get("dob"));
    }

    private void register(String dob) {
        // the terms are not yet accepted (the preferences' instance outlives a test)
        OxigenPrefrences.getInstance(app).setBoolean("VVC_TNC_STATUS", false);
        Robolectric.buildActivity(VVCMainActivity.class,
                new Intent(app, VVCMainActivity.class).putExtra("login_required", true)).setup();
        nextStarted(VVCTermsAndConditionActivity.class);

        Activity terms = Robolectric.buildActivity(VVCTermsAndConditionActivity.class).setup().get();
        ((CheckBox) terms.findViewById(R.id.checkbox_tnc)).setChecked(true);
        terms.findViewById(R.id.btn_proceed).performClick();
        nextStarted(VVCUserRegistrationActivity.class);

        Activity form = Robolectric.buildActivity(VVCUserRegistrationActivity.class).setup().get();
        // the profile prefill (user_get) puts the username in the mobile field
        StandIn.idleUntil(() -> ((EditText) form.findViewById(R.id.edt_mobile_number)).length() > 3);
        ((EditText) form.findViewById(R.id.edt_name)).setText("Asha");
        ((EditText) form.findViewById(R.id.edt_last_name)).setText("Rao");
        ((EditText) form.findViewById(R.id.edt_dob)).setText(dob);
        ((EditText) form.findViewById(R.id.edt_email)).setText("asha@example.com");
        ((RadioButton) form.findViewById(R.id.rb_female)).setChecked(true);
        ((EditText) form.findViewById(R.id.edt_state)).setText("Delhi");
        ((EditText) form.findViewById(R.id.edt_city)).setText("New Delhi");
        ((EditText) form.findViewById(R.id.edt_pincode)).setText("110001");
        ((EditText) form.findViewById(R.id.edt_address)).setText("1 Main Street");
        ((CheckBox) form.findViewById(R.id.checkbox_tnc)).setChecked(true);
        form.findViewById(R.id.btn_signup).performClick();

        StandIn.idleUntil(() -> cards.user(ten()) != null && cards.user(ten()).registered());
        assertEquals("Asha", cards.user(ten()).profile.get("first_name"));
        assertEquals(12, VvcRoutes.uids(server.state).get(ten()).length());
    }

    @Test
    public void seesCardsAndTheCombinedBalance() {
        registeredEarlier(300_00);
        openCards();
        VVCCardListActivity list = Robolectric.buildActivity(VVCCardListActivity.class).setup().get();
        TextView available = list.findViewById(R.id.history_avl_rbl);
        StandIn.idleUntil(() -> available.getText().length() > 0);
        // the card account's 300 and the wallet's 2000
        assertEquals("\u20B9 2300.00", available.getText().toString());
    }

    @Test
    public void buysACardFromTheWalletWithThePin() {
        registeredEarlier(0);
        openCards();
        Intent review = new Intent(app, VVCReviewAndPayActivity.class)
                .putExtra("KEY_ENTERED_AMOUNT", "500").putExtra("KEY_NETONE_TOTAL", "0.0")
                .putExtra("KEY_NETONE_UNUSED", "0.0").putExtra("KEY_OW_MAINBALANCE", "2000.0").putExtra("VVC_PIN", "1234");
        Activity pay = Robolectric.buildActivity(VVCReviewAndPayActivity.class, review).setup().get();
        pay.findViewById(R.id.btn_paynow).performClick();

        Intent done = nextStarted(VVCTransactionDetailsActivity.class);
        assertEquals(1500_00, server.state.users.get(mdn).balance);
        VVCCardModel card = done.getParcelableExtra("VVC_CARD");
        assertEquals(50000, card.amount);
        assertEquals(50000, cards.user(ten()).cards.get(card.getLsn()).amount);
        Activity receipt = Robolectric.buildActivity(VVCTransactionDetailsActivity.class, done).setup().get();
        assertTrue(((TextView) receipt.findViewById(R.id.txt_cardno)).getText().toString().replace(" ", "")
                .contains(card.vccCardNumber.substring(12)));
    }

    /** Where the decimal separator is a comma, the wallet's share goes out as a number too. */
    @Test
    public void buysACardWhereTheDecimalSeparatorIsAComma() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            buysACardFromTheWalletWithThePin();
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void cancelsACardAtTheCardServer() throws Exception {
        registeredEarlier(500_00);
        openCards();
        VVCCardModel card = new VVCCardModel(VVCMainClass.getInstance(app).getVccApi().generateVCCOnline(20000, 0, "null", "4321", 0));
        Activity details = Robolectric.buildActivity(VVCMiniStatementActivity.class,
                new Intent(app, VVCMiniStatementActivity.class).putExtra("VVC_CARD", card)).setup().get();
        details.findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
        StandIn.idleUntil(details::isFinishing);
        assertEquals(2, cards.user(ten()).cards.get(card.getLsn()).status);
    }

    @Test
    public void sendsACardToAFriendBySms() throws Exception {
        registeredEarlier(500_00);
        openCards();
        VVCCardModel card = new VVCCardModel(VVCMainClass.getInstance(app).getVccApi().generateVCCOnline(10000, 0, "null", "4321", 0));
        Activity share = Robolectric.buildActivity(SendCardToFriendActivity.class,
                new Intent(app, SendCardToFriendActivity.class).putExtra("VVC_CARD", card).putExtra("AMOUNT_TO_SHARE", "10000"))
                .setup().get();
        StandIn.idleUntil(() -> share.findViewById(R.id.edtMobileno) != null);
        ((EditText) share.findViewById(R.id.edtMobileno)).setText("+919812345678");
        share.findViewById(R.id.okButton).performClick();
        // the app's reply (its success dialog) comes in this test, after the stand-in has sent the SMS
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_heading_text) != null
                && app.getString(R.string.send_succesfully).equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_heading_text)).getText().toString()));
        assertTrue(server.state.lastSms().text.contains(card.vccCardNumber));
        assertEquals("9812345678", server.state.lastSms().to.substring(server.state.lastSms().to.length() - 10));
    }

    @Test
    public void termsMustBeAcceptedBeforeRegistering() {
        Activity terms = Robolectric.buildActivity(VVCTermsAndConditionActivity.class).setup().get();
        terms.findViewById(R.id.btn_proceed).performClick();
        assertEquals(app.getString(R.string.please_select_tnc), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aNewCardNeedsAFourDigitPin() {
        registeredEarlier(300_00);
        openCards();
        Activity newCard = Robolectric.buildActivity(NewVVCCardActivity.class).setup().get();
        ((EditText) newCard.findViewById(R.id.edt_card_value)).setText("100");
        ((EditText) newCard.findViewById(R.id.edt_card_pin)).setText("12");
        newCard.findViewById(R.id.manage_cards).performClick();
        assertEquals("Please Enter Valid Pin",
                String.valueOf(((TextInputLayout) newCard.findViewById(R.id.card_pin_wrapper)).getError()));
        assertTrue(cards.user(ten()).cards.isEmpty());
    }
}
