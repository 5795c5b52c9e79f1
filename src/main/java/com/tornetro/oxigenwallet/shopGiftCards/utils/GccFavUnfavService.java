/*
 * Publishes a fav/unfav result to in-process listeners. publishResults first stores
 * gccFavUnfavResponseModel in GccFavAndUnfavSingelton. It then sends a local broadcast with
 * FAVUNFAV_ACTION and resultCode RESULT_OK, so receivers read the data from the singleton rather
 * than the intent.
 */
package com.tornetro.oxigenwallet.shopGiftCards.utils;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.network.model.response.normal.GccFavUnfavResponseModel;

public class GccFavUnfavService extends IntentService implements onUpdateViewListener {

    public GccFavUnfavService() {
        // IntentService uses this name for its worker thread.
        super("GetSearchSuggestionsService");
    }

    /**
     * Receivers must register for this action with LocalBroadcastManager, since the broadcast
     * stays inside the app process.
     */
    public static final String FAVUNFAV_ACTION = "com.tornetro.oxigenwallet.giftcardscategorization.utils.GccFavUnfavService";

    Context context = this;

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    GccFavUnfavResponseModel gccFavUnfavResponseModel;

    /**
     * The model must be stored before the broadcast is sent, or a receiver could read the previous
     * value.
     */
    public void publishResults() {
        GccFavAndUnfavSingelton.getInstance().setGccFavUnfavResponseModel(gccFavUnfavResponseModel);
        Intent intent = new Intent(FAVUNFAV_ACTION);
        intent.putExtra("resultCode", Activity.RESULT_OK);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void hitApiRequest(int requestType) {
        if (!ConnectivityUtils.isNetworkEnabled(this)) {

        }
    }

    @Override
    public void updateView(Object response, boolean success, int requestType) {

    }
}
