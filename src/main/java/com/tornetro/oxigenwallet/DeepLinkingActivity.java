/*
 * Opens app screens for deep-link actions reported through ScreenTaggingListener callbacks: the
 * virtual card screen, an information popup, gift-card shopping and recharge. Shopping and
 * recharge both go through hitApiRequest, which builds a NetworkEngine call tagged with a request
 * type (40 for gift-card categories, 14 for recharge categories). The result comes back
 * asynchronously in updateView, keyed by that same type. The recharge category and subcategory,
 * the cached category list and the shop listener are kept in fields so that updateView can finish
 * the work a click started.
 */
package com.tornetro.oxigenwallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.Pay.Activity.VasActivity;
import com.tornetro.oxigenwallet.VirtualVisaCard.activity.VVCMainActivity;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.GccAllProductModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.model.request.ServiceRequestModelGiftCards;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCategorizationResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetCategoriesResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.ServiceResponseCategory;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.shopGiftCards.interfaces.OnCardFetchListener;
import com.tornetro.oxigenwallet.shopGiftCards.utils.GetSearchSuggestionsService;

import java.util.ArrayList;

public class DeepLinkingActivity extends BaseActivity implements ScreenTaggingListener{
    /**
     * Recharge categories cached after the first successful type-14 response. The list stays null
     * until then, and also after a failure, so onClickRecharge keeps fetching until one request
     * succeeds.
     */
    ArrayList<ServiceResponseCategory> categories_list;
    private String category,subCategory;
    /**
     * Caller-supplied callback for the gift-card fetch. It is set in onClickShop and read in
     * updateView, where every use is null-checked.
     */
    private OnCardFetchListener listener;
    @Override
    public void onClickVVC() {
        Intent intent = new Intent(DeepLinkingActivity.this, VVCMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("login_required",true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showPopup(String message) {
        new OperatorInfoDialog(
                message,
                "Information",
                this,
                 R.drawable.info_popup,
                getResources().getString(R.string.ok_capitalize)).showDialog();
    }

    @Override
    public void onClickShop(OnCardFetchListener onCardFetchListener) {
        // The listener must be stored before the request starts, because updateView forwards the
        // type-40 response to it.
        this.listener = onCardFetchListener;
        // Starts the search-suggestion service and listens for its local broadcast, using the
        // service's class name as the action. The receiver is unregistered again in onPause and
        // onDestroy.
        startService(new Intent(this, GetSearchSuggestionsService.class));
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiverSearchGift, new IntentFilter("com.tornetro.oxigenwallet.shopGiftCards.utils.GetSearchSuggestionsService"));
        hitApiRequest(40);
    }

    @Override
    public void onClickRecharge(String category, String subCategory) {
        // Category and subcategory are kept in fields because on the first click VasActivity is
        // launched later, from updateView, once the category list has arrived.
        this.category = category;
        this.subCategory = subCategory;
        // Example: the first click with an empty cache sends request 14. When it succeeds,
        // categories_list is filled and VasActivity opens from updateView. A second click then
        // skips the network and launches straight from here with the cached list.
        if (categories_list == null)
            hitApiRequest(14);
        else{
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("categories", categories_list);
            bundle.putString("category", category);
            bundle.putString("subcategory", subCategory);
            Intent intent = new Intent(DeepLinkingActivity.this, VasActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Builds and sends one network request. requestType selects the payload, endpoint and response
     * class, and it is echoed back to updateView so the reply can be matched. Any exception here
     * is printed and swallowed.
     */
    private void hitApiRequest(int requestType) {
        try {
            String url = null,serviceType="dashboard";
            // When offline, this shows the network error dialog and returns before anything is
            // sent, so no response reaches updateView for this call.
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog();
                return;
            }
            // These defaults are used by any type that does not override them: method 0, the
            // new-API response format, normal flow, an empty BaseRequestModel and service type
            // dashboard.
            int method = 0;
            NetworkEngine.RESPONSE_FORMAT responseFormat = NetworkEngine.RESPONSE_FORMAT.NEW_APIS;
            NetworkEngine.REQUEST_FLOW requestFlow = NetworkEngine.REQUEST_FLOW.NORMAL;
            Class cls = null;
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            UrlManager urlManager = UrlManager.getInstance(getApplicationContext());
            switch (requestType) {
                // gift card categories
                case 40:
                    cls = GccCategorizationResponseModel.class;
                    responseFormat = NetworkEngine.RESPONSE_FORMAT.OLD_APIS;
                    requestFlow = NetworkEngine.REQUEST_FLOW.NORMAL;
                    method = 1;
                    User user = new User();
                    // Falls back to a fixed MDN when no mobile number is stored, so the user block
                    // always carries a number.
                    if(TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("MobileNo")))
                        user.setMdn("919999999999");
                    else
                        user.setMdn(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                    GccAllProductModel gccProduct = new GccAllProductModel();
                    gccProduct.setCategory_id("");
                    TransactionInfoModel transactionInfoModel = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(this).getString("MobileNo"),"Gets products listing");
                    ServiceRequestModelGiftCards serviceRequestModel = new ServiceRequestModelGiftCards();
                    serviceRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(DeepLinkingActivity.this));
                    serviceRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    serviceRequestModel.setTransaction_info(transactionInfoModel);
                    serviceRequestModel.setUser(user);
                    serviceRequestModel.setGift_card(gccProduct);
                    serviceRequestModel.setParams(new ParamsModel());
                    // The request model is replaced here. The wrapper carries the service name,
                    // version 1.0 and the nested gift-card service request.
                    baseRequestModel = new BaseRequestModel();
                    baseRequestModel.set_service("GIFTCARD_GETCATEGORYCARD");
                    baseRequestModel.set_version("1.0");
                    baseRequestModel.setService_request(serviceRequestModel);
                    url  =urlManager.getZuul_oxiface_baseurl();
                    serviceType="GIFTCARD_GETCATEGORYCARD";
                    break;
                // recharge categories
                case 14:
                    cls = GetCategoriesResponseModel.class;
                    serviceType="getCategories";
                    // Type 14 sends the default empty request model, and its parameters travel in
                    // the URL query string instead.
                    url = UrlManager.getInstance(this).getVascatalog_baseurl() +"getCategories?requester=11";
                    requestFlow = NetworkEngine.REQUEST_FLOW.NORMAL;
                    // Only this type shows the progress dialog, but updateView hides it for both
                    // 14 and 40.
                    showProgressdialog();
                    break;

            }
                NetworkEngine.with(this)
                        .setHttpMethodType(method)
                        .setRequestModel(baseRequestModel)
                        .setRequestFlow(requestFlow)
                        .setRequestType(requestType)
                        .setResponseFormat(responseFormat)
                        .setServiceType(serviceType)
                        .setClassType(cls)
                        .setUrl(url)
                        .setUpdateViewListener(this)
                        .build();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void updateView(Object object, boolean status, int requestType) {
        // The base class sees every response first, before the type-specific handling below.
        super.updateView(object, status, requestType);
        try{
            if(requestType==14||requestType==40)
                hideProgressDialog();
            // A failed gift-card fetch shows the error text in a dialog, unless the activity is
            // already finishing, and reports it to the listener through onApiVolleyException. On
            // failure, object holds the error rather than a response model.
            if(!status&&requestType==40){
                if(!this.isFinishing())
                    new OperatorInfoDialog(
                            object.toString(),
                            getResources().getString(R.string.oops),
                            this,
                            R.drawable.insufficient_funds,
                            getResources().getString(R.string.ok_capitalize)).showDialog();
                if(listener!=null)
                    listener.onApiVolleyException();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Second dispatch on status and type. On failure, object is shown through toString. On
        // success, it is cast to the response class chosen in hitApiRequest.
        if(!status){
            if(requestType==14)
                Toast.makeText(this,object.toString(),Toast.LENGTH_SHORT).show();
        }else if(requestType==14) {
            try {
                GetCategoriesResponseModel model = (GetCategoriesResponseModel) object;
                // Success means response_code is in SUCCESS_LIST. Otherwise the server's
                // description is toasted and categories_list is left as it was.
                if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(model.getResponse_code())) {
                    Bundle bundle = new Bundle();
                    // Caching happens only here, on a success code, just before the same launch
                    // that onClickRecharge performs when the cache is already present.
                    categories_list = model.getResponse();
                    bundle.putParcelableArrayList("categories", categories_list);
                    bundle.putString("category", category);
                    bundle.putString("subcategory", subCategory);
                    Intent intent = new Intent(DeepLinkingActivity.this, VasActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else
                    Toast.makeText(this,model.getResponse_description(),Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        } else if (requestType == 40){
            try {
                GccCategorizationResponseModel mResponseModel = (GccCategorizationResponseModel) object;
                // The gift-card reply nests its status under service_response.response_info.
                // host_code decides success, and host_description supplies the failure text passed
                // to the listener. If a nested object is missing, the call throws and the empty
                // catch drops it silently.
                String responseCode =mResponseModel.getService_response().getResponse_info().getHost_code();
                if(ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(responseCode)) {
                    if(listener !=null)
                        listener.onApiSuccess(mResponseModel.getService_response().getGift_card());
                }else {
                    String responseDescription = mResponseModel.getService_response().getResponse_info().getHost_description();
                    if(listener!=null)
                        listener.onApiFailure(responseDescription);
                }
            }catch (Exception e){}
        }
    }

    BroadcastReceiver broadcastReceiverSearchGift = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,
                              Intent intent) {

            intent.getIntExtra("resultCode", 0);

        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Unregistered in both onPause and onDestroy, to match the registration made in
        // onClickShop.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiverSearchGift);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiverSearchGift);
    }
}
