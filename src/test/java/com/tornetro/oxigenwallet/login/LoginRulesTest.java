/*
 * Drives the sign-up, log-in, password-reset and change-password screens against a configured
 * WalletServer and checks that each rule or refusal stops the flow. Each test seeds the server's
 * state (users, sent OTPs, tokens), types into the screen's fields and taps its button. It then
 * checks three things: the error on a TextInputLayout or the latest toast, the server state left
 * unchanged, and whether a next screen was started. Tests that wait on the server use
 * StandIn.idleUntil until a toast appears, because the reply comes after the click returns.
 */
package com.tornetro.oxigenwallet.login;

import static com.tornetro.oxigenwallet.login.LoginSupport.click;
import static com.tornetro.oxigenwallet.login.LoginSupport.configured;
import static com.tornetro.oxigenwallet.login.LoginSupport.intent;
import static com.tornetro.oxigenwallet.login.LoginSupport.next;
import static com.tornetro.oxigenwallet.login.LoginSupport.otp;
import static com.tornetro.oxigenwallet.login.LoginSupport.start;
import static com.tornetro.oxigenwallet.login.LoginSupport.type;
import static com.tornetro.oxigenwallet.login.LoginSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.oxigenwallet.GenericWebView;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.request.CreateUserRequestModel;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.oxigenwallet.userservice.ChangePasswordActivity;
import com.tornetro.oxigenwallet.userservice.LoginActivity;
import com.tornetro.oxigenwallet.userservice.OTPActivity;
import com.tornetro.oxigenwallet.userservice.ResetPasswordActivity;
import com.tornetro.oxigenwallet.userservice.SignUpActivity;
import com.tornetro.stubserver.WalletServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The rules and error paths that sign-up, log-in and the passwords rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    /**
     * Returns the error text set on the TextInputLayout with this id, or null when no error is
     * shown, so it can be compared with assertEquals directly.
     */
    private static String error(android.app.Activity a, int wrapper) {
        CharSequence e = ((TextInputLayout) a.findViewById(wrapper)).getError();
        return e == null ? null : e.toString();
    }

    /** Under 18 no OTP is asked for: the birth date gets the code's message. */
    @Test
    public void signUpRefusesUnderEighteen() {
        WalletServer server = configured();
        // The outbox size is read before anything is typed; comparing it again at the end proves
        // that tapping sign-up sent no message, and so no OTP.
        int outbox = server.state.outbox.size();
        SignUpActivity signUp = start(SignUpActivity.class, intent(SignUpActivity.class));
        type(signUp, R.id.edt_mobile_number, "+91 9822200001");
        type(signUp, R.id.edt_name, "Ravi");
        type(signUp, R.id.lastedt_name, "Kumar");
        // This birth date puts the user under eighteen, so the age check refuses it before any
        // request is made.
        type(signUp, R.id.edt_dob, "March 05 2015");
        click(signUp, R.id.btn_signup);

        assertEquals(signUp.getString(R.string.age_valid), error(signUp, R.id.dob_wrapper));
        assertEquals(outbox, server.state.outbox.size());
    }

    /** A wrong sign-up OTP creates nobody and shows the server's message. */
    @Test
    public void signUpWithWrongOtpCreatesNobody() {
        WalletServer server = configured();
        // The user data the OTP screen carries forward; it would only be created on the server if
        // the OTP matched.
        CreateUserRequestModel.CreateUserModel newUser = new CreateUserRequestModel.CreateUserModel();
        newUser.setUsername("919822200002");
        newUser.setName("Ravi");
        newUser.setPassword("482915");
        // Has the server issue a real registration OTP for this number, so a right code exists and
        // the reference number can be passed to the OTP screen.
        String ref = server.state.sendOtp("919822200002", "REGISTRATION", 6, null);
        // The extras make the OTP screen behave as if opened from sign-up: the source screen, the
        // pending user, the OTP reference and an empty list of ID documents.
        Intent intent = intent(OTPActivity.class).putExtra("from_screen", "signup_screen").putExtra("new_user_data", newUser)
                .putExtra("user_reference_number", ref).putParcelableArrayListExtra("ID_DETAIL", new ArrayList<CreateUserRequestModel.DocumentInfoModel>());
        OTPActivity otpScreen = start(OTPActivity.class, intent);
        String right = otp(server, "919822200002");
        // Types a code that is sure to differ from the real one: "222222" if the real OTP happens
        // to be "111111", otherwise "111111".
        type(otpScreen, R.id.edtOTP, right.equals("111111") ? "222222" : "111111");
        click(otpScreen, R.id.btn_done);
        StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Invalid OTP. Please try again.", ShadowToast.getTextOfLatestToast());
        // Both checks together show the refusal had no side effect: no user was stored, and the
        // screen started nothing.
        assertFalse(server.state.users.containsKey("919822200002"));
        assertNull(shadowOf(otpScreen).getNextStartedActivity());
    }

    /** A number that already has a wallet is sent to log in instead. */
    @Test
    public void signUpOfARegisteredNumberGetsTheServerMessage() {
        WalletServer server = configured();
        // Seeds an existing full-KYC user with this number, so the server's registration check
        // finds it.
        user(server, "919822200003", "482915", "full_kyc");
        SignUpActivity signUp = start(SignUpActivity.class, intent(SignUpActivity.class));
        type(signUp, R.id.edt_mobile_number, "+91 9822200003");
        type(signUp, R.id.edt_name, "Ravi");
        type(signUp, R.id.lastedt_name, "Kumar");
        type(signUp, R.id.edt_dob, "March 05 1985");
        type(signUp, R.id.edt_password, "482915");
        // Feeds the ID picker's result back as if PAN Card had been chosen. receiveResult needs
        // the exact intent the picker was started with, which signUpPick returns.
        shadowOf(signUp).receiveResult(signUpPick(signUp), android.app.Activity.RESULT_OK, new Intent()
                .putExtra("GOVT_ID", panCard()));
        // "ABCDE1234F" fits the PAN Card rule given below: five capitals, four digits, one
        // capital, ten characters in all. The form's own checks therefore pass, and only the
        // server can refuse.
        type(signUp, R.id.edt_govt_id, "ABCDE1234F");
        click(signUp, R.id.btn_signup);
        StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("This mobile number is already registered. Please log in.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps the ID-type field, which starts the picker screen, and returns the intent that was
     * started so its result can be delivered.
     */
    private static Intent signUpPick(SignUpActivity signUp) {
        click(signUp, R.id.edt_govt_id_name);
        return shadowOf(signUp).getNextStartedActivity();
    }

    /**
     * Builds the ID type entry the picker would return, with a pattern and a fixed length of 10
     * that the typed ID must meet.
     */
    private static com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel.IdListModel panCard() {
        com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel.IdListModel id =
                new com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel.IdListModel();
        id.setName("PAN Card");
        id.setTitle("PAN Card");
        id.setRegex("[A-Z]{5}[0-9]{4}[A-Z]");
        id.setIs_numeric("0");
        id.setMin("10");
        id.setMax("10");
        return id;
    }

    /** A wrong password gives the server's message and no OTP screen. */
    @Test
    public void wrongPasswordGetsTheServerMessage() {
        WalletServer server = configured();
        user(server, "919822200004", "482915", "full_kyc");
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        type(login, R.id.edt_mobile_number, "+91 9822200004");
        type(login, R.id.edt_password, "111999");
        click(login, R.id.btn_login);
        StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Invalid mobile number or password.", ShadowToast.getTextOfLatestToast());
        // Null here means the failed login started no OTP screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A user with minimum KYC is sent to the KYC page after the login OTP, not to the dashboard. */
    @Test
    public void minimumKycLoginGoesToTheKycPage() {
        WalletServer server = configured();
        // A user whose KYC level is "min_kyc", so that the redirect after the OTP is what this
        // test checks.
        user(server, "919822200005", "482915", "min_kyc");
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        type(login, R.id.edt_mobile_number, "+91 9822200005");
        type(login, R.id.edt_password, "482915");
        click(login, R.id.btn_login);
        // next waits until the server has replied and the login screen has started the OTP screen,
        // then that intent is used to start it.
        OTPActivity otpScreen = start(OTPActivity.class, next(login));
        type(otpScreen, R.id.edtOTP, otp(server, "919822200005"));
        click(otpScreen, R.id.btn_done);
        Intent after = next(otpScreen);

        // The screen after the OTP is the web view with the KYC header, not the dashboard.
        assertEquals(GenericWebView.class.getName(), after.getComponent().getClassName());
        assertEquals(otpScreen.getString(R.string.kycwebview_head), after.getStringExtra("web_header"));
    }

    /** A password of one repeated digit or a run of digits is refused as weak before anything is sent. */
    @Test
    public void weakNewPasswordIsRefused() {
        WalletServer server = configured();
        user(server, "919822200006", "482915", "full_kyc");
        // Issues a forgot-password OTP so the reset screen has a valid reference and a right code
        // to type; the password is then the only thing wrong.
        String ref = server.state.sendOtp("919822200006", "FORGOT", 6, null);
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, intent(ResetPasswordActivity.class)
                .putExtra("mobile_no", "919822200006").putExtra("user_reference_number", ref));
        type(reset, R.id.edt_otp, otp(server, "919822200006"));
        // "123456" is an ascending run of digits, one of the weak forms the rule refuses.
        type(reset, R.id.edt_new_password, "123456");
        type(reset, R.id.edt_confirm_password, "123456");
        click(reset, R.id.btn_done);

        assertEquals("Your password is weak", error(reset, R.id.password_wrapper));
        // The stored password is still the old one, so the refusal happened on the phone before
        // any reset request was sent.
        assertEquals("482915", server.state.users.get("919822200006").password);
    }

    /** After all sessions were ended the old token is refused: the server's message, nothing changed. */
    @Test
    public void endedSessionIsRefused() {
        WalletServer server = configured();
        // Signs the user in on the phone and returns the session token the phone keeps.
        String token = StandIn.signedIn(RuntimeEnvironment.getApplication(), "919822200007");
        // Removing the token on the server only ends the session there, while the phone still
        // sends it, as after all sessions were ended elsewhere.
        server.state.tokens.remove(token);
        ChangePasswordActivity change = start(ChangePasswordActivity.class, intent(ChangePasswordActivity.class));
        type(change, R.id.edt_old_password, StandIn.PASSWORD);
        type(change, R.id.edt_new_password, "604817");
        type(change, R.id.edt_confirm_password, "604817");
        click(change, R.id.btn_done);
        StandIn.idleUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Your session has expired. Please log in again.", ShadowToast.getTextOfLatestToast());
        // The stored password is still the one the user was signed in with, so the change was
        // refused.
        assertEquals(StandIn.PASSWORD, server.state.users.get("919822200007").password);
    }
}
