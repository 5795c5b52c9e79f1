package com.tornetro.oxigenwallet.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.oxigenwallet.Pay.Activity.PayActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.request.GiftCardModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GccFavUnfavResponseModel;
import com.tornetro.oxigenwallet.shopGiftCards.activities.GccActivity;
import com.tornetro.oxigenwallet.shopGiftCards.activities.GccBuyGiftCard;
import com.tornetro.oxigenwallet.shopGiftCards.activities.GccGiftCardSeeAllActivity;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/** The shop's gift-card tab, its search, and buying a card for a friend. */
@RunWith(RobolectricTestRunner.class)
public class ShopGiftCardsTest {

    @Before
    public void setUp() {
        GiftTestSupport.signIn();
    }

    @Test
    public void theAllCardsTabShowsTheCatalogueSections() {
        GccActivity a = Robolectric.buildActivity(GccActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GccActivity.class).putExtra("flowFrom", 0)).setup().get();
        // the screen focuses its first tab 300 ms after it opens
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView sections = a.findViewById(R.id.my_recycler_view);
        StandIn.idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() > 0);
        assertEquals(3, sections.getAdapter().getItemCount());
        sections.measure(0, 0);
        sections.layout(0, 0, 480, 2000);
        assertEquals("Food and Drinks", ((TextView) sections.getChildAt(0).findViewById(R.id.itemTitle)).getText().toString());
    }

    @Test
    public void searchingOpensTheMatchingCards() {
        GccActivity a = Robolectric.buildActivity(GccActivity.class, new Intent(RuntimeEnvironment.getApplication(), GccActivity.class)).setup().get();
        a.findViewById(R.id.searchIcon).performClick();
        AutoCompleteTextView search = a.findViewById(R.id.giftCardAutoComplete);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("movies");
        search.onEditorAction(EditorInfo.IME_NULL);
        StandIn.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GccGiftCardSeeAllActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<GccFavUnfavResponseModel.GiftCards> found = next.getParcelableArrayListExtra("seeall_gift");
        assertEquals("CinemaMax", found.get(0).getName());
    }

    private GccBuyGiftCard buy(String productId) {
        GccBuyGiftCard a = Robolectric.buildActivity(GccBuyGiftCard.class,
                new Intent(RuntimeEnvironment.getApplication(), GccBuyGiftCard.class).putExtra("Product_id", productId)).setup().get();
        Spinner amounts = a.findViewById(R.id.rupeeSpinner);
        StandIn.idleUntil(() -> amounts.getAdapter() != null && amounts.getAdapter().getCount() > 0);
        return a;
    }

    @Test
    public void aCardForAFriendGoesToCheckoutWithTheFriendsNumber() {
        GccBuyGiftCard a = buy("101");
        Spinner amounts = a.findViewById(R.id.rupeeSpinner);
        assertEquals(3, amounts.getAdapter().getCount());
        assertEquals("100-5000", amounts.getAdapter().getItem(2));
        a.findViewById(R.id.radio_friend).performClick();
        EditText mobile = a.findViewById(R.id.mobile_number);
        mobile.setText("+91 98123");
        a.findViewById(R.id.btn_done).performClick();
        assertEquals("Please enter a valid 10-digit mobile number", ((TextInputLayout) a.findViewById(R.id.mobile_wrapper)).getError().toString());

        mobile.setText("+91 9812300002");
        a.findViewById(R.id.btn_done).performClick();
        Intent checkout = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("giftcard", checkout.getStringExtra("PAYMENT_FROM"));
        GiftCardModel card = checkout.getParcelableExtra("GIFT_CARD_SELECTED");
        assertNotNull(card);
        assertEquals("919812300002", card.getFriend_mdn());
        assertEquals("101100", card.getProduct_id());
    }

    @Test
    public void anAmountOutsideTheCardsRangeIsRefused() {
        GccBuyGiftCard a = buy("101");
        Spinner amounts = a.findViewById(R.id.rupeeSpinner);
        amounts.setSelection(2);
        StandIn.idleUntil(() -> a.findViewById(R.id.giftmenuAmount).getVisibility() == View.VISIBLE);
        ((EditText) a.findViewById(R.id.giftmenuAmount)).setText("50");
        a.findViewById(R.id.btn_done).performClick();
        assertEquals("Please enter amount in the range 100 to 5000", ((TextView) a.findViewById(R.id.amountError)).getText().toString());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
