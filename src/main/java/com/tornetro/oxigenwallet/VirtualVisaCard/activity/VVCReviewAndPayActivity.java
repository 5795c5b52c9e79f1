/*
 * Runs the review-and-pay step of card creation. It reads the entered card value and PIN from the
 * launching Intent, works out how much of that value the balance from getAvailableRBLBalance
 * cannot cover, and shows both amounts. On pay, a positive shortfall is first charged through an
 * integrator payment request, and its result arrives in updateView; only a success response there
 * starts CreateCard. A zero shortfall starts CreateCard at once. CreateCard calls the card API off
 * the main thread with the value in hundredths and opens VVCTransactionDetailsActivity on success.
 * Amounts pass between these steps as the text of cardValue and oxigenAmount, so those views must
 * hold parseable numbers.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melnelin.vcc.mobile.api.VCCApiException;
import com.melnelin.vcc.mobile.api.VCCCard;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.VirtualVisaCard.VVCMainClass;
import com.tornetro.oxigenwallet.VirtualVisaCard.models.VVCCardModel;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfoModel;
import com.tornetro.oxigenwallet.network.model.request.DeviceInfoModel;
import com.tornetro.oxigenwallet.network.models.request.IntegratorInfoModel;
import com.tornetro.oxigenwallet.network.model.request.IntegratorServiceRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ParamModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.UserWalletModel;
import com.tornetro.oxigenwallet.network.model.request.WalletModel;
import com.tornetro.oxigenwallet.network.model.response.integrator.BaseIntegratorResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The progress dialog, toolbar and network-error helpers are inherited from BaseActivity. This
 * activity is also passed as the update listener, and results come back through the updateView
 * override.
 */
public class VVCReviewAndPayActivity extends BaseActivity {

    TextView cardValue;
    TextView rblAmount;
    TextView okButton;
    /**
     * Card PIN from the VVC_PIN extra. CreateCard passes it to generateVCCOnline, so
     * setDataFromIntent must set it before any card is created.
     */
    String cardPin;
    TextView oxigenAmount;
    TextView netAmount;
    ImageView rblInfoIcon;
    ImageView oxiInfoIcon;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vvc_review_pay);
        cardValue = (TextView) findViewById(R.id.amount);
        rblAmount = (TextView) findViewById(R.id.rbl_amount);
        cardValue = (TextView) findViewById(R.id.amount);
        oxigenAmount = (TextView) findViewById(R.id.oxigen_amount);
        netAmount = (TextView) findViewById(R.id.net_amount);

        okButton = (TextView) findViewById(R.id.btn_paynow);
        TextView txnDate = (TextView) findViewById(R.id.txn_date);

        txnDate.setText("");
        // Shows the time the screen was created, not the time the card is later created.
        setDate(txnDate);
        // Must run after the TextViews above are bound, because it writes into cardValue,
        // rblAmount, oxigenAmount and netAmount.
        setDataFromIntent();
        rblInfoIcon=(ImageView)findViewById(R.id.rbl_info_Icon);
        oxiInfoIcon=(ImageView)findViewById(R.id.oxi_info_Icon);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the shortfall back from the text that setDataFromIntent wrote with
                // String.valueOf, so it parses as a plain float such as 150.0.
                float oxigenAmt=Float.parseFloat(oxigenAmount.getText().toString());
                createCard(oxigenAmt);
                // The analytics event is logged right after the payment or card task starts,
                // before any result is known.
                fireNetCoreEvent(127);
            }
        });
        rblInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = VVCReviewAndPayActivity.this.getResources().getString(R.string.information);
                String okBtnText = VVCReviewAndPayActivity.this.getResources().getString(R.string.ok_capitalize);
                // Fixed explanatory text shown in an OperatorInfoDialog. The two icon listeners
                // differ only in this message.
                OperatorInfoDialog operatorInfoDialog =  new OperatorInfoDialog("\"RBL Available Funds\" represents your funds in RBL Bank that can be used ONLY to create  Multiple Use Visa Prepaid cards. These cards are non-reloadable.",
                        title, VVCReviewAndPayActivity.this, R.drawable.info_popup, okBtnText);
                operatorInfoDialog.showDialog();
            }
        });
        oxiInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = VVCReviewAndPayActivity.this.getResources().getString(R.string.information);
                String okBtnText = VVCReviewAndPayActivity.this.getResources().getString(R.string.ok_capitalize);
                OperatorInfoDialog operatorInfoDialog =  new OperatorInfoDialog("\"Add funds\" represents additional funds required for creation of card for your desired value. To add funds in RBL bank, this specific amount from your Oxigen Wallet balance can be transferred to RBL Bank which takes place next banking day. Your wallet balance will be reduced by this amount and shown on Oxigen Wallet application after creation of the card. To provide you great convenience as a privileged Oxigen Wallet customer, Oxigen will use its own funds in RBL Bank to provide you instantaneous creation of Multiple Use Visa Prepaid card.",
                        title, VVCReviewAndPayActivity.this, R.drawable.info_popup, okBtnText);
                operatorInfoDialog.showDialog();
            }
        });
        initialiseToolBar(true,getResources().getString(R.string.review_and_pay),false);
    }

    /**
     * Sends analytics event number event_id with the current available balance and the entered
     * card value, both as strings.
     */
    private void fireNetCoreEvent(int event_id) {
        HashMap<String, Object> netMeta = new HashMap<>();
        netMeta.put("s^Total_funds", String.valueOf(VVCMainClass.getInstance(VVCReviewAndPayActivity.this).getAvailableRBLBalance()));
        netMeta.put("s^Card_Value", cardValue.getText().toString());
        AnalyticsManager.registerNetCoreEvent(VVCReviewAndPayActivity.this, event_id, netMeta);

    }

    /**
     * Fills the amount views from the KEY_ENTERED_AMOUNT and VVC_PIN extras and derives the
     * shortfall shown in oxigenAmount. netAmount simply repeats the card value.
     */
    private void setDataFromIntent() {
        float amountOxigen=0;
        if (getIntent() != null) {
            cardValue.setText(getIntent().getStringExtra("KEY_ENTERED_AMOUNT"));
            rblAmount.setText(String.valueOf(VVCMainClass.getInstance(this).getAvailableRBLBalance()));

            cardPin = getIntent().getStringExtra("VVC_PIN");

            // Amount the RBL balance cannot cover, never below zero
            float rblBallance = 0;
            // If the card value text is empty or not a number, parsing throws. The catch then
            // leaves rblBallance at 0, so the shortfall shows as 0.0.
            try {
                rblBallance = Float.parseFloat(cardValue.getText().toString()) - VVCMainClass.getInstance(this).getAvailableRBLBalance();
                // Rounds to two decimals with a US locale so the decimal separator is a dot. For
                // example, 500 - 349.5 = 150.5 formats as "150.50" and parses back to 150.5.
                rblBallance = Float.parseFloat(String.format(Locale.US, "%.2f", rblBallance));
            } catch(Exception e) {}
            // A value of 500 against a balance of 600 gives -100, which becomes 0, so no wallet
            // payment is requested.
            amountOxigen = rblBallance < 0 ? 0 : rblBallance;

            oxigenAmount.setText(String.valueOf(amountOxigen));
            netAmount.setText(cardValue.getText().toString());
        }

    }


    /**
     * Chooses the path for the pay button. A positive shortfall goes through OwPayment, and the
     * card is created only after updateView sees success; zero or less creates the card directly.
     */
    public void createCard(float oxigenAmt) {
        if (oxigenAmt > 0) {
            OwPayment(oxigenAmt);

        } else {
            // Converts the card value to hundredths for the card API, e.g. "500" becomes 50000.
            // The int cast drops any remaining fraction.
            new CreateCard().execute((int) (Float.parseFloat(cardValue.getText().toString()) * 100));

        }
    }

    /**
     * Converts the shortfall to a whole number of hundredths and sends it as a string amount. For
     * example, 150.5 becomes 15050.0, is formatted as "15050.00", is cast to 15050 and is sent as
     * "15050".
     */
    private void OwPayment(float OwAmt) {
        float  siteMinderDecimal=Float.parseFloat(String.format(Locale.US, "%.2f",Float.parseFloat(OwAmt*100+"")));
        int siteMinderUnit=(int)siteMinderDecimal;
        // Code 72 is the only request code that hitApiRequest and updateView handle, so the
        // response must come back with the same code.
        hitApiRequest(72,siteMinderUnit+"");

    }

    /**
     * Builds and sends the integrator payment request for reqCode. The same amount string goes on
     * the wallet model, its card sub-request and the integrator info, and the response is
     * delivered to updateView with reqCode as requestType.
     */
    private void hitApiRequest(int reqCode , String amount){
        try {
            // Without a network the request is not sent. For code 72 a dialog is shown, and the
            // method returns before the progress dialog appears.
            if (!ConnectivityUtils.isNetworkEnabled(VVCReviewAndPayActivity.this)) {
                switch (reqCode){
                    case 72:
                        OperatorInfoDialog operatorInfoDialog= new OperatorInfoDialog(VVCReviewAndPayActivity.this.getResources().getString(R.string.cb_snooze_network_down_message),
                                VVCReviewAndPayActivity.this.getResources().getString(R.string.oops),
                                VVCReviewAndPayActivity.this, R.drawable.insufficient_funds, VVCReviewAndPayActivity.this.getResources().getString(R.string.ok_capitalize));
                        operatorInfoDialog.showDialog();
                        break;
                }
                return;
            }

            int reqType = reqCode;
            // The logged-in number from preferences identifies the user in the user model, the
            // transaction info and the wallet model.
            String loggedInUserMdn = OxigenPrefrences.getInstance(this).getString("MobileNo");
            String url;

            Class<BaseIntegratorResponseModel> classType = null;
            String service = "";

            // Only code 72 sets service and classType; any other code leaves service empty and
            // classType null.
            switch (reqCode){
                case 72:
                    service = "INTEGRATOR_INDEX";
                    classType = BaseIntegratorResponseModel.class;
                    WalletModel wallet = new WalletModel();
                    wallet.setRequester("11");
                    wallet.setRequestID(System.currentTimeMillis()+"");
                    wallet.setMDN(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                    WalletModel.VVC_Request netOneRequest = new WalletModel.VVC_Request();
                    netOneRequest.setNetOneUID("");
                    wallet.setVirtualVisaRequest(netOneRequest);
                    break;
            }
            UserWalletModel userWalletModel = new UserWalletModel();
            userWalletModel.setWallet("GNOXG");
            userWalletModel.setMdn(loggedInUserMdn);
            TransactionInfoModel transactionInfoModel = ApiRequestUtil.getTransactionalInfo(loggedInUserMdn, "transaction info for " + loggedInUserMdn);
            DeviceInfoModel deviceInfoModel = ApiRequestUtil.getDeviceInfo(VVCReviewAndPayActivity.this);
            ChannelInfoModel channelInfoModel = ApiRequestUtil.getChannelInfoModel();
            ParamModel paramModel = new ParamModel();
            WalletModel walletModel = new WalletModel();
            walletModel.setRequester("11");
            walletModel.setRequestID(System.currentTimeMillis()+"");
            walletModel.setInstrument(String.valueOf(3));
            walletModel.setMDN(loggedInUserMdn);
            walletModel.setParam1("");
            walletModel.setParam2("");
            walletModel.setParam3("");
            walletModel.setAmount(amount);
            WalletModel.VVC_Request vvc_request = new WalletModel.VVC_Request();
            vvc_request.setAmount(amount);
            vvc_request.setTransactionNumber("");
            walletModel.setVirtualVisaRequest(vvc_request);

            IntegratorInfoModel integratorInfoModel = new IntegratorInfoModel();
            integratorInfoModel.setMerchant_name("VirtualE");
            integratorInfoModel.setService_type("payment");
            integratorInfoModel.setPayment_mode("WALLET");
            integratorInfoModel.setAmount(amount);



            IntegratorServiceRequestModel integratorServiceRequestModel = new IntegratorServiceRequestModel();
            integratorServiceRequestModel.setChannel_info(channelInfoModel);
            integratorServiceRequestModel.setDevice_info(deviceInfoModel);
            integratorServiceRequestModel.setTransaction_info(transactionInfoModel);
            integratorServiceRequestModel.setUser(userWalletModel);
            integratorServiceRequestModel.setWallet(walletModel);
            integratorServiceRequestModel.setIntegrator_info(integratorInfoModel);
            BaseRequestModel requestModel = new BaseRequestModel();
            requestModel.set_service(service);
            requestModel.set_version("1.0");
            requestModel.setService_request(integratorServiceRequestModel);
            url = UrlManager.getInstance(VVCReviewAndPayActivity.this).getZuul_oxiface_baseurl();
            // Shown just before the call is built and hidden again at the start of updateView, on
            // both success and failure.
            showProgressdialog();

            // Sends the request with HTTP method type 1 and the integrator response format,
            // parsing the reply into classType. This activity is registered as the listener, so
            // the result lands in updateView.
            NetworkEngine.with(VVCReviewAndPayActivity.this)
                    .setHttpMethodType(1)
                    .setRequestModel(requestModel)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setRequestType(reqType)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.INTEGRATOR)
                    .setServiceType(service)
                    .setClassType(classType)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build();

        }catch (Exception e){
            e.printStackTrace();
        }

    }









    /**
     * Receives the result of hitApiRequest. A failed call with code 72 shows the network-down
     * dialog and returns without creating a card.
     */
    @Override
    public void updateView(Object response, boolean isSuccess, int requestType) {
        hideProgressDialog();
        if(!isSuccess){
            switch (requestType){
                case 72:
                    OperatorInfoDialog operatorInfoDialog= new OperatorInfoDialog(VVCReviewAndPayActivity.this.getResources().getString(R.string.cb_snooze_network_down_message),
                            VVCReviewAndPayActivity.this.getResources().getString(R.string.oops),
                            VVCReviewAndPayActivity.this, R.drawable.insufficient_funds, VVCReviewAndPayActivity.this.getResources().getString(R.string.ok_capitalize));
                    operatorInfoDialog.showDialog();
                    break;
            }
            return;
        }
        switch (requestType){
            case 72:
                BaseIntegratorResponseModel baseIntegratorResponseModel=(BaseIntegratorResponseModel) response;
                BaseIntegratorResponseModel.WalletIntegratorModel model=baseIntegratorResponseModel.getWallet();
                // Success means the wallet response code equals the second entry of
                // ApiConstants.RESPONSE_CODE.SUCCESS. Any other code shows the server's response
                // message in a dialog instead.
                if (model.getResponseCode().equals( ApiConstants.RESPONSE_CODE.SUCCESS[1])) {
                    OxigenPrefrences mOxigenPreference = OxigenPrefrences.getInstance(VVCReviewAndPayActivity.this);
                    // Zeroes the stored last_fetched_balance_time once the wallet payment has
                    // succeeded.
                    mOxigenPreference.setLong("last_fetched_balance_time", 0L);
                    // The card is created for the full card value, not only the shortfall just
                    // paid, again converted to hundredths.
                    new CreateCard().execute((int) (Float.parseFloat(cardValue.getText().toString()) * 100));
                }else{
                    OperatorInfoDialog operatorInfoDialog1= new OperatorInfoDialog(model.getResponseMessage(),
                            VVCReviewAndPayActivity.this.getResources().getString(R.string.oops),
                            VVCReviewAndPayActivity.this, R.drawable.insufficient_funds, VVCReviewAndPayActivity.this.getResources().getString(R.string.ok_capitalize));
                    operatorInfoDialog1.showDialog();
                }
                break;

        }
    }




// Creating  card


    class CreateCard extends AsyncTask<Integer, Integer, VCCCard> {
        /**
         * Holds the code from a VCCApiException caught in doInBackground. It stays 0 when no such
         * exception occurred, and onPostExecute reads it.
         */
        int errorCode;

        @Override
        protected void onPreExecute() {
            // With no network the task is cancelled here, so AsyncTask skips doInBackground and
            // onPostExecute and shows no progress dialog.
            if (!ConnectivityUtils.isNetworkEnabled(getApplication())) {
                showNetworkErrorDialog();
                cancel(true);
            } else {
                showProgressdialog();
            }
        }

        @Override
        protected VCCCard doInBackground(Integer... params) {
            try {
                // params[0] is the card value in hundredths. The PIN comes from cardPin, and the
                // other arguments are fixed.
                VCCCard card = VVCMainClass.getInstance(VVCReviewAndPayActivity.this).getVccApi().generateVCCOnline(params[0],
                        0, "null", cardPin, 0);
                return card;

            } catch (VCCApiException e) {
                e.printStackTrace();
                errorCode = e.getErrorCode();
            } catch (Exception e) {
            }
            // Reached after either catch. A non-API exception returns null with errorCode still 0.
            return null;

        }

        @Override
        protected void onPostExecute(VCCCard card) {
            hideProgressDialog();
            // Both checks matter: a null card with errorCode 0 falls to the else branch and shows
            // "Error Code A 0".
            if (errorCode == 0 && card != null) {

                // card.amount is divided by 100 to report it in the units the user entered,
                // matching the multiplication by 100 before the call.
                netCoreEvent("Complete", "", String.valueOf(card.amount / 100));
                firebaseEvent("Complete", "", String.valueOf(card.amount / 100));
                Intent intent = new Intent(VVCReviewAndPayActivity.this, VVCTransactionDetailsActivity.class);
                intent.putExtra("VVC_CARD_NUMBER", card.getFormattedCard());
                intent.putExtra("VVC_CARD_AMOUNT", String.valueOf(card.amount / 100));
                // Passes the formatted card number, the amount and a VVCCardModel built from the
                // card. Finishing this screen keeps back navigation from returning to the review.
                intent.putExtra("VVC_CARD", new VVCCardModel(card));
                startActivity(intent);
                finish();
                return;
            } else {
                if (card != null) {
                    netCoreEvent("Failed", "Error Code A " + errorCode, String.valueOf(card.amount / 100));
                    firebaseEvent("Failed", "Error Code A " + errorCode, String.valueOf(card.amount / 100));
                }


                // Error code 16 triggers a fresh login with the stored uid instead of an error
                // dialog. The card is not retried here.
                if (errorCode == 16) {
                    try {
                        VVCMainClass.getInstance(VVCReviewAndPayActivity.this).getVccApi().login(VVCMainClass.getInstance(VVCReviewAndPayActivity.this).getVvcNetOneConstants().getUid());
                    } catch (VCCApiException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }
                } else {
                    // Other codes, including 0 after a non-API exception, show the code followed
                    // by getCustCareMessage().
                    String message="Error Code A " + errorCode+getCustCareMessage();
                    String title=VVCReviewAndPayActivity.this.getResources().getString(R.string.oops);
                    String okBtnText=VVCReviewAndPayActivity.this.getResources().getString(R.string.ok_capitalize);
                    OperatorInfoDialog operatorInfoDialog =  new OperatorInfoDialog(message,
                            title, VVCReviewAndPayActivity.this, R.drawable.insufficient_funds, okBtnText);
                    operatorInfoDialog.showDialog();

                }
            }
        }
    }


    /**
     * Logs a VVC_Completed analytics event with the card value, the current time from
     * Date.toString(), the state and the error text, which is empty on success.
     */
    private void firebaseEvent(String state, String errorCode, String amt) {
        Bundle info = new Bundle();
        info.putString("Card_Value", amt);
        info.putString("Date_of_creation", Calendar.getInstance(Locale.US).getTime().toString());
        info.putString("State", state);
        info.putString("Error Code", errorCode);
        AnalyticsManager.getInstance(VVCReviewAndPayActivity.this).logFirebaseEvent("VVC_Completed", info);
    }

    /**
     * Sends the same fields as firebaseEvent, but through registerNetCoreEvent with the fixed
     * event id 101.
     */
    private void netCoreEvent(String state, String errorCode, String amt) {
        HashMap<String, Object> netMeta = new HashMap<>();
        netMeta.put("s^Card_Value", amt);
        netMeta.put("s^Date_of_creation", Calendar.getInstance(Locale.US).getTime().toString());
        netMeta.put("s^State", state);
        netMeta.put("s^Error_Code", errorCode);
        AnalyticsManager.registerNetCoreEvent(VVCReviewAndPayActivity.this, 101, netMeta);
    }

    /**
     * Writes the current time using dd MMM yyyy, hh:mm a: two-digit day, short month name,
     * four-digit year and 12-hour time with an AM/PM marker. The default-locale SimpleDateFormat
     * makes month and marker text follow the device language.
     */
    private void setDate(TextView txv_txDate) {
        try {
            SimpleDateFormat sdfDate = new SimpleDateFormat();
            sdfDate.applyPattern("dd MMM yyyy, hh:mm a");
            String strDate = sdfDate.format(new Date().getTime());
            txv_txDate.setText(strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
