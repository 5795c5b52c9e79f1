/*
 * Drives the bank-transfer limit flow from WalletTransactionLimit through TransactionLimitActivity
 * to the OTP screen, against a WalletServer. The setup stores the configured limit model in
 * preferences for both P2A and P2P. The limit screen checks entries against that model before it
 * asks for an OTP. bankLimits opens the chooser, follows its bank option and waits for the current
 * limits to load. The first test sets limits and reopens the screen to read them back; the second
 * shows that an amount above the configured maximum is refused locally.
 */
package com.tornetro.oxigenwallet.wallet;

import static com.tornetro.oxigenwallet.testing.StandIn.text;
import static com.tornetro.oxigenwallet.wallet.WalletTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.oxigenwallet.userservice.TransactionLimitActivity;
import com.tornetro.oxigenwallet.userservice.TransactionLimitOTPActivity;
import com.tornetro.oxigenwallet.userservice.WalletTransactionLimit;
import com.tornetro.stubserver.WalletServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TransactionLimitTest {
    private static final String MDN = "919812340011";
    private WalletServer server;

    @Before
    public void signedInWithTheConfigLimits() {
        server = Configured.urls(app());
        signIn(MDN, "full_kyc", 250000);
        // The per-day amount limit of 25000 is what the over-limit test exceeds with 30000.
        String limits = "{\"txn_count_day\":\"10\",\"txn_count_month\":\"50\",\"txn_amt_day\":\"25000\",\"txn_amt_month\":\"100000\",\"min\":\"1\",\"max\":\"25000\"}";
        OxigenPrefrences.getInstance(app()).setString("P2A_LIMIT_MODEL", limits);
        OxigenPrefrences.getInstance(app()).setString("P2P_LIMIT_MODEL", limits);
    }

    /**
     * Each call builds a fresh chooser and limit screen, so a second call reads the limits from
     * the server again.
     */
    private TransactionLimitActivity bankLimits() {
        WalletTransactionLimit chooser = Robolectric.buildActivity(WalletTransactionLimit.class).setup().get();
        click(chooser, R.id.tv_bank_limit);
        Intent intent = next(chooser);
        assertEquals(TransactionLimitActivity.class.getName(), intent.getComponent().getClassName());
        TransactionLimitActivity a = Robolectric.buildActivity(TransactionLimitActivity.class, intent).setup().get();
        // the limits shown: a later reply would overwrite what the test types
        StandIn.idleUntil(() -> text(a, R.id.mxmtrans_day).length() > 0);
        return a;
    }

    /**
     * The amount fields take the rupee sign and a space, matching how the screen shows them.
     */
    private void enter(TransactionLimitActivity a, String perDay, String perMonth, String amountDay, String amountMonth) {
        type(a, R.id.mxmtrans_day, perDay);
        type(a, R.id.mxmtrans_month, perMonth);
        type(a, R.id.mxmamount_day, "\u20B9 " + amountDay);
        type(a, R.id.mxmamount_month, "\u20B9 " + amountMonth);
    }

    @Test
    public void setsTheBankTransferLimitsWithTheOtpAndShowsThem() {
        TransactionLimitActivity a = bankLimits();
        assertEquals("Bank Transfer", text(a, R.id.txt_transactionlimit));
        enter(a, "5", "40", "5000", "20000");
        click(a, R.id.tv_update_now);
        Intent[] otpScreen = new Intent[1];
        StandIn.idleUntil(() -> (otpScreen[0] = next(a)) != null);
        // "SETLIMITP2A" marks bank-transfer limits, which matches the "Bank Transfer" title.
        assertEquals("SETLIMITP2A", otpScreen[0].getStringExtra("from_screen"));

        TransactionLimitOTPActivity otp = Robolectric.buildActivity(TransactionLimitOTPActivity.class, otpScreen[0]).setup().get();
        type(otp, R.id.edtOTP, lastOtp(server));
        click(otp, R.id.btn_done);
        StandIn.idleUntil(otp::isFinishing);
        assertTrue(otp.isFinishing());

        // Reopening the screen shows that the server kept the new limits, beyond what the first
        // screen's fields held.
        TransactionLimitActivity again = bankLimits();
        StandIn.idleUntil(() -> text(again, R.id.mxmtrans_day).equals("5"));
        assertEquals("5", text(again, R.id.mxmtrans_day));
        assertEquals("40", text(again, R.id.mxmtrans_month));
        assertEquals("\u20B9 5000", text(again, R.id.mxmamount_day));
        assertEquals("\u20B9 20000", text(again, R.id.mxmamount_month));
    }

    @Test
    public void anAmountOverTheConfiguredLimitShowsTheMessageAndAsksForNoOtp() {
        TransactionLimitActivity a = bankLimits();
        int sent = server.state.outbox.size();
        enter(a, "5", "40", "30000", "90000");
        click(a, R.id.tv_update_now);
        // The refusal is a dialog shown straight after the click, with no request made.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text1);
        assertEquals("The amount per day cannot be more than \u20B9 25000", message.getText().toString());
        // An unchanged outbox count means no OTP was requested.
        assertEquals(sent, server.state.outbox.size());
    }
}
