package com.tornetro.oxigenwallet.testing;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.tornetro.oxigenwallet.R;
import com.tornetro.stubserver.WalletServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: the wallet stand-in on the port of the app's bootstrap config URL, and main-looper idling. */
public final class StandIn {
    private static WalletServer server;

    private StandIn() {}

    /**
     * Starts the stand-in once per JVM on the host and port of R.string.config_url and returns it.
     * When another JVM on this machine holds that port, it listens on a free one and this JVM's
     * connections to the config address are routed to it (a proxy entry), so the app still uses its
     * setting.
     */
    public static synchronized WalletServer server() {
        if (server == null) {
            Uri config = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.config_url));
            try {
                try {
                    server = new WalletServer().start(config.getPort());
                } catch (BindException busy) {
                    server = new WalletServer().start(0);
                    route(config.getHost(), config.getPort(), server.port());
                }
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server for " + config, e);
            }
            System.out.println("wallet stand-in listening on " + server.base() + " for " + config);
        }
        return server;
    }

    private static void route(String host, int port, int actual) {
        ProxySelector previous = ProxySelector.getDefault();
        Proxy toServer = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), actual));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return host.equals(uri.getHost()) && uri.getPort() == port ? List.of(toServer) : previous.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                previous.connectFailed(uri, address, e);
            }
        });
    }

    /** Idles the main looper with short sleeps until done holds or about 10 s have passed. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
