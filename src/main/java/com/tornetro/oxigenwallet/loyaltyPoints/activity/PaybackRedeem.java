/*
 * Lets the user redeem loyalty points. It shows the available balance and its rupee worth, takes a
 * point count and a PIN, and sends either a block-points request or a forgot-PIN request. Account
 * details arrive as a parcelable extra under "payback" or through refreshFragment, and
 * setDataToView copies them into the fields that the text watcher and validate rely on later. Each
 * button calls hitApiRequest with a request code, and updateView branches on the same code to open
 * the transaction detail screen or to show a dialog. Redeem outcomes and leaving by back are
 * reported as analytics events.
 */
package com.tornetro.oxigenwallet.loyaltyPoints.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.VirtualVisaCard.OKCallBackListener;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.model.request.PaybackInfoModel;
import com.tornetro.oxigenwallet.network.model.request.PaybackServiceRequestModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.PaybackBlockPointsRedeemResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.PaybackGetAccBalResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.PaybackIsMobilelinkedResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import java.util.HashMap;

/**
 * Implements OKCallBackListener so that the error dialog built in setDataToView, which receives
 * this activity, can reach onOkClicked.
 */
public class PaybackRedeem extends BaseActivity implements OKCallBackListener {


    private TextView redeem_point;
    private TextView redeem_worth_amt;
    private TextView accNumber;
    private TextView tv_forgot_pin;
    private AppCompatEditText et_ent_payback;
    private AppCompatEditText et_ent_payback_pin;
    private AppCompatEditText et_pack_cal;

    private TextView btn_redeem_pt;

    private TextView txtKYCStrip;

    private LinearLayout redeemContainer;

    private TextInputLayout et_ent_payback_til,et_ent_payback_pin_til;

    /**
     * Details from the launching intent; when the extra is absent this is null and setDataToView
     * renders nothing.
     */
    PaybackGetAccBalResponseModel.Details details;

    /**
     * Available points times the exchange value; for example, 400 points at 0.25 gives 100.0.
     */
    private double worthInRs = 0;
    private String cardNumber = "";
    private String regisOrLinking = "";
    private String totalPoints = "";
    /**
     * The "0" and empty defaults stay until setDataToView or a balance reply fills them. While
     * pointExchangeValue is still empty, the watcher's parse throws and the amount field is left
     * unchanged.
     */
    private String availablePoints = "0";
    private String pointExchangeValue = "";
    private String minBurnAmount = "";
    private String passwordLength = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payback);
        onCreateInit();
    }

    /**
     * Passing false makes the field neither focusable nor clickable, which turns it into
     * display-only output.
     */
    public void disableEditText(AppCompatEditText editText, boolean value) {

        try {
            editText.setFocusable(value);
            editText.setClickable(value);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs from onCreate after the layout is inflated. All views are looked up before the details
     * are bound, because setDataToView writes into them.
     */
    public void onCreateInit() {

        initialiseToolBar(true, getString(R.string.payback_redeem_header));

        txtKYCStrip = findViewById(R.id.txtKYCStrip);
        et_ent_payback = findViewById(R.id.et_ent_payback);
        et_pack_cal = findViewById(R.id.et_pack_cal);
        // The amount field is filled only by the points watcher and is never typed into.
        disableEditText(et_pack_cal, false);
        et_ent_payback_pin = findViewById(R.id.et_ent_payback_pin);
        tv_forgot_pin = findViewById(R.id.tv_forgot_pin);
        btn_redeem_pt = findViewById(R.id.btn_redeem_pt);
        redeem_point = findViewById(R.id.redeem_point);
        redeem_worth_amt = findViewById(R.id.redeem_worth_amt);
        accNumber = findViewById(R.id.accNumber);
        redeemContainer = findViewById(R.id.redeemContainer);
        cardNumber = OxigenPrefrences.getInstance(this).getString("payback_card_number_formatted");
        accNumber.setText(cardNumber);

        et_ent_payback_til = findViewById(R.id.et_ent_payback_til);
        et_ent_payback_pin_til = findViewById(R.id.et_ent_payback_pin_til);

        // Each watcher is bound to one field and its layout, so typing in a field clears only that
        // field's error.
        et_ent_payback.addTextChangedListener(new GenericTextWatcher(et_ent_payback,et_ent_payback_til));
        et_ent_payback_pin.addTextChangedListener(new GenericTextWatcher(et_ent_payback_pin,et_ent_payback_pin_til));


        btn_redeem_pt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (validate()) {

                    // Code 50 sends the block-points request with the entered points and PIN, and
                    // only after validate passes.
                    hitApiRequest(50);
                }
            }
        });

        tv_forgot_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 51 sends the forgot-PIN request without any input checks, because it
                // carries no entered value.
                hitApiRequest(51);
            }
        });


        if (getIntent() != null) {
            details = getIntent().getParcelableExtra("payback");
            setDataToView(details);

        }

        SpannableString spannableString = null;
        // The strip text comes from preferences; it is shown whether or not it contains the link
        // phrase.
        String text = OxigenPrefrences.getInstance(this).getString("kyc_strip_text");

        spannableString = new SpannableString(text);
        // The clickable blue span covers exactly the "Click here" phrase, when the stored strip
        // text contains it.
        int index = text.indexOf("Click here");
        if (index >= 0) {
            ClickableSpan clickableSpan = CommonFunctionsUtil.sendForKYC(this, txtKYCStrip);
            spannableString.setSpan(clickableSpan, index, index + "Click here".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue)), index, index + "Click here".length(), 0);
        }

        txtKYCStrip.setText(spannableString);
        txtKYCStrip.setMovementMethod(LinkMovementMethod.getInstance());
        // showKycStatus alone decides whether the strip is visible; the span built above is kept
        // even when the strip is hidden.
        if (!showKycStatus(this))
        {

            txtKYCStrip.setVisibility(View.GONE);

        } else {
            txtKYCStrip.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Checks run in order and stop at the first failure, which sets an error on the matching
     * layout: points present, not below the minimum, not above the maximum, not above the
     * displayed balance, then PIN present. The limits come from MIN_PAYBACK_REDEEM and
     * MAX_PAYBACK_REDEEM and fall back to 40 and 2000 when those are empty. For example, with no
     * stored limits, 30 fails the minimum check and 2500 fails the maximum check.
     */
    private boolean validate() {
        try {
            if (TextUtils.isEmpty(et_ent_payback.getText().toString().trim())) {
                et_ent_payback_til.setError(getResources().getString(R.string.paybackPointsError));
                return false;
            }



            if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("MIN_PAYBACK_REDEEM"))) {

                // Text that is not an integer, whether the entry, a stored limit or the balance,
                // throws NumberFormatException; the catch at the end then returns false without
                // setting any error message.
                if (Integer.parseInt(et_ent_payback.getText().toString().trim()) < Integer.parseInt(OxigenPrefrences.getInstance(this).getString("MIN_PAYBACK_REDEEM"))) {
                    et_ent_payback_til.setError(getString(R.string.min_payback_you_can_redeen)+OxigenPrefrences.getInstance(this).getString("MIN_PAYBACK_REDEEM"));
                    return false;

                }

            } else {
                if (Integer.parseInt(et_ent_payback.getText().toString().trim()) < 40) {
                    et_ent_payback_til.setError(getString(R.string.min_payback_you_can_redeen)+"40");
                    return false;
                }

            }



            if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("MAX_PAYBACK_REDEEM"))) {

                if (Integer.parseInt(et_ent_payback.getText().toString().trim()) > Integer.parseInt(OxigenPrefrences.getInstance(this).getString("MAX_PAYBACK_REDEEM"))) {
                    et_ent_payback_til.setError(getString(R.string.max_payback_you_can_redeem)+OxigenPrefrences.getInstance(this).getString("MAX_PAYBACK_REDEEM"));
                    return false;

                }

            } else {
                if (Integer.parseInt(et_ent_payback.getText().toString().trim()) > 2000) {
                    et_ent_payback_til.setError(getString(R.string.max_payback_you_can_redeem)+"2000");
                    return false;
                }

            }


            // Compares against the balance text in redeem_point, as written by setDataToView or by
            // a balance reply, so the entry cannot exceed the points on display.
            if (Integer.parseInt(et_ent_payback.getText().toString().trim())>Integer.parseInt(redeem_point.getText().toString().trim()))
            {

                et_ent_payback_til.setError(getString(R.string.not_enough_payback_points));
                return false;
            }


            if (TextUtils.isEmpty(et_ent_payback_pin.getText().toString().trim())) {
                et_ent_payback_pin_til.setError(getResources().getString(R.string.paybackPointsPinError));
                return false;
            }

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

    }


    /**
     * Does nothing for null details. Otherwise it copies balance and config values into fields,
     * shows the available points and computes their worth from two parsed doubles. Any parse or
     * null failure opens an error dialog built with this activity as its listener, and onOkClicked
     * opens the dashboard.
     */
    private void setDataToView(PaybackGetAccBalResponseModel.Details details) {
        if (details != null) {
            try {
                redeemContainer.setVisibility(View.VISIBLE);
                totalPoints = details.getTotal_points_amount();
                availablePoints = details.getAvailable_points_amount();
                pointExchangeValue = details.getConfig().getPoint_exchange_value();
                minBurnAmount = details.getConfig().getMin_burn_points();
                passwordLength = details.getConfig().getPassword_length();

                redeem_point.setText(availablePoints);
                // For example, an available value of "400" and an exchange value of "0.25" give
                // 100.0, which is shown after the worth label and the rupee string.
                worthInRs = Double.parseDouble(availablePoints);
                worthInRs *= Double.parseDouble(pointExchangeValue);
                redeem_worth_amt.setText(getResources().getString(R.string.paybackWorth) + "   " +getResources().getString(R.string.rupee_unicode) + " " + worthInRs);
            } catch (Exception e) {
                e.printStackTrace();
                OperatorInfoDialog infoDialog = new OperatorInfoDialog(getString(R.string.something_went_wrong),
                        getResources().getString(R.string.information), this, R.drawable.insufficient_funds,
                        getResources().getString(R.string.ok_capitalize),1,this);
                infoDialog.showDialog();
            }
        }
    }

    /**
     * Re-renders from a bundle that carries the details under the same "payback" key the launching
     * intent uses.
     */
    public void refreshFragment(Bundle bundle) {
        PaybackGetAccBalResponseModel.Details details = bundle.getParcelable("payback");
        setDataToView(details);
    }

    /**
     * Builds the same envelope for every code. The switch only chooses the response class and
     * service name, and only code 50 adds a payload with the trimmed points and PIN. An unmatched
     * code leaves the class null and the service name empty. With no network it shows the error
     * dialog and sends nothing.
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
                case 49:
                    cls = PaybackGetAccBalResponseModel.class;
                    urlExtension = "PAYBACK_GETACCOUNTBALANCE";
                    break;
                case 50:
                    cls = PaybackBlockPointsRedeemResponseModel.class;
                    urlExtension = "PAYBACK_BLOCKPOINTSFORREDEMPTION";

                    PaybackInfoModel paybackInfoModel = new PaybackInfoModel();
                    paybackInfoModel.setPoints(et_ent_payback.getText().toString().trim());
                    paybackInfoModel.setPin(et_ent_payback_pin.getText().toString().trim());

                    // The points and PIN travel in their own section of the request, separate from
                    // the shared user and transaction info.
                    paybackServiceRequestModel.setPayback(paybackInfoModel);

                    break;

                case 51:
                    cls = PaybackIsMobilelinkedResponseModel.class;
                    urlExtension = "PAYBACK_FORGOTPASSWORD";
                    break;

            }
            User user = new User();
            user.setMdn(OxigenPrefrences.getInstance(this).getString("MobileNo"));
            // The user and transaction info are both keyed on the stored mobile number, and every
            // code uses the same description text.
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
            // Registers this activity as the reply listener, so every result comes back through
            // updateView.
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
            // Failures while building or sending are only logged.
            ex.printStackTrace();
        }
    }

    /**
     * Hides the progress dialog first. On failure it toasts the response text; on success it
     * branches on the request code.
     */
    @Override
    public void updateView(Object response, boolean isSuccess, int selectedService) {
        hideProgressDialog();
        if (!isSuccess) {
            Toast.makeText(getBaseContext(), response.toString(), Toast.LENGTH_SHORT).show();
        } else {
            switch (selectedService) {
                case 49:
                    try {


                        PaybackGetAccBalResponseModel paybackMobResponseModel = (PaybackGetAccBalResponseModel) response;
                        // Refreshes the same fields that setDataToView fills, but only when the
                        // host code is in the success list; any other code leaves the screen
                        // unchanged.
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(paybackMobResponseModel.getService_response().getResponse_info().getHost_code())) {
                            redeemContainer.setVisibility(View.VISIBLE);
                            totalPoints = paybackMobResponseModel.getService_response().getDetails().getTotal_points_amount();
                            availablePoints = paybackMobResponseModel.getService_response().getDetails().getAvailable_points_amount();
                            pointExchangeValue = paybackMobResponseModel.getService_response().getDetails().getConfig().getPoint_exchange_value();
                            minBurnAmount = paybackMobResponseModel.getService_response().getDetails().getConfig().getMin_burn_points();
                            passwordLength = paybackMobResponseModel.getService_response().getDetails().getConfig().getPassword_length();

                            redeem_point.setText(availablePoints);
                            worthInRs = Double.parseDouble(availablePoints);
                            worthInRs *= Double.parseDouble(pointExchangeValue);
                            redeem_worth_amt.setText(getResources().getString(R.string.paybackWorth) + getResources().getString(R.string.rupee_unicode) + worthInRs);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 50:
                    try {

                        PaybackBlockPointsRedeemResponseModel paybackBlockPointsRedeemResponseModel = (PaybackBlockPointsRedeemResponseModel) response;
                        // On success the analytics event gets status "Success" and code "0". The
                        // detail screen receives the response details plus the computed amount
                        // text, and this screen stays on the back stack.
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(paybackBlockPointsRedeemResponseModel.getService_response().getResponse_info().getHost_code())) {

                            generateNetcoreEvent("Success", "0");
                            Intent precheck = new Intent(this, PaybackRedeemTransDetail.class);
                            precheck.putExtra("payback", paybackBlockPointsRedeemResponseModel.getService_response().getDetails());
                            precheck.putExtra("amount", et_pack_cal.getText().toString());
                            startActivity(precheck);


                        } else {

                            // On rejection the host code goes into the event and the host
                            // description into the dialog.
                            generateNetcoreEvent("Failed", paybackBlockPointsRedeemResponseModel.getService_response().getResponse_info().getHost_code());
                            OperatorInfoDialog infoDialog = new OperatorInfoDialog(paybackBlockPointsRedeemResponseModel.getService_response().getResponse_info().getHost_description(),
                                    "", this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize));
                            infoDialog.showDialog();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;
                case 51:
                    try {
                        PaybackIsMobilelinkedResponseModel paybackIsMobilelinkedResponseModel = (PaybackIsMobilelinkedResponseModel) response;
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(paybackIsMobilelinkedResponseModel.getService_response().getResponse_info().getHost_code())) {
                            // Masks the mobile number as five X characters followed by everything
                            // from index 7 onward, so a ten-digit number keeps its last three
                            // digits. A number shorter than seven characters makes substring
                            // throw, and the catch only logs it.
                            OperatorInfoDialog infoDialog = new OperatorInfoDialog(getResources().getString(R.string.paybackForgotPassSend)+" XXXXX" + OxigenPrefrences.getInstance(this).getString("MobileNo").substring(7),
                                    "Change Pin", this, R.drawable.change_password, getResources().getString(R.string.ok_capitalize));
                            infoDialog.showDialog();
                        } else {
                            OperatorInfoDialog infoDialog = new OperatorInfoDialog(paybackIsMobilelinkedResponseModel.getService_response().getResponse_info().getHost_description(),
                                    "Oops!", this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize));
                            infoDialog.showDialog();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

            }
        }
    }


    /**
     * create object and generate event
     * Dynamic param to be used -
     * s^Payback_Points , s^Amount, s^Status, s^ResponseCode
     */

    void generateNetcoreEvent(String status, String responseCode) {
        // The points text is sent as typed. The amount is added only when the amount field has
        // text, and substring(2) drops the first two characters of the text the watcher built from
        // the rupee string, a space and the value.
        try {

            HashMap<String, Object> payload = new HashMap<>();
            payload.put("s^Payback_Points", et_ent_payback.getText().toString());
            if(!TextUtils.isEmpty(et_pack_cal.getText())){
                payload.put("s^Amount", et_pack_cal.getText().toString().substring(2));
            }
            payload.put("s^Status", status);
            payload.put("s^ResponseCode", responseCode);

            AnalyticsManager.registerNetCoreEvent(this, 130, payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The event is sent after super.onBackPressed with an empty status and code, which records
        // leaving the screen without a redeem result.
        super.onBackPressed();
        generateNetcoreEvent("","");
    }

    @Override
    public void onOkClicked() {

        // Clears the task and starts the dashboard as its new root, so back from the dashboard
        // cannot return to this screen.
        startActivity(new Intent(this, DashboardActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK ));
    }

    /**
     * Clears the bound layout's error on every edit; for the points field it also rewrites the
     * read-only amount field.
     */
    private class GenericTextWatcher implements TextWatcher {

        private View view;

        private TextInputLayout til;

        private GenericTextWatcher(View view,TextInputLayout text_input_layout) {
            this.view = view;

            this.til=text_input_layout;


        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Removes any error that validate set as soon as the user edits the field.
            til.setError(null);
            til.setErrorEnabled(false);
            switch (view.getId()) {
                case R.id.et_ent_payback:
                    try {
                        // Empty points text empties the amount field. Otherwise the amount is
                        // points times the exchange value; for example, 200 at 0.25 writes the
                        // rupee string, a space and 50.0. A non-numeric entry or a still-empty
                        // exchange value throws, and the amount field keeps its previous text.
                        if (et_ent_payback.getText().toString().equalsIgnoreCase("")) {
                            et_pack_cal.setText("");
                        } else {
                            double totalBonus = Double.parseDouble(s.toString()) * Double.parseDouble(pointExchangeValue);
                            et_pack_cal.setText(getResources().getString(R.string.rupee_unicode) + " " + totalBonus);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }
    }

}
