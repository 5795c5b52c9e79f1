/*
 * Wraps another SSLSocketFactory and delegates all socket creation to it. Each socket it returns
 * passes through enableTLSOnSocket, which limits an SSLSocket to TLSv1.1 and TLSv1.2 when it
 * supports either one. The cipher-suite queries pass straight through to the wrapped factory. The
 * constructor only stores the wrapped factory, which every method then uses.
 */
package com.tornetro.oxigenwallet.sslutils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TLSSocketFactory extends SSLSocketFactory {

    private SSLSocketFactory internalSSLSocketFactory;

    public TLSSocketFactory(SSLSocketFactory mainSslSocketFactory) throws KeyManagementException, NoSuchAlgorithmException {
        this.internalSSLSocketFactory = mainSslSocketFactory;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return internalSSLSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return internalSSLSocketFactory.getSupportedCipherSuites();
    }


    @Override
    public Socket createSocket(final Socket s, final String host, final int port, final boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose is handed through unchanged, so
        // closing the result may close s.
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(final String host, final int port) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final String host, final int port, final InetAddress localHost, final int localPort) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(final InetAddress host, final int port) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final InetAddress address, final int port, final InetAddress localAddress, final int localPort) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(address, port, localAddress, localPort));
    }

    private static Socket enableTLSOnSocket(final Socket socket) {
        // Null results and plain non-SSL sockets are returned exactly as the wrapped factory
        // produced them.
        if (socket != null && (socket instanceof SSLSocket)) {
            SSLSocket mainSslSocket = (SSLSocket) socket;
            if (isTLSServerEnabled(mainSslSocket)) {
                // Replaces the enabled list outright, so any other protocol, such as TLSv1 or
                // TLSv1.3, is turned off on this socket even when supported.
                mainSslSocket.setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
            }
        }
        return socket;
    }

    /**
     * Returns true at the first supported protocol that exactly equals TLSv1.1 or TLSv1.2; the
     * comparison is case-sensitive, and an empty list gives false.
     */
    private static boolean isTLSServerEnabled(SSLSocket sslSocket) {
        System.out.println("__prova__ :: " + sslSocket.getSupportedProtocols().toString());
        // check if TLS 1.1 or 1.2 available
        for (String protocol : sslSocket.getSupportedProtocols()) {
            if (protocol.equals("TLSv1.1") || protocol.equals("TLSv1.2")) {
                return true;
            }
        }
        return false;
    }
}
