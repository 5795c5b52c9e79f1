/*
 * Builds PayMerchantDashboardActivity for a signed-in user. One test checks the TabLayout's count
 * and titles. The other finds PayToMerchantFragment among the activity's fragments and types a
 * merchant's number into it. The merchant is registered in StandIn's server state before the
 * screen is built, since the tab looks the number up there.
 */
package com.tornetro.oxigenwallet.p2p;

import com.tornetro.oxigenwallet.testing.Configured;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.paymerchant.activity.PayMerchantDashboardActivity;
import com.tornetro.oxigenwallet.paymerchant.fragment.PayToMerchantFragment;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.P2pRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/** The older pay-a-merchant screen opens with its five tabs, each one of the app's pay fragments; its Pay to Merchant tab finds the merchant by its number. */
@RunWith(RobolectricTestRunner.class)
public class PayMerchantDashboardTest {

    @Test
    public void opensWithItsFiveTabs() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Configured.signedIn(app, "919811100041");
        // A CameraInfo at index 0 with default fields, together with FEATURE_CAMERA switched on,
        // gives the screen a camera to find while it builds its tabs.
        Camera.CameraInfo back = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        PayMerchantDashboardActivity screen = Robolectric.buildActivity(PayMerchantDashboardActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        // Tab indexes start at zero: 1 is the second tab and 4 the last of the five.
        assertEquals("Pay to Merchant", tabs.getTabAt(1).getText().toString());
        assertEquals("Offline", tabs.getTabAt(4).getText().toString());
    }

    @Test
    public void thePayToMerchantTabFindsTheMerchantByItsNumber() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Configured.signedIn(app, "919811100042");
        P2pRoutes.of(StandIn.server().state).addMerchant("9800000042", "Tea Stall");
        PayMerchantDashboardActivity screen = Robolectric.buildActivity(PayMerchantDashboardActivity.class).setup().get();
        // Fields are looked up inside this fragment's view and not on the activity, where another
        // tab could hold views with the same ids.
        View tab = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PayToMerchantFragment).findFirst().get().getView();
        ((EditText) tab.findViewById(R.id.edtMobileno)).setText("+91 9800000042");
        // The name row shows only after the lookup answers; the name field then holds the name
        // given to addMerchant.
        StandIn.idleUntil(() -> tab.findViewById(R.id.rl_merchantName).getVisibility() == View.VISIBLE);
        assertEquals("Tea Stall", ((EditText) tab.findViewById(R.id.edtMerchantName)).getText().toString());
    }
}
