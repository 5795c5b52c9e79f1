/*
 * Parses a socket URL into host, port and an optional connect timeout, then connects a plain
 * Socket and wraps it, so the result is already connected when it is returned.
 */
package platform.io.socket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Opens socket connections from URLs of the form socket://host:port;timeout=millis.
 */
public final class ConnectionFactory {
    private ConnectionFactory() {
    }

    public static SocketConnection create(Object url) throws IOException {
        String spec = String.valueOf(url);
        if (!spec.startsWith("socket://")) {
            throw new IOException("Not a socket URL: " + spec);
        }
        spec = spec.substring("socket://".length());
        int timeout = 0;
        int params = spec.indexOf(';');
        if (params >= 0) {
            for (String param : spec.substring(params + 1).split(";")) {
                if (param.startsWith("timeout=")) {
                    timeout = Integer.parseInt(param.substring("timeout=".length()));
                }
            }
            spec = spec.substring(0, params);
        }
        // The port is whatever follows the last colon, so the host part may itself contain colons.
        int colon = spec.lastIndexOf(':');
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(spec.substring(0, colon), Integer.parseInt(spec.substring(colon + 1))), timeout);
        return new SocketConnection(socket);
    }
}
