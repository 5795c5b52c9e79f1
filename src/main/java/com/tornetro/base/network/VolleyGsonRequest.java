/*
 * Builds HTTP requests that send a UTF-8 JSON body, attach signing and auth headers picked by
 * response format and request type, and turn each reply into a ParentResponseModel. processRequest
 * picks the method and creates the instance, and the caller then sets the service type, request
 * type and context before the queue runs. getHeaders reads stored preferences through that
 * context, and getCacheKey uses the service and request type. On the network thread,
 * parseNetworkResponse posts the raw JSON to the listener on the main thread, parses it twice, and
 * picks a cache entry by the success flag. deliverResponse then hands the ParentResponseModel to
 * the listener.
 */
package com.tornetro.base.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tornetro.base.listener.UpdateGsonListener;
import com.tornetro.base.model.ParentResponseModel;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.network.model.response.BaseOxiSecureResponseModel;
import com.tornetro.oxigenwallet.network.model.response.BaseWalletServiceResponseModel;
import com.tornetro.oxigenwallet.network.model.response.integrator.BaseIntegratorResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.OldAppBaseResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.network.util.KeyManager;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * This class extends volley Request
 *
 * It handles the parsing of the response in an efficient manner and customises our requirements with the VolleyRequest's
 */
public class VolleyGsonRequest<T> extends Request<T> {

    public static final String TAG = VolleyGsonRequest.class.getSimpleName();

    /**
     * One Gson per request, used for both the caller's typed parse and the envelope parse.
     */
    private Gson mGson;

    /**
     * Kept here because getHeaders uses it to decide whether the body is signed.
     */
    private int httpMethodType;

    /**
     * Also passed to the super constructor, where Volley uses it as the error listener; here it
     * gets the raw JSON and the parsed result.
     */
    private UpdateGsonListener<T> listener;

    /**
     * Raw Class that the reply is first parsed into; that result becomes the object part of
     * ParentResponseModel.
     */
    private Class responseClass;

    /**
     * Picks both the envelope class used to judge success and the header scheme in getHeaders.
     */
    private NetworkEngine.RESPONSE_FORMAT responseFormat;

    /**
     * Stays null until setServiceType is called, and getCacheKey then falls back to Volley's
     * URL-based key.
     */
    private String serviceType;
    /**
     * Defaults to 0 until setServiceType runs, so no request-type branch in getHeaders matches
     * before then.
     */
    private int requestType;

    /**
     * Null or empty for GET-style requests; getBody then returns null and no body is signed.
     */
    private final String requestBody;
    private final String mdn;

    /**
     * Encodes the outgoing body, and decodes replies whose headers name no charset.
     */
    private final String PROTOCOL_CHARSET = "utf-8";

    /**
     * Must be set before the queue asks for headers, since the token and mobile number are read
     * from preferences through it.
     */
    private Context context;

    /**
     * Private, so processRequest is the only way to create an instance.
     */
    private VolleyGsonRequest(int httpMethodType, String url, UpdateGsonListener<T> listener, Class resopnseClass, String mdn, String requestBody, NetworkEngine.RESPONSE_FORMAT responseFormat) {
        super(httpMethodType, url, listener);
        this.listener = listener;
        this.httpMethodType = httpMethodType;
        mGson = new Gson();
        this.responseClass = resopnseClass;
        this.mdn = mdn;
        this.responseFormat = responseFormat;
        this.requestBody = requestBody;

    }

    static <T> VolleyGsonRequest processRequest(String url, final UpdateGsonListener<T> listener, Class responseClass, String mdn, String requestBody, NetworkEngine.RESPONSE_FORMAT responseFormat, int requestMethodType) {
        // A method of -1 means choose by body: a non-empty body gives POST, and null or "" gives
        // GET; any other value is used as given.
        requestMethodType = requestMethodType == -1 ? (!TextUtils.isEmpty(requestBody) ? Request.Method.POST : Request.Method.GET) : requestMethodType;
        return new VolleyGsonRequest<T>(requestMethodType, url, listener, responseClass, mdn, requestBody, responseFormat);
    }

    /**
     * Both values form the cache key, for example service type "A" and request type 5 give "A5".
     */
    public void setServiceType(String serviceType, int requestType) {
        this.serviceType = serviceType;
        this.requestType = requestType;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public byte[] getBody() {
        try {
            LoggerUtil.e(TAG, "" + requestBody);
            // UTF-8 must be supported by every Java platform, so the catch branch is not expected
            // to run.
            return requestBody == null ? null : requestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            LoggerUtil.e(TAG, "Unsupported Encoding while trying to get the bytes of %s using %s" + "---requestBod---" + requestBody);
            return null;
        }
    }

    /**
     * Parses the JSON twice: once into the caller's class and once into an envelope class picked
     * by the format, whose codes set the success flag. Package-private and static, so it needs no
     * request instance.
     */
    static ParentResponseModel getParentResponseModel(Gson gson, String json, Class responseClass, NetworkEngine.RESPONSE_FORMAT responseFormat) {
        boolean isSuccessResponse = false;
        // A JsonSyntaxException here is not caught in this method and reaches the caller, where
        // parseNetworkResponse turns it into a ParseError.
        Object object = gson.fromJson(json, responseClass);
        // Reuses the parameter to hold the envelope class; the caller's class has already been
        // used on the line above.
        if (responseFormat == NetworkEngine.RESPONSE_FORMAT.OLD_APIS) {
            responseClass = OldAppBaseResponseModel.class;
        } else if (responseFormat == NetworkEngine.RESPONSE_FORMAT.INTEGRATOR) {
            responseClass = BaseIntegratorResponseModel.class;
        } else if (responseFormat == NetworkEngine.RESPONSE_FORMAT.NEW_APIS || responseFormat == NetworkEngine.RESPONSE_FORMAT.LENDING_APIS) {
            responseClass = BaseResponseModel.class;
        } else if (responseFormat == NetworkEngine.RESPONSE_FORMAT.OXISECURE_APIS) {
            responseClass = BaseOxiSecureResponseModel.class;
        } else if (responseFormat == NetworkEngine.RESPONSE_FORMAT.WALLET_SERVICE_TYPE_APIS) {
            responseClass = BaseWalletServiceResponseModel.class;
        } else if (responseFormat == NetworkEngine.RESPONSE_FORMAT.NO_RESPONSE_CODE) {
            // responseClass is not reset here, so the second parse below uses the caller's class
            // again, and success is already fixed as true.
            isSuccessResponse = true;
        } else {
            // Any other format has no envelope, and its result is never marked as a success.
            responseClass = null;
        }
        Object genericObject;
        try {
            // A request without a response format has no envelope to read codes from.
            genericObject = responseClass == null ? null : gson.fromJson(json, responseClass);
        } catch (JsonSyntaxException e) {
            // A legacy reply whose transaction_data is a list (MONEYTRANSFER_DETAIL) still has its codes in response_info.
            if (responseClass != OldAppBaseResponseModel.class) throw e;
            // The reply is reparsed as a tree and transaction_data is dropped from
            // service_response, so the envelope parse can succeed.
            com.google.gson.JsonObject reply = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
            reply.getAsJsonObject("service_response").remove("transaction_data");
            genericObject = gson.fromJson(reply, responseClass);
        }
        // Only the checks below can set the flag to true; none of them resets it, so
        // NO_RESPONSE_CODE stays a success.
        if (genericObject instanceof BaseIntegratorResponseModel) {
            String ResponseCode;
            BaseIntegratorResponseModel.WalletIntegratorModel baseWalletServiceResponseModel = ((BaseIntegratorResponseModel) genericObject).getWallet();
            ResponseCode = baseWalletServiceResponseModel.getResponseCode();
            // A code counts as a success only when it is in
            // ApiConstants.RESPONSE_CODE.SUCCESS_LIST.
            if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(ResponseCode))
                isSuccessResponse = true;


        } else if (genericObject instanceof OldAppBaseResponseModel) {
            String host_code, response_code;
            OldAppBaseResponseModel oldAppBaseResponseModel = (OldAppBaseResponseModel) genericObject;
            host_code = oldAppBaseResponseModel.getService_response().getResponse_info().getHost_code();
            response_code = oldAppBaseResponseModel.getService_response().getResponse_info().getResponse_code();
            // Either the host code or the response code being in SUCCESS_LIST marks success.
            if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(host_code) || ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(response_code))
                isSuccessResponse = true;


        } else if (genericObject instanceof BaseResponseModel) {
            String host_code;
            BaseResponseModel oxigenBaseResponseModel = (BaseResponseModel) genericObject;
            // The variable named host_code holds the envelope's response_code.
            host_code = oxigenBaseResponseModel.getResponse_code();
            if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(host_code))
                isSuccessResponse = true;


        } else if (genericObject instanceof BaseWalletServiceResponseModel) {
            String host_code;
            BaseWalletServiceResponseModel baseWalletServiceResponseModel = (BaseWalletServiceResponseModel) genericObject;
            host_code = baseWalletServiceResponseModel.getResponse_code();
            if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(host_code))
                isSuccessResponse = true;


        } else if (genericObject instanceof BaseOxiSecureResponseModel) {
            // For this envelope, any reply that parses to an object counts as a success, and no
            // code is checked.
            isSuccessResponse = true;
        }
        return new ParentResponseModel(object, genericObject, isSuccessResponse);
    }

    @Override
    protected Response parseNetworkResponse(final NetworkResponse response) {
        try {
            // Uses the charset in the Content-Type header, or UTF-8 when none is given.
            final String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            LoggerUtil.e(TAG, "Response Json " + json);
            // Posted before parsing begins, so the raw JSON still reaches the listener when
            // parsing later throws.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onJsonResponse(json);
                }
            });


            LoggerUtil.e(TAG, "Response :: " + response.data == null ? null : new String(response.data));
            ParentResponseModel parentResponseModel = getParentResponseModel(mGson, json, responseClass, responseFormat);

            // Cache should be done only when the response parses and has a success response code
            if (parentResponseModel.isSuccessResponse()) {
                // Successful replies get a cache entry built in this class, and the server's cache
                // directives are ignored.
                return Response.success(parentResponseModel, parseIgnoreCacheHeaders(json, response));
            } else {
                // Failed business codes are still delivered as a Volley success, so the listener
                // has to check isSuccessResponse; caching here follows the server headers.
                return Response.success(parentResponseModel, HttpHeaderParser.parseCacheHeaders(response));
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        Map<String, String> headers = new HashMap<>();

        getOriginUrl();

        String key_value = null;

        // Only non-GET requests sign the body; a GET, or a request with a null body, goes to the
        // unsigned branch below.
        if (httpMethodType != Request.Method.GET) {
            key_value = requestBody;
        }

        // Read again on every header build, so a newly stored token applies to the next request.
        String token = OxigenPrefrences.getInstance(context).getString("access_token");

        if (key_value != null) {
            headers.put("Content-Type", "application/json; charset=utf-8");
            // API-HASH is an HMAC of the body with the key from getEkyc_key, and the token is sent
            // as TOKEN-HASH, not Authorization.
            if (responseFormat == NetworkEngine.RESPONSE_FORMAT.OXISECURE_APIS) {
                headers.put("API-HASH", ApiRequestUtil.encryptedHMAC_256(key_value, KeyManager.getInstance().getEkyc_key()));
                if (!TextUtils.isEmpty(token))
                    headers.put("TOKEN-HASH", token);
            } else if (responseFormat == NetworkEngine.RESPONSE_FORMAT.NEW_APIS) {
                if (!TextUtils.isEmpty(token)) {
                    headers.put("Authorization", token);
                }
                // The one-argument encryptedHMAC_256 is used here, unlike OLD_APIS, which passes
                // getOxiface_key.
                headers.put("code", ApiRequestUtil.encryptedHMAC_256(key_value));
                headers.put("client_id", KeyManager.getInstance().getClient_id());
                // For these request types, code is rebuilt by the same call and also written to
                // the debug log.
                if (requestType == 17 || requestType == 7 || requestType == 66) {
                    headers.remove("code");
                    LoggerUtil.d("-------------code", ApiRequestUtil.encryptedHMAC_256(key_value));
                    headers.put("code", ApiRequestUtil.encryptedHMAC_256(key_value));

                }
                // These request types also send the stored MobileNo as Usermdn when it is
                // non-empty, with code, client_id and the token set again.
                if (requestType == 24 || requestType == 23 || requestType == 32
                        || requestType == 37 || requestType == 38 || requestType == 67
                        || requestType == 78 || requestType == 80) {
                    headers.remove("code");
                    headers.put("code", ApiRequestUtil.encryptedHMAC_256(key_value));
                    headers.put("client_id", KeyManager.getInstance().getClient_id());
                    if (!TextUtils.isEmpty(token)) {
                        headers.put("Authorization", token);
                    }
                    if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(context).getString("MobileNo"))) {
                        headers.put("Usermdn", OxigenPrefrences.getInstance(context).getString("MobileNo"));
                    }

                    LoggerUtil.e(TAG, "headers : " + headers.keySet().toString());

                }
            } else if (responseFormat == NetworkEngine.RESPONSE_FORMAT.OLD_APIS || responseFormat == NetworkEngine.RESPONSE_FORMAT.INTEGRATOR || responseFormat == NetworkEngine.RESPONSE_FORMAT.NO_RESPONSE_CODE) {
                if (!TextUtils.isEmpty(token)) {
                    headers.put("Authorization", token);
                }
                headers.put("client_id", KeyManager.getInstance().getClient_id());
                headers.remove("code");
                // code here is keyed with getOxiface_key, so these formats share one signing key.
                headers.put("code", ApiRequestUtil.encryptedHMAC_256(key_value, KeyManager.getInstance().getOxiface_key()));

            } else if (responseFormat == NetworkEngine.RESPONSE_FORMAT.WALLET_SERVICE_TYPE_APIS) {
                if (!TextUtils.isEmpty(token)) {
                    headers.put("Authorization", token);
                }
                headers.put("client_id", KeyManager.getInstance().getClient_id());
                headers.remove("code");
                headers.put("code", ApiRequestUtil.encryptedHMAC_256(key_value));
            } else if (responseFormat == NetworkEngine.RESPONSE_FORMAT.LENDING_APIS) {
                // This format sends the token under the header name Authorisation.
                if (!TextUtils.isEmpty(token))
                    headers.put("Authorisation", token);
                headers.put("client_id", KeyManager.getInstance().getClient_id());
                headers.remove("code");
                headers.put("code", ApiRequestUtil.encryptedHMAC_256(key_value));
            }
            // A format that matches none of the branches still gets only Content-Type in the
            // returned map.
            LoggerUtil.e(TAG, "headers : " + headers.keySet().toString());
            return headers;

        } else {

            // No body to sign here, so any code header is derived from a fixed or stored value.
            if (!(responseFormat == NetworkEngine.RESPONSE_FORMAT.NEW_APIS)) {

                if (requestType == 117 || requestType == 116 || requestType == 68) {
                    headers.put("Content-Type", "application/json; charset=utf-8");

                    // With no body, the HMAC is taken over the empty string.
                    headers.put("code", ApiRequestUtil.encryptedHMAC_256(""));
                    headers.put("client_id", KeyManager.getInstance().getClient_id());
                    if (!TextUtils.isEmpty(token)) {
                        headers.put("Authorization", token);
                    }
                    LoggerUtil.e(TAG, "headers : " + headers.keySet().toString());
                    return headers;
                } else if (responseFormat == NetworkEngine.RESPONSE_FORMAT.WALLET_SERVICE_TYPE_APIS || requestType == 119) {
                    if (!TextUtils.isEmpty(token))
                        headers.put("Authorisation", token);
                    headers.remove("code");
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("client_id", KeyManager.getInstance().getClient_id());
                    // For this path, code is an HMAC of the stored MobileNo rather than of a body.
                    headers.put("code", ApiRequestUtil.encryptedHMAC_256(OxigenPrefrences.getInstance(context).getString("MobileNo")));
                    LoggerUtil.e(TAG, "headers : " + headers.keySet().toString());
                    return headers;
                }
                // Other bodiless requests fall back to Volley's default header map.
                return super.getHeaders();
            }

            // NEW_APIS without a body gets the same headers as the request-type branch above.
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("code", ApiRequestUtil.encryptedHMAC_256(""));
            headers.put("client_id", KeyManager.getInstance().getClient_id());
            if (!TextUtils.isEmpty(token)) {
                headers.put("Authorization", token);
            }
            LoggerUtil.e(TAG, "headers : " + headers.keySet().toString());
            return headers;
        }

    }

    /**
     * <p>Creating the cache key for each request. If we just use the default URL as the cache key then we will have
     * the same key for similar request with an vary. To avoid such cases we are using the local service type and request type as the key</p>
     * While creating cache please use this cache key instead of the url
     */

    @Override
    public String getCacheKey() {
        // Requests sharing a service type and request type share one cache entry, whatever their
        // URLs or bodies.
        return TextUtils.isEmpty(serviceType) ? super.getCacheKey() : serviceType + requestType;
    }

    /**
     * Builds a cache entry from the server's Date and ETag only, with fixed expiry times.
     */
    private static Cache.Entry parseIgnoreCacheHeaders(String updatedResponse, NetworkResponse response) {
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;
        long serverDate = 0;
        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            // serverDate stays 0 when the reply has no Date header.
            serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        headerValue = headers.get("ETag");
        if (headerValue != null) {
            serverEtag = headerValue;
        }

        final long cacheHitButRefreshed = 0; // cache will be hit, but always refreshed on background
        final long cacheExpired = 1 * DateUtils.DAY_IN_MILLIS; // in 1 days this cache entry expires completely

        // A soft TTL equal to now makes the entry stale at once, so Volley serves it from cache
        // and then refreshes it from the network.
        final long softExpire = now + cacheHitButRefreshed;
        // The hard TTL is now plus 86,400,000 ms (one day); after that the entry is not served.
        final long ttl = now + cacheExpired;
        Cache.Entry entry = new Cache.Entry();
        // Stores the JSON string built from the reply, re-encoded, rather than the raw response
        // bytes.
        entry.data = updatedResponse.getBytes();
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = ttl;
        entry.serverDate = serverDate;
        entry.responseHeaders = headers;
        return entry;
    }


    /** The URL the request was built with (Volley 1.2 dropped this accessor). */
    public String getOriginUrl() {
        return getUrl();
    }

    @Override
    public String getBodyContentType() {
        // Matches the Content-Type that getHeaders sets, so the body and its declared type agree.
        return "application/json; charset=utf-8";
    }

    @Override
    protected void deliverResponse(Object response) {
        // With no listener the parsed result is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

}
