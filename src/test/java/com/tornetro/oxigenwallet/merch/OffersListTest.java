/*
 * Opens OffersList against the offers kept in the server state's MerchRoutes data. The first test
 * checks that the list holds every offer and that tapping the first one starts OffersDetail with
 * its name and terms. The second test empties the offers for its run to show the error text, then
 * restores them.
 */
package com.tornetro.oxigenwallet.merch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.offers.OffersDetail;
import com.tornetro.oxigenwallet.offers.OffersList;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.MerchRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older offers list, answered by the stand-in's offers; an offer opens its terms. */
@RunWith(RobolectricTestRunner.class)
public class OffersListTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Configured.signedIn(app, "919812340611");
    }

    @Test
    public void listsTheOffersAndOpensAnOffersTerms() {
        OffersList list = Robolectric.buildActivity(OffersList.class).setup().get();
        ListView offers = list.findViewById(R.id.offersList);
        // The adapter is only set once the offers response arrives, so its presence marks the load
        // as done.
        StandIn.idleUntil(() -> offers.getAdapter() != null);
        // The count is compared with the server's own list rather than a fixed number, so adding
        // offers to that data does not break it.
        assertEquals(MerchRoutes.of(StandIn.server().state).offers.size(), offers.getAdapter().getCount());

        shadowOf(offers).performItemClick(0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OffersDetail.class.getName(), detail.getComponent().getClassName());
        // The test expects the first offer served, in server order, to be the one with this name.
        assertEquals("Add money offer", detail.getStringExtra("offername"));
        assertTrue(detail.getStringExtra("tnc").contains("Rs 25 back"));
    }

    @Test
    public void noOffersShowsTheEmptyText() {
        MerchRoutes.Data data = MerchRoutes.of(StandIn.server().state);
        // The offers list is server state shared with other tests. It is copied here and refilled
        // in finally, so the list comes back even when an assertion fails.
        java.util.List<MerchRoutes.Deal> kept = new java.util.ArrayList<>(data.offers);
        data.offers.clear();
        try {
            OffersList list = Robolectric.buildActivity(OffersList.class).setup().get();
            View empty = list.findViewById(R.id.errortxv);
            // With no offers, the error view becomes visible only after the empty response is
            // handled.
            StandIn.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, empty.getVisibility());
        } finally {
            data.offers.addAll(kept);
        }
    }
}
