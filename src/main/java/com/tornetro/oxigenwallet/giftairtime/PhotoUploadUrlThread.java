/*
 * Fetches the photo metadata address on a worker thread and passes the response body, tagged
 * photo, to the upload-address handler on the main looper.
 */
package com.tornetro.oxigenwallet.giftairtime;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Reads the positional form fields (a params XML) of the photo upload. */
class PhotoUploadUrlThread extends Thread {
    private final GiftUploadMetaData activity;

    PhotoUploadUrlThread(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stays empty when the fetch throws, so the handler still gets a message.
        String xml = "";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(activity.photoMetadataUrl).openConnection();
            try (InputStream in = connection.getInputStream()) {
                xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The type tag in the first slot lets the same handler tell this fetch apart from the
        // audio one.
        activity.uploadUrlHandler.obtainMessage(0, new String[]{"photo", xml}).sendToTarget();
    }
}
