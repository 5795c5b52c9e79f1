/*
 * Reads the replies of the signed "_service" requests that the link screens send. parse pulls out
 * service_response, ok and message read its response_info, and walletBalance sends a USER_INFO
 * request and waits for the answer. parse never throws and never returns null, so ok and message
 * can be called on any reply; a reply without response_info counts as not ok and gets the generic
 * message.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/** The legacy "_service" replies of the link screens: service_response, its host code and message. */
public final class LinkReply {
    private LinkReply() {
    }

    /** The service_response of a reply; a reply that is no JSON gives an empty one. */
    public static JSONObject parse(String response) {
        try {
            // A reply that is valid JSON but has no service_response object also gives an empty
            // object, which ok then reports as failed.
            JSONObject sr = new JSONObject(response).optJSONObject("service_response");
            return sr == null ? new JSONObject() : sr;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** True when the reply's host code is "0". */
    public static boolean ok(JSONObject serviceResponse) {
        JSONObject info = serviceResponse.optJSONObject("response_info");
        // optString turns a number into its text, so a numeric 0 host code passes as well as the
        // string "0".
        return info != null && "0".equals(info.optString("host_code"));
    }

    /** The server's message of a reply. */
    public static String message(JSONObject serviceResponse) {
        JSONObject info = serviceResponse.optJSONObject("response_info");
        // A response_info that has no host_description falls back to the same generic text.
        return info == null ? "Please try again" : info.optString("host_description", "Please try again");
    }

    /** The wallet's balance after a link moved money (USER_INFO); blocks, so it runs off the main thread. Null when no reply came. */
    public static String walletBalance(Context context) {
        try {
            // The same request object is serialized both for signing and as the posted body.
            JSONObject request = new JSONObject().put("_service", "USER_INFO").put("_version", "1.0").put("service_request",
                    new JSONObject().put("user", new JSONObject().put("mdn", new UserSession(context).getMdn())));
            ServerConfig config = new ServerConfig();
            config.load(context);
            String[] signed = RequestSigner.sign(request.toString());
            RequestFuture<String> future = RequestFuture.newFuture();
            // signed[2] is passed as the signature, signed[1] as the timestamp and signed[0] as
            // the key, following the constructor order (signature, listeners, body, timestamp,
            // key).
            ApplicationClass.getInstance().addToRequestQueue(new VolleyStringRequest(Request.Method.POST, config.serviceUrl, signed[2],
                    future, future, request.toString(), signed[1], signed[0]));
            // The future acts as both listener and error listener. A network error, no reply
            // within 60 seconds, or an interruption throws, and the catch then returns null.
            JSONObject sr = parse(future.get(60, TimeUnit.SECONDS));
            // A reply that is ok but lacks wallets or total_balance throws a JSONException, which
            // the catch also turns into null.
            return ok(sr) ? sr.getJSONObject("wallets").getString("total_balance") : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
