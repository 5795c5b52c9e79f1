/*
 * Loads offline merchants and shows them in an expanding grid, with an offers banner child
 * fragment. On focus, onFragmentFocused checks connectivity, places an OffersShopSection in
 * fragment_container and calls hitApiRequest(55). That method assembles a
 * MerchantServiceRequestModel with user, channel, device and transaction details, wraps it in a
 * BaseRequestModel envelope, and sends it through NetworkEngine to the zuul oxiface base URL.
 * updateView then shows a dialog when the transport fails, shows the host description when the
 * host code is not a success, and otherwise passes merchant_data through refreshFragment to
 * setDataToView. The progress bar is shown when the request starts and hidden on every reply.
 */
package com.tornetro.oxigenwallet.shopGiftCards.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.fragment.BasePagerFragment;
import com.tornetro.oxigenwallet.travel.ExpandableHeightGridView;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.MerchantData;
import com.tornetro.oxigenwallet.network.model.request.MerchantServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.OnlineOfflineMerchantResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.shopGiftCards.adaptor.OnlineMerchantAdaptor;

import java.util.ArrayList;

public class OfflineMerchantFragment extends BasePagerFragment implements onUpdateViewListener {
    private View myFragmentView;
    private ExpandableHeightGridView gridview_allmerchant;
    /**
     * This field holds the last successful merchant list from updateView; setDataToView receives
     * the same list as its parameter.
     */
    private ArrayList<OnlineOfflineMerchantResponseModel.Merchant_datum> merchant_datum;
    private OnlineMerchantAdaptor adapter;
    private ProgressBar merchant_progressBar;
    private TextView merchant_errorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        myFragmentView = inflater.inflate(R.layout.merchant_online_offline_recyclerview, container, false);
        gridview_allmerchant = (ExpandableHeightGridView) myFragmentView.findViewById(R.id.gridview_allmerchant);
        merchant_progressBar = (ProgressBar) myFragmentView.findViewById(R.id.merchant_progressBar);
        merchant_errorText = (TextView) myFragmentView.findViewById(R.id.merchant_errorText);
        return myFragmentView;
    }

    /**
     * A non-empty list shows the grid with a new adapter, while an empty list hides the grid; the
     * progress bar is hidden in both cases. With zero merchants, nothing is shown and
     * merchant_errorText is not touched. A null list throws on size(), and refreshFragment catches
     * it.
     */
    private void setDataToView(ArrayList<OnlineOfflineMerchantResponseModel.Merchant_datum> merchant_datum) {
        if (merchant_datum.size() > 0) {
            merchant_progressBar.setVisibility(View.GONE);
            gridview_allmerchant.setVisibility(View.VISIBLE);
            // A new adapter in "Offline" mode replaces any earlier one, and updateView notifies
            // this field right after the call.
            adapter = new OnlineMerchantAdaptor(getActivity (), "Offline");
            adapter.setListData(merchant_datum);
            gridview_allmerchant.setAdapter(adapter);
            gridview_allmerchant.setExpanded(true);
        } else {
            merchant_progressBar.setVisibility(View.GONE);
            gridview_allmerchant.setVisibility(View.GONE);


        }

    }



    /**
     * Wraps setDataToView so that a failure while binding the list is caught here instead of
     * reaching updateView's handler.
     */
    public void refreshFragment(ArrayList<OnlineOfflineMerchantResponseModel.Merchant_datum> merchant_datum) {
        try {
            setDataToView(merchant_datum);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentFocused() {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(getContext())) {
                getMainActivity().showNetworkErrorDialog();
                merchant_progressBar.setVisibility(View.GONE);
                return;
            }
            // As in the other pager fragments, replace keeps only one OffersShopSection in the
            // container across repeated focus events.
            OffersShopSection offersShopSection = new OffersShopSection();
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, offersShopSection).commit();
            hitApiRequest(55);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void hitApiRequest(int REQUEST_TYPE) {
        try {
            // Unlike onFragmentFocused, this check uses the activity's base context; if the
            // fragment is detached, getActivity() returns null and the exception is caught below.
            if (!ConnectivityUtils.isNetworkEnabled(getActivity().getBaseContext())) {
                getMainActivity().showNetworkErrorDialog();
                merchant_progressBar.setVisibility(View.GONE);
                return;
            }
            String serviceName = "";
            Class classType = null;
            MerchantServiceRequestModel requestModel = new MerchantServiceRequestModel();
            // Only case 55 sets the parse class and the MERCHANTS_GET service name; any other
            // value sends an empty service name.
            switch (REQUEST_TYPE) {
                case 55:
                    classType = OnlineOfflineMerchantResponseModel.class;
                    serviceName = "MERCHANTS_GET";
            }

            User user = new User();
            // When no MobileNo is stored, the mdn falls back to the fixed number in the code;
            // otherwise the stored number is used.
            if (TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("MobileNo"))) {
                user.setMdn("919999999999");
            } else {
                user.setMdn(OxigenPrefrences.getInstance(this).getString("MobileNo"));
            }
            // The transaction info uses the stored MobileNo trimmed, not the fallback mdn chosen
            // above.
            TransactionInfoModel transactionInfoModel = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(this).getString("MobileNo").trim(), "Get User balance for mobile");
            requestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
            requestModel.setTransaction_info(transactionInfoModel);
            requestModel.setUser(user);
            requestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(getActivity()));
            ParamsModel paramsModel = new ParamsModel();
            requestModel.setParams(paramsModel);
            MerchantData merchant_data = new MerchantData();
            // is_online is sent as "0", which matches the "Offline" mode passed to the adapter in
            // setDataToView.
            merchant_data.setIs_online("0");
            requestModel.setMerchant_data(merchant_data);
            // The inner request is nested inside an envelope that carries the service name and
            // version "1.0"; the same service name is also passed to setServiceType below.
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            baseRequestModel.set_service(serviceName);
            baseRequestModel.set_version("1.0");
            baseRequestModel.setService_request(requestModel);
            String zuul_oxiface_baseurl = UrlManager.getInstance(getContext()).getZuul_oxiface_baseurl();

            // The progress bar is made visible only once the request model is fully built, just
            // before sending; every path through updateView hides it again.
            merchant_progressBar.setVisibility(View.VISIBLE);
            NetworkEngine
                    .with(getActivity().getBaseContext())
                    .setRequestType(REQUEST_TYPE)
                    .setHttpMethodType(1)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setRequestModel(baseRequestModel)
                    .setRequestType(REQUEST_TYPE)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                    .setServiceType(serviceName)
                    .setClassType(classType)
                    .setUrl(zuul_oxiface_baseurl)
                    .setUpdateViewListener(this)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(Object response, boolean isSuccess, int requestType) {
        try {
            merchant_progressBar.setVisibility(View.GONE);
            if (!isSuccess) {
                // No dialog is shown when the activity is gone or finishing, because the dialog
                // needs a live window to attach to.
                if (getMainActivity() == null || getMainActivity().isFinishing())
                    return;
                // The failure response's toString() becomes the dialog message, shown under the
                // oops title with a single OK button.
                OperatorInfoDialog dialog = new OperatorInfoDialog(response.toString(), getResources().getString(R.string.oops), getContext(), R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize));
                dialog.showDialog();
                return;
            }
            switch (requestType) {
                case 55:
                    OnlineOfflineMerchantResponseModel model = (OnlineOfflineMerchantResponseModel) response;
                    // Success is decided by the host_code being in SUCCESS_LIST, not by isSuccess
                    // alone, so a delivered reply can still take the error branch.
                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(model.getService_response().getResponse_info().getHost_code())) {
                        merchant_datum = model.getService_response().getMerchant_data();
                        refreshFragment(merchant_datum);
                        // This notifies whichever adapter the field holds after refreshFragment:
                        // the new one for a non-empty list, or the earlier one, if any, when the
                        // list was empty.
                        adapter.notifyDataSetChanged();
                    } else {
                        // The host description is shown as the error text, and the grid keeps
                        // whatever it showed before.
                        merchant_errorText.setVisibility(View.VISIBLE);
                        merchant_errorText.setText(model.getService_response().getResponse_info().getHost_description());

                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
