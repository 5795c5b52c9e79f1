package com.tornetro.oxigenwallet.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.redbus.activity.RedBusHybridPaymentActivity;
import com.tornetro.oxigenwallet.redbus.activity.RedBusPaymentActivity;
import com.tornetro.oxigenwallet.redbus.activity.RedbusPGPage;
import com.tornetro.oxigenwallet.redbus.activity.TransactionDetailActivity;
import com.tornetro.oxigenwallet.testing.Browser;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.State;
import com.tornetro.stubserver.TravelRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The payment: a promo code, a wallet too short for the fare (the rest by card through the gateway), a card the gateway refuses. */
@RunWith(RobolectricTestRunner.class)
public class BusPaymentTest {
    /**
     * Gateway form fields that Browser fills in; the split payment test expects this card to
     * succeed.
     */
    private static final Map<String, String> CARD = Map.of("ccnum", "4111111111111111", "ccexpmon", "12", "ccexpyr", "2035", "ccvv", "123");

    /**
     * Picks the first booking made under the user's number. get() throws NoSuchElementException
     * when the flow made no booking, which fails the test.
     */
    private static TravelRoutes.Booking booking(State.User user) {
        return TravelRoutes.get().bookings.values().stream().filter(b -> b.mdn.equals(user.mdn)).findFirst().get();
    }

    /** The payment page opened with the packet: the browser posts it to the page's address and pays there; the page sees where it ends. */
    private static RedbusPGPage paymentPage(Intent toPage, Map<String, String> typed, String expectedEnd) throws Exception {
        assertEquals(RedbusPGPage.class.getName(), toPage.getComponent().getClassName());
        // The page is built from the very intent the previous screen started, so it sees the same
        // finalJson extra that Browser posts.
        RedbusPGPage page = Robolectric.buildActivity(RedbusPGPage.class, toPage).setup().get();
        ServerConfig config = new ServerConfig();
        config.load(page);
        // Browser returns the last URL it reached; the assertion message shows that URL when it
        // does not start with the expected success or failure address.
        String end = Browser.browse(config.url, toPage.getStringExtra("finalJson"), typed);
        assertTrue(end, end.startsWith(expectedEnd));
        WebView web = page.findViewById(R.id.webview);
        // Browser does not drive the page's own WebView, so calling onPageFinished with the end
        // URL is what lets the page react to how the payment ended.
        shadowOf(web).getWebViewClient().onPageFinished(web, end);
        return page;
    }

    @Test
    public void aPromoCodeLowersWhatTheWalletPaysAndAnUnknownOneIsRefused() {
        // Rs. 2000.00 in the wallet, enough to pay the Rs. 650 fare alone.
        State.User me = Travel.signIn("919811100051", 2000_00);
        RedBusPaymentActivity payment = Robolectric.buildActivity(RedBusPaymentActivity.class, Travel.busToChennai("A5")).setup().get();
        EditText code = payment.findViewById(R.id.promoCodeEditTx);
        TextView message = payment.findViewById(R.id.promoCodeError);

        code.setText("TRIP5");
        payment.findViewById(R.id.promoApButton).performClick();
        // No idle is needed because the length check happens on the click, before any request is
        // sent.
        assertEquals("The code must have at least 8 characters.", message.getText().toString());

        code.setText("NOSUCH01");
        payment.findViewById(R.id.promoApButton).performClick();
        // The apply button is disabled while a code is being checked, so waiting for it to be
        // enabled again waits for the server's answer.
        StandIn.idleUntil(() -> payment.findViewById(R.id.promoApButton).isEnabled());
        assertEquals("Invalid promo code", message.getText().toString());

        code.setText("TRAVEL10");
        payment.findViewById(R.id.promoApButton).performClick();
        StandIn.idleUntil(() -> payment.findViewById(R.id.promoApButton).isEnabled());
        assertEquals("Promo code applied: you save Rs. 65.00", message.getText().toString());

        // With the code applied, Pay charges the wallet directly and then opens the transaction
        // details.
        payment.findViewById(R.id.payButton).performClick();
        StandIn.idleUntil(() -> shadowOf(payment).peekNextStartedActivity() != null);
        assertEquals(TransactionDetailActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        // Rs. 650 less the Rs. 65 saving leaves 585 taken from the wallet, so the balance is
        // 2000_00 - 585_00.
        assertEquals(2000_00 - 585_00, me.balance);
    }

    @Test
    public void aShortWalletPaysItsPartAndTheCardTheRestThroughTheGateway() throws Exception {
        // Rs. 200.00 against a Rs. 650 fare, so the wallet cannot pay alone and Pay opens the
        // split screen instead.
        State.User me = Travel.signIn("919811100052", 200_00);
        RedBusPaymentActivity payment = Robolectric.buildActivity(RedBusPaymentActivity.class, Travel.busToChennai("A6")).setup().get();
        payment.findViewById(R.id.payButton).performClick();
        Intent toSplit = shadowOf(payment).getNextStartedActivity();
        assertEquals(RedBusHybridPaymentActivity.class.getName(), toSplit.getComponent().getClassName());
        RedBusHybridPaymentActivity split = Robolectric.buildActivity(RedBusHybridPaymentActivity.class, toSplit).setup().get();
        assertEquals("200.00", ((EditText) split.findViewById(R.id.edt_wallet_balance_ID)).getText().toString());
        // The fare of 650 less the wallet's 200 leaves 450 for the card.
        assertEquals("450.00", ((EditText) split.findViewById(R.id.edt_remaining_ID)).getText().toString());

        split.findViewById(R.id.text_creditcard_ID).performClick();
        ServerConfig config = new ServerConfig();
        // Loaded from the split screen only to learn the success URL the gateway must end on.
        config.load(split);
        RedbusPGPage page = paymentPage(shadowOf(split).getNextStartedActivity(), CARD, config.successURL);

        TravelRoutes.Booking booked = booking(me);
        assertEquals("Confirmed", booked.status);
        assertEquals("A6", booked.seats);
        // The booking records the full 650 as paid, and the wallet's 200 share leaves the balance
        // at 0.
        assertEquals(650_00, booked.paid);
        assertEquals(0, me.balance);
        // the page is done: Back goes home without asking
        page.onBackPressed();
        assertEquals(Dashboard.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCardTheGatewayRefusesLetsTheSeatGoAndLeavesTheWalletAsItWas() throws Exception {
        State.User me = Travel.signIn("919811100053", 2000_00);
        RedBusPaymentActivity payment = Robolectric.buildActivity(RedBusPaymentActivity.class, Travel.busToChennai("A7")).setup().get();
        // The card-only button skips the wallet, so a refused card must leave the balance
        // untouched.
        payment.findViewById(R.id.ccPay).performClick();
        ServerConfig config = new ServerConfig();
        config.load(payment);
        paymentPage(shadowOf(payment).getNextStartedActivity(), Map.of("ccnum", "4111111111111112", "ccexpmon", "12", "ccexpyr", "2035", "ccvv", "123"),
                config.failureURL);

        assertEquals("Failed", booking(me).status);
        // Still 2000_00: the wallet was never charged.
        assertEquals(2000_00, me.balance);
        // the seat is free again
        TravelActivity activity = Travel.open(0);
        // A fresh search reaches the same bus's seats; each seat view carries its seat number as
        // its tag.
        Travel.search(activity, "Chennai").getChildAt(0).findViewById(R.id.txvBusName).performClick();
        // Waits for both the seat layout and seat A7 in it, since the seats arrive after a
        // request.
        StandIn.idleUntil(() -> activity.findViewById(R.id.lnrSeats) != null && activity.findViewById(R.id.lnrSeats).findViewWithTag("A7") != null);
        View seat = activity.findViewById(R.id.lnrSeats).findViewWithTag("A7");
        assertTrue(seat.isEnabled());
    }
}
