/*
 * Tests the newer transfer dashboard's MMID page against the test server. A p2atype of 1 makes the
 * two-page pager settle on page 1, the MMID fragment. The beneficiary picker, opened on the same
 * item, lists only saved entries that have an MMID. A transfer goes through the picker's result,
 * the amount, the review and the PIN. Its total debit is then checked on the server's user.
 */
package com.tornetro.oxigenwallet.bank;

import static com.tornetro.oxigenwallet.bank.BankTests.*;
import static com.tornetro.oxigenwallet.testing.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dashboard.TabLayoutPagerAdapter;
import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.sendmoneytobank.activities.TransactionDetailsActivity;
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.IFSCBeneficiaryActivity;
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.ReviewActivity;
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.TransferToBankDashboard;
import com.tornetro.oxigenwallet.sendmoneytobanknew.fragments.mmid.TransferToBankMMID;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.BankRoutes;
import com.tornetro.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Transfers by mobile number and MMID: the dashboard's MMID page (screen tag P2AMMID) and its beneficiaries. */
@RunWith(RobolectricTestRunner.class)
public class MmidTest {
    /**
     * All the tests share this number, and signIn clears its beneficiaries each time.
     */
    private static final String MDN = "919812340075";

    @Test
    public void theMmidTagOpensTheMmidPage() {
        signIn(MDN, 100000);
        // The balance is stored as fetched just now before the dashboard is built.
        OxigenPrefrences.getInstance(app()).setLong("last_fetched_balance_time", System.currentTimeMillis());
        Intent intent = new Intent(app(), TransferToBankDashboard.class).putExtra("p2atype", 1);
        TransferToBankDashboard dashboard = Robolectric.buildActivity(TransferToBankDashboard.class, intent).setup().visible().get();
        ViewPager pager = dashboard.findViewById(R.id.viewpager);
        // The pager moves to item 1 after setup, so the test waits for it before reading the
        // adapter.
        StandIn.idleUntil(() -> pager.getCurrentItem() == 1);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(((TabLayoutPagerAdapter) pager.getAdapter()).getItem(1) instanceof TransferToBankMMID);
    }

    @Test
    public void onlyBeneficiariesWithAnMmidAreListed() {
        signIn(MDN, 0);
        account(MDN, "B21", "Ravi Kumar", "123456789012", "SBIN0001234");
        // One bank account and one MMID beneficiary are saved; only the second should be listed.
        mmid(MDN, "B22", "Meena Das", "9876543210", "9012345");

        Intent intent = new Intent(app(), IFSCBeneficiaryActivity.class).putExtra("from_screen", "1").putExtra("CURRENT_ITEM", 1);
        IFSCBeneficiaryActivity screen = Robolectric.buildActivity(IFSCBeneficiaryActivity.class, intent).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // A count of 1 means the bank account was filtered out, since both were saved.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Meena Das", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // In an MMID row the bank-name field shows the MMID, prefixed with "MMID: ".
        assertEquals("MMID: 9012345", ((TextView) row.findViewById(R.id.tv_bank_name)).getText().toString());
    }

    @Test
    public void aKycStripWithoutTheLinkStillShowsTheMmidForm() {
        signIn(MDN, 100000);
        OxigenPrefrences.getInstance(app()).setLong("last_fetched_balance_time", System.currentTimeMillis());
        // The strip's text is stored with no link alongside it. The test checks that the dashboard
        // still builds and shows the text.
        OxigenPrefrences.getInstance(app()).setString("kyc_strip_text", "Complete your KYC to send more.");
        Intent intent = new Intent(app(), TransferToBankDashboard.class).putExtra("p2atype", 1);
        TransferToBankDashboard dashboard = Robolectric.buildActivity(TransferToBankDashboard.class, intent).setup().visible().get();
        StandIn.idleUntil(() -> dashboard.findViewById(R.id.kyc_strip) != null);
        assertEquals("Complete your KYC to send more.", ((TextView) dashboard.findViewById(R.id.kyc_strip)).getText().toString());
    }

    @Test
    public void moneyGoesToASavedMobileAndMmidAndTheReceiptShows() {
        // Balance 500000 paise, that is ₹5000.
        State.User user = signIn(MDN, 500000);
        BankRoutes.Beneficiary meena = mmid(MDN, "B23", "Meena Das", "9876543210", "9012345");
        OxigenPrefrences.getInstance(app()).setString("GNOXG_balance", "5000");
        OxigenPrefrences.getInstance(app()).setLong("last_fetched_balance_time", System.currentTimeMillis());
        Intent intent = new Intent(app(), TransferToBankDashboard.class).putExtra("p2atype", 1);
        TransferToBankDashboard form = Robolectric.buildActivity(TransferToBankDashboard.class, intent).setup().visible().get();
        View page = null;
        // The MMID page is found among the dashboard's fragments. If it were absent, page would
        // stay null and the next line would throw.
        for (Fragment f : form.getSupportFragmentManager().getFragments()) if (f instanceof TransferToBankMMID) page = f.getView();
        // This click starts the beneficiary picker. The next lines answer that started intent with
        // RESULT_OK, as the picker would.
        page.findViewById(R.id.et_bank_name).performClick();
        // The picked beneficiary is built from the saved entry's ID, name, mobile and MMID, under
        // the extra key SELECTED_BENEFICIARY that the page reads.
        VasGetBeneficiariesResponseModel.BeneficiaryDataModel picked = new VasGetBeneficiariesResponseModel.BeneficiaryDataModel();
        picked.setBeneficiary_id(meena.id);
        picked.setBeneficiary_name(meena.name);
        picked.setMobile(meena.mobile);
        picked.setMmid(meena.mmid);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("SELECTED_BENEFICIARY", picked));
        ((TextView) page.findViewById(R.id.edt_amount)).setText("100");
        page.findViewById(R.id.btn_proceed).performClick();
        ReviewActivity review = Robolectric.buildActivity(ReviewActivity.class, shadowOf(form).getNextStartedActivity()).setup().visible().get();
        // The review is paid only once its surcharge has arrived.
        StandIn.idleUntil(() -> text(review, R.id.txv_surchage_amt).length() > 0);

        ((TextView) review.findViewById(R.id.edtPIN)).setText(StandIn.PASSWORD);
        review.findViewById(R.id.send_now).performClick();
        StandIn.idleUntil(() -> shadowOf(review).peekNextStartedActivity() != null);
        assertEquals(TransactionDetailsActivity.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
        // 500000 − 10000 (₹100 sent) − 590 gives 489410 paise. The 590 is debited on top of the
        // amount sent.
        assertEquals(500000 - 10000 - 590, user.balance);
    }
}
