/*
 * Declares what a fetched connection offers: its response code, a length, data input and output
 * streams, a mode setting and close. The HTTP connection factory returns it.
 */
package platform.io.connection;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A connection that fetches content: response code, length and the content stream.
 */
public interface ContentConnection {
    int getResponseCode() throws IOException;

    long getContentLength2();

    DataInputStream openDataInputStream() throws IOException;

    OutputStream openOutputStream() throws IOException;

    void setMode(int mode);

    void close() throws IOException;
}
