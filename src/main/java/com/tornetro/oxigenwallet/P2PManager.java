/*
 * Keeps one P2PManager and its P2P limit model. Each getInstance call re-reads the model from the
 * JSON stored under P2P_LIMIT_MODEL.
 */
package com.tornetro.oxigenwallet;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

public class P2PManager {

    private GetConfigResponseModel.P2PLimitModel p2PLimitModel;
    private static P2PManager mInstance;
    private Context context;

    private P2PManager() {

    }

    /**
     * Drops the shared instance, so the next getInstance creates a new one.
     */
    public void clearData() {
        mInstance = null;
    }

    /**
     * Synchronized, so only one thread creates or refreshes the instance at a time.
     */
    public static synchronized P2PManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new P2PManager();
        }

        mInstance.context = context.getApplicationContext();
        Gson gson = new Gson();
        // Gson returns null for a null or empty string, so the model is null until the JSON is
        // saved. Because this runs on every call, it overwrites anything passed to
        // setP2PLimitModel.
        mInstance.p2PLimitModel  = gson.fromJson(OxigenPrefrences.getInstance(context)
                .getString("P2P_LIMIT_MODEL"),
                new TypeToken<GetConfigResponseModel.P2PLimitModel>(){}.getType());
        return mInstance;
    }

    public GetConfigResponseModel.P2PLimitModel getP2PLimitModel() {
        return p2PLimitModel;
    }

    public void setP2PLimitModel(GetConfigResponseModel.P2PLimitModel p2PLimitModel) {
        this.p2PLimitModel = p2PLimitModel;
    }
}
