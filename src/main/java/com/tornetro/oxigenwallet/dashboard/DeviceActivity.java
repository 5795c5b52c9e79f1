/*
 * Shows the signed-in user's active sessions and lets them log out of all of them. onCreate sends
 * request type 81, and updateView receives the result, copies every session into masterList and
 * shows at most four in the adapter's list, with an "and N others" link that expands to the full
 * list. The logout button opens a confirmation dialog. Its positive choice sends request type 82,
 * and a successful reply logs analytics, clears stored login data and restarts at LoginActivity in
 * a fresh task. The request type number picks the matching branch both in hitApiRequest and in
 * updateView.
 */
package com.tornetro.oxigenwallet.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dashboard.adapter.DeviceAdapter;
import com.tornetro.oxigenwallet.dialogs.CommonDialog;
import com.tornetro.oxigenwallet.dialogs.CommonDialogListener;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.GetActiveSessionRequest;
import com.tornetro.oxigenwallet.network.model.request.UserModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetActiveSessionResponse;
import com.tornetro.oxigenwallet.network.model.response.normal.LogoutSessionResponse;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.userservice.LoginActivity;

import in.netcore.smartechfcm.NetcoreSDK;

import java.util.ArrayList;
import java.util.HashMap;

public class DeviceActivity extends BaseActivity implements View.OnClickListener, CommonDialogListener {
    RecyclerView deviceList;
    TextView extraSession, logoutSession;
    DeviceAdapter adapter;
    CommonDialog commonDialog;
    CommonDialogListener commonDialogListener;
    /**
     * Every session received so far. It is only appended to, never cleared, and it feeds both the
     * first-four preview and the expanded list.
     */
    ArrayList<GetActiveSessionResponse.SessionModel> masterList = new ArrayList<>();
    /**
     * The list the adapter displays. The same instance is handed to DeviceAdapter, so changing its
     * contents and calling notifyDataSetChanged redraws the rows.
     */
    ArrayList<GetActiveSessionResponse.SessionModel> sessionModelArrayList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        initialiseToolBar(true, getString(R.string.device_activity));
        deviceList = findViewById(R.id.recycler_view_device_list);
        deviceList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        deviceList.setNestedScrollingEnabled(false);
        extraSession = findViewById(R.id.extra_session);
        logoutSession = findViewById(R.id.logout_session);
        // The logout button stays hidden until a non-empty session list has arrived, and
        // updateView makes it visible then.
        logoutSession.setVisibility(View.GONE);
        extraSession.setOnClickListener(this);
        logoutSession.setOnClickListener(this);
        hitApiRequest(81);
        adapter = new DeviceAdapter(this, sessionModelArrayList);
        deviceList.setAdapter(adapter);
    }

    /**
     * Only types 81 and 82 are handled. Both send the same body, device info plus the mobile
     * number stored under "MobileNo", and differ only in response class, service name and URL.
     * With no network an error dialog is shown instead, and any exception is printed and
     * swallowed.
     */
    private void hitApiRequest(int requestType) {
        try {
            if (ConnectivityUtils.isNetworkEnabled(this)) {
                String serviceType = "";
                Class classType = null;
                int methodType = 0;
                BaseRequestModel baseRequestModel = new BaseRequestModel();
                NetworkEngine.RESPONSE_FORMAT responseFormat = NetworkEngine.RESPONSE_FORMAT.NEW_APIS;
                String url = "";
                switch (requestType) {
                    case 81:
                        GetActiveSessionRequest getActiveSessionRequest = new GetActiveSessionRequest();
                        getActiveSessionRequest.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                        UserModel userModel = new UserModel();
                        userModel.setUsername(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                        getActiveSessionRequest.setUser(userModel);
                        baseRequestModel.setRequest(getActiveSessionRequest);
                        classType = GetActiveSessionResponse.class;
                        serviceType = "get-active-session";
                        methodType = 1;
                        url = UrlManager.getInstance(getApplicationContext()).getActive_sessions();
                        break;
                    case 82:
                        GetActiveSessionRequest logoutSession = new GetActiveSessionRequest();
                        logoutSession.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                        UserModel userModel1 = new UserModel();
                        userModel1.setUsername(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                        logoutSession.setUser(userModel1);
                        baseRequestModel.setRequest(logoutSession);
                        classType = LogoutSessionResponse.class;
                        serviceType = "delete-sessions";
                        methodType = 1;
                        url = UrlManager.getInstance(getApplicationContext()).getDelete_sessions();
                        break;
                }

                // The progress dialog is shown before the IMEI check, so each path must hide it
                // again: the else branch below, or updateView when a reply arrives.
                showProgressdialog();
                // The request goes out only when the device info carries a non-empty IMEI; without
                // one the progress dialog is hidden again.
                if (!baseRequestModel.getRequest().getDevice_info().getImei().equals("")) {
                    // The listener is this activity, so the parsed response, or the error, comes
                    // back through updateView with the same request type.
                    NetworkEngine.with(this)
                            .setRequestType(requestType)
                            .setHttpMethodType(methodType)
                            .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                            .setRequestModel(baseRequestModel)
                            .setRequestType(requestType)
                            .setResponseFormat(responseFormat)
                            .setServiceType(serviceType)
                            .setClassType(classType)
                            .setUrl(url)
                            .setUpdateViewListener(this)
                            .build();
                } else {
                    hideProgressDialog();
                }
            } else {
                showNetworkErrorDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(Object response, boolean isResponse, int requestType) {
        hideProgressDialog();
        if (!isResponse) {
            Toast.makeText(this, response.toString(), Toast.LENGTH_SHORT).show();
        } else {
            switch (requestType) {
                case 81:
                    GetActiveSessionResponse getActiveSessionResponse = (GetActiveSessionResponse) response;
                    // Replies whose code is not in SUCCESS_LIST, or that carry a null or empty
                    // session list, change nothing on screen.
                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(getActiveSessionResponse.getResponse_code())) {
                        if (getActiveSessionResponse.getResponse().getSession() != null && getActiveSessionResponse.getResponse().getSession().size() > 0) {
                            sessionModelArrayList.clear();
                            masterList.addAll(getActiveSessionResponse.getResponse().getSession());
                            // With 6 sessions, the first 4 are shown and the link reads "and 2
                            // others". With 4 or fewer, all of them are shown and the link text is
                            // left untouched.
                            if(masterList.size()>4) {
                                for(int i = 0; i < 4; i++) {
                                    sessionModelArrayList.add(masterList.get(i));
                                }
                                extraSession.setText("and "+(masterList.size()-4)+" others");
                            }else{
                                // The sessions are added from the response rather than from
                                // masterList. On a first load both hold the same entries.
                                sessionModelArrayList.addAll(getActiveSessionResponse.getResponse().getSession());
                            }
                            adapter.notifyDataSetChanged();
                            logoutSession.setVisibility(View.VISIBLE);
                        }

                    }
                    break;
                case 82:
                    LogoutSessionResponse logoutSessionResponse = (LogoutSessionResponse) response;
                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(logoutSessionResponse.getResponse_code())) {

                        ApplicationClass applicationClass =
                                (ApplicationClass) getApplicationContext();
                        HashMap<String, Object> params = new HashMap<>();
                        // These analytics events read the balance before the preference logout
                        // below clears stored data.
                        params.put("s^Wallet_Balance", CommonFunctionsUtil.fetchBalance(this, 0));
                        AnalyticsManager.registerNetCoreEvent(this, 112, params);

                        Bundle bundle = new Bundle();
                        bundle.putString("Wallet_Balance", CommonFunctionsUtil.fetchBalance(this, 0));
                        AnalyticsManager.getInstance(this).logFirebaseEvent("Log_Out", bundle);
                        // Netcore identity is cleared only when the stored "payback_switch" string
                        // is "true" in any letter case. Boolean.valueOf gives false for null or
                        // any other text.
                        if (Boolean.valueOf(OxigenPrefrences.getInstance(this).getString("payback_switch"))) {
                            NetcoreSDK.logout(this);
                            NetcoreSDK.clearIdentity(this);
                        }
                        OxigenPrefrences.getInstance(this).logOut();

                        Intent intent = new Intent(this, LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK removes every activity of the task, so Back
                        // cannot return to signed-in screens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                        Toast.makeText(this, "Logout from all sessions successfully", Toast.LENGTH_SHORT).show();
                        finish();


                    }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.extra_session :
                // Expanding swaps the preview for the whole of masterList and blanks the link
                // text. A second tap simply reloads the same full list.
                sessionModelArrayList.clear();
                sessionModelArrayList.addAll(masterList);
                adapter.notifyDataSetChanged();
                extraSession.setText("");
                break;
            case R.id.logout_session:
                // The dialog is given this activity as its listener, so Yes and No arrive in
                // onDialogPositiveClick and onDialogNegativeClick.
                commonDialog = new CommonDialog(getResources().getString(R.string.sure_about_logout_session),
                        getResources().getString(R.string.logout), this, R.drawable.logout_popup
                        , "Yes", "No", this);
                commonDialog.showDialog();
                break;
        }
    }

    @Override
    public void onDialogPositiveClick() {
        // The logout-all request is sent first and the dialog is closed afterwards. The outcome is
        // handled in the type 82 branch of updateView.
        hitApiRequest(82);
        commonDialog.dismissDialog();
    }

    @Override
    public void onDialogNegativeClick() {
        commonDialog.dismissDialog();

    }
}
