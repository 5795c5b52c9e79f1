package com.tornetro.oxigenwallet.userservice;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.persistence.PrefrenceConstants;

import java.util.ArrayList;

/** The government IDs a user may sign up with: the id_list of the config reply, kept in IDS_LIST. */
public class IdsManager {
    private static IdsManager instance;
    private final Context context;

    private IdsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized IdsManager getInstance(Context context) {
        if (instance == null) instance = new IdsManager(context);
        return instance;
    }

    public ArrayList<GetConfigResponseModel.IdListModel> getIdList() {
        String json = OxigenPrefrences.getInstance(context).getString(PrefrenceConstants.IDS_LIST);
        if (TextUtils.isEmpty(json)) return new ArrayList<>();
        return new Gson().fromJson(json, new TypeToken<ArrayList<GetConfigResponseModel.IdListModel>>() {}.getType());
    }
}
