/*
 * Puts the app in the state its start-up reaches after GETCONFIG. urls posts a GETCONFIG request
 * to the R.string.config_url address, where StandIn.server() listens, parses the reply with Gson
 * and stores its URLs and limits through UrlManager. The signedIn overloads build on it: addresses
 * first, then a StandIn session, then the server's user, whose balance the second overload sets.
 */
package com.tornetro.oxigenwallet.testing;

import android.content.Context;

import com.google.gson.Gson;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.GetConfigResponseModel;
import com.tornetro.stubserver.State;
import com.tornetro.stubserver.WalletServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.robolectric.RuntimeEnvironment;

/** Test set-up: the app holds the stand-in's GETCONFIG addresses, as the start-up stores them. */
public final class Configured {
    private Configured() {}

    public static WalletServer urls(Context context) {
        // Started before connecting, so the config address has a listener, or a proxy route to
        // one, when the request goes out.
        WalletServer server = StandIn.server();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(context.getString(R.string.config_url)).openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            try (OutputStream out = c.getOutputStream()) {
                // The smallest request the service takes here: only its name and version.
                out.write("{\"_service\":\"GETCONFIG\",\"_version\":\"1.0\"}".getBytes(StandardCharsets.UTF_8));
            }
            String json;
            try (InputStream in = c.getInputStream()) {
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            GetConfigResponseModel config = new Gson().fromJson(json, GetConfigResponseModel.class);
            UrlManager.saveUrls(context, config.getService_response().getUrls());
            UrlManager.saveLimits(context, config.getService_response());
        } catch (IOException e) {
            // I/O failures become an unchecked exception, so tests calling this need no throws
            // clause.
            throw new IllegalStateException("GETCONFIG from the stand-in", e);
        }
        return server;
    }

    /** The app holds the stand-in's addresses and is signed in as mdn (StandIn.signedIn); returns the stand-in's user. */
    public static State.User signedIn(Context context, String mdn) {
        urls(context);
        StandIn.signedIn(context, mdn);
        // Read after StandIn.signedIn, which creates the user when absent, so a new number also
        // returns its user.
        return StandIn.server().state.users.get(mdn);
    }

    /** As signedIn, in the test's application, with balance paise in the wallet. */
    public static State.User signedIn(String mdn, long balance) {
        State.User user = signedIn(RuntimeEnvironment.getApplication(), mdn);
        // Set on the server's user object after sign-in; in paise, so 2000_00 means 2000.00 in the
        // wallet.
        user.balance = balance;
        return user;
    }
}
