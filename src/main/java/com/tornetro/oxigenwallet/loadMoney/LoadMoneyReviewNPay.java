/*
 * Runs the review-and-pay step for loading money into the wallet. It shows the amount, fetches
 * payment-gateway hashes, lets the user pick a payment option and a promo code, confirms fees in a
 * dialog, creates the order, then hands off to the payment screen and the order-status screen.
 * Control moves through asynchronous callbacks: hitApiRequest replies reach updateView by request
 * type, gateway setup reports to onPayDetailsReceived, the fee dialog reports to onClickDialog,
 * and child screens report to onActivityResult by request code. Hash request 25 must succeed
 * before paying, because it creates paymentManager and reveals the pay button; create-order
 * request 23 is sent only after the fee dialog.
 */
package com.tornetro.oxigenwallet.loadMoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.PayBaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.PaymentUtils.OnlinePayments;
import com.tornetro.oxigenwallet.PaymentUtils.PaymentListener;
import com.tornetro.oxigenwallet.PaymentUtils.PaymentManager;
import com.tornetro.oxigenwallet.PaymentUtils.PaymentResponse;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.SurchargeDialog;
import com.tornetro.oxigenwallet.listeners.onClickOnDialogListener;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfo;
import com.tornetro.oxigenwallet.network.model.request.CreateOrderRequestModel;
import com.tornetro.oxigenwallet.network.model.request.GetHashRequest;
import com.tornetro.oxigenwallet.network.model.request.LoadOW;
import com.tornetro.oxigenwallet.network.model.request.ModeInfo;
import com.tornetro.oxigenwallet.network.model.request.PaybackInfo;
import com.tornetro.oxigenwallet.network.model.request.PaymentInfo;
import com.tornetro.oxigenwallet.network.model.request.Promocode;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.CreateOrderResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetHashResponse;
import com.tornetro.oxigenwallet.network.model.response.normal.OrderDetailResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;
import com.payu.india.Model.CardStatus;
import com.payu.india.Model.PaymentDetails;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuResponse;
import com.payu.paymentparamhelper.PostData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Listens for its own clicks, gateway results, network replies and fee-dialog buttons, so each of
 * those paths re-enters this activity through the matching callback.
 */
public class LoadMoneyReviewNPay extends PayBaseActivity implements View.OnClickListener, PaymentListener , onUpdateViewListener, onClickOnDialogListener {
    private Intent intent;
    /**
     * order_id stays empty until a create-order reply succeeds. payment_mode is the mode returned
     * by the fee dialog. total_amount_with_surcharge is null until request 23 is built.
     */
    private String order_id = "",amount="",ccf1="",ccf2="",payment_mode="",total_amount_with_surcharge;
    /**
     * Starts at "0" so the mode amount and the fallback total have a value even before the fee
     * dialog runs; the other fee fields start empty and the TextUtils.isEmpty checks treat them as
     * absent.
     */
    private String total_surcharge = "0";
    private String total_ncharge = "";
    private String total_ccf = "";
    private String total_service_tax = "";
    private TextView btn_pay,net_amount,Amount,txn_date,txvPromoCode;
    private LinearLayout llyApplyCode;
    private ImageView imvPromolayout,operator_Image;
    private OrderDetailResponseModel orderDetailResponseModel;
    private RelativeLayout rlyPromocode;
    private TextView tvCardType;
    private RelativeLayout walletBalanceLayout,rlyRemainingBal;
    /**
     * Holds the amount in the unit sent to the server, the offers screen and the fee dialog, next
     * to the displayed amount; getIntentvalues fills it from either intent source, and it must be
     * set before any order or offer request.
     */
    String doubleamount;
    /**
     * Null until the hash request succeeds and initializePayuSdk runs; both the pay button and the
     * create-order reply use it.
     */
    PaymentManager paymentManager;
    ProgressBar payBtn_progressBar, wallet_ProgressBar;
    /**
     * Order-status polling limits taken from the create-order reply and forwarded unchanged to the
     * status screen.
     */
    int api_hit_count,api_wait_time;
    /**
     * Guards the screen analytics event so it is sent at most once, either when payment returns or
     * when the screen is destroyed.
     */
    private Boolean netcore_event_generated = false;
    private TextView txvApplyCode,txvUpdate;
    /**
     * Recreated on every pay tap; onClickDialog dismisses it by reference, so it must point at the
     * dialog currently shown.
     */
    private SurchargeDialog surchargeInfoDialog;

    /**
     * Wires the views, picks the card-type label from the stored payment options for the user's
     * KYC level, reads the amount from the intent and starts the hash request; the pay button
     * stays hidden until that request's chain ends in onPayDetailsReceived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_money_review_n_pay);
        initialiseToolBar(true, getString(R.string.review_and_pay));
        LoggerUtil.e("Class Name : ", this.getClass().getSimpleName());
        intent = getIntent();
        btn_pay = (TextView) findViewById(R.id.btn_pay);
        tvCardType=(TextView) findViewById(R.id.tv_card);
        // For min_kyc, "DC" and "CC" only need to appear somewhere in the option string, so both
        // "CC,DC" and "DC,NB,CC" show the combined label.
        if(getKycStatus().equalsIgnoreCase("min_kyc")){
            if((OxigenPrefrences.getInstance(this).getString("payment_options_min_kyc")).contains("DC") && (OxigenPrefrences.getInstance(this).getString("payment_options_min_kyc")).contains("CC")) {
                tvCardType.setText(getResources().getString(R.string.credit_card_debit_card));
            }
            else
                tvCardType.setText(getResources().getString(R.string.debit_card));
        }
        else if(getKycStatus().equalsIgnoreCase("full_kyc")) {
            // For full_kyc the exact substring "DC,CC" is required, so "DC,CC,NB" shows the
            // combined label while "CC,DC" falls back to the debit-card label.
            if ((OxigenPrefrences.getInstance(this).getString("payment_options_full_kyc")).contains("DC,CC")) {
                tvCardType.setText(getResources().getString(R.string.credit_card_debit_card));
            } else
                tvCardType.setText(getResources().getString(R.string.debit_card));
        }else {
            // Any KYC status other than min_kyc and full_kyc shows only the debit-card label.
            tvCardType.setText(getResources().getString(R.string.debit_card));
        }
        payBtn_progressBar = (ProgressBar) findViewById(R.id.payBtn_progressBar);
        rlyPromocode=(RelativeLayout)findViewById(R.id.rlyPromocode);
        walletBalanceLayout= (RelativeLayout) findViewById(R.id.walletBalanceLayout);
        rlyRemainingBal= (RelativeLayout) findViewById(R.id.rlyRemainingBal);
        txvApplyCode=(TextView)findViewById(R.id.txvApplyCode);
        txvUpdate=(TextView)findViewById(R.id.txvUpdate);
        txvPromoCode=(TextView)findViewById(R.id.txvPromoCode);
        txn_date = (TextView) findViewById(R.id.txn_date);
        Amount=(TextView)findViewById(R.id.amount);
        net_amount=(TextView)findViewById(R.id.net_amount);
        imvPromolayout=(ImageView)findViewById(R.id.imvPromolayout);
        llyApplyCode=(LinearLayout)findViewById(R.id.llyApplyCode);
        operator_Image = (ImageView) findViewById(R.id.operatorImage);

        // This flow sends is_wallet_debit false to the fee dialog, so both wallet-balance rows
        // stay hidden.
        rlyRemainingBal.setVisibility(View.GONE);
        walletBalanceLayout.setVisibility(View.GONE);

        btn_pay.setOnClickListener(this);
        rlyPromocode.setOnClickListener(this);
        txvUpdate.setOnClickListener(this);


        // The amount must be read before the hash request and before any pay tap, because
        // doubleamount feeds the offers screen, the fee dialog and the order.
        getIntentvalues();
        hitApiRequest(25);
    }

    /**
     * Reads the amount from either an order-detail parcel under "loadow" or a plain "amount"
     * extra. The two checks are independent, so when both extras exist the "amount" extra runs
     * second and its values win.
     */
    public void getIntentvalues() {

        if (intent.hasExtra("loadow")) {

            orderDetailResponseModel = (OrderDetailResponseModel) intent.getParcelableExtra("loadow");

            // The order total has the total surcharge taken off with subAmount, then the
            // convenience fee when one is present. For example, a total of 10500 with surcharge
            // 300 and fee 200 passes through as 10200 and then 10000.
            amount = subAmount(orderDetailResponseModel.getResponse().getOrder_info().getOrder_total_amount(), orderDetailResponseModel.getResponse().getOrder_info().getTotal_surcharge());
            if(orderDetailResponseModel.getResponse().getOrder_info().getConvenience_fee() != null && !TextUtils.isEmpty(orderDetailResponseModel.getResponse().getOrder_info().getConvenience_fee())){
                amount = subAmount(amount,orderDetailResponseModel.getResponse().getOrder_info().getConvenience_fee());
            }
            // doubleamount keeps the value in paise, amount is shown in rupees
            doubleamount = amount;
            amount = paisetoRupee(doubleamount);
            Amount.setText(amount);
            net_amount.setText(amount);
        } if (intent.getStringExtra("amount") != null) {
            amount = intent.getStringExtra("amount");
            doubleamount = (rupeetoPaise(amount));
            Amount.setText(amount);
            net_amount.setText(amount);
        }
        operator_Image.setImageResource(R.drawable.add_money_review);
        // Shows the current device time, not a time taken from the order.
        setDate(txn_date);
    }

    /**
     * Formats the current time as a two-digit day, short month name, four-digit year and 12-hour
     * clock with an AM/PM marker, in the default locale; a formatting error is only logged and
     * leaves the view unchanged.
     */
    private void setDate(TextView txn_date) {
        try {
            SimpleDateFormat sdf;
            sdf = new SimpleDateFormat();
            final String DATE_FORMAT_2 = "dd MMM yyyy, hh:mm a";
            sdf.applyPattern(DATE_FORMAT_2);
            Long time = new Date().getTime();
            txn_date.setText(sdf.format(time));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Routes taps. The promo row opens the offers screen, the update link returns to the
     * unapplied-promo view, and the pay button checks connectivity and a checked option before
     * opening the fee dialog.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlyPromocode:
                // Offers are looked up with doubleamount and the same category, subcategory and
                // product ids that request 23 later sends; the chosen code returns under request
                // code 125.
                Intent intent = new Intent(this, LoadMoneyOffersActivity.class);
                intent.putExtra("amount", doubleamount);
                intent.putExtra("category", OxigenPrefrences.getInstance(this).getString("LOAD_MONEY_PROMO_CATEGORY_ID"));
                intent.putExtra("sub_category",  OxigenPrefrences.getInstance(this).getString("LOAD_MONEY_PROMO_SUBCATEGORY_ID"));
                intent.putExtra("operator_id",  OxigenPrefrences.getInstance(this).getString("LOAD_MONEY_PROMO_PRODUCT_ID"));
                intent.putExtra("category_label", "");
                intent.putExtra("sub_category_label", "");
                intent.putExtra("operator", "");
                startActivityForResult(intent, 125);
                break;
            case R.id.txvUpdate:
                // Returning to the apply-code state hides llyApplyCode. The order request and the
                // analytics event count a promo as applied only while that layout is visible, so
                // the text left in txvPromoCode is ignored from then on.
                imvPromolayout.setVisibility(View.VISIBLE);
                txvApplyCode.setVisibility(View.VISIBLE);
                txvUpdate.setVisibility(View.GONE);
                llyApplyCode.setVisibility(View.GONE);
                break;

            case R.id.btn_pay:
                if (!ConnectivityUtils.isNetworkEnabled(this)) {
                    showNetworkErrorDialog(false);
                } else {
                    if (!isRadioButton_Checked_PayOptions()) {
                        Toast.makeText(LoadMoneyReviewNPay.this, getString(R.string.please_select_an_option), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The fee dialog opens only when makePayment, given the manager created after
                    // the hash request, returns true; the order itself is created later from
                    // onClickDialog.
                    if (makePayment(paymentManager)) {
                        showCustomDialog(1000);
                    }
                }
        }
    }


    /**
     * Handles two child screens: 125 returns the chosen promo code, and 100 returns from the
     * payment screen and then moves on to the order-status screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 125:
                // Only an OK result with a non-null "promocode" extra switches to the applied
                // state; any other result leaves the earlier promo state as it was.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        if (data.getStringExtra("promocode") != null) {
                            imvPromolayout.setVisibility(View.GONE);
                            txvApplyCode.setVisibility(View.GONE);
                            txvUpdate.setVisibility(View.VISIBLE);
                            llyApplyCode.setVisibility(View.VISIBLE);
                            txvPromoCode.setText(data.getStringExtra("promocode"));
                        }
                    }

                }
                break;
            // The result code and data from the payment screen are not read here; the order id and
            // the fee figures go on to the status screen in every case.
            case 100: {
                try{
                    // Sends the screen event now and sets the flag, so onDestroy will not send it
                    // again.
                    generateNetcoreEvent();
                } catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    Intent intent = new Intent(LoadMoneyReviewNPay.this, CheckOrderStatus.class);
                    Bundle bundle = new Bundle();
                    // Passes the order id and polling limits from the create-order reply, together
                    // with the fees gathered by onClickDialog; payment_mode arrives already
                    // trimmed and lower-cased by request 23.
                    bundle.putString("order_id", order_id);
                    bundle.putInt("wait_time", api_wait_time);
                    bundle.putInt("hit_count", api_hit_count);
                    bundle.putString("Payment_mode", payment_mode);
                    bundle.putString("surcharge", total_surcharge);
                    bundle.putString("NCharge", total_ncharge);
                    bundle.putString("CCF", total_ccf);
                    bundle.putString("service_tax", total_service_tax);
                    bundle.putString("TOTAL_WITH_SURCHARGE", total_amount_with_surcharge);
                    intent.putExtra("load_bundle", bundle);
                    // FROM_VVC is copied from this screen's launch intent and defaults to false.
                    intent.putExtra("FROM_VVC", getIntent() != null ? getIntent().getBooleanExtra("FROM_VVC", false) : false);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

        }
    }


    /**
     * Builds one of two requests and sends it through NetworkEngine: 23 creates the load order and
     * 25 fetches gateway hashes. Each reply reaches updateView with the same request type, and any
     * exception while building is only logged.
     */
    private void hitApiRequest(int requestType) {
        try {
            // With no network the request is not sent, so no reply for it reaches updateView.
            if (!ConnectivityUtils.isNetworkEnabled(LoadMoneyReviewNPay.this)) {
                showNetworkErrorDialog();
                payBtn_progressBar.setVisibility(View.VISIBLE);
                return;
            }

            BaseRequestModel baseModel = new BaseRequestModel();
            String url = "";
            Class responseClass = null;
            int httpMethodType = 0;
            User user = new User();
            String mobileNo = OxigenPrefrences.getInstance(this).getString("MobileNo");
            // The MDN is set only when a mobile number is stored; request 25 replaces it with the
            // customer id.
            if (!TextUtils.isEmpty(mobileNo))
                user.setMdn(mobileNo);
            String serviceType = "";
            switch (requestType) {

                case 23:
                    // The "?enc=1" query is added to this URL after the body is built, just before
                    // sending.
                    url = UrlManager.getInstance(getApplicationContext()).getOrderservice_baseurl() + "/create-order/loadow";
                    CreateOrderRequestModel createOrderRequest = new CreateOrderRequestModel();
                    ChannelInfo channelInfo = new ChannelInfo();
                    LoadOW loadOw = new LoadOW();
                    // The load carries the bare amount, ModeInfo carries the amount plus
                    // total_surcharge, and the fee split goes into PaymentInfo.
                    loadOw.setAmount(doubleamount);
                    loadOw.setCategory_id(OxigenPrefrences.getInstance(this).getString("LOAD_MONEY_PROMO_CATEGORY_ID"));
                    loadOw.setSubcategory_id(OxigenPrefrences.getInstance(this).getString("LOAD_MONEY_PROMO_SUBCATEGORY_ID"));
                    loadOw.setProduct_id(OxigenPrefrences.getInstance(this).getString("LOAD_MONEY_PROMO_PRODUCT_ID"));
                    ArrayList<ModeInfo> modeInfoArray = new ArrayList<>();
                    ModeInfo modeInfo = new ModeInfo();
                    modeInfo.setAmount(addAmount(doubleamount, total_surcharge));
                    modeInfo.setSurcharge(total_surcharge);
                    modeInfo.setN_charge(total_ncharge);
                    modeInfo.setCcf(total_ccf);
                    if(!TextUtils.isEmpty(payment_mode)){
                        // The mode is trimmed and lower-cased in the field itself, so the status
                        // screen later receives the normalised value; any value other than cc, nb,
                        // dc or upi leaves the mode unset on ModeInfo.
                        payment_mode = payment_mode.trim().toLowerCase();
                        switch(payment_mode){
                            case "cc":
                                modeInfo.setMode("cc");
                                break;
                            case "nb":
                                modeInfo.setMode("nb");
                                break;
                            case "dc":
                                modeInfo.setMode("dc");
                                break;
                            case "upi":
                                modeInfo.setMode("upi");
                                break;
                        }
                    }
                    modeInfo.setBank_code("");
                    modeInfoArray.add(modeInfo);
                    PaymentInfo paymentInfo = new PaymentInfo();
                    paymentInfo.setTotal_surcharge(total_surcharge);
                    paymentInfo.setTotal_n_charge(total_ncharge);
                    paymentInfo.setTotal_ccf(total_ccf);

                    paymentInfo.setTxn_type("0");
                    paymentInfo.setMid("OW-APP");
                    // The total adds whichever of CCF and NCharge are present and falls back to
                    // total_surcharge only when both are empty. For example, amount 10000 with CCF
                    // 200 and NCharge 50 chains addAmount over 10000, 200 and 50, and
                    // total_surcharge is not used.
                    if(!TextUtils.isEmpty(total_ccf) && !TextUtils.isEmpty(total_ncharge)){
                        total_amount_with_surcharge = addAmount(doubleamount,total_ccf);
                        total_amount_with_surcharge = addAmount(total_amount_with_surcharge,total_ncharge);
                    }else if(TextUtils.isEmpty(total_ccf) && !TextUtils.isEmpty(total_ncharge)){
                        total_amount_with_surcharge = addAmount(doubleamount,total_ncharge);
                    }else if(!TextUtils.isEmpty(total_ccf) && TextUtils.isEmpty(total_ncharge)){
                        total_amount_with_surcharge = addAmount(doubleamount,total_ccf);
                    }else{
                        total_amount_with_surcharge = addAmount(doubleamount,total_surcharge);
                    }
                    // The service tax goes on top, as the fee dialog's net payment and the mode amount hold it.
                    if (!TextUtils.isEmpty(total_service_tax))
                        total_amount_with_surcharge = addAmount(total_amount_with_surcharge, total_service_tax);
                    paymentInfo.setService_tax(total_service_tax);
                    paymentInfo.setTotal_amount(total_amount_with_surcharge);
                    paymentInfo.setMode_info(modeInfoArray);
                    PaybackInfo paybackInfo = new PaybackInfo();
                    paybackInfo.setPayback_points("0");

                    // A promo is sent only when code text exists and the applied-code layout is
                    // visible; otherwise promo_info is left unset.
                    if (TextUtils.isEmpty(txvPromoCode.getText().toString().trim()) || llyApplyCode.getVisibility()!=View.VISIBLE) {
                    } else {
                        Promocode promocode = new Promocode();
                        promocode.setPromo_code(txvPromoCode.getText().toString().trim());
                        createOrderRequest.setPromo_info(promocode);
                    }
                    user.setUsername(getUserFullName());
                    user.setEmail(OxigenPrefrences.getInstance(this).getString("email"));
                    user.setKyc_status(getKycStatus());
                    createOrderRequest.setUser(user);
                    createOrderRequest.setChannel_info(channelInfo);
                    createOrderRequest.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                    createOrderRequest.setPayment_info(paymentInfo);
                    createOrderRequest.setLoadow(loadOw);
                    createOrderRequest.setPayback_info(paybackInfo);
                    baseModel.setRequest(createOrderRequest);
                    // The blocking progress dialog shown here is hidden at the top of updateView
                    // when the reply arrives.
                    showProgressdialog();
                    responseClass = CreateOrderResponseModel.class;
                    url = url + "?enc=1";
                    serviceType = "loadow";
                    httpMethodType = 1;
                    break;
                case 25:
                    // Asks for six gateway hashes in one request, covering value-added info,
                    // payment details and the saved-card operations; the reply's hashes come back
                    // keyed by these type strings.
                    serviceType = "paymentservice/gethash";
                    url = UrlManager.getInstance(getApplicationContext()).getGethash();
                    responseClass = GetHashResponse.class;
                    GetHashRequest getHash = new GetHashRequest();
                    // Here the MDN is the stored customer id, replacing any mobile number set
                    // above.
                    user.setMdn(OxigenPrefrences.getCustomerId(this));
                    getHash.setUser(user);
                    GetHashRequest.Transaction_Data transaction_data = new GetHashRequest.Transaction_Data();
                    transaction_data.setService_type("LOAD");
                    ArrayList<GetHashRequest.HashType> arrayList = new ArrayList<>();
                    GetHashRequest.HashType hashType = new GetHashRequest.HashType();
                    hashType.setType("vas_for_mobile_sdk");
                    arrayList.add(hashType);

                    hashType = new GetHashRequest.HashType();
                    hashType.setType("payment_related_details_for_mobile_sdk");
                    arrayList.add(hashType);

                    hashType = new GetHashRequest.HashType();
                    hashType.setType("delete_user_card");
                    arrayList.add(hashType);

                    hashType = new GetHashRequest.HashType();
                    hashType.setType("get_user_cards");
                    arrayList.add(hashType);

                    hashType = new GetHashRequest.HashType();
                    hashType.setType("edit_user_card");
                    arrayList.add(hashType);

                    hashType = new GetHashRequest.HashType();
                    hashType.setType("save_user_card");
                    arrayList.add(hashType);


                    transaction_data.setMethod(arrayList);
                    getHash.setTransaction_data(transaction_data);
                    baseModel.set_service("GetHash");
                    baseModel.set_version("1.0");
                    baseModel.setService_request(getHash);
                    // Hides the pay button and shows the spinner; onPayDetailsReceived is the only
                    // place that shows the button again, so a tap cannot reach makePayment before
                    // paymentManager exists.
                    payBtn_progressBar.setVisibility(View.VISIBLE);
                    btn_pay.setVisibility(View.GONE);
                    httpMethodType = 1;
                    break;
            }
            NetworkEngine.with(LoadMoneyReviewNPay.this)
                    .setRequestType(requestType)
                    .setRequestModel(baseModel)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setHttpMethodType(httpMethodType)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                    .setServiceType(serviceType)
                    .setClassType(responseClass)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives every NetworkEngine reply. On failure it only shows the error text; on success it
     * dispatches by request type, and any parse error is caught and logged.
     */
    @Override
    public void updateView(Object object, boolean isSuccess, int requestType) {
        hideProgressDialog();
        if (requestType == 23) {
            hideProgressDialog();
        }
        if (!isSuccess) {
            Toast.makeText(LoadMoneyReviewNPay.this, object.toString(), Toast.LENGTH_SHORT).show();
        } else {
            try {

                switch (requestType) {
                    case 23:
                        try {
                            hideProgressDialog();
                            CreateOrderResponseModel createOrderResponse = (CreateOrderResponseModel) object;
                            // Success means the response code is in the shared success list; any
                            // other code sends a failure analytics event and shows the server's
                            // description.
                            if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(createOrderResponse.getResponse_code())) {
                                order_id = createOrderResponse.getResponse().getOrder_info().getOrder_id();
                                // These poll limits are kept until the payment screen returns and
                                // are then handed to the status screen.
                                api_hit_count = createOrderResponse.getResponse().getOrder_info().getOrderstatus_hit_limit();
                                api_wait_time = createOrderResponse.getResponse().getOrder_info().getOrderstatus_wait_time();

                                CreateOrderResponseModel.Payment_Info pay_info = createOrderResponse.getResponse().getPg_info();
                                // When a successful reply has no gateway info, nothing further
                                // happens and the user stays on this screen.
                                if (pay_info != null) {
                                    // paymentManager builds the gateway post data from this reply,
                                    // the new order id and the selected mode.
                                    PaymentResponse paymentResponse = paymentManager.getPostParamsData(pay_info, order_id, getMode());
                                    PostData postData = paymentResponse.getPostData();
                                    PayuConfig payuConfig = paymentResponse.getPayuConfig();
                                    // A post-data code of 0 is the only case that puts the result
                                    // into the gateway config and opens the payment screen under
                                    // request code 100; any other code shows the result text in a
                                    // toast.
                                    if (postData != null && postData.getCode() == 0) {
                                        payuConfig.setData(postData.getResult());
                                        Intent intent = new Intent(LoadMoneyReviewNPay.this, OnlinePayments.class);
                                        intent.putExtra("payuConfig", payuConfig);
                                        startActivityForResult(intent, 100);
                                    } else if (postData != null) {
                                        Toast.makeText(LoadMoneyReviewNPay.this, postData.getResult(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            } else {
                                generateNetcoreEvent_CreateOrder(createOrderResponse.getResponse_code());
                                Toast.makeText(LoadMoneyReviewNPay.this, createOrderResponse.getResponse_description(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 25:
                        try {
                            GetHashResponse getHashResponse = (GetHashResponse) object;
                            // The hash reply is judged by its host code inside the service
                            // response, not by a top-level response code.
                            if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(getHashResponse.getService_response().getResponse_info().getHost_code())) {
                                GetHashResponse.TransactionData transactionData = getHashResponse.getService_response().getTransaction_data();
                                if (transactionData != null) {
                                    // Hashes are mapped by type, so a repeated type keeps the last
                                    // hash; a missing hash list still starts the SDK, with an
                                    // empty map.
                                    HashMap<String, String> hashMap = new HashMap<String, String>();
                                    String key = transactionData.getKey();
                                    String userCredentials = transactionData.getUserCredentials();
                                    ArrayList<GetHashResponse.Hashes> hashInfo = transactionData.getHash_info();
                                    if (hashInfo != null) {
                                        for (GetHashResponse.Hashes hash : hashInfo) {
                                            hashMap.put(hash.getType(), hash.getHash());
                                        }
                                    }
                                    initializePayuSdk(key, userCredentials, hashMap);
                                }

                            } else {
                                // Only the spinner is hidden here; the pay button is shown solely
                                // by onPayDetailsReceived.
                                Toast.makeText(LoadMoneyReviewNPay.this, getHashResponse.getService_response().getResponse_info().getHost_description(), Toast.LENGTH_SHORT).show();
                                payBtn_progressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Required by PaymentListener; card-deletion results are ignored on this screen.
     */
    @Override
    public void onDeleteCard(PayuResponse payuResponse) {

    }

    /**
     * Replaces any earlier manager with one holding the gateway key, user credentials and hashes,
     * then starts gateway setup, whose outcome arrives through onPayDetailsReceived.
     */
    public void initializePayuSdk(String key, String userCredentials, HashMap<String, String> hashMap) {
        paymentManager = new PaymentManager(LoadMoneyReviewNPay.this, key, userCredentials, hashMap, this);
        paymentManager.initiatePayment();
    }

    /**
     * Builds the payment options once the gateway reports the available methods and the issuer
     * status, selects the first option, then reveals the pay button.
     */
    @Override
    public void onPayDetailsReceived(PayuResponse payuResponse, PayuResponse statusResponse) {
        LoggerUtil.d("payuResponse", payuResponse.isCreditCardAvailable() + "");
        ArrayList<PaymentDetails> banksList = payuResponse.getNetBanks();
        if (banksList != null) {
            for (PaymentDetails paymentDetail : banksList) {
                LoggerUtil.d("payuBanksResponse", paymentDetail.getBankName());
            }
        }
        // Issuing-bank status feeds the card options, and the net-banking down-status map is
        // stored in the inherited field for the bank options.
        HashMap<String, CardStatus> cardResponse = statusResponse.getIssuingBankStatus();
        valueAddedHashMap_netBanking = statusResponse.getNetBankingDownStatus();
        LoggerUtil.d("----logs", "hello");
        this.initializePayView(payuResponse, cardResponse);
        // The first option is clicked before the change listeners below are attached, so that
        // first selection does not pass through them; radioButtons must hold at least one button
        // for get(0).
        radioButtons.get(0).performClick();
        for (RadioButton radioButton : radioButtons) {
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking a button expands its option through processRadioButtonClick, and
                    // unchecking collapses that button's expanded views.
                    if (isChecked) {
                        processRadioButtonClick(buttonView, radioButtons);
                    } else {
                        closeAllExpandedViews(buttonView);
                    }
                }
            });
        }

        payBtn_progressBar.setVisibility(View.GONE);
        btn_pay.setVisibility(View.VISIBLE);
    }

    /**
     * For type 1000, builds the fee-confirmation dialog from the chosen mode, doubleamount, the
     * card BIN and fixed LOAD/OW service details; the dialog reports back through onClickDialog
     * with its fees in a bundle. Any other type passes empty labels and a null bundle.
     */
    private void showCustomDialog(int dialogType) {
        try {
            if(surchargeInfoDialog !=null)
                surchargeInfoDialog = null;
            surchargeInfoDialog =new SurchargeDialog(LoadMoneyReviewNPay.this);
            String title = "", tAmount = "", key1 = "", value1 = "", key2 = "";
            Bundle bundle=null;
            switch (dialogType) {
                case 1000:
                    title = "Confirm Payment";
                    tAmount = getResources().getString(R.string.order_amount);
                    bundle = new Bundle();
                    bundle.putString("mode_selected",getMode());
                    // The dialog gets doubleamount as the mode amount, while the displayed amount
                    // is passed separately as the last amount argument.
                    bundle.putString("mode_amount",doubleamount);
                    bundle.putString("CARD_BIN",getBIN());
                    bundle.putBoolean("is_wallet_debit",false);
                    bundle.putString("SERVICE","LOAD");
                    bundle.putString("partner","OW");
                    bundle.putString("is_bbps","0");
                    key1 = "Convenience Fee";
                    key2 = "Surcharge";
                    value1 = "Net Payment";
                    break;
                default:
                    break;
            }
            surchargeInfoDialog.setDialog(dialogType, title, false, tAmount, key1, key2, value1, bundle, amount, LoadMoneyReviewNPay.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the fees the dialog returned, then acts on the button position: 0 dismisses and
     * creates the order, 1 only dismisses, and 2 creates the order without dismissing.
     */
    @Override
    public void onClickDialog(int button, int position, Bundle bundle) {
        switch (button) {
            case 1000:
                // With a null bundle the earlier fee values stay. A missing key gives null, which
                // the empty checks in request 23 treat like an empty fee.
                if(bundle !=null) {
                    total_surcharge = bundle.getString("final_surcharge");
                    total_ccf = bundle.getString("CCF");
                    total_ncharge = bundle.getString("NCharge");
                    total_service_tax = bundle.getString("service_tax");
                    payment_mode =  bundle.getString("Payment_mode");
                }

                if (position == 0) {
                    surchargeInfoDialog.dismiss();
                    hitApiRequest(23);
                } else if (position == 1) {
                    surchargeInfoDialog.dismiss();
                } else if (position == 2) {
                    hitApiRequest(23);
                }
                break;

        }
    }

    /**
     * Sends the screen event on leaving if the payment path has not already sent it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(!netcore_event_generated){
            generateNetcoreEvent();
        }
    }

    /**
     * Sets the flag before building the event, so a failure while sending still counts as sent and
     * onDestroy will not retry. The promo counts as applied under the same visibility rule as the
     * order request.
     */
    public void generateNetcoreEvent() {
        netcore_event_generated = true;
        try{
            HashMap<String, Object> event_params = new HashMap<>();
            event_params.put("s^Screen","Review and Pay screen");
            event_params.put("s^Payment_Mode",payment_mode);
            event_params.put("s^Amount",amount);
            event_params.put("s^Service","Load");
            if (TextUtils.isEmpty(txvPromoCode.getText().toString().trim()) || llyApplyCode.getVisibility()!=View.VISIBLE) {
                event_params.put("s^Promocode_Applies","No");
                event_params.put("s^Promocode_Value","");
            } else {
                event_params.put("s^Promocode_Applies","Yes");
                event_params.put("s^Promocode_Value",txvPromoCode.getText().toString());
            }
            AnalyticsManager.registerNetCoreEvent(this,138,event_params);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reports a failed create-order reply with its response code, the mode, the displayed amount
     * and the stored mobile number; any error is only logged.
     */
    private void generateNetcoreEvent_CreateOrder(String response_code) {
        try{
            HashMap<String, Object> event_params = new HashMap<>();
            event_params.put("s^Operator","Load");
            event_params.put("s^Mode",payment_mode);
            event_params.put("s^Amount",amount);
            event_params.put("s^ResponseCode",response_code);
            event_params.put("s^MDN",OxigenPrefrences.getInstance(this).getString("MobileNo"));
            AnalyticsManager.registerNetCoreEvent(this,147,event_params);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
