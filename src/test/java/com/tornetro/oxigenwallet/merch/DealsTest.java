/*
 * Checks the deals screens against the server's deal data, with a user signed in before each test.
 * One test opens a deal from the full list and follows its call to action, and another reaches the
 * same deal through a tile of the shop's deals tab. The last opens the page of a deal id the
 * server does not know and checks that no action starts.
 */
package com.tornetro.oxigenwallet.merch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.DealsByOxigen.ActivityDealDetails;
import com.tornetro.oxigenwallet.DealsByOxigen.AllDealsByOxigen;
import com.tornetro.oxigenwallet.Pay.Activity.VasActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.shopGiftCards.activities.GccActivity;
import com.tornetro.oxigenwallet.shopGiftCards.fragments.DealsFragment;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The deals from the stand-in; a deal's page and its call to action (its screen id). */
@RunWith(RobolectricTestRunner.class)
public class DealsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Signs in with this number before each test, so the deal screens' requests are made as a
        // signed-in user.
        Configured.signedIn(app, "919812340631");
    }

    @Test
    public void aDealOpensItsPageAndItsAction() {
        AllDealsByOxigen deals = Robolectric.buildActivity(AllDealsByOxigen.class,
                new Intent().putExtra("type", "deals")).setup().get();
        GridView grid = deals.findViewById(R.id.gridview_seeall);
        // The three deals arrive after the screen is shown, so tiles are read only once the
        // adapter holds them all.
        StandIn.idleUntil(() -> grid.getAdapter().getCount() == 3);
        View tile = grid.getAdapter().getView(0, null, grid);
        assertEquals("Recharge cashback", ((TextView) tile.findViewById(R.id.brandName)).getText().toString());
        tile.findViewById(R.id.cardImage).performClick();
        Intent open = shadowOf(deals).getNextStartedActivity();
        assertEquals(ActivityDealDetails.class.getName(), open.getComponent().getClassName());
        // The deal's id is passed to its page as the string extra "DEAL_ID".
        assertEquals("101", open.getStringExtra("DEAL_ID"));

        ActivityDealDetails page = Robolectric.buildActivity(ActivityDealDetails.class, open).setup().get();
        TextView avail = page.findViewById(R.id.btn_avail);
        // The terms become visible only once the deal's details have loaded, so this marks the
        // page as ready.
        StandIn.idleUntil(() -> page.findViewById(R.id.txv_tandc).getVisibility() == View.VISIBLE);
        assertEquals("Avail Offer", avail.getText().toString());
        avail.performClick();
        Intent[] action = new Intent[1];
        // The action screen may start only after a server reply, so the started intent is polled;
        // the array lets the lambda keep it.
        StandIn.idleUntil(() -> (action[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(VasActivity.class.getName(), action[0].getComponent().getClassName());
    }

    @Test
    public void aTileOfTheShopsDealsTabOpensTheDealsPage() {
        GccActivity shop = Robolectric.buildActivity(GccActivity.class, new Intent().putExtra("flowFrom", 1)).setup().get();
        RecyclerView[] sections = new RecyclerView[1];
        // Searches the attached fragments on each pass, because the DealsFragment and its view may
        // not exist yet. The wait ends once its list has at least one section.
        StandIn.idleUntil(() -> {
            for (Fragment f : shop.getSupportFragmentManager().getFragments())
                if (f instanceof DealsFragment && f.getView() != null) sections[0] = f.getView().findViewById(R.id.recyclerView);
            return sections[0] != null && sections[0].getAdapter().getItemCount() > 0;
        });
        // The outer list is laid out first so its first section's view exists. That section's
        // inner list of tiles is then laid out so its first tile can be tapped.
        sections[0].measure(0, 0);
        sections[0].layout(0, 0, 1000, 2000);
        RecyclerView tiles = sections[0].getChildAt(0).findViewById(R.id.recycler_view_list);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1000, 400);
        tiles.getChildAt(0).findViewById(R.id.lnrShortcut).performClick();
        Intent open = shadowOf(shop).getNextStartedActivity();
        assertEquals(ActivityDealDetails.class.getName(), open.getComponent().getClassName());
        assertEquals("101", open.getStringExtra("DEAL_ID"));
    }

    @Test
    public void aDealThatIsGoneShowsNoAction() {
        // "999" is an id the server has no deal for.
        ActivityDealDetails page = Robolectric.buildActivity(ActivityDealDetails.class,
                new Intent().putExtra("DEAL_ID", "999")).setup().get();
        // the page's request for the deal is answered (the page shows nothing new for a gone deal)
        StandIn.awaitRequests();
        // Once the server has replied, the terms stay hidden, and tapping the action button starts
        // nothing.
        assertEquals(View.GONE, page.findViewById(R.id.txv_tandc).getVisibility());
        page.findViewById(R.id.btn_avail).performClick();
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
