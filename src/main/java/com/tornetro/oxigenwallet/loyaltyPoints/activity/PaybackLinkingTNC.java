/*
 * Presents the step that links the user's stored mobile number to a loyalty account, and sends one
 * request for it when the user confirms. onCreate inflates the layout, then onCreateInit sets the
 * toolbar and message and wires the button to hitApiRequest with request code 52. hitApiRequest
 * builds the request envelope from preference values and device data and hands it to NetworkEngine
 * with this activity as the update listener. updateView handles the reply. A successful host code
 * stores the account status and card numbers in preferences and moves on to the success screen;
 * otherwise the host's description is shown in a dialog.
 */
package com.tornetro.oxigenwallet.loyaltyPoints.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.model.request.PaybackServiceRequestModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.PaybackGetAccBalResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

public class PaybackLinkingTNC extends BaseActivity {

    private TextView paybackMSG;
    private TextView btn_great;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payback_successful_registration);
        onCreateInit();
    }

    /**
     * Must run after setContentView, because every findViewById here looks up views in the
     * inflated layout.
     */
    public void onCreateInit() {

        initialiseToolBar(true, getString(R.string.payback_redeem_header));


        paybackMSG = (TextView) findViewById(R.id.paybackMSG);
        paybackMSG.setText(getResources().getString(R.string.join_payback_linking));

        btn_great = findViewById(R.id.btn_great);
        btn_great.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 52 is the only code that hitApiRequest and updateView handle in this activity;
                // any other code would send an empty service name with no response class.
                hitApiRequest(52);

            }

        });


    }

    /**
     * Returns early with the network dialog when there is no connection, so no request is sent and
     * no progress dialog appears. Otherwise the request always has the same shape: channel,
     * transaction, user and device info plus an empty params object, wrapped with the service name
     * and version "1.0".
     */
    private void hitApiRequest(int selectedService) {
        try {

            if (!ConnectivityUtils.isNetworkEnabled(getBaseContext())) {
                showNetworkErrorDialog();
                return;
            }
            Class cls = null;
            String urlExtension = "";

            PaybackServiceRequestModel paybackServiceRequestModel = new PaybackServiceRequestModel();

            switch (selectedService) {

                case 52:
                    cls = PaybackGetAccBalResponseModel.class;
                    urlExtension = "PAYBACK_LINKMOBILE";
                    break;


            }
            User user = new User();
            user.setMdn(OxigenPrefrences.getInstance(this).getString("MobileNo"));
            // The user and the transaction info are both keyed on the same mobile number from
            // preferences.
            TransactionInfoModel transactionInfo = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(this).getString("MobileNo").trim(), "Get User balance for mobile");
            ParamsModel params = new ParamsModel();

            paybackServiceRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
            paybackServiceRequestModel.setTransaction_info(transactionInfo);
            paybackServiceRequestModel.setUser(user);
            paybackServiceRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
            paybackServiceRequestModel.setParams(params);

            BaseRequestModel baseRequestModel = new BaseRequestModel();
            baseRequestModel.set_service(urlExtension);
            baseRequestModel.set_version("1.0");
            baseRequestModel.setService_request(paybackServiceRequestModel);


            showProgressdialog();
            String url = UrlManager.getInstance(this).getZuul_oxiface_baseurl();
            showProgressdialog();
            // The response class and service name chosen in the switch travel with the request,
            // and this activity is registered to receive the reply in updateView.
            NetworkEngine.with(getBaseContext())
                    .setRequestType(selectedService)
                    .setHttpMethodType(1)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setRequestModel(baseRequestModel)
                    .setRequestType(selectedService)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                    .setServiceType(urlExtension)
                    .setClassType(cls)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build();


        } catch (Exception ex) {
            // Any failure while building or sending is only logged; the user sees no dialog or
            // toast for it.
            ex.printStackTrace();
        }
    }

    /**
     * Hides the progress dialog, then either shows the response text as a short toast on failure
     * or branches on the same request codes that hitApiRequest uses.
     */
    @Override
    public void updateView(Object response, boolean isSuccess, int selectedService) {
        hideProgressDialog();
        if (!isSuccess) {
            Toast.makeText(getBaseContext(), response.toString(), Toast.LENGTH_SHORT).show();
        } else {
            switch (selectedService) {
                case 52:

                    PaybackGetAccBalResponseModel paybackGetAccBalResponseModel = (PaybackGetAccBalResponseModel) response;
                    // A reply counts as linked only if its host code is in the shared success
                    // list, not merely because isSuccess is true.
                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(paybackGetAccBalResponseModel.getService_response().getResponse_info().getHost_code())) {

                        // These preference entries are written before the next screen starts;
                        // PaybackRedeem reads payback_card_number_formatted from the same store
                        // when it is created.
                        OxigenPrefrences.getInstance(this).setString("payback_status", paybackGetAccBalResponseModel.getService_response().getDetails().getStatus());
                        OxigenPrefrences.getInstance(this).setString("payback_card_number", paybackGetAccBalResponseModel.getService_response().getDetails().getLoyCardNumber());
                        OxigenPrefrences.getInstance(this).setString("payback_card_number_formatted", paybackGetAccBalResponseModel.getService_response().getDetails().getLoyCardNumberFormatted());

                        Intent regIntent = new Intent(this, PaybackRegistrationLinkingSuccess.class);
                        regIntent.putExtra("reg", "Linking");
                        // CLEAR_TOP with SINGLE_TOP reuses a success screen already in the task
                        // and removes the activities above it; finish then drops this screen, so
                        // back does not return here.
                        regIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(regIntent);
                        finish();
                    } else {
                        // On a rejected host code the user stays on this screen and can tap the
                        // button again.
                        OperatorInfoDialog infoDialog = new OperatorInfoDialog(paybackGetAccBalResponseModel.getService_response().getResponse_info().getHost_description(),
                                "", this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize));
                        infoDialog.showDialog();
                    }
                    break;
            }
        }
    }

}
