package com.tornetro.oxigenwallet.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** H3: the cards bought, in the "my cards" page, and one card's number, PIN and expiry. */
@RunWith(RobolectricTestRunner.class)
public class MyGiftCardsTest {

    @Test
    public void aBoughtCardShowsItsNumberPinAndExpiry() throws Exception {
        WalletServer server = GiftTestSupport.signIn();
        ArrayList<GccCategorizationResponseModel.GiftCard> categories = GiftTestSupport.categories();
        GccActivity gcc = Robolectric.buildActivity(GccActivity.class, new Intent(RuntimeEnvironment.getApplication(), GccActivity.class)
                .putParcelableArrayListExtra("allGiftCard", categories)).setup().get();
        GiftTestSupport.buyWithWallet(server, "103150", 15000, "");
        ((ViewPager) gcc.findViewById(R.id.gcc_container)).setCurrentItem(categories.size() - 1);
        Fragment mine = null;
        for (Fragment f : gcc.getSupportFragmentManager().getFragments())
            if (f instanceof MyGiftCardFragment) mine = f;
        GridView grid = mine.getView().findViewById(R.id.gift_card_grid);
        int count = categories.get(categories.size() - 1).getProducts().size();
        StandIn.idleUntil(() -> grid.getAdapter().getCount() > count);
        int last = grid.getAdapter().getCount() - 1;
        grid.getAdapter().getView(last, null, grid).findViewById(R.id.cardImage).performClick();
        Intent detail = shadowOf(gcc).getNextStartedActivity();
        assertEquals(PurchasedGiftCardDetailActivity.class.getName(), detail.getComponent().getClassName());

        PurchasedGiftCardDetailActivity a = Robolectric.buildActivity(PurchasedGiftCardDetailActivity.class, detail).setup().get();
        StandIn.idleUntil(() -> ((TextView) a.findViewById(R.id.txvCardNumber)).length() > 0);
        assertEquals(16, ((TextView) a.findViewById(R.id.txvCardNumber)).getText().length());
        assertTrue(((TextView) a.findViewById(R.id.redemptionpin)).getText().toString().matches("PIN \\d{6}"));
        assertTrue(((TextView) a.findViewById(R.id.txvValidity)).getText().toString().matches("\\d{2}/\\d{4}"));
        assertEquals("\u20B9 150", ((TextView) a.findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void myWalletsGiftCardTabListsTheCardsBoughtForMe() throws Exception {
        WalletServer server = GiftTestSupport.signIn();
        GiftTestSupport.buyWithWallet(server, "105500", 50000, "");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class).putExtra("flowFrom", 2)).setup().get();
        Fragment tab = null;
        for (Fragment f : wallet.getSupportFragmentManager().getFragments())
            if (f instanceof com.tornetro.oxigenwallet.wallet.fragment.MyGiftCardFragment) tab = f;
        GridView grid = tab.getView().findViewById(R.id.gridview_seeall);
        StandIn.idleUntil(() -> grid.getAdapter().getCount() > 0);
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.brandName)).getText().toString());
        assertTrue(names.contains("GroceryGo"));
    }

    @Test
    public void aCardThatIsNotMineIsRefused() {
        GiftTestSupport.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchasedGiftCardDetailActivity.class).putExtra("Product_id", "MC0");
        Robolectric.buildActivity(PurchasedGiftCardDetailActivity.class, intent).setup();
        StandIn.idleUntil(() -> "Gift card not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Gift card not found", ShadowToast.getTextOfLatestToast());
    }
}
