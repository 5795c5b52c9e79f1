package com.tornetro.oxigenwallet.addmoney;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.tornetro.base.network.NetworkEngine;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.GetConfigResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.State;
import com.tornetro.stubserver.WalletServer;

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
final class AddMoney {
    private AddMoney() {}

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Asks the stand-in for GETCONFIG as the start does and keeps its addresses; the load limits of the configuration. */
    static WalletServer urls() {
        WalletServer server = StandIn.server();
        BaseRequestModel request = new BaseRequestModel();
        request.set_service("GETCONFIG");
        request.set_version("1.0");
        GetConfigResponseModel[] reply = new GetConfigResponseModel[1];
        NetworkEngine.with(app()).setUrl(app().getString(R.string.config_url)).setClassType(GetConfigResponseModel.class)
                .setRequestModel(request).setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                .setServiceType("GETCONFIG").setRequestType(98)
                .setUpdateViewListener((o, ok, type) -> reply[0] = (GetConfigResponseModel) o).build();
        StandIn.idleUntil(() -> reply[0] != null);
        UrlManager.saveUrls(app(), reply[0].getService_response().getUrls());
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(app());
        prefs.setString("MIN_LOAD_LIMIT", "10");
        prefs.setString("MAX_LOAD_LIMIT", "10000");
        return server;
    }

    /** A signed-in user of the stand-in with balance paise and an email. */
    static State.User signIn(String mdn, long balance) {
        WalletServer server = urls();
        StandIn.signedIn(app(), mdn);
        State.User user = server.state.users.get(mdn);
        user.balance = balance;
        user.email = "test.user@wallet.example";
        OxigenPrefrences.getInstance(app()).setString("email", user.email);
        return user;
    }

    /** Idles the main looper, letting its clock run on, until done holds (about 10 s at most). */
    static void runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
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
