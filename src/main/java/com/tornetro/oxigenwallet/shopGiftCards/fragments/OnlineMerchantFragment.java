/*
 * Fetches the list of online merchants from the server and shows it in an expandable grid, with a
 * progress bar and an error text. onCreateView binds the three views, and they must be bound
 * before any other method here runs. onFragmentFocused checks connectivity, calls
 * hitApiRequest(55) and puts a new OffersShopSection into fragment_container. hitApiRequest builds
 * a MERCHANTS_GET request and gives it to NetworkEngine with this fragment as the listener.
 * updateView then hides the progress bar and does one of three things: it shows a failure dialog,
 * passes the merchant list to refreshFragment and setDataToView, or shows the host's error
 * description.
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
import com.tornetro.oxigenwallet.network.model.response.normal.OnlineOfflineMerchantResponseModel.Merchant_datum;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.shopGiftCards.adaptor.OnlineMerchantAdaptor;

import java.util.ArrayList;

/**
 * A fragment showing the online merchants in a grid.
 */
public class OnlineMerchantFragment extends BasePagerFragment implements onUpdateViewListener {

    /* **********************************************************************************************************************
     * Private Data Members
     * **********************************************************************************************************************
     */
    private View myFragmentView;
    /**
     * Holds the last merchant list that updateView received; it stays null until the first
     * successful response.
     */
    private ArrayList<Merchant_datum> merchant_datum;
    /**
     * Replaced by a new adapter each time setDataToView gets a non-empty list, and never created
     * for an empty one.
     */
    private OnlineMerchantAdaptor adapter;

    /**
     * Bound in onCreateView; these three view fields are null before that, and every other method
     * here uses them.
     */
    private ExpandableHeightGridView gridview_allmerchant;
    private ProgressBar merchant_progressBar;
    private TextView merchant_errorText;

    /* **********************************************************************************************************************
     * Constructor
     * **********************************************************************************************************************
     */
    public OnlineMerchantFragment() {
    }

    /* **********************************************************************************************************************
     * Methods
     * **********************************************************************************************************************
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        myFragmentView = inflater.inflate(R.layout.merchant_online_offline_recyclerview, container, false);

        gridview_allmerchant = myFragmentView.findViewById(R.id.gridview_allmerchant);
        merchant_progressBar = myFragmentView.findViewById(R.id.merchant_progressBar);
        merchant_errorText = myFragmentView.findViewById(R.id.merchant_errorText);

        return myFragmentView;
    }

    /**
     * Shows the grid with a fresh adapter when the list has items. On an empty list it hides the
     * grid and the progress bar. The list must not be null.
     */
    private void setDataToView(ArrayList<Merchant_datum> merchantDatum) {
        if(merchantDatum.size()>0){
            merchant_progressBar.setVisibility(View.GONE);
            gridview_allmerchant.setVisibility(View.VISIBLE);
            // The "Online" argument is passed to the adapter constructor, so the grid gets a new
            // adapter on every refresh instead of updating the old one.
            adapter = new OnlineMerchantAdaptor(getActivity(), "Online");
            adapter.setListData(merchantDatum);
            gridview_allmerchant.setAdapter(adapter);
            gridview_allmerchant.setExpanded(true);
        }else{
            // An empty list hides both views but leaves the error text as it is, so the screen can
            // end up blank.
            merchant_progressBar.setVisibility(View.GONE);
            gridview_allmerchant.setVisibility(View.GONE);
        }

    }


    /**
     * Public entry that forwards the list straight to setDataToView; a null list throws at size()
     * there.
     */
    public void refreshFragment(ArrayList<Merchant_datum> merchant_datum) {
        setDataToView(merchant_datum);
    }

    /**
     * Each call sends a new merchant request and replaces the child fragment in
     * fragment_container, so gaining focus again repeats both.
     */
    @Override
    public void onFragmentFocused() {
        try {
            // When offline, the error dialog is shown and the spinner hidden; no request is made
            // and no child fragment is added.
            if (!ConnectivityUtils.isNetworkEnabled(getContext())) {
                getMainActivity().showNetworkErrorDialog();
                merchant_progressBar.setVisibility(View.GONE);
                return;
            }
            // Request type 55 is the value that both hitApiRequest and updateView match on to
            // treat this as the merchant call.
            hitApiRequest(55);

            OffersShopSection offersShopSection = new OffersShopSection();
            // Any exception from the request or this transaction is only printed below, so the
            // user sees no error for it.
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, offersShopSection).commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Connectivity is checked again here, using the activity as the context, so this method also
     * holds up when called on its own.
     */
    private void hitApiRequest(int requestType) {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(getMainActivity())) {
                getMainActivity().showNetworkErrorDialog();
                merchant_progressBar.setVisibility(View.GONE);
                return;
            }
            String serviceType = "";
            MerchantServiceRequestModel merchantServiceRequestModel = new MerchantServiceRequestModel();
            Class classType = null;
            // Only type 55 sets the response class and service name; any other value leaves
            // serviceType empty and classType null.
            if(requestType==55){
                classType = OnlineOfflineMerchantResponseModel.class;
                serviceType = "MERCHANTS_GET";
            }

            User user = new User();
            // A fixed number is sent as the mdn when no MobileNo is stored in preferences.
            if (TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("MobileNo"))) {
                user.setMdn("919999999999");
            } else {
                String mdn = OxigenPrefrences.getInstance(this).getString("MobileNo");
                user.setMdn(mdn);
            }

            // Builds the transaction info from the trimmed stored MobileNo, not from the mdn
            // chosen above.
            TransactionInfoModel transactionalInfo = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(this).getString("MobileNo").trim(), "Get User balance for mobile");
            merchantServiceRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
            merchantServiceRequestModel.setTransaction_info(transactionalInfo);
            merchantServiceRequestModel.setUser(user);
            merchantServiceRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(getActivity()));
            merchantServiceRequestModel.setParams(new ParamsModel());

            MerchantData merchantData = new MerchantData();
            // The merchant_data block carries only the is_online flag, set to "1" for this online
            // list.
            merchantData.setIs_online("1");

            merchantServiceRequestModel.setMerchant_data(merchantData);

            BaseRequestModel baseRequestModel = new BaseRequestModel();
            baseRequestModel.set_service(serviceType);
            baseRequestModel.set_version("1.0");
            baseRequestModel.setService_request(merchantServiceRequestModel);

            String url = UrlManager.getInstance(getContext()).getZuul_oxiface_baseurl();
            // The spinner is shown just before sending; updateView hides it on every outcome, and
            // the offline paths above hide it too.
            merchant_progressBar.setVisibility(View.VISIBLE);
            // HTTP method 1 is POST
            NetworkEngine
                    .with(getActivity())
                    .setRequestType(requestType)
                    .setHttpMethodType(1)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setRequestModel(baseRequestModel)
                    .setRequestType(requestType)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                    .setServiceType(serviceType)
                    .setClassType(classType)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NetworkEngine's callback: success is the transport result, and requestType is the value
     * given to setRequestType.
     */
    @Override
    public void updateView(Object response, boolean success, int requestType) {
        try {
            merchant_progressBar.setVisibility(View.GONE);
            if (!success) {
                // The failure dialog uses response.toString() as its message and is only shown
                // while the activity exists and is not finishing.
                if (getMainActivity() != null && !getMainActivity().isFinishing()) {
                    new OperatorInfoDialog(response.toString(), getResources().getString(R.string.oops), getContext(), R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize)).showDialog();
                }
            } else {
                if (requestType == 55) {
                    OnlineOfflineMerchantResponseModel responseMealdo = (OnlineOfflineMerchantResponseModel) response;
                    // A delivered response counts as success only when its host code is in
                    // SUCCESS_LIST.
                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(responseMealdo.getService_response().getResponse_info().getHost_code())) {
                        // The list is stored in the field and then drawn through refreshFragment,
                        // which builds the adapter that the next line notifies.
                        merchant_datum = responseMealdo.getService_response().getMerchant_data();
                        refreshFragment(merchant_datum);
                        adapter.notifyDataSetChanged();
                    } else {
                        // On a host-level failure, the host description is shown and the grid and
                        // list are left unchanged.
                        merchant_errorText.setVisibility(View.VISIBLE);
                        merchant_errorText.setText(responseMealdo.getService_response().getResponse_info().getHost_description());

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
