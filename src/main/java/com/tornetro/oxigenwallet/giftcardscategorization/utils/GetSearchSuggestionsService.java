/*
 * Fetches all gift card search tags in the background and publishes them for the search screens.
 * Starting the service runs onHandleIntent on the IntentService worker thread, which creates the
 * session and calls requestSearchTags to build a GIFTCARD_GETALLSEARCHTAGS request and submit it
 * through NetworkEngine, with this service receiving the result. On a successful call whose host
 * code is "0", updateView calls publishResults, which stores the response in
 * SearchSuggestionsResultHolder and then sends a local broadcast. The broadcast carries only
 * resultCode, so receivers take the tags from the holder.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.utils;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.ServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GccGetSearchTagsModel;

public class GetSearchSuggestionsService extends IntentService implements onUpdateViewListener {
    UserSession session;
    GccGetSearchTagsModel searchTagsResponse;
    Context context;

    /**
     * The name given to super labels the worker thread; context is the service itself.
     */
    public GetSearchSuggestionsService() {
        super("GetSearchSuggestionsService");
        context = this;
    }

    /**
     * Shows a network error and stops when offline; otherwise it fills the user, transaction,
     * channel and empty params models and submits the request.
     */
    private void requestSearchTags(int requestId) {
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            session.showMessage(this, getString(R.string.error_network_not_available));
        } else {
            UserModel userInfo = new UserModel();
            // The session's mdn must be non-null, as toString is called on it without a check.
            userInfo.setMdn(session.getMdn().toString().trim());
            TransactionInfoModel transactionInfoModel = RequestFactory.createTransactionInfo(session.getMdn().toString().trim(), "Gets products listing");

            ServiceRequestModel serviceRequestModel = new ServiceRequestModel();
            serviceRequestModel.setChannel_info(RequestFactory.createChannelInfo());
            serviceRequestModel.setTransaction_info(transactionInfoModel);
            serviceRequestModel.setUser(userInfo);
            serviceRequestModel.setParams(new ParamsModel());


            BaseRequestModel baseRequestRequestModel = new BaseRequestModel();
            baseRequestRequestModel.set_service("GIFTCARD_GETALLSEARCHTAGS");
            baseRequestRequestModel.set_version("1.0");
            baseRequestRequestModel.setService_request(serviceRequestModel);

            // Falls back to an empty URL when the stored config has no base URL.
            String baseUrl = "";
            ServerConfig config = new ServerConfig();
            config.load(context);
            if (config.baseUrl != null) {
                baseUrl = config.baseUrl;
            }


            // requestId becomes the NetworkEngine request type, and the response is parsed into
            // GccGetSearchTagsModel.
            NetworkEngine.with(this)
                    .setMdn(session.getMdn().toString().trim())
                    .setClassType(GccGetSearchTagsModel.class)
                    .setUrl(baseUrl)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                    .setServiceType("GIFTCARD_GETALLSEARCHTAGS")
                    .setRequestModel(baseRequestRequestModel)
                    .setRequestType(requestId)
                    .setUpdateViewListener(this)
                    .build();
        }
    }

    /**
     * Stores the tags in the holder before broadcasting so any receiver reacting to the broadcast
     * reads the fresh response; resultCode -1 is the value of Activity.RESULT_OK.
     */
    public void publishResults() {
        DebugLog.log("publishResults", "publishResults");
        SearchSuggestionsResultHolder.getInstance().setSearchTagsResponse(searchTagsResponse);
        Intent intent = new Intent("com.tornetro.oxigenwallet.giftcardscategorization.utils.GetSearchSuggestionsService");

// You can also include some extra data.
        intent.putExtra("resultCode", -1);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * Creates the session first, since requestSearchTags reads the mdn from it, then asks for the
     * tags with request type 21.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        session = new UserSession(context);
        requestSearchTags(21);

    }

    /**
     * Only a successful call with host code "0" publishes; any other outcome sends no broadcast,
     * and a missing part of the response throws and is only logged.
     */
    @Override
    public void updateView(Object response, boolean isSuccess, int requestId) {
        if (isSuccess) {
            searchTagsResponse = (GccGetSearchTagsModel) response;
            try {
                if (searchTagsResponse.getService_response().getResponse_info().getHost_code().equals("0")) {

                    publishResults();


                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


}
