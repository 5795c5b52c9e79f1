/*
 * Runs the newer transfer-to-bank flow, and the helpers below build each step from the one before.
 * formWith opens TransferToBankDashboard with a cached balance and feeds it a picked account as
 * the list screen's result. review then types an amount on the IFSC page and opens ReviewActivity
 * from the intent the form started. Each test makes its own account through account() under its
 * own id, B11 to B14. Success is checked on the server's user.balance, and every refusal must
 * leave that balance unchanged.
 */
package com.tornetro.oxigenwallet.bank;

import static com.tornetro.oxigenwallet.bank.BankTests.*;
import static com.tornetro.oxigenwallet.testing.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.sendmoneytobank.activities.TransactionDetailsActivity;
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.IFSCBeneficiaryActivity;
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.ReviewActivity;
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.TransferToBankDashboard;
import com.tornetro.oxigenwallet.sendmoneytobanknew.fragments.TransferToBankIFSC;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.BankRoutes;
import com.tornetro.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Wallet money goes to a saved bank account: amount, fee, PIN, receipt; the code's and the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class TransferToBankTest {
    private static final String MDN = "919812340074";

    /** The transfer form (screen tag P2AIFSC) with the wallet balance as fetched a moment ago, and the account picked. */
    private static TransferToBankDashboard formWith(BankRoutes.Beneficiary account, long balance) {
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(app());
        // State.User counts hundredths, but the cached balance is kept in whole units. Integer
        // division drops any remainder: 500000 gives "5000" and 50050 gives "500".
        prefs.setString("GNOXG_balance", String.valueOf(balance / 100));
        // Stamping the fetch time with the present moment is what makes the cached figure count as
        // just fetched.
        prefs.setLong("last_fetched_balance_time", System.currentTimeMillis());
        Intent intent = new Intent(app(), TransferToBankDashboard.class).putExtra("p2atype", 0);
        // visible() attaches the window, so the fragments' views exist to be looked up and
        // clicked.
        TransferToBankDashboard form = Robolectric.buildActivity(TransferToBankDashboard.class, intent).setup().visible().get();
        // The beneficiary field lives in a fragment whose view can appear after setup returns, so
        // the helper waits for it.
        StandIn.idleUntil(() -> form.findViewById(R.id.edt_select_beneficiary) != null);
        form.findViewById(R.id.edt_select_beneficiary).performClick();
        Intent toList = shadowOf(form).getNextStartedActivity();
        // A tap on the field opens IFSCBeneficiaryActivity for a result. The test checks that and
        // then answers in that screen's place.
        assertEquals(IFSCBeneficiaryActivity.class.getName(), toList.getComponent().getClassName());
        VasGetBeneficiariesResponseModel.BeneficiaryDataModel picked = new VasGetBeneficiariesResponseModel.BeneficiaryDataModel();
        picked.setBeneficiary_id(account.id);
        picked.setBeneficiary_name(account.name);
        picked.setAccount_no(account.accountNo);
        picked.setIfsc_code(account.ifsc);
        picked.setBank_name(account.bankName);
        // The answer is RESULT_OK with a BeneficiaryDataModel filled from the server's record
        // under SELECTED_BENEFICIARY, so the list screen itself never runs.
        shadowOf(form).receiveResult(toList, Activity.RESULT_OK, new Intent().putExtra("SELECTED_BENEFICIARY", picked));
        return form;
    }

    /** The IFSC page of the form (the MMID page beside it has fields of the same ids). */
    private static View ifscPage(TransferToBankDashboard form) {
        // Both pages are fragments of the form, so the search is by type.
        for (Fragment f : form.getSupportFragmentManager().getFragments()) {
            if (f instanceof TransferToBankIFSC) return f.getView();
        }
        // Fails the test outright instead of returning null, which would only surface later as a
        // NullPointerException.
        throw new AssertionError("no IFSC page");
    }

    /** The review of the amount, with its fee in. */
    private static ReviewActivity review(TransferToBankDashboard form, String amount) {
        ((TextView) ifscPage(form).findViewById(R.id.edt_amount)).setText(amount);
        ifscPage(form).findViewById(R.id.btn_continue).performClick();
        // Continue starts the review within the click when the amount passes the form's checks, so
        // no idling is needed here.
        Intent toReview = shadowOf(form).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), toReview.getComponent().getClassName());
        ReviewActivity review = Robolectric.buildActivity(ReviewActivity.class, toReview).setup().visible().get();
        // The fee arrives after the review opens, so the helper returns only once txv_surchage_amt
        // has text. Callers can then read the fee and the total at once.
        StandIn.idleUntil(() -> text(review, R.id.txv_surchage_amt).length() > 0);
        return review;
    }

    /** The app's message dialog (not its progress dialog) is up. */
    private static boolean messageShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // While a request runs, a progress dialog can be the latest dialog. Only a showing dialog
        // that has dialog_text1 counts, so idleUntil keeps waiting until the refusal text is up.
        return d != null && d.isShowing() && d.findViewById(R.id.dialog_text1) != null;
    }

    @Test
    public void moneyGoesToASavedAccountAndTheReceiptShows() {
        State.User user = signIn(MDN, 500000);
        BankRoutes.Beneficiary ravi = account(MDN, "B11", "Ravi Kumar", "123456789012", "SBIN0001234");
        ReviewActivity review = review(formWith(ravi, user.balance), "1000");
        assertEquals("\u20B9 5.90", text(review, R.id.txv_surchage_amt));
        // The total is 1000 + 5.90 = 1005.9, shown without a trailing zero, after the rupee sign.
        assertEquals("\u20B9 1005.9", text(review, R.id.net_payment_amt));

        ((TextView) review.findViewById(R.id.edtPIN)).setText(StandIn.PASSWORD);
        review.findViewById(R.id.send_now).performClick();
        StandIn.idleUntil(() -> shadowOf(review).peekNextStartedActivity() != null);
        Intent toReceipt = shadowOf(review).getNextStartedActivity();
        assertEquals(TransactionDetailsActivity.class.getName(), toReceipt.getComponent().getClassName());
        // The amount and its fee leave together: 500000 - 100000 - 590 = 399410 hundredths.
        assertEquals(500000 - 100000 - 590, user.balance);

        TransactionDetailsActivity receipt = Robolectric.buildActivity(TransactionDetailsActivity.class, toReceipt).setup().get();
        assertEquals("Transaction No.: " + toReceipt.getStringExtra("transaction_id"), text(receipt, R.id.order_no));
        // The receipt labels the transaction_id extra as its number and shows the picked account's
        // number.
        assertEquals("Ac no.: 123456789012", text(receipt, R.id.accNumber));
    }

    @Test
    public void anAmountOverTheBalanceIsStoppedOnTheForm() {
        // 50000 hundredths puts "500" in the cached balance, which is below the 1000 typed.
        State.User user = signIn(MDN, 50000);
        BankRoutes.Beneficiary ravi = account(MDN, "B12", "Ravi Kumar", "123456789012", "SBIN0001234");
        TransferToBankDashboard form = formWith(ravi, user.balance);
        ((TextView) ifscPage(form).findViewById(R.id.edt_amount)).setText("1000");
        ifscPage(form).findViewById(R.id.btn_continue).performClick();
        assertEquals(form.getString(R.string.amount_more_than_wallet_balance),
                ((TextView) ifscPage(form).findViewById(R.id.amount_error)).getText().toString());
        // The form refuses the amount itself: amount_error is set on the IFSC page and no review
        // is started.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aTransferOverTheBeneficiarysLimitIsRefused() {
        State.User user = signIn(MDN, 500000);
        BankRoutes.Beneficiary ravi = account(MDN, "B13", "Ravi Kumar", "123456789012", "SBIN0001234");
        // These limits are set on the server's record after the form has the account, so the
        // refusal comes only when the transfer is sent.
        ravi.limits = new long[]{5, 20, 50000, 200000};
        ReviewActivity review = review(formWith(ravi, user.balance), "1000");
        ((TextView) review.findViewById(R.id.edtPIN)).setText(StandIn.PASSWORD);
        review.findViewById(R.id.send_now).performClick();
        StandIn.idleUntil(TransferToBankTest::messageShown);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("This transfer is over the beneficiary's limit", ((TextView) refused.findViewById(R.id.dialog_text1)).getText().toString());
        // The refused transfer leaves the balance untouched.
        assertEquals(500000, user.balance);
    }

    @Test
    public void aWrongPinIsRefusedAndNothingMoves() {
        State.User user = signIn(MDN, 500000);
        BankRoutes.Beneficiary ravi = account(MDN, "B14", "Ravi Kumar", "123456789012", "SBIN0001234");
        ReviewActivity review = review(formWith(ravi, user.balance), "1000");
        ((TextView) review.findViewById(R.id.edtPIN)).setText("000000");
        review.findViewById(R.id.send_now).performClick();
        StandIn.idleUntil(TransferToBankTest::messageShown);
        // A PIN other than StandIn.PASSWORD gets the server's Invalid PIN text in the message
        // dialog, and no money moves.
        assertEquals("Invalid PIN", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text1)).getText().toString());
        assertEquals(500000, user.balance);
    }
}
