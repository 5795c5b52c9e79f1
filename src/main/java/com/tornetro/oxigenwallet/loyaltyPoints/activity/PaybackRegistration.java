/*
 * Collects Payback sign-up details, prefilling them from the user's wallet profile, and then
 * enrols the user. onCreateInit binds the views, attaches error-clearing watchers and immediately
 * calls hitApiRequest(7); the profile reply in updateView fills and locks the fields the profile
 * already holds. Tapping sign-up runs validate and, if it passes, hitApiRequest(54), which posts
 * PAYBACK_ENROLLMEMBER. A successful enrolment stores the returned card data in preferences and
 * opens the success screen. Both calls share updateView, which branches on the request code.
 */
package com.tornetro.oxigenwallet.loyaltyPoints.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.model.request.PaybackInfoModel;
import com.tornetro.oxigenwallet.network.model.request.PaybackServiceRequestModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.GetProfileResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.PaybackIsMobilelinkedResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

public class PaybackRegistration extends BaseActivity {

    private AppCompatEditText edt_name, edt_mobile_number, edt_dob, edt_emailid, edt_zip;
    private TextView btn_payback_signup;
    private TextInputLayout edt_name_til, edt_mobile_number_til, edt_dob_til, edt_emailid_til, edt_zip_til;
    /**
     * An email must match both this and emailPatternNew (see validate). This pattern requires a
     * final dot part of two or more letters and allows "+" in the local part.
     */
    private String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * Allows only letters, digits, dot, underscore and hyphen before "@", and only letters in the
     * domain parts, so a "+" address that passes emailPattern fails here.
     */
    private String emailPatternNew = "[a-zA-Z0-9._-]+@[a-zA-Z]+(\\.[a-zA-Z]+)+";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payback_registration);
        onCreateInit();
        // These calls run after onCreateInit because the fields are looked up there and are null
        // before it.
        overrideEnterkey(edt_dob);
        overrideEnterkey(edt_emailid);
        overrideEnterkey(edt_mobile_number);
        overrideEnterkey(edt_name);
        overrideEnterkey(edt_zip);
    }

    /**
     * Clears the layout's error as soon as the text changes, so a message set by validate
     * disappears while the user corrects the field.
     */
    private void textWatcherTIL(AppCompatEditText edtText, final TextInputLayout maintil) {
        edtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                maintil.setError(null);
                maintil.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Changes only focusability and clickability, not the enabled flag that validate checks;
     * passing false stops the user editing the field but leaves it enabled.
     */
    public void disableEditText(AppCompatEditText text, boolean val) {
        text.setFocusable(val);
        text.setClickable(val);
    }

    public void onCreateInit() {

        initialiseToolBar(true, getString(R.string.payback_registration_header));

        edt_name = findViewById(R.id.edt_name_pb);
        edt_mobile_number = findViewById(R.id.edt_mobile_number);
        edt_dob = findViewById(R.id.edt_dob);
        edt_emailid = findViewById(R.id.edt_emailid);
        edt_zip = findViewById(R.id.edt_zip);
        btn_payback_signup = findViewById(R.id.btn_payback_signup);

        edt_name_til = findViewById(R.id.edt_name_til);
        edt_mobile_number_til = findViewById(R.id.edt_mobile_number_til);
        edt_dob_til = findViewById(R.id.edt_dob_til);
        edt_emailid_til = findViewById(R.id.edt_emailid_til);
        edt_zip_til = findViewById(R.id.edt_zip_til);

        textWatcherTIL(edt_name, edt_name_til);
        textWatcherTIL(edt_mobile_number, edt_mobile_number_til);
        textWatcherTIL(edt_dob, edt_dob_til);
        textWatcherTIL(edt_emailid, edt_emailid_til);
        textWatcherTIL(edt_zip, edt_zip_til);

        btn_payback_signup = findViewById(R.id.btn_payback_signup);
        btn_payback_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    hitApiRequest(54);
                }
            }
        });

        // The profile fetch starts as soon as the screen is built, so the form can be prefilled
        // before the user acts; on failure the fields keep their layout state.
        hitApiRequest(7);

    }

    /**
     * Only email and zip are checked; name, mobile and date of birth pass whatever they hold. The
     * first failing check sets its field's error and returns false.
     */
    private boolean validate() {


        if (edt_emailid.isEnabled() && (!edt_emailid.getText().toString().trim().matches(emailPattern) || !(edt_emailid.getText().toString().trim().matches(emailPatternNew)))) {
            edt_emailid_til.setError(getResources().getString(R.string.email_invalid));
            return false;
        } else if (edt_zip.isEnabled() && edt_zip.getText().toString().trim().startsWith("0")
                && edt_zip.getText().toString().trim().length() < 6) {
            // Reached only when the trimmed zip starts with "0" and has fewer than six characters:
            // "01234" is rejected, while "012345" and "1234" pass this check.
            edt_zip_til.setError(getResources().getString(R.string.paybackZipcodeZeroError));
            return false;
        } else {
            return true;
        }
    }

    private void hitApiRequest(int servicename) {

        try {
            if (!ConnectivityUtils.isNetworkEnabled(getBaseContext())) {
                showNetworkErrorDialog();
                return;
            }

            PaybackServiceRequestModel paybackServiceRequestModel = new PaybackServiceRequestModel();

            // Code 7 looks up the profile through a URL query and code 54 posts an enrolment
            // envelope; any other code sends nothing.
            switch (servicename) {

                // fetch the user profile to prefill the form
                case 7:

                    String phoneNumberGetProfile = OxigenPrefrences.getInstance(PaybackRegistration.this).getString("MobileNo");
                    // Asks for the full profile of the username read from preferences, in the form
                    // getUser() + "?username=<number>&info=full".
                    String queryGetProfile = UrlManager.getInstance(PaybackRegistration.this).getUser() + "?username=" + phoneNumberGetProfile + "&info=full";

                    // Uses NEW_APIS with GetProfileResponseModel, whose reply carries
                    // response_code at the top level rather than under service_response. No
                    // progress dialog is opened for this call, although updateView still hides
                    // one.
                    NetworkEngine.with(PaybackRegistration.this)
                            .setHttpMethodType(0)
                            .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                            .setRequestType(servicename)
                            .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                            .setServiceType("")
                            .setClassType(GetProfileResponseModel.class)
                            .setUrl(queryGetProfile)
                            .setUpdateViewListener(this)
                            .build();
                    break;


                // enrol the user as a Payback member
                case 54:

                    PaybackInfoModel paybackInfoModel = new PaybackInfoModel();
                    // Only date of birth, email and zip go into the payback block; the name field
                    // is not sent, and the mobile number travels as the user's mdn read from
                    // preferences.
                    paybackInfoModel.setDob(edt_dob.getText().toString().trim());
                    paybackInfoModel.setEmail(edt_emailid.getText().toString().trim());
                    paybackInfoModel.setZip_code(edt_zip.getText().toString().trim());
                    paybackServiceRequestModel.setPayback(paybackInfoModel);

                    User user = new User();
                    user.setMdn(OxigenPrefrences.getInstance(PaybackRegistration.this).getString("MobileNo"));

                    TransactionInfoModel transactionInfoModel = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(PaybackRegistration.this).getString("MobileNo").trim(), "Get User balance for mobile");

                    paybackServiceRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    paybackServiceRequestModel.setTransaction_info(transactionInfoModel);
                    paybackServiceRequestModel.setUser(user);
                    paybackServiceRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(PaybackRegistration.this));
                    paybackServiceRequestModel.setParams(new ParamsModel());

                    BaseRequestModel baseRequestModelNormal = new BaseRequestModel();
                    baseRequestModelNormal.set_service("PAYBACK_ENROLLMEMBER");
                    baseRequestModelNormal.set_version("1.0");
                    baseRequestModelNormal.setService_request(paybackServiceRequestModel);


                    showProgressdialog();

                    String URLPaybackEnroll = UrlManager.getInstance(this).getZuul_oxiface_baseurl();

                    showProgressdialog();

                    // The reply is parsed as PaybackIsMobilelinkedResponseModel, so the enrolment
                    // result is read through the same details getters as the linked check.
                    NetworkEngine.with(getBaseContext())
                            .setRequestType(servicename)
                            .setHttpMethodType(1)
                            .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                            .setRequestModel(baseRequestModelNormal)
                            .setRequestType(servicename)
                            .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                            .setServiceType("PAYBACK_ENROLLMEMBER")
                            .setClassType(PaybackIsMobilelinkedResponseModel.class)
                            .setUrl(URLPaybackEnroll)
                            .setUpdateViewListener(this)
                            .build();

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void updateView(Object response, boolean isSuccess, int serviceType) {

        // The dialog is hidden before the outcome is checked, so it closes for both success and
        // failure.
        hideProgressDialog();

        if (!isSuccess) {
            Toast.makeText(getBaseContext(), response.toString(), Toast.LENGTH_SHORT).show();
        } else {

            switch (serviceType) {
                case 7:

                    GetProfileResponseModel serviceMapResponse = (GetProfileResponseModel) response;

                    // Success for the profile call is judged by response_code; with any other code
                    // the form is left untouched.
                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(serviceMapResponse.getResponse_code())) {

                        if (!TextUtils.isEmpty(serviceMapResponse.getResponse().getUser().getName())) {
                            String name;
                            // Name rules: first plus last when the last name is present and the
                            // middle name is empty; first, middle and last when both are present;
                            // otherwise the first name alone, which also covers a middle name with
                            // no last name. For example, name "A", middle "" and last "C" gives "A
                            // C".
                            if (!TextUtils.isEmpty(serviceMapResponse.getResponse().getUser().getLast_name()) && TextUtils.isEmpty(serviceMapResponse.getResponse().getUser().getMiddle_name())) {
                                name = serviceMapResponse.getResponse().getUser().getName() + " " + serviceMapResponse.getResponse().getUser().getLast_name();
                            } else if (!TextUtils.isEmpty(serviceMapResponse.getResponse().getUser().getLast_name()) && !TextUtils.isEmpty(serviceMapResponse.getResponse().getUser().getMiddle_name())) {
                                name = serviceMapResponse.getResponse().getUser().getName() + " " + serviceMapResponse.getResponse().getUser().getMiddle_name() + " " + serviceMapResponse.getResponse().getUser().getLast_name();
                            } else {
                                name = serviceMapResponse.getResponse().getUser().getName();
                            }

                            edt_name.setText(name);
                            // A prefilled name is locked; when the profile name is empty, the
                            // field is left as it was.
                            disableEditText(edt_name, false);
                        }

                        if (!TextUtils.isEmpty(serviceMapResponse.getResponse().getUser().getEmail())) {
                            edt_emailid.setText(serviceMapResponse.getResponse().getUser().getEmail());
                            disableEditText(edt_emailid, false);
                        } else {
                            // Empty profile values leave their fields editable so the user can
                            // fill them in.
                            disableEditText(edt_emailid, true);
                        }

                        // A zipcode of "0" counts as absent, so it is not shown and the field
                        // stays editable.
                        if (!TextUtils.isEmpty(serviceMapResponse.getResponse().getUser().getZipcode()) && !serviceMapResponse.getResponse().getUser().getZipcode().equalsIgnoreCase("0")) {
                            edt_zip.setText(serviceMapResponse.getResponse().getUser().getZipcode());
                            disableEditText(edt_zip, false);
                        } else {
                            disableEditText(edt_zip, true);
                        }

                        if (!TextUtils.isEmpty(serviceMapResponse.getResponse().getUser().getDob())) {
                            edt_dob.setText(serviceMapResponse.getResponse().getUser().getDob());
                            disableEditText(edt_dob, false);
                        } else {
                            disableEditText(edt_dob, true);
                        }

                        // Shows the stored mobile number without its first two characters, so a
                        // 12-character value becomes 10; in this branch the field is always
                        // locked.
                        edt_mobile_number.setText(OxigenPrefrences.getInstance(PaybackRegistration.this).getString("MobileNo").toString().substring(2));
                        disableEditText(edt_mobile_number, false);
                    }
                    break;

                case 54:

                    PaybackIsMobilelinkedResponseModel serviceResponse = (PaybackIsMobilelinkedResponseModel) response;
                    // Success is judged by the host code; otherwise the host description is shown
                    // in a dialog.
                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(serviceResponse.getService_response().getResponse_info().getHost_code())) {

                        // payback_status is saved only when a formatted card number came back,
                        // while both card number values are saved on every success, whatever their
                        // values.
                        if (!TextUtils.isEmpty(serviceResponse.getService_response().getDetails().getLoyCardNumberFormatted())) {
                            OxigenPrefrences.getInstance(PaybackRegistration.this).setString("payback_status", serviceResponse.getService_response().getDetails().getStatus());
                        }
                        OxigenPrefrences.getInstance(PaybackRegistration.this).setString("payback_card_number", serviceResponse.getService_response().getDetails().getLoyCardNumber());
                        OxigenPrefrences.getInstance(PaybackRegistration.this).setString("payback_card_number_formatted", serviceResponse.getService_response().getDetails().getLoyCardNumberFormatted());

                        Intent intent = new Intent(PaybackRegistration.this, PaybackRegistrationLinkingSuccess.class);
                        // The "reg" extra tells the success screen this was a registration.
                        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of that screen and
                        // drops any screens above it.
                        intent.putExtra("reg", "reg");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);

                    } else {
                        OperatorInfoDialog dialog = new OperatorInfoDialog(serviceResponse.getService_response().getResponse_info().getHost_description(),
                                "", PaybackRegistration.this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize));
                        dialog.showDialog();
                    }
                    break;

            }
        }
    }

}
