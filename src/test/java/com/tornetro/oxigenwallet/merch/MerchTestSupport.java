package com.tornetro.oxigenwallet.merch;

import android.content.Context;

import com.google.gson.Gson;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.GetConfigResponseModel;
import com.tornetro.oxigenwallet.testing.StandIn;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Test set-up: the app holds the stand-in's GETCONFIG addresses and rules, as the start-up stores them. */
final class MerchTestSupport {
    private MerchTestSupport() {}

    static void configured(Context context) throws Exception {
        StandIn.server();
        HttpURLConnection c = (HttpURLConnection) new URL(context.getString(R.string.config_url)).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"_service\":\"GETCONFIG\",\"_version\":\"1.0\"}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            GetConfigResponseModel.ServiceResponse config = new Gson().fromJson(json, GetConfigResponseModel.class).getService_response();
            UrlManager.saveUrls(context, config.getUrls());
            UrlManager.saveLimits(context, config);
        }
    }
}
