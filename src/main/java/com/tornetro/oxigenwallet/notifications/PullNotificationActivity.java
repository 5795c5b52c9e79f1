/*
 * Shows pending money requests passed in the launching intent and lets the user accept or reject
 * each one. Without a stored access token it first starts login and builds the screen only after a
 * successful result in onActivityResult. A tap in NotificationAdapter calls hitApiRequest, which
 * records the row in posToDelete, shows progress and sends the request through NetworkEngine with
 * this activity as listener. updateView then hides progress, shows a result dialog and, on a
 * success code, removes the recorded row through updateAdapter. An accepted request also sets
 * last_fetched_balance_time to 0.
 */
package com.tornetro.oxigenwallet.notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.notifications.models.MoneyTransferProcessModel;
import com.tornetro.oxigenwallet.notifications.models.MoneyTransferProcessResponse;
import com.tornetro.oxigenwallet.notifications.models.TransactionDataModel;
import com.tornetro.oxigenwallet.notifications.models.TransactionDataMoneyProcess;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import java.util.ArrayList;

public class PullNotificationActivity extends BaseActivity {

    RecyclerView notificationRecycler;
    TextView txvNoNotifications;
    ArrayList<TransactionDataModel> notifications;
    NotificationAdapter adapter;
    /**
     * Row waiting to be removed after a successful response; -1 means none. Only one is held, so a
     * second tap before the first response replaces it.
     */
    int posToDelete = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        // When login is needed, initViews is left to onActivityResult, so the views stay unset
        // until then.
        if (TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("access_token")))
            CommonFunctionsUtil.loginBeforeProceeding(this);
        else
            initViews();
    }

    private void initViews() {
        try {

            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            notifications = new ArrayList<TransactionDataModel>();
            // The list from the extras replaces the one just made and may be null.
            notifications = bundle.getParcelableArrayList("NOTIFICATIONS_ARRAY");

            notificationRecycler = findViewById(R.id.notification_recycler);
            adapter = new NotificationAdapter(PullNotificationActivity.this, notifications);

            notificationRecycler.setLayoutManager(new LinearLayoutManager(this));
            notificationRecycler.setAdapter(adapter);
            notificationRecycler.setItemAnimator(new DefaultItemAnimator());

            initialiseToolBar(true, "Notifications");
            txvNoNotifications = findViewById(R.id.txv_no_notifications);

            // With nothing to show, the empty message replaces the list.
            if (notifications == null || notifications.size() == 0) {
                txvNoNotifications.setVisibility(View.VISIBLE);
                notificationRecycler.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hitApiRequest(TransactionDataModel transactionDataModel, boolean bToAccept, int posToDelete) {

        // 64: confirm request, 65: reject request
        int requestType = bToAccept ? 64 : 65;

        // Without a network the call returns before showing progress or touching posToDelete.
        if (!ConnectivityUtils.isNetworkEnabled(PullNotificationActivity.this))
            return;

        User user = new User();
        String mobileNo = OxigenPrefrences.getInstance(this).getString("MobileNo");
        user.setMdn(mobileNo);

        TransactionInfoModel transactionInfoModel = ApiRequestUtil.getTransactionalInfo(mobileNo, "Check info for mobile 91" + mobileNo);

        BaseRequestModel baseRequestModel = new BaseRequestModel();
        MoneyTransferProcessModel moneyTransferProcessModel = new MoneyTransferProcessModel();
        TransactionDataMoneyProcess transactionDataMoneyProcess = new TransactionDataMoneyProcess();

        // Only the item's code is copied into the request; sender and amount are not sent.
        transactionDataMoneyProcess.setCode(transactionDataModel.getCode());

        moneyTransferProcessModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
        moneyTransferProcessModel.setTransaction_info(transactionInfoModel);
        moneyTransferProcessModel.setUser(user);
        moneyTransferProcessModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
        moneyTransferProcessModel.setTransaction_data(transactionDataMoneyProcess);

        baseRequestModel.set_version("1.0");

        String service = "";

        // requestType comes only from the boolean, so one of these two cases always sets the
        // service.
        switch (requestType) {
            case 64:
                service = "MONEYTRANSFER_PROCESS";
                break;

            case 65:
                service = "MONEYTRANSFER_REJECT";
                break;
        }

        baseRequestModel.set_service(service);
        baseRequestModel.setService_request(moneyTransferProcessModel);

        String pullNotificationUrl = UrlManager.getInstance(getApplicationContext()).getZuul_oxiface_baseurl();

        // Set just before sending so the response handler knows which row to remove.
        this.posToDelete = posToDelete;
        showProgressdialog();

        // The same requestType is set here and is what updateView compares with 64 and 65 to
        // choose the accept or reject branch.
        NetworkEngine
                .with(this)
                .setHttpMethodType(1)
                .setRequestModel(baseRequestModel)
                .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                .setRequestType(requestType)
                .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                .setServiceType(service)
                .setClassType(MoneyTransferProcessResponse.class)
                .setUrl(pullNotificationUrl)
                .setUpdateViewListener(this)
                .build();
    }


    @Override
    public void updateView(Object response, boolean networkStatus, int requestType) {

        // Progress is hidden first so every path, including failures, clears it.
        hideProgressDialog();

        // On network failure the response's text becomes the dialog message, and posToDelete stays
        // set.
        if (!networkStatus) {
            new OperatorInfoDialog(response.toString(), getResources().getString(R.string.oops), this, R.drawable.insufficient_funds,
                    getResources().getString(R.string.ok_capitalize)).showDialog();
        } else if (requestType == 65) {

            MoneyTransferProcessResponse notificationResponse = (MoneyTransferProcessResponse) response;

            if (notificationResponse != null)
                try {
                    if (notificationResponse.getService_response() != null) {
                        // Success means the host code equals SUCCESS[1]; any other code shows the
                        // host description. A missing response_info throws, which the catch prints
                        // with no dialog shown.
                        if (notificationResponse.getService_response().getResponse_info().getHost_code().equals(ApiConstants.RESPONSE_CODE.SUCCESS[1])) {
                            new OperatorInfoDialog(getString(R.string.requestpaylater_successfully_rejected),
                                    "Success", this, R.drawable.success, getResources().getString(R.string.ok_capitalize)).showDialog();
                            // The row is removed only after the success dialog is shown.
                            updateAdapter();
                        } else {
                            new OperatorInfoDialog(notificationResponse.getService_response().getResponse_info().getHost_description(),
                                    "Oops!", this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize)).showDialog();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else if (requestType == 64) {

            MoneyTransferProcessResponse notificationResponse = (MoneyTransferProcessResponse) response;

            if (notificationResponse != null)
                try {
                    if (notificationResponse.getService_response() != null) {
                        if (notificationResponse.getService_response().getResponse_info().getHost_code().equals(ApiConstants.RESPONSE_CODE.SUCCESS[1])) {
                            new OperatorInfoDialog(getString(R.string.requestpaylater_successfully_accepted),
                                    "Success", this, R.drawable.success, getResources().getString(R.string.ok_capitalize)).showDialog();
                            // Unlike rejection, acceptance also resets the stored balance fetch
                            // time after removing the row.
                            updateAdapter();

                            // flag for balance refresh
                            OxigenPrefrences.getInstance(this).setLong("last_fetched_balance_time", 0L);
                        } else {
                            new OperatorInfoDialog(notificationResponse.getService_response().getResponse_info().getHost_description(),
                                    "Oops!", this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize)).showDialog();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    private void updateAdapter() {
        // The size check skips a stale index: with three rows, posToDelete 2 removes the last one,
        // while 3 does nothing.
        if (posToDelete != -1 && notifications != null && notifications.size() > posToDelete) {
            notifications.remove(posToDelete);
            adapter.updateData(notifications);
            // Reset so a later success without a new tap removes no further row.
            posToDelete = -1;

            // Removing the last row brings back the empty message.
            if (notifications.size() == 0){
                txvNoNotifications.setVisibility(View.VISIBLE);
                notificationRecycler.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed login closes the screen, because it cannot run without a token.
        if (resultCode != Activity.RESULT_OK && requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE) {
            finish();
            return;
        }

        // After a successful login the screen is built as onCreate would have done; other request
        // codes are ignored.
        if (requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE) {
            initViews();
        }
    }
}
