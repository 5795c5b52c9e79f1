/*
 * Stand-in for the PayU SDK's merchant web-service host (info.payu.in, an HTTPS address built into
 * the SDK): a loopback HTTP proxy that takes the SDK's CONNECT, ends the TLS there with the
 * certificate of data/payu-host.p12 (made for this stand-in, for info.payu.in; the host that runs
 * the app is set to use this proxy for that address and to trust the certificate) and hands the
 * request on to the wallet stand-in, where CheckoutRoutes answers it.
 */
package com.tornetro.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class PayuHost {
    public static final String HOST = "info.payu.in", PASSWORD = "standin";
    public static final String STORE = System.getProperty("stubs.payu", "stubs/server/data/payu-host.p12");
    private final ServerSocket socket;
    private final SSLContext tls;

    private PayuHost(WalletServer server) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(STORE)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    daemon(() -> tunnel(client, server.port()));
                } catch (IOException e) {
                    return;
                }
            }
        }, "payu-host");
        accept.setDaemon(true);
        accept.start();
    }

    public static PayuHost start(WalletServer server) {
        try {
            return new PayuHost(server);
        } catch (Exception e) {
            throw new IllegalStateException("PayU host stand-in", e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** CONNECT host:443, then TLS as the host, then the plain request to the wallet stand-in and its answer back. */
    private void tunnel(Socket client, int walletPort) {
        try (client) {
            String head = head(client.getInputStream());
            if (!head.startsWith("CONNECT " + HOST + ":")) {
                client.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            client.getOutputStream().flush();
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, HOST, client.getPort(), true);
            secure.setUseClientMode(false);
            try (secure; Socket wallet = new Socket(InetAddress.getLoopbackAddress(), walletPort)) {
                daemon(() -> copy(wallet, secure));
                copy(secure, wallet);
            }
        } catch (IOException e) {
            // the SDK or the stand-in closed the connection
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException | UnsupportedOperationException e) {
            // one side closed
        }
    }

    /** The proxy request's head, up to the blank line. */
    private static String head(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0; ) {
            b.write(c);
            if (b.size() >= 4 && b.toString(StandardCharsets.US_ASCII).endsWith("\r\n\r\n")) break;
        }
        return b.toString(StandardCharsets.US_ASCII);
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "payu-host-tunnel");
        t.setDaemon(true);
        t.start();
    }
}
