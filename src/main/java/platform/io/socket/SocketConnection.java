/*
 * Wraps an already connected Socket; only the socket ConnectionFactory in this package can build
 * one, and each stream and the timeout come straight from that socket.
 */
package platform.io.socket;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * A TCP stream connection.
 */
public class SocketConnection {
    private final Socket socket;

    SocketConnection(Socket socket) {
        this.socket = socket;
    }

    /**
     * Sets SO_TIMEOUT in milliseconds, which limits each blocking read; 0 lets reads wait
     * indefinitely.
     */
    public void setTimeout(int timeout) throws IOException {
        socket.setSoTimeout(timeout);
    }

    public InputStream openInputStream() throws IOException {
        return new DataInputStream(socket.getInputStream());
    }

    public OutputStream openOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    public void close() throws IOException {
        socket.close();
    }
}
