/*
 * Exercises RoBaseActivity with a simulated GPS fix from signedInAt. Opened with fromloadMoney
 * true, it is titled "Cash load points" and its first pager page lists nearby outlets. A tap on
 * the single-use layout moves to page 1, advanced search starts AdvanceSearchActivity, and picking
 * an item on page 1 returns to page 0. A fix with no outlet near gives a toast and an empty list.
 * With no location at all, the advanced search is refused.
 */
package com.tornetro.oxigenwallet.merch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.locator.RoBaseActivity;
import com.tornetro.oxigenwallet.locator.AdvanceSearchActivity;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older store locator that load money opens: the outlets near the device on its tabs, and the search's location check. */
@RunWith(RobolectricTestRunner.class)
public class OlderStoreLocatorTest {

    @Test
    public void fromLoadMoneyListsTheOutletsNearTheDeviceAndShowsAPickedOneNearby() {
        // The fix is placed where the server data has exactly two outlets within range, as the
        // count below expects.
        signedInAt("919812340651", 12.975, 77.605);

        RoBaseActivity locator = Robolectric.buildActivity(RoBaseActivity.class,
                new Intent().putExtra("fromloadMoney", true)).setup().get();
        TextView title = locator.getSupportActionBar().getCustomView().findViewById(R.id.title);
        assertEquals("Cash load points", title.getText().toString());
        ViewPager pager = locator.findViewById(R.id.pager);
        // Each page's root view is the ListView itself. getItem must hand back the attached page,
        // since its view is read.
        ListView nearby = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        // Outlets arrive after the location is used, so the test waits for the list to fill.
        StandIn.idleUntil(() -> nearby.getAdapter().getCount() > 0);
        // the retail outlets within 5 km, nearest first
        assertEquals(2, nearby.getAdapter().getCount());
        assertTrue(nearby.getAdapter().getItem(0).toString().startsWith("Oxigen Point MG Road"));

        locator.findViewById(R.id.layout_singleuse).performClick();
        // The page change is posted to the main looper, so it is run before the current item is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // the location found is the advanced search's
        locator.getSupportActionBar().getCustomView().findViewById(R.id.advancedSearch).performClick();
        assertEquals(AdvanceSearchActivity.class.getName(), shadowOf(locator).getNextStartedActivity().getComponent().getClassName());
        ListView list = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        // Picking the second row of page 1 is expected to send the pager back to page 0.
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aPlaceWithNoOutletNearListsNoneAndSaysSo() {
        // A fix far from every outlet in the server data.
        signedInAt("919812340652", 19.0760, 72.8777);

        RoBaseActivity locator = Robolectric.buildActivity(RoBaseActivity.class).setup().get();
        // Waits for any toast, then checks that it is the no-outlets message.
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No outlets found near you", ShadowToast.getTextOfLatestToast());
        ViewPager pager = locator.findViewById(R.id.pager);
        assertEquals(0, ((ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView()).getAdapter().getCount());
    }

    @Test
    public void searchWithoutALocationIsRefused() {
        // No signedInAt here, so there is no permission and no fix. Without fromloadMoney the
        // title is "Stores near you".
        RoBaseActivity locator = Robolectric.buildActivity(RoBaseActivity.class).setup().get();
        TextView title = locator.getSupportActionBar().getCustomView().findViewById(R.id.title);
        assertEquals("Stores near you", title.getText().toString());
        locator.getSupportActionBar().getCustomView().findViewById(R.id.advancedSearch).performClick();
        // The refusal is checked straight after the click with no idling, so it must happen
        // synchronously.
        assertEquals(locator.getString(R.string.gps_location_error), ShadowToast.getTextOfLatestToast());
    }

    /** A signed-in user whose device allows and has a location fix at lat, lng. */
    private static void signedInAt(String mdn, double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.signedIn(app, mdn);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        // The shadow location manager records this as the GPS fix and hands it to any listeners.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }
}
