/*
 * Drives PayAtStoreActivity's pager tabs against StandIn's WalletServer. A scanned code is fed
 * straight into QRCodeScanerFragment.onQRCodeRead, a merchant is found by typed number, and the
 * OTP tab sends a text message. Each payment follows the started intents from screen to screen
 * with next(), types the PIN, waits for the next activity to be queued, and then reads the
 * balances the server changed. setUp signs in a user with 500_00, adds a merchant, and reuses
 * SendMoneyTest.walletAndCamera for the balance preferences, P2P limits and camera.
 */
package com.tornetro.oxigenwallet.p2p;

import com.tornetro.oxigenwallet.testing.Configured;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.payAtStore.activity.PayAtStoreActivity;
import com.tornetro.oxigenwallet.payAtStore.activity.ReviewActivity;
import com.tornetro.oxigenwallet.payAtStore.activity.ScanCodeReviewAndPayActivity;
import com.tornetro.oxigenwallet.payAtStore.activity.TransactionDetailsActivity;
import com.tornetro.oxigenwallet.payAtStore.fragment.PayViaOTPFragment;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.sendmoneymobile.fragments.QRCodeScanerFragment;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.P2pRoutes;
import com.tornetro.stubserver.State;
import com.tornetro.stubserver.WalletServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pay by a QR code, pay a merchant by mobile number, pay by a one-time code: PayAtStoreActivity's tabs. */
@RunWith(RobolectricTestRunner.class)
public class PayAtStoreTest {
    private WalletServer server;
    private State.User me;
    private P2pRoutes.Merchant shop;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server = StandIn.server();
        // Configured.signedIn returns the server's user object, so the balance set here is the one
        // the server deducts from.
        me = Configured.signedIn(app, "919811100031");
        me.balance = 500_00;
        shop = P2pRoutes.of(server.state).addMerchant("9800000031", "Tea Stall");
        // Holds a KYC note containing "Click here". One test replaces it with a note without that
        // text.
        OxigenPrefrences.getInstance(app).setString("kyc_strip_text", "Upgrade your KYC. Click here");
        SendMoneyTest.walletAndCamera(app);
    }

    /**
     * Picks a tab's fragment by class from those the FragmentManager holds. A tab the pager has
     * not created yet is not in that list, which is why the OTP test moves the pager and waits
     * first.
     */
    private static <T extends Fragment> T tab(PayAtStoreActivity store, Class<T> type) {
        for (Fragment f : store.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /**
     * Takes the intent off the shadow's queue, so each started activity is consumed once.
     * assertNotNull gives a clear failure when nothing was started, and the activity is rebuilt
     * from that exact intent so its extras carry over.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void theHeaderShowsTheBalanceThatTheHomesRefreshBrings() {
        Context app = RuntimeEnvironment.getApplication();
        // Zero replaces the current time that walletAndCamera stores; this test depends on the
        // dashboard's refresh fetching the balance.
        OxigenPrefrences.getInstance(app).setLong("last_fetched_balance_time", 0L);
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The dashboard is set up only for the refresh it triggers; the returned controller is not
        // kept.
        Robolectric.buildActivity(com.tornetro.oxigenwallet.dashboard.DashboardActivity.class).setup();
        PayAtStoreActivity store = Robolectric.buildActivity(PayAtStoreActivity.class).setup().get();
        android.widget.TextView header = store.findViewById(R.id.toolbar_balance);
        // The header text is the server's 500_00 formatted with the rupee sign and two decimals.
        StandIn.idleUntil(() -> "\u20B9 500.00".equals(header.getText().toString()));
        assertEquals("\u20B9 500.00", header.getText().toString());
    }

    @Test
    public void scannedMerchantCodeIsPaid() {
        PayAtStoreActivity store = Robolectric.buildActivity(PayAtStoreActivity.class).setup().get();
        // The code text is a fixed prefix ending in "8", then the length of the merchant's qrId,
        // then the qrId itself; a five-character qrId gives "…85" followed by the qrId.
        String qr = "78MERCHANT" + "8" + shop.qrId.length() + shop.qrId;
        // Calling onQRCodeRead directly feeds the text in without any camera frame; the second
        // argument is left null.
        tab(store, QRCodeScanerFragment.class).onQRCodeRead(qr, null);

        ScanCodeReviewAndPayActivity pay = next(store, ScanCodeReviewAndPayActivity.class);
        // The merchant's name arrives from a server lookup, so the amount and PIN are typed only
        // after it is shown.
        StandIn.idleUntil(() -> "Tea Stall".equals(((EditText) pay.findViewById(R.id.name)).getText().toString()));
        ((EditText) pay.findViewById(R.id.amount)).setText("120");
        ((EditText) pay.findViewById(R.id.edtPIN)).setText(StandIn.PASSWORD);
        pay.findViewById(R.id.btn_login).performClick();
        // peekNextStartedActivity leaves the intent queued so that next() below can still take it.
        StandIn.idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);

        // Typed 120 becomes 120_00: 500_00 − 120_00 = 380_00 for the payer, and 120_00 reaches the
        // merchant.
        assertEquals(380_00, me.balance);
        assertEquals(120_00, shop.balance);
        next(pay, TransactionDetailsActivity.class);
    }

    @Test
    public void scannedPersonalCodeSendsToThatWallet() {
        // The friend is given only a number, so the balance checked below holds only what this
        // payment brings.
        State.User friend = new State.User();
        friend.mdn = "919811100042";
        server.state.users.put(friend.mdn, friend);
        PayAtStoreActivity store = Robolectric.buildActivity(PayAtStoreActivity.class).setup().get();
        tab(store, QRCodeScanerFragment.class).onQRCodeRead("73P2P8A9811100042", null);

        ScanCodeReviewAndPayActivity pay = next(store, ScanCodeReviewAndPayActivity.class);
        // The review screen names a personal payee by number with a + sign, not by a name.
        assertEquals("+919811100042", ((EditText) pay.findViewById(R.id.name)).getText().toString());
        ((EditText) pay.findViewById(R.id.amount)).setText("80");
        ((EditText) pay.findViewById(R.id.edtPIN)).setText(StandIn.PASSWORD);
        pay.findViewById(R.id.btn_login).performClick();
        StandIn.idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);

        // 500_00 − 80_00 = 420_00.
        assertEquals(420_00, me.balance);
        assertEquals(80_00, friend.balance);
    }

    @Test
    public void merchantFoundByMobileNumberIsPaid() {
        PayAtStoreActivity store = Robolectric.buildActivity(PayAtStoreActivity.class).setup().get();
        ((EditText) store.findViewById(R.id.edtMobileno)).setText("+91 9800000031");
        // The number is typed with +91 and a space, and the merchant row turns visible only once
        // the lookup answers, so the amount is typed after it.
        StandIn.idleUntil(() -> store.findViewById(R.id.rl_merchantName).getVisibility() == View.VISIBLE);
        ((EditText) store.findViewById(R.id.edtAmount)).setText("60");
        store.findViewById(R.id.btn_signup).performClick();

        ReviewActivity review = next(store, ReviewActivity.class);
        ((EditText) review.findViewById(R.id.edtPIN)).setText(StandIn.PASSWORD);
        review.findViewById(R.id.btn_login).performClick();
        StandIn.idleUntil(() -> shadowOf(review).peekNextStartedActivity() != null);

        // 500_00 − 60_00 = 440_00 for the payer, and 60_00 for the merchant.
        assertEquals(440_00, me.balance);
        assertEquals(60_00, shop.balance);
    }

    @Test
    public void aKycNoteWithoutItsLinkLeavesPayingByMobileNumberWorking() {
        // Replaces setUp's note with one lacking "Click here"; the test passes only if the flow
        // still reaches ReviewActivity.
        OxigenPrefrences.getInstance(RuntimeEnvironment.getApplication()).setString("kyc_strip_text", "Complete your KYC to pay more.");
        PayAtStoreActivity store = Robolectric.buildActivity(PayAtStoreActivity.class).setup().get();
        ((EditText) store.findViewById(R.id.edtMobileno)).setText("+91 9800000031");
        StandIn.idleUntil(() -> store.findViewById(R.id.rl_merchantName).getVisibility() == View.VISIBLE);
        ((EditText) store.findViewById(R.id.edtAmount)).setText("60");
        store.findViewById(R.id.btn_signup).performClick();
        next(store, ReviewActivity.class);
    }

    @Test
    public void oneTimeCodeGoesToThePhone() {
        PayAtStoreActivity store = Robolectric.buildActivity(PayAtStoreActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) store.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        // the pager has put up the OTP tab
        StandIn.idleUntil(() -> store.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PayViaOTPFragment && f.getView() != null && f.getView().isShown()));
        // The outbox size is read before the click, so the wait ends on a new message and not on
        // one already there.
        int before = server.state.outbox.size();
        tab(store, PayViaOTPFragment.class).getView().findViewById(R.id.btn_login).performClick();
        StandIn.idleUntil(() -> server.state.outbox.size() > before);

        // The one-time code goes to the signed-in user's own number.
        assertEquals(me.mdn, server.state.lastSms().to);
    }
}
