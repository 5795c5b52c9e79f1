/*
 * Checks the purchased-card detail screen against the wallet server. The open helper starts
 * PurchasedGiftCardDetailActivity with a card id in the "Product_id" extra, and each test signs in
 * first through GiftTestSupport. One test buys a card, finds its id as the last product of the
 * last category, and then checks the card's number, PIN, expiry, amount and redemption link. The
 * other test opens an id the user does not own and expects a refusal toast.
 */
package com.tornetro.oxigenwallet.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCategorizationResponseModel;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.oxigenwallet.wallet.activity.PurchasedGiftCardDetailActivity;
import com.tornetro.stubserver.WalletServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** A card bought, as its detail screen shows it (opened with the card's id, as the card lists do). */
@RunWith(RobolectricTestRunner.class)
public class PurchasedGiftCardTest {

    private PurchasedGiftCardDetailActivity open(String cardId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchasedGiftCardDetailActivity.class).putExtra("Product_id", cardId);
        // setup() takes the activity through create, start and resume, so any load it begins on
        // opening is already under way when a test starts waiting.
        return Robolectric.buildActivity(PurchasedGiftCardDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aBoughtCardShowsItsNumberPinAndExpiry() throws Exception {
        WalletServer server = GiftTestSupport.signIn();
        // The amount goes in as 15000 and the screen is expected to show 150, one hundredth of it.
        GiftTestSupport.buyWithWallet(server, "103150", 15000, "");
        ArrayList<GccCategorizationResponseModel.GiftCard> categories = GiftTestSupport.categories();
        // The test relies on the card just bought being the last product of the last category in
        // the list.
        ArrayList<GccCategorizationResponseModel.GccSingleItemModel> mine = categories.get(categories.size() - 1).getProducts();
        PurchasedGiftCardDetailActivity a = open(mine.get(mine.size() - 1).getId());
        // The details arrive after the screen opens, so the test waits for the card number to fill
        // before reading any field.
        StandIn.idleUntil(() -> ((TextView) a.findViewById(R.id.txvCardNumber)).length() > 0);
        assertEquals(16, ((TextView) a.findViewById(R.id.txvCardNumber)).getText().length());
        assertTrue(((TextView) a.findViewById(R.id.redemptionpin)).getText().toString().matches("PIN \\d{6}"));
        // The expiry is expected as two digits, a slash and four digits.
        assertTrue(((TextView) a.findViewById(R.id.txvValidity)).getText().toString().matches("\\d{2}/\\d{4}"));
        assertEquals("\u20B9 150", ((TextView) a.findViewById(R.id.amount)).getText().toString());
        a.findViewById(R.id.redemption_url).performClick();
        // getNextStartedActivity takes the intent that the click started off Robolectric's queue.
        Intent redeem = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, redeem.getAction());
        assertEquals("https://cafecup.example/redeem", redeem.getDataString());
    }

    @Test
    public void aCardThatIsNotMineIsRefused() {
        GiftTestSupport.signIn();
        open("MC0");
        // The card lookup answers after the screen opens, so the test waits until the latest toast
        // carries the refusal text.
        StandIn.idleUntil(() -> "Gift card not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Gift card not found", ShadowToast.getTextOfLatestToast());
    }
}
