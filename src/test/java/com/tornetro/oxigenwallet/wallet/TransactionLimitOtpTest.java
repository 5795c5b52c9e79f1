/*
 * Tests TransactionLimitOTPActivity on its own, opened with the extras that
 * TransactionLimitActivity passes after it requests an OTP. otpScreen signs in and has the server
 * generate an OTP under "P2A_LIMIT". The returned reference goes into the intent so that the
 * screen's verification matches it. One test delivers the OTP by SMS broadcast; the other types a
 * wrong code.
 */
package com.tornetro.oxigenwallet.wallet;

import static com.tornetro.oxigenwallet.testing.StandIn.text;
import static com.tornetro.oxigenwallet.wallet.WalletTests.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.launcher.SmsDelivery;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.oxigenwallet.userservice.TransactionLimitOTPActivity;
import com.tornetro.stubserver.WalletRoutes;
import com.tornetro.stubserver.WalletServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionLimitOtpTest {
    private static final String MDN = "919812340061";

    /** The OTP screen as TransactionLimitActivity opens it after generate-otp. */
    private TransactionLimitOTPActivity otpScreen(WalletServer server) {
        signIn(MDN, "full_kyc", 0);
        // 6 is the OTP length, which matches the wait for six characters in the field.
        String ref = server.state.sendOtp(MDN, "P2A_LIMIT", 6, null);
        Intent intent = new Intent(app(), TransactionLimitOTPActivity.class)
                .putExtra("mobile_no", MDN).putExtra("from_screen", "SETLIMITP2A")
                .putExtra("TRANSACTION_LIMIT_PER_DAY", "5").putExtra("TRANSACTION_LIMIT_PER_MONTH", "40")
                .putExtra("VALUE_LIMIT_PER_DAY", "5000").putExtra("VALUE_LIMIT_PER_MONTH", "20000")
                .putExtra("LIMIT_TYPE", app().getString(R.string.bank_limit)).putExtra("user_reference_number", ref);
        return Robolectric.buildActivity(TransactionLimitOTPActivity.class, intent).setup().get();
    }

    @Test
    public void theOtpOfTheSmsSetsTheLimitsOnTheServer() {
        WalletServer server = Configured.urls(app());
        TransactionLimitOTPActivity otp = otpScreen(server);
        // The server's last SMS is broadcast as if it came from the app's expected sender, so the
        // screen fills the OTP field itself.
        app().sendBroadcast(SmsDelivery.intent(SmsDelivery.SENDER, server.state.lastSms().text));
        StandIn.idleUntil(() -> text(otp, R.id.edtOTP).length() == 6);
        click(otp, R.id.btn_done);
        StandIn.idleUntil(otp::isFinishing);
        // Counts are stored as entered, and rupee amounts are multiplied by 100: 5000 becomes
        // 500000 and 20000 becomes 2000000.
        assertArrayEquals(new long[]{5, 40, 500000, 2000000}, WalletRoutes.account(server.state, MDN).limits.get("P2A"));
    }

    @Test
    public void aWrongOtpIsRefusedAndNothingIsSet() {
        WalletServer server = Configured.urls(app());
        TransactionLimitOTPActivity otp = otpScreen(server);
        // Chooses a code that can never equal the OTP the server sent.
        type(otp, R.id.edtOTP, lastOtp(server).equals("111111") ? "222222" : "111111");
        click(otp, R.id.btn_done);
        TextInputLayout wrapper = otp.findViewById(R.id.otpWrapper);
        StandIn.idleUntil(() -> wrapper.getError() != null);
        assertEquals("Invalid OTP", String.valueOf(wrapper.getError()));
        // After the refusal the screen stays open.
        assertFalse(otp.isFinishing());
    }
}
