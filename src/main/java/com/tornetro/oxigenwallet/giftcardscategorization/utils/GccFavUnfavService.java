/*
 * Fetches the user's gift card favourite list in the background and hands it to the rest of the
 * app. Starting the service runs onHandleIntent on the IntentService worker thread; it creates the
 * session and calls requestFavUnfavList, which builds a GIFTCARD_GETFAVORITELIST request and
 * submits it through NetworkEngine with this service as the update listener. updateView receives
 * the parsed reply and, only when the host code is "0", publishResults stores it in
 * FavUnfavResultHolder and sends a local broadcast. Receivers read the data from the holder,
 * because the broadcast carries only a result code.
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
import com.tornetro.oxigenwallet.network.model.response.normal.GccFavUnfavResponseModel;

public class GccFavUnfavService extends IntentService implements onUpdateViewListener {
    UserSession session;
    GccFavUnfavResponseModel favUnfavResponse;
    Context context;

    /**
     * The string passed to super names the IntentService worker thread; context is this service
     * itself.
     */
    public GccFavUnfavService() {
        super("GetSearchSuggestionsService");
        context = this;
    }

    /**
     * With no network it only shows a message and sends nothing; otherwise it assembles user,
     * transaction, channel and empty params into the base request and submits it.
     */
    private void requestFavUnfavList(int requestId) {
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            session.showMessage(this, getString(R.string.error_network_not_available));
        } else {
            UserModel userInfo = new UserModel();
            // Assumes the session has an mdn, since toString is called on it directly.
            userInfo.setMdn(session.getMdn().toString().trim());
            TransactionInfoModel transactionInfoModel = RequestFactory.createTransactionInfo(session.getMdn().toString().trim(), "Gets products listing");

            ServiceRequestModel serviceRequestModel = new ServiceRequestModel();
            serviceRequestModel.setChannel_info(RequestFactory.createChannelInfo());
            serviceRequestModel.setTransaction_info(transactionInfoModel);
            serviceRequestModel.setUser(userInfo);
            serviceRequestModel.setParams(new ParamsModel());


            BaseRequestModel baseRequestRequestModel = new BaseRequestModel();
            baseRequestRequestModel.set_service("GIFTCARD_GETFAVORITELIST");
            baseRequestRequestModel.set_version("1.0");
            baseRequestRequestModel.setService_request(serviceRequestModel);

            // The URL stays empty when the stored config has no base URL.
            String baseUrl = "";
            ServerConfig config = new ServerConfig();
            config.load(context);
            if (config.baseUrl != null) {
                baseUrl = config.baseUrl;
            }


            // The requestId given here is passed to NetworkEngine as the request type.
            NetworkEngine.with(this)
                    .setMdn(session.getMdn().toString().trim())
                    .setClassType(GccFavUnfavResponseModel.class)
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
     * The holder is filled before the broadcast so a receiver woken by it finds the new response;
     * resultCode -1 matches Activity.RESULT_OK.
     */
    public void publishResults() {
        DebugLog.log("publishResults", "publishResults");
        FavUnfavResultHolder.getInstance().setFavUnfavResponse(favUnfavResponse);
        Intent intent = new Intent("com.tornetro.oxigenwallet.giftcardscategorization.utils.GccFavUnfavService");

// You can also include some extra data.
        intent.putExtra("resultCode", -1);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * The session is created here, before the request, because requestFavUnfavList reads the mdn
     * from it.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        session = new UserSession(context);
        requestFavUnfavList(21);

    }

    @Override
    public void updateView(Object response, boolean isSuccess, int requestId) {
        if (isSuccess) {
            favUnfavResponse = (GccFavUnfavResponseModel) response;
            try {
                if (favUnfavResponse.getService_response().getResponse_info().getHost_code().equals("0")) {

                    publishResults();


                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


}
