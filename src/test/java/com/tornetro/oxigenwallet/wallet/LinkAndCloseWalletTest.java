/*
 * Exercises linking a bank account and closing a wallet through the UI against a WalletServer
 * whose account record is read directly. fillLinkForm opens LinkBankAccountActivity, answers its
 * bank picker with a prepared BankData result and submits the form, and the review screen is then
 * built from the intent it started. The closing tests seed an already linked account with
 * linkedUser, walk through CloseWalletActivity with summary(), and finish on
 * CloseWalletSummaryActivity, where the PIN decides whether money moves. Each test configures its
 * own server, so the tests share no state.
 */
package com.tornetro.oxigenwallet.wallet;

import static com.tornetro.oxigenwallet.testing.StandIn.text;
import static com.tornetro.oxigenwallet.wallet.WalletTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GetBanksResponseModel;
import com.tornetro.oxigenwallet.sendmoneytobank.activities.TransactionDetailsActivity;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.oxigenwallet.wallet_closer_link.CloseWalletActivity;
import com.tornetro.oxigenwallet.wallet_closer_link.CloseWalletSummaryActivity;
import com.tornetro.oxigenwallet.wallet_closer_link.LinkBankAccountActivity;
import com.tornetro.oxigenwallet.wallet_closer_link.ReviewLinkBankAccountActivity;
import com.tornetro.stubserver.State;
import com.tornetro.stubserver.WalletRoutes;
import com.tornetro.stubserver.WalletServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LinkAndCloseWalletTest {
    private static final String MDN = "919812340041";

    /**
     * Returns the activity after submitting. Callers either build the review screen from next(a)
     * or, when validation fails, read the error on the form. account and again fill the two
     * account-number fields separately, which allows a mismatch.
     */
    private LinkBankAccountActivity fillLinkForm(String account, String again) {
        LinkBankAccountActivity a = Robolectric.buildActivity(LinkBankAccountActivity.class,
                new Intent(app(), LinkBankAccountActivity.class).putExtra("signup", false)).setup().get();
        click(a, R.id.edt_select_bank);
        Intent picker = next(a);
        GetBanksResponseModel.BankData bank = new GetBanksResponseModel.BankData();
        bank.setBank_name("State Bank of India");
        bank.setIfsc_code("SBIN0001234");
        bank.setIs_full_ifsc(true);
        // The picker screen never runs; its result is delivered directly with the BankData the
        // form reads under "selected_bank".
        Shadows.shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selected_bank", bank));
        type(a, R.id.edt_beneficiary_name, "Asha Rao");
        type(a, R.id.edt_account_number, account);
        type(a, R.id.edt_re_eaccount_number, again);
        click(a, R.id.btn_link_bank_account);
        return a;
    }

    @Test
    public void linksTheBankAccountThatThePickerAndFormGive() {
        WalletServer server = Configured.urls(app());
        signIn(MDN, "full_kyc", 150000);
        LinkBankAccountActivity a = fillLinkForm("12345678901", "12345678901");
        ReviewLinkBankAccountActivity review = Robolectric.buildActivity(ReviewLinkBankAccountActivity.class, next(a)).setup().get();
        assertEquals("State Bank of India", text(review, R.id.tv_bankname));
        // The IFSC appears with a label prefix, which shows that the review takes it from the
        // picked bank.
        assertEquals("IFSC Code: SBIN0001234", text(review, R.id.tv_ifsc_code));
        click(review, R.id.tv_add_now);
        // The generic array holds the lambda's result; it stays null until the server records the
        // link.
        Map<String, String>[] linked = new Map[1];
        // linked stays null until the server stores a link, so polling it shows that the request
        // arrived with the typed account number and the picked IFSC.
        StandIn.idleUntil(() -> (linked[0] = WalletRoutes.account(server.state, MDN).linked) != null);
        assertEquals("12345678901", linked[0].get("account_number"));
        assertEquals("SBIN0001234", linked[0].get("ifsc_code"));
    }

    @Test
    public void accountNumbersThatDoNotMatchAreRefused() {
        Configured.urls(app());
        signIn(MDN, "full_kyc", 150000);
        LinkBankAccountActivity a = fillLinkForm("12345678901", "12345678910");
        assertEquals("Account numbers do not match",
                String.valueOf(((TextInputLayout) a.findViewById(R.id.re_enter_account_number_wrapper)).getError()));
        // No review screen is started when the two numbers differ.
        assertNull(next(a));
    }

    @Test
    public void aMinimumKycWalletCannotLinkAnAccount() {
        WalletServer server = Configured.urls(app());
        // A separate number keeps this account apart from the full-KYC wallet used by the other
        // tests.
        String mdn = "919812340042";
        // The form and review accept the details whatever the KYC level. The refusal appears only
        // after Add Now, as a toast, and the server record stays unlinked.
        signIn(mdn, "min_kyc", 0);
        ReviewLinkBankAccountActivity review = Robolectric.buildActivity(ReviewLinkBankAccountActivity.class,
                next(fillLinkForm("12345678901", "12345678901"))).setup().get();
        click(review, R.id.tv_add_now);
        StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Only full KYC wallets can link a bank account", ShadowToast.getTextOfLatestToast());
        assertNull(WalletRoutes.account(server.state, mdn).linked);
    }

    /**
     * Signs in a full-KYC user with a 150000 balance and writes a linked account straight into the
     * server record. This skips the link flow, so the close tests start from a wallet that is
     * already linked.
     */
    private State.User linkedUser(WalletServer server) {
        State.User user = signIn(MDN, "full_kyc", 150000);
        WalletRoutes.account(server.state, MDN).linked = Map.of("account_holder_name", "Asha Rao",
                "account_number", "12345678901", "ifsc_code", "SBIN0001234", "bank_name", "State Bank of India");
        return user;
    }

    /**
     * Opens the close screen, waits until it shows the linked bank, enters a reason and builds the
     * summary screen from the intent it starts. Callers must link an account first, or the wait
     * for the bank name cannot succeed.
     */
    private CloseWalletSummaryActivity summary() {
        CloseWalletActivity close = Robolectric.buildActivity(CloseWalletActivity.class).setup().get();
        StandIn.idleUntil(() -> text(close, R.id.edt_beneficiary_bank_name).equals("State Bank of India"));
        assertEquals("12345678901", text(close, R.id.edt_account_number));
        type(close, R.id.edtReason, "Moving abroad");
        click(close, R.id.tv_next_link_bank_account);
        return Robolectric.buildActivity(CloseWalletSummaryActivity.class, next(close)).setup().get();
    }

    @Test
    public void closesTheWalletWithReasonAndPinAndTheBalanceGoesToTheLinkedAccount() {
        WalletServer server = Configured.urls(app());
        State.User user = linkedUser(server);
        CloseWalletSummaryActivity s = summary();
        assertEquals("Acc no. 12345678901", text(s, R.id.tv_account_number));
        // This is the PIN the server accepts for this user; the wrong-PIN test uses "111111".
        type(s, R.id.edt_pin, "246810");
        click(s, R.id.tvSubmitSummary);
        Intent[] receipt = new Intent[1];
        StandIn.idleUntil(() -> (receipt[0] = next(s)) != null);
        TransactionDetailsActivity r = Robolectric.buildActivity(TransactionDetailsActivity.class, receipt[0]).setup().get();
        assertEquals("Successful", text(r, R.id.statusValue));
        assertEquals("State Bank of India", text(r, R.id.store_name));
        // The whole 150000 balance leaves the wallet: the user's balance drops to 0, the account
        // is marked closed, and the first ledger entry records the same amount as a string.
        assertEquals(0, user.balance);
        assertTrue(WalletRoutes.account(server.state, MDN).closed);
        assertEquals("150000", ((Map<?, ?>) WalletRoutes.account(server.state, MDN).ledger.get(0).get("transaction_amount")).get("amount"));
    }

    @Test
    public void aWrongPinLeavesTheWalletOpen() {
        WalletServer server = Configured.urls(app());
        State.User user = linkedUser(server);
        CloseWalletSummaryActivity s = summary();
        type(s, R.id.edt_pin, "111111");
        click(s, R.id.tvSubmitSummary);
        StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Incorrect PIN", ShadowToast.getTextOfLatestToast());
        // The unchanged balance and the open account show that the wrong PIN stopped the closure.
        assertEquals(150000, user.balance);
        assertFalse(WalletRoutes.account(server.state, MDN).closed);
    }
}
