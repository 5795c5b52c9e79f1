/*
 * Drives the add-money screens under Robolectric against a test server whose state the tests seed
 * and read back. A payment runs from the amount screen to the review, where a card is filled in or
 * UPI is picked, then through the fee dialog and the gateway page to the status poll, which opens
 * the receipt. The helpers chain those steps. loadMoney and review each wait for their screen to
 * settle, next waits for the activity a screen starts, and pay runs from the pay button to the
 * built receipt. Each test signs in a user with a balance in paise and checks one of three
 * outcomes: the receipt's status and the new balance, the toast or field error that stops the
 * flow, or a promo code's result.
 */
package com.tornetro.oxigenwallet.addmoney;

import static com.tornetro.oxigenwallet.addmoney.AddMoney.gateway;
import static com.tornetro.oxigenwallet.addmoney.AddMoney.runUntil;
import static com.tornetro.oxigenwallet.addmoney.AddMoney.signIn;
import static com.tornetro.oxigenwallet.addmoney.AddMoney.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.payu.india.Model.PayuConfig;
import com.tornetro.oxigenwallet.PaymentUtils.OnlinePayments;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.loadMoney.CheckOrderStatus;
import com.tornetro.oxigenwallet.loadMoney.LoadMoneyActivity;
import com.tornetro.oxigenwallet.loadMoney.LoadMoneyOffersActivity;
import com.tornetro.oxigenwallet.loadMoney.LoadMoneyReviewNPay;
import com.tornetro.oxigenwallet.loadMoney.TransactionReceipt;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.persistence.PrefrenceConstants;
import com.tornetro.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Add money by card through the review, the fee, the order, the gateway's page and the status poll; the limits and the promo code. */
@RunWith(RobolectricTestRunner.class)
public class AddMoneyTest {

    /**
     * AddMoney.walletInfo() runs before the activity is built, so whatever it prepares is in place
     * when setup() starts the screen. The screen is returned only after its progress bar has gone
     * to GONE.
     */
    private static LoadMoneyActivity loadMoney() {
        AddMoney.walletInfo();
        LoadMoneyActivity screen = Robolectric.buildActivity(LoadMoneyActivity.class).setup().get();
        runUntil(() -> screen.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return screen;
    }

    /**
     * getNextStartedActivity removes the head of the started queue, so this returns and consumes
     * the first intent the activity started. The one-element array lets the lambda hand back the
     * intent it read, because a lambda cannot assign a local variable.
     */
    private static Intent next(Activity a) {
        ShadowActivity s = shadowOf(a);
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = s.getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next screen of that class that a started; the ones started before it are passed over. */
    private static Intent next(Activity a, Class<?> to) {
        ShadowActivity s = shadowOf(a);
        Intent[] next = new Intent[1];
        // Each poll consumes one started intent, and one of another class is dropped for good. A
        // later next on the same activity therefore never sees an intent that was passed over
        // here.
        runUntil(() -> (next[0] = s.getNextStartedActivity()) != null && to.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    /** The review screen once the payment options are in. */
    private static LoadMoneyReviewNPay review(Intent intent) {
        // The pay button becomes VISIBLE only once the screen's options have loaded, so tests that
        // click it right after this call find it ready.
        LoadMoneyReviewNPay review = Robolectric.buildActivity(LoadMoneyReviewNPay.class, intent).setup().get();
        runUntil(() -> review.findViewById(R.id.btn_pay).getVisibility() == View.VISIBLE);
        return review;
    }

    /** The review screen with a new card filled in. */
    private static LoadMoneyReviewNPay byCard(Intent intent, String card) {
        // The expiry of 12/2035 lies in the future and 123 is a three-digit CVV, so only the card
        // number varies between tests.
        LoadMoneyReviewNPay review = review(intent);
        ((EditText) review.findViewById(R.id.cc_number)).setText(card);
        ((EditText) review.findViewById(R.id.edit_text_expiry_month)).setText("12");
        ((EditText) review.findViewById(R.id.edit_text_expiry_year)).setText("2035");
        ((EditText) review.findViewById(R.id.edit_text_card_cvv)).setText("123");
        return review;
    }

    /** Pay, confirm the fee, and hand the order's form to the gateway page as the browser would; returns the receipt. */
    private static TransactionReceipt pay(LoadMoneyReviewNPay review) throws Exception {
        // The click leads first to a progress dialog, then to the fee dialog if there is a fee,
        // and then to the gateway activity started for a result. The loop below handles whichever
        // of these has arrived on each poll.
        review.findViewById(R.id.btn_pay).performClick();
        ShadowActivity.IntentForResult[] page = new ShadowActivity.IntentForResult[1];
        // the fee dialog shows once the surcharge reply is in (a progress dialog before it), and
        // only when there is a fee; the screens started before (the review screen) are passed over
        runUntil(() -> {
            // OK is clicked only on a dialog that has a progresslayout which is GONE, that is, a
            // fee dialog whose reply is in. A bare progress dialog, or a fee dialog still loading,
            // is left alone until a later poll.
            Dialog fee = ShadowDialog.getLatestDialog();
            if (fee != null && fee.isShowing() && fee.findViewById(R.id.progresslayout) != null
                    && fee.findViewById(R.id.progresslayout).getVisibility() == View.GONE)
                fee.findViewById(R.id.btn_ok).performClick();
            // Intents started for a result that do not target OnlinePayments are consumed and
            // skipped. When there is no fee, no dialog ever qualifies and the loop ends on this
            // check alone.
            return (page[0] = shadowOf(review).getNextStartedActivityForResult()) != null
                    && OnlinePayments.class.getName().equals(page[0].intent.getComponent().getClassName());
        });
        assertEquals(OnlinePayments.class.getName(), page[0].intent.getComponent().getClassName());

        // The PayuConfig's data is the form the order posts to the gateway. AddMoney.gateway
        // submits it and returns the URL the browser would be sent back to.
        PayuConfig config = page[0].intent.getParcelableExtra("payuConfig");
        String back = gateway(config.getData());
        OnlinePayments online = Robolectric.buildActivity(OnlinePayments.class, page[0].intent).setup().get();
        WebView web = online.findViewById(R.id.payment_web_view);
        // onPageStarted is handed the return URL as if the WebView had reached it. OnlinePayments
        // reacts by finishing with a result code, as the next assert requires.
        shadowOf(web).getWebViewClient().onPageStarted(web, back, null);
        assertTrue(online.isFinishing());
        // This delivers OnlinePayments' result code to the review's onActivityResult with no data
        // intent. It is this result that makes the review start the status poll.
        shadowOf(review).receiveResult(page[0].intent, shadowOf(online).getResultCode(), null);

        // The review starts CheckOrderStatus, and once the poll has an answer it starts
        // TransactionReceipt. Both are built from the intents actually started, so their extras
        // are the app's own.
        CheckOrderStatus poll = Robolectric.buildActivity(CheckOrderStatus.class, next(review, CheckOrderStatus.class)).setup().get();
        return Robolectric.buildActivity(TransactionReceipt.class, next(poll, TransactionReceipt.class)).setup().get();
    }

    @Test
    public void addingMoneyByCardShowsTheReceiptAndTheBalanceRises() throws Exception {
        // The user starts with 10000 paise (₹100), and a ₹500 load adds 50000, which gives the
        // 60000 asserted at the end.
        State.User user = signIn("919876500001", 10000);
        LoadMoneyActivity screen = loadMoney();
        ((EditText) screen.findViewById(R.id.edt_amount)).setText("500");
        screen.findViewById(R.id.btn_add_money).performClick();
        Intent toReview = next(screen);
        assertEquals(LoadMoneyReviewNPay.class.getName(), toReview.getComponent().getClassName());

        TransactionReceipt receipt = pay(byCard(toReview, "4111 1111 1111 1111"));
        // The status text is filled in after the receipt's own request returns, so the test waits
        // for it to be non-empty before comparing.
        runUntil(() -> !text(receipt.getWindow().getDecorView(), R.id.statusValue).isEmpty());
        assertEquals("Successful", text(receipt.getWindow().getDecorView(), R.id.statusValue));
        assertEquals(60000, user.balance);
    }

    @Test
    public void aMinimumKycUserPaysByDebitCardWithTheFeesTaxOnTheOrderAndTheReceipt() throws Exception {
        // The server's user and the app's stored KYC status are both set to min_kyc, so the app
        // and the server's replies agree on the user's level.
        State.User user = signIn("919876500003", 0);
        user.kyc = "min_kyc";
        OxigenPrefrences.getInstance(AddMoney.app()).setString(PrefrenceConstants.USER_KYC_STATUS, user.kyc);
        // The review is opened straight from an intent with amount 420, which skips the amount
        // screen and its checks.
        LoadMoneyReviewNPay review = byCard(new Intent(AddMoney.app(), LoadMoneyReviewNPay.class).putExtra("amount", "420"), "4000 1234 5678 9017");
        assertEquals("YYYY", String.valueOf(((EditText) review.findViewById(R.id.edit_text_expiry_year)).getHint()));
        TransactionReceipt receipt = pay(review);
        View page = receipt.getWindow().getDecorView();
        runUntil(() -> !text(page, R.id.statusValue).isEmpty());
        assertEquals("Successful", text(page, R.id.statusValue));
        // A balance of 0 plus ₹420 gives 42000 paise. The fee and its tax are not credited to the
        // wallet.
        assertEquals(42000, user.balance);
        // the debit card's fee, 0.5%: ₹2.10 and its 18% tax ₹0.37, as the fee dialog's net payment holds them;
        // the amount leaves out the fee that its own row shows
        assertEquals("₹ 0.37", text(page, R.id.tv_amount_gst));
        // ₹420 plus ₹0.37 tax gives 420.37. The 18% tax on ₹2.10 is 0.378, so the asserted 0.37
        // shows it is cut, not rounded up, to whole paise.
        assertEquals("₹ 420.37", text(page, R.id.amount_payment));
    }

    @Test
    public void aUpiAddressThatTheGatewayCannotReachLeavesTheOrderFailedAndTheBalanceAsItWas() throws Exception {
        State.User user = signIn("919876500002", 10000);
        Intent intent = new Intent(AddMoney.app(), LoadMoneyReviewNPay.class).putExtra("amount", "200");
        LoadMoneyReviewNPay review = review(intent);
        // Clicking the radio button switches the review to UPI, which shows the VPA field filled
        // in below in place of the card fields.
        review.findViewById(R.id.upi_radio).performClick();
        ((EditText) review.findViewById(R.id.upi_vpa_number)).setText("asha@nosuchbank");
        TransactionReceipt receipt = pay(review);
        runUntil(() -> !text(receipt.getWindow().getDecorView(), R.id.statusValue).isEmpty());
        // The gateway fails for this address, so the receipt reads Failed and the 10000 paise
        // balance is untouched.
        assertEquals("Failed", text(receipt.getWindow().getDecorView(), R.id.statusValue));
        assertEquals(10000, user.balance);
    }

    @Test
    public void anAmountUnderTheMinimumGivesItsMessage() {
        signIn("919876500003", 0);
        LoadMoneyActivity screen = loadMoney();
        ((EditText) screen.findViewById(R.id.edt_amount)).setText("5");
        screen.findViewById(R.id.btn_add_money).performClick();
        // The toast is the string resource followed by the minimum, 10. An amount of 5 falls below
        // it, and no next screen is started.
        assertEquals(screen.getString(R.string.please_enter_amount_more_than) + "10", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anAmountOverWhatIsLeftOfTheMonthlyLimitIsRefused() {
        signIn("919876500004", 0);
        // This is a load order already made this month, dated now and put straight into the
        // server's orders. Its 9990000 paise (₹99,900) count toward the monthly total, so another
        // ₹500 goes past what is left.
        State.Order loaded = new State.Order();
        loaded.id = "LM100";
        loaded.mdn = "919876500004";
        loaded.type = "loadow";
        loaded.status = "0";
        loaded.amount = 9990000;
        loaded.date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ENGLISH).format(new java.util.Date());
        com.tornetro.oxigenwallet.testing.StandIn.server().state.orders.put(loaded.id, loaded);
        LoadMoneyActivity screen = loadMoney();
        ((EditText) screen.findViewById(R.id.edt_amount)).setText("500");
        screen.findViewById(R.id.btn_add_money).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Hi, this amount exceeds your monthly limit."));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anEmptyAmountShowsTheFieldsError() {
        signIn("919876500005", 0);
        LoadMoneyActivity screen = loadMoney();
        // With the amount empty, the check writes amount_error into the amountError view rather
        // than showing a toast.
        screen.findViewById(R.id.btn_add_money).performClick();
        assertEquals(screen.getString(R.string.amount_error), text(screen.getWindow().getDecorView(), R.id.amountError));
    }

    @Test
    public void cashDepositOpensTheStoresNearYou() {
        signIn("919876500009", 0);
        LoadMoneyActivity screen = loadMoney();
        androidx.appcompat.widget.Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The toolbar's menu is inflated after setup, so the test waits for the item before
        // clicking its action view.
        runUntil(() -> toolbar.getMenu().findItem(R.id.bookmark_menu) != null);
        toolbar.getMenu().findItem(R.id.bookmark_menu).getActionView().performClick();
        Intent stores = next(screen);
        assertEquals(com.tornetro.oxigenwallet.shopGiftCards.activities.GccActivity.class.getName(), stores.getComponent().getClassName());
        // The stores screen is GccActivity, and flowFrom 4 marks that it was opened from this
        // flow.
        assertEquals(4, stores.getIntExtra("flowFrom", 0));
    }

    private static LoadMoneyOffersActivity offers(String amount) {
        Intent intent = new Intent(AddMoney.app(), LoadMoneyOffersActivity.class).putExtra("amount", amount);
        LoadMoneyOffersActivity screen = Robolectric.buildActivity(LoadMoneyOffersActivity.class, intent).setup().get();
        // The offers list turns VISIBLE only after the offers reply arrives, so the coupon field
        // is used on a loaded screen.
        runUntil(() -> screen.findViewById(R.id.offersList).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void aPromoCodeThatFitsTheAmountGoesBackToTheReview() {
        signIn("919876500006", 0);
        LoadMoneyOffersActivity screen = offers("50000");
        ((EditText) screen.findViewById(R.id.edtCouponCode)).setText("ADDFIRST");
        screen.findViewById(R.id.btn_add_money).performClick();
        // An accepted code finishes the screen with RESULT_OK and the code under promocode, for
        // the review to read in onActivityResult.
        runUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("ADDFIRST", shadowOf(screen).getResultIntent().getStringExtra("promocode"));
    }

    @Test
    public void aBadPromoCodeIsRefusedWithTheServersMessage() {
        signIn("919876500007", 0);
        LoadMoneyOffersActivity screen = offers("50000");
        ((EditText) screen.findViewById(R.id.edtCouponCode)).setText("NOSUCHCODE");
        screen.findViewById(R.id.btn_add_money).performClick();
        // The rejection message comes from the server's reply, so the test waits for that exact
        // toast. The screen stays open so the user can try another code.
        runUntil(() -> "Invalid promo code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Invalid promo code", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void aStatusPollThatCannotReachTheServerEndsOnAPendingReceipt() {
        signIn("919876500009", 0);
        // Nothing listens on port 1 of the local host, so the poll's requests fail to connect.
        // UrlManager's data is cleared after the base URL is changed.
        OxigenPrefrences.getInstance(AddMoney.app()).setString("orderservice_baseurl", "http://127.0.0.1:1/");
        UrlManager.getInstance(AddMoney.app()).clearData();
        Bundle order = new Bundle();
        order.putString("order_id", "LM100001");
        // The bundle is the one the review hands to the poll: the order ID and a hit_count of 2.
        order.putInt("hit_count", 2);
        CheckOrderStatus poll = Robolectric.buildActivity(CheckOrderStatus.class,
                new Intent(AddMoney.app(), CheckOrderStatus.class).putExtra("load_bundle", order)).setup().get();
        // Even with every request failing, the poll still opens the receipt, and it marks the
        // order Pending.
        assertEquals("Pending", next(poll, TransactionReceipt.class).getStringExtra("order_status"));
    }
}
