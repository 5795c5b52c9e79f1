/*
 * Adapts Volley's success and error callbacks to the screen's updateView, tagging each one with
 * the requestType fixed at construction. Subclasses must implement onJsonResponse.
 */
package com.tornetro.base.listener;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tornetro.base.model.ParentResponseModel;
import com.tornetro.base.network.VolleyExceptionUtil;

/**
 * Volley listener of a VolleyGsonRequest: a reply that arrived and parsed goes to the screen's
 * onUpdateViewListener as the parsed model with isSuccess true (the screen reads its codes, e.g.
 * "6004" no beneficiaries); a transport or parse error goes as its message text with isSuccess
 * false. The raw JSON goes to onJsonResponse first. (The envelope's verdict only decides caching.)
 */
public abstract class UpdateGsonListener<T> implements Response.Listener<Object>, Response.ErrorListener {
    private final Context context;
    private final onUpdateViewListener listener;
    private final int requestType;

    public UpdateGsonListener(Context context, onUpdateViewListener listener, int requestType) {
        this.context = context;
        this.listener = listener;
        this.requestType = requestType;
    }

    public abstract void onJsonResponse(String response);

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivers a ParentResponseModel; anything else throws
        // ClassCastException on Volley's delivery thread. What is passed on is
        // getServiceResponse(), not the model itself.
        ParentResponseModel model = (ParentResponseModel) response;
        if (listener != null)
            listener.updateView(model.getServiceResponse(), true, requestType);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null listener drops the result silently. Errors are turned into display text before
        // the screen sees them.
        if (listener != null)
            listener.updateView(VolleyExceptionUtil.getErrorMessage(error), false, requestType);
    }
}
