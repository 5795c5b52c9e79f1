/*
 * Exercises the first generation of login and sign-up screens, each test against a freshly
 * configured WalletServer. Most steps go through LoginSupport helpers: start builds a screen from
 * an intent, type and click act on a view id, and next waits for and returns the next started
 * activity. The test then asserts on the server's state and the stored preferences. OTP and
 * temporary-password SMS messages are never typed in. They are broadcast with SmsDelivery as the
 * device would receive them, taking the last SMS the server sent, so the screens go on by
 * themselves.
 */
package com.tornetro.oxigenwallet.login;

import static com.tornetro.oxigenwallet.login.LoginSupport.click;
import static com.tornetro.oxigenwallet.login.LoginSupport.configured;
import static com.tornetro.oxigenwallet.login.LoginSupport.intent;
import static com.tornetro.oxigenwallet.login.LoginSupport.next;
import static com.tornetro.oxigenwallet.login.LoginSupport.start;
import static com.tornetro.oxigenwallet.login.LoginSupport.type;
import static com.tornetro.oxigenwallet.login.LoginSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.tornetro.oxigenwallet.ChangePassword;
import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.EnterNewPassword;
import com.tornetro.oxigenwallet.EnterPassword;
import com.tornetro.oxigenwallet.EnterTemporaryPassword;
import com.tornetro.oxigenwallet.Login_Signup;
import com.tornetro.oxigenwallet.PersonalDetail;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.SignUp;
import com.tornetro.oxigenwallet.SmsIncomingReciver;
import com.tornetro.oxigenwallet.TutorialActivity;
import com.tornetro.oxigenwallet.VarifyLoginOtp;
import com.tornetro.oxigenwallet.WalletCompletionActivity;
import com.tornetro.oxigenwallet.launcher.SmsDelivery;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.services.OTPservice;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.oxigenwallet.wallet.activity.MyProfileActivity;
import com.tornetro.stubserver.WalletServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The first login screens: check the number, then the password and, on a new device, the binding OTP. */
@RunWith(RobolectricTestRunner.class)
public class LegacyLoginTest {

    /** A registered number goes to the password; a new device is bound by the SMS OTP, then the dashboard. */
    @Test
    public void registeredNumberLogsInAndBindsTheDevice() {
        // The user is registered under the full number with country code, while the screen is
        // given only the ten digits. So the check must add the 91 prefix to find this user and
        // route to the password screen.
        WalletServer server = configured();
        user(server, "919833300001", "482915", "full_kyc");
        Login_Signup welcome = start(Login_Signup.class, intent(Login_Signup.class));
        type(welcome, R.id.mobileNo, "9833300001");
        click(welcome, R.id.okButton);
        Intent toPassword = next(welcome);
        assertEquals(EnterPassword.class.getName(), toPassword.getComponent().getClassName());

        EnterPassword password = start(EnterPassword.class, toPassword);
        type(password, R.id.password, "482915");
        click(password, R.id.okButton);
        // A new device must be bound by OTP. The binding screen waits for the SMS, and the
        // broadcast below hands it the last message the server sent.
        VarifyLoginOtp bind = start(VarifyLoginOtp.class, next(password));
        RuntimeEnvironment.getApplication().sendBroadcast(SmsDelivery.intent(SmsDelivery.SENDER, server.state.lastSms().text));
        Intent after = next(bind);

        assertEquals(Dashboard.class.getName(), after.getComponent().getClassName());
        // After binding, the server lists exactly one device for the user.
        assertTrue(server.state.users.get("919833300001").devices.size() == 1);
        // The mobile number must end up both in the default shared preferences and in
        // OxigenPrefrences.
        assertEquals("919833300001", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("MobileNo", ""));
        assertEquals("919833300001", OxigenPrefrences.getInstance(RuntimeEnvironment.getApplication()).getString("MobileNo"));
    }

    /** A new number goes to sign-up. */
    @Test
    public void newNumberGoesToSignUp() {
        // No user is created, so the number check finds none. The next screen must be sign-up,
        // given the number with its 91 prefix.
        configured();
        Login_Signup welcome = start(Login_Signup.class, intent(Login_Signup.class));
        type(welcome, R.id.mobileNo, "9833300002");
        click(welcome, R.id.okButton);
        Intent after = next(welcome);

        assertEquals(SignUp.class.getName(), after.getComponent().getClassName());
        assertEquals("919833300002", after.getStringExtra("MobileNo"));
    }

    /** A number check that fails leaves the number editable for another try. */
    @Test
    public void failedNumberCheckLeavesTheNumberEditable() {
        WalletServer server = configured();
        // The real USER_CHECKMOBILE handler is saved, then replaced by one that answers "Service
        // unavailable". The finally block restores it even when an assertion fails, so the failing
        // answer holds only inside this test.
        WalletServer.Handler check = server.serviceHandler("USER_CHECKMOBILE");
        server.service("USER_CHECKMOBILE", c -> "Service unavailable");
        try {
            Login_Signup welcome = start(Login_Signup.class, intent(Login_Signup.class));
            type(welcome, R.id.mobileNo, "9833300009");
            click(welcome, R.id.okButton);
            // The progress bar going GONE marks the end of the failed request. Only then is the
            // number field checked, so it must be enabled again for another try.
            StandIn.idleUntil(() -> welcome.findViewById(R.id.progress_horizontal).getVisibility() == View.GONE);
            assertTrue(welcome.findViewById(R.id.mobileNo).isEnabled());
        } finally {
            server.service("USER_CHECKMOBILE", check);
        }
    }

    /**
     * Broadcasts the server's most recent SMS as an incoming message from SmsDelivery.SENDER. It
     * must run only after the app has asked for that SMS.
     */
    private static void deliverLastSms(WalletServer server) {
        RuntimeEnvironment.getApplication().sendBroadcast(SmsDelivery.intent(SmsDelivery.SENDER, server.state.lastSms().text));
    }

    /** The first sign-up: name, birth date, password, then the 4-digit SMS OTP creates the wallet. */
    @Test
    public void legacySignUpWithSmsOtp() {
        WalletServer server = configured();
        SignUp signUp = start(SignUp.class, intent(SignUp.class).putExtra("MobileNo", "919833300003"));
        type(signUp, R.id.name, "Kiran Das");
        click(signUp, R.id.dateButton);
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so (1988, 6, 21) is 21 July 1988. The positive button
        // posts its result to the main looper, and idling it lets the date reach the form before
        // the next steps.
        dob.getDatePicker().updateDate(1988, 6, 21);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(signUp, R.id.password, "482915");
        click(signUp, R.id.signuptandCheckBox);
        click(signUp, R.id.okButton);
        // the SMS comes once the app waits for it: its OTP dialog (countdown) shows
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.timmerClock) != null);
        deliverLastSms(server);
        Intent after = next(signUp);

        assertEquals(PersonalDetail.class.getName(), after.getComponent().getClassName());
        // The typed name "Kiran Das" must be stored with first name "Kiran".
        assertEquals("Kiran", server.state.users.get("919833300003").firstName);
        assertEquals("482915", server.state.users.get("919833300003").password);
        assertEquals("919833300003", OxigenPrefrences.getInstance(RuntimeEnvironment.getApplication()).getString("MobileNo"));
    }

    /** The personal details after the first sign-up: a referral code is checked, e-mail and PIN code are kept, then the dashboard. */
    @Test
    public void legacyPersonalDetailsWithReferralCode() {
        WalletServer server = configured();
        // Two users are made. 919833300007 is the one completing its details, and the full-KYC
        // 919833300008 is also registered before the referral codes are tried. The screen reads
        // the current number from OxigenPrefrences, so it is set first.
        user(server, "919833300007", "482915", "min_kyc");
        user(server, "919833300008", "482915", "full_kyc");
        OxigenPrefrences.getInstance(RuntimeEnvironment.getApplication()).setString("MobileNo", "919833300007");
        PersonalDetail details = start(PersonalDetail.class, intent(PersonalDetail.class)
                .putExtra("MobileNo", "919833300007").putExtra("Name", "Kiran Das").putExtra("DOB", "1988-07-21"));
        type(details, R.id.referAlCode, "OXIABCDE");
        click(details, R.id.applyButton);
        // OXIABCDE must be refused and OXI00008 accepted. Each toast is awaited because the code
        // check answers asynchronously.
        StandIn.idleUntil(() -> ShadowToast.showedToast("This referral code is not valid."));
        assertTrue(ShadowToast.showedToast("This referral code is not valid."));
        type(details, R.id.referAlCode, "OXI00008");
        click(details, R.id.applyButton);
        StandIn.idleUntil(() -> ShadowToast.showedToast("Referral code applied"));
        assertTrue(ShadowToast.showedToast("Referral code applied"));

        type(details, R.id.emailID_EditText, "kiran@mail.example");
        type(details, R.id.zipCode, "560001");
        click(details, R.id.okButton);
        Intent after = next(details);

        assertEquals(Dashboard.class.getName(), after.getComponent().getClassName());
        assertEquals("kiran@mail.example", server.state.users.get("919833300007").email);
        // the PIN code is the profile's (the new profile screen shows it)
        StandIn.signedIn(RuntimeEnvironment.getApplication(), "919833300007");
        TextView pincode = Robolectric.buildActivity(MyProfileActivity.class).setup().get().findViewById(R.id.edt_pincode);
        StandIn.idleUntil(() -> "560001".equals(pincode.getText().toString()));
        assertEquals("560001", pincode.getText().toString());
    }

    /** Forgotten password: temporary password by SMS, a new password, the profile, then the dashboard. */
    @Test
    public void legacyForgottenPassword() {
        WalletServer server = configured();
        user(server, "919833300004", "482915", "full_kyc");
        EnterPassword password = start(EnterPassword.class, intent(EnterPassword.class).putExtra("MobileNo", "919833300004"));
        click(password, R.id.forgotPassword);
        // Forgot-password leads to the temporary-password screen. That screen takes the temporary
        // password from the SMS broadcast, then goes on to set a new one.
        EnterTemporaryPassword temporary = start(EnterTemporaryPassword.class, next(password));
        deliverLastSms(server);
        EnterNewPassword newPassword = start(EnterNewPassword.class, next(temporary));
        type(newPassword, R.id.enterPass, "739164");
        type(newPassword, R.id.reEnterPass, "739164");
        click(newPassword, R.id.okButton);
        WalletCompletionActivity profile = start(WalletCompletionActivity.class, next(newPassword));
        // The new password is already saved on the server before the profile screen is filled in.
        assertEquals("739164", server.state.users.get("919833300004").password);

        type(profile, R.id.name, "Asha Rao");
        click(profile, R.id.dateButton);
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 1 is February, so this is 2 February 1985. The looper is idled for the same reason
        // as in sign-up.
        dob.getDatePicker().updateDate(1985, 1, 2);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(profile, R.id.okButton);
        Intent after = next(profile);

        assertEquals(Dashboard.class.getName(), after.getComponent().getClassName());
        assertEquals("Asha Rao", server.state.users.get("919833300004").firstName);
    }

    /** On the first screens: a wrong old password gives the server's message; the right one changes it. */
    @Test
    public void legacyChangePassword() {
        WalletServer server = configured();
        // The app is signed in as 919833300006 with StandIn's session. StandIn.PASSWORD is the
        // password that user can change from, and "111111" must not match it.
        StandIn.signedIn(RuntimeEnvironment.getApplication(), "919833300006");
        ChangePassword change = start(ChangePassword.class, intent(ChangePassword.class));
        type(change, R.id.enterOldPass, "111111");
        type(change, R.id.enterNewPass, "739164");
        type(change, R.id.reEnterNewPass, "739164");
        click(change, R.id.okButton);
        // A wrong old password must leave the server's message as a toast, and the password must
        // stay unchanged.
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your old password is not correct.", ShadowToast.getTextOfLatestToast());

        // Only the old-password field is retyped, since the two new-password fields still hold
        // 739164 from the first try.
        type(change, R.id.enterOldPass, StandIn.PASSWORD);
        click(change, R.id.okButton);
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        // Success is checked on the server's stored password and on the text of the confirmation
        // dialog.
        assertEquals("739164", server.state.users.get("919833300006").password);
        assertEquals("Your password has been changed",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView1)).getText().toString());
    }

    /** Skip on the tutorial opens the mobile-number screen. */
    @Test
    public void tutorialSkipOpensLogin() {
        configured();
        TutorialActivity tutorial = start(TutorialActivity.class, intent(TutorialActivity.class));
        click(tutorial, R.id.skipButton);

        assertEquals(Login_Signup.class.getName(), next(tutorial).getComponent().getClassName());
    }

    /** The background sign-up OTP service asks for the OTP; the SMS receiver then waits for a sign-up OTP. */
    @Test
    public void backgroundServiceSendsTheSignUpOtp() {
        WalletServer server = configured();
        // The static field is reset to 0 first, so the wait below can end only when the service
        // sets it to 1.
        SmsIncomingReciver.pendingOtpType = 0;
        // handleIntent runs the IntentService's work directly on the test thread for the given
        // number under "mdn".
        Robolectric.buildIntentService(OTPservice.class, intent(OTPservice.class).putExtra("mdn", "919833300005")).handleIntent();
        StandIn.idleUntil(() -> SmsIncomingReciver.pendingOtpType == 1);

        assertEquals(1, SmsIncomingReciver.pendingOtpType);
        assertEquals("919833300005", server.state.lastSms().to);
        // The sign-up OTP SMS goes to that number and begins with four digits and a space.
        assertTrue(server.state.lastSms().text.matches("\\d{4} .*"));
    }
}
