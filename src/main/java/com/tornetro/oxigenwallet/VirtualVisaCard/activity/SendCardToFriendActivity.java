/*
 * Shows a two-tab screen for sending a virtual card's details to another person by mobile number
 * or by email, and submits that send request to the integrator service. initViews reads the card
 * and the amount from the launching intent and gives them to both tab fragments as the same
 * arguments. hitApiRequest turns the card, the amount and the recipient into a nested request and
 * hands it to NetworkEngine, with this activity as the listener. NetworkEngine reports back
 * through updateView with the same request type. updateView closes the progress dialog and shows a
 * success or an error dialog, and success leads back to the card list.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.VirtualVisaCard.OKCallBackListener;
import com.tornetro.oxigenwallet.VirtualVisaCard.VVCMainClass;
import com.tornetro.oxigenwallet.VirtualVisaCard.adapters.PagerAdapter;
import com.tornetro.oxigenwallet.VirtualVisaCard.fragment.ShareViaEmailFragment;
import com.tornetro.oxigenwallet.VirtualVisaCard.fragment.ShareViaMobileFragment;
import com.tornetro.oxigenwallet.VirtualVisaCard.models.VVCCardModel;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfoModel;
import com.tornetro.oxigenwallet.network.model.request.DeviceInfoModel;
import com.tornetro.oxigenwallet.network.models.request.IntegratorInfoModel;
import com.tornetro.oxigenwallet.network.model.request.IntegratorServiceRequestModel;
import com.tornetro.oxigenwallet.network.model.request.SMSEmailRequestModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.UserWalletModel;
import com.tornetro.oxigenwallet.network.model.request.WalletModel;
import com.tornetro.oxigenwallet.network.model.response.integrator.BaseIntegratorResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

public class SendCardToFriendActivity extends BaseActivity {

    /**
     * The card being shared. It comes from the VVC_CARD extra and is read again when building the
     * request and the success dialog.
     */
    VVCCardModel card;
    /**
     * Amount string taken unchanged from the intent. It is passed to both fragments and copied
     * into the request's amount field.
     */
    String amountToShare;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_vvc);
        initViews();

    }

    private void initViews() {
        TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // The empty model only survives when there is no intent; otherwise the VVC_CARD extra
        // replaces it.
        card = new VVCCardModel();
        if (getIntent() != null) {
            card = getIntent().getParcelableExtra("VVC_CARD");
            amountToShare = getIntent().getStringExtra("AMOUNT_TO_SHARE");
        }

        // Both fragments share one bundle, so each tab reads the same card and amount under the
        // same keys.
        Bundle bundle = new Bundle();
        bundle.putParcelable("VVC_CARD", card);
        bundle.putString("AMOUNT_TO_SHARE", amountToShare);

        ShareViaMobileFragment smsFragment = new ShareViaMobileFragment();
        smsFragment.setArguments(bundle);
        ShareViaEmailFragment emailFragment = new ShareViaEmailFragment();
        emailFragment.setArguments(bundle);
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        // Tab order is mobile first, then email. The titles come from string resources.
        pagerAdapter.addFragment(smsFragment, getResources().getString(R.string.mobile_number));
        pagerAdapter.addFragment(emailFragment, getResources().getString(R.string.email_id));
        // The tabs are linked to the pager before the adapter is set. TabLayout follows adapter
        // changes on a pager it is set up with, so the two titles still appear.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);
        initialiseToolBar(true, getResources().getString(R.string.send_card_to_friend), true, false);
    }

    /**
     * requestType chooses the response class and the service name, and only 75 is mapped. Any
     * other value leaves the class null and the service name empty. A type of "sms" selects
     * SendSMS and any other value selects SendEmail. requestFor becomes the recipient.
     */
    public void hitApiRequest(int requestType, String type, String requestFor) {

        Class _classType = null;
        String _serviceType = "";
        try {
            // When offline, no request is sent. The network error dialog appears only for request
            // type 75; other types return silently.
            if (!ConnectivityUtils.isNetworkEnabled(SendCardToFriendActivity.this)) {
                if (requestType == 75) {
                    showNetworkErrorDialog();
                }
                return;
            }
            // The stored mobile number is used as the MDN for the user, the transaction info and
            // the wallet parts of the request.
            String mobileNumber = OxigenPrefrences.getInstance(this).getString("MobileNo");


            switch (requestType) {
                case 75:
                    _classType = BaseIntegratorResponseModel.class;
                    _serviceType = "INTEGRATOR_INDEX";
                    break;
            }

            UserWalletModel userWalletModel = new UserWalletModel();
            userWalletModel.setMdn(mobileNumber);

            TransactionInfoModel transactionInfoModel =
                    ApiRequestUtil.getTransactionalInfo(mobileNumber, "transaction info for " + mobileNumber);

            DeviceInfoModel deviceInfoModel = ApiRequestUtil.getDeviceInfo(this);
            ChannelInfoModel channelInfoModel = ApiRequestUtil.getChannelInfoModel();

            WalletModel walletModel = new WalletModel();
            walletModel.setRequester("11");
            // The request ID is the current time in milliseconds, written as text.
            walletModel.setRequestID(System.currentTimeMillis() + "");
            walletModel.setInstrument(String.valueOf(3));
            walletModel.setMDN(mobileNumber);
            walletModel.setParam1("");
            walletModel.setParam2("");
            walletModel.setParam3("");


            SMSEmailRequestModel smsEmailRequestModel = new SMSEmailRequestModel();
            smsEmailRequestModel.setWalletOwner("");
            smsEmailRequestModel.setVccCardNo(card.vccCardNumber);
            // The CVV goes through VVCMainClass.modifyCVV, the same call the card details screen
            // uses to display it.
            smsEmailRequestModel.setVccCvvCode(String.valueOf(VVCMainClass.modifyCVV(card.cvv)));
            // Month and year are joined as they are, so month 7 and year 27 give "7/27". No zero
            // padding is added, unlike the details screen's expiry text.
            smsEmailRequestModel.setVccExpireDate(card.expMonth + "/" + card.expYear);
            smsEmailRequestModel.setReceipient(requestFor);
            smsEmailRequestModel.setAmount(String.valueOf(amountToShare));
            smsEmailRequestModel.setSendername(OxigenPrefrences.getInstance(this).getString("user_name"));
            smsEmailRequestModel.setCardType("Multi Use");
            smsEmailRequestModel.setSource("1");

            // The SMS/email payload travels inside the wallet part of the request.
            walletModel.setSMSEmailRequest(smsEmailRequestModel);

            IntegratorInfoModel integratorInfoModel = new IntegratorInfoModel();
            integratorInfoModel.setMerchant_name("SMSEmail");
            // The merchant name stays "SMSEmail" for both channels. Only the service type differs
            // between SMS and email.
            if (type.equals("sms")) {
                integratorInfoModel.setService_type("SendSMS");
            } else {
                integratorInfoModel.setService_type("SendEmail");
            }

            IntegratorServiceRequestModel integratorServiceRequestModel = new IntegratorServiceRequestModel();
            integratorServiceRequestModel.setChannel_info(channelInfoModel);
            integratorServiceRequestModel.setDevice_info(deviceInfoModel);
            integratorServiceRequestModel.setTransaction_info(transactionInfoModel);
            integratorServiceRequestModel.setUser(userWalletModel);
            integratorServiceRequestModel.setWallet(walletModel);
            integratorServiceRequestModel.setIntegrator_info(integratorInfoModel);


            // The outer envelope carries the service name chosen by the switch, version "1.0", and
            // the nested integrator request.
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            baseRequestModel.set_service(_serviceType);
            baseRequestModel.set_version("1.0");
            baseRequestModel.setService_request(integratorServiceRequestModel);

            String _url = UrlManager.getInstance(this).getZuul_oxiface_baseurl();



            // The progress dialog opens just before dispatch, and updateView closes it when the
            // response arrives.
            showProgressdialog();

            // The parsed response, a success flag and this same requestType come back through
            // updateView, because this activity is set as the update listener.
            NetworkEngine.with(this)
                    .setHttpMethodType(1)
                    .setRequestModel(baseRequestModel)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setRequestType(requestType)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.INTEGRATOR)
                    .setServiceType(_serviceType)
                    .setClassType(_classType)
                    .setUrl(_url)
                    .setUpdateViewListener(this)
                    .build();


        } catch (Exception e) {
            // Any exception while building or dispatching the request is only printed, and the
            // method returns without sending.
            e.printStackTrace();
        }

    }

    /**
     * The progress dialog is hidden first, whatever the outcome. A failed call for type 75 shows a
     * network-down message. A successful call is judged again by the wallet's own response code.
     */
    @Override
    public void updateView(Object object, boolean success, int requestType) {
        hideProgressDialog();

        if (!success) {

            switch (requestType) {
                case 75:
                    new OperatorInfoDialog
                            (getResources().getString(R.string.cb_snooze_network_down_message),
                                    getResources().getString(R.string.oops), this, R.drawable.insufficient_funds,
                                    getResources().getString(R.string.ok_capitalize)).showDialog();
                    break;
            }

        } else {

            switch (requestType) {

                case 75:
                    // The cast holds because BaseIntegratorResponseModel is the class given to
                    // NetworkEngine for type 75.
                    BaseIntegratorResponseModel baseIntegratorResponseModel = (BaseIntegratorResponseModel) object;

                    BaseIntegratorResponseModel.WalletIntegratorModel walletResponseModel = baseIntegratorResponseModel.getWallet();

                    // The code counts as success only when it equals the second entry of
                    // ApiConstants.RESPONSE_CODE.SUCCESS.
                    if (walletResponseModel.getResponseCode().equals(ApiConstants.RESPONSE_CODE.SUCCESS[1])) {

                        new OperatorInfoDialog(getResources().getString(R.string.vvc_card_copied) + "\n" + card.getFormattedCard(),
                                getResources().getString(R.string.send_succesfully), this, R.drawable.success,
                                getResources().getString(R.string.ok_capitalize), 2, new OKCallBackListener() {

                            @Override
                            public void onOkClicked() {
                                // With CLEAR_TOP, if the card list is already in the back stack,
                                // the activities above it, this one included, are finished and the
                                // list is brought to the front.
                                Intent intent = new Intent(SendCardToFriendActivity.this,
                                        VVCCardListActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            }
                        }).showDialog();
                    } else {

                        // On a business failure, the server's own message becomes the dialog text.
                        new OperatorInfoDialog(walletResponseModel.getResponseMessage(),
                                getResources().getString(R.string.oops), this, R.drawable.insufficient_funds,
                                getResources().getString(R.string.ok_capitalize)).showDialog();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {

        // When the launcher sets the GO_TO_DASHBAORD flag, back opens the card list and clears the
        // activities above it. Without the flag, back behaves normally.
        if (getIntent() != null && getIntent().getBooleanExtra("GO_TO_DASHBAORD", false)) {
            Intent intent = new Intent(SendCardToFriendActivity.this,
                    VVCCardListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }

    }

}
