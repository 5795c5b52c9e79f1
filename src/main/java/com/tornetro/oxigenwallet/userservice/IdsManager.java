/*
 * Serves one shared list of government IDs, filled first from the JSON cached in preferences and
 * otherwise from a configuration request. getIdList() always returns the same list object, so a
 * caller holding it sees it fill when updateView copies the reply in and runs the single
 * registered listener. The loading flag keeps repeated calls from sending a second request while
 * one is pending.
 */
package com.tornetro.oxigenwallet.userservice;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.persistence.PrefrenceConstants;

import java.util.ArrayList;

/**
 * The government IDs a user may sign up with: the app.id_list of the configuration reply, kept in
 * IDS_LIST. Until it is there, the list is empty and is asked for; when it comes in, the list
 * given out is filled and the listener (the ID picker) is told.
 */
public class IdsManager implements onUpdateViewListener {
    private static IdsManager instance;
    private final Context context;
    private final ArrayList<GetConfigResponseModel.IdListModel> idList = new ArrayList<>();
    private Runnable listener;
    private boolean loading;

    private IdsManager(Context context) {
        // Only the application context is kept, as this static singleton stays for the life of the
        // process.
        this.context = context.getApplicationContext();
    }

    public static synchronized IdsManager getInstance(Context context) {
        if (instance == null) instance = new IdsManager(context);
        return instance;
    }

    public ArrayList<GetConfigResponseModel.IdListModel> getIdList() {
        // Preferences and the network are consulted only while the list is empty; once filled,
        // calls just return it.
        if (idList.isEmpty()) {
            String json = OxigenPrefrences.getInstance(context).getString(PrefrenceConstants.IDS_LIST);
            if (!TextUtils.isEmpty(json)) {
                // The TypeToken gives Gson the full generic type, so elements are parsed as
                // IdListModel rather than generic maps.
                idList.addAll(new Gson().<ArrayList<GetConfigResponseModel.IdListModel>>fromJson(json,
                        new TypeToken<ArrayList<GetConfigResponseModel.IdListModel>>() {}.getType()));
            } else if (!loading) {
                // Set before the request so later calls, until the reply, return the empty list
                // without asking again.
                loading = true;
                NetworkEngine.with(context)
                        .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                        .setHttpMethodType(0)
                        .setRequestModel(new BaseRequestModel())
                        .setRequestType(ApiConstants.REQUEST_TYPE.GET_CONFIG)
                        .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                        .setServiceType(ApiConstants.SERVICE_TYPE.CONFIGURATION)
                        .setClassType(GetConfigResponseModel.class)
                        .setUrl(UrlManager.getInstance(context).getConfiguration())
                        .setUpdateViewListener(this)
                        .build();
            }
        }
        return idList;
    }

    /** Told when the list given out by getIdList has been filled. */
    public void setOnIdsLoaded(Runnable listener) {
        this.listener = listener;
    }

    @Override
    public void updateView(Object response, boolean isSuccess, int requestType) {
        // Cleared on every reply, failures included, so the next getIdList() on an empty list
        // retries.
        loading = false;
        if (!isSuccess) return;
        GetConfigResponseModel config = (GetConfigResponseModel) response;
        // A reply without app.id_list changes nothing and the listener is not told.
        if (config.getResponse() == null || config.getResponse().getApp() == null || config.getResponse().getApp().getId_list() == null) return;
        // Cached first so a later process reads it from preferences; then the list is replaced in
        // place, keeping callers' references valid.
        OxigenPrefrences.getInstance(context).setString(PrefrenceConstants.IDS_LIST, new Gson().toJson(config.getResponse().getApp().getId_list()));
        idList.clear();
        idList.addAll(config.getResponse().getApp().getId_list());
        if (listener != null) listener.run();
    }
}
