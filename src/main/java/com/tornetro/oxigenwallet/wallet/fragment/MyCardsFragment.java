/*
 * Loads the user's saved payment cards and lets the user delete one. On focus it asks the server
 * for hashes covering several card operations. The success response's key, user credentials and
 * type-to-hash map go to a new PaymentManager, which reports stored cards back through
 * onPayDetailsReceived to fill the list. Deleting runs from the adapter callback to a confirmation
 * dialog, then PaymentManager.deleteSavedCard, then onDeleteCard. The chosen position and card are
 * kept in fields between those steps. The payment manager built by the hash flow must exist before
 * a delete is confirmed.
 */
package com.tornetro.oxigenwallet.wallet.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.fragment.BaseLoaderFragment;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.PaymentUtils.PaymentListener;
import com.tornetro.oxigenwallet.PaymentUtils.PaymentManager;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.CommonDialog;
import com.tornetro.oxigenwallet.dialogs.CommonDialogListener;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.GetHashRequest;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.GetHashResponse;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.wallet.adapter.MyCardsAdapter;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.StoredCard;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCardsFragment extends BaseLoaderFragment implements onUpdateViewListener, PaymentListener, MyCardsAdapter.Listener, CommonDialogListener {

    RecyclerView savedCards_recyclerView;
    MyCardsAdapter cardsAdapter;
    View view;
    /**
     * This is the same list instance handed to the adapter, so removing from it and notifying the
     * adapter updates the shown rows.
     */
    ArrayList<StoredCard> savedCardsList;
    /**
     * This is created only once a successful hash response arrives, and a confirmed delete calls
     * into it.
     */
    PaymentManager paymentManager;
    TextView default_message;
    /**
     * This and the next field are set by deleteSavedCard and read after the user confirms;
     * onDeleteCard removes the row at this index.
     */
    int delete_position;
    StoredCard card_to_be_deleted;
    CommonDialog commonDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_my_cards, container, false);
        // The spinner stays from view creation until the hash response, the payment details or the
        // offline path hides it.
        showProgress(view);
        savedCards_recyclerView = view.findViewById(R.id.recyclerView);
        default_message = view.findViewById(R.id.default_message);
        return view;
    }

    /**
     * Builds and sends the request for the given type; only type 25, the hash request, is handled
     * in the switch. When offline it hides the spinner, shows the activity's network dialog and
     * returns without sending.
     */
    private void hitApiRequest(int requestType) {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(getMainActivity())) {
                hideProgress(getView());
                getMainActivity().showNetworkErrorDialog(true);
                return;
            }
            User user = new User();
            // The stored mobile number is set on the user only when it is non-empty.
            String mobileNo = OxigenPrefrences.getInstance(this).getString("MobileNo");
            if (!TextUtils.isEmpty(mobileNo)) {
                user.setMdn(mobileNo);
            }

            BaseRequestModel requestModel = new BaseRequestModel();
            NetworkEngine.RESPONSE_FORMAT response_format = NetworkEngine.RESPONSE_FORMAT.OLD_APIS;

            String url = "";
            switch (requestType) {
                /*GET HASH REQUEST*/
                case 25:
                    url = UrlManager.getInstance(getActivity()).getGethash();
                    GetHashRequest getHashRequest = new GetHashRequest();
                    // For the hash request the mdn is replaced by the customer id, whatever was
                    // set from the stored mobile number above.
                    user.setMdn(OxigenPrefrences.getCustomerId(getActivity()));
                    getHashRequest.setUser(user);
                    GetHashRequest.Transaction_Data getHashTransaction_data = new GetHashRequest.Transaction_Data();
                    getHashTransaction_data.setService_type("VAS");

                    // Six hash types are requested in one call; the response's hash_info comes
                    // back keyed by these type names and ends up in the map given to
                    // PaymentManager.
                    ArrayList<GetHashRequest.HashType> method = new ArrayList<>();

                    GetHashRequest.HashType vas_for_mobile_sdk = new GetHashRequest.HashType();
                    vas_for_mobile_sdk.setType("vas_for_mobile_sdk");
                    method.add(vas_for_mobile_sdk);

                    GetHashRequest.HashType payment_related_details_for_mobile_sdk = new GetHashRequest.HashType();
                    payment_related_details_for_mobile_sdk.setType("payment_related_details_for_mobile_sdk");
                    method.add(payment_related_details_for_mobile_sdk);

                    GetHashRequest.HashType delete_user_card = new GetHashRequest.HashType();
                    delete_user_card.setType("delete_user_card");
                    method.add(delete_user_card);

                    GetHashRequest.HashType get_user_cards = new GetHashRequest.HashType();
                    get_user_cards.setType("get_user_cards");
                    method.add(get_user_cards);

                    GetHashRequest.HashType edit_user_card = new GetHashRequest.HashType();
                    edit_user_card.setType("edit_user_card");
                    method.add(edit_user_card);

                    GetHashRequest.HashType save_user_card = new GetHashRequest.HashType();
                    save_user_card.setType("save_user_card");
                    method.add(save_user_card);


                    getHashTransaction_data.setMethod(method);
                    getHashRequest.setTransaction_data(getHashTransaction_data);
                    requestModel.set_service("GetHash");
                    requestModel.set_version("1.0");
                    requestModel.setService_request(getHashRequest);


                    // The request is sent with the NEW_APIS response format and service type
                    // paymentservice/gethash; the result arrives in updateView with request type
                    // 25.
                    NetworkEngine.with(getActivity())
                            .setRequestType(requestType)
                            .setRequestModel(requestModel)
                            .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                            .setHttpMethodType(1)
                            .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                            .setServiceType("paymentservice/gethash")
                            .setClassType(GetHashResponse.class)
                            .setUrl(url)
                            .setUpdateViewListener(MyCardsFragment.this)
                            .build();
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives network results; on failure the response object's text is shown as a toast. For
     * type 25 the SDK is set up only when the host code is in SUCCESS_LIST and transaction data is
     * present; otherwise the method ends with the spinner hidden and nothing else shown.
     */
    @Override
    public void updateView(Object o, boolean isSuccess, int RequestType) {

        hideProgress(getView());
        if (!isSuccess) {
            Toast.makeText(getMainActivity(), o.toString(), Toast.LENGTH_SHORT).show();
        } else {
            switch (RequestType) {
                case 25:
                    try {
                        GetHashResponse getHashResponse = (GetHashResponse) o;
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(getHashResponse.getService_response().getResponse_info().getHost_code())) {
                            GetHashResponse.TransactionData transaction_data = getHashResponse.getService_response().getTransaction_data();
                            if (transaction_data != null) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                String gvkey = transaction_data.getKey();
                                String gvuser_id = transaction_data.getUserCredentials();

                                ArrayList<GetHashResponse.Hashes> hash_info = transaction_data.getHash_info();
                                if (hash_info != null) {
                                    // Each entry maps its type name to its hash, so a repeated
                                    // type keeps the last hash; when hash_info is null an empty
                                    // map is still passed on.
                                    for (GetHashResponse.Hashes hashes : hash_info) {
                                        hashMap.put(hashes.getType(), hashes.getHash());
                                    }
                                }
                                initializePayuSdk(gvkey, gvuser_id, hashMap);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

    /**
     * Shows the spinner again and builds a PaymentManager with this fragment as listener, then
     * starts it; onPayDetailsReceived or onDeleteCard later report back here. Exceptions are only
     * printed.
     */
    public void initializePayuSdk(String key, String userCredentials, HashMap<String, String> hash) {

        try {
            showProgress(getView());
            paymentManager = new PaymentManager(getMainActivity(), key, userCredentials, hash, this);
            paymentManager.initiatePayment();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each focus reruns the whole chain: the hash request, then a new PaymentManager, then a
     * rebuilt card list.
     */
    @Override
    public void onFragmentFocused() {
        hitApiRequest(25);
    }

    @Override
    public void onPayDetailsReceived(PayuResponse payResponse, PayuResponse extrasResponse) {
        hideProgress(getView());
        // When no stored cards are reported, only the default message is made visible and the list
        // is left as it was.
        if (payResponse.isStoredCardsAvailable()) {
            setUpSavedCardLayout(payResponse);
        } else {
            default_message.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Replaces the list, adapter and layout manager on every call, so a repeated focus shows fresh
     * data rather than appending to the old rows.
     */
    void setUpSavedCardLayout(PayuResponse payResponse) {

        savedCardsList = payResponse.getStoredCards();
        cardsAdapter = new MyCardsAdapter(getMainActivity(), savedCardsList, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getMainActivity());
        savedCards_recyclerView.setLayoutManager(mLayoutManager);
        savedCards_recyclerView.setItemAnimator(new DefaultItemAnimator());
        savedCards_recyclerView.setAdapter(cardsAdapter);

    }

    /**
     * This adapter callback only records the target and asks for confirmation; nothing is deleted
     * until the positive button is pressed.
     */
    @Override
    public void deleteSavedCard(StoredCard storedCard, int position) {

        delete_position = position;
        card_to_be_deleted = storedCard;
        commonDialog = new CommonDialog(getResources().getString(R.string.delete_card_text), getResources().getString(R.string.info), getMainActivity(), R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize),
                getString(R.string.btn_cancel), this);
        commonDialog.showDialog();

    }

    @Override
    public void onDialogPositiveClick() {
        commonDialog.dismissDialog();
        showProgressdialog();
        // Deletes the card kept by deleteSavedCard; the outcome arrives in onDeleteCard.
        paymentManager.deleteSavedCard(card_to_be_deleted);
    }

    @Override
    public void onDialogNegativeClick() {
        commonDialog.dismissDialog();
    }

    @Override
    public void onDeleteCard(PayuResponse payuResponse) {

        hideProgressdialog();
        // A status code of 0 is treated as success; any other code shows a toast and leaves the
        // list untouched.
        int paymentStatus = payuResponse.getResponseStatus().getCode();
        switch (paymentStatus) {
            case 0:
                // Removes by the stored index. For example, deleting position 1 out of three cards
                // leaves two, and notifyDataSetChanged redraws all rows. When the last card goes,
                // the default message appears.
                savedCardsList.remove(delete_position);
                cardsAdapter.notifyDataSetChanged();
                if (savedCardsList.size() == 0) {
                    default_message.setVisibility(View.VISIBLE);
                }
                break;
            default:
                Toast.makeText(getMainActivity(), "Error while deleting card", Toast.LENGTH_LONG).show();
        }
    }
}
