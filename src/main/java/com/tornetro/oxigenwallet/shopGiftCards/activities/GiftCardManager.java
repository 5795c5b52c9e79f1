/*
 * Builds gift-card API requests, sends them through NetworkEngine and receives their results back
 * in updateView. giftCardSearchRequest first checks connectivity and shows a progress dialog. It
 * then picks a service type and response class from the numeric requestType. Next it wraps the
 * model in a request envelope with the user's mobile number, transaction info and channel info,
 * and registers this object as the listener. NetworkEngine later calls updateView with the same
 * requestType, which hides the progress dialog and shows an error dialog on failure. The context
 * must be a BaseActivity for requests and a GccActivity for updateView, because both are cast
 * without checks.
 */
package com.tornetro.oxigenwallet.shopGiftCards.activities;

import android.content.Context;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.GccAllProductModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.model.request.ServiceRequestModelGiftCards;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCategorizationResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GccFavUnfavResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.shopGiftCards.interfaces.GiftCardManagerCallback;

/**
 * this class is used to manage json api calling with respect to the network
 * layer make network call unified on one level
 */

public class GiftCardManager implements onUpdateViewListener {

    private GiftCardManagerCallback mListener;
    private final Context activityContext;

    public GiftCardManager(Context activityContext, GiftCardManagerCallback listener) {
        this.activityContext = activityContext;
        mListener = listener;
    }

    /**
     * requestType 47 searches by the keyword in data, and 40 fetches categorized cards and ignores
     * data. Any other value leaves the model and response class null and the service type empty.
     */
    public void giftCardSearchRequest(int requestType, String data) {
        try {
            // Returns before the progress dialog is shown, so no dialog is left open when offline.
            if (!ConnectivityUtils.isNetworkEnabled(activityContext)) {
                ((BaseActivity) activityContext).showNetworkErrorDialog();
                return;
            }

            ((BaseActivity) activityContext).showProgressdialog();

            NetworkEngine.RESPONSE_FORMAT responseFormat = NetworkEngine.RESPONSE_FORMAT.OLD_APIS;
            NetworkEngine.REQUEST_FLOW flow = NetworkEngine.REQUEST_FLOW.NORMAL;
            Class mTClass = null;
            String serviceType = "";
            GccAllProductModel giftCardsModel = null;

            switch (requestType) {

                case 47:
                    giftCardsModel = new GccAllProductModel();
                    giftCardsModel.setKeyword(data);
                    mTClass = GccFavUnfavResponseModel.class;
                    serviceType = "GIFTCARD_SEARCHCARD";
                    break;
                // There is no break here, so control falls into default, which only breaks, giving
                // the same result as a break.
                case 40:
                    giftCardsModel = new GccAllProductModel();
                    mTClass = GccCategorizationResponseModel.class;
                    serviceType = "GIFTCARD_GETCATEGORYCARD";

                default:
                    break;
            }
            //Setting user model
            User userModel = new User();
            // The mobile number saved under "MobileNo" is read twice, once for the user model and
            // once for the transaction info.
            userModel.setMdn(OxigenPrefrences.getInstance(((BaseActivity) activityContext).getBaseContext()).getString("MobileNo"));
            TransactionInfoModel transactionInfoModel = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(((BaseActivity) activityContext).getBaseContext()).getString("MobileNo"), "");
            ServiceRequestModelGiftCards serviceRequestModel = new ServiceRequestModelGiftCards();
            serviceRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
            serviceRequestModel.setTransaction_info(transactionInfoModel);
            serviceRequestModel.setUser(userModel);
            serviceRequestModel.setGift_card(giftCardsModel);
            ParamsModel paramsModel = new ParamsModel();
            serviceRequestModel.setParams(paramsModel);
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            baseRequestModel.set_service(serviceType);
            baseRequestModel.set_version("1.0");
            baseRequestModel.setService_request(serviceRequestModel);
            // Every service type goes to this one base URL, and the request is told apart by the
            // _service value set above.
            final String url = UrlManager.getInstance(((BaseActivity) activityContext).getBaseContext()).getZuul_oxiface_baseurl(); //API Url for GCC..

            // requestType is passed through so that updateView receives it back and can switch on
            // it, and this object is set as the listener that gets the result.
            NetworkEngine.with(activityContext)
                    .setHttpMethodType(1)
                    .setRequestModel(baseRequestModel)
                    .setRequestFlow(flow)
                    .setRequestType(requestType)
                    .setResponseFormat(responseFormat)
                    .setServiceType(serviceType)
                    .setClassType(mTClass)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build();

        } catch (Exception e) {
            // Any failure while building the request is only printed, and the caller is not
            // notified.
            e.printStackTrace();
        }

    }

    /**
     * Called by NetworkEngine with the parsed response, or with a failure object whose toString
     * text becomes the dialog message. Success handling is keyed by the requestType given in
     * giftCardSearchRequest.
     */
    @Override
    public void updateView(Object response, boolean isResponseSuccess, int requestType) {
        ((GccActivity) activityContext).hideProgressDialog();
        if (!isResponseSuccess) {
            // Skips the dialog when the activity is finishing, because a dialog cannot be attached
            // to a window that is going away.
            if (!((GccActivity) activityContext).isFinishing())
                new OperatorInfoDialog(response.toString(), activityContext.getResources().getString(R.string.oops), activityContext, R.drawable.insufficient_funds, activityContext.getResources().getString(R.string.ok_capitalize)).showDialog();
        } else {
            switch (requestType) {
                case 40:
                    try {
                        GccCategorizationResponseModel gccCategorizationResponseModel = (GccCategorizationResponseModel) response;
                        if (gccCategorizationResponseModel.getService_response().getResponse_info().getHost_code().equals(ApiConstants.RESPONSE_CODE.SUCCESS)) {
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
