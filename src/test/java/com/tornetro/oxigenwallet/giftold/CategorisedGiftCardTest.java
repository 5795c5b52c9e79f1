/*
 * Tests the categorised gift-card flow against the test server. The buy screen takes a product ID,
 * a denomination chosen in the spinner and a quantity. Its OK opens a dialog whose cancel button
 * buys for oneself and whose submit button buys for a friend. The payment step then starts the
 * review, the friend picker or, when the wallet is short, the hybrid review. Results are checked
 * through the intents each screen starts and through the gift-card orders that cardsBought finds
 * on the server.
 */
package com.tornetro.oxigenwallet.giftold;

import static com.tornetro.oxigenwallet.testing.Configured.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.giftcardscategorization.activities.GccBuyGiftCard;
import com.tornetro.oxigenwallet.giftcardscategorization.activities.GccGiftCardPayment;
import com.tornetro.oxigenwallet.giftcardscategorization.activities.GccHybridPay;
import com.tornetro.oxigenwallet.giftcardscategorization.activities.GccPayment;
import com.tornetro.oxigenwallet.giftcardscategorization.activities.GccSavedGiftCardDetails;
import com.tornetro.oxigenwallet.giftcardscategorization.activities.GccSelectFriendForGiftCard;
import com.tornetro.oxigenwallet.giftcardscategorization.activities.HybridPaymentsReview;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The categorised gift-card chain: buy screen, payment step, review and pay from the wallet, the card bought. */
@RunWith(RobolectricTestRunner.class)
public class CategorisedGiftCardTest {

    /** The next screen of the given kind that the activity started. */
    static Intent next(Activity a, Class<?> kind) {
        // Intents of other classes are consumed and dropped while waiting, so a later call never
        // sees them.
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null
                && kind.getName().equals(next[0].getComponent().getClassName()));
        // The assertion gives a clear message if the wait ends without a match.
        assertEquals(kind.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static GccBuyGiftCard buyScreen(String productId) {
        GccBuyGiftCard buy = Robolectric.buildActivity(GccBuyGiftCard.class,
                new Intent(RuntimeEnvironment.getApplication(), GccBuyGiftCard.class).putExtra("Product_id", productId)).setup().get();
        // The OK button turns VISIBLE once the product has loaded, so callers click it on a ready
        // screen.
        StandIn.idleUntil(() -> buy.findViewById(R.id.ok).getVisibility() == View.VISIBLE);
        return buy;
    }

    @Test
    public void twoCardsForMyselfArePaidFromTheWalletAndShown() {
        // Balance 150000 paise, that is ₹1500.
        State.User user = signedIn("919812377701", 150000);
        GccBuyGiftCard buy = buyScreen("101");
        ((Spinner) buy.findViewById(R.id.rupeeSpinner)).setSelection(1);
        // The condition holds at once, so this call is made for the idling it does, not to wait on
        // anything.
        StandIn.idleUntil(() -> true);
        // This raises the quantity to 2, so the total is 2 × ₹500 = 1000, as asserted below.
        buy.findViewById(R.id.plus_icon).performClick();
        buy.findViewById(R.id.ok).performClick();
        Dialog forWhom = ShadowDialog.getLatestDialog();
        forWhom.findViewById(R.id.cancel).performClick();

        GccPayment step = Robolectric.buildActivity(GccPayment.class, next(buy, GccPayment.class)).setup().get();
        GccGiftCardPayment review = Robolectric.buildActivity(GccGiftCardPayment.class, next(step, GccGiftCardPayment.class)).setup().get();
        assertEquals("1000", ((TextView) review.findViewById(R.id.totalAmount)).getText().toString());
        assertEquals("BookNook", ((TextView) review.findViewById(R.id.text4)).getText().toString());
        review.findViewById(R.id.payButton).performClick();

        GccSavedGiftCardDetails card = Robolectric.buildActivity(GccSavedGiftCardDetails.class,
                next(review, GccSavedGiftCardDetails.class)).setup().get();
        TextView pin = card.findViewById(R.id.txvGiftCardPin);
        StandIn.idleUntil(() -> pin.getText().length() > 0);
        List<State.Order> bought = cardsBought(user.mdn);
        // Each card is its own order, so two cards give two orders, each with its own PIN.
        assertEquals(2, bought.size());
        assertEquals(bought.get(0).detail.get("redemption_pin").getAsString(), pin.getText().toString());
        assertEquals("500", ((TextView) card.findViewById(R.id.amountText)).getText().toString());
        // 150000 − 100000 (₹1000) gives 50000 paise left.
        assertEquals(50000, user.balance);
    }

    /** The chain up to the review for a card of the first denomination of BookNook, for myself or a friend. */
    private static Activity toNextStep(boolean forFriend) {
        // The spinner and quantity are left at their defaults, so this buys one card of the first
        // denomination.
        GccBuyGiftCard buy = buyScreen("101");
        buy.findViewById(R.id.ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(forFriend ? R.id.submit : R.id.cancel).performClick();
        GccPayment step = Robolectric.buildActivity(GccPayment.class, next(buy, GccPayment.class)).setup().get();
        Class<? extends Activity> kind = forFriend ? GccSelectFriendForGiftCard.class : GccGiftCardPayment.class;
        return Robolectric.buildActivity(kind, next(step, kind)).setup().get();
    }

    @Test
    public void aFixedAmountCardForAFriendGoesOnAsOneCard() {
        signedIn("919812377706", 50000);
        GccBuyGiftCard buy = buyScreen("103");
        ((Spinner) buy.findViewById(R.id.rupeeSpinner)).setSelection(1);
        StandIn.idleUntil(() -> true);
        buy.findViewById(R.id.ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // The buy screen sends the order details to the payment step in a HashMap extra, where the
        // amount and the quantity are strings.
        HashMap<?, ?> map = (HashMap<?, ?>) next(buy, GccPayment.class).getSerializableExtra("map");
        assertEquals("300", map.get("Amount"));
        assertEquals("1", map.get("Quantity"));
    }

    @Test
    public void aWalletShortOfTheAmountIsRefused() {
        // 5000 paise (₹50) is less than the card's price.
        State.User user = signedIn("919812377704", 5000);
        Activity review = toNextStep(false);
        review.findViewById(R.id.payButton).performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Insufficient balance in your wallet", message.getText().toString());
        // No order and an unchanged balance show the refusal happened before any money moved.
        assertEquals(0, cardsBought(user.mdn).size());
        assertEquals(5000, user.balance);
    }

    @Test
    public void theFriendPickerRefusesAMissingOrListedNumber() {
        signedIn("919812377705", 50000);
        Activity picker = toNextStep(true);
        TextView error = picker.findViewById(R.id.errorMobileNumber);
        picker.findViewById(R.id.ok).performClick();
        // An empty number gives the errMobNum message.
        assertEquals(picker.getString(R.string.errMobNum), error.getText().toString());
        ((EditText) picker.findViewById(R.id.searchEditText)).setText("9999999999");
        picker.findViewById(R.id.ok).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Please enter a valid mobile number", error.getText().toString());
        // Neither refusal starts a next screen.
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void aCardForAFriendShowsTheRepliesMessageAndTheNextReviewTheBalanceLeft() {
        signedIn("919812377707", 35000);
        // the balance as the home's reply left it
        ((ApplicationClass) RuntimeEnvironment.getApplication()).setWalletBalance("350.00");
        Activity picker = toNextStep(true);
        ((EditText) picker.findViewById(R.id.searchEditText)).setText("9812345678");
        picker.findViewById(R.id.ok).performClick();
        GccGiftCardPayment review = Robolectric.buildActivity(GccGiftCardPayment.class, next(picker, GccGiftCardPayment.class)).setup().get();
        review.findViewById(R.id.payButton).performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("1 gift card(s) of BookNook bought", message.getText().toString());
        // Paying for a friend shows the reply's message in a dialog and starts no card screen.
        assertNull(shadowOf(review).getNextStartedActivity());
        Activity mine = toNextStep(false);
        // 350.00 less the card's 100 leaves 250.00, so the second review shows the balance left
        // after the first purchase.
        assertEquals("250.00", ((TextView) mine.findViewById(R.id.amountText)).getText().toString());
    }

    @Test
    public void aWalletShortOfTwoCardsForAFriendSplitsTheirWholeTotal() {
        signedIn("919812377708", 35000);
        ((ApplicationClass) RuntimeEnvironment.getApplication()).setWalletBalance("350.00");
        GccBuyGiftCard buy = buyScreen("101");
        ((Spinner) buy.findViewById(R.id.rupeeSpinner)).setSelection(1);
        StandIn.idleUntil(() -> true);
        buy.findViewById(R.id.plus_icon).performClick();
        buy.findViewById(R.id.ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        GccPayment step = Robolectric.buildActivity(GccPayment.class, next(buy, GccPayment.class)).setup().get();
        Activity picker = Robolectric.buildActivity(GccSelectFriendForGiftCard.class, next(step, GccSelectFriendForGiftCard.class)).setup().get();
        ((EditText) picker.findViewById(R.id.searchEditText)).setText("9812345678");
        picker.findViewById(R.id.ok).performClick();
        // Because the wallet holds less than the total, the picker starts the hybrid review
        // instead of GccGiftCardPayment.
        Activity review = Robolectric.buildActivity(HybridPaymentsReview.class, next(picker, HybridPaymentsReview.class)).setup().get();
        review.findViewById(R.id.txvProceed).performClick();
        Activity split = Robolectric.buildActivity(GccHybridPay.class, next(review, GccHybridPay.class)).setup().get();
        // two cards of 500: the wallet's 350 and the rest, 650, by card or bank
        assertEquals("350.00", ((TextView) split.findViewById(R.id.edt_wallet_balance_ID)).getText().toString());
        assertEquals("650.00", ((TextView) split.findViewById(R.id.edt_remaining_ID)).getText().toString());
    }

    /** The stand-in's paid gift-card orders of the user, with the card each issued. */
    static List<State.Order> cardsBought(String mdn) {
        List<State.Order> out = new ArrayList<>();
        // The lock is held on the orders map while iterating, so server code that locks the same
        // map cannot change it mid-loop.
        synchronized (StandIn.server().state.orders) {
            for (State.Order o : StandIn.server().state.orders.values())
                if (o.mdn.equals(mdn) && "giftcard".equals(o.type) && o.detail.has("redemption_pin")) out.add(o);
        }
        return out;
    }
}
