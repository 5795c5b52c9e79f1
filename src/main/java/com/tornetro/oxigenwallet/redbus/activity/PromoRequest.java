/*
 * A VolleyStringRequest whose address is always the serviceUrl from a freshly loaded ServerConfig.
 * The method, signature, listeners, body, timestamp and client id come from the caller and are
 * passed to the superclass unchanged.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.core.ServerConfig;

/** The signed OXIEXTEND_PROMOCODE request of the bus payment screen, sent to the service address. */
class PromoRequest extends VolleyStringRequest {

    PromoRequest(RedBusPaymentActivity activity, int method, String bindingKey, String signature, Response.Listener<String> listener,
                 Response.ErrorListener errorListener, String body, String timestamp, String clientId) {
        super(method, serviceUrl(activity), signature, listener, errorListener, body, timestamp, clientId);
    }

    /**
     * The address comes from a static helper because Java needs it as an argument before the super
     * call can run.
     */
    private static String serviceUrl(RedBusPaymentActivity activity) {
        ServerConfig config = new ServerConfig();
        config.load(activity);
        return config.serviceUrl;
    }
}
