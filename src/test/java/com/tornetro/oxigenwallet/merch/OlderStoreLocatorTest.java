package com.tornetro.oxigenwallet.merch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.locator.RoBaseActivity;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.ROLocatorResponseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The older store locator that load money opens: its tabs, its outlet lists and the search's location check. */
@RunWith(RobolectricTestRunner.class)
public class OlderStoreLocatorTest {

    private static ROLocatorResponseModel.RoModel outlet(String name, String lat, String lng) {
        ROLocatorResponseModel.RoModel m = new ROLocatorResponseModel().new RoModel();
        m.setRetailerName(name);
        m.setAddress(name + " road");
        m.setROLatitude(lat);
        m.setROLongitude(lng);
        return m;
    }

    @Test
    public void fromLoadMoneyListsOutletsAndShowsAPickedOneNearby() {
        RoBaseActivity locator = Robolectric.buildActivity(RoBaseActivity.class,
                new Intent().putExtra("fromloadMoney", true)).setup().get();
        TextView title = locator.getSupportActionBar().getCustomView().findViewById(R.id.title);
        assertEquals("Cash load points", title.getText().toString());

        ArrayList<ROLocatorResponseModel.RoModel> outlets = new ArrayList<>();
        outlets.add(outlet("Far point", "13.10", "77.70"));
        outlets.add(outlet("Near point", "12.98", "77.61"));
        locator.onLocationsReceived(outlets);
        ViewPager pager = locator.findViewById(R.id.pager);
        locator.findViewById(R.id.layout_singleuse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());

        // the single-use list, nearest to the searched point first
        locator.setLatitude("12.975");
        locator.setLongitude("77.605");
        locator.getSupportActionBar().getCustomView().findViewById(R.id.advancedSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("Near point"));

        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void searchWithoutALocationIsRefused() {
        RoBaseActivity locator = Robolectric.buildActivity(RoBaseActivity.class).setup().get();
        TextView title = locator.getSupportActionBar().getCustomView().findViewById(R.id.title);
        assertEquals("Stores near you", title.getText().toString());
        locator.getSupportActionBar().getCustomView().findViewById(R.id.advancedSearch).performClick();
        assertEquals(locator.getString(R.string.gps_location_error), ShadowToast.getTextOfLatestToast());
    }
}
