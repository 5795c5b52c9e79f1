/*
 * Fetches all gift card search tags in the background and announces them to the app.
 * onHandleIntent calls hitApiRequest(44), which builds a GIFTCARD_GETALLSEARCHTAGS request and
 * gives it to NetworkEngine with this service as the listener. updateView checks the response host
 * code and, on success, publishResults stores the model in GccSearchSug and sends a local
 * broadcast. Receivers get no data in the intent and must read GccSearchSug after the broadcast.
 * When the device is offline, the request fails or the host code is not a success, no broadcast is
 * sent at all.
 */
package com.tornetro.oxigenwallet.shopGiftCards.utils;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.model.request.ServiceRequestModelGiftCards;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.GccGetSearchTagsModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

public class GetSearchSuggestionsService extends IntentService implements onUpdateViewListener {

    public GetSearchSuggestionsService() {
        super("GetSearchSuggestionsService");
    }

    /**
     * The local broadcast action that receivers must register for to learn that GccSearchSug holds
     * new tags.
     */
    public static final String SEARCHSUGGESTIONS_ACTION = "com.tornetro.oxigenwallet.shopGiftCards.utils.GetSearchSuggestionsService";

    /**
     * The service itself, used as the context for LocalBroadcastManager.
     */
    Context context = this;

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent's contents are ignored; each start sends the same tags request with type 44.
        hitApiRequest(44);
    }

    GccGetSearchTagsModel gccGetSearchTagsModel;

    public void publishResults() {
        GccSearchSug.getInstance().setGccGetSearchTagsModel(gccGetSearchTagsModel);
        Intent intent = new Intent(SEARCHSUGGESTIONS_ACTION);
        intent.putExtra("resultCode", Activity.RESULT_OK);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void hitApiRequest(int requestType) {
        try {
            // Offline returns silently, so listeners simply never receive a broadcast for this
            // start.
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                return;
            }

            NetworkEngine.RESPONSE_FORMAT format = NetworkEngine.RESPONSE_FORMAT.OLD_APIS;

            NetworkEngine.REQUEST_FLOW requestFlow = NetworkEngine.REQUEST_FLOW.NORMAL;

            User user = new User();
            // The stored MobileNo is used as is, with no fallback when it is empty.
            user.setMdn(OxigenPrefrences.getInstance(getBaseContext()).getString("MobileNo"));

            // The transaction info uses the same MobileNo with an empty description.
            TransactionInfoModel transactionalInfo = ApiRequestUtil
                    .getTransactionalInfo(OxigenPrefrences.getInstance(getBaseContext()).getString("MobileNo"), "");

            // Every request block is filled from ApiRequestUtil, and the params are empty.
            ServiceRequestModelGiftCards serviceRequestModel = new ServiceRequestModelGiftCards();
            serviceRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
            serviceRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
            serviceRequestModel.setTransaction_info(transactionalInfo);
            serviceRequestModel.setUser(user);
            serviceRequestModel.setParams(new ParamsModel());

            BaseRequestModel baseRequestModel = new BaseRequestModel();

            baseRequestModel.set_service("GIFTCARD_GETALLSEARCHTAGS");
            baseRequestModel.set_version("1.0");
            baseRequestModel.setService_request(serviceRequestModel);

            // The same base URL is used for every service; the _service name set above selects the
            // tags call.
            String url = UrlManager.getInstance(getBaseContext()).getZuul_oxiface_baseurl();

            // HTTP method 1 is POST
            NetworkEngine.with(this)
                    .setHttpMethodType(1)
                    .setRequestModel(baseRequestModel)
                    .setRequestFlow(requestFlow)
                    .setRequestType(requestType)
                    .setResponseFormat(format)
                    .setServiceType("GIFTCARD_GETALLSEARCHTAGS")
                    .setClassType(GccGetSearchTagsModel.class)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(Object response, boolean success, int requestType) {
        // A transport failure is ignored: nothing is stored in GccSearchSug and no broadcast is
        // sent.
        if (success) {
            // The field is assigned before the host code check, but only publishResults copies it
            // to GccSearchSug.
            gccGetSearchTagsModel = (GccGetSearchTagsModel) response;
            try {
                // Only a host code in SUCCESS_LIST publishes. A null part of the response chain
                // throws, is printed, and no broadcast is sent.
                if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(gccGetSearchTagsModel.getService_response().getResponse_info().getHost_code())) {
                    publishResults();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
