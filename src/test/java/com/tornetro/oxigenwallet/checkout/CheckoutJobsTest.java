/*
 * Drives the app's payment screen through whole checkouts under Robolectric, then checks both the
 * screens and the orders that the StandIn server records. Each test signs in a fresh number
 * through Checkout.signIn and opens the form that starts a checkout: a recharge, a bill, a gift
 * card or the dues list. It picks a payment mode on the PayActivity it reaches, confirms any fee
 * dialog and follows the gateway to the TransactionReceipt. Each picker screen's result (offers,
 * billers, banks) is handed back by hand with receiveResult. Orders are read back with lastOrder,
 * and dues are seeded straight into the server's order map.
 */
package com.tornetro.oxigenwallet.checkout;

import static com.tornetro.oxigenwallet.addmoney.AddMoney.runUntil;
import static com.tornetro.oxigenwallet.checkout.Checkout.app;
import static com.tornetro.oxigenwallet.checkout.Checkout.fee;
import static com.tornetro.oxigenwallet.checkout.Checkout.gatewayThenReceipt;
import static com.tornetro.oxigenwallet.checkout.Checkout.lastOrder;
import static com.tornetro.oxigenwallet.checkout.Checkout.next;
import static com.tornetro.oxigenwallet.checkout.Checkout.nextForResult;
import static com.tornetro.oxigenwallet.checkout.Checkout.options;
import static com.tornetro.oxigenwallet.checkout.Checkout.signIn;
import static com.tornetro.oxigenwallet.checkout.Checkout.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.Pay.Activity.BankListActivity;
import com.tornetro.oxigenwallet.Pay.Activity.PayActivity;
import com.tornetro.oxigenwallet.Pay.Activity.UtilityOperatorListActivity;
import com.tornetro.oxigenwallet.PayLater.PayLaterMyDuesActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.bills.VasScreens;
import com.tornetro.oxigenwallet.loadMoney.LoadMoneyOffersActivity;
import com.tornetro.oxigenwallet.loadMoney.TransactionReceipt;
import com.tornetro.oxigenwallet.shopGiftCards.activities.GccBuyGiftCard;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.CheckoutRoutes;
import com.tornetro.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The checkout of a recharge, a bill, a gift card and pay-later dues by each payment mode, with promo code and fee; paying later. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

    /** The checkout of a prepaid recharge of a number, as the recharge form opens it. */
    private static PayActivity recharge(String number, String amount) throws Exception {
        View page = VasScreens.vas("1", 0);
        ((EditText) page.findViewById(R.id.edtMobileno)).setText(number);
        // Waits until the number's operator is shown, so the amount is typed and the button
        // pressed on a form whose operator lookup has finished.
        StandIn.idleUntil(() -> !((TextView) page.findViewById(R.id.operator_name)).getText().toString().isEmpty());
        ((EditText) page.findViewById(R.id.amount)).setText(amount);
        page.findViewById(R.id.btn_login).performClick();
        // The click starts the payment screen; next returns that started intent, and options
        // builds the PayActivity from it.
        return options(PayActivity.class, next((Activity) page.getContext(), PayActivity.class));
    }

    /**
     * Taps the view with the given id inside the row at position. The list is first measured and
     * laid out on a 480 by 1600 frame because a RecyclerView has no view holders before a layout
     * pass, and findViewHolderForAdapterPosition would then return null.
     */
    private static void row(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    @Test
    public void aRechargeByWalletAndCardWithAPromoCodeCarriesBothModesAndTheCode() throws Exception {
        // The balance is in hundredths of a rupee: 4000 is what the wallet line below shows as "-
        // ₹ 40.00".
        State.User user = signIn("919876503001", 4000);
        PayActivity pay = recharge("+91 9812345678", "100");
        CheckBox wallet = pay.findViewById(R.id.wallet_check_box);
        // Clicks only when unticked, since a click on a box that is already ticked would untick it
        // and leave the card to pay the whole amount.
        if (!wallet.isChecked()) wallet.performClick();
        assertEquals("- ₹ 40.00", ((TextView) pay.findViewById(R.id.wallet_balance)).getText().toString());

        pay.findViewById(R.id.rlyPromocode).performClick();
        // The promo row starts the offers screen for a result; the returned record keeps the
        // request intent needed to hand the result back below.
        ShadowActivity.IntentForResult promo = nextForResult(pay, LoadMoneyOffersActivity.class);
        LoadMoneyOffersActivity offers = Robolectric.buildActivity(LoadMoneyOffersActivity.class, promo.intent).setup().get();
        // Waits until the offers list is visible, so the coupon is typed into a screen that has
        // finished loading.
        runUntil(() -> offers.findViewById(R.id.offersList).getVisibility() == View.VISIBLE);
        ((EditText) offers.findViewById(R.id.edtCouponCode)).setText("LOADMORE");
        offers.findViewById(R.id.btn_add_money).performClick();
        // Applying the code finishes the offers screen; waiting for that means its result code and
        // intent are set before they are read.
        runUntil(offers::isFinishing);
        // Robolectric does not route one built activity's result to another, so the offers result
        // is delivered to the payment screen by hand; without it the promo code field stays unset.
        shadowOf(pay).receiveResult(promo.intent, shadowOf(offers).getResultCode(), shadowOf(offers).getResultIntent());
        assertEquals("LOADMORE", ((TextView) pay.findViewById(R.id.txvPromoCode)).getText().toString());

        pay.findViewById(R.id.cc_radio).performClick();
        ((EditText) pay.findViewById(R.id.cc_number)).setText("4111 1111 1111 1111");
        ((EditText) pay.findViewById(R.id.edit_text_expiry_month)).setText("12");
        ((EditText) pay.findViewById(R.id.edit_text_expiry_year)).setText("2035");
        ((EditText) pay.findViewById(R.id.edit_text_card_cvv)).setText("123");
        // With the wallet ticked, the ₹ 100 splits into ₹ 40 from the wallet and ₹ 60 on the card,
        // and the pay click brings up the fee dialog for the card's share.
        pay.findViewById(R.id.btn_pay).performClick();
        Dialog fee = fee();
        // 1.5 % of the ₹ 60 the card pays
        assertEquals("0.90", ((TextView) fee.findViewById(R.id.txvamountNcharge)).getText().toString().trim());
        fee.findViewById(R.id.btn_ok).performClick();

        // gatewayThenReceipt walks the gateway step that the card payment needs and returns the
        // receipt screen.
        TransactionReceipt receipt = gatewayThenReceipt(pay);
        assertEquals("Successful", status(receipt));
        State.Order order = lastOrder(user.mdn);
        // Both modes are on the one order, joined by a comma with the wallet first.
        assertEquals("wallet,cc", order.modes);
        assertEquals("LOADMORE", order.promo);
        // All 4000 of the wallet went into the recharge, so nothing is left.
        assertEquals(0, user.balance);
    }

    @Test
    public void theCheckoutShowsThePaybackPointsThatTheConfigReplyGives() throws Exception {
        signIn("919876503007", 0);
        // the start takes the config reply (1 point per 100 spent) and goes on to the next screen
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Waits until the splash screen starts its next screen; that screen is never built, the
        // wait only makes sure the config has been handled before the checkout opens.
        runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        PayActivity pay = recharge("+91 9812345672", "249");
        // At 1 point per 100 spent, 249 gives 2.49, and the screen shows the whole points, 2.
        assertEquals("2", ((TextView) pay.findViewById(R.id.paybackPoints)).getText().toString());
    }

    @Test
    public void aBillByNetBankingGoesThroughTheBankThatTheUserPicks() throws Exception {
        State.User user = signIn("919876503002", 0);
        View page = VasScreens.vas("4", 3);
        // Tapping the operator field starts the biller list for a result from the bill screen's
        // activity.
        page.findViewById(R.id.operator_name).performClick();
        ShadowActivity vasScreen = shadowOf((Activity) page.getContext());
        ShadowActivity.IntentForResult pick = vasScreen.getNextStartedActivityForResult();
        UtilityOperatorListActivity billers = Robolectric.buildActivity(UtilityOperatorListActivity.class, pick.intent).setup().get();
        // Picks the first biller, which finishes the list with its result; that result is handed
        // back on the next line.
        row(billers.findViewById(R.id.recyclerView), 0, R.id.rlt_operator);
        vasScreen.receiveResult(pick.intent, shadowOf(billers).getResultCode(), shadowOf(billers).getResultIntent());
        ViewGroup questions = page.findViewById(R.id.questions_layout);
        ((EditText) questions.getChildAt(0).findViewById(R.id.question_value)).setText("1234567890");
        // The first click fetches the bill. The wait below holds until the bill layout has three
        // rows, and the second click on the same button then goes on to payment.
        page.findViewById(R.id.btn_login).performClick();
        StandIn.idleUntil(() -> ((ViewGroup) page.findViewById(R.id.bill_layout)).getChildCount() == 3);
        page.findViewById(R.id.btn_login).performClick();
        PayActivity pay = options(PayActivity.class, next((Activity) page.getContext(), PayActivity.class));

        pay.findViewById(R.id.nb_radio).performClick();
        // Choosing net banking opens the bank list for a result.
        ShadowActivity.IntentForResult banks = nextForResult(pay, BankListActivity.class);
        BankListActivity list = Robolectric.buildActivity(BankListActivity.class, banks.intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The list holds four banks, and row 3 (the fourth) is the one whose name the payment
        // screen then shows.
        assertEquals(4, rows.getAdapter().getItemCount());
        row(rows, 3, R.id.rlt_operator);
        shadowOf(pay).receiveResult(banks.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("State Bank of India", ((TextView) pay.findViewById(R.id.net_bank_name)).getText().toString());

        pay.findViewById(R.id.btn_pay).performClick();
        Dialog fee = fee();
        assertEquals("10.00", ((TextView) fee.findViewById(R.id.txvamountNcharge)).getText().toString().trim());
        fee.findViewById(R.id.btn_ok).performClick();
        TransactionReceipt receipt = gatewayThenReceipt(pay);
        assertEquals("Successful", status(receipt));
        // The user was signed in with a balance of 0, and the order carries net banking as its
        // only mode.
        assertEquals("nb", lastOrder(user.mdn).modes);
    }

    @Test
    public void aGiftCardByUpiIsPaidAtTheGateway() throws Exception {
        State.User user = signIn("919876503003", 0);
        // The product id extra tells the screen which gift card to sell.
        GccBuyGiftCard buy = Robolectric.buildActivity(GccBuyGiftCard.class, new Intent(app(), GccBuyGiftCard.class).putExtra("Product_id", "101")).setup().get();
        // Waits until the denomination spinner has an adapter, so done is pressed with values to
        // choose from.
        StandIn.idleUntil(() -> ((android.widget.Spinner) buy.findViewById(R.id.rupeeSpinner)).getAdapter() != null);
        buy.findViewById(R.id.btn_done).performClick();
        PayActivity pay = options(PayActivity.class, next(buy, PayActivity.class));

        pay.findViewById(R.id.upi_radio).performClick();
        ((EditText) pay.findViewById(R.id.upi_vpa_number)).setText("asha@okaxis");
        // Unlike the card and net-banking tests, no fee dialog is confirmed here: the pay click
        // goes straight on to the gateway.
        pay.findViewById(R.id.btn_pay).performClick();
        TransactionReceipt receipt = gatewayThenReceipt(pay);
        assertEquals("Successful", status(receipt));
        State.Order order = lastOrder(user.mdn);
        assertEquals("giftcard", order.type);
        assertEquals("upi", order.modes);
        assertEquals("0", order.status);
    }

    /** An order of the stand-in that a recharge paid later leaves: a due. */
    private static void due(String id, String mdn, long amount) {
        // The order is written straight into the server's state, as a paid-later recharge would
        // leave it: type "vas", mode "lending", and the moment of the call as its date in
        // "yyyy-MM-dd HH:mm:ss".
        State.Order o = new State.Order();
        o.id = id;
        o.mdn = mdn;
        o.type = "vas";
        o.modes = "lending";
        o.status = "0";
        o.amount = amount;
        o.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        StandIn.server().state.orders.put(id, o);
    }

    /** The dues screen once the dues are in (its progress dialog is gone). */
    private static PayLaterMyDuesActivity dues() {
        PayLaterMyDuesActivity screen = Robolectric.buildActivity(PayLaterMyDuesActivity.class).setup().get();
        // Taken right after setup, the latest dialog is the one the screen opened while fetching
        // the dues, and waiting for it to hide means the list is filled.
        // ShadowDialog.getLatestDialog gives null when no dialog was shown, so this helper needs a
        // screen that shows one.
        Dialog progress = ShadowDialog.getLatestDialog();
        runUntil(() -> !progress.isShowing());
        return screen;
    }

    @Test
    public void duesPaidByASavedCardAreGoneFromTheList() throws Exception {
        signIn("919876503004", 0);
        due("OW730001", "919876503004", 25000);
        // Stores a card under this user's key so that the payment screen lists it among the saved
        // ones.
        CheckoutRoutes.store("owkey1:C919876503004", "5555555555554444", "10", "2034");
        PayLaterMyDuesActivity screen = dues();
        screen.findViewById(R.id.btn_pay).performClick();
        PayActivity pay = options(PayActivity.class, next(screen, PayActivity.class));

        LinearLayout saved = pay.findViewById(R.id.saved_payment_layout);
        assertEquals(1, saved.getChildCount());
        // The number is shown with its first six and last four digits and the six between them
        // masked.
        assertEquals("555555XXXXXX4444", ((TextView) saved.getChildAt(0).findViewById(R.id.accountNumber)).getText().toString());
        // Tapping the card selects it, and the row's own CVV field takes the code; no new card
        // details are typed.
        saved.getChildAt(0).findViewById(R.id.cardBackground).performClick();
        ((EditText) saved.getChildAt(0).findViewById(R.id.edtCVV)).setText("321");
        pay.findViewById(R.id.btn_pay).performClick();
        Dialog fee = fee();
        fee.findViewById(R.id.btn_ok).performClick();
        TransactionReceipt receipt = gatewayThenReceipt(pay);
        assertEquals("Successful", status(receipt));
        // Paying the dues records a new order of type "lender", apart from the seeded "vas" due.
        assertEquals("lender", lastOrder("919876503004").type);
        // A second dues screen fetches again, and with the one due paid it shows the no-dues view.
        assertEquals(View.VISIBLE, dues().findViewById(R.id.no_dues).getVisibility());
    }

    /** Registers the user with the pay-later lender as the registration screen does. */
    private static void registerForPayLater(String mdn) throws Exception {
        // Posts the registration straight to the server's pay-later endpoint with java.net.http,
        // joining the JSON body from strings around mdn. The reply is never read; the test only
        // needs the user known to the lender afterwards.
        java.net.http.HttpRequest post = java.net.http.HttpRequest.newBuilder(java.net.URI.create(StandIn.server().base() + "/lending/user_registration"))
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString("{\"request\":{\"customerId\":\"" + mdn
                        + "\",\"firstName\":\"Test\",\"userGovtIds\":[{\"identityNumber\":\"ABCDE1234F\"}]}}")).build();
        java.net.http.HttpClient.newHttpClient().send(post, java.net.http.HttpResponse.BodyHandlers.ofString());
    }

    @Test
    public void aRechargePaidLaterBecomesADue() throws Exception {
        State.User user = signIn("919876503005", 0);
        registerForPayLater(user.mdn);
        PayActivity pay = recharge("+91 9812345670", "150");
        // For the registered user the pay-later row is visible on the payment screen.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rl_paylater).getVisibility());
        pay.findViewById(R.id.pl_radio).performClick();
        // Waits for the pay-later icon to show after the pick, before pay is pressed.
        runUntil(() -> pay.findViewById(R.id.iv_paylater).getVisibility() == View.VISIBLE);
        // no fee for paying later: the order is made at once and the lender pays it
        pay.findViewById(R.id.btn_pay).performClick();
        // There is no gateway step here, so Checkout.receipt takes the receipt screen directly.
        TransactionReceipt receipt = Checkout.receipt(pay);
        assertEquals("Successful", status(receipt));
        assertEquals(receipt.getString(R.string.epaylater_desc), ((TextView) receipt.findViewById(R.id.epaylaterdesc)).getText().toString());
        assertEquals("lending", lastOrder(user.mdn).modes);
        // The paid-later recharge shows up as the one due on a freshly fetched dues screen.
        RecyclerView list = dues().findViewById(R.id.recylerview_mydues);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void payingLaterUnregisteredAsksToRegisterFirst() throws Exception {
        signIn("919876503006", 0);
        PayActivity pay = recharge("+91 9812345671", "150");
        pay.findViewById(R.id.pl_radio).performClick();
        // A one-element array lets the lambda keep the dialog it found, since a lambda can only
        // capture effectively final locals.
        Dialog[] ask = new Dialog[1];
        // Progress dialogs also show while pay later is checked, so the wait holds until the
        // latest dialog is a showing one that is not a ProgressDialog.
        runUntil(() -> (ask[0] = ShadowDialog.getLatestDialog()) != null && ask[0].isShowing() && !(ask[0] instanceof android.app.ProgressDialog));
        assertEquals(pay.getString(R.string.pay_later_registration_info), ((TextView) ask[0].findViewById(R.id.dialog_text1)).getText().toString());
        assertTrue(ask[0].isShowing());
    }
}
