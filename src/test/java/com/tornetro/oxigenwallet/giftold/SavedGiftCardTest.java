/*
 * Exercises the saved-gift-card list, a card's detail screen and the receipt for a card bought for
 * oneself, with StandIn signing a phone number in and serving the wallet API. The gift helper
 * reaches into WalletServer's private ROUTES list by reflection to find its GiftRoutes, so a test
 * can issue a card on the server before a screen asks for it. Each screen is built with setup()
 * and then polled through StandIn.idleUntil, because the list and detail screens fill their views
 * only once a reply has been handled.
 */
package com.tornetro.oxigenwallet.giftold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.giftcards.GiftCardTransactionDetail;
import com.tornetro.oxigenwallet.giftcards.SavedGiftCard;
import com.tornetro.oxigenwallet.giftcards.SavedGiftCardDetails;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.GiftRoutes;
import com.tornetro.stubserver.WalletServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The oldest gift-card screens: my saved cards, a card's details, the card bought. */
@RunWith(RobolectricTestRunner.class)
public class SavedGiftCardTest {

    /**
     * Reads the static ROUTES field (so get(null) needs no instance) and returns the first
     * GiftRoutes entry; a list without one ends in IllegalStateException.
     */
    private static GiftRoutes gift() throws Exception {
        java.lang.reflect.Field routes = WalletServer.class.getDeclaredField("ROUTES");
        routes.setAccessible(true);
        for (Object r : (java.util.List<?>) routes.get(null))
            if (r instanceof GiftRoutes) return (GiftRoutes) r;
        throw new IllegalStateException();
    }

    @Test
    public void mySavedCardsListTheCardsIHoldAndOneOpensWithItsPin() throws Exception {
        StandIn.signedIn(RuntimeEnvironment.getApplication(), "919812390901");
        StandIn.server();
        // The card, of amount "500", is issued before the list screen is built, so its request
        // already sees it; the count of 1 below holds only while this number has no other cards.
        GiftRoutes.Card card = gift().issue("919812390901", "101", "500", 12);
        SavedGiftCard saved = Robolectric.buildActivity(SavedGiftCard.class).setup().get();
        ListView list = saved.findViewById(R.id.listView);
        // The adapter is set only after the reply is handled, so reading the list straight after
        // setup would see no adapter.
        StandIn.idleUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().contains(card.number));

        // The detail screen is keyed by the card's id in the "Product_id" extra; its pin stays
        // empty until the detail reply arrives, which the wait below relies on.
        SavedGiftCardDetails details = Robolectric.buildActivity(SavedGiftCardDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), SavedGiftCardDetails.class).putExtra("Product_id", card.id)).setup().get();
        TextView pin = details.findViewById(R.id.pin);
        StandIn.idleUntil(() -> pin.getText().length() > 0);
        assertEquals(card.pin, pin.getText().toString());
        assertEquals("500", ((TextView) details.findViewById(R.id.amountText)).getText().toString());
    }

    @Test
    public void aUserWithNoCardsSeesTheEmptyText() {
        StandIn.signedIn(RuntimeEnvironment.getApplication(), "919812390902");
        // No card is issued for this number, so the list reply is empty and the emptyList view is
        // waited for until it turns visible.
        SavedGiftCard saved = Robolectric.buildActivity(SavedGiftCard.class).setup().get();
        View empty = saved.findViewById(R.id.emptyList);
        StandIn.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void theCardBoughtForMyselfShowsNumberAndPinAndDoneGoesHome() {
        StandIn.signedIn(RuntimeEnvironment.getApplication(), "919812390903");
        // With flag "myself" every value shown comes from the intent's extras, so the assertions
        // read the views right after setup without waiting.
        GiftCardTransactionDetail detail = Robolectric.buildActivity(GiftCardTransactionDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftCardTransactionDetail.class)
                        .putExtra("flag", "myself").putExtra("transactionNumber", "GL100001").putExtra("amount", "500")
                        .putExtra("card_number", "6011000000487919").putExtra("card_pin", "104729")).setup().get();
        assertEquals("6011000000487919", ((TextView) detail.findViewById(R.id.txvGiftCardNumber)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llyCardPin).getVisibility());
        assertEquals("GL100001", ((TextView) detail.findViewById(R.id.txvTransactionId)).getText().toString());
        detail.findViewById(R.id.doneButton).performClick();
        // Robolectric records the intent that Done starts instead of launching it, so
        // getNextStartedActivity on the shadow tells which screen would open.
        assertEquals(Dashboard.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
