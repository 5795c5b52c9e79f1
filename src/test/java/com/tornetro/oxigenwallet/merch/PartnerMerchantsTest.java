/*
 * Opens GccActivity on its online (flowFrom 2) or offline (flowFrom 3) merchant tab. grid() finds
 * that tab's attached fragment and returns its merchant GridView. Each test waits for two
 * merchants, creates the first cell through the adapter and taps its image. It then checks that
 * the started intent's merchantUrl points to that merchant's page.
 */
package com.tornetro.oxigenwallet.merch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.shopGiftCards.activities.GccActivity;
import com.tornetro.oxigenwallet.shopGiftCards.activities.OnlineMerchantPaymentWevView;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop's online partner merchants (a merchant's page opens in the web view) and offline ones. */
@RunWith(RobolectricTestRunner.class)
public class PartnerMerchantsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Configured.signedIn(app, "919812340651");
    }

    /**
     * Tab 2 picks OnlineMerchantFragment and any other value picks OfflineMerchantFragment,
     * matched by simple class name. Only fragments with a view count. findFirst().get() throws if
     * no such fragment is attached.
     */
    private static GridView grid(GccActivity shop, int tab) {
        View page = shop.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getClass().getSimpleName().equals(tab == 2 ? "OnlineMerchantFragment" : "OfflineMerchantFragment"))
                .findFirst().get().getView();
        return page.findViewById(R.id.gridview_allmerchant);
    }

    @Test
    public void anOnlineMerchantsPageOpens() {
        GccActivity shop = Robolectric.buildActivity(GccActivity.class, new Intent().putExtra("flowFrom", 2)).setup().get();
        GridView merchants = grid(shop, 2);
        // Waits for exactly two merchants, not just a set adapter, so the grid is filled before a
        // cell is made.
        StandIn.idleUntil(() -> merchants.getAdapter() != null && merchants.getAdapter().getCount() == 2);
        // A cell made with no convertView is a fresh view outside the grid's layout. The click
        // listener set by the adapter still fires on it.
        View first = merchants.getAdapter().getView(0, null, merchants);
        assertEquals("BookBazaar", ((TextView) first.findViewById(R.id.merchantBrandName)).getText().toString());
        first.findViewById(R.id.merchantCardImage).performClick();
        Intent page = shadowOf(shop).getNextStartedActivity();
        assertEquals(OnlineMerchantPaymentWevView.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("merchantUrl").endsWith("/merchant/M1"));
        // The merchant's name goes to the web view along with its URL.
        assertEquals("BookBazaar", page.getStringExtra("merchant_name"));
    }

    @Test
    public void offlineMerchantsAreListed() {
        GccActivity shop = Robolectric.buildActivity(GccActivity.class, new Intent().putExtra("flowFrom", 3)).setup().get();
        GridView merchants = grid(shop, 3);
        StandIn.idleUntil(() -> merchants.getAdapter() != null && merchants.getAdapter().getCount() == 2);
        assertEquals(2, merchants.getAdapter().getCount());
        merchants.getAdapter().getView(0, null, merchants).findViewById(R.id.merchantCardImage).performClick();
        // The offline tab's first merchant is M3, so the two tabs list different merchants.
        assertTrue(shadowOf(shop).getNextStartedActivity().getStringExtra("merchantUrl").endsWith("/merchant/M3"));
    }
}
