/*
 * Sends the given JSON body once on a background thread and yields the HTTP status code, or -1 on
 * any failure.
 */
package com.tornetro.oxigenwallet.dortarix;

import android.os.AsyncTask;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.core.ServerConfig;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Posts a secure-browser event payload ({"data":[...]}) to the legacy backend's Dortarix address. */
public class DortarixPostTask extends AsyncTask<Void, Void, Integer> {
    private final String body;

    public DortarixPostTask(String body) {
        this.body = body;
    }

    /**
     * Starts the task with no parameters; like any AsyncTask, it may be executed only once.
     */
    public void execute() {
        super.execute();
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        try {
            ServerConfig config = new ServerConfig();
            // Server settings are loaded again on each post, from the application context.
            config.load(ApplicationClass.getInstance());
            // The leading slash makes the path absolute, so it replaces any path in the base
            // address and keeps that address's scheme, host and port.
            HttpURLConnection connection = (HttpURLConnection) new URL(new URL(config.baseUrl), "/legacy/dortarix").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Reading the status code completes the exchange, and any status, an error one too, is
            // returned as it is.
            return connection.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
