/*
 * Collects a user's details for a card registration, prefills them from the user's profile, and
 * sends them through the VCC API as a fixed-width binary record. onCreate wires the form and sends
 * a profile request (request type 7), and updateView copies the non-empty profile values into the
 * fields. State and city come back from SelectCityActivity, and the date of birth comes from a
 * date picker. The sign-up button runs validate, the terms check and the connectivity check before
 * it generates a UID. DATASAVEATNETONE reads the form on the UI thread, sends the record in the
 * background, then saves the accepted details and opens the dashboard or shows an error dialog.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.melnelin.vcc.mobile.api.VCCApiException;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.WebViewActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.VirtualVisaCard.OKCallBackListener;
import com.tornetro.oxigenwallet.VirtualVisaCard.VVCMainClass;
import com.tornetro.oxigenwallet.VirtualVisaCard.VVCNetoneConstants;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetProfileResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Acts as its own click listener for the sign-up button. It is also the OK callback, so a dialog
 * built with this activity as the listener leads to regisDone.
 */
public class VVCUserRegistrationActivity extends BaseActivity implements View.OnClickListener, OKCallBackListener {

    private Context context;
    private TextInputLayout
            dobWrapper,
            stateWrapper,
            cityWrapper,
            addressWrapper,
            pinCodeWrapper,
            edtEmailWrapper,
            mobileWrapper,
            nameWrapper,
            lastNameWrapper,
            genderWrapper;
    private EditText
            edtName,
            edtCity,
            edtState,
            edtMobileNo,
            edtDob,
            edtAddress,
            edtPincode,
            edtGender,
            edtEmail,
            edtLastName;
    /**
     * Is true while the activity is between onResume and onStop. onPostExecute reads it to choose
     * between showing the success dialog and going straight to the dashboard.
     */
    private boolean IS_RESUME_STATE = true;
    private String otp;
    private TextView btnLogin, btnSignup, txvTermsConditions;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vvc_user_registration);

        // Start time in milliseconds. fireNetCoreEvent subtracts it to report how long the user
        // spent on the form.
        begin=System.currentTimeMillis();
        // Any failure while wiring the views or starting the profile request is only logged, so
        // the screen stays open even if setup stops partway through.
        try {
            initViews();
            // Request type 7 is the profile fetch handled in hitApiRequest and updateView; its
            // response prefills the form.
            hitApiRequest(7);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    long begin;

    private void initViews() {
        initialiseToolBar(true, "RBL Registration", false);

        // Keeps the keyboard hidden on entry, because several of the fields are filled by pickers
        // and code rather than by typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        context = this;

        // Lifts every StrictMode thread check for the thread that runs this, which is the main
        // thread here.
        if (Build.VERSION.SDK_INT >= 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        final Calendar c = Calendar.getInstance();
        // mMonth is stored 1-based (Calendar months start at 0), and mYear is set to eleven years
        // before the current year.
        mYear = c.get(Calendar.YEAR) - 11;
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // A US-locale calendar that starts at now. It is shared by the date picker, which writes
        // the chosen day into it, and by the analytics methods, which report its time.
        dateandtime = Calendar.getInstance(Locale.US);

        nameWrapper = (TextInputLayout) findViewById(R.id.name_wrapper);
        mobileWrapper = (TextInputLayout) findViewById(R.id.mobile_wrapper);
        dobWrapper = (TextInputLayout) findViewById(R.id.dob_wrapper);
        stateWrapper = (TextInputLayout) findViewById(R.id.state_wrapper);
        cityWrapper = (TextInputLayout) findViewById(R.id.city_wrapper);
        addressWrapper = (TextInputLayout) findViewById(R.id.address_wrapper);
        pinCodeWrapper = (TextInputLayout) findViewById(R.id.pincode_wrapper);
        lastNameWrapper = (TextInputLayout) findViewById(R.id.last_name_wrapper);
        edtEmailWrapper = (TextInputLayout) findViewById(R.id.email_wrapper);

        edtName = (EditText) findViewById(R.id.edt_name);
        edtMobileNo = (EditText) findViewById(R.id.edt_mobile_number);
        edtDob = (EditText) findViewById(R.id.edt_dob);
        edtState = (EditText) findViewById(R.id.edt_state);
        edtCity = (EditText) findViewById(R.id.edt_city);
        edtAddress = (EditText) findViewById(R.id.edt_address);
        edtPincode = (EditText) findViewById(R.id.edt_pincode);
        edtLastName = (EditText) findViewById(R.id.edt_last_name);
        tnc = (CheckBox) findViewById(R.id.checkbox_tnc);
        btnSignup = (TextView) findViewById(R.id.btn_signup);
        rgGender = (RadioGroup) findViewById(R.id.rg_gender);
        txvGenderError = (TextView) findViewById(R.id.txv_error_gender);
        txvTermsConditions = (TextView) findViewById(R.id.txv_terms_conditions);
        edtEmail = (EditText) findViewById(R.id.edt_email);

        // Only these six fields get the watcher that clears their error once they hold non-blank
        // text.
        addTextWatcher(stateWrapper, edtState);
        addTextWatcher(cityWrapper, edtCity);
        addTextWatcher(addressWrapper, edtAddress);
        addTextWatcher(pinCodeWrapper, edtPincode);
        addTextWatcher(lastNameWrapper, edtLastName);
        addTextWatcher(edtEmailWrapper, edtEmail);

        overrideEnterkey(edtAddress);
        overrideEnterkey(edtEmail);
        overrideEnterkey(edtLastName);

        // Hides the gender error as soon as any button is checked. The text is reset to the same
        // message validate uses, so the next failure shows it unchanged.
        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (radioGroup.getCheckedRadioButtonId() != -1) {
                    txvGenderError.setText("Please select your gender");
                    txvGenderError.setVisibility(View.GONE);
                }
            }
        });

        btnSignup.setOnClickListener(this);
        // validate drops the first three characters of this field before checking the number, so
        // the prefix must stay three characters long.
        edtMobileNo.setText("+91");

        SpannableString ss = new SpannableString(getString(R.string.vvc_signup_tnc));
        // Only characters 66 to 84 of the terms string become the tappable link. The range is
        // fixed, so editing the string resource means moving these offsets.
        ss.setSpan(clickableSpan2, 66, 85, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txvTermsConditions.setText(ss);
        txvTermsConditions.setMovementMethod(LinkMovementMethod.getInstance());

        // The state field cannot take focus, so this click is the only way to set it. It clears
        // any state error first, then opens the picker with the full state list under request code
        // 100.
        edtState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stateWrapper.setErrorEnabled(false);
                Intent intent = new Intent(VVCUserRegistrationActivity.this, SelectCityActivity.class);
                intent.putExtra("STATE_ARRAY", new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.state_array))));
                intent.putExtra("FOR", 100);
                startActivityForResult(intent, 100);
            }
        });

        // The city list depends on the state, so without a state the click only flags the state
        // field. Otherwise it sends the cities for the chosen state under the same "STATE_ARRAY"
        // key, with request code 101.
        edtCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(edtState.getText().toString())) {
                    stateWrapper.setError("Please select State");
                } else {
                    Intent intent = new Intent(VVCUserRegistrationActivity.this, SelectCityActivity.class);
                    intent.putExtra("STATE_ARRAY", getCityArray());
                    intent.putExtra("FOR", 101);
                    startActivityForResult(intent, 101);
                }
            }
        });

        // These five fields can only be filled by code or by their click handlers: the profile
        // response, the pickers or the date dialog.
        blockCopyPaste(edtName);
        blockCopyPaste(edtMobileNo);
        blockCopyPaste(edtDob);
        blockCopyPaste(edtCity);
        blockCopyPaste(edtState);
    }

    /**
     * The parameters shadow the fields nameWrapper and edtName, so inside the watcher they refer
     * to whichever wrapper and field pair was passed in, not the name field.
     */
    private void addTextWatcher(final TextInputLayout nameWrapper, final EditText edtName) {
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The text is trimmed, so typing only spaces leaves an existing error in place.
                if (edtName.getText().toString().trim().length() > 0) {
                    nameWrapper.setError("");
                    nameWrapper.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Removes focus in both touch and non-touch modes and turns off long-press. Without focus or
     * long-press the field offers no keyboard and no copy-paste menu, while click listeners still
     * fire.
     */
    private void blockCopyPaste(EditText edt) {
        edt.setFocusable(false);
        edt.setFocusableInTouchMode(false);
        edt.setLongClickable(false);
    }

    /**
     * Checks connectivity first and shows the network dialog without sending anything when
     * offline. Exceptions from building the request are only logged.
     */
    private void hitApiRequest(int requestType) {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog();
            } else {
                BaseRequestModel baseRequestModel = new BaseRequestModel();
                String serviceType = "";
                String url = "";
                Class mklass = null;

                switch (requestType) {
                    case 7:
                        serviceType = "user";
                        mklass = GetProfileResponseModel.class;
                        String user_name = OxigenPrefrences.getInstance(VVCUserRegistrationActivity.this).getString("MobileNo");
                        url = UrlManager.getInstance(getApplicationContext()).getUser();
                        // The profile URL is the base user URL plus the stored MobileNo as
                        // username and info=full, for example "?username=<MobileNo>&info=full".
                        url += "?username=" + user_name+"&info=full";
                        showProgressdialog();
                        NetworkEngine.with(this)
                                .setHttpMethodType(0)
                                .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                                .setRequestType(requestType)
                                .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                                .setServiceType("user")
                                .setClassType(GetProfileResponseModel.class)
                                .setUrl(url)
                                .setUpdateViewListener(this).build();
                        break;
                }
                showProgressdialog();
                NetworkEngine.with(this)
                        .setRequestType(requestType)
                        .setHttpMethodType(0)
                        .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                        .setRequestModel(baseRequestModel)
                        .setRequestType(requestType)
                        .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                        .setServiceType(serviceType)
                        .setClassType(mklass)
                        .setUrl(url)
                        .setUpdateViewListener(this)
                        .build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(Object response, boolean isSuccess, int requestType) {
        // The progress dialog is hidden before the result is checked, so it closes on both success
        // and failure.
        hideProgressDialog();
        if (!isSuccess) {
            new OperatorInfoDialog(getString(R.string.unable_to_fetch_details), "OOPS!", this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize), 1, true).showDialog();

        } else {
            switch (requestType) {
                case 7:

                    GetProfileResponseModel getLoginResponseModel = (GetProfileResponseModel) response;
                    getLoginResponseModel.getResponse().getUser();

                    // A response counts as a success only when its code is in SUCCESS_LIST; any
                    // other code shows the same "unable to fetch" dialog as a failed request.
                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(getLoginResponseModel.getResponse_code())) {
                        // Each field is overwritten only when the profile value is non-empty, so
                        // blank profile values leave what is already there, such as the "+91"
                        // prefix in the mobile field.
                        if (!TextUtils.isEmpty(getLoginResponseModel.getResponse().getUser().getName())) {
                            edtName.setText(getLoginResponseModel.getResponse().getUser().getName());
                        }
                        if (!TextUtils.isEmpty(getLoginResponseModel.getResponse().getUser().getLast_name())) {
                            edtLastName.setText(getLoginResponseModel.getResponse().getUser().getLast_name());
                        }
                        if (!TextUtils.isEmpty(getLoginResponseModel.getResponse().getUser().getUsername())) {
                            edtMobileNo.setText(getLoginResponseModel.getResponse().getUser().getUsername());
                        }
                        if (!TextUtils.isEmpty(getLoginResponseModel.getResponse().getUser().getZipcode())) {
                            edtPincode.setText(getLoginResponseModel.getResponse().getUser().getZipcode());
                        }
                        // The profile date of birth is shown as received, so its format can differ
                        // from the picker's; onPreExecute in DATASAVEATNETONE tries several
                        // patterns to cope with this.
                        if (!TextUtils.isEmpty(getLoginResponseModel.getResponse().getUser().getDob())) {
                            String date = getLoginResponseModel.getResponse().getUser().getDob();
                            edtDob.setText(date);
                        }
                        if (!TextUtils.isEmpty(getLoginResponseModel.getResponse().getUser().getEmail())) {
                             // Kept in the email field as well as shown in the form.
                             email = getLoginResponseModel.getResponse().getUser().getEmail();
                            edtEmail.setText(email);
                        }

                    } else {
                        new OperatorInfoDialog(getString(R.string.unable_to_fetch_details), "OOPS!", this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize), 1, true).showDialog();
                    }
                    break;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Marks the screen as visible again, so a registration that finishes from now on shows its
        // success dialog.
        IS_RESUME_STATE = true;
    }

    /**
     * Opens the terms page in the shared WebViewActivity, taking the title and URL from the
     * "web_header" and "web_url" extras.
     */
    private void termsAndConditions() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("web_header", getString(R.string.terms_and_conditions));
        intent.putExtra("web_url", UrlManager.getInstance(this).getVvc_tnc());
        startActivity(intent);
    }

    /**
     * The link span on the terms text: tapping it opens the terms page.
     */
    private final ClickableSpan clickableSpan2 = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            termsAndConditions();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link in blue without an underline. The transparent highlight stops the
            // TextView flashing a background colour when the span is tapped.
            ds.setUnderlineText(false);
            ds.setColor(ContextCompat.getColor(VVCUserRegistrationActivity.this, R.color.blue));
            txvTermsConditions.setHighlightColor(Color.TRANSPARENT);
        }
    };


    @Override
    public void onClick(View view) {
        // The checks run in this order: form validation, then the terms checkbox, then
        // connectivity. The first one that fails stops the rest, so a form error is shown before
        // the terms toast.
        if (view.getId() == R.id.btn_signup) {
            if (validate()) {
                if (tnc.isChecked()) {
                    if (ConnectivityUtils.isNetworkEnabled(this)) {
                        // Generates a UID from the one stored in the VVC constants. This happens
                        // only after every check has passed.
                        VVCMainClass.getInstance(context).generateUid(VVCMainClass.getInstance(context).getVvcNetOneConstants().getUid());
                      fireNetCoreEvent();
                    } else {
                        showNetworkErrorDialog();
                    }
                } else {
                    Toast.makeText(context, "Please agree with terms & conditions to register.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds the form-submitted analytics event (id 125) from the field values as they stand at
     * the time of the tap.
     */
    private void fireNetCoreEvent() {
        HashMap<String, Object> eventParams =new HashMap<>();
        // Dividing milliseconds by 100 gives tenths of a second: 12,345 ms on the form is reported
        // as 123.
        eventParams.put("i^Time_Spent",(System.currentTimeMillis()-begin)/100);
        eventParams.put("s^Name",edtName.getText().toString()+" "+edtLastName.getText().toString());
        // The phone number comes from preferences, not from the mobile field, so it is the
        // logged-in user's number even if the field shows something else.
        eventParams.put("s^Phone_Number",OxigenPrefrences.getInstance(this).getString("MobileNo"));
        eventParams.put("s^Date",edtDob.getText().toString());
        eventParams.put("s^State",edtState.getText().toString());
        eventParams.put("s^City",edtCity.getText().toString());


        AnalyticsManager.registerNetCoreEvent(this, 125, eventParams);
    }

    /**
     * Built lazily by createDailog and reused afterwards; the OK button and the date listener both
     * dismiss it through this field.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * Synchronized so two calls can't both see null and build two dialogs. It builds, configures
     * and shows the dialog only when none exists yet.
     */
    private synchronized void createDailog() {
        if (datePickerDialog == null) {
            // The dialog opens ten years before the date held in dateandtime, which starts at now.
            datePickerDialog = new DatePickerDialog(this, datePickerListener, dateandtime.get(Calendar.YEAR) - 10, dateandtime
                    .get(Calendar.MONTH), dateandtime.get(Calendar.DAY_OF_MONTH));
            // Replaces the default OK button so the chosen date is read straight from the
            // DatePicker, written into dateandtime and shown in "MMMM dd yyyy" form, and any date
            // error is cleared.
            datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    datePickerDialog.dismiss();
                    dateandtime.set(Calendar.YEAR, datePickerDialog.getDatePicker().getYear());
                    dateandtime.set(Calendar.MONTH, datePickerDialog.getDatePicker().getMonth());
                    dateandtime.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDatePicker()
                            .getDayOfMonth());
                    // SimpleDateFormat here uses the default locale for the month name, while
                    // getCorrectDob recognises only English month names.
                    edtDob.setText(new SimpleDateFormat("MMMM dd yyyy").format(dateandtime.getTime()));
                    dobWrapper.setError(null);
                    dobWrapper.setErrorEnabled(false);
                }
            });
            // Cancel keeps any date already entered and only resets the field's hint.
            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    datePickerDialog.dismiss();
                    edtDob.setHint(getResources().getString(R.string.date_of_birth));
                }
            });
            datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    edtDob.setHint(getResources().getString(R.string.date_of_birth));
                }
            });
            // Moves dateandtime back ten years just long enough to read the latest selectable
            // date, then restores the year. As a result the picker can't go later than ten years
            // before the current date.
            int year = dateandtime.get(Calendar.YEAR);
            dateandtime.set(Calendar.YEAR, year - 10);
            dateandtime.set(Calendar.DAY_OF_MONTH, dateandtime.get(Calendar.DATE));
            datePickerDialog.getDatePicker().setMaxDate(dateandtime.getTimeInMillis());
            dateandtime.set(Calendar.YEAR, year);
            datePickerDialog.show();
        }
    }

    /**
     * Checks the fields in screen order and stops at the first failure, so only one error is shown
     * at a time and later fields are not checked until earlier ones pass.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(edtName.getText().toString())) {
            nameWrapper.setError("Please enter your name");
            nameWrapper.setErrorEnabled(true);
            return false;
        }

        if (TextUtils.isEmpty(edtLastName.getText().toString())) {
            lastNameWrapper.setError("Please enter your last name");
            lastNameWrapper.setErrorEnabled(true);
            return false;
        }
        // The 15-character cap matches the 15-byte last-name field in the registration record;
        // longer names would be cut there.
        if (edtLastName.getText().toString().length() > 15 ) {
            lastNameWrapper.setError("Please enter last name less than 15 characters");
            lastNameWrapper.setErrorEnabled(true);
            return false;
        }

        // Drops the first three characters, the "+91" prefix, before checking. The field fails
        // when validateMobileNumber returns true.
        if (CommonFunctionsUtil.validateMobileNumber(edtMobileNo.getText().toString().substring(3))) {
            mobileWrapper.setError("Please enter valid mobile number");
            mobileWrapper.setErrorEnabled(true);
            return false;
        }

        if (TextUtils.isEmpty(edtDob.getText().toString())) {
            dobWrapper.setError("Please enter your date of birth");
            dobWrapper.setErrorEnabled(true);
            return false;
        }

        if ((!CommonFunctionsUtil.validateEmail(edtEmail.getText().toString()))) {
            edtEmailWrapper.setError("Please enter valid Email");
            edtEmailWrapper.setErrorEnabled(true);
            return false;
        }

        // -1 means no gender button is checked. netCoreEvent and firebaseEvent later look up the
        // checked button, so they rely on this check having passed.
        if (rgGender.getCheckedRadioButtonId() == -1) {
            txvGenderError.setText("Please select your gender");
            txvGenderError.setVisibility(View.VISIBLE);
            return false;
        }

        // The literal "state" (any case) is rejected as well as empty text.
        if (TextUtils.isEmpty(edtState.getText().toString()) || edtState.getText().toString().equalsIgnoreCase("state")) {
            stateWrapper.setError("Please select your State");
            stateWrapper.setErrorEnabled(true);
            return false;
        }

        if (TextUtils.isEmpty(edtPincode.getText().toString())) {
            pinCodeWrapper.setError("Please enter your Pincode");
            pinCodeWrapper.setErrorEnabled(true);
            return false;
        } else if (edtPincode.getText().toString().length() < 6) {
            pinCodeWrapper.setError("Please enter a valid 6 digit pincode");
            pinCodeWrapper.setErrorEnabled(true);
            return false;
        }

        // The literal "city" (any case) is rejected as well as empty text.
        if (TextUtils.isEmpty(edtCity.getText().toString()) || edtCity.getText().toString().equalsIgnoreCase("city")) {
            cityWrapper.setError("Please select your City");
            cityWrapper.setErrorEnabled(true);
            return false;
        }

        if (TextUtils.isEmpty(edtAddress.getText().toString())) {
            addressWrapper.setError("Please enter your Address");
            addressWrapper.setErrorEnabled(true);
            return false;

        } else if (edtAddress.getText().toString().equals("")||edtAddress.getText().toString().contains(":")||edtAddress.getText().toString().contains(";"))
        {
            addressWrapper.setError("Please enter valid address");
            addressWrapper.setErrorEnabled(true);
            return false;
        }
        return true;
    }

    /**
     * Same effect as the dialog's OK button: it stores the chosen day in dateandtime, shows it as
     * "MMMM dd yyyy" and clears the date error.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
            datePickerDialog.dismiss();
            dateandtime.set(Calendar.YEAR, selectedYear);
            dateandtime.set(Calendar.MONTH, selectedMonth);
            dateandtime.set(Calendar.DAY_OF_MONTH, selectedDay);
            edtDob.setText(new SimpleDateFormat("MMMM dd yyyy").format(dateandtime.getTime()));
            dobWrapper.setError(null);
            dobWrapper.setErrorEnabled(false);
        }
    };

    private Calendar myCalendar = Calendar.getInstance();

    private Calendar dateandtime;

    /**
     * Turns a "MonthName day year" string into "day/month/year" and also sets dobForJson to
     * "year-MM-dd". Each part it can't read falls back to "" and the month falls back to "1". An
     * empty input gives "/1/" and sets dobForJson to "-01-".
     */
    String getCorrectDob(String dob) {
        String str = "";
        String date = "";
        // January is used when the month cannot be read
        String month = "1", year = "";

        try {
            try {
                // Parts are separated by single spaces, in the order month name, day, year, which
                // matches the picker's "MMMM dd yyyy" output.
                String[] mainAddressArray = dob.split(" ");
                try {
                    date = mainAddressArray[1];
                } catch (Exception ex) {
                    ex.printStackTrace();
                    date = "";
                }

                try {
                    year = mainAddressArray[2];
                } catch (Exception ex) {
                    ex.printStackTrace();
                    year = "";
                }

                // Only full English month names are matched, in any case. Anything else leaves
                // month at "1".
                String monthString = mainAddressArray[0];
                try {
                    if (monthString.equalsIgnoreCase("january")) {
                        month = 1 + "";
                    } else if (monthString.equalsIgnoreCase("february")) {
                        month = 2 + "";
                    } else if (monthString.equalsIgnoreCase("march")) {
                        month = 3 + "";
                    } else if (monthString.equalsIgnoreCase("april")) {
                        month = 4 + "";
                    } else if (monthString.equalsIgnoreCase("may")) {
                        month = 5 + "";
                    } else if (monthString.equalsIgnoreCase("june")) {
                        month = 6 + "";
                    } else if (monthString.equalsIgnoreCase("july")) {
                        month = 7 + "";
                    } else if (monthString.equalsIgnoreCase("august")) {
                        month = 8 + "";
                    } else if (monthString.equalsIgnoreCase("september")) {
                        month = 9 + "";
                    } else if (monthString.equalsIgnoreCase("october")) {
                        month = 10 + "";
                    } else if (monthString.equalsIgnoreCase("november")) {
                        month = 11 + "";
                    } else if (monthString.equalsIgnoreCase("december")) {
                        month = 12 + "";
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // For a month of March, day 5 and year Y, str becomes "5/3/Y".
            str = date + "/" + month + "/" + year;
            // Pads a one-character month or day with a leading zero, so March, day 5 and year Y
            // give "Y-03-05" in dobForJson. An empty day is not padded.
            if (month.length() == 1 && date.length() == 1) {
                dobForJson = year + "-0" + month + "-0" + date;
            } else if (month.length() == 1) {
                dobForJson = year + "-0" + month + "-" + date;
            } else if (date.length() == 1) {
                dobForJson = year + "-" + month + "-0" + date;
            } else {
                dobForJson = year + "-" + month + "-" + date;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Reads the third part of a "day/month/year" string, such as the one getCorrectDob returns. A
     * missing part yields "" and a null input is caught and logged.
     */
    String getYear(String dob) {
        String year = "";
        try {
            String[] mainDobString = dob.split("/");
            try {
                year = mainDobString[2];
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return year;
    }

    /**
     * Reads the first, day, part of a "day/month/year" string. It returns "" when the input has no
     * such part.
     */
    String getDate(String dob) {
        String date = "";
        try {
            String[] mainDobString = dob.split("/");
            try {
                date = mainDobString[0];
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Reads the second, month, part of a "day/month/year" string. It returns "" when there are
     * fewer than two parts.
     */
    String getMonth(String dob) {
        String month = "";
        try {
            String[] mainDobString = dob.split("/");
            try {
                month = mainDobString[1];
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return month;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on the result code first. The request code then tells which picker answered.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 100) {
                    // Both pickers return their choice under the "SELECTED_CITY" extra, including
                    // the state picker.
                    edtState.setText(data.getStringExtra("SELECTED_CITY"));
                    // A new state invalidates the chosen city, because the city list depends on
                    // the state.
                    edtCity.setText("");
                }
                if (requestCode == 101) {
                    edtCity.setText(data.getStringExtra("SELECTED_CITY"));
                }
            // The RESULT_OK case has no break, so after handling the result it falls through to
            // this break.
            case Activity.RESULT_CANCELED:
                break;
        }
    }

    /**
     * Returns the city list for the state in the state field. It finds the state by its position
     * in state_array and maps that position through the switch below.
     */
    public ArrayList<String> getCityArray() {
        ArrayList<String> stateArray = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.state_array)));
        int sNo;
        // Matches the trimmed text exactly against state_array. Text that isn't in the array is
        // treated as position 0.
        if (stateArray.contains(edtState.getText().toString().trim())) {
            sNo = stateArray.indexOf(edtState.getText().toString().trim());
        } else {
            sNo = 0;
        }

        ArrayList<String> cityArray;
        String[] cityArr;


        // Cases 1 to 36 assume state_array lists the states in this same order, with position 0
        // mapping to noStateSelected. Reordering the array without reordering these cases gives
        // the wrong city list.
        switch (sNo) {
            case -1:
            case 0:
                cityArr = getResources().getStringArray(R.array.noStateSelected);
                break;
            case 1:
                cityArr = getResources().getStringArray(R.array.AndamanAndNicobar_city);
                break;
            case 2:
                cityArr = getResources().getStringArray(R.array.AndhraCities_array);
                break;
            case 3:
                cityArr = getResources().getStringArray(R.array.ArunachalPradesh_city);
                break;
            case 4:
                cityArr = getResources().getStringArray(R.array.AssamCities_array);
                break;
            case 5:
                cityArr = getResources().getStringArray(R.array.BiharCities_array);
                break;
            case 6:
                cityArr = getResources().getStringArray(R.array.ChandigarhCities_array);
                break;
            case 7:
                cityArr = getResources().getStringArray(R.array.ChhattisgarhCities_array);
                break;
            case 8:
                cityArr = getResources().getStringArray(R.array.DamanandDiu_array);
                break;
            case 9:
                cityArr = getResources().getStringArray(R.array.DadraandNagarHaveli_array);
                break;
            case 10:
                cityArr = getResources().getStringArray(R.array.DelhiCities_array);
                break;
            case 11:
                cityArr = getResources().getStringArray(R.array.Goa_array);
                break;
            case 12:
                cityArr = getResources().getStringArray(R.array.GUJCities_array);
                break;
            case 13:
                cityArr = getResources().getStringArray(R.array.HaryanaCities_array);
                break;
            case 14:
                cityArr = getResources().getStringArray(R.array.HimachalPradesh_array);
                break;
            case 15:
                cityArr = getResources().getStringArray(R.array.JKCities_array);
                break;
            case 16:
                cityArr = getResources().getStringArray(R.array.JharkhandCities_array);
                break;
            case 17:
                cityArr = getResources().getStringArray(R.array.KarnatakaCities_array);
                break;
            case 18:
                cityArr = getResources().getStringArray(R.array.KeralaCities_array);
                break;
            case 19:
                cityArr = getResources().getStringArray(R.array.Lakshadweep_array);
                break;
            case 20:
                cityArr = getResources().getStringArray(R.array.MPCities_array);
                break;
            case 21:
                cityArr = getResources().getStringArray(R.array.MaharastraCities_array);
                break;
            case 22:
                cityArr = getResources().getStringArray(R.array.ManipurCities_array);
                break;
            case 23:
                cityArr = getResources().getStringArray(R.array.Meghalaya_array);
                break;
            case 24:
                cityArr = getResources().getStringArray(R.array.MizoramCities_array);
                break;
            case 25:
                cityArr = getResources().getStringArray(R.array.Nagaland_array);
                break;
            case 26:
                cityArr = getResources().getStringArray(R.array.OdishaCities_array);
                break;
            case 27:
                cityArr = getResources().getStringArray(R.array.PuducherryCities_array);
                break;
            case 28:
                cityArr = getResources().getStringArray(R.array.PunjabCities_array);
                break;
            case 29:
                cityArr = getResources().getStringArray(R.array.RajasthanCities_array);
                break;
            case 30:
                cityArr = getResources().getStringArray(R.array.Sikkim_array);
                break;
            case 31:
                cityArr = getResources().getStringArray(R.array.TamilNadu_array);
                break;
            case 32:
                cityArr = getResources().getStringArray(R.array.TelanganaCities_array);
                break;
            case 33:
                cityArr = getResources().getStringArray(R.array.TripuraCities_array);
                break;
            case 34:
                cityArr = getResources().getStringArray(R.array.UPCities_array);
                break;
            case 35:
                cityArr = getResources().getStringArray(R.array.UttarakhandCities_array);
                break;
            case 36:
                cityArr = getResources().getStringArray(R.array.WBCities_array);
                break;
            default:
                // no city array is mapped for this index
                cityArr = getResources().getStringArray(0);
                break;
        }

        // Wraps the resource array in a new ArrayList so it can be put into the picker intent as a
        // String list.
        cityArray = new ArrayList<String>(Arrays.asList(cityArr));
        return cityArray;
    }


    /**
     * Set in initViews from the current date: the year minus eleven, a 1-based month and the day
     * of the month.
     */
    private int mYear, mMonth, mDay;


    TextView txvGenderError;
    RadioGroup rgGender;
    CheckBox tnc;
    /**
     * Filled by getCorrectDob as a zero-padded "year-MM-dd" string.
     */
    private String dobForJson = "";


    /**
     * Runs one registration: onPreExecute copies the form into the outer fields, doInBackground
     * builds and sends the byte record, and onPostExecute handles the result. Each instance can
     * execute only once, so saveDataAtNetOne creates a new one per attempt.
     */
    public class DATASAVEATNETONE extends AsyncTask<String, String, String> {

        long dateInLong;
        /**
         * The tag table returned by activateAPIwithTags. It stays null if the call throws.
         */
        Hashtable<String, String> registrationResults = null;
        /**
         * Stays 0 unless a VCCApiException is caught, when it takes that exception's code.
         * onPostExecute branches on 0, 16 and any other value.
         */
        int errorCode;


        int genderValue = 0;
        /**
         * Written into a 5-byte text field of the record.
         */
        String country = "IN";
        /**
         * Stays 0 if the stored mobile number can't be parsed.
         */
        long mobileNo = 0;
        int intDob = 0, pin = 0;

        /**
         * Runs on the UI thread, so the form is read here into the outer fields that
         * doInBackground and the analytics methods use later.
         */
        @Override
        protected void onPreExecute() {

            fName = edtName.getText().toString().trim();
            lName = edtLastName.getText().toString().trim();
            // Fallback value: the raw date text with slashes removed. It is kept if none of the
            // parses below succeed.
            uDob = edtDob.getText().toString().trim().replace("/", "");

            // First tries "day/month/year" and rewrites it as "month/day/year". The slashes are
            // then removed, giving eight digits in MMddyyyy order.
            DateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
            DateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy");
            try {
                Date date = inputFormat.parse(edtDob.getText().toString());
                String outputDateStr = outputFormat.format(date);
                uDob = outputDateStr;
                uDob = uDob.trim().replace("/", "");
            } catch (ParseException e) {
                e.printStackTrace();
                // The picker's month-name form and dash-separated profile dates become MMddyyyy too.
                for (String pattern : new String[]{"MMMM dd yyyy", "yyyy-MM-dd", "dd-MM-yyyy"}) {
                    String digits = dobDigits(edtDob.getText().toString().trim(), pattern);
                    if (digits != null) {
                        uDob = digits;
                        break;
                    }
                }
            }

            getState = edtState.getText().toString();
            getCity = edtCity.getText().toString();

            pincodeString = edtPincode.getText().toString();
            uAddress = edtAddress.getText().toString().trim();
            // Shaped as "<address>, <city>, <state>-<pincode>" and saved after a successful
            // registration.
            completeAddress = edtAddress.getText().toString().trim() + ", " + edtCity.getText().toString() + ", " + edtState.getText().toString() + "-" + edtPincode.getText().toString();

            // Throws if the pincode text isn't a plain integer, since validate checks only its
            // length.
            pin = Integer.parseInt(edtPincode.getText().toString());
            Email= edtEmail.getText().toString().trim();

            LoggerUtil.d("---------------", String.valueOf(uDob));
        }

        @Override
        protected String doInBackground(String... aurl) {
            // The stored MobileNo is parsed without its first two characters.
            String user_name = OxigenPrefrences.getInstance(VVCUserRegistrationActivity.this).getString("MobileNo");
            try {
                mobileNo = Long.parseLong(user_name.substring(2));
                LoggerUtil.d("--------", String.valueOf(mobileNo));
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

            // A "city,state" string with no space, written into the 45-byte field of the record.
            String address = getCity + "," + getState;

            DataOutputStream dsostream = null;
            ByteArrayOutputStream bos = null;
            try {

                try {
                    // The leading zero of the month is lost here, so a January date becomes a
                    // seven-digit int. A date that is not all digits leaves intDob at 0.
                    intDob = Integer.parseInt(uDob);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
                bos = new ByteArrayOutputStream();
                // fixed-width record; text fields are zero-padded to their byte length
                dsostream = new DataOutputStream(bos);
                // The record is 257 bytes: 2+2+1 bytes of header values, then text fields of 10,
                // 15, 30, 45, 50, 50, 5 and 30 bytes, one more byte, two 4-byte ints and one
                // 8-byte long. The field order and widths must stay as written here.
                dsostream.writeShort(400);
                dsostream.writeShort(253);
                dsostream.writeByte(1);
                // The first name has no length check, so only its first 10 bytes are sent. The
                // last name is capped at 15 characters by validate to fit its 15-byte field.
                dsostream.write(stringToByteArray(fName, 10));
                dsostream.write(stringToByteArray(lName, 15));
                dsostream.writeByte(1);
                dsostream.write(stringToByteArray(uAddress, 30));
                dsostream.write(stringToByteArray(address, 45));
                dsostream.write(stringToByteArray(getCity, 50));
                dsostream.write(stringToByteArray(getState, 50));
                dsostream.write(stringToByteArray(country, 5));
                dsostream.writeInt(intDob);
                dsostream.writeInt(pin);
                dsostream.writeLong(mobileNo);
                dsostream.write(stringToByteArray(Email,30));

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {

                // Sends the stored UID, the mobile number as text and the finished record. The
                // streams are closed only when this call returns normally.
                registrationResults = VVCMainClass.getInstance(VVCUserRegistrationActivity.this).getVccApi().activateAPIwithTags(VVCMainClass.getInstance(VVCUserRegistrationActivity.this).getVvcNetOneConstants().getUid(), String.valueOf(mobileNo), bos.toByteArray());
                dsostream.close();
                bos.close();
            } catch (VCCApiException e) {
                // On an API error the pending action is aborted and only the error code is kept
                // for onPostExecute.
                VVCMainClass.getInstance(VVCUserRegistrationActivity.this).getVccApi().abortAction();
                errorCode = e.getErrorCode();
                e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Hides the progress dialog that saveDataAtNetOne showed before the task started.
            hideProgressDialog();
            if (errorCode == 0) {
                // "Status" is parsed as an int, and 0 means the registration was accepted.
                int status = Integer.parseInt(registrationResults.get("Status"));
                String msg = "No data found";
                try {
                    msg = registrationResults.get("Msg");
                } catch (Exception e) {
                    // keep the default message
                }
                // On acceptance the submitted name, the MMddyyyy date, the address and the
                // complete address are saved before any navigation.
                if (status == 0) {
                    VVCNetoneConstants vvcNetoneConstants = new VVCNetoneConstants();
                    vvcNetoneConstants.saveUserFirstName(context, fName);
                    vvcNetoneConstants.saveUserLastName(context, lName);
                    vvcNetoneConstants.saveUserDOB(context, uDob);
                    vvcNetoneConstants.saveUserAddress(context, uAddress);
                    vvcNetoneConstants.saveUserCompleteAddress(context, completeAddress);

                    netCoreEvent("Complete", "");
                    firebaseEvent("Complete", "");
                    // The success dialog is shown only while the screen is visible. Otherwise the
                    // user is taken straight to the dashboard.
                    if (IS_RESUME_STATE) {
                        String title = getResources().getString(R.string.registration_successfull);
                        String message = "You have successfully registered with RBL Bank for the Prepaid Visa Program.";
                        String btnTxt = getResources().getString(R.string.ok_capitalize);
                        OKCallBackListener okCallBackListener = new OKCallBackListener() {
                            @Override
                            public void onOkClicked() {
                                regisDone();
                            }
                        };
                        new OperatorInfoDialog(message, title, VVCUserRegistrationActivity.this, R.drawable.success, btnTxt, 2, okCallBackListener).showDialog();
                    } else {
                        regisDone();
                    }
                } else {
                    netCoreEvent("Failed", "Error Code H " + errorCode);
                    firebaseEvent("Failed", "Error Code H " + errorCode);
                    String errorMsg = "Error Code H " + status + " (" + msg + ") " + getCustCareMessage();
                    String btnTxt = getResources().getString(R.string.ok_capitalize);
                    new OperatorInfoDialog(errorMsg, "OOPS!", VVCUserRegistrationActivity.this, R.drawable.insufficient_funds, btnTxt).showDialog();
                }
            } else if (errorCode == 16) {
                firebaseEvent("Failed", "Error Code H " + errorCode);
                netCoreEvent("Failed", "Error Code H " + errorCode);
                VVCMainClass.getInstance(VVCUserRegistrationActivity.this).getVccApi().abortAction();
                try {
                    VVCMainClass.getInstance(VVCUserRegistrationActivity.this).getVccApi().login(VVCMainClass.getInstance(VVCUserRegistrationActivity.this).getVvcNetOneConstants().getUid());
                } catch (VCCApiException e) {
                    e.printStackTrace();
                }
                String errorMsg = "Error Code A " + errorCode + getCustCareMessage();
                String btnTxt = getResources().getString(R.string.ok_capitalize);
                new OperatorInfoDialog(errorMsg, "OOPS!", VVCUserRegistrationActivity.this, R.drawable.insufficient_funds, btnTxt).showDialog();
            } else {
                netCoreEvent("Failed", "Error Code H " + errorCode);
                firebaseEvent("Failed", "Error Code H " + errorCode);
                String errorMsg = "Error Code A " + errorCode + getCustCareMessage();
                String btnTxt = getResources().getString(R.string.ok_capitalize);
                new OperatorInfoDialog(errorMsg, "OOPS!", VVCUserRegistrationActivity.this, R.drawable.insufficient_funds, btnTxt).showDialog();
            }
        }
    }

    /**
     * Shows the progress dialog and starts a new registration task; onPostExecute hides the dialog
     * again.
     */
    public void saveDataAtNetOne() {
        LoggerUtil.d("---", "saving user data at netone");
        showProgressdialog();
        new DATASAVEATNETONE().execute();
    }

    @Override
    public void onOkClicked() {
        // Called when a dialog built with this activity as its OK listener is confirmed; it takes
        // the user to the dashboard.
        regisDone();
    }

    private void regisDone() {
        Intent homeIntent = new Intent(VVCUserRegistrationActivity.this, DashboardActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing DashboardActivity in the task is brought to
        // the front and the activities above it are finished, instead of a new dashboard being
        // created.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(homeIntent);
    }

    /**
     * Form values copied in onPreExecute. They are read by doInBackground, onPostExecute and the
     * two analytics methods.
     */
    String fName, lName, uDob, getState, getCity, pincodeString, uAddress,completeAddress;
    String Email;

    /**
     * Drawn like the terms link, but its onClick does nothing.
     */
    private final ClickableSpan clickableSpan3 = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(ContextCompat.getColor(VVCUserRegistrationActivity.this, R.color.blue));
            txvTermsConditions.setHighlightColor(Color.TRANSPARENT);
        }

        @Override
        public void onClick(View widget) {

        }
    };


    /**
     * Builds the registration-result analytics event (id 126) from the values captured in
     * onPreExecute, with the given status and error text.
     */
    private void netCoreEvent(String status, String errorCode) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("s^Name", fName + " " + lName);
        properties.put("s^Phone_Number", OxigenPrefrences.getInstance(this).getString("MobileNo"));
        // Reports the time held in dateandtime, which is the last picked birth date, or the time
        // the activity was created if no date was picked.
        properties.put("s^Date", dateandtime.getTime().toString());
        // Looks up the checked gender button by its id and reports its label, which needs a gender
        // to be selected.
        RadioButton rbMale = (RadioButton) findViewById(rgGender.getCheckedRadioButtonId());
        properties.put("s^Gender", rbMale.getText().toString());
        properties.put("s^State", getState);
        properties.put("s^City", getCity);
        properties.put("s^Status", status);
        properties.put("s^Error_Code", errorCode);
        AnalyticsManager.registerNetCoreEvent(this, 126, properties);

    }

    /**
     * Sends the same details as netCoreEvent as a Bundle to the "VVC_Register_Completed" event.
     */
    private void firebaseEvent(String status, String errorCode) {
        Bundle extras = new Bundle();
        extras.putString("Name", fName + " " + lName);
        extras.putString("Phone_Number", OxigenPrefrences.getInstance(this).getString("MobileNo"));
        extras.putString("Date", dateandtime.getTime().toString());
        RadioButton rbMale = (RadioButton) findViewById(rgGender.getCheckedRadioButtonId());
        extras.putString("Gender", rbMale.getText().toString());
        extras.putString("State", getState);
        extras.putString("City", getCity);
        extras.putString("Status", status);
        extras.putString("Error Code", errorCode);
        AnalyticsManager.getInstance(this).logFirebaseEvent("VVC_Register_Completed", extras);
    }

    String PATTERN = "([A-Za-z]+)\\s*([A-Za-z]*)\\s*([A-Za-z]*)";


    /**
     * Copies the string's bytes, in the default charset, into a zero-filled array of the given
     * size. "Ann" with size 10 gives its 3 bytes followed by 7 zero bytes, and longer text is cut
     * to the first size bytes.
     */
    public byte[] stringToByteArray(String data, int byteArraySize) {
        byte[] result = new byte[byteArraySize];
        byte[] stringBytes = data.getBytes();
        System.arraycopy(stringBytes, 0, result, 0, Math.min(stringBytes.length, result.length));
        return result;
    }

    /**
     * Returns the date in MMddyyyy form when the text parses with the given pattern, or null when
     * it doesn't. Leniency is off, so impossible values such as a 13th month fail instead of
     * rolling over.
     */
    private String dobDigits(String text, String pattern) {
        DateFormat inputFormat = new SimpleDateFormat(pattern);
        inputFormat.setLenient(false);
        try {
            return new SimpleDateFormat("MMddyyyy").format(inputFormat.parse(text));
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the screen as not visible, so a registration that finishes in the background goes
        // straight to the dashboard instead of showing a dialog.
        IS_RESUME_STATE = false;
    }

    /**
     * The profile email stored by updateView. It stays "" when the profile has none.
     */
    String email = "";
}
