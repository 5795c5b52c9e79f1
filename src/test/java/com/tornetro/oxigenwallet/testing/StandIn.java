package com.tornetro.oxigenwallet.testing;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.tornetro.oxigenwallet.R;
import com.tornetro.stubserver.WalletServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Test helper: the wallet stand-in on the port of the app's bootstrap config URL, and main-looper idling. */
public final class StandIn {
    private static WalletServer server;

    private StandIn() {}

    /** Starts the stand-in once per JVM on the port of R.string.config_url and returns it. */
    public static synchronized WalletServer server() {
        if (server == null) {
            int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.config_url)).getPort();
            try {
                server = new WalletServer().start(port);
            } catch (java.io.IOException e) {
                throw new IllegalStateException("stand-in server on port " + port, e);
            }
        }
        return server;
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
