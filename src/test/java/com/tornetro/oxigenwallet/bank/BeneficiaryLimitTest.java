/*
 * Checks changing a beneficiary's limits. The first test checks that the limit screen requests an
 * OTP and passes the edited limits on to the OTP screen. `otpScreen` builds that OTP screen
 * directly, with an OTP already issued on the server. The other tests deliver the server's last
 * SMS as a broadcast, let the screen fill in the code, and submit it. The submitted limits either
 * land on the saved beneficiary, or, for an unknown id, bring the server's error onto the screen.
 */
package com.tornetro.oxigenwallet.bank;

import static com.tornetro.oxigenwallet.bank.BankTests.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.launcher.SmsDelivery;
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.BeneficiaryLimitActivity;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.oxigenwallet.userservice.TransactionLimitOTPActivity;
import com.tornetro.stubserver.BankRoutes;
import com.tornetro.stubserver.WalletServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A beneficiary's daily and monthly limits: the limit screen asks for an OTP, the OTP of the SMS sets them. */
@RunWith(RobolectricTestRunner.class)
public class BeneficiaryLimitTest {
    private static final String MDN = "919812340073";

    /** The OTP screen as BeneficiaryLimitActivity opens it after generate-otp (type BENEFICIARY_LIMIT). */
    private static TransactionLimitOTPActivity otpScreen(WalletServer server, String beneficiaryId) {
        // Issues a six-digit OTP of type BENEFICIARY_LIMIT for this number and returns the
        // reference that the OTP screen must send back with it.
        String ref = server.state.sendOtp(MDN, "BENEFICIARY_LIMIT", 6, null);
        // The count limits are "2" and "10" and the value limits "3000" and "10000", passed as
        // strings the way the limit screen passes them.
        Intent intent = new Intent(app(), TransactionLimitOTPActivity.class)
                .putExtra("mobile_no", MDN).putExtra("from_screen", "SETLIMITBENEFICIARY")
                .putExtra("TRANSACTION_LIMIT_PER_DAY", "2").putExtra("TRANSACTION_LIMIT_PER_MONTH", "10")
                .putExtra("VALUE_LIMIT_PER_DAY", "3000").putExtra("VALUE_LIMIT_PER_MONTH", "10000")
                .putExtra("BENEFICIARY_ID", beneficiaryId).putExtra("user_reference_number", ref);
        return Robolectric.buildActivity(TransactionLimitOTPActivity.class, intent).setup().get();
    }

    @Test
    public void theLimitScreenAsksForAnOtpAndHandsTheLimitsOn() throws Exception {
        WalletServer server = StandIn.server();
        signIn(MDN, 0);
        Configured.urls(app());
        account(MDN, "B8", "Ravi Kumar", "123456789012", "SBIN0001234");
        Intent intent = new Intent(app(), BeneficiaryLimitActivity.class).putExtra("BENEFICIARY_ID", "B8")
                .putExtra("TRANSACTION_LIMIT_PER_DAY", "5").putExtra("TRANSACTION_LIMIT_PER_MONTH", "20")
                .putExtra("VALUE_LIMIT_PER_DAY", "2500000").putExtra("VALUE_LIMIT_PER_MONTH", "10000000");
        BeneficiaryLimitActivity limits = Robolectric.buildActivity(BeneficiaryLimitActivity.class, intent).setup().get();
        ((TextView) limits.findViewById(R.id.mxmtrans_day)).setText("2");
        limits.findViewById(R.id.tv_update_now).performClick();
        // The OTP request goes through the server, so the OTP screen is started only after that
        // call returns.
        StandIn.idleUntil(() -> shadowOf(limits).peekNextStartedActivity() != null);
        Intent otp = shadowOf(limits).getNextStartedActivity();
        assertEquals(TransactionLimitOTPActivity.class.getName(), otp.getComponent().getClassName());
        // The OTP screen receives the edited daily count rather than the original extra.
        assertEquals("2", otp.getStringExtra("TRANSACTION_LIMIT_PER_DAY"));
        assertEquals("B8", otp.getStringExtra("BENEFICIARY_ID"));
        // The reference handed to the OTP screen identifies an OTP of type BENEFICIARY_LIMIT on
        // the server.
        assertEquals("BENEFICIARY_LIMIT", server.state.otps.get(otp.getStringExtra("user_reference_number")).type);
    }

    @Test
    public void theOtpSetsTheBeneficiarysLimits() {
        WalletServer server = StandIn.server();
        signIn(MDN, 0);
        BankRoutes.Beneficiary ravi = account(MDN, "B7", "Ravi Kumar", "123456789012", "SBIN0001234");
        TransactionLimitOTPActivity otp = otpScreen(server, "B7");
        // Broadcasts the text of the server's last SMS as if sent by SmsDelivery.SENDER, so the
        // screen reads the OTP out of it.
        app().sendBroadcast(SmsDelivery.intent(SmsDelivery.SENDER, server.state.lastSms().text));
        // Six matches the length passed to sendOtp in otpScreen.
        StandIn.idleUntil(() -> ((TextView) otp.findViewById(R.id.edtOTP)).length() == 6);
        otp.findViewById(R.id.btn_done).performClick();
        // The screen finishes only after the server has accepted the OTP and the limits.
        StandIn.idleUntil(otp::isFinishing);
        // The counts are stored as sent, while each value limit is stored 100 times larger: 3000
        // becomes 300000 and 10000 becomes 1000000.
        assertArrayEquals(new long[]{2, 10, 300000, 1000000}, ravi.limits);
    }

    @Test
    public void anUnknownBeneficiaryKeepsTheScreenWithTheServersMessage() {
        WalletServer server = StandIn.server();
        signIn(MDN, 0);
        // B404 was never added, so the server rejects the update even though the OTP itself is
        // valid.
        TransactionLimitOTPActivity otp = otpScreen(server, "B404");
        app().sendBroadcast(SmsDelivery.intent(SmsDelivery.SENDER, server.state.lastSms().text));
        StandIn.idleUntil(() -> ((TextView) otp.findViewById(R.id.edtOTP)).length() == 6);
        otp.findViewById(R.id.btn_done).performClick();
        TextInputLayout wrapper = otp.findViewById(R.id.otpWrapper);
        // The server's reply arrives asynchronously, so this waits for the wrapper's error to be
        // set.
        StandIn.idleUntil(() -> wrapper.getError() != null);
        assertEquals("Beneficiary not found", String.valueOf(wrapper.getError()));
        // On failure the screen stays open, so the user can try again.
        assertFalse(otp.isFinishing());
    }
}
