/*
 * Checks the coupon list, the saving of coupons and the skip dialog, with the user signed in and
 * the server holding the saved coupons per number. coupons opens the list and waits for its three
 * coupons. saved reads what the server stored for one user. Each test uses its own number, so
 * saves from one test do not show up in another's checks.
 */
package com.tornetro.oxigenwallet.merch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.coupondunia.CouponDuniyaDeatilActivity;
import com.tornetro.oxigenwallet.coupondunia.CouponduniaMainActivity;
import com.tornetro.oxigenwallet.dash.AccountHubTest;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.LegacyMiscRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The free coupons are listed (soonest expiry first) and saved once per user; skipping goes home. */
@RunWith(RobolectricTestRunner.class)
public class CouponDuniaTest {

    /**
     * Signs in as mdn, opens the coupon list with Screenid 1 and returns it only once the grid
     * holds all three coupons.
     */
    private static CouponduniaMainActivity coupons(String mdn) {
        StandIn.signedIn(RuntimeEnvironment.getApplication(), mdn);
        CouponduniaMainActivity screen = Robolectric.buildActivity(CouponduniaMainActivity.class,
                new Intent().putExtra("Screenid", 1)).setup().get();
        GridView grid = screen.findViewById(R.id.gridview_coupons);
        StandIn.idleUntil(() -> grid.getAdapter().getCount() == 3);
        return screen;
    }

    private static Map<String, ?> saved(String mdn) {
        // The server's saved coupons for this number, keyed by coupon id; an empty map when the
        // user has saved none yet.
        Map<String, ?> mine = LegacyMiscRoutes.of(StandIn.server().state).saved.get(mdn);
        return mine == null ? Map.of() : mine;
    }

    @Test
    public void aCouponIsBrowsedAndSavedThenItsPageRefusesASecondSave() {
        String mdn = "919876577001";
        CouponduniaMainActivity screen = coupons(mdn);
        GridView grid = screen.findViewById(R.id.gridview_coupons);
        // Builds the first tile through the adapter, so its views and buttons exist without laying
        // out the grid.
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("Cinemaplex", ((TextView) first.findViewById(R.id.coupon_site)).getText().toString());

        first.findViewById(R.id.coupon_save).performClick();
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Coupon saved to My Coupons", ShadowToast.getTextOfLatestToast());
        // Saving the first tile stored coupon "C102" for this user on the server.
        assertTrue(saved(mdn).containsKey("C102"));
        // the older account hub's My Coupons lists it
        ListView mine = AccountHubTest.page(AccountHubTest.open(3), 3).findViewById(R.id.account_history_list);
        StandIn.idleUntil(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
        assertEquals("10% off on movie tickets (Saved)", mine.getAdapter().getItem(0));

        // the list opened again knows nothing of the save: the coupon's page offers it, the server refuses it
        CouponduniaMainActivity again = coupons(mdn);
        GridView grid2 = again.findViewById(R.id.gridview_coupons);
        grid2.getAdapter().getView(0, null, grid2).performClick();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(CouponDuniyaDeatilActivity.class.getName(), next.getComponent().getClassName());
        CouponDuniyaDeatilActivity page = Robolectric.buildActivity(CouponDuniyaDeatilActivity.class, next).setup().get();
        // Clears the earlier "saved" toast; otherwise the wait below would end at once on the old
        // toast.
        ShadowToast.reset();
        page.findViewById(R.id.saveDealButton).performClick();
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You have already saved this coupon", ShadowToast.getTextOfLatestToast());
        // After the refusal the save controls stay visible, and the single saved entry shows that
        // no duplicate was stored.
        assertEquals(View.VISIBLE, page.findViewById(R.id.saveDealLayout).getVisibility());
        assertEquals(1, saved(mdn).size());
    }

    @Test
    public void aNewCouponSavedFromItsPageHidesTheSaveControls() {
        String mdn = "919876577002";
        CouponduniaMainActivity screen = coupons(mdn);
        GridView grid = screen.findViewById(R.id.gridview_coupons);
        // The third tile is chosen, a coupon this user has not saved.
        grid.getAdapter().getView(2, null, grid).performClick();
        CouponDuniyaDeatilActivity page = Robolectric.buildActivity(CouponDuniyaDeatilActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("TRAVEL200", ((TextView) page.findViewById(R.id.dealCode)).getText().toString());
        assertEquals("Verified Today", ((TextView) page.findViewById(R.id.couponduniya_verified)).getText().toString());
        // Clears any earlier toast, so the toast checked after the wait belongs to this save.
        ShadowToast.reset();
        page.findViewById(R.id.saveDealButton).performClick();
        // Waits for the save controls to be hidden, which happens only once the server has
        // accepted the save.
        StandIn.idleUntil(() -> page.findViewById(R.id.saveDealLayout).getVisibility() == View.GONE);
        assertEquals("Coupon saved to My Coupons", ShadowToast.getTextOfLatestToast());
        assertTrue(saved(mdn).containsKey("C103"));
    }

    @Test
    public void backAsksBeforeSkippingAndOkGoesHome() {
        CouponduniaMainActivity screen = coupons("919876577003");
        // Back shows a confirmation dialog; idling the main looper lets it appear before it is
        // read.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Skip coupons!", ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
        dialog.findViewById(R.id.okButton).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra(DashboardActivity.COUPON_PARAM, false));
        // Choosing OK starts the dashboard with the coupon flag set and finishes the list.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theListLoadsAndSavesWhenTheDeviceIdCannotBeRead() {
        // Takes away the phone-state permission, so the device id cannot be read while the list
        // loads and saves.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        String mdn = "919876577004";
        CouponduniaMainActivity screen = coupons(mdn);
        GridView grid = screen.findViewById(R.id.gridview_coupons);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.coupon_save).performClick();
        // Waits on the server's state rather than a toast, since the test is only whether the save
        // reached it.
        StandIn.idleUntil(() -> saved(mdn).containsKey("C102"));
        assertTrue(saved(mdn).containsKey("C102"));
    }
}
