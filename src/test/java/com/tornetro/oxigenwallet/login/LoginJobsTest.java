package com.tornetro.oxigenwallet.login;

import static com.tornetro.oxigenwallet.login.LoginSupport.click;
import static com.tornetro.oxigenwallet.login.LoginSupport.configured;
import static com.tornetro.oxigenwallet.login.LoginSupport.intent;
import static com.tornetro.oxigenwallet.login.LoginSupport.next;
import static com.tornetro.oxigenwallet.login.LoginSupport.otp;
import static com.tornetro.oxigenwallet.login.LoginSupport.tile;
import static com.tornetro.oxigenwallet.login.LoginSupport.start;
import static com.tornetro.oxigenwallet.login.LoginSupport.type;
import static com.tornetro.oxigenwallet.login.LoginSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.dashboard.DeviceActivity;
import com.tornetro.oxigenwallet.launcher.SmsDelivery;
import com.tornetro.oxigenwallet.sendmoneymobile.activities.SendMoneyToMobileDashboard;
import com.tornetro.oxigenwallet.network.model.request.CreateUserRequestModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.oxigenwallet.userservice.ChangePasswordActivity;
import com.tornetro.oxigenwallet.userservice.LoginActivity;
import com.tornetro.oxigenwallet.userservice.LoginSignupActivity;
import com.tornetro.oxigenwallet.userservice.OTPActivity;
import com.tornetro.oxigenwallet.userservice.ResetPasswordActivity;
import com.tornetro.oxigenwallet.userservice.SelectGovtIdActivity;
import com.tornetro.oxigenwallet.userservice.SignUpActivity;
import com.tornetro.oxigenwallet.userservice.SignUpAdditionalActivity;
import com.tornetro.stubserver.State;
import com.tornetro.stubserver.WalletServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of sign-up, log-in, passwords and sessions, through the app's screens and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static OxigenPrefrences prefs() {
        return OxigenPrefrences.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Log-in up to the OTP screen: mobile and password on LoginActivity. */
    private static Intent loginToOtp(String tenDigits, String password) {
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        type(login, R.id.edt_mobile_number, "+91 " + tenDigits);
        type(login, R.id.edt_password, password);
        click(login, R.id.btn_login);
        return next(login);
    }

    /** A log-in with mobile and password that the stand-in refuses: the message shown. */
    private static String refusedLogin(String tenDigits, String password) {
        int shown = ShadowToast.shownToastCount();
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        type(login, R.id.edt_mobile_number, "+91 " + tenDigits);
        type(login, R.id.edt_password, password);
        click(login, R.id.btn_login);
        StandIn.idleUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Sign-up with mobile, name, birth date, password and a government ID, then the SMS OTP. */
    @Test
    public void signUpCreatesTheUserAndStoresItsToken() {
        WalletServer server = configured();
        SignUpActivity signUp = start(SignUpActivity.class, intent(SignUpActivity.class));
        type(signUp, R.id.edt_mobile_number, "+91 9811100001");
        type(signUp, R.id.edt_name, "Meera");
        type(signUp, R.id.lastedt_name, "Iyer");
        click(signUp, R.id.edt_dob);
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dob.getDatePicker().updateDate(1990, 4, 17);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(signUp, R.id.edt_password, "482915");
        click(signUp, R.id.edt_govt_id_name);
        Intent pick = shadowOf(signUp).getNextStartedActivity();
        SelectGovtIdActivity picker = start(SelectGovtIdActivity.class, pick);
        RecyclerView ids = picker.findViewById(R.id.govt_id_list);
        StandIn.idleUntil(() -> ids.getAdapter().getItemCount() > 0);
        ids.measure(0, 0);
        ids.layout(0, 0, 480, 2000);
        ids.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(signUp).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        type(signUp, R.id.edt_govt_id, "ABCDE1234F");
        click(signUp, R.id.btn_signup);
        Intent toOtp = next(signUp);
        assertEquals(OTPActivity.class.getName(), toOtp.getComponent().getClassName());

        OTPActivity otpScreen = start(OTPActivity.class, toOtp);
        type(otpScreen, R.id.edtOTP, otp(server, "919811100001"));
        click(otpScreen, R.id.btn_done);
        Intent after = next(otpScreen);

        assertEquals(SignUpAdditionalActivity.class.getName(), after.getComponent().getClassName());
        State.User user = server.state.users.get("919811100001");
        assertEquals("Meera", user.firstName);
        assertEquals("17/05/1990", user.dob);
        assertEquals("ABCDE1234F", user.idNumber);
        assertEquals("919811100001", server.state.signedIn(prefs().getString("access_token")));
    }

    /** The profile after sign-up (e-mail, PIN code) is kept by the stand-in; the dashboard opens. */
    @Test
    public void completingTheProfileSavesItAndOpensTheDashboard() {
        WalletServer server = configured();
        StandIn.signedIn(RuntimeEnvironment.getApplication(), "919811100002");
        Intent intent = intent(SignUpAdditionalActivity.class).putExtra("info_for_payback", new CreateUserRequestModel.CreateUserModel());
        SignUpAdditionalActivity details = start(SignUpAdditionalActivity.class, intent);
        type(details, R.id.edtEmail, "meera@mail.example");
        type(details, R.id.edtAddress, "560001");
        click(details, R.id.txvStart);
        Intent after = next(details);

        assertEquals(DashboardActivity.class.getName(), after.getComponent().getClassName());
        assertEquals("meera@mail.example", server.state.users.get("919811100002").email);
    }

    /** Log-in with mobile and password, then the OTP: the token is stored and the dashboard opens. */
    @Test
    public void loginWithPasswordAndOtpOpensTheDashboard() {
        WalletServer server = configured();
        user(server, "919811100003", "482915", "full_kyc");
        OTPActivity otpScreen = start(OTPActivity.class, loginToOtp("9811100003", "482915"));
        type(otpScreen, R.id.edtOTP, otp(server, "919811100003"));
        click(otpScreen, R.id.btn_done);
        Intent after = next(otpScreen);

        assertEquals(DashboardActivity.class.getName(), after.getComponent().getClassName());
        assertEquals("919811100003", server.state.signedIn(prefs().getString("access_token")));
        assertEquals("919811100003", prefs().getString("MobileNo"));
        assertEquals("Asha", prefs().getString("firstname"));
    }

    /** A forgotten password is reset with an OTP; the new one logs in, the old one no longer does. */
    @Test
    public void resetPasswordWithOtp() {
        WalletServer server = configured();
        user(server, "919811100004", "482915", "full_kyc");
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        type(login, R.id.edt_mobile_number, "+91 9811100004");
        click(login, R.id.txvForgotPassword);
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, next(login));
        type(reset, R.id.edt_otp, otp(server, "919811100004"));
        type(reset, R.id.edt_new_password, "739164");
        type(reset, R.id.edt_confirm_password, "739164");
        click(reset, R.id.btn_done);
        Intent after = next(reset);

        assertEquals(LoginActivity.class.getName(), after.getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.password_reset_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Invalid mobile number or password.", refusedLogin("9811100004", "482915"));
        assertEquals(OTPActivity.class.getName(), loginToOtp("9811100004", "739164").getComponent().getClassName());
    }

    /** The signed-in user changes the password (drawer "Change Password"). */
    @Test
    public void changePasswordWhenSignedIn() {
        WalletServer server = configured();
        StandIn.signedIn(RuntimeEnvironment.getApplication(), "919811100005");
        ChangePasswordActivity change = start(ChangePasswordActivity.class, intent(ChangePasswordActivity.class));
        type(change, R.id.edt_old_password, StandIn.PASSWORD);
        type(change, R.id.edt_new_password, "604817");
        type(change, R.id.edt_confirm_password, "604817");
        click(change, R.id.btn_done);
        StandIn.idleUntil(change::isFinishing);

        assertTrue(change.isFinishing());
        assertEquals("604817", server.state.users.get("919811100005").password);
        assertEquals("Invalid mobile number or password.", refusedLogin("9811100005", StandIn.PASSWORD));
    }

    /** "Sign out" in the dashboard's drawer, confirmed: the token is gone here and on the stand-in, the login screen shows. */
    @Test
    public void signOutFromTheDrawer() {
        WalletServer server = configured();
        String token = StandIn.signedIn(RuntimeEnvironment.getApplication(), "919811100006");
        DashboardActivity home = start(DashboardActivity.class, intent(DashboardActivity.class));
        click(home, R.id.txvSignout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
        Intent after = next(home);
        StandIn.idleUntil(() -> !server.state.tokens.containsKey(token));

        assertEquals(LoginActivity.class.getName(), after.getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals("", prefs().getString("access_token"));
        assertFalse(server.state.tokens.containsKey(token));
    }

    /** The active sessions come from the stand-in; logging out of all devices refuses the old token. */
    @Test
    public void activeSessionsAndLogoutFromAllDevices() {
        WalletServer server = configured();
        String first = StandIn.signedIn(RuntimeEnvironment.getApplication(), "919811100007");
        String current = StandIn.signedIn(RuntimeEnvironment.getApplication(), "919811100007");
        DeviceActivity devices = start(DeviceActivity.class, intent(DeviceActivity.class));
        RecyclerView list = devices.findViewById(R.id.recycler_view_device_list);
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());

        click(devices, R.id.logout_session);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
        Intent after = next(devices);

        assertEquals(LoginActivity.class.getName(), after.getComponent().getClassName());
        assertFalse(server.state.tokens.containsKey(first));
        assertFalse(server.state.tokens.containsKey(current));
        assertEquals("", prefs().getString("access_token"));
    }

    /** Skip on the welcome screen opens the dashboard as a guest. */
    @Test
    public void skipOpensTheDashboardAsGuest() {
        configured();
        LoginSignupActivity welcome = start(LoginSignupActivity.class, intent(LoginSignupActivity.class));
        click(welcome, R.id.txvSkip);
        Intent after = next(welcome);

        assertEquals(DashboardActivity.class.getName(), after.getComponent().getClassName());
        assertEquals("SET", prefs().getString("tutorial_seen"));
        assertEquals("", prefs().getString("access_token"));

        // the guest taps "Send Money": that screen asks for the log-in first
        DashboardActivity home = start(DashboardActivity.class, after);
        RecyclerView sections = home.findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 4);
        tile(home, "Send Money").performClick();
        Intent send = next(home);
        assertTrue(send.getBooleanExtra("login_required", false));
        assertEquals(LoginActivity.class.getName(), next(start(SendMoneyToMobileDashboard.class, send)).getComponent().getClassName());
    }

    /** The OTP SMS, delivered as the device does, fills the waiting OTP screen, which goes on by itself. */
    @Test
    public void otpSmsFillsTheOtpScreen() {
        WalletServer server = configured();
        user(server, "919811100009", "482915", "full_kyc");
        OTPActivity otpScreen = start(OTPActivity.class, loginToOtp("9811100009", "482915"));
        RuntimeEnvironment.getApplication().sendBroadcast(SmsDelivery.intent(SmsDelivery.SENDER, server.state.lastSms().text));
        Intent after = next(otpScreen);

        assertEquals(otp(server, "919811100009"), ((TextView) otpScreen.findViewById(R.id.edtOTP)).getText().toString());
        assertEquals(DashboardActivity.class.getName(), after.getComponent().getClassName());
        assertNotNull(server.state.signedIn(prefs().getString("access_token")));
    }
}
