/*
 * Wraps the PayU SDK for one checkout session: it gathers payment parameters, fetches the payment
 * options, builds the post data for a chosen payment mode and deletes saved cards. The order of
 * calls matters: initiatePayment must run first, because it creates mPaymentParams and payuConfig,
 * which every setter and later method uses. It starts an async chain: the payment-details task
 * calls back onPaymentRelatedDetailsResponse, which starts the value-added-service task, whose
 * callback hands both responses to the PaymentListener together. Each request takes its hash from
 * the payUhashes map, keyed by the command name.
 */
package com.tornetro.oxigenwallet.PaymentUtils;

import android.content.Context;
import android.text.TextUtils;

import com.tornetro.oxigenwallet.network.model.response.normal.CreateOrderResponseModel;
import com.payu.india.Interfaces.DeleteCardApiListener;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Interfaces.ValueAddedServiceApiListener;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.paymentparamhelper.PostData;
import com.payu.india.Model.StoredCard;
import com.payu.india.Payu.Payu;
import com.payu.india.PostParams.MerchantWebServicePostParams;
import com.payu.india.PostParams.PaymentPostParams;
import com.payu.india.Tasks.DeleteCardTask;
import com.payu.india.Tasks.GetPaymentRelatedDetailsTask;
import com.payu.india.Tasks.ValueAddedServiceTask;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements the three SDK listener interfaces so that this object receives the callbacks of the
 * tasks it starts itself.
 */
public class PaymentManager implements PaymentRelatedDetailsListener, ValueAddedServiceApiListener, DeleteCardApiListener {

    /**
     * Holds the payment-details result until the value-added-service response arrives, so both can
     * be delivered in one listener call.
     */
    private PayuResponse paymentDetailsResponse;
    private PayuConfig payuConfig;
    /**
     * postData holds the value-added-service request; mPostData holds the result of
     * getPostParamsData. Other methods use local variables of the same name that shadow this
     * field.
     */
    private PostData postData, mPostData;
    private PayuHashes mPayUHashes;
    /**
     * Null until initiatePayment runs, so any setter or other method that reads it throws
     * NullPointerException if called earlier.
     */
    private PaymentParams mPaymentParams;
    private String userCredentials, merchantKey, order_id;
    private String email, amount, firstname, product_info;
    private ValueAddedServiceTask valueAddedServiceTask;
    /**
     * Set to 0 in the constructor and copied into each new PayuConfig by initiatePayment.
     */
    int environment;
    /**
     * Keyed by SDK command name. A missing key yields a null hash, which is passed into the
     * request unchanged.
     */
    HashMap<String, String> payUhashes;
    Context context;
    PaymentListener paymentListener;

    /**
     * Only stores its arguments and makes no SDK call; initiatePayment starts the work.
     */
    public PaymentManager(Context context, String merchantKey, String userCredentials, HashMap<String, String> payUhashes, PaymentListener paymentListener) {
        this.context = context;
        this.merchantKey = merchantKey;
        this.userCredentials = userCredentials;
        this.payUhashes = payUhashes;
        this.paymentListener = paymentListener;
        this.environment = 0;
    }

    /**
     * Like the other setters below, this writes into mPaymentParams. Values set here are lost if
     * initiatePayment runs again, because it replaces the object.
     */
    public void setVPA(String vpa){
        mPaymentParams.setVpa(vpa);
    }

    public void setCardNumber(String cardNumber){
        mPaymentParams.setCardNumber(cardNumber);
    }

    public void setStoreCard(int storeCard){
        mPaymentParams.setStoreCard(storeCard);
    }

    public void setNameOnCard(String nameOnCard){
        mPaymentParams.setNameOnCard(nameOnCard);
    }

    public void setExpiryMonth(String expiryMonth){
        mPaymentParams.setExpiryMonth(expiryMonth);
    }

    public void setCardToken(String cardToken){
        mPaymentParams.setCardToken(cardToken);
    }

    public void setExpiryYear(String expiryYear){
        mPaymentParams.setExpiryYear(expiryYear);
    }

    public void setCvv(String cvv){
        mPaymentParams.setCvv(cvv);
    }

    public void setBankCode(String bankCode){
        mPaymentParams.setBankCode(bankCode);
    }

    public void setCardName(String cardName){
        mPaymentParams.setCardName(cardName);
    }

    /**
     * Keeps the order_id field and the transaction id in the params the same.
     */
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
        mPaymentParams.setTxnId(this.order_id);
    }

    /**
     * Creates fresh params and config on every call, with the five udf fields set to empty strings
     * until an order supplies values.
     */
    public void initiatePayment() {

        // Uses the application context so the SDK does not keep a reference to a short-lived
        // Activity.
        Payu.setInstance(context.getApplicationContext());
        mPaymentParams = new PaymentParams();
        mPaymentParams.setKey(merchantKey);
        mPaymentParams.setUdf1("");
        mPaymentParams.setUdf2("");
        mPaymentParams.setUdf3("");
        mPaymentParams.setUdf4("");
        mPaymentParams.setUdf5("");
        mPaymentParams.setUserCredentials(userCredentials);

        payuConfig = new PayuConfig();
        payuConfig.setEnvironment(environment);
        // Returns at once; results arrive later through the listener callbacks.
        getPaymentDetails_bankList_from_sdk();
    }

    private void getPaymentDetails_bankList_from_sdk() {

        MerchantWebService merchantWebService = new MerchantWebService();
        merchantWebService.setKey(mPaymentParams.getKey());
        merchantWebService.setCommand("payment_related_details_for_mobile_sdk");
        // Without user credentials the request asks for the "default" user's details.
        String var1 = (mPaymentParams.getUserCredentials() == null)
                ? "default"
                : mPaymentParams.getUserCredentials();
        merchantWebService.setVar1(var1);
        merchantWebService.setHash(payUhashes.get("payment_related_details_for_mobile_sdk"));

        PostData postData = new MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();
        // If building the request fails, no task starts and the PaymentListener is never called.
        if (postData.getCode() == 0) {
            payuConfig.setData(postData.getResult());
            GetPaymentRelatedDetailsTask paymentRelatedDetailsTask = new GetPaymentRelatedDetailsTask(this);
            paymentRelatedDetailsTask.execute(payuConfig);
        }
    }


    /**
     * Second step of the chain: it saves the details and then requests value-added services with
     * the same payuConfig, whose data it overwrites.
     */
    @Override
    public void onPaymentRelatedDetailsResponse(PayuResponse payuResponse) {
        paymentDetailsResponse = payuResponse;
        MerchantWebService merchantWebService = new MerchantWebService();
        merchantWebService.setKey(mPaymentParams.getKey());
        merchantWebService.setCommand("vas_for_mobile_sdk");
        merchantWebService.setHash(payUhashes.get("vas_for_mobile_sdk"));
        merchantWebService.setVar1("default");
        merchantWebService.setVar2("default");
        merchantWebService.setVar3("default");

        postData = new MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();
        // If post data is null or its code is non-zero, the chain stops here and
        // onPayDetailsReceived never fires.
        if (postData != null) {
            if (postData.getCode() == 0) {
                payuConfig.setData(postData.getResult());
                valueAddedServiceTask = new ValueAddedServiceTask(this);
                valueAddedServiceTask.execute(payuConfig);
            }
        }
    }

    /**
     * Last step: paymentDetailsResponse comes from the first callback and payuResponse from this
     * one.
     */
    @Override
    public void onValueAddedServiceApiResponse(PayuResponse payuResponse) {
        paymentListener.onPayDetailsReceived(paymentDetailsResponse, payuResponse);
    }

    /**
     * Only non-empty fields from the order overwrite mPaymentParams; empty ones keep their earlier
     * values. paymodel matches "cc", "nb" or "upi" case-insensitively. Any other value, a null
     * paymodel (its NullPointerException is caught below) or a failing builder leaves mPostData
     * null.
     */
    public PaymentResponse getPostParamsData(CreateOrderResponseModel.Payment_Info paymnetInfo, String orderId, String paymodel) {

        if (!TextUtils.isEmpty(paymnetInfo.getAmount())) {
            // The amount arrives in paise, e.g. "12345" becomes 123.45 and is formatted as
            // "123.45", and "50" is formatted as "0.50".
            // A dot is always used as the decimal separator. A non-numeric amount throws
            // NumberFormatException, since this line is outside the try.
            double amnt = Double.parseDouble(paymnetInfo.getAmount()) / 100;   //paise to rupees
            String formattedAmount = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(amnt);
            mPaymentParams.setAmount(formattedAmount);
        }

        if (!TextUtils.isEmpty(paymnetInfo.getHash())) {
            mPaymentParams.setHash(paymnetInfo.getHash());
        }
        if (!TextUtils.isEmpty(paymnetInfo.getSurl())) {
            mPaymentParams.setSurl(paymnetInfo.getSurl());
        }
        if (!TextUtils.isEmpty(paymnetInfo.getFurl())) {
            mPaymentParams.setFurl(paymnetInfo.getFurl());
        }
        // Goes through setOrder_id so that the field and the transaction id both change.
        if (!TextUtils.isEmpty(orderId)) {
            setOrder_id(orderId);
        }
        if (!TextUtils.isEmpty(paymnetInfo.getProductinfo())) {
            mPaymentParams.setProductInfo(paymnetInfo.getProductinfo());
        }
        if (!TextUtils.isEmpty(paymnetInfo.getKey())) {
            mPaymentParams.setKey(paymnetInfo.getKey());
        }
        if (!TextUtils.isEmpty(paymnetInfo.getFirstname())) {
            mPaymentParams.setFirstName(paymnetInfo.getFirstname());
        }
        if (!TextUtils.isEmpty(paymnetInfo.getEmail())) {
            mPaymentParams.setEmail(paymnetInfo.getEmail());
        }
        if (!TextUtils.isEmpty(paymnetInfo.getUdf1())) {

            mPaymentParams.setUdf1(paymnetInfo.getUdf1());
        }
        if (!TextUtils.isEmpty(paymnetInfo.getUdf2())) {
            mPaymentParams.setUdf2(paymnetInfo.getUdf2());
        }
        if (!TextUtils.isEmpty(paymnetInfo.getUdf3())) {
            mPaymentParams.setUdf3(paymnetInfo.getUdf3());
        }   
        if (!TextUtils.isEmpty(paymnetInfo.getUdf4())) {
            mPaymentParams.setUdf4(paymnetInfo.getUdf4());
        }
        if (!TextUtils.isEmpty(paymnetInfo.getUdf5())) {
            mPaymentParams.setUdf5(paymnetInfo.getUdf5());
        }
        if (!TextUtils.isEmpty(paymnetInfo.getPhone())) {
            mPaymentParams.setPhone(paymnetInfo.getPhone());
        }
        // Cleared first so that a failed or unknown mode returns null rather than post data from
        // an earlier call.
        mPostData = null;
        try {
            if (paymodel.equalsIgnoreCase("cc")) {
                mPostData = new PaymentPostParams(mPaymentParams, "CC").getPaymentPostParams();
            }else if (paymodel.equalsIgnoreCase("nb")){
                mPostData = new PaymentPostParams(mPaymentParams, "NB").getPaymentPostParams();
            }else if (paymodel.equalsIgnoreCase("upi")){
                mPostData = new PaymentPostParams(mPaymentParams, "upi").getPaymentPostParams();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A response is returned even when mPostData is null, so the caller must check getPostData
        // before using it.
        PaymentResponse response = new PaymentResponse();
        response.setPayuConfig(payuConfig);
        response.setPostData(mPostData);
        return response;
    }

    /**
     * Needs initiatePayment to have run, since it reads mPaymentParams and reuses payuConfig,
     * replacing its data.
     */
    public void deleteSavedCard(StoredCard storedCard) {

        MerchantWebService merchantWebService = new MerchantWebService();
        merchantWebService.setKey(mPaymentParams.getKey());

        merchantWebService.setCommand("delete_user_card");
        // The SDK identifies the card by the user credentials and the stored card's token.
        merchantWebService.setVar1(mPaymentParams.getUserCredentials());
        merchantWebService.setVar2(storedCard.getCardToken());
        merchantWebService.setHash(payUhashes.get("delete_user_card"));

        PostData postData = new MerchantWebServicePostParams(merchantWebService).getMerchantWebServicePostParams();

        // On a non-zero code no request is sent and onDeleteCard is never called.
        if (postData.getCode() == 0) {
            payuConfig.setData(postData.getResult());
            payuConfig.setEnvironment(payuConfig.getEnvironment());
            DeleteCardTask deleteCardTask = new DeleteCardTask(this);
            deleteCardTask.execute(payuConfig);
        }
    }

    @Override
    public void onDeleteCardApiResponse(PayuResponse payuResponse) {
        paymentListener.onDeleteCard(payuResponse);

    }
}
