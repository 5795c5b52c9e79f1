/*
 * Drives the e-KYC upgrade through the app's screens against a WalletServer. A signed-in
 * minimum-KYC user enters an Aadhaar number on PrimeCustomerActivity, which starts OTPActivityKYC,
 * and the verified OTP starts ConfirmKycActivity with the fetched profile. Each screen is built
 * from the intent the previous one started, so the steps must run in that order. The setup points
 * the app at a fresh server and signs in before every test.
 */
package com.tornetro.oxigenwallet.wallet;

import static com.tornetro.oxigenwallet.testing.StandIn.text;
import static com.tornetro.oxigenwallet.wallet.WalletTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.kyc.ConfirmKycActivity;
import com.tornetro.oxigenwallet.kyc.OTPActivityKYC;
import com.tornetro.oxigenwallet.kyc.PrimeCustomerActivity;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.State;
import com.tornetro.stubserver.WalletServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EkycTest {
    private static final String MDN = "919812340021";
    private WalletServer server;
    private State.User user;

    @Before
    public void signedInWithMinimumKyc() {
        server = Configured.urls(app());
        // The third argument is the starting balance, and "min_kyc" is the level the upgrade must
        // raise to "full_kyc".
        user = signIn(MDN, "min_kyc", 0);
    }

    /**
     * Fills and submits the Aadhaar form, then waits until the activity has started its next
     * screen and returns that intent. The one-element array lets the lambda hand back the intent
     * it found, because a lambda cannot assign a local variable.
     */
    private Intent askOtp(PrimeCustomerActivity prime, String aadhaar) {
        type(prime, R.id.txnState, aadhaar);
        ((CheckBox) prime.findViewById(R.id.terms_checkbox)).setChecked(true);
        click(prime, R.id.btn_bottom);
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = next(prime)) != null);
        return next[0];
    }

    @Test
    public void aadhaarOtpShowsTheProfileAndAcceptingMakesTheWalletFullKyc() {
        PrimeCustomerActivity prime = Robolectric.buildActivity(PrimeCustomerActivity.class).setup().get();
        Intent otpScreen = askOtp(prime, "234567890124");
        assertEquals(OTPActivityKYC.class.getName(), otpScreen.getComponent().getClassName());

        OTPActivityKYC otp = Robolectric.buildActivity(OTPActivityKYC.class, otpScreen).setup().get();
        // The OTP is read from the server's last sent message, so the test works with whatever
        // code the server generated.
        type(otp, R.id.edtOTP, lastOtp(server));
        click(otp, R.id.btn_done);
        Intent[] confirmScreen = new Intent[1];
        StandIn.idleUntil(() -> (confirmScreen[0] = next(otp)) != null);

        ConfirmKycActivity confirm = Robolectric.buildActivity(ConfirmKycActivity.class, confirmScreen[0]).setup().get();
        assertEquals("Asha Rao", text(confirm, R.id.edt_name));
        assertEquals("Bengaluru", text(confirm, R.id.edt_city));
        ((RadioGroup) confirm.findViewById(R.id.rg_confirm_kyc)).check(R.id.rb_yes);
        click(confirm, R.id.btn_bottom);
        // The wait ends on the stored status rather than on a screen, because accepting the
        // profile changes the saved status and the server record.
        StandIn.idleUntil(() -> "full_kyc".equals(OxigenPrefrences.getInstance(app()).getString("UserKycStatus")));
        assertEquals("full_kyc", OxigenPrefrences.getInstance(app()).getString("UserKycStatus"));
        assertEquals("full_kyc", user.kyc);
    }

    @Test
    public void aWrongAadhaarNumberIsRefusedByTheApp() {
        PrimeCustomerActivity prime = Robolectric.buildActivity(PrimeCustomerActivity.class).setup().get();
        // An unchanged outbox count after the click shows that no OTP request reached the server.
        int sent = server.state.outbox.size();
        // Differs from the accepted number only in its last digit, so the refusal comes from the
        // app's own check of the number.
        type(prime, R.id.txnState, "234567890125");
        ((CheckBox) prime.findViewById(R.id.terms_checkbox)).setChecked(true);
        click(prime, R.id.btn_bottom);
        assertEquals("Please enter a valid Aadhaar number", String.valueOf(((TextInputLayout) prime.findViewById(R.id.txn_Wrapper)).getError()));
        assertNull(next(prime));
        assertEquals(sent, server.state.outbox.size());
    }
}
