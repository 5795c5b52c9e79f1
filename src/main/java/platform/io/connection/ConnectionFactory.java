/*
 * open never looks at the scheme, so every URL becomes an HttpConnectionImpl, and the factory
 * itself has no instances.
 */
package platform.io.connection;

import app.http.HttpConnectionImpl;

/**
 * Opens content connections; HTTP(S) URLs are served by {@link HttpConnectionImpl}.
 */
public final class ConnectionFactory {
    private ConnectionFactory() {
    }

    public static ContentConnection open(String url) {
        return new HttpConnectionImpl(url);
    }
}
