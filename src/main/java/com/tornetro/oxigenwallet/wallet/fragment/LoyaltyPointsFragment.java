/*
 * Shows the user's loyalty points on a pager page, driven by the "payback_status" preference. Each
 * time the page gains focus, onFragmentFocused does one of three things. With no stored status it
 * asks whether the mobile number is linked (request 48); with status "2" it fetches the balance
 * (request 49); otherwise it only shows the local section list. updateView receives both answers:
 * request 48 stores the status, and for "1" or "2" the card numbers, then either shows the details
 * or chains into request 49, and request 49 shows the details.
 */
package com.tornetro.oxigenwallet.wallet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.fragment.BasePagerFragment;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.Adapter.LoyaltyPointsRecyclerAdapter;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.VerticalSpaceItemDecoration;
import com.tornetro.oxigenwallet.VirtualVisaCard.OKCallBackListener;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.model.request.PaybackServiceRequestModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.PaybackGetAccBalResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.wallet.model.DataModel;

import java.util.ArrayList;

public class LoyaltyPointsFragment extends BasePagerFragment implements onUpdateViewListener, OKCallBackListener{

    private LoyaltyPointsRecyclerAdapter adapter;
    private RecyclerView loyaltyPointRecycler;
    LoyaltyPointsFragment fragment;
    /**
     * Section list given to every new LoyaltyPointsRecyclerAdapter. It is created in initViews and
     * filled once by populateSampleData.
     */
    private ArrayList<DataModel> allSampleData;
    /**
     * Last status from the link check. It is also written to the "payback_status" preference,
     * which is what later visits read.
     */
    private String mPaybackStatus;
    private RelativeLayout paybak_progressBar;
    private TextView payback_errorText;
    /**
     * Details from the latest successful response, passed on to setDataToView.
     */
    PaybackGetAccBalResponseModel.Details detail;
    private String paybackCardNumber = "";
    private String paybackCardNumberFormatted = "";
    private int curentPagePosition = 0;

    private double currentTime = 0D;
    private double balApiHitTime = 0D;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.myloyaltypoint, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {

        try {

            allSampleData=new ArrayList<>();
            loyaltyPointRecycler=(RecyclerView)rootView.findViewById(R.id.loyaltyrecycler);
            paybak_progressBar=(RelativeLayout)rootView.findViewById(R.id.paybak_progressBar);
            payback_errorText=(TextView)rootView.findViewById(R.id.payback_errorText);

            // With status "2", a balance fetch follows on focus, so the progress bar shows from
            // the start. For any other status the list shows at once.
            if(OxigenPrefrences.getInstance(getActivity()).getString("payback_status").equalsIgnoreCase("2")){

                paybak_progressBar.setVisibility(View.VISIBLE);
                payback_errorText.setVisibility(View.GONE);
            }else{

                paybak_progressBar.setVisibility(View.GONE);
                loyaltyPointRecycler.setVisibility(View.VISIBLE);
                payback_errorText.setVisibility(View.GONE);
            }

            // A one-column grid stacks the sections vertically, with a spacing of 20 passed to
            // VerticalSpaceItemDecoration.
            GridLayoutManager mLayoutManager=new GridLayoutManager(getActivity(),1);
            loyaltyPointRecycler.addItemDecoration(new VerticalSpaceItemDecoration(20));
            loyaltyPointRecycler.setLayoutManager(mLayoutManager);
            populateSampleData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new adapter each time from the fixed section list plus the response details,
     * instead of updating the old one. A null details object keeps the progress bar up and hides
     * the list.
     */
    private void setDataToView(PaybackGetAccBalResponseModel.Details favouriteServiceModel) {

        try {

            if(favouriteServiceModel!=null){
                paybak_progressBar.setVisibility(View.GONE);
                loyaltyPointRecycler.setVisibility(View.VISIBLE);
                adapter = new LoyaltyPointsRecyclerAdapter(getActivity(),allSampleData);
                adapter.setData(favouriteServiceModel);
                loyaltyPointRecycler.setAdapter(adapter);

            }else{
                paybak_progressBar.setVisibility(View.VISIBLE);
                loyaltyPointRecycler.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry to setDataToView; updateView calls it with the details of each successful
     * response.
     */
    public void refreshFragment(PaybackGetAccBalResponseModel.Details favouriteServiceModel){

        setDataToView(favouriteServiceModel);
    }


    /**
     * Builds one section titled "Section 1" holding four entries from getAnObject and appends it
     * to allSampleData. It runs once per initViews, right after the list is recreated, so sections
     * are not duplicated.
     */
    private void populateSampleData() {

        try {
            int numberOfSection = 1;
            int numberOfItems = 4;

            for (int i = 1; i <= numberOfSection; i++) {

                DataModel dm = new DataModel();

                dm.setHeaderTitle("Section " + i);

                ArrayList<DataModel.FavouriteServiceModel> singleItemList = new ArrayList<DataModel.FavouriteServiceModel>();

                for (int j = 1; j <= numberOfItems; j++) {
                    singleItemList.add(getAnObject(i, j));
                }

                dm.setAllItemsInSection(singleItemList);

                allSampleData.add(dm);

            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Values come from the loop indices: for i = 1 and j = 3 the amount is "4" (1 + 3) and the
     * customer id is "3" (1 × 3). The other fields are fixed strings.
     */
    public DataModel.FavouriteServiceModel getAnObject(int i, int j) {

        DataModel dm=new DataModel();
        DataModel.FavouriteServiceModel food = dm.new FavouriteServiceModel();
        food.setAmount(String.valueOf(i+j));
        food.setBottomButtonText("PAY");
        food.setCustomerId(String.valueOf(i*j));
        food.setDueDate("Feb");
        food.setServiceName("Voda");

        return food;
    }

    /**
     * Runs each time the pager brings this page forward. An empty status means no link-check
     * result has been recorded, so request 48 runs; "2" goes straight to the balance call; any
     * other stored status shows the sections without a network call.
     */
    @Override
    public void onFragmentFocused() {

        try {
            if(!ConnectivityUtils.isNetworkEnabled(getActivity())){
                getMainActivity().showNetworkErrorDialog(true);
            }else{
                if(TextUtils.isEmpty(OxigenPrefrences.getInstance(getActivity()).getString("payback_status"))){

                    hitApiRequest(48);
                }else if(OxigenPrefrences.getInstance(getActivity()).getString("payback_status").equalsIgnoreCase("2")){

                    hitApiRequest(49);
                }else{

                    // For statuses such as "0" or "1", the adapter gets only the section list and
                    // no details object.
                    adapter = new LoyaltyPointsRecyclerAdapter(getActivity(),allSampleData);
                    loyaltyPointRecycler.setAdapter(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the user's mobile number in the shared request envelope and sends it. The answer
     * arrives in updateView carrying the same request type. Type 48 is the link check and type 49
     * the balance fetch, and both are parsed into PaybackGetAccBalResponseModel.
     */
    private void hitApiRequest(int requestType) {

        try {
            if(!ConnectivityUtils.isNetworkEnabled(getActivity())){
                getMainActivity().showNetworkErrorDialog(true);
            }else{
                String serviceName = "";

                Class<PaybackGetAccBalResponseModel> type = null;

                // Any other request type leaves the service name empty and the class type null.
                switch (requestType){
                    case 49:
                        serviceName = "PAYBACK_GETACCOUNTBALANCE";
                        type = PaybackGetAccBalResponseModel.class;
                        break;
                    case 48:
                        serviceName = "PAYBACK_ISMOBILELINKED";
                        type = PaybackGetAccBalResponseModel.class;
                        break;
                }

                User user = new User();

                // The mobile number from the "MobileNo" preference identifies the user. A trimmed
                // copy goes into the transaction info.
                user.setMdn(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                TransactionInfoModel transactionInfoModel = ApiRequestUtil
                        .getTransactionalInfo(OxigenPrefrences.getInstance(this).
                                getString("MobileNo").trim(),"Get User balance for mobile");
                PaybackServiceRequestModel serviceRequestModel = new PaybackServiceRequestModel();
                serviceRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                serviceRequestModel.setTransaction_info(transactionInfoModel);
                serviceRequestModel.setUser(user);
                serviceRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(getActivity()));
                // The service takes no extra parameters, so an empty ParamsModel is sent.
                serviceRequestModel.setParams(new ParamsModel());
                BaseRequestModel requestModel = new BaseRequestModel();
                requestModel.set_service(serviceName);
                requestModel.set_version("1.0");
                requestModel.setService_request(serviceRequestModel);

                // Shown before the call and hidden again at the start of updateView.
                paybak_progressBar.setVisibility(View.VISIBLE);
                String url = UrlManager.getInstance(getContext()).getZuul_oxiface_baseurl();

                NetworkEngine.with(getActivity())
                        .setRequestType(requestType)
                        .setHttpMethodType(1)
                        .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                        .setRequestModel(requestModel)
                        .setRequestType(requestType)
                        .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                        .setServiceType(serviceName)
                        .setClassType(type)
                        .setUrl(url)
                        .setUpdateViewListener(this)
                        .build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(Object response, boolean success, int reqType) {

        try {
            paybak_progressBar.setVisibility(View.GONE);
            // On failure, the response object's text becomes the dialog message. The dialog is
            // skipped when the host activity is missing or finishing.
            if (!success) {
                if (getMainActivity() != null && !getMainActivity().isFinishing()) {
                    OperatorInfoDialog alert = new OperatorInfoDialog(response.toString(),
                            getResources().getString(R.string.oops) ,
                            getContext(),R.drawable.insufficient_funds,
                            getResources().getString(R.string.ok_capitalize));
                    alert.showDialog();
                }
            } else {
                // reqType is the type given to hitApiRequest, so it decides how the response is
                // read.
                switch (reqType) {
                    case 48:
                        PaybackGetAccBalResponseModel responseModel = (PaybackGetAccBalResponseModel) response;


                            // A host code in SUCCESS_LIST means the link check went through, and
                            // the details status then picks the branch. A status other than "0",
                            // "1" or "2" changes nothing on screen.
                            if(ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(responseModel.getService_response()
                                    .getResponse_info().getHost_code())) {

                                String loyaltyStatus = responseModel.getService_response().getDetails().getStatus();

                                // Status "0" is stored and the details are shown; no card numbers
                                // are saved.
                                if (loyaltyStatus.equals("0")) {
                                    mPaybackStatus = "0";
                                    OxigenPrefrences.getInstance(getActivity())
                                            .setString("payback_status", mPaybackStatus);
                                    detail=responseModel.getService_response().getDetails();
                                    refreshFragment(detail);
                                    // refreshFragment has just installed a new adapter, so this
                                    // notify acts on that new instance.
                                    adapter.notifyDataSetChanged();
                                } else if (loyaltyStatus.equals("2")) {
                                    // Status "2" saves both forms of the card number, then fetches
                                    // the balance, and request 49 fills the view. On the next
                                    // focus the stored "2" skips request 48.
                                    try {
                                        mPaybackStatus = "2";
                                        OxigenPrefrences.getInstance(getActivity())
                                                .setString("payback_status", mPaybackStatus);

                                        paybackCardNumber = responseModel.getService_response().getDetails().getLoyCardNumber();
                                        paybackCardNumberFormatted = responseModel.getService_response()
                                                .getDetails().getLoyCardNumberFormatted();

                                        OxigenPrefrences.getInstance(getActivity()).setString(
                                                "payback_card_number", paybackCardNumber);

                                        OxigenPrefrences.getInstance(getActivity()).setString(
                                                "payback_card_number_formatted", paybackCardNumberFormatted);

                                        hitApiRequest(49);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (loyaltyStatus.equals("1")) {
                                    mPaybackStatus = "1";
                                    OxigenPrefrences.getInstance(getActivity())
                                            .setString("payback_status", mPaybackStatus);


                                    paybackCardNumber = responseModel.getService_response().getDetails().getLoyCardNumber();
                                    paybackCardNumberFormatted = responseModel.getService_response()
                                            .getDetails().getLoyCardNumberFormatted();

                                    OxigenPrefrences.getInstance(getActivity()).setString(
                                            "payback_card_number", paybackCardNumber);

                                    OxigenPrefrences.getInstance(getActivity()).setString(
                                            "payback_card_number_formatted", paybackCardNumberFormatted);

                                    detail=responseModel.getService_response().getDetails();
                                    refreshFragment(detail);
                                    adapter.notifyDataSetChanged();
                                }
                            }else{
                                // A rejected link check shows the server's host description inline
                                // rather than in a dialog.
                                payback_errorText.setVisibility(View.VISIBLE);
                                payback_errorText.setText(responseModel.getService_response()
                                        .getResponse_info().getHost_description());
                            }

                        break;
                    case 49:
                        PaybackGetAccBalResponseModel balResponseModel = (PaybackGetAccBalResponseModel) response;
                            // A successful balance replaces the shown details. Otherwise the host
                            // description appears in a dialog titled "Linking".
                            if(ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(balResponseModel.getService_response()
                                    .getResponse_info().getHost_code())){
                                detail=balResponseModel.getService_response().getDetails();
                                refreshFragment(detail);
                                adapter.notifyDataSetChanged();
                            }else{
                                OperatorInfoDialog dialog = new OperatorInfoDialog(balResponseModel.
                                        getService_response().getResponse_info().getHost_description(),
                                        "Linking",
                                        getMainActivity(), R.drawable.info_popup, getResources().getString(R.string.ok_capitalize), 1, getMainActivity());
                                dialog.showDialog();
                            }

                        break;
                }
            }
        } catch (Exception e) {
            // Any exception while reading a response, such as a missing nested object, is printed,
            // and the screen stays as it was once the progress bar was hidden.
            e.printStackTrace();
        }
    }

    /**
     * Restarts DashboardActivity as the only activity in a new task. FLAG_ACTIVITY_CLEAR_TASK
     * clears the old task, so Back cannot return here.
     */
    @Override
    public void onOkClicked() {
        Intent intent = new Intent(getMainActivity(), DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
