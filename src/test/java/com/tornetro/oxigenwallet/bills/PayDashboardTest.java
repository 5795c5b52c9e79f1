/*
 * Opens PayDashboardActivity as a deep link would, checking that the link's path chooses the pager
 * tab and that the tab's fragment shows its category's form, filled from the link's extras where
 * they are given. The third test lets the main dashboard run first, then plants an older cached
 * balance and zeroes the last fetch time, so the pay dashboard's header must fetch again and show
 * the server's value.
 */
package com.tornetro.oxigenwallet.bills;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.Pay.Activity.PayDashboardActivity;
import com.tornetro.oxigenwallet.Pay.adapter.PayPagerAdapter;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older bill and recharge dashboard; a link picks its tab, and the tab holds its category's form. */
@RunWith(RobolectricTestRunner.class)
public class PayDashboardTest {

    /**
     * Signs a user in, sends the link to PayDashboardActivity and returns the view of the fragment
     * on the expected tab once its form has its operator field; the tab assertion fails early if
     * the link chose another page.
     */
    private static View open(Intent link, int tab) {
        Configured.signedIn("919876543210", 50000);
        // setClass keeps the link's action, data and extras while targeting the dashboard
        // directly.
        link.setClass(RuntimeEnvironment.getApplication(), PayDashboardActivity.class);
        PayDashboardActivity dashboard = Robolectric.buildActivity(PayDashboardActivity.class, link).setup().get();
        ViewPager pager = dashboard.findViewById(R.id.viewpager);
        assertEquals(tab, pager.getCurrentItem());
        // The fragment's view is taken straight from the adapter; it may still be filling in,
        // hence the wait below.
        View page = ((PayPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        StandIn.idleUntil(() -> page.findViewById(R.id.operator_name) != null);
        return page;
    }

    @Test
    public void aDthLinkOpensTheDthTabWithTheDthForm() {
        // The DTH path is expected to select tab 1.
        View page = open(new Intent(Intent.ACTION_VIEW, Uri.parse("oxigenwallet://pay/DTH")), 1);
        assertEquals("Select DTH biller", String.valueOf(((TextInputLayout) page.findViewById(R.id.operator_wrapper)).getHint()));
    }

    @Test
    public void aMobileLinksNumberAndAmountFillTheMobileTab() {
        // The number comes with its country code and no spaces and the amount as an int; the form
        // shows them as +91 with a space, and 100.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("oxigenwallet://pay/recharge"))
                .putExtra("phNumber", "919812345678").putExtra("amount", 100);
        View page = open(link, 0);
        StandIn.idleUntil(() -> !((TextView) page.findViewById(R.id.operator_name)).getText().toString().isEmpty());
        assertEquals("+91 9812345678", ((TextView) page.findViewById(R.id.edtMobileno)).getText().toString());
        assertEquals("Airtel - Delhi Ncr ", ((TextView) page.findViewById(R.id.operator_name)).getText().toString());
        assertEquals("100", ((TextView) page.findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void theHeaderShowsTheBalanceLeftAfterAPayment() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The server keeps balances in hundredths: 825_00 is shown as ₹ 825.00.
        Configured.signedIn(app, "919876543201").balance = 825_00;
        Robolectric.buildActivity(DashboardActivity.class).setup();
        // the balance before a payment of 75, which marks it stale (CheckOrderStatus)
        ((ApplicationClass) app).setWalletBalance("900.00");
        // A zero fetch time makes the cached 900.00 count as old, so the header cannot keep it and
        // must show the server's 825.00 once fetched.
        OxigenPrefrences.getInstance(app).setLong("last_fetched_balance_time", 0L);
        PayDashboardActivity dashboard = Robolectric.buildActivity(PayDashboardActivity.class).setup().get();
        TextView header = dashboard.findViewById(R.id.toolbar_balance);
        // The header first shows what it has, so the test waits for the fetched value.
        StandIn.idleUntil(() -> header.getText().toString().equals("\u20B9 825.00"));
        assertEquals("\u20B9 825.00", header.getText().toString());
    }
}
