/*
 * Holds the one wallet server of the test JVM and the helpers tests use around it. server() starts
 * it lazily on the config URL's port, or on a free port behind a proxy route, and also routes the
 * PayuHost host to a second listener; the other helpers reach the shared State through it.
 * signedIn, moneyRequest and order write test data into that State, and signedIn also into the
 * app's preferences. idleUntil and awaitRequests pump the main looper so replies delivered there
 * are handled before a test checks or ends.
 */
package com.tornetro.oxigenwallet.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.android.volley.Request;
import com.squareup.picasso.Picasso;
import com.tornetro.base.network.VolleyManager;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.request.DeviceInfoModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.persistence.PrefrenceConstants;
import com.tornetro.stubserver.P2pRoutes;
import com.tornetro.stubserver.PayuHost;
import com.tornetro.stubserver.State;
import com.tornetro.stubserver.WalletServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** Test helper: the wallet stand-in on the port of the app's bootstrap config URL, main-looper idling, a view's text. */
public final class StandIn {
    /**
     * Set once by server() and never cleared, so data written to its state lasts across tests for
     * the whole JVM.
     */
    private static WalletServer server;

    private StandIn() {}

    /**
     * Starts the stand-in once per JVM on the host and port of R.string.config_url and returns it.
     * When another JVM on this machine holds that port, it listens on a free one and this JVM's
     * connections to the config address are routed to it (a proxy entry), so the app still uses its
     * setting.
     */
    public static synchronized WalletServer server() {
        // synchronized with this null check starts the server at most once, even when several
        // threads ask.
        if (server == null) {
            Uri config = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.config_url));
            try {
                try {
                    // First choice is the exact port of config_url, so the app's own address
                    // reaches it without routing.
                    server = new WalletServer().start(config.getPort());
                } catch (BindException busy) {
                    // Port 0 lets the system pick a free port, which server.port() then reports.
                    server = new WalletServer().start(0);
                    // Only this JVM's default ProxySelector changes, so other processes on the
                    // machine are unaffected.
                    route(config.getHost(), config.getPort(), server.port());
                }
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server for " + config, e);
            }
            System.out.println("wallet stand-in listening on " + server.base() + " for " + config);
            // the device's proxy setting for the PayU SDK's host (the JVM trusts its certificate: pom, run-app.sh)
            route(PayuHost.HOST, -1, PayuHost.start(server).port());
        }
        return server;
    }

    private static void route(String host, int port, int actual) {
        // Each call wraps whatever selector is current, so routes stack: the config route set
        // first still applies behind the PayuHost one.
        ProxySelector previous = ProxySelector.getDefault();
        Proxy toServer = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), actual));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Host and port must both match; a URI that writes out port 443 does not match a
                // route made with -1. Anything else is passed to the wrapped selector.
                return host.equals(uri.getHost()) && uri.getPort() == port ? List.of(toServer) : previous.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                // Failures go on to the wrapped selector so it can still react to them.
                previous.connectFailed(uri, address, e);
            }
        });
    }

    /** Idles the main looper with short sleeps until done holds or about 10 s have passed. */
    public static void idleUntil(BooleanSupplier done) {
        // About 10 s, the same limit as awaitRequests.
        long end = System.currentTimeMillis() + 10_000;
        do {
            // Idles before the check, so a condition made true by already queued tasks is seen
            // without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and stops waiting.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        // On time-out it returns without failing; the caller's assertion that follows reports the
        // state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the app waits for no reply: no request in its Volley queue (a reply
     * is delivered on the main looper), no background task (AsyncTask) at work, no image load
     * (Picasso) and no thread in an HTTP call. Fails naming what is still in flight after about 10 s.
     * Runs after each test (TestApplication), so that no reply lands in the next one.
     */
    public static void awaitRequests() {
        long end = System.currentTimeMillis() + 10_000;
        List<String> busy;
        // busy keeps the last result, so a time-out names what was still in flight at that moment.
        while (!(busy = inFlight()).isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!busy.isEmpty()) throw new AssertionError("the test ended with requests in flight: " + busy);
    }

    private static List<String> inFlight() {
        List<String> busy = new ArrayList<>();
        // Private fields are read by reflection; when no VolleyManager has been made yet there is
        // no queue to check.
        VolleyManager volley = ReflectionHelpers.getStaticField(VolleyManager.class, "instance");
        if (volley != null) {
            Set<Request<?>> current = ReflectionHelpers.getField(volley.getRequestQueue(), "mCurrentRequests");
            // Read under the set's own lock, since network threads change it while this loop walks
            // it.
            synchronized (current) {
                for (Request<?> r : current) busy.add(r.getUrl());
            }
        }
        // The serial executor keeps its running task in mActive; the pool's active count covers
        // tasks run on the pool directly.
        if (ReflectionHelpers.getField(AsyncTask.SERIAL_EXECUTOR, "mActive") != null
                || ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) busy.add("a background task (AsyncTask)");
        Picasso picasso = ReflectionHelpers.getStaticField(Picasso.class, "singleton");
        // A non-empty hunter map in Picasso's dispatcher means an image is still being fetched.
        if (picasso != null && !((Map<?, ?>) ReflectionHelpers.getField(ReflectionHelpers.getField(picasso, "dispatcher"), "hunterMap")).isEmpty())
            busy.add("an image load (Picasso)");
        // A thread with the JDK's HTTP client on its stack is inside a request, for example a
        // Browser or Configured call; the current thread is skipped, and break reports each thread
        // once.
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
            for (StackTraceElement frame : t.getValue())
                if (frame.getClassName().startsWith("sun.net.www.protocol.http.HttpURLConnection") && t.getKey() != Thread.currentThread()) {
                    busy.add("thread " + t.getKey().getName() + " in an HTTP call");
                    break;
                }
        return busy;
    }

    /** The text that the TextView id on the screen shows. */
    public static String text(Activity a, int id) {
        // Throws ClassCastException when the view is not a TextView, and NullPointerException when
        // id is not on the screen.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The password of the users that signedIn registers. */
    public static final String PASSWORD = "482915";

    /**
     * Starts a test signed in as mdn (91XXXXXXXXXX): the user is registered on the stand-in (password
     * PASSWORD, full KYC, first name "Test", last name "User", balance 0) with a session, and the
     * app holds the session as the log-in stores it: token, expiry and number as OTPActivity
     * writes them, the profile as CommonFunctionsUtil.setUserInfo does, and the legacy screens'
     * MobileNo and logoutFlag. Returns the access token.
     */
    public static String signedIn(Context context, String mdn) {
        State state = server().state;
        // An existing user is reused unchanged, so a balance or details set earlier in the JVM
        // remain; only new users get the defaults below.
        State.User user = state.users.get(mdn);
        if (user == null) {
            user = new State.User();
            user.mdn = mdn;
            user.firstName = "Test";
            user.lastName = "User";
            user.password = PASSWORD;
            user.kyc = "full_kyc";
            user.customerId = "C" + mdn;
            state.users.put(mdn, user);
        }
        // A fresh token on each call, so signing in twice as one number leaves both tokens mapped
        // to it.
        String token = UUID.randomUUID().toString();
        state.tokens.put(token, mdn);
        State.Session session = new State.Session(mdn, "Android", Build.MODEL, "2026-01-01T10:00:00.000+05:30");
        DeviceInfoModel device = ApiRequestUtil.getDeviceInfo(context);
        // The session's device is the app's device id and IMEI joined by a slash, as getDeviceInfo
        // reports them for this context.
        session.device = device.getDevice_id() + "/" + device.getImei();
        state.sessions.put(token, session);
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(context);
        prefs.setString("MobileNo", mdn);
        prefs.setString("access_token", token);
        // One hour ahead, in epoch milliseconds stored as text: now plus 3,600,000.
        prefs.setString("expiry", "" + (System.currentTimeMillis() + 3600 * 1000L));
        // A random UUID with its hyphens removed, leaving 32 hex characters.
        prefs.setString("oxiface_token", UUID.randomUUID().toString().replace("-", ""));
        prefs.setString(PrefrenceConstants.NAME, user.firstName);
        prefs.setString(PrefrenceConstants.LAST_NAME, user.lastName);
        prefs.setString(PrefrenceConstants.USER_KYC_STATUS, user.kyc);
        prefs.setString(PrefrenceConstants.USER_CUSTOMER_ID, user.customerId);
        // The legacy screens read the default shared preferences; commit writes at once, so a
        // screen built next sees these values.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("MobileNo", mdn).putBoolean("logoutFlag", true).commit();
        return token;
    }

    /** A money request of amount paise that requester sends payer, held by the stand-in; returns it. */
    public static P2pRoutes.MoneyRequest moneyRequest(String requester, String payer, long amount, String message) {
        P2pRoutes.MoneyRequest request = new P2pRoutes.MoneyRequest();
        // nanoTime gives each request made in one run a different code.
        request.code = "MR" + System.nanoTime();
        request.requester = requester;
        request.payer = payer;
        request.amount = amount;
        request.message = message;
        P2pRoutes.Data data = P2pRoutes.of(server().state);
        // Added under the list's own lock, since the server's request threads may use it at the
        // same time.
        synchronized (data.requests) {
            data.requests.add(request);
        }
        return request;
    }

    /** A paid order (status "0") of amount paise that the stand-in keeps; returns it. */
    public static State.Order order(String id, String mdn, String type, long amount, String date) {
        State.Order order = new State.Order();
        order.id = id;
        order.mdn = mdn;
        order.type = type;
        order.status = "0";
        order.amount = amount;
        order.date = date;
        // Kept by id, so a later order with the same id replaces this one.
        server().state.orders.put(id, order);
        return order;
    }
}
