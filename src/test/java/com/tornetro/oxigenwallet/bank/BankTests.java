package com.tornetro.oxigenwallet.bank;

import android.content.Context;

import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.BankRoutes;
import com.tornetro.stubserver.State;

import org.robolectric.RuntimeEnvironment;

/** Test helper of the bank-transfer tests: a signed-in user, saved beneficiaries. */
final class BankTests {
    private BankTests() {}

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A user signed in on the app (the stand-in's addresses), on a device with an IMEI (balance in paise); the stand-in forgets the beneficiaries of earlier tests. */
    static State.User signIn(String mdn, long balance) {
        OxigenPrefrences.getInstance(app()).setString("imei_number", "356938035643809");
        State.User user = Configured.signedIn(mdn, balance);
        BankRoutes.of(StandIn.server().state).beneficiaries.removeIf(b -> b.owner.equals(mdn));
        return user;
    }

    /** A saved account of owner, as benef_add keeps it. */
    static BankRoutes.Beneficiary account(String owner, String id, String name, String accountNo, String ifsc) {
        BankRoutes.Beneficiary b = new BankRoutes.Beneficiary();
        b.id = id;
        b.owner = owner;
        b.name = name;
        b.accountNo = accountNo;
        b.ifsc = ifsc;
        b.bankName = "State Bank of India";
        BankRoutes.of(StandIn.server().state).beneficiaries.add(b);
        return b;
    }

    static BankRoutes.Beneficiary mmid(String owner, String id, String name, String mobile, String mmid) {
        BankRoutes.Beneficiary b = new BankRoutes.Beneficiary();
        b.id = id;
        b.owner = owner;
        b.name = name;
        b.mobile = mobile;
        b.mmid = mmid;
        BankRoutes.of(StandIn.server().state).beneficiaries.add(b);
        return b;
    }
}
