/*
 * Shows the user's gift cards in a grid. The view starts with an empty list already bound to the
 * adapter. On focus, if online, it sends a GIFTCARD_GETCATEGORYCARD request for category "4".
 * updateView refills that same list from the matching category's products and switches between the
 * grid and an empty-state view. Failed calls show a dialog with the response text, and non-success
 * host codes show the host description as a toast.
 */
package com.tornetro.oxigenwallet.wallet.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.fragment.BaseLoaderFragment;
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
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.wallet.adapter.MyGiftCardAdapter;

import java.util.ArrayList;

public class MyGiftCardFragment extends BaseLoaderFragment implements View.OnClickListener, onUpdateViewListener {
    MyGiftCardAdapter giftCardAdapter;
    GridView gridView;
    TextView no_cards_view;

    /**
     * This is the single list handed to the adapter in onCreateView; updateView clears and refills
     * it in place, so notifyDataSetChanged shows the new items.
     */
    ArrayList<GccCategorizationResponseModel.GccSingleItemModel> productsList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View view = inflater.inflate(R.layout.my_gift_card_fragment, container, false);
        // The spinner stays until updateView or hitApiRequest's offline path hides it.
        showProgress(view);
        gridView = view.findViewById(R.id.gridview_seeall);
        no_cards_view = view.findViewById(R.id.no_transaction);
        // The adapter is bound to an empty list before any data arrives, so the grid starts blank.
        giftCardAdapter = new MyGiftCardAdapter(getContext());
        productsList = new ArrayList<>();
        giftCardAdapter.setListData(productsList);
        gridView.setAdapter(giftCardAdapter);
        return view;
    }

    @Override
    public void onFragmentFocused() {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(getMainActivity())) {
                getMainActivity().showNetworkErrorDialog(true);
            } else {
                hitApiRequest(40);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {

    }


    // ============================================================================================
    // REGION Network Manager
    private void hitApiRequest(int requestType) {

        // Locals start with defaults and only type 40 fills them in the switch; the engine call
        // after the switch runs for whatever values were set.
        try {

            String url = null;
            int httpMethod = 0;
            NetworkEngine.RESPONSE_FORMAT response_format = NetworkEngine.RESPONSE_FORMAT.NEW_APIS;
            NetworkEngine.REQUEST_FLOW reqflow = NetworkEngine.REQUEST_FLOW.NORMAL;
            String serviceType = "";
            BaseRequestModel requestModel = new BaseRequestModel();
            Class<GccCategorizationResponseModel> classType = null;
            String method = "GIFTCARD_GETCATEGORYCARD";
            UrlManager urlManager = UrlManager.getInstance(getActivity().getApplicationContext());

            if (!ConnectivityUtils.isNetworkEnabled(getMainActivity())) {
                getMainActivity().showNetworkErrorDialog();
                hideProgress(getView());
                return;
            }
            // ----------------- Build Request Model -------------------------
            switch (requestType) {

                case 40:
                    classType = GccCategorizationResponseModel.class;
                    // Uses HTTP method type 1 with the OLD_APIS response format, and uses the
                    // service name as the service type.
                    httpMethod = 1;
                    reqflow = NetworkEngine.REQUEST_FLOW.NORMAL;
                    response_format = NetworkEngine.RESPONSE_FORMAT.OLD_APIS;
                    User user = new User();
                    // Uses the stored mobile number when present, else a fixed fallback number;
                    // the transaction info below reads the stored number directly, without this
                    // fallback.
                    if (TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("MobileNo"))) {
                        user.setMdn("919999999999");
                    } else {
                        user.setMdn(OxigenPrefrences.getInstance(MyGiftCardFragment.this).getString("MobileNo"));
                    }

                    GccAllProductModel gccAllProductModel = new GccAllProductModel();
                    // The category id requested here is the same id updateView filters on when
                    // reading the response.
                    gccAllProductModel.setCategory_id("4");
                    TransactionInfoModel transactionalInfo = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(this).getString("MobileNo"), "Gets products listing");
                    ServiceRequestModelGiftCards serviceModel = new ServiceRequestModelGiftCards();
                    serviceModel.setDevice_info(ApiRequestUtil.getDeviceInfo(getActivity()));
                    serviceModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    serviceModel.setTransaction_info(transactionalInfo);
                    serviceModel.setUser(user);
                    serviceModel.setGift_card(gccAllProductModel);
                    serviceModel.setParams(new ParamsModel());

                    requestModel = new BaseRequestModel();
                    requestModel.set_service(method);
                    requestModel.set_version("1.0");
                    requestModel.setService_request(serviceModel);

                    url = urlManager.getZuul_oxiface_baseurl();
                    serviceType = method;
                    break;

            }


            // ------------------------ Start Request --------------------------
            NetworkEngine.with(getActivity())
                    .setHttpMethodType(httpMethod)
                    .setRequestModel(requestModel)
                    .setRequestFlow(reqflow)
                    .setRequestType(requestType)
                    .setResponseFormat(response_format)
                    .setServiceType(serviceType)
                    .setClassType(classType)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateView(Object response, boolean isSuccess, int requestType) {
        try {
            hideProgress(getView());
            if (!isSuccess) {
                // The error dialog is shown only while an activity is attached and not finishing,
                // since it needs a live context and resources.
                if (getMainActivity() != null && !getMainActivity().isFinishing()) {

                    OperatorInfoDialog dialog = new OperatorInfoDialog(response.toString(), getResources().getString(R.string.oops), getContext(), R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize));
                    dialog.showDialog();
                }

            } else {
                switch (requestType) {
                    case 40:
                        try {
                            GccCategorizationResponseModel categoriesResponseModels = (GccCategorizationResponseModel) response;
                            // Only host codes in SUCCESS_LIST update the grid; other codes skip to
                            // the toast and leave the current list as it is.
                            if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(categoriesResponseModels.getService_response().getResponse_info().getHost_code())) {
                                // The list is cleared before refilling, so repeated focus does not
                                // duplicate items.
                                productsList.clear();
                                // An empty gift_card list switches straight to the empty-state
                                // view.
                                if (categoriesResponseModels.getService_response().getGift_card().size() == 0) {
                                    no_cards_view.setVisibility(View.VISIBLE);
                                    gridView.setVisibility(View.GONE);
                                } else {
                                    // Only entries whose category_id equals "4" add products. If
                                    // several match, their products are appended and the views are
                                    // set after each one. If none match, the list stays empty and
                                    // the views keep their previous visibility.
                                    for (int i = 0; i < categoriesResponseModels.getService_response().getGift_card().size(); i++) {
                                        if (categoriesResponseModels.getService_response().getGift_card().get(i).getCategory_id().equals("4")) {
                                            productsList.addAll(categoriesResponseModels.getService_response().getGift_card().get(i).getProducts());
                                            // For example, a matching category with zero products
                                            // shows the empty view, while one with three products
                                            // shows the grid and notifies the adapter.
                                            if (productsList != null && productsList.size() == 0) {
                                                no_cards_view.setVisibility(View.VISIBLE);
                                                gridView.setVisibility(View.GONE);
                                            } else {
                                                no_cards_view.setVisibility(View.GONE);
                                                gridView.setVisibility(View.VISIBLE);
                                                giftCardAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }

                                }
                            } else {
                                Toast.makeText(getMainActivity(), categoriesResponseModels.getService_response().getResponse_info().getHost_description(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;

                }

            }
        } catch (Exception ex) {
            // Any exception outside the inner handler, such as a missing resource while building
            // the dialog, is printed, and the spinner has already been hidden.
            ex.printStackTrace();
        }
    }
}
