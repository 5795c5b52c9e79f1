/*
 * Tests the older send-to-bank dashboard and its review screen against the test server. Saved
 * accounts are put on the server with BankTests.account before the dashboard is built. The
 * dashboard loads them into an expandable list, and clicking a row copies the account into the
 * IFSC form. The review is built from an intent carrying the extras the IFSC tab passes. It is
 * paid with the PIN, and the receipt is built from the intent the review starts.
 */
package com.tornetro.oxigenwallet.bank;

import static com.tornetro.oxigenwallet.bank.BankTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.sendmoneytobank.activities.ReviewActivity;
import com.tornetro.oxigenwallet.sendmoneytobank.activities.SendMoneyToBankDashboard;
import com.tornetro.oxigenwallet.sendmoneytobank.activities.TransactionDetailsActivity;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The earlier bank-transfer dashboard: its IFSC tab lists the saved accounts, one fills the form, and the transfer's receipt shows. */
@RunWith(RobolectricTestRunner.class)
public class EarlierDashboardTest {
    /**
     * All the tests share one number. BankTests.signIn clears that user's beneficiaries on the
     * server, so each test sees only the accounts it adds.
     */
    private static final String MDN = "919812340076";

    @Test
    public void aSavedAccountFillsTheIfscFormAndIsPaid() {
        signIn(MDN, 100000);
        // Balance 100000 paise, that is ₹1000, well above the ₹100 sent later.
        account(MDN, "B31", "Ravi Kumar", "123456789012", "SBIN0001234");
        SendMoneyToBankDashboard dashboard = Robolectric.buildActivity(SendMoneyToBankDashboard.class).setup().visible().get();
        // This advances the main looper's clock by 400 ms, so work the dashboard posts with a
        // delay up to that long runs before the wait below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The list view and its adapter appear only after the beneficiary reply is handled, so
        // both are waited on.
        StandIn.idleUntil(() -> dashboard.findViewById(R.id.beneficiary_list) != null
                && ((ExpandableListView) dashboard.findViewById(R.id.beneficiary_list)).getExpandableListAdapter() != null);
        ExpandableListView saved = dashboard.findViewById(R.id.beneficiary_list);
        ExpandableListAdapter adapter = saved.getExpandableListAdapter();
        // One group, because signIn removed the user's earlier beneficiaries and only B31 was
        // added.
        assertEquals(1, adapter.getGroupCount());
        // The row is built straight from the adapter, so its click handler can be used without any
        // layout pass.
        View row = adapter.getGroupView(0, false, null, saved);
        assertEquals("Ravi Kumar", ((TextView) row.findViewById(R.id.beneficiary_name)).getText().toString());

        // The row's click copies the name, account number and IFSC into the dashboard's form
        // fields.
        row.findViewById(R.id.rlt_beneficiary).performClick();
        assertEquals("Ravi Kumar", ((TextView) dashboard.findViewById(R.id.edt_beneficiary)).getText().toString());
        assertEquals("123456789012", ((TextView) dashboard.findViewById(R.id.edt_account_number)).getText().toString());
        assertEquals("SBIN0001234", ((TextView) dashboard.findViewById(R.id.edtt_ifsc)).getText().toString());

        // sent (the review as the IFSC tab's Proceed opens it): the receipt shows the bank and the account
        Intent toReview = new Intent(app(), ReviewActivity.class).putExtra("from_screen", "IFSC").putExtra("beneficiary_name", "Ravi Kumar")
                .putExtra("bank_data", "State Bank of India").putExtra("account_number", "123456789012").putExtra("IS_FULL_IFSC", true)
                .putExtra("ifsc_code", "SBIN0001234").putExtra("amount_transfer", "100");
        ReviewActivity review = Robolectric.buildActivity(ReviewActivity.class, toReview).setup().get();
        // The surcharge text fills in once the fee reply is in. Sending before then would skip
        // that reply.
        StandIn.idleUntil(() -> ((TextView) review.findViewById(R.id.txv_surchage_amt)).length() > 0);
        ((TextView) review.findViewById(R.id.edtPIN)).setText(StandIn.PASSWORD);
        review.findViewById(R.id.send_now).performClick();
        // peekNextStartedActivity waits without consuming the intent, so getNextStartedActivity on
        // the next line still gets it.
        StandIn.idleUntil(() -> shadowOf(review).peekNextStartedActivity() != null);
        TransactionDetailsActivity receipt = Robolectric.buildActivity(TransactionDetailsActivity.class, shadowOf(review).getNextStartedActivity()).setup().get();
        assertEquals("State Bank of India", ((TextView) receipt.findViewById(R.id.store_name)).getText().toString());
        // The receipt prefixes the account number with "Ac no.: ".
        assertEquals("Ac no.: 123456789012", ((TextView) receipt.findViewById(R.id.accNumber)).getText().toString());
    }

    @Test
    public void anAmountOverThePeerLimitButWithinTheBankLimitGoesToReview() {
        signIn(MDN, 1000000);
        account(MDN, "B32", "Ravi Kumar", "123456789012", "SBIN0001234");
        // A cached balance string and a fetch time of now are stored before the dashboard opens.
        OxigenPrefrences.getInstance(app()).setString("GNOXG_balance", "10000");
        OxigenPrefrences.getInstance(app()).setLong("last_fetched_balance_time", System.currentTimeMillis());
        SendMoneyToBankDashboard dashboard = Robolectric.buildActivity(SendMoneyToBankDashboard.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        StandIn.idleUntil(() -> dashboard.findViewById(R.id.beneficiary_list) != null
                && ((ExpandableListView) dashboard.findViewById(R.id.beneficiary_list)).getExpandableListAdapter() != null);
        ExpandableListView saved = dashboard.findViewById(R.id.beneficiary_list);
        saved.getExpandableListAdapter().getGroupView(0, false, null, saved).findViewById(R.id.rlt_beneficiary).performClick();
        // the stand-in's limits: 4000 to another wallet, 25000 to a bank
        ((TextView) dashboard.findViewById(R.id.edt_amount)).setText("5000");
        dashboard.findViewById(R.id.proceed).performClick();
        // The intent is read right after the click with no wait, so the limit check and the start
        // of the review happen in the click itself.
        Intent review = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
        // ₹5000 is over the 4000 limit to another wallet but within the 25000 bank limit, so it
        // passes through to the review unchanged.
        assertEquals("5000", review.getStringExtra("amount_transfer"));
    }

    @Test
    public void onAPhoneWithoutAnImeiTheReviewIsNotLeftBehindTheProgress() {
        signIn(MDN, 100000);
        // This overwrites the IMEI that signIn stored, so the review starts on a device with an
        // empty IMEI.
        OxigenPrefrences.getInstance(app()).setString("imei_number", "");
        Intent toReview = new Intent(app(), ReviewActivity.class).putExtra("from_screen", "IFSC").putExtra("beneficiary_name", "Ravi Kumar")
                .putExtra("bank_data", "State Bank of India").putExtra("account_number", "123456789012").putExtra("amount_transfer", "100");
        Robolectric.buildActivity(ReviewActivity.class, toReview).setup();
        // getLatestDialog is non-null only if setup showed a dialog. That dialog must already be
        // dismissed when setup returns.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
