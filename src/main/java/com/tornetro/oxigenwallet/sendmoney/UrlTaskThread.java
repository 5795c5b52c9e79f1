/*
 * Fetches the params XML at metadataUrl off the main thread with a plain GET, decodes it as UTF-8
 * and always posts a string to urlTaskHandler.
 */
package com.tornetro.oxigenwallet.sendmoney;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Reads the form fields (a params XML) of a positional upload. */
class UrlTaskThread extends Thread {
    private final UploadMetaData activity;
    private final String metadataUrl;

    UrlTaskThread(UploadMetaData activity, String metadataUrl) {
        this.activity = activity;
        this.metadataUrl = metadataUrl;
    }

    @Override
    public void run() {
        String xml = "";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(metadataUrl).openConnection();
            try (InputStream in = connection.getInputStream()) {
                xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.urlTaskHandler.obtainMessage(0, xml).sendToTarget();
    }
}
