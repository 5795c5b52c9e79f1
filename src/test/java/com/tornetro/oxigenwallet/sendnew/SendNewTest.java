/*
 * Drives the older send-money screen, its bank review and receipts, and the legacy home's Send and
 * Ask buttons against the StandIn server, checking balances on the server's user records. setUp
 * signs in FRIEND first and ME last, leaving the app signed in as ME, and sets ME to 500_00 and
 * FRIEND to 0 in hundredths of a rupee. The package-visible static helpers page, enterPin and next
 * take the screen as an argument. A typical flow fills a page, taps continue, enters the PIN,
 * waits with next for the receipt intent, and then builds that activity from the captured intent,
 * since Robolectric records starts without launching them.
 */
package com.tornetro.oxigenwallet.sendnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.dash.AccountHubTest;
import com.tornetro.oxigenwallet.models.GetterSetterSaveUserInfo;
import com.tornetro.oxigenwallet.myAccount.activity.MyAccountDashboardActivity;
import com.tornetro.oxigenwallet.myfavourit.MyFavrouteReview;
import com.tornetro.oxigenwallet.userservice.LoginSignupActivity;
import com.tornetro.oxigenwallet.airtime.AskMoneyAmount;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.sendmoneynew.activity.SendMoneyActivity;
import com.tornetro.oxigenwallet.sendmoneynew.activity.SendMoneyBankReviewActivity;
import com.tornetro.oxigenwallet.sendmoneynew.activity.SendMoneyMobileReceipt;
import com.tornetro.oxigenwallet.sendmoneynew.activity.SendMoneytoBankReceiptActivity;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.SendNewRoutes;
import com.tornetro.stubserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older send-money screen (to a mobile number, to a bank account) and the legacy home's Send button. */
@RunWith(RobolectricTestRunner.class)
public class SendNewTest {
    /**
     * The pages take the last ten digits, e.g. 9812341102 for FRIEND.
     */
    private static final String ME = "919812341101", FRIEND = "919812341102";
    private Application app;
    /**
     * Server-side records; the assertions read their balance fields directly after each flow.
     */
    private State.User me, friend;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandIn.signedIn(app, FRIEND);
        // ME is signed in last so it stays the app's current user.
        StandIn.signedIn(app, ME);
        me = StandIn.server().state.users.get(ME);
        friend = StandIn.server().state.users.get(FRIEND);
        // Balances are in hundredths: 500_00 is Rs 500, so sending 150 leaves 350_00.
        me.balance = 500_00;
        friend.balance = 0;
    }

    /** The page of the send screen for a send mode ("send", "sendmoneybank"). */
    static View page(FragmentActivity screen, String flag) {
        // Pages are told apart by their flag argument, and fragments without arguments are
        // skipped; the test fails when no page carries the flag.
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (f.getArguments() != null && flag.equals(f.getArguments().getString("flag"))) return f.getView();
        throw new AssertionError("no page " + flag);
    }

    /** Types the PIN into the PIN dialog and submits it. */
    static void enterPin(String pin) {
        // Takes whichever dialog was shown last, so it must run right after the tap that opens the
        // PIN dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtState)).setText(pin);
        dialog.findViewById(R.id.submit).performClick();
    }

    /**
     * Drains every recorded activity start and keeps the last one whose component is the wanted
     * class, with idleUntil polling this check; starts of other classes and starts without a
     * component are consumed and dropped.
     */
    static Intent next(Activity from, Class<?> screen) {
        // A one-element array lets the lambda hand back its result.
        Intent[] found = new Intent[1];
        StandIn.idleUntil(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity())
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        // Fails with the screen's name if nothing matched before the wait ended.
        assertNotNull("opens " + screen.getSimpleName(), found[0]);
        return found[0];
    }

    @Test
    public void sendToMobileMovesTheMoneyAndShowsTheReceipt() {
        SendMoneyActivity screen = Robolectric.buildActivity(SendMoneyActivity.class).setup().get();
        View mobile = page(screen, "send");
        ((EditText) mobile.findViewById(R.id.pageMobile)).setText("9812341102");
        ((EditText) mobile.findViewById(R.id.pageAmount)).setText("150");
        // Continue opens the PIN dialog, which enterPin fills.
        mobile.findViewById(R.id.pageContinue).performClick();
        enterPin(StandIn.PASSWORD);

        Intent receipt = next(screen, SendMoneyMobileReceipt.class);
        // 150 typed moves 150_00: 500_00 - 150_00 = 350_00 for ME and 150_00 for FRIEND.
        assertEquals(350_00, me.balance);
        assertEquals(150_00, friend.balance);
        // The receipt is built from the captured intent, so everything it shows comes through that
        // intent's extras.
        Activity shown = Robolectric.buildActivity(SendMoneyMobileReceipt.class, receipt).setup().get();
        assertEquals("150", ((TextView) shown.findViewById(R.id.edtState)).getText().toString());
        // Mobile transfers get numbers starting with TXN; bank transfers get ones starting with
        // P2A.
        assertTrue(((TextView) shown.findViewById(R.id.txnState)).getText().toString().startsWith("TXN"));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.success).getVisibility());

        ((EditText) shown.findViewById(R.id.favState)).setText("Rent share");
        shown.findViewById(R.id.favIcon).performClick();
        View tick = shown.findViewById(R.id.fav_tick_icon);
        // The tick turns visible asynchronously, after the favourite is sent to the server.
        StandIn.idleUntil(() -> tick.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tick.getVisibility());
        // The newest favourite is last in the server's list and must carry the receipt's
        // transaction number.
        SendNewRoutes.Favourite saved = SendNewRoutes.favourites(StandIn.server().state).get(SendNewRoutes.favourites(StandIn.server().state).size() - 1);
        assertEquals("Rent share", saved.name);
        assertEquals(receipt.getStringExtra("transaction_number"), saved.transactionNo);

        // the older account hub's Favourites tab lists it; a tap opens its review with the favourite
        MyAccountDashboardActivity hub = AccountHubTest.open(1);
        ListView list = AccountHubTest.page(hub, 1).findViewById(R.id.account_history_list);
        // The list fills asynchronously; exactly one item is expected, since this test saved one
        // favourite.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Items show the name, a colon, then Rs and the whole-rupee amount.
        assertEquals("Rent share: Rs 150", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        Intent review = shadowOf(hub).getNextStartedActivity();
        assertEquals(MyFavrouteReview.class.getName(), review.getComponent().getClassName());
        // The favourite holds FRIEND's full twelve-digit number, though ten digits were typed.
        assertEquals(FRIEND, ((GetterSetterSaveUserInfo) review.getSerializableExtra("obj")).getMdn());
        // the review asks the number for the amount, and its title says so
        Activity reviewing = Robolectric.buildActivity(MyFavrouteReview.class, review).setup().get();
        assertEquals("Ask Money", ((TextView) reviewing.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void sendToBankShowsTheSurchargeAndTheReceipt() {
        SendMoneyActivity screen = Robolectric.buildActivity(SendMoneyActivity.class).setup().get();
        View bank = page(screen, "sendmoneybank");
        ((EditText) bank.findViewById(R.id.pageAccountHolder)).setText("Asha Rao");
        ((EditText) bank.findViewById(R.id.pageAccountNumber)).setText("123456789012");
        ((EditText) bank.findViewById(R.id.pageIfsc)).setText("UTIB0000123");
        ((EditText) bank.findViewById(R.id.pageAmount)).setText("200");
        // On the bank page continue opens the review first; the PIN comes after it.
        bank.findViewById(R.id.pageContinue).performClick();

        Intent review = next(screen, SendMoneyBankReviewActivity.class);
        Activity reviewing = Robolectric.buildActivity(SendMoneyBankReviewActivity.class, review).setup().get();
        TextView total = reviewing.findViewById(R.id.edtState);
        // The total fills in asynchronously with the surcharge: 200 + 5.90 = 205.9.
        StandIn.idleUntil(() -> "205.9".equals(total.getText().toString()));
        assertEquals("205.9", total.getText().toString());
        reviewing.findViewById(R.id.sendMoneyButton).performClick();
        enterPin(StandIn.PASSWORD);

        Intent receipt = next(reviewing, SendMoneytoBankReceiptActivity.class);
        // The debit includes the surcharge: 500_00 - 200_00 - 5_90 = 294_10.
        assertEquals(500_00 - 200_00 - 5_90, me.balance);
        Activity shown = Robolectric.buildActivity(SendMoneytoBankReceiptActivity.class, receipt).setup().get();
        assertTrue(((TextView) shown.findViewById(R.id.transactionIDEdit)).getText().toString().startsWith("P2A"));
    }

    @Test
    public void wrongPinIsRefusedAndNothingMoves() {
        SendMoneyActivity screen = Robolectric.buildActivity(SendMoneyActivity.class).setup().get();
        View mobile = page(screen, "send");
        ((EditText) mobile.findViewById(R.id.pageMobile)).setText("9812341102");
        ((EditText) mobile.findViewById(R.id.pageAmount)).setText("100");
        mobile.findViewById(R.id.pageContinue).performClick();
        // 000000 is not StandIn.PASSWORD, so the server refuses it.
        enterPin("000000");
        // The refusal arrives as an AlertDialog; waiting on that type skips the PIN dialog, which
        // may still be the latest.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Invalid PIN", message.getText().toString());
        // An unchanged balance and a screen still open show the refusal moved nothing and kept the
        // user on the page.
        assertEquals(500_00, me.balance);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void pageChecksTheNumberAndAmountBeforeAskingThePin() {
        SendMoneyActivity screen = Robolectric.buildActivity(SendMoneyActivity.class).setup().get();
        View mobile = page(screen, "send");
        TextView error = mobile.findViewById(R.id.pageError);
        ((EditText) mobile.findViewById(R.id.pageAmount)).setText("0");
        mobile.findViewById(R.id.pageContinue).performClick();
        assertEquals(app.getString(R.string.page_enter_amount), error.getText().toString());
        ((EditText) mobile.findViewById(R.id.pageAmount)).setText("10");
        ((EditText) mobile.findViewById(R.id.pageMobile)).setText("12345");
        mobile.findViewById(R.id.pageContinue).performClick();
        assertEquals(app.getString(R.string.page_enter_mobile), error.getText().toString());
    }

    @Test
    public void dashboardSendButtonOpensTheSendScreen() {
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        home.findViewById(R.id.sendButton).performClick();
        Intent send = next(home, SendMoneyActivity.class);
        // resolveActivity proves the button's intent matches an activity declared by the app, not
        // just a class name.
        assertNotNull(app.getPackageManager().resolveActivity(send, 0));
        SendMoneyActivity screen = Robolectric.buildActivity(SendMoneyActivity.class, send).setup().get();
        // Two pages: the mobile one and the bank one.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void dashboardAskButtonTakesTheAmountAndTheNumberToAsk() {
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        home.findViewById(R.id.askButton).performClick();
        Intent open = next(home, AskMoneyAmount.class);
        AskMoneyAmount ask = Robolectric.buildActivity(AskMoneyAmount.class, open).setup().get();
        ((EditText) ask.findViewById(R.id.amount)).setText("75");
        ((EditText) ask.findViewById(R.id.frame).findViewById(R.id.pageMobile)).setText("9812341102");
        ask.findViewById(R.id.ok).performClick();
        // Ok starts AskUploadMetaData, named by string; the number travels as socailID and the
        // amount as the first entry of inputArray.
        Intent upload = shadowOf(ask).getNextStartedActivity();
        assertEquals("com.tornetro.oxigenwallet.airtime.AskUploadMetaData", upload.getComponent().getClassName());
        assertEquals("9812341102", upload.getStringExtra("socailID"));
        assertEquals("75", upload.getStringArrayExtra("inputArray")[0]);
    }

    @Test
    public void bankLinkOpensTheBankTabWhenSignedInAndTheLogInWhenNot() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("oxigenwallet://sendmoneybank"));
        SendMoneyActivity screen = Robolectric.buildActivity(SendMoneyActivity.class, link).setup().get();
        // The link opens the bank tab, at index 1.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());

        // An empty MobileNo makes the screen send the user to log in.
        OxigenPrefrences.getInstance(app).setString("MobileNo", "");
        screen = Robolectric.buildActivity(SendMoneyActivity.class, link).setup().get();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginSignupActivity.class.getName(), login.getComponent().getClassName());
        // logged in, the screen opens again with the link
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, new Intent());
        assertEquals(link.getData(), shadowOf(screen).getNextStartedActivity().getData());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bankTransferOverTheBalanceIsRefused() {
        // 100_00 falls short of the 100_00 + 5_90 = 105_90 that a transfer of 100 with the
        // surcharge needs.
        me.balance = 100_00;
        com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel.BeneficiaryDataModel account =
                new com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel.BeneficiaryDataModel();
        account.setBeneficiary_name("Asha Rao");
        account.setAccount_no("123456789012");
        account.setIfsc_code("UTIB0000123");
        // The review is opened directly with a beneficiary and an amount in its extras, skipping
        // the bank page.
        Intent review = new Intent(app, SendMoneyBankReviewActivity.class).putExtra("BenificiaryDeatils", account)
                .putExtra("Amount", "100").putExtra("ifscVisible", true);
        Activity reviewing = Robolectric.buildActivity(SendMoneyBankReviewActivity.class, review).setup().get();
        reviewing.findViewById(R.id.sendMoneyButton).performClick();
        enterPin(StandIn.PASSWORD);
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Insufficient balance", message.getText().toString());
        // The balance stays at 100_00.
        assertEquals(100_00, me.balance);
        assertFalse(reviewing.isFinishing());
    }

    @Test
    public void askScreenWantsAnAmountAndANumber() {
        AskMoneyAmount ask = Robolectric.buildActivity(AskMoneyAmount.class).setup().get();
        TextView error = ask.findViewById(R.id.errorAmount);
        // With neither field filled, the amount is checked first.
        ask.findViewById(R.id.ok).performClick();
        assertEquals(app.getString(R.string.page_enter_amount), error.getText().toString());
        ((EditText) ask.findViewById(R.id.amount)).setText("75");
        ask.findViewById(R.id.ok).performClick();
        assertEquals(app.getString(R.string.page_enter_mobile), error.getText().toString());
        // No screen starts while either field fails.
        assertEquals(null, shadowOf(ask).getNextStartedActivity());
    }

    @Test
    public void mmidLinkSendsToTheBankByMobileNumberAndMmid() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("oxigenwallet://sendmoneybank/mmid"));
        SendMoneyActivity screen = Robolectric.buildActivity(SendMoneyActivity.class, link).setup().get();
        View bank = page(screen, "sendmoneybank");
        // The mmid link hides the account layout; the page takes a mobile number and an MMID
        // instead.
        assertEquals(View.GONE, bank.findViewById(R.id.pageAccountLayout).getVisibility());
        ((EditText) bank.findViewById(R.id.pageAccountHolder)).setText("Asha Rao");
        ((EditText) bank.findViewById(R.id.pageMobile)).setText("9812341103");
        ((EditText) bank.findViewById(R.id.pageMmid)).setText("9012345");
        ((EditText) bank.findViewById(R.id.pageAmount)).setText("100");
        bank.findViewById(R.id.pageContinue).performClick();

        Intent review = next(screen, SendMoneyBankReviewActivity.class);
        Activity reviewing = Robolectric.buildActivity(SendMoneyBankReviewActivity.class, review).setup().get();
        // The MMID reaches the review.
        assertEquals("9012345", ((TextView) reviewing.findViewById(R.id.userMMIDEdit)).getText().toString());
        reviewing.findViewById(R.id.sendMoneyButton).performClick();
        enterPin(StandIn.PASSWORD);
        next(reviewing, SendMoneytoBankReceiptActivity.class);
        // The same 5_90 surcharge applies: 500_00 - 100_00 - 5_90 = 394_10.
        assertEquals(500_00 - 100_00 - 5_90, me.balance);
    }
}
