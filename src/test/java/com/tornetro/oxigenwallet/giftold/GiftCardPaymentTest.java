/*
 * Tests the oldest payment chain. SelectFriendForGiftCard takes a friend's number, GiftCardPayment
 * shows the total and pays from the wallet, and GiftCardPayResponseActivity lists the cards
 * issued. Each screen is built from its extras or from the intent its predecessor started. After
 * paying, the tests check the server's user balance in paise. bookNook builds the CardDetails that
 * both tests pass, with the card number string given per test.
 */
package com.tornetro.oxigenwallet.giftold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.giftcards.GiftCardPayResponseActivity;
import com.tornetro.oxigenwallet.giftcards.GiftCardPayment;
import com.tornetro.oxigenwallet.giftcards.SelectFriendForGiftCard;
import com.tornetro.oxigenwallet.models.CardDetails;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The oldest gift-card payment: a friend's number, the payment from the wallet, the result screen. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardPaymentTest {

    private static Intent next(Activity a, Class<?> kind) {
        Intent[] next = new Intent[1];
        // Unlike the categorised chain's helper, this one takes the first started screen of any
        // kind, so the assert below fails if some other screen opened first.
        StandIn.idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(kind.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static CardDetails bookNook(String number) {
        CardDetails card = new CardDetails();
        card.setGiftCardNumber(number);
        card.setPartner("GCPARTNER");
        card.setMerchantId("501");
        card.setBrandName("BookNook");
        card.setPaymentType("0");
        return card;
    }

    @Test
    public void twoCardsForAFriendArePaidFromTheWalletAndTheResultShowsThem() {
        StandIn.signedIn(RuntimeEnvironment.getApplication(), "919812390951");
        State.User user = StandIn.server().state.users.get("919812390951");
        // Setting the balance directly on the server's state gives the user 1500 rupees to spend.
        user.balance = 150000;
        CardDetails card = bookNook("101500");
        SelectFriendForGiftCard pick = Robolectric.buildActivity(SelectFriendForGiftCard.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectFriendForGiftCard.class).putExtra("flag", "gift")
                        .putExtra("rupee", "500").putExtra("count", 2).putExtra("cardDetails", card)).setup().get();
        ((EditText) pick.findViewById(R.id.searchEditText)).setText("9812390952");
        // OK on a valid number moves on to the payment screen, carrying the friend's number.
        pick.findViewById(R.id.ok).performClick();

        GiftCardPayment pay = Robolectric.buildActivity(GiftCardPayment.class, next(pick, GiftCardPayment.class)).setup().get();
        // The total is rupee times count: 500 × 2 = 1000.
        assertEquals("1000", ((TextView) pay.findViewById(R.id.totalAmount)).getText().toString());
        pay.findViewById(R.id.payButton).performClick();

        GiftCardPayResponseActivity result = Robolectric.buildActivity(GiftCardPayResponseActivity.class,
                next(pay, GiftCardPayResponseActivity.class)).setup().get();
        assertEquals("For 9812390952", ((TextView) result.findViewById(R.id.gcResultFor)).getText().toString());
        assertTrue(((TextView) result.findViewById(R.id.gcResultMsg)).getText().toString().startsWith("2 gift card(s) of BookNook"));
        // The result lists one line per issued coupon, so two cards give two lines.
        assertEquals(2, ((TextView) result.findViewById(R.id.gcResultCoupons)).getText().toString().split("\n").length);
        // 1000 rupees is 100000 paise, and 150000 - 100000 leaves 50000.
        assertEquals(50000, user.balance);
    }

    @Test
    public void twoCardsOfADecimalValueAreChargedTheirWholeTotal() {
        StandIn.signedIn(RuntimeEnvironment.getApplication(), "919812390953");
        State.User user = StandIn.server().state.users.get("919812390953");
        user.balance = 150000;
        CardDetails card = bookNook("101000");
        GiftCardPayment pay = Robolectric.buildActivity(GiftCardPayment.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftCardPayment.class).putExtra("flag", "gift")
                        .putExtra("mobileNumber", "9812390954").putExtra("rupee", "250.5").putExtra("count", 2)
                        .putExtra("cardDetails", card)).setup().get();
        // 250.5 × 2 = 501.0, shown with its decimal part.
        assertEquals("501.0", ((TextView) pay.findViewById(R.id.totalAmount)).getText().toString());
        pay.findViewById(R.id.payButton).performClick();
        next(pay, GiftCardPayResponseActivity.class);
        // The whole 501.0 rupees is charged as 50100 paise, with nothing rounded away.
        assertEquals(150000 - 50100, user.balance);
    }
}
