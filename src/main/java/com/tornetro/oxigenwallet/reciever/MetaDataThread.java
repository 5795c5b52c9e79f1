/*
 * Downloads one attachment of a money link into the app's cache on a worker thread. On success it
 * sends what 1 with the type and path to metaDataHandler; on any failure it sends the type and
 * address to retryHandler.
 */
package com.tornetro.oxigenwallet.reciever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches one attachment of the link into the cache. */
class MetaDataThread extends Thread {
    private final RecieveMoneyConfirmation activity;
    /**
     * link is the file's address; type tells the handlers how to show it or what to fetch again.
     */
    private final String link, type;

    MetaDataThread(RecieveMoneyConfirmation activity, String link, String type) {
        this.activity = activity;
        this.link = link;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
            // The same type and URL always give the same name, e.g. "link_video_" plus the hash,
            // so a repeat fetch overwrites the file.
            File file = new File(activity.getCacheDir(), "link_" + type + "_" + link.hashCode());
            // Both streams are closed even if the copy fails.
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports no more bytes.
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
            }
            activity.metaDataHandler.obtainMessage(1, new String[]{type, file.getPath()}).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            // The original address is sent back with the type, so the retry side can start the
            // same download again.
            activity.retryHandler.obtainMessage(0, new String[]{type, link}).sendToTarget();
        }
    }
}
