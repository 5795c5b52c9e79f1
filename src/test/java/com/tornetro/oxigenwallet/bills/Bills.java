package com.tornetro.oxigenwallet.bills;

import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.State;
import com.tornetro.stubserver.WalletServer;

import org.robolectric.RuntimeEnvironment;

/** Test helper of the bills tests: the app's URLs on the stand-in, and a signed-in user with a balance. */
final class Bills {
    private Bills() {}

    static WalletServer urls() {
        WalletServer server = StandIn.server();
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setString("VAS_CATALOG_BASEURL", server.base() + "/vascatalog/vascatalog_baseurl/");
        prefs.setString("orderservice_baseurl", server.base() + "/orderservice/orderservice_baseurl/");
        prefs.setString("userinfo", server.base() + "/apigateway/userinfo/");
        prefs.setString("getsurcharge", server.base() + "/apigateway/getsurcharge/");
        prefs.setString("gethash", server.base() + "/apigateway/gethash/");
        prefs.setString("oxigen_wallet_apply_code", server.base() + "/cashback/oxigen_wallet_apply_code");
        UrlManager.getInstance(RuntimeEnvironment.getApplication()).clearData();
        return server;
    }

    /** A user of the stand-in with balance paise, signed in on the app. */
    static State.User signIn(String mdn, long balance) {
        WalletServer server = urls();
        StandIn.signedIn(RuntimeEnvironment.getApplication(), mdn);
        State.User user = server.state.users.get(mdn);
        user.balance = balance;
        return user;
    }
}
