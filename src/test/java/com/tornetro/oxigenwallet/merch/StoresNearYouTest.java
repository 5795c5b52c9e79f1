/*
 * Opens GccActivity's stores tab under Robolectric at a simulated location and checks the stores
 * listed from StandIn's outlets, the place search and the directions link. Each test places the
 * device with at(), builds the activity with flowFrom 4 and finds the tab through stores(). It
 * then switches the tab to the list with toggleButton and lays the RecyclerView out by hand so
 * that its rows exist. SlowGeocoder replaces the platform Geocoder in one test, so the place
 * lookup can be held back and then released. setUp signs a fixed number in and grants both
 * location permissions before any tab is built.
 */
package com.tornetro.oxigenwallet.merch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Stores near the device's location, from the stand-in's outlets, as a list with directions. */
@RunWith(RobolectricTestRunner.class)
public class StoresNearYouTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Configured.signedIn(app, "919812340641");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Feeds one GPS fix, stamped with the current time, to the shadow LocationManager. The tests
     * call it before the activity is built.
     */
    private void at(double lat, double lng) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /**
     * Walks the activity's fragments for the stores tab and fails with an AssertionError that
     * names the problem, rather than with a null pointer later.
     */
    private static StoresNearYouFragment stores(GccActivity shop) {
        for (Fragment f : shop.getSupportFragmentManager().getFragments())
            if (f instanceof StoresNearYouFragment) return (StoresNearYouFragment) f;
        throw new AssertionError("no stores tab");
    }

    @Test
    public void nearestStoresAreListedWithDirections() {
        at(12.975, 77.605);
        GccActivity shop = Robolectric.buildActivity(GccActivity.class, new Intent().putExtra("flowFrom", 4)).setup().get();
        StoresNearYouFragment tab = stores(shop);
        // Waits until the tab hosts a child fragment before the toggle is pressed.
        StandIn.idleUntil(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
        tab.toggleButton.performClick();
        StandIn.idleUntil(() -> tab.getChildFragmentManager().findFragmentById(R.id.frame_stores) instanceof StoreListFragment);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view_stores);
        // A measure spec of 0 is UNSPECIFIED with size 0; the layout call then gives the list 1000
        // by 3000 pixels, so findViewHolderForAdapterPosition returns bound rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // Four outlets come back for the point 12.975, 77.605, and the nearest comes first at 0.1
        // km.
        assertEquals(4, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Oxigen Point MG Road", ((TextView) first.itemView.findViewById(R.id.txvStoreName)).getText().toString());
        assertEquals("0.1 km", ((TextView) first.itemView.findViewById(R.id.txvStoreDistance)).getText().toString());

        // the host has no maps app to take the directions
        first.itemView.findViewById(R.id.txvgetDirections).performClick();
        assertEquals("Please install a maps application", ShadowToast.getTextOfLatestToast());
    }

    /** The stores tab, near the stand-in's outlets, once "Indira" typed into its place search has its suggestions. */
    private StoresNearYouFragment indiraTyped() {
        at(12.975, 77.605);
        GccActivity shop = Robolectric.buildActivity(GccActivity.class, new Intent().putExtra("flowFrom", 4)).setup().get();
        StoresNearYouFragment tab = stores(shop);
        // Waits only until frame_stores holds some fragment, because the search box is used
        // without switching to the list.
        StandIn.idleUntil(() -> tab.getChildFragmentManager().findFragmentById(R.id.frame_stores) != null);
        AutoCompleteTextView search = tab.getView().findViewById(R.id.txv_auto_search);
        search.setText("Indira");
        // Moves the main looper's clock 600 ms ahead, past the pause that the search waits after
        // typing, so the suggestion request goes out.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Waits until the adapter holds at least one suggestion, which the callers then read.
        StandIn.idleUntil(() -> search.getAdapter() != null && search.getAdapter().getCount() > 0);
        return tab;
    }

    @Test
    public void placeSearchSuggestsTheOutletsPlaces() {
        StoresNearYouFragment tab = indiraTyped();
        AutoCompleteTextView search = tab.getView().findViewById(R.id.txv_auto_search);
        assertEquals("Indiranagar, Bengaluru", search.getAdapter().getItem(0));
    }

    /** The device's geocoder on a slow network: it answers a place name (Indiranagar's point) only once let. */
    @Implements(Geocoder.class)
    public static class SlowGeocoder {
        /**
         * getFromLocationName waits on this until the test counts it down; each test that uses the
         * shadow sets a new latch.
         */
        static CountDownLatch answer;
        /**
         * Volatile because it is written on the thread that runs the lookup and read on the test
         * thread.
         */
        static volatile boolean answered;

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            answered = true;
            Address place = new Address(Locale.getDefault());
            place.setLatitude(12.9784);
            place.setLongitude(77.6408);
            return Collections.singletonList(place);
        }
    }

    @Test
    @Config(shadows = SlowGeocoder.class)
    public void aPickedPlaceIsLookedUpWhileTheScreenStaysFree() {
        // Both statics are reset here because static fields outlive a single test.
        SlowGeocoder.answer = new CountDownLatch(1);
        SlowGeocoder.answered = false;
        StoresNearYouFragment tab = indiraTyped();
        AutoCompleteTextView search = tab.getView().findViewById(R.id.txv_auto_search);
        search.showDropDown();
        // AutoCompleteTextView keeps its drop-down in the private field mPopup; its ListView is
        // fetched so that a row can be clicked.
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(search, "mPopup")).getListView();
        // Clicking row 0 picks the first suggestion, "Indiranagar, Bengaluru".
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        // the tap is over while the place is still being looked up
        assertFalse(SlowGeocoder.answered);

        // Opening the latch lets the lookup return, and the tab's latitude then becomes the picked
        // place's "12.9784".
        SlowGeocoder.answer.countDown();
        StandIn.idleUntil(() -> "12.9784".equals(tab.getCurrentLatitude()));
        // StandIn.awaitRequests is called before the list is opened, so that the stores for the
        // new point are in.
        StandIn.awaitRequests();
        // the stores then come for the picked place, nearest to it first
        tab.toggleButton.performClick();
        StandIn.idleUntil(() -> tab.getChildFragmentManager().findFragmentById(R.id.frame_stores) instanceof StoreListFragment);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view_stores);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // The Indiranagar outlet is nearest to 12.9784, 77.6408 and is listed first.
        assertEquals("Oxigen Point Indiranagar", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txvStoreName)).getText().toString());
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
        // The list is awaited before the 600 ms pass, so the search's pause ends while the list is
        // already up.
        StandIn.idleUntil(() -> tab.getChildFragmentManager().findFragmentById(R.id.frame_stores) instanceof StoreListFragment);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Still four rows after the pause: the search does not replace the list that is shown.
        assertEquals(4, ((RecyclerView) tab.getView().findViewById(R.id.recycler_view_stores)).getAdapter().getItemCount());
    }

    @Test
    public void noStoresNearbyIsSaid() {
        // A point with no outlets near it; the screen says so only through a toast, which is
        // awaited.
        at(20.0, 70.0);
        GccActivity shop = Robolectric.buildActivity(GccActivity.class, new Intent().putExtra("flowFrom", 4)).setup().get();
        StandIn.idleUntil(() -> "No stores found near you".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No stores found near you", ShadowToast.getTextOfLatestToast());
    }
}
