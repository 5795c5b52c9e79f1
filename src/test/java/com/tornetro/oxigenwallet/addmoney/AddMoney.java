package com.tornetro.oxigenwallet.addmoney;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.network.model.request.UserWalletModel;
import com.tornetro.oxigenwallet.network.model.request.WalletInfoRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.WalletInfoResponseModel;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.State;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test helper of the add-money tests: the start's addresses and limits, a signed-in user, the browser's part of a payment page. */
public final class AddMoney {
    private AddMoney() {}

    /**
     * Every helper and test uses this one application, so preferences written here are the ones
     * the screens under test read.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A signed-in user of the stand-in with balance paise and an email. */
    public static State.User signIn(String mdn, long balance) {
        State.User user = Configured.signedIn(mdn, balance);
        user.email = "test.user@wallet.example";
        OxigenPrefrences.getInstance(app()).setString("email", user.email);
        return user;
    }

    /** Asks userinfo for the signed-in user's wallet as the dashboard does, keeps its load limits and returns the wallets. */
    public static WalletInfoResponseModel.Wallets walletInfo() {
        UserWalletModel user = new UserWalletModel();
        user.setMdn(OxigenPrefrences.getInstance(app()).getString("MobileNo"));
        user.setWallet("GNOXG");
        WalletInfoRequestModel info = new WalletInfoRequestModel();
        info.setUser(user);
        com.tornetro.oxigenwallet.network.model.request.BaseRequestModel request = new com.tornetro.oxigenwallet.network.model.request.BaseRequestModel();
        request.setRequest(info);
        // A one-element array lets the listener lambda hand the reply out. It stays null until the
        // listener runs, and idleUntil below waits for that.
        WalletInfoResponseModel[] reply = new WalletInfoResponseModel[1];
        NetworkEngine.with(app()).setUrl(UrlManager.getInstance(app()).getUserinfo()).setClassType(WalletInfoResponseModel.class)
                .setRequestModel(request).setHttpMethodType(1).setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS).setServiceType("WALLET_INFO").setRequestType(17)
                .setUpdateViewListener((o, ok, type) -> reply[0] = (WalletInfoResponseModel) o).build();
        StandIn.idleUntil(() -> reply[0] != null);
        // The load limits are stored before returning, so a screen built afterwards can find them
        // already in place.
        CommonFunctionsUtil.updateWalletLoadLimit(app(), reply[0].getResponse().getWallets());
        return reply[0].getResponse().getWallets();
    }

    /** Idles the main looper, letting its clock run on, until done holds (about 15 s at most). */
    public static void runUntil(BooleanSupplier done) {
        // The deadline is wall-clock. Each pass moves the looper's clock on by 100 ms and sleeps
        // 20 ms for background threads, so 15 s allows at most about 750 passes. Timing out is
        // silent, and the caller's assertion reports it.
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait stops early.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * What the browser does with a payment page's form: posts it to the gateway and follows the
     * page's redirect; returns the address it goes on to.
     */
    static String gateway(String form) throws Exception {
        HttpRequest post = HttpRequest.newBuilder(URI.create(StandIn.server().base() + "/gateway/_payment"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build();
        String page = HttpClient.newHttpClient().send(post, HttpResponse.BodyHandlers.ofString()).body();
        Matcher m = Pattern.compile("url=([^\"]+)\"").matcher(page);
        return m.find() ? m.group(1) : null;
    }
}
