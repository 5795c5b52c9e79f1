/*
 * Assembles one API call and sends it through Volley, or, in the mock flows, answers it from a
 * local file. Callers chain setters for the URL, request model, response class, format, request
 * type and service type, then call build(). build() serializes and encrypts the model, wraps the
 * listener in an UpdateGsonListener, expires any cached entry under serviceType plus requestType,
 * and queues the request. fetchCacheResponse reads that same cache key back and parses it with the
 * configured class and format, so both need matching setter values. The Context is static and
 * shared by all instances.
 */
package com.tornetro.base.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Cache;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tornetro.base.listener.UpdateGsonListener;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.model.ParentResponseModel;
import com.tornetro.base.utils.ReadFileUtil;
import com.tornetro.oxigenwallet.network.model.request.BaseOxisecureRequestModel;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ParentRequestModel;
import com.tornetro.oxigenwallet.network.model.request.RequestModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.network.util.RequestUtils;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.io.UnsupportedEncodingException;

/**
 * Per-call request builder. with() makes a new instance and stores it statically; every setter
 * returns this, so a chain keeps its own instance while another with() runs.
 */
public class NetworkEngine {

    private static NetworkEngine instance = null;
    private static final String TAG = NetworkEngine.class.getSimpleName();
    /**
     * Static: each with() replaces it for every instance, including chains that have not yet
     * called build().
     */
    private static Context mContext;
    private String url;
    private Class clasz;
    private onUpdateViewListener listener;
    private int requestType;
    /**
     * Stays NOT_SET (-1) unless set, and is then passed to processRequest as is.
     */
    private int httpMethodType = -1;
    public static final int NOT_SET = -1;
    private ParentRequestModel parentRequestModel;
    /**
     * Null unless set; used both when sending and when parsing a cached reply.
     */
    private RESPONSE_FORMAT responseFormat;
    private String mdn;
    private String serviceType;
    /**
     * Sets Volley's shouldCache for this request; false unless changed.
     */
    private boolean cacheResponse = false;
    private REQUEST_FLOW requestFlow = REQUEST_FLOW.NORMAL;
    /**
     * Optional; receives the unparsed response string through UpdateGsonListener.onJsonResponse.
     */
    private OnJsonResponse rawJsonListener;

    public interface OnJsonResponse {
        public void onRawJsonReceived(String rawJson);
    }

    /**
     * The flag is true only when a cache entry was found and decoded; response is then the parsed
     * service payload, otherwise null.
     */
    public interface OnCachedResponse {
        public void onCachedResponseRecieved(boolean isCachedAvailable, Object response, int requestType);
    }

    public enum RESPONSE_FORMAT {
        OLD_APIS, INTEGRATOR, NEW_APIS, OXISECURE_APIS, NO_RESPONSE_CODE, WALLET_SERVICE_TYPE_APIS, LENDING_APIS
    }

    public enum REQUEST_FLOW {
        /**
         * MOCK_SUCCESS and MOCK_FAILURE both skip the network and read a local file; build()
         * treats them alike.
         */
        NORMAL, MOCK_SUCCESS, MOCK_FAILURE
    }

    private NetworkEngine() {

    }

    public static NetworkEngine with(Context applicationContext) {
        mContext = applicationContext;
        instance = new NetworkEngine();
        return instance;
    }

    public NetworkEngine setUrl(String url) {
        this.url = url;
        return this;
    }

    public NetworkEngine setCacheResponse(boolean cacheRespnce) {
        this.cacheResponse = cacheRespnce;
        return this;
    }

    public NetworkEngine setClassType(Class clasz) {
        this.clasz = clasz;
        return this;
    }

    public NetworkEngine setUpdateViewListener(onUpdateViewListener listener) {
        this.listener = listener;
        return this;
    }

    public NetworkEngine setRequestModel(ParentRequestModel parentRequestModel) {
        this.parentRequestModel = parentRequestModel;
        return this;
    }

    public NetworkEngine setServiceType(String serviceType) {
        this.serviceType = serviceType;
        return this;
    }

    public NetworkEngine setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    public NetworkEngine setHttpMethodType(int httpMethodType) {
        this.httpMethodType = httpMethodType;
        return this;
    }

    public NetworkEngine setMdn(String mdn) {
        this.mdn = mdn;
        return this;
    }

    public NetworkEngine setResponseFormat(RESPONSE_FORMAT responseFormat) {
        this.responseFormat = responseFormat;
        return this;
    }

    /** INTEGRATOR_INDEX calls answer in the integrator envelope, the other legacy _service calls in the OLD_APIS one. */
    public NetworkEngine setIntegratorRequest(boolean integratorRequest) {
        this.responseFormat = integratorRequest ? RESPONSE_FORMAT.INTEGRATOR : RESPONSE_FORMAT.OLD_APIS;
        return this;
    }

    /** Every body is already passed through ApiRequestUtil.EncryptRequest; legacy callers ask for it by name. */
    public NetworkEngine setRequestEncryption(boolean encrypt) {
        return this;
    }

    public NetworkEngine setRequestFlow(REQUEST_FLOW requestFlow) {
        this.requestFlow = requestFlow;
        return this;
    }

    public NetworkEngine setRawJsonCallbackListener(OnJsonResponse rawJsonListener) {
        this.rawJsonListener = rawJsonListener;
        return this;
    }

    /**
     * The listener must be set for the mock flows, where it is called directly. A model of none of
     * the three known kinds is sent with a null body.
     */
    public void build() {

        if (requestFlow == REQUEST_FLOW.NORMAL) {

            String requestBody = null;
            // All three model kinds are serialized with HTML escaping off, so characters like '<'
            // and '=' stay literal. Each is then encrypted and has every '/' escaped; only the
            // Oxisecure kind is filled in first.
            if (parentRequestModel != null && parentRequestModel instanceof BaseRequestModel) {
                BaseRequestModel model = (BaseRequestModel) parentRequestModel;
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                LoggerUtil.i("My Request =======",model.toString() +"");
                requestBody = ApiRequestUtil.EncryptRequest(gson.toJson(parentRequestModel));
                // Escapes each slash in the encrypted text; for example, "x/y" becomes "x\/y".
                if (requestBody.contains("/"))
                    requestBody = requestBody.replace("/", "\\/");
                LoggerUtil.i("RequestBody=======", requestBody +"");
            } else if (parentRequestModel != null && parentRequestModel instanceof BaseOxisecureRequestModel) {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                BaseOxisecureRequestModel baseOxiRequestModel = (BaseOxisecureRequestModel) parentRequestModel;
                // Source and request id are set on the caller's own model object before
                // serialization, so they appear in the encrypted JSON.
                baseOxiRequestModel.setSource("App");
                // The request id is derived from the stored "MobileNo" preference.
                baseOxiRequestModel.setRequestId(RequestUtils.getRequestId(OxigenPrefrences.getInstance(mContext.getApplicationContext()).getString("MobileNo")));
                requestBody = ApiRequestUtil.EncryptRequest(gson.toJson(parentRequestModel));

                if (requestBody.contains("/"))
                    requestBody = requestBody.replace("/", "\\/");
                LoggerUtil.i("RequestBody=======", requestBody +"");
            }
            else if (parentRequestModel != null && parentRequestModel instanceof RequestModel) {
                RequestModel model = (RequestModel) parentRequestModel;
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                LoggerUtil.i("My Request =======",model.toString() + "");
                requestBody = ApiRequestUtil.EncryptRequest(gson.toJson(parentRequestModel));
                if (requestBody.contains("/"))
                    requestBody = requestBody.replace("/", "\\/");
                LoggerUtil.i("RequestBody=======", requestBody+"");
            }

            //processing request


            UpdateGsonListener gsonListener = new UpdateGsonListener<Object>(mContext, listener, requestType) {
                // Forwards the raw string only when a raw-JSON listener was given; typed results
                // go to the wrapped onUpdateViewListener.
                @Override
                public void onJsonResponse(String response) {
                    if (rawJsonListener != null)
                        rawJsonListener.onRawJsonReceived(response);
                }
            };

            // requestBody is null when no known model was given, and httpMethodType may still be
            // NOT_SET.
            VolleyGsonRequest request = VolleyGsonRequest.processRequest(url,
                    gsonListener, clasz, mdn,
                    requestBody, responseFormat,
                    httpMethodType);
            request.setContext(mContext.getApplicationContext());
            request.setShouldCache(cacheResponse);
            request.setServiceType(serviceType, requestType);

            VolleyManager manager = VolleyManager.getInstance(mContext.getApplicationContext());
            Cache cache = manager.getRequestQueue().getCache();
            // The key is serviceType followed directly by requestType; for example, "BAL" and 3
            // give "BAL3", while the queue tag below is "BAL_3".
            final Cache.Entry entry = cache.get(serviceType + requestType);

            if (entry != null) {
                // With fullExpire true, Volley keeps the entry but marks it fully expired.
                cache.invalidate(serviceType + requestType, true);
            }
            manager.addToRequestQueue(request,serviceType+"_"+requestType);
        } else {
            // The file named by serviceType is parsed into clasz. Success is reported whenever the
            // file text is non-empty, even under MOCK_FAILURE.
            String jsonString = ReadFileUtil.readFromfile(mContext.getApplicationContext(), serviceType);
            Gson gson = new Gson();
            listener.updateView(gson.fromJson(jsonString, clasz), !TextUtils.isEmpty(jsonString), requestType);
        }
    }

    /**
     * Reads the entry under serviceType plus requestType without a network call and decodes it as
     * UTF-8. It parses the entry with the configured clasz and responseFormat, so these must match
     * the values used when the reply was cached.
     */
    public void fetchCacheResponse(OnCachedResponse cachedResponse) {
        VolleyManager manager = VolleyManager.getInstance(mContext.getApplicationContext());
        Cache cache = manager.getRequestQueue().getCache();
        final Cache.Entry entry = cache.get(serviceType + requestType);
        if (entry != null) {
            try {
                String data = new String(entry.data, "UTF-8");
                ParentResponseModel model = VolleyGsonRequest.getParentResponseModel(new Gson(), data, clasz, responseFormat);
                if (cachedResponse != null)
                    cachedResponse.onCachedResponseRecieved(true, model.getServiceResponse(), requestType);
                return;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (cachedResponse != null)
            cachedResponse.onCachedResponseRecieved(false, null, requestType);
    }
}
