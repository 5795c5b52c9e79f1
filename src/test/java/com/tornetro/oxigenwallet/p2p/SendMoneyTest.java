/*
 * Runs the send-money and ask-money flows from SendMoneyToMobileDashboard and
 * RequestMoneyDashBoardActivity against StandIn's WalletServer, following each started intent into
 * the next screen with next(). setUp registers the friend, signs in the sender with 500_00, and
 * writes the preferences the dashboards read. The own-number and over-balance tests depend on
 * those preferences, because their checks stop before any activity starts. Balances and money
 * requests are read back from the server's state after each flow.
 */
package com.tornetro.oxigenwallet.p2p;

import com.tornetro.oxigenwallet.testing.Configured;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.launcher.DeviceContacts;
import com.tornetro.oxigenwallet.payAtStore.activity.ReviewActivity;
import com.tornetro.oxigenwallet.payAtStore.activity.TransactionDetailsActivity;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.requestmoney.activity.AskMoneyReviewActivity;
import com.tornetro.oxigenwallet.requestmoney.activity.RequestMoneyDashBoardActivity;
import com.tornetro.oxigenwallet.sendmoneymobile.activities.SendMoneyToMobileDashboard;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.oxigenwallet.wallet.activity.MyWalletActivity;
import com.tornetro.stubserver.P2pRoutes;
import com.tornetro.stubserver.State;
import com.tornetro.stubserver.WalletServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Send money to a mobile number and ask for money, through the dashboards' screens and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SendMoneyTest {
    /**
     * Both are the objects held in server.state.users, so the asserts see what the server changed.
     */
    private WalletServer server;
    private State.User me, friend;

    /**
     * Uses StandIn.PASSWORD as PIN, the value the review screens type. Balances are in hundredths,
     * so 500_00 is the Rs. 500 shown.
     */
    private State.User user(String mdn, long balance) {
        State.User u = new State.User();
        u.mdn = mdn;
        u.pin = StandIn.PASSWORD;
        u.balance = balance;
        server.state.users.put(mdn, u);
        return u;
    }

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server = StandIn.server();
        friend = user("919811100022", 0);
        // The sender is created by Configured.signedIn, and its balance is then set on the
        // returned object.
        me = Configured.signedIn(app, "919811100021");
        me.balance = 500_00;
        walletAndCamera(app);
    }

    /** The Rs. 500 balance and the P2P limits as the dashboard keeps them, and a back camera the app may use. */
    static void walletAndCamera(Context app) {
        // Every value is written as a string, the balance in whole rupees ("500") unlike the
        // server's 500_00 in hundredths.
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(app);
        prefs.setString("total_balance", "500");
        prefs.setString("GNOXG_balance", "500");
        // The amounts sent in these tests, 150 and 75, fall inside the 10 to 4000 limits.
        prefs.setString("MIN_P2P_TRANSACTION_LIMIT", "10");
        prefs.setString("MAX_P2P_TRANSACTION_LIMIT", "4000");
        // Stores the current time as the last fetch; PayAtStoreTest sets it back to 0 where it
        // needs the dashboard's refresh.
        prefs.setLong("last_fetched_balance_time", System.currentTimeMillis());
        Camera.CameraInfo back = new Camera.CameraInfo();
        // Only facing is set; 0 is the camera id it is registered under.
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * The cast fails with ClassCastException if the id names a view that is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Consumes the started intent and rebuilds the activity from it, so the extras one screen
     * passes reach the next.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void sendingMovesTheMoneyAndShowsTheDetails() {
        SendMoneyToMobileDashboard dashboard = Robolectric.buildActivity(SendMoneyToMobileDashboard.class).setup().get();
        // the pager has put up the Via Mobile tab's form
        StandIn.idleUntil(() -> dashboard.findViewById(R.id.edtMobileno) != null && dashboard.findViewById(R.id.edtMobileno).isShown());
        type(dashboard, R.id.edtMobileno, "+91 9811100022");
        type(dashboard, R.id.edtAmount, "150");
        dashboard.findViewById(R.id.btn_signup).performClick();

        ReviewActivity review = next(dashboard, ReviewActivity.class);
        // The review screen shows the number exactly as typed, with its +91 and space.
        assertEquals("+91 9811100022", ((TextView) review.findViewById(R.id.name)).getText().toString());
        type(review, R.id.edtPIN, StandIn.PASSWORD);
        review.findViewById(R.id.btn_login).performClick();
        // peek leaves the intent queued for next(review, ...) below.
        StandIn.idleUntil(() -> shadowOf(review).peekNextStartedActivity() != null);

        // 500_00 − 150_00 = 350_00 for the sender, and 0 + 150_00 for the friend.
        assertEquals(350_00, me.balance);
        assertEquals(150_00, friend.balance);
        TransactionDetailsActivity details = next(review, TransactionDetailsActivity.class);
        // Only the ending is compared, so any text before 150 in that view does not matter.
        assertTrue(((TextView) details.findViewById(R.id.amount_payment)).getText().toString().endsWith("150"));

        // the wallet's Transactions tab lists the transfer
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class).putExtra("flowFrom", 3);
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class, tab).setup().get();
        // Idling the main looper for 300 ms lets delayed work posted during setup run before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = wallet.findViewById(R.id.recycler_prepaid_wallet);
        // One row: the single transfer this test made.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The contact icon's pick of Anita Sharma (+91 98123 45678) fills her ten digits. */
    @Test
    public void aPickedContactFillsTheNumber() {
        // Registers DeviceContacts under the contacts authority, so the screen and the query below
        // read the same rows.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        SendMoneyToMobileDashboard dashboard = Robolectric.buildActivity(SendMoneyToMobileDashboard.class).setup().get();
        dashboard.findViewById(R.id.contact_list).performClick();
        // The contact icon starts an activity for a result; its intent is kept so that
        // receiveResult answers that exact request.
        Intent pick = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        Cursor anita = dashboard.getContentResolver().query(Phone.CONTENT_URI, null, "display_name = ?", new String[]{"Anita Sharma"}, null);
        anita.moveToFirst();
        // The returned URI is built from the phone row's _ID under Data.CONTENT_URI.
        Uri phone = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, anita.getLong(anita.getColumnIndex(Phone._ID)));
        shadowOf(dashboard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(phone));
        // The screen writes the picked number as +91, a space and the ten digits.
        assertEquals("+91 9812345678", ((TextView) dashboard.findViewById(R.id.edtMobileno)).getText().toString());
    }

    @Test
    public void ownNumberIsRefused() {
        SendMoneyToMobileDashboard dashboard = Robolectric.buildActivity(SendMoneyToMobileDashboard.class).setup().get();
        type(dashboard, R.id.edtMobileno, "+91 9811100021");
        type(dashboard, R.id.edtAmount, "150");
        dashboard.findViewById(R.id.btn_signup).performClick();

        // Nothing started: the refusal happens on the dashboard itself, and the error is set on
        // the TextInputLayout wrapper rather than on the EditText.
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
        assertEquals(dashboard.getString(R.string.sender_and_bene),
                ((com.google.android.material.textfield.TextInputLayout) dashboard.findViewById(R.id.mobile_wrapper)).getError().toString());
    }

    @Test
    public void amountOverTheBalanceIsRefused() {
        SendMoneyToMobileDashboard dashboard = Robolectric.buildActivity(SendMoneyToMobileDashboard.class).setup().get();
        type(dashboard, R.id.edtMobileno, "+91 9811100022");
        // 900 exceeds the 500 balance in preferences but lies within the 10 to 4000 limits, so the
        // balance check is the one that fires.
        type(dashboard, R.id.edtAmount, "900");
        dashboard.findViewById(R.id.btn_signup).performClick();

        assertEquals(dashboard.getString(R.string.amount_more_than_wallet_balance),
                ((TextView) dashboard.findViewById(R.id.txtAmountError)).getText().toString());
    }

    @Test
    public void wrongPinShowsTheServersReason() {
        SendMoneyToMobileDashboard dashboard = Robolectric.buildActivity(SendMoneyToMobileDashboard.class).setup().get();
        type(dashboard, R.id.edtMobileno, "+91 9811100022");
        type(dashboard, R.id.edtAmount, "150");
        dashboard.findViewById(R.id.btn_signup).performClick();
        ReviewActivity review = next(dashboard, ReviewActivity.class);
        // 999999 is not the PIN that the successful flow types.
        type(review, R.id.edtPIN, "999999");
        review.findViewById(R.id.btn_login).performClick();
        // Waiting for dialog_text1 as well as for a dialog makes sure the dialog read below is one
        // that has that message view.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text1) != null);

        assertEquals("Invalid PIN", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text1)).getText().toString());
        // Both balances are unchanged: a refused PIN moves nothing.
        assertEquals(500_00, me.balance);
        assertEquals(0, friend.balance);
    }

    @Test
    public void askingLeavesARequestForTheFriend() {
        RequestMoneyDashBoardActivity dashboard = Robolectric.buildActivity(RequestMoneyDashBoardActivity.class).setup().get();
        type(dashboard, R.id.edtMobileno, "+91 9811100022");
        type(dashboard, R.id.edtAmount, "75");
        type(dashboard, R.id.edtMessage, "tickets");
        dashboard.findViewById(R.id.btn_signup).performClick();

        AskMoneyReviewActivity review = next(dashboard, AskMoneyReviewActivity.class);
        // No PIN is typed on this review screen; the request is sent on the click alone.
        review.findViewById(R.id.btn_login).performClick();
        StandIn.idleUntil(() -> shadowOf(review).peekNextStartedActivity() != null);

        // The last entry in the server's request list is the one this flow made. It stores the
        // amount in hundredths, so typed 75 reads as 75_00, and the payer as the friend's full
        // number.
        P2pRoutes.MoneyRequest r = P2pRoutes.of(server.state).requests.get(P2pRoutes.of(server.state).requests.size() - 1);
        assertEquals(friend.mdn, r.payer);
        assertEquals(75_00, r.amount);
        assertEquals("tickets", r.message);
    }
}
