/*
 * Downloads the document at the reply's params_url as UTF-8 text on a worker thread and always
 * posts a message to urlHandler.
 */
package com.tornetro.oxigenwallet.airtime;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Reads the positional form fields (a params XML) of the upload. */
class UrlTask extends Thread {
    private final AskUploadMetaData activity;

    UrlTask(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String xml = "";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(activity.payloadObject.optString("params_url")).openConnection();
            try (InputStream in = connection.getInputStream()) {
                xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.urlHandler.obtainMessage(0, xml).sendToTarget();
    }
}
