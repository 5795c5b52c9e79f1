/*
 * Fetches a whole response body into memory with HttpURLConnection, reading 8 KB at a time until
 * the stream ends.
 */
package in.dortarix.godel.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The secure browser's downloads. */
public class RestClient {

    /** The body of the address; an unreachable address is a RuntimeException. */
    public static byte[] downloadBytes(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return out.toByteArray();
            } finally {
                // Runs after the stream is closed, whether or not reading succeeded.
                connection.disconnect();
            }
        } catch (IOException e) {
            // Several failures arrive here: a malformed address, a failed connection, or an error
            // status, since getInputStream throws for 4xx and 5xx. All of them leave as
            // IllegalStateException with the address in the message.
            throw new IllegalStateException("download of " + url, e);
        }
    }
}
