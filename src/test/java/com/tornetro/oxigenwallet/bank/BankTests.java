package com.tornetro.oxigenwallet.bank;

import android.content.Context;

import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.BankRoutes;
import com.tornetro.stubserver.State;
import com.tornetro.stubserver.WalletServer;

import org.robolectric.RuntimeEnvironment;

/** Test helper of the bank-transfer tests: the app's URLs on the stand-in, a signed-in user, saved beneficiaries. */
final class BankTests {
    private BankTests() {}

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The addresses of the config reply that the bank screens read, its KYC strip text and P2A limits, as the config loader stores them. */
    static WalletServer urls() {
        WalletServer server = StandIn.server();
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(app());
        for (String k : new String[]{"generate_otp", "limit_set", "benef_get", "benef_add", "benef_delete"}) {
            prefs.setString(k, server.base() + "/userservice/" + k + "/");
        }
        prefs.setString("LIMIT_BASE", server.base() + "/userservice/limit_base/");
        prefs.setString("getsurcharge", server.base() + "/apigateway/getsurcharge/");
        prefs.setString("P2A", server.base() + "/walletservice/p2a/");
        prefs.setString("kyc_strip_text", "Upgrade your KYC to send more. Click here");
        prefs.setString("MIN_P2A_TRANSACTION_LIMIT", "10");
        prefs.setString("MAX_P2A_TRANSACTION_LIMIT", "25000");
        prefs.setString("zuul_oxiface_baseurl", server.base() + "/oxiface/zuul_oxiface_baseurl/");
        UrlManager.getInstance(app()).clearData();
        return server;
    }

    /** A user signed in on the app, on a device with an IMEI (balance in paise); the stand-in forgets the beneficiaries of earlier tests. */
    static State.User signIn(String mdn, long balance) {
        WalletServer server = urls();
        OxigenPrefrences.getInstance(app()).setString("imei_number", "356938035643809");
        StandIn.signedIn(app(), mdn);
        State.User user = server.state.users.get(mdn);
        user.balance = balance;
        BankRoutes.of(server.state).beneficiaries.removeIf(b -> b.owner.equals(mdn));
        return user;
    }

    /** A saved account of owner, as benef_add keeps it. */
    static BankRoutes.Beneficiary account(WalletServer server, String owner, String id, String name, String accountNo, String ifsc) {
        BankRoutes.Beneficiary b = new BankRoutes.Beneficiary();
        b.id = id;
        b.owner = owner;
        b.name = name;
        b.accountNo = accountNo;
        b.ifsc = ifsc;
        b.bankName = "State Bank of India";
        BankRoutes.of(server.state).beneficiaries.add(b);
        return b;
    }
}
