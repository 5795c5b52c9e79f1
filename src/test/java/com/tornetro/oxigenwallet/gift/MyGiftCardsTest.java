/*
 * Checks that a card bought through the server's order endpoint shows up in two places. One is the
 * last page of GccActivity's pager; the other is the gift-card tab of MyWalletActivity opened with
 * flowFrom 2. Each test signs in, buys with the wallet, then finds the relevant fragment among
 * those the fragment manager holds. It waits until that fragment's grid adapter fills, because the
 * lists load asynchronously after the screen appears.
 */
package com.tornetro.oxigenwallet.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.giftcardscategorization.activities.GccActivity;
import com.tornetro.oxigenwallet.giftcardscategorization.fragments.MyGiftCardFragment;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCategorizationResponseModel;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.oxigenwallet.wallet.activity.MyWalletActivity;
import com.tornetro.oxigenwallet.wallet.activity.PurchasedGiftCardDetailActivity;
import com.tornetro.stubserver.WalletServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

/** The cards bought, in the categorised screen's "my cards" page and in my wallet's gift-card tab. */
@RunWith(RobolectricTestRunner.class)
public class MyGiftCardsTest {

    @Test
    public void theMyCardsPageShowsACardJustBoughtAndOpensIt() throws Exception {
        WalletServer server = GiftTestSupport.signIn();
        ArrayList<GccCategorizationResponseModel.GiftCard> categories = GiftTestSupport.categories();
        GccActivity gcc = Robolectric.buildActivity(GccActivity.class, new Intent(RuntimeEnvironment.getApplication(), GccActivity.class)
                .putParcelableArrayListExtra("allGiftCard", categories)).setup().get();
        // The purchase happens after the screen is built, so the card can only reach the page
        // through the page's own fetch.
        GiftTestSupport.buyWithWallet(server, "103150", 15000, "");
        ((ViewPager) gcc.findViewById(R.id.gcc_container)).setCurrentItem(categories.size() - 1);
        Fragment mine = null;
        // The last match wins; if no MyGiftCardFragment were attached, mine stays null and the
        // grid lookup fails with a NullPointerException.
        for (Fragment f : gcc.getSupportFragmentManager().getFragments())
            if (f instanceof MyGiftCardFragment) mine = f;
        GridView grid = mine.getView().findViewById(R.id.gift_card_grid);
        // The page starts from the products of the last category, and the wait ends once the
        // adapter holds more; with one purchase, that is count plus one.
        int count = categories.get(categories.size() - 1).getProducts().size();
        StandIn.idleUntil(() -> grid.getAdapter().getCount() > count);
        int last = grid.getAdapter().getCount() - 1;
        // The newly bought card is taken to be the last item, and clicking its image opens the
        // purchase detail.
        grid.getAdapter().getView(last, null, grid).findViewById(R.id.cardImage).performClick();
        Intent detail = shadowOf(gcc).getNextStartedActivity();
        assertEquals(PurchasedGiftCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is expected to carry a Product_id starting with MC, not the denomination id
        // 103150 that was bought.
        assertTrue(detail.getStringExtra("Product_id").startsWith("MC"));
    }

    @Test
    public void myWalletsGiftCardTabListsTheCardsBoughtForMe() throws Exception {
        WalletServer server = GiftTestSupport.signIn();
        GiftTestSupport.buyWithWallet(server, "105500", 50000, "");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class).putExtra("flowFrom", 2)).setup().get();
        // the wallet focuses the tab it opens at 300 ms after it opens
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        Fragment tab = null;
        // This is the wallet package's MyGiftCardFragment, a different class from the one in the
        // categorised screen.
        for (Fragment f : wallet.getSupportFragmentManager().getFragments())
            if (f instanceof com.tornetro.oxigenwallet.wallet.fragment.MyGiftCardFragment) tab = f;
        GridView grid = tab.getView().findViewById(R.id.gridview_seeall);
        StandIn.idleUntil(() -> grid.getAdapter().getCount() > 0);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.brandName)).getText().toString());
        // GroceryGo is the brand expected for the denomination 105500 bought above.
        assertTrue(names.contains("GroceryGo"));
    }
}
