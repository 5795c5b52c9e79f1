/*
 * Shows the user's saved beneficiaries that carry an ifsc code. Each time the fragment becomes
 * focused, it requests the beneficiary list for the stored mobile number. The response arrives in
 * updateView, which refills the list shared with BeneficiaryAdapter; when nothing is left to show,
 * it displays the empty message and switches the host's pager to its first page. The adapter calls
 * back through isEmpty and sendList, and sendList rebroadcasts a list to local receivers under the
 * BENEFICIARIES_IFSC action.
 */
package com.tornetro.oxigenwallet.sendmoneytobanknew.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.fragment.BasePagerFragment;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.sendmoneytobanknew.adapter.BeneficiaryAdapter;
import com.tornetro.oxigenwallet.sendmoneytobanknew.adapter.noBeneficiaryFound;

import java.util.ArrayList;

public class SelectBeneficiaryFragmentIFSC extends BasePagerFragment implements onUpdateViewListener, noBeneficiaryFound {
    RecyclerView recyclerView;
    /**
     * The same list instance is handed to BeneficiaryAdapter, so it is cleared and refilled in
     * place and followed by a notify; assigning a new list here would leave the adapter showing
     * the old one.
     */
    ArrayList<VasGetBeneficiariesResponseModel.BeneficiaryDataModel> beneficiaryDataModelArrayListIFSC = new ArrayList<>();
    BeneficiaryAdapter beneficiaryAdapter;
    /**
     * Host activity's pager, looked up in onActivityCreated; updateView uses it to move back to
     * page 0 when there is nothing to show.
     */
    private ViewPager pager;
    TextView noBeneficary;

    @Override
    public void onFragmentFocused() {
        // Re-requests the list on every focus, so returning to this page picks up beneficiaries
        // added since the last request.
        hitApiRequest(30);
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.saved_beneficiary, container, false);

        noBeneficary = view.findViewById(R.id.no_beneficiary);
        recyclerView = view.findViewById(R.id.fragmentRecyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        beneficiaryAdapter = new BeneficiaryAdapter(getActivity(), beneficiaryDataModelArrayListIFSC, this);
        recyclerView.setAdapter(beneficiaryAdapter);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires the host activity's layout to contain a view with the pager id.
        pager = getActivity().findViewById(R.id.pager);
    }


    private void hitApiRequest(int requestType) {
        try {
            // With no network, an error dialog is shown, and neither the request nor the progress
            // dialog is started.
            if (!ConnectivityUtils.isNetworkEnabled(getActivity())) {
                getMainActivity().showNetworkErrorDialog(true);
                return;
            }

            Class classType = null;
            BaseRequestModel requestModel = null;
            String serviceType = "";
            NetworkEngine.RESPONSE_FORMAT responseFormat = NetworkEngine.RESPONSE_FORMAT.NEW_APIS;
            String url = "";
            requestModel = new BaseRequestModel();
            UrlManager urlManager = UrlManager.getInstance(getActivity().getApplicationContext());

            switch (requestType) {

                case 30:
                    classType = VasGetBeneficiariesResponseModel.class;
                    serviceType = "VAS_GETBENEFICIARIES";
                    // Builds the URL from the beneficiary base URL, the "P2A/" segment and the
                    // mobile number kept in preferences.
                    url = urlManager.getBenef_get() + "P2A/" + OxigenPrefrences.getInstance(this).getString("MobileNo");
                    break;

            }

            // The progress dialog opened here is closed at the start of updateView, for success
            // and failure alike.
            showProgressdialog();
            NetworkEngine.with(getActivity())
                    .setRequestType(requestType)
                    .setHttpMethodType(0)
                    .setResponseFormat(responseFormat)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setRequestModel(requestModel)
                    .setRequestType(requestType)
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
    public void updateView(Object object, boolean success, int requestType) {
        hideProgressdialog();
        try {
            if (!success) {
                // On failure, the object's text is shown as a toast, and the current list and
                // views are left unchanged.
                Toast.makeText(getContext(), object.toString(), Toast.LENGTH_SHORT).show();
                return;
            }
            switch (requestType) {

                case 30:
                    VasGetBeneficiariesResponseModel vasGetSendMoneyResponseModel = (VasGetBeneficiariesResponseModel) object;
                    // Success needs both a service response and a response code in the success
                    // list; other codes fall through to the branches below.
                    if (vasGetSendMoneyResponseModel.getService_response() != null && ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(vasGetSendMoneyResponseModel.getResponse_code())) {

                        //************** Code For Bank Benficiary**********************
                        beneficiaryDataModelArrayListIFSC.clear();
                        if (vasGetSendMoneyResponseModel.getService_response().getBeneficiary_data() != null) {
                            // The list is cleared before every successful response, so an
                            // empty or missing list leaves it empty. The size check after
                            // this block then sets visibility from what the list actually holds.
                            if (vasGetSendMoneyResponseModel.getService_response().getBeneficiary_data().size() > 0) {
                                beneficiaryDataModelArrayListIFSC.clear();
                                for (int i = 0; i < vasGetSendMoneyResponseModel.getService_response().getBeneficiary_data().size(); i++) {
                                    // Entries without an ifsc code are dropped: of three entries
                                    // where one has an empty code, two are added.
                                    if (!TextUtils.isEmpty(vasGetSendMoneyResponseModel.getService_response().getBeneficiary_data().get(i).getIfsc_code()))
                                        beneficiaryDataModelArrayListIFSC.add(vasGetSendMoneyResponseModel.getService_response().getBeneficiary_data().get(i));
                                }
                                beneficiaryAdapter.notifyDataSetChanged();
                                noBeneficary.setVisibility(View.GONE);
                            } else {
                                noBeneficary.setVisibility(View.VISIBLE);
                                pager.setCurrentItem(0);
                            }
                        } else {
                            noBeneficary.setVisibility(View.VISIBLE);
                            pager.setCurrentItem(0);
                        }

                        // Notifies after every successful response, so a list cleared above is
                        // redrawn as empty.
                        beneficiaryAdapter.notifyDataSetChanged();
                        // recyclerView is made visible again here because isEmpty may have hidden
                        // it earlier; a response whose entries all lack an ifsc code lands in the
                        // else branch.
                        if (beneficiaryDataModelArrayListIFSC.size() > 0) {
                            noBeneficary.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                        } else {
                            noBeneficary.setVisibility(View.VISIBLE);
                            pager.setCurrentItem(0);

                        }
                    } else if (vasGetSendMoneyResponseModel.getResponse_code().equals("6004")) {
                        noBeneficary.setVisibility(View.VISIBLE);
                        pager.setCurrentItem(0);
                    } else {
                        noBeneficary.setVisibility(View.VISIBLE);
                        pager.setCurrentItem(0);
                        Toast.makeText(getContext(), vasGetSendMoneyResponseModel.getResponse_description(), Toast.LENGTH_SHORT).show();

                    }

                    break;


            }
        } catch (Exception e) {
            // Any exception while handling the response, such as a failed cast, falls back to the
            // empty message and the first pager page.
            noBeneficary.setVisibility(View.VISIBLE);
            pager.setCurrentItem(0);
            e.printStackTrace();
        }

    }

    @Override
    public void isEmpty() {
        noBeneficary.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void sendList(ArrayList<VasGetBeneficiariesResponseModel.BeneficiaryDataModel> beneficiaryDataIFSC) {
        // Sends the given list through LocalBroadcastManager under the BENEFICIARY_LIST extra, so
        // only receivers registered in this app for BENEFICIARIES_IFSC get it.
        Intent intent = new Intent("BENEFICIARIES_IFSC");
        intent.putParcelableArrayListExtra("BENEFICIARY_LIST", beneficiaryDataIFSC);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }


}
