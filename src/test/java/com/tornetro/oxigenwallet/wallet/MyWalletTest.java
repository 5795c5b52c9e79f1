/*
 * Checks MyWalletActivity's tabs against a WalletServer and stored preferences. open() passes the
 * tab index as "flowFrom"; the tests use 0 for the wallet summary and 3 for the history list. Each
 * test seeds server orders or preference values before it opens the screen, then waits for the
 * asynchronous replies before reading views. Amounts are kept in hundredths: a balance of 150000
 * shows as ₹ 1500.
 */
package com.tornetro.oxigenwallet.wallet;

import static com.tornetro.oxigenwallet.testing.StandIn.text;
import static com.tornetro.oxigenwallet.wallet.WalletTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tornetro.oxigenwallet.GenericWebView;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.network.model.response.normal.UrlsModel;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.oxigenwallet.wallet.activity.MyWalletActivity;
import com.tornetro.stubserver.State;
import com.tornetro.stubserver.WalletRoutes;
import com.tornetro.stubserver.WalletServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MyWalletTest {

    private static MyWalletActivity open(int tab) {
        Intent intent = new Intent(app(), MyWalletActivity.class).putExtra("flowFrom", tab);
        return Robolectric.buildActivity(MyWalletActivity.class, intent).setup().get();
    }

    @Test
    public void showsBalanceKycBadgeLoadLimitAndKycExpiryFromTheStandIn() throws Exception {
        WalletServer server = Configured.urls(app());
        String mdn = "919812340051";
        signIn(mdn, "full_kyc", 150000);
        // The order is dated now, in the server's date-time format, so it falls inside whatever
        // period the screen totals.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new java.util.Date());
        server.state.orders.put("OW900003", order("OW900003", mdn, "loadow", 250000, now));
        MyWalletActivity a = open(0);
        // Both the expiry date and the load limit are filled in after the screen opens, so the
        // test waits for both.
        StandIn.idleUntil(() -> !text(a, R.id.labelExpiryDate).isEmpty() && !text(a, R.id.txvSeekBarRight).isEmpty());
        assertEquals("Asha's Wallet", text(a, R.id.txv_username));
        // Values are divided by 100 for display: the 150000 balance shows as ₹ 1500, and the
        // 250000 order shows as 2500.00.
        assertEquals("\u20B9 1500", text(a, R.id.txv_amount));
        assertEquals("KYC", text(a, R.id.txv_kyc));
        assertEquals("\u20B9 100000", text(a, R.id.txvSeekBarRight));
        assertEquals("2500.00", text(a, R.id.text_seekbar));
        String expiry = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                .format(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(WalletRoutes.account(server.state, mdn).kycDate));
        // The expected expiry is the server's kycDate, reformatted from yyyy-MM-dd to dd MMM yyyy.
        assertEquals(expiry, text(a, R.id.labelExpiryDate));
    }

    @Test
    public void afterTheUpgradeTheWalletShowsTheFullKycLimit() {
        signIn("919812340054", "full_kyc", 0);
        // the home's last userinfo reply was of the minimum-KYC wallet
        com.tornetro.oxigenwallet.persistence.OxigenPrefrences.getInstance(app()).setString("max_limit", "10000");
        com.tornetro.oxigenwallet.persistence.OxigenPrefrences.getInstance(app()).setString("available_limit", "10000");
        MyWalletActivity a = open(0);
        StandIn.idleUntil(() -> text(a, R.id.txvSeekBarRight).equals("\u20B9 100000"));
        // After the full-KYC value appears, the looper runs a further 500 ms and the value is
        // checked again. A later write of the stored minimum-KYC limit of 10000 would therefore
        // fail the test.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("\u20B9 100000", text(a, R.id.txvSeekBarRight));
    }

    @Test
    public void aMinimumKycWalletOpensTheRetailStoresPageToUpgrade() {
        Configured.urls(app());
        signIn("919812340052", "min_kyc", 0);
        // Saves a URL table that holds only the retail stores link the upgrade button is expected
        // to open.
        UrlsModel urls = new Gson().fromJson("{\"app_general\":{\"retail_stores\":\"http://127.0.0.1/app_general/retail_stores/\"}}", UrlsModel.class);
        UrlManager.saveUrls(app(), urls);
        MyWalletActivity a = open(0);
        assertEquals("Non-KYC", text(a, R.id.txv_kyc));
        click(a, R.id.btn_registerkyc);
        Intent web = next(a);
        while (web != null && !web.getComponent().getClassName().equals(GenericWebView.class.getName())) web = next(a);
        assertEquals("http://127.0.0.1/app_general/retail_stores/", web.getStringExtra("web_url"));
        assertEquals("Upgrade KYC", web.getStringExtra("web_header"));
    }

    /** An order of another area (money added, a recharge paid from the wallet) as the stand-in keeps it. */
    private static State.Order order(String id, String mdn, String type, long paise, String date) {
        State.Order o = StandIn.order(id, mdn, type, paise, date);
        // walletAmount is set to the full amount, so the order counts as paid entirely from the
        // wallet.
        o.walletAmount = paise;
        return o;
    }

    @Test
    public void theHistoryTabsFilterShowsBothDebitsUnderTheList() {
        WalletServer server = Configured.urls(app());
        String mdn = "919812340053";
        signIn(mdn, "full_kyc", 30000);
        // One loadow order and two vas orders; the debit filter is expected to keep only the two
        // vas orders.
        server.state.orders.put("OW900001", order("OW900001", mdn, "loadow", 50000, "2026-12-01 10:00:00"));
        server.state.orders.put("OW900002", order("OW900002", mdn, "vas", 20000, "2026-12-02 10:00:00"));
        server.state.orders.put("OW900004", order("OW900004", mdn, "vas", 7500, "2026-12-03 10:00:00"));
        MyWalletActivity a = open(3);
        // Gives the history tab time to start loading before the wait on the adapter.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = a.findViewById(R.id.recycler_prepaid_wallet);
        // All three seeded orders must be listed before the filter is applied.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        click(a, R.id.filterImg);
        click(a, R.id.lnr_wallet_expand_type);
        assertTrue(a.findViewById(R.id.debited).isShown());
        click(a, R.id.debited);
        click(a, R.id.btn_apply);
        View screen = a.getWindow().getDecorView();
        // RecyclerView attaches row views only after layout, so the window is measured and laid
        // out at 480 by 1600 before getChildCount counts the filtered rows.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 1600);
        assertTrue(list.isShown());
        assertEquals(2, list.getChildCount());
        // The second row's header is the category shown for the vas debits.
        assertEquals("Recharge and bills", ((TextView) list.getChildAt(1).findViewById(R.id.txv_header)).getText().toString());
    }
}
