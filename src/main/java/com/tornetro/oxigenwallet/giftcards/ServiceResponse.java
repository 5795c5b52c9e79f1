/*
 * Parses the status object of a legacy reply. Besides returning the code, success flag and time,
 * it writes the time and operator into static ServerConfig fields, so every successful parse
 * changes shared state.
 */
package com.tornetro.oxigenwallet.giftcards;

import com.tornetro.oxigenwallet.core.ServerConfig;

import org.json.JSONObject;

/** The status part of a legacy service reply: its status code (0 is success), and the server time, kept in ServerConfig. */
public class ServiceResponse {
    public boolean isSuccess;
    public String statusCode;
    public String timestamp;

    /** null when the reply is not JSON. */
    public static ServiceResponse parse(String response) {
        try {
            // getJSONObject throws when status is absent, so that case also returns null.
            JSONObject status = new JSONObject(response).getJSONObject("status");
            ServiceResponse r = new ServiceResponse();
            r.statusCode = status.optString("code");
            r.isSuccess = "0".equals(r.statusCode);
            r.timestamp = status.optString("timestamp");
            ServerConfig.timestamp = r.timestamp;
            // An absent operator sets sourceOperator to null, overwriting any earlier value.
            ServerConfig.sourceOperator = status.optString("operator", null);
            return r;
        } catch (Exception e) {
            return null;
        }
    }
}
