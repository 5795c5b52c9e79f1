/*
 * Places the device at a simulated GPS fix with at(), then opens the gift-card screen with
 * flowFrom 4 and finds its stores tab with stores(). The tests check the nearby-store list and its
 * directions link, the place search's suggestions, a list opened during the search's pause, and
 * the case with no nearby stores. setUp signs a user in and grants location permission before
 * anything is built. Each test calls at() before building the activity, so the fix is already in
 * place when the tab asks for it.
 */
package com.tornetro.oxigenwallet.merch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.shopGiftCards.activities.GccActivity;
import com.tornetro.oxigenwallet.storesnearyou.Activity.StoresNearYouFragment;
import com.tornetro.oxigenwallet.storesnearyou.fragments.StoreListFragment;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Stores near the device's location, from the stand-in's outlets, as a list with directions. */
@RunWith(RobolectricTestRunner.class)
public class StoresNearYouTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Configured.signedIn(app, "919812340641");
        // Both fine and coarse location are granted, so the tab can read the simulated fix instead
        // of being refused.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Builds a GPS fix at the given coordinates and hands it to the shadow LocationManager.
     */
    private void at(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // The fix is stamped with the current time so it reads as a fresh reading rather than one
        // from time zero.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /**
     * Searches the activity's fragments for the stores tab. The AssertionError fails the test when
     * flowFrom 4 did not put that tab among them.
     */
    private static StoresNearYouFragment stores(GccActivity shop) {
        for (Fragment f : shop.getSupportFragmentManager().getFragments())
            if (f instanceof StoresNearYouFragment) return (StoresNearYouFragment) f;
        throw new AssertionError("no stores tab");
    }

    @Test
    public void nearestStoresAreListedWithDirections() {
        // This spot is about 0.1 km from the nearest outlet, as the distance check below expects.
        at(12.975, 77.605);
        GccActivity shop = Robolectric.buildActivity(GccActivity.class, new Intent().putExtra("flowFrom", 4)).setup().get();
        StoresNearYouFragment tab = stores(shop);
        // Waits until the tab has added its first child fragment; the toggle is only pressed after
        // that.
        StandIn.idleUntil(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
        tab.toggleButton.performClick();
        // The toggle swaps the child in frame_stores for the list fragment, and the test waits for
        // that swap.
        StandIn.idleUntil(() -> tab.getChildFragmentManager().findFragmentById(R.id.frame_stores) instanceof StoreListFragment);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view_stores);
        // Robolectric does not lay views out on its own. Without measure and layout,
        // findViewHolderForAdapterPosition returns null. The 1000×3000 bounds give room for every
        // row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // Four outlets in reach of this location.
        assertEquals(4, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Oxigen Point MG Road", ((TextView) first.itemView.findViewById(R.id.txvStoreName)).getText().toString());
        assertEquals("0.1 km", ((TextView) first.itemView.findViewById(R.id.txvStoreDistance)).getText().toString());

        // the host has no maps app to take the directions
        first.itemView.findViewById(R.id.txvgetDirections).performClick();
        // No activity can take the directions intent here, so the screen shows its toast instead.
        assertEquals("Please install a maps application", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void placeSearchSuggestsTheOutletsPlaces() {
        at(12.975, 77.605);
        GccActivity shop = Robolectric.buildActivity(GccActivity.class, new Intent().putExtra("flowFrom", 4)).setup().get();
        StoresNearYouFragment tab = stores(shop);
        StandIn.idleUntil(() -> tab.getChildFragmentManager().findFragmentById(R.id.frame_stores) != null);
        AutoCompleteTextView search = tab.getView().findViewById(R.id.txv_auto_search);
        search.setText("Indira");
        // Moves the clock 600 ms, past the pause the search waits for after typing, so the lookup
        // starts.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        StandIn.idleUntil(() -> search.getAdapter() != null && search.getAdapter().getCount() > 0);
        // The first suggestion for "Indira" is the outlet's place name.
        assertEquals("Indiranagar, Bengaluru", search.getAdapter().getItem(0));
    }

    @Test
    public void theListOpenedWhileAPlaceIsTypedStaysUp() {
        at(12.975, 77.605);
        GccActivity shop = Robolectric.buildActivity(GccActivity.class, new Intent().putExtra("flowFrom", 4)).setup().get();
        StoresNearYouFragment tab = stores(shop);
        StandIn.idleUntil(() -> tab.getChildFragmentManager().findFragmentById(R.id.frame_stores) != null);
        ((AutoCompleteTextView) tab.getView().findViewById(R.id.txv_auto_search)).setText("Indira");
        // the list, before the search's pause is over
        tab.toggleButton.performClick();
        StandIn.idleUntil(() -> tab.getChildFragmentManager().findFragmentById(R.id.frame_stores) instanceof StoreListFragment);
        // The search's pause ends only after the list is shown. The count of four shows that the
        // late search did not replace the list's contents.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(4, ((RecyclerView) tab.getView().findViewById(R.id.recycler_view_stores)).getAdapter().getItemCount());
    }

    @Test
    public void noStoresNearbyIsSaid() {
        // A point far from every outlet, so the tab finds none nearby and says so in a toast.
        at(20.0, 70.0);
        GccActivity shop = Robolectric.buildActivity(GccActivity.class, new Intent().putExtra("flowFrom", 4)).setup().get();
        StandIn.idleUntil(() -> "No stores found near you".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No stores found near you", ShadowToast.getTextOfLatestToast());
    }
}
