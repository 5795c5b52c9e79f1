/*
 * Shared poster for the account hub's tabs. post wraps the given user object in a service
 * envelope, signs the JSON with RequestSigner and queues it on the app's Volley queue. It calls
 * reply only for a service_response whose response_info host code is "0". Any other code, an
 * unreadable reply or a network failure ends in a toast, and reply is not called. Callers only
 * build the user object; the service name picks the operation.
 */
package com.tornetro.oxigenwallet.myAccount.b;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A signed "_service" request of the account hub's tabs to the wallet's service address, built as
 * the personal-details screen builds its USER_UPDATE (user, transaction_info). A reply with host
 * code 0 goes to the tab; any other shows the server's message.
 */
final class HubRequest {
    /**
     * Receives the whole service_response object; the tab reads its own fields from it, e.g.
     * "favourites" or "coupons".
     */
    interface Reply {
        void onReply(JSONObject serviceResponse);
    }

    private HubRequest() {}

    static void post(final Context context, String service, JSONObject user, final Reply reply) {
        JSONObject request = new JSONObject();
        try {
            JSONObject info = new JSONObject();
            // txn_description reads e.g. "COUPON_GETSAVED for mobile " followed by the mdn, and
            // request_id is generated from that same mdn.
            info.put("time_stamp", "0");
            info.put("request_id", RequestIdGenerator.generate(user.optString("mdn")));
            info.put("txn_description", service + " for mobile " + user.optString("mdn"));
            JSONObject serviceRequest = new JSONObject();
            serviceRequest.put("transaction_info", info);
            serviceRequest.put("user", user);
            request.put("_service", service);
            request.put("_version", "1.0");
            request.put("service_request", serviceRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServerConfig config = new ServerConfig();
        config.load(context);
        // Signed over the same JSON text that is later sent as the body, so the request must not
        // change in between.
        String[] signed = RequestSigner.sign(request.toString());
        VolleyStringRequest post = new VolleyStringRequest(Request.Method.POST, config.serviceUrl == null ? "" : config.serviceUrl, signed[2],
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Default message for a reply that cannot be parsed; it is replaced by the
                        // host description once response_info is read.
                        String message = context.getString(R.string.error_network_not_available);
                        try {
                            JSONObject sr = new JSONObject(response).getJSONObject("service_response");
                            if ("0".equals(sr.getJSONObject("response_info").optString("host_code"))) {
                                reply.onReply(sr);
                                return;
                            }
                            message = sr.getJSONObject("response_info").optString("host_description");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, R.string.error_network_not_available, Toast.LENGTH_LONG).show();
                    }
                }, request.toString(), signed[1], signed[0]);
        ApplicationClass.getInstance().addToRequestQueue(post);
    }
}
