/*
 * Drives the broadband bill flow against the StandIn server. broadband() signs a user in, sets the
 * balance on the server in paise and in the app in rupees, opens BroadbandActivity and picks ACT
 * Fibernet so that biller's questions appear. proceed() fills the first question and the amount,
 * presses OK and returns the intent that was started. Robolectric only records that an activity
 * was started, so the tests build each next screen from that intent themselves. They then check
 * the server's state: the balance, the order and the favourites.
 */
package com.tornetro.oxigenwallet.billsold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.Pay.BroadbandActivity;
import com.tornetro.oxigenwallet.Pay.OxigenWalletConfirmationPage;
import com.tornetro.oxigenwallet.Pay.PaymentPage;
import com.tornetro.oxigenwallet.PaymentUtils.OnlinePayments;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.testing.Browser;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.BillsLegacyRoutes;
import com.tornetro.stubserver.LoginRoutes;
import com.tornetro.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The oldest broadband bill: biller list, the biller's questions, the review, the wallet payment, save as favourite. */
@RunWith(RobolectricTestRunner.class)
public class BroadbandBillTest {
    /**
     * Number of the wallet test; the card test uses a different number, so each test's balance and
     * orders sit on their own user.
     */
    static final String MDN = "919812300071";

    /** The broadband screen with ACT Fibernet picked and its questions shown, for a user holding balance paise. */
    static BroadbandActivity broadband(String mdn, long balance) {
        ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();
        StandIn.signedIn(app, mdn);
        State.User user = StandIn.server().state.users.get(mdn);
        // The server holds the balance in paise, and the app's copy below is set separately, so
        // both must be given the same amount.
        user.balance = balance;
        // Integer division turns paise into rupees: 500000 gives "5000", and any paise under a
        // rupee are dropped.
        app.setTotalBalance(String.valueOf(balance / 100));
        BroadbandActivity screen = Robolectric.buildActivity(BroadbandActivity.class).setup().get();
        Spinner billers = screen.findViewById(R.id.electricityProvider);
        // The biller list is filled after a reply, so the search waits until the spinner has an
        // adapter.
        StandIn.idleUntil(() -> billers.getAdapter() != null);
        // The search starts at position 1, so the first entry is never matched.
        int act = 1;
        while (!"ACT Fibernet".equals(billers.getAdapter().getItem(act))) act++;
        billers.setSelection(act);
        // The selection listener is called directly, so the biller's questions are requested now
        // rather than on a later layout pass.
        billers.getOnItemSelectedListener().onItemSelected(billers, null, act, act);
        LinearLayout questions = screen.findViewById(R.id.dynamicLayout);
        // The questions come from the server; any child means the form has been built.
        StandIn.idleUntil(() -> questions.getChildCount() > 0);
        return screen;
    }

    /** Answers the consumer number and amount and proceeds; returns the review the screen opened, or null. */
    static Intent proceed(BroadbandActivity screen, String consumer, String amount) {
        LinearLayout questions = screen.findViewById(R.id.dynamicLayout);
        ((EditText) questions.getChildAt(0)).setText(consumer);
        ((EditText) screen.findViewById(R.id.amount)).setText(amount);
        // OK runs the form's checks first, and when one fails no activity is started.
        screen.findViewById(R.id.okButton).performClick();
        // This returns null when nothing was started, which is how the checks test detects a form
        // that stayed open.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aBroadbandBillPaidFromTheWalletIsConfirmedAndSavedAsFavourite() {
        // 500000 paise is Rs 5000, enough to cover the bill from the wallet.
        BroadbandActivity screen = broadband(MDN, 500000);
        // "1179" rupees is 117900 paise, the sum checked against the balance and the order below.
        Intent review = proceed(screen, "7100100100", "1179");
        assertEquals(PaymentPage.class.getName(), review.getComponent().getClassName());

        PaymentPage page = Robolectric.buildActivity(PaymentPage.class, review).setup().get();
        // The first row of the review's dynamic layout shows the biller's name in its bottomText.
        assertEquals("ACT Fibernet", ((TextView) ((LinearLayout) page.findViewById(R.id.dynamicLayout)).getChildAt(0).findViewById(R.id.bottomText)).getText().toString());
        page.findViewById(R.id.payButton).performClick();
        // The payment completes asynchronously, so the test waits until the page has started its
        // next activity.
        StandIn.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        State.User user = StandIn.server().state.users.get(MDN);
        // 500000 - 117900 leaves 382100 paise.
        assertEquals(500000 - 117900, user.balance);

        Intent paid = shadowOf(page).getNextStartedActivity();
        assertEquals(OxigenWalletConfirmationPage.class.getName(), paid.getComponent().getClassName());
        OxigenWalletConfirmationPage confirmation = Robolectric.buildActivity(OxigenWalletConfirmationPage.class, paid).setup().get();
        // text6 holds the order ID, which is the key into the server's orders.
        String order = ((TextView) confirmation.findViewById(R.id.text6)).getText().toString();
        assertEquals(117900, StandIn.server().state.orders.get(order).amount);
        assertEquals("1179", ((TextView) confirmation.findViewById(R.id.amount)).getText().toString());

        ((EditText) confirmation.findViewById(R.id.favState)).setText("Home broadband");
        confirmation.findViewById(R.id.favIcon).performClick();
        View tick = confirmation.findViewById(R.id.fav_tick_icon);
        // The favourite is saved on the server, and the tick only shows once the server answers.
        StandIn.idleUntil(() -> tick.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tick.getVisibility());
        // Any favourite carrying this order, nickname and number is a match; the |= below keeps
        // the result true once one matches.
        boolean saved = false;
        for (BillsLegacyRoutes.Favourite f : BillsLegacyRoutes.favourites(StandIn.server().state))
            saved |= f.orderId.equals(order) && f.nickName.equals("Home broadband") && f.mdn.equals(MDN);
        assertTrue(saved);
    }

    @Test
    public void aBillPaidByCardGoesThroughTheGatewayToTheConfirmation() throws Exception {
        // A fresh number with balance 0, so none of the bill can come from the wallet.
        String mdn = "919812300075";
        BroadbandActivity screen = broadband(mdn, 0);
        // The binding key the server issues for this number goes into AppBindingKey; commit()
        // writes it before the payment page is built.
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putString("AppBindingKey", LoginRoutes.bindingKey(mdn)).commit();
        PaymentPage page = Robolectric.buildActivity(PaymentPage.class, proceed(screen, "7100100100", "1179")).setup().get();
        // ccPay starts OnlinePayments instead of paying from the wallet.
        page.findViewById(R.id.ccPay).performClick();
        Intent card = shadowOf(page).getNextStartedActivity();
        assertEquals(OnlinePayments.class.getName(), card.getComponent().getClassName());

        OnlinePayments online = Robolectric.buildActivity(OnlinePayments.class, card).setup().get();
        ServerConfig config = new ServerConfig();
        // ServerConfig, loaded from the activity, gives the gateway's payment URL and success URL.
        config.load(online);
        Map<String, String> typed = Map.of("ccnum", "4111111111111111", "ccexpmon", "12", "ccexpyr", "2031", "ccvv", "123");
        // Browser.browse posts finalJson to the payment URL, fills in the typed card fields and
        // returns the URL where browsing ended.
        String end = Browser.browse(config.paymentUrl, card.getStringExtra("finalJson"), typed);
        // The end URL doubles as the failure message.
        assertTrue(end, end.startsWith(config.successURL));
        WebView web = online.findViewById(R.id.payment_web_view);
        // The end URL is handed to the WebViewClient as a page start, which is what moves
        // OnlinePayments on to the confirmation.
        shadowOf(web).getWebViewClient().onPageStarted(web, end, null);

        Intent paid = shadowOf(online).getNextStartedActivity();
        assertEquals(OxigenWalletConfirmationPage.class.getName(), paid.getComponent().getClassName());
        State.Order order = StandIn.server().state.orders.get(paid.getStringExtra("transactionNumber"));
        assertEquals("0", order.status);
        assertEquals(117900, order.amount);
        assertEquals("CC", order.modes);
        // The balance stays 0 because the card paid the whole 117900 paise.
        assertEquals(0, StandIn.server().state.users.get(mdn).balance);
    }
}
