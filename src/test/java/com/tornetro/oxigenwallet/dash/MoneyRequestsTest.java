/*
 * Checks the money-request path from the dashboard bell to its list. One pending request from
 * another user is counted on the badge, listed with its requester and amount, and removed once
 * paid. A second tap on the paid row leaves the request as it is. Setup signs both users in on the
 * server and funds the payer. It also removes any requests this user must pay left by earlier
 * tests, then creates a fresh one of 1200 in hundredths.
 */
package com.tornetro.oxigenwallet.dash;

import com.tornetro.oxigenwallet.testing.Configured;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.notifications.PullNotificationActivity;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.P2pRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The money requests that the stand-in holds for this user are counted on the bell and listed; paying one takes it off. */
@RunWith(RobolectricTestRunner.class)
public class MoneyRequestsTest {
    private static final String MDN = "919812340012";
    private Application app;
    /**
     * Held so the tests can read the status of the one request they pay.
     */
    private P2pRoutes.MoneyRequest request;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Configured.signedIn(app, MDN);
        // The requester is signed in on the server too, since the request created below names it.
        StandIn.signedIn(app, "919812340013");
        StandIn.signedIn(app, MDN);
        // 5000 in hundredths covers the 1200 request.
        StandIn.server().state.users.get(MDN).balance = 5000;
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        P2pRoutes.Data requests = P2pRoutes.of(StandIn.server().state);
        // The change is made under the list's monitor, so it cannot interleave with code locking
        // the same list. Leftover requests would raise the badge count.
        synchronized (requests.requests) {
            requests.requests.removeIf(r -> r.payer.equals(MDN));
        }
        // 1200 in hundredths is what the row shows as "₹ 12".
        request = StandIn.moneyRequest("919812340013", MDN, 1200, "Lunch");
    }

    @Test
    public void bellCountsTheRequestsAndPayingOneTakesItOff() {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TextView badge = home.findViewById(R.id.txv_notification_no);
        StandIn.idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        // The badge pads the count to two digits: one request shows as "01".
        assertEquals("01", badge.getText().toString());

        home.findViewById(R.id.imgNotification).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PullNotificationActivity.class.getName(), open.getComponent().getClassName());

        PullNotificationActivity list = Robolectric.buildActivity(PullNotificationActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.notification_recycler);
        // Laid out so the RecyclerView binds its first row; getChildAt(0) would be null without a
        // layout pass.
        HomeDashboardTest.layout(list.getWindow().getDecorView());
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertNotNull(row);
        // The requester's number is shown with a leading plus.
        assertEquals("+919812340013", ((TextView) row.findViewById(R.id.txv_message)).getText().toString());
        assertEquals("₹ 12", ((TextView) row.findViewById(R.id.txv_amount)).getText().toString());

        row.findViewById(R.id.btn_pay).performClick();
        // Paying removes the row from the adapter. The request's status must become paid, and the
        // empty-list message must show.
        StandIn.idleUntil(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals("paid", request.status);
        assertEquals(View.VISIBLE, list.findViewById(R.id.txv_no_notifications).getVisibility());
    }

    /** A second tap on the row just paid, before the list is laid out again, is let go. */
    @Test
    public void aSecondTapOnTheRowJustPaidIsLetGo() {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        StandIn.idleUntil(() -> home.findViewById(R.id.txv_notification_no).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.imgNotification).performClick();
        PullNotificationActivity list = Robolectric.buildActivity(PullNotificationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.notification_recycler);
        HomeDashboardTest.layout(list.getWindow().getDecorView());
        // The button is held across the payment, so the second click reaches a view whose row is
        // no longer in the adapter.
        View pay = rows.getChildAt(0).findViewById(R.id.btn_pay);
        pay.performClick();
        StandIn.idleUntil(() -> rows.getAdapter().getItemCount() == 0);
        // The second click must not throw, and the request must stay paid.
        pay.performClick();
        assertEquals("paid", request.status);
    }
}
