/*
 * load derives every legacy address from one resource URL and also copies the shared secret key
 * and the stored access token into this object. A new instance therefore has only nulls until
 * load, init or loadConfig has run. Many fields are aliases that get the same value. termsUrl,
 * timestamp and sourceOperator are static and shared by all instances, and termsUrl is rewritten
 * whenever any instance loads.
 */
package com.tornetro.oxigenwallet.core;

import android.content.Context;
import android.net.Uri;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.util.KeyManager;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

/**
 * Addresses of the legacy backend, all under the bootstrap config URL (R.string.config_url): the
 * "_service" dispatcher itself and the legacy pages beside it. Filled by load / init. baseUrl is the
 * dispatcher's address and the older add-money screen's load page, which takes its packet after the "?".
 */
public class ServerConfig {
    /**
     * Static, so it stays null until some instance has run load.
     */
    public static String termsUrl;
    /** The server time of the last legacy reply, and the operator it named. */
    public static String timestamp, sourceOperator;

    public String configUrl;
    public String serviceUrl;
    public String serverUrl;
    public String url;
    public String requestUrl;
    public String endPoint;
    public String endpoint;
    public String baseUrl;
    public String integratorUrl;
    public String walletInfoUrl;
    public String paymentUrl;
    public String pbPaymentUrl;
    public String travelPaymentUrl;
    public String cardwallUrl;
    public String webUrl;
    public String paybackPageUrl;
    public String imageBaseUrl;
    public String logoBaseUrl;
    public String operatorLogoBaseUrl;
    public String successURL;
    public String failureURL;
    public String bindingKey;
    public String serverKey;
    public String walletKey;
    public String token;

    public void load(Context context) {
        configUrl = context.getString(R.string.config_url);
        Uri config = Uri.parse(configUrl);
        // Only the scheme and the encoded authority (host and any port) are kept, so any path or
        // query of the config URL is left out of the derived pages.
        String base = config.getScheme() + "://" + config.getEncodedAuthority();
        // All six service-address names point at the full config URL, which is the dispatcher
        // itself.
        serviceUrl = serverUrl = url = requestUrl = endPoint = endpoint = configUrl;
        // The trailing ? lets a caller append the packet directly as the query.
        baseUrl = base + "/legacy/loadmoney?";
        integratorUrl = base + "/legacy/integrator";
        walletInfoUrl = base + "/legacy/walletinfo";
        paymentUrl = base + "/legacy/payment";
        pbPaymentUrl = base + "/legacy/pbpayment";
        travelPaymentUrl = base + "/legacy/travelpayment";
        cardwallUrl = base + "/legacy/cardwall";
        webUrl = base + "/legacy/web";
        paybackPageUrl = base + "/legacy/payback";
        // All three logo and image bases share one folder, ending in a slash so a file name can be
        // appended directly.
        imageBaseUrl = logoBaseUrl = operatorLogoBaseUrl = base + "/images/";
        successURL = base + "/legacy/success";
        failureURL = base + "/legacy/failure";
        termsUrl = base + "/legacy/terms";
        // The same KeyManager secret is stored under three names.
        bindingKey = serverKey = walletKey = KeyManager.getInstance().getSecret_key();
        // Read at load time, so a token stored afterwards is seen only after another load.
        token = OxigenPrefrences.getInstance(context).getString("access_token");
    }

    /**
     * init and loadConfig are plain aliases of load.
     */
    public void init(Context context) {
        load(context);
    }

    public void loadConfig(Context context) {
        load(context);
    }
}
