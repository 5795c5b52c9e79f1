/*
 * Downloads one attachment of an airtime request into the app's cache on a worker thread. It
 * reports to the screen's thirdHandler: what 1 with the type and the saved path, or what 0 when
 * anything fails.
 */
package com.tornetro.oxigenwallet.reciever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches one attachment of the request into the cache. */
class DownloadThread extends Thread {
    private final AskAirTimeReceiver activity;
    /**
     * urlStr is the file's address; type is the attachment kind, passed back so the handler knows
     * how to show it.
     */
    private final String urlStr, type;

    DownloadThread(AskAirTimeReceiver activity, String urlStr, String type) {
        this.activity = activity;
        this.urlStr = urlStr;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urlStr).openConnection();
            // The name depends only on the type and the URL's hash, e.g. "link_photo_" plus the
            // hash, so fetching the same URL again overwrites one file.
            File file = new File(activity.getCacheDir(), "link_" + type + "_" + urlStr.hashCode());
            // Both streams are closed even when the copy fails partway.
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports no more bytes.
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
            }
            activity.thirdHandler.obtainMessage(1, new String[]{type, file.getPath()}).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a bad URL or a failed read, reaches the handler as what 0
            // with no object.
            activity.thirdHandler.obtainMessage(0, null).sendToTarget();
        }
    }
}
