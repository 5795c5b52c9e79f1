/*
 * Keeps one shared instance that caches the P2A limit model. Each getInstance call stores the
 * application context and re-parses the model from the JSON string kept in preferences under
 * "P2A_LIMIT_MODEL", so a model given to setP2ALimitModel lasts only until the next getInstance
 * call. clearData drops the shared instance, so the next getInstance builds a new one.
 */
package com.tornetro.oxigenwallet.sendmoneytobanknew;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

public class P2AManager {

    private static P2AManager mInstance;
    private GetConfigResponseModel.P2ALimitModel p2ALimitModel;

    private Context context;

    private P2AManager() {
    }

    public static synchronized P2AManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new P2AManager();
        }
        // The application context is stored rather than the caller's, so the shared instance does
        // not keep an activity alive.
        mInstance.context = context.getApplicationContext();
        Gson gson = new Gson();
        mInstance.p2ALimitModel = gson.fromJson(OxigenPrefrences.getInstance(context).getString("P2A_LIMIT_MODEL"), new TypeToken<GetConfigResponseModel.P2ALimitModel>() {
        }.getType());


        return mInstance;
    }

    public void clearData() {
        mInstance = null;
    }

    public GetConfigResponseModel.P2ALimitModel getP2ALimitModel() {
        return p2ALimitModel;
    }

    public void setP2ALimitModel(GetConfigResponseModel.P2ALimitModel p2ALimitModel) {
        this.p2ALimitModel = p2ALimitModel;
    }
}
