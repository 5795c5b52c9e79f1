/*
 * Polls an order-status service for one order and moves the user to a result screen once the
 * status settles or the poll budget runs out. onCreate reads the order id, delay and hit budget
 * from whichever bundle the intent carries, then schedules the first request after the delay.
 * hitApiRequest sends the request, and NetworkEngine delivers the reply to updateView. updateView
 * either schedules another request or ends by opening a receipt. app_count, shared by all these
 * paths, counts the requests made so far. goToNextActivity clears a stored balance timestamp and
 * opens either the card screen or the receipt, depending on flag.
 */
package com.tornetro.oxigenwallet.loadMoney;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.VirtualVisaCard.activity.NewVVCCardActivity;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.OrderStatusRequestModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionData;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.CheckOrderStatusResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetOperatorResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

public class CheckOrderStatus extends BaseActivity implements onUpdateViewListener{
    /**
     * Bundle picked in getBundleValues. It is forwarded unchanged to the receipt under the same
     * key it arrived with.
     */
    private Bundle bundle;
    String order_id ="";
    GetOperatorResponseModel.Operators operator;
    String operator_number;
    /**
     * Delay in milliseconds before every request, taken from "wait_time"; it is 0 when that key is
     * absent.
     */
    int api_wait_time;
    /**
     * Upper bound on requests, taken from "hit_count". Polling stops once app_count reaches it.
     */
    int api_hit_counts;
    /**
     * Requests scheduled so far. onCreate sets it to 1 for the first request. With hit_count 3,
     * replies of status "1" give counts 1→2→3, and the third such reply fails 3 < 3 and ends as
     * Pending, so three requests are sent. With hit_count 0, exactly one request is sent.
     */
    int app_count =0;
    /**
     * Taken from the FROM_VVC extra. Every Pending and Failed path clears it, so only a status "0"
     * reply can lead to the card screen.
     */
    boolean flag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_order_status);

        getBundleValues();
        app_count = app_count+1;

        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                hitApiRequest(32);
            }
        };

        // The first request also waits api_wait_time ms, and app_count already counts it.
        handler.postDelayed(r, api_wait_time);
    }

    /**
     * The keys are checked in the order load, vas, gcc, and a later match overwrites an earlier
     * one. If several keys are present, gcc_bundle wins. One of the three keys must be present,
     * because bundle is read below without a null check.
     */
    public  void getBundleValues(){
        if (getIntent().hasExtra("load_bundle")){
            bundle = getIntent().getBundleExtra("load_bundle");

        }
        if (getIntent().hasExtra("vas_bundle")){
            bundle = getIntent().getBundleExtra("vas_bundle");

        }
        if (getIntent().hasExtra("gcc_bundle")){
            bundle = getIntent().getBundleExtra("gcc_bundle");

        }
        if (bundle.getString("order_id")!=null){
            order_id = bundle.getString("order_id");
        }
        // Missing values default to 0, which gives no delay and a single request.
        api_wait_time = bundle.getInt("wait_time",0);
        api_hit_counts = bundle.getInt("hit_count",0);
        if (getIntent()!=null)
        flag = getIntent().getBooleanExtra("FROM_VVC",false);

        LoggerUtil.d("---order",api_wait_time+" "+api_hit_counts);

    }

    /**
     * Only type 32 builds a request: it sends order_id and the stored mobile number to the order
     * service's orderStatus path. The reply arrives later in updateView, which is registered as
     * the listener. With no network, the method shows the error dialog and returns; no reply
     * follows, so nothing schedules another request.
     */
    private void hitApiRequest(int requestType) {

        try {
            if (!ConnectivityUtils.isNetworkEnabled(CheckOrderStatus.this)) {
                showNetworkErrorDialog(true);
                return;
            }

            String msisdn = OxigenPrefrences.getInstance(CheckOrderStatus.this).getString("MobileNo");
            User user = new User();
            BaseRequestModel requestModel = new BaseRequestModel();
            OrderStatusRequestModel orderStatusRequestModel = new OrderStatusRequestModel();
            TransactionData transactionData = new TransactionData();
            String url ;

                if (requestType == 32) {
                    url = UrlManager.getInstance(CheckOrderStatus.this).getOrderservice_baseurl() + "/" + "orderStatus";
                    user.setUsername(msisdn);
                    transactionData.setOrder_id(order_id);
                    orderStatusRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(CheckOrderStatus.this));
                    orderStatusRequestModel.setUser(user);
                    orderStatusRequestModel.setTransaction_data(transactionData);
                    requestModel.setRequest(orderStatusRequestModel);
                    NetworkEngine.with(CheckOrderStatus.this)
                            .setRequestType(requestType)
                            .setRequestModel(requestModel)
                            .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                            .setHttpMethodType(1)
                            .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                            .setServiceType("check_order_status")
                            .setClassType(CheckOrderStatusResponseModel.class)
                            .setUrl(url)
                            .setUpdateViewListener(CheckOrderStatus.this)
                            .build();
            }
        } catch (Exception e) {
            // Exceptions are only printed, and no request is sent or rescheduled.
            e.printStackTrace();
        }

    }

    @Override
    public void updateView(Object responseObj, boolean networkEngineSuccess, int requestType) {

        // A transport failure shows a toast and is retried while hits remain; after that the order
        // is reported as Pending.
        if (!networkEngineSuccess) {
            Toast.makeText(CheckOrderStatus.this, responseObj.toString(), Toast.LENGTH_SHORT).show();
            if (app_count < api_hit_counts) {
                app_count = app_count+1;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        hitApiRequest(32);
                    }
                }, api_wait_time);
            } else {
                // The receipt intent copies each bundle key the launching intent had, so
                // TransactionReceipt reads the bundle under the same name.
                Intent intent_receipt = new Intent(CheckOrderStatus.this,TransactionReceipt.class);
                if (getIntent().hasExtra("vas_bundle")){
                    intent_receipt.putExtra("vas_bundle",bundle);
                }
                if (getIntent().hasExtra("load_bundle")){
                    intent_receipt.putExtra("load_bundle",bundle);
                }
                if (getIntent().hasExtra("gcc_bundle")){
                    intent_receipt.putExtra("gcc_bundle",bundle);
                }
                intent_receipt.putExtra("order_id",order_id);
                intent_receipt.putExtra("order_status","Pending");
                // Clearing flag makes goToNextActivity open the receipt rather than the card
                // screen.
                flag = false;
                goToNextActivity(intent_receipt);
            }
        } else {

            /**Handling sucess request here**/
            if (requestType == 32) {


                // A failed cast or a missing response part lands in the catch below. It only
                // prints, so no navigation happens.
                try {
                        CheckOrderStatusResponseModel responseModel = (CheckOrderStatusResponseModel) responseObj;

                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(responseModel.getResponse_code())) {

                        Intent intent_receipt = new Intent(CheckOrderStatus.this,TransactionReceipt.class);
                        if (getIntent().hasExtra("vas_bundle")){
                            intent_receipt.putExtra("vas_bundle",bundle);
                        }
                        if (getIntent().hasExtra("load_bundle")){
                            intent_receipt.putExtra("load_bundle",bundle);
                        }
                        if (getIntent().hasExtra("gcc_bundle")){
                            intent_receipt.putExtra("gcc_bundle",bundle);
                        }

                        // Date, amount and id come from the reply's order_info. The failure paths
                        // instead use the local order_id.
                        intent_receipt.putExtra("order_date",responseModel.getResponse().getOrder_info().getOrder_date());
                        intent_receipt.putExtra("order_amount",responseModel.getResponse().getOrder_info().getOrder_amount());
                        intent_receipt.putExtra("order_id",responseModel.getResponse().getOrder_info().getOrder_id());


                        Log.d("---order",app_count+"");
                        // Status "1" is polled again until the hit budget is used, then reported
                        // as Pending. "0" is Successful and "2" is Failed. Any other value is
                        // Failed, with the service description shown.
                        switch (responseModel.getResponse().getOrder_info().getOrder_status())
                        {
                            case "1" :
                                if (app_count < api_hit_counts) {
                                    app_count = app_count+1;
                                    Handler handler = new Handler();
                                    Runnable r = new Runnable() {
                                        public void run() {
                                            hitApiRequest(32);
                                        }
                                    };

                                    handler.postDelayed(r, api_wait_time);
                                } else {
                                    intent_receipt.putExtra("order_status","Pending");
                                    flag = false;
                                    goToNextActivity(intent_receipt);
                                }
                                break;
                            case "0" :

                                // This is the only outcome that keeps flag as set from FROM_VVC,
                                // so only here can the card screen open.
                                intent_receipt.putExtra("order_status","Successful");
                                goToNextActivity(intent_receipt);
                                break;

                            case "2" :

                                intent_receipt.putExtra("order_status","Failed");
                                flag = false;
                                goToNextActivity(intent_receipt);

                                break;
                            default:

                                Toast.makeText(CheckOrderStatus.this, responseModel.getResponse_description(), Toast.LENGTH_LONG).show();
                                intent_receipt.putExtra("order_status","Failed");
                                flag = false;
                                goToNextActivity(intent_receipt);

                                break;


                        }
                    }else {
                        // A non-success response code ends polling at once with a Failed receipt.
                        // This path calls startActivity directly, so the balance timestamp is not
                        // reset and flag is not consulted.
                        Toast.makeText(CheckOrderStatus.this, responseModel.getResponse_description(), Toast.LENGTH_LONG).show();
                        Intent intent_receipt = new Intent(CheckOrderStatus.this,TransactionReceipt.class);


                        if (getIntent().hasExtra("vas_bundle")){
                            intent_receipt.putExtra("vas_bundle",bundle);
                        }
                        if (getIntent().hasExtra("load_bundle")){
                            intent_receipt.putExtra("load_bundle",bundle);
                        }
                        if (getIntent().hasExtra("gcc_bundle")){
                            intent_receipt.putExtra("gcc_bundle",bundle);
                        }
                        intent_receipt.putExtra("order_id",order_id);
                        intent_receipt.putExtra("order_status","Failed");
                        startActivity(intent_receipt);

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * Stores 0 under last_fetched_balance_time before navigating. When flag is set, the method
     * opens NewVVCCardActivity with CLEAR_TOP|SINGLE_TOP, which reuses an existing instance in the
     * back stack and drops the activities above it, then finishes this screen. Otherwise it starts
     * the receipt, and this activity remains in the stack.
     */
    void goToNextActivity(Intent intent_receipt){
        OxigenPrefrences.getInstance(this).setLong("last_fetched_balance_time",0l);
        if (flag){
            Intent intent = new Intent(CheckOrderStatus.this, NewVVCCardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }else startActivity(intent_receipt);
    }

    /**
     * Empty override that does not call super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
        // dont allow back press action
    }

}
