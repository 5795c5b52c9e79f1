/*
 * Sets up Robolectric wallet tests: signIn puts a user and its access token into the WalletServer
 * that Configured.urls returns, and writes the matching token, number, names, KYC status and
 * balance into OxigenPrefrences, so the app's stored session and the server's state describe the
 * same user. type and click drive views of a running activity, next takes the screen that activity
 * launched, and lastOtp reads the code out of the server's last SMS.
 */
package com.tornetro.oxigenwallet.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.stubserver.State;
import com.tornetro.stubserver.WalletServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Test helper of the wallet tests: a signed-in user, typing and the next screen. */
final class WalletTests {
    private WalletTests() {}

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A stand-in user (kyc given, balance in paise) signed in on the app as the log-in leaves it. */
    static State.User signIn(String mdn, String kyc, long balance) {
        WalletServer server = Configured.urls(app());
        State.User user = new State.User();
        user.mdn = mdn;
        user.firstName = "Asha";
        user.lastName = "Rao";
        user.email = "asha@example.in";
        user.dob = "05/03/1990";
        user.kyc = kyc;
        user.password = "246810";
        user.customerId = "C" + mdn;
        user.balance = balance;
        server.state.users.put(mdn, user);
        // The token map goes token -> mdn and uses the same "token-" + mdn string written as
        // access_token below, so keep the two equal; for mdn 9876543210 both are token-9876543210.
        server.state.tokens.put("token-" + mdn, mdn);
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(app());
        prefs.setString("access_token", "token-" + mdn);
        prefs.setString("MobileNo", mdn);
        prefs.setString("firstname", user.firstName);
        prefs.setString("last_name", user.lastName);
        prefs.setString("UserKycStatus", kyc);
        // The user's balance is in paise, but this preference holds whole rupees by integer
        // division, so 12345 paise is stored as "123" and the 45 paise are dropped.
        prefs.setString("total_balance", String.valueOf(balance / 100));
        prefs.setString("cashback_balance", "0");
        return user;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }

    /** The screen that the activity started last (null if none), and it leaves the queue. */
    static Intent next(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /** The OTP of the last SMS that the stand-in sent. */
    static String lastOtp(WalletServer server) {
        // Takes the first run of exactly six digits that stands alone, so "OTP 482915 for login"
        // gives 482915, while a seven-digit number never matches because \b needs a non-digit on
        // both sides.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b(\\d{6})\\b").matcher(server.state.lastSms().text);
        // Gives null when the SMS text holds no such code.
        return m.find() ? m.group(1) : null;
    }
}
