/*
 * Collects a new user's mobile number, names, birth date, password and government ID, checks them,
 * and asks the server to send a registration OTP. onCreate gives each field a watcher that clears
 * its error, fills the names from the device profile when contacts permission is granted, and
 * builds the login and terms links. The sign-up button runs validate and, once phone-state
 * permission is granted, hitApiRequest(5). The reply reaches updateView, which packs the form into
 * a create-user model plus ID details and opens OTPActivity. The chosen ID type (idListModel), the
 * picked date (dateandtime) and any OTP received by broadcast are shared state that this last step
 * reads.
 */
package com.tornetro.oxigenwallet.userservice;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.PermissionUtil;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.kyc.Verhoeff;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.CreateUserRequestModel;
import com.tornetro.oxigenwallet.network.model.request.GenerateOtpRequestModel;
import com.tornetro.oxigenwallet.network.model.request.UserModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GenerateOtpResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Handles its own clicks for the sign-up button, the ID-type field, the date field and the ID info
 * icon through onClick.
 */
public class SignUpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The mobile field always keeps the "+91 " prefix in its first four characters, so the ten
     * digits are read with substring(4).
     */
    private EditText edtMobileNo,edtFirstName,edtGovtIdName;
    private TextInputLayout mobileWrapper,nameWrapper,passwordWrapper,govtIdNameWrapper,govtIdWrapper;
    private TextView btnLogin,btnSignup,txvTermsConditions;
    private TextInputLayout dobWrapper,lastnameWrapper;
    private EditText edtDob,edtLastName,edtPassword,edtGovtId;
    /**
     * Built lazily by createDailog on the first tap of the date field and reused on later taps.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Holds the birth date the user picked. updateView formats it as dd/MM/yyyy for the
     * create-user request, so it must not be left shifted after temporary edits.
     */
    private Calendar dateandtime;
    private Gson gson;
    private ImageView info_govt_id;
    /**
     * Filled by the local broadcast receiver. It stays null if no "otp_action" broadcast arrives
     * before updateView runs.
     */
    private String otp;
    /**
     * mYear, mMonth and mDay hold a reference date 19 years before today, with a 1-based month.
     * The date checks in validate and validateDate compare against these values.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Start time for the Time_Spent value that generateNetcoreEvent reports.
        landingTime = System.currentTimeMillis();
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView txvHeader = findViewById(R.id.txvHeader);
        txvHeader.setText(getString(R.string.signup));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        gson = new Gson();
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.txvSkip).setVisibility(View.VISIBLE);
        // Skip marks the tutorial as seen and opens the dashboard as a new task, clearing the back
        // stack so Back cannot return here.
        findViewById(R.id.txvSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generateNetcoreEvent("Skipped");
                OxigenPrefrences.getInstance(SignUpActivity.this).setString("tutorial_seen", "SET");
                Intent intent = new Intent(SignUpActivity.this, DashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        // A "from_screen" extra means another screen opened this one. Skip is then hidden, and
        // updateView later starts the OTP screen for a result (request 123) instead of a plain
        // start.
        if (getIntent() != null) {
            if(getIntent().getStringExtra("from_screen") != null){
                isStartActivityForResult = true;
                findViewById(R.id.txvSkip).setVisibility(View.INVISIBLE);
            }else{
                isStartActivityForResult = false;
            }
        }
        final Calendar c = Calendar.getInstance();
        // Subtracting 19 here and adding 1 to the year in the checks makes an entered year of
        // today's year minus 18 the boundary year, where month and day decide.
        mYear = c.get(Calendar.YEAR) - 19;
        // Calendar months are 0-based, so adding 1 matches the 1-based month that getCorrectDob
        // produces.
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);
        dateandtime = Calendar.getInstance(Locale.US);
        mobileWrapper = findViewById(R.id.mobile_wrapper);
        nameWrapper = findViewById(R.id.name_wrapper);
        lastnameWrapper = findViewById(R.id.lastname_wrapper);
        dobWrapper = findViewById(R.id.dob_wrapper);
        passwordWrapper = findViewById(R.id.password_wrapper);
        govtIdNameWrapper = findViewById(R.id.govt_id_name_wrapper);
        govtIdWrapper = findViewById(R.id.govt_id_wrapper);
        edtMobileNo = findViewById(R.id.edt_mobile_number);
        edtFirstName = findViewById(R.id.edt_name);
        edtLastName = findViewById(R.id.lastedt_name);
        edtGovtIdName = findViewById(R.id.edt_govt_id_name);
        edtGovtId = findViewById(R.id.edt_govt_id);
        edtGovtIdName.setOnClickListener(this);
        info_govt_id = findViewById(R.id.info_govt_id);
        info_govt_id.setOnClickListener(this);
        edtDob = findViewById(R.id.edt_dob);
        edtPassword = findViewById(R.id.edt_password);
        edtDob.setOnClickListener(this);
        // Seeds the mobile field with its fixed prefix and moves the cursor after it, so typing
        // starts after "+91 ".
        edtMobileNo.setText("+91 ");
        Selection.setSelection(edtMobileNo.getText(), edtMobileNo.getText().length());
        edtMobileNo.addTextChangedListener(textWatcher);
        edtFirstName.addTextChangedListener(nametextWatcher);
        edtPassword.addTextChangedListener(passwordWatcher);
        edtLastName.addTextChangedListener(lastnameTextWatcher);
        edtGovtId.addTextChangedListener(govtIdWatcher);
        edtGovtIdName.addTextChangedListener(govtIdNameWatcher);
        btnSignup = findViewById(R.id.btn_signup);
        btnSignup.setOnClickListener(this);
        btnLogin = findViewById(R.id.btn_login);
        txvTermsConditions = findViewById(R.id.txv_terms_conditions);
        SpannableString spanString = new SpannableString(getString(R.string.already_account));
        String targetText = "Login";
        // The bold style and the login click cover the five characters of targetText starting at a
        // fixed offset in the already_account string. If that string's text changes, this offset
        // must change with it.
        int startIndexOfLink = 25;
        spanString.setSpan(new StyleSpan(Typeface.BOLD), startIndexOfLink, startIndexOfLink + targetText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(clickableSpan1, startIndexOfLink, startIndexOfLink + targetText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnLogin.setText(spanString);
        SpannableString spanString1 = new SpannableString(getString(R.string.agree_terms));
        // These fixed start and end offsets place the terms and privacy links inside the
        // agree_terms string. They must be updated if that string is edited.
        int startIndexOfLink1 = 31;
        int endIndex1 = 49;
        spanString1.setSpan(CommonFunctionsUtil.getLoginTermsAndConditions(this,txvTermsConditions), startIndexOfLink1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int startIndexOfLink2 = 52;
        int endIndex2 = 66;
        spanString1.setSpan(CommonFunctionsUtil.getPrivacyPolicyClickableSpan(this,txvTermsConditions), startIndexOfLink2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txvTermsConditions.setText(spanString1);
        // A LinkMovementMethod is needed for the ClickableSpans in this TextView to receive taps.
        txvTermsConditions.setMovementMethod(LinkMovementMethod.getInstance());
        overrideEnterkey(edtFirstName);
        overrideEnterkey(edtLastName);
        // When contacts permission is granted, reads the display name of the device owner's
        // profile and splits it at the first space. For example, "A B C" gives first name "A" and
        // last name "B C". A name with no space fills only the first name. Any failure while
        // querying is caught, so the fields simply stay empty.
        PermissionUtil.with(this).setCallback(new PermissionUtil.PermissionGrantedListener(){
            @Override
            public void onPermissionResult(boolean isGranted, int requestCode) {
                if(isGranted){
                    String name ;
                    try{
                        ContentResolver cr = getContentResolver();
                        Cursor cur = cr.query(ContactsContract.Profile.CONTENT_URI, null, null, null, null);
                        // A null cursor or a missing column throws here, and the outer catch
                        // swallows it, leaving the names unfilled.
                        if(cur.getCount() > 0) {
                            cur.moveToFirst();
                            name = cur.getString(cur.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                            if(!TextUtils.isEmpty(name.trim())) {
                                name = name.trim();
                                if (name.indexOf(" ") != -1) {
                                    edtFirstName.setText(name.substring(0, name.indexOf(" ")));
                                    edtLastName.setText(name.substring(name.indexOf(" ") + 1));
                                } else
                                    edtFirstName.setText(name);
                            }
                        }
                        cur.close();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }).validate(Manifest.permission.READ_CONTACTS);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_signup:
                // Nothing is sent unless every field passes validate. The OTP request is made only
                // after READ_PHONE_STATE is granted, presumably because hitApiRequest collects
                // device information.
                if (validate()) {
                    generateNetcoreEvent("Submit");
                    PermissionUtil.with(this)
                            .setCallback(new PermissionUtil.PermissionGrantedListener() {
                                @Override
                                public void onPermissionResult(boolean isGranted, int requestCode) {
                                    if (isGranted) {
                                        hitApiRequest(5);
                                    }
                                }
                            }).validate(Manifest.permission.READ_PHONE_STATE);
                }
                break;
            // Opens the ID-type picker. Its result comes back in onActivityResult under request
            // code 131.
            case R.id.edt_govt_id_name:
                Intent intent = new Intent(this, SelectGovtIdActivity.class);
                startActivityForResult(intent, 131);
                break;
            case R.id.edt_dob:
                // The first tap creates the dialog through createDailog, which also shows it.
                // Later taps reuse the stored instance.
                if (datePickerDialog != null) {
                    datePickerDialog.show();
                } else {
                    createDailog();
                }

                break;
            case R.id.info_govt_id:
                // Prefixing "" turns a null preference value into the text "null" rather than
                // passing null to the dialog.
                String guideLine = "" + OxigenPrefrences.getInstance(SignUpActivity.this).getString("INFO_GUIDELINES");
                OperatorInfoDialog operatorInfoDialog = new OperatorInfoDialog(guideLine, getString(R.string.wallet_guidelines), this, R.drawable.info_popup, "Ok");
                operatorInfoDialog.showDialog();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns here, so the previously chosen ID type and entered number are
        // kept.
        if(resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 131:
                // The picked ID type decides how the number field behaves. A numeric flag of "1"
                // switches to a number keyboard, and the type's max value becomes a hard length
                // limit. The number is cleared because an old value may not fit the new type.
                idListModel = data.getParcelableExtra("GOVT_ID");
                edtGovtIdName.setText(idListModel.getTitle());
                edtGovtId.setVisibility(View.VISIBLE);
                edtGovtId.setText("");
                if (idListModel.getIs_numeric().equalsIgnoreCase("1"))
                    edtGovtId.setInputType(InputType.TYPE_CLASS_NUMBER);
                else
                    edtGovtId.setInputType(InputType.TYPE_CLASS_TEXT);
                edtGovtId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(idListModel.getMax()))});
                break;
        }
    }

    /**
     * Set only when an ID type is picked. validate and updateView read its name, regex, min and
     * max, and the ID watcher guards against it being null.
     */
    GetConfigResponseModel.IdListModel idListModel;
    long landingTime;
    /**
     * Sends analytics event 102 with the seconds spent since landing, the form's names and DOB,
     * the last 10 characters of the mobile field and the action label. Example: 95,400 ms gives 95
     * seconds. If the field has fewer than 10 characters, substring throws and the catch drops the
     * event.
     */
    private void generateNetcoreEvent(String userAction) {
        try {
            long spentTimeNS = System.currentTimeMillis() - landingTime; // milliseconds
            int seconds = (int) (spentTimeNS / 1000); //seconds

            HashMap<String, Object> objectHashMap = new HashMap<>();
            objectHashMap.put("i^Time_Spent", seconds);
            objectHashMap.put("s^First_Name", edtFirstName.getText().toString());
            objectHashMap.put("s^Last_Name", edtLastName.getText().toString());
            objectHashMap.put("s^DOB", edtDob.getText().toString());
            objectHashMap.put("s^MDN", edtMobileNo.getText().toString().substring(edtMobileNo.getText().length() - 10));
            objectHashMap.put("s^User_Action", userAction);
            AnalyticsManager.registerNetCoreEvent(this, 102, objectHashMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the date picker, opening on today's day and month 18 years back. It caps the
     * selectable date at that same day, so later dates cannot be chosen.
     */
    private  synchronized void createDailog(){
        if(datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(this, datePickerListener,dateandtime.get(Calendar.YEAR)-18, dateandtime.get(Calendar.MONTH), dateandtime.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // OK reads the picker's current values directly rather than waiting for
                    // onDateSet. It writes them into dateandtime and fills the field only when
                    // validateDate accepts the formatted date.
                    dateandtime.set(datePickerDialog.getDatePicker().getYear(), datePickerDialog.getDatePicker().getMonth(), datePickerDialog.getDatePicker().getDayOfMonth());
                    if (validateDate(new SimpleDateFormat("MMMM dd yyyy").format(dateandtime.getTime()))) {
                        edtDob.setText(new SimpleDateFormat("MMMM dd yyyy").format(dateandtime.getTime()));
                        dobWrapper.setError(null);
                        dobWrapper.setErrorEnabled(false);
                        datePickerDialog.dismiss();
                    }
                }
            });
            datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    datePickerDialog.dismiss();
                }
            });
            datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
            // Temporarily moves dateandtime back 18 years to compute the max date, then restores
            // the year. Without the restore, dateandtime would keep the shifted year.
            int year = dateandtime.get(Calendar.YEAR);
            dateandtime.set(Calendar.YEAR, year - 18);
            dateandtime.set(Calendar.DAY_OF_MONTH, dateandtime.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMaxDate(dateandtime.getTimeInMillis());
            dateandtime.set(Calendar.YEAR, year);
            datePickerDialog.show();

        }
    }

    /**
     * Used when the dialog reports a set date. It stores the date in dateandtime and shows it as
     * "MMMM dd yyyy" without running the age check.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            dateandtime.set(Calendar.YEAR, year);
            dateandtime.set(Calendar.MONTH, month);
            dateandtime.set(Calendar.DAY_OF_MONTH, day);
            edtDob.setText(new SimpleDateFormat("MMMM dd yyyy").format(dateandtime.getTime()));
            dobWrapper.setError(null);
            dobWrapper.setErrorEnabled(false);

        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reports the "Back" action. This runs after super.onBackPressed(), so the event is sent
        // as the screen is closing.
        generateNetcoreEvent("Back");
    }

    /**
     * Checks the fields in screen order and stops at the first failure, putting its message on
     * that field's wrapper. It returns true only when every check passes. The mobile check looks
     * at the ten digits after the "+91 " prefix.
     */
    private boolean validate() {
        /* Mobile no Validation */
        if (!CommonFunctionsUtil.validateMobileNumber(edtMobileNo.getText().toString().substring(4))) {
            mobileWrapper.setError(getString(R.string.please_enter_valid_mobile_no));
            return false;
        }
        /* First name Validation */
        if(TextUtils.isEmpty(edtFirstName.getText().toString().trim())){
            nameWrapper.setError("Please enter your first name to sign up.");
            return false;
        }
        else if(!CommonFunctionsUtil.isAlphaWithWhiteSpace(edtFirstName.getText().toString().trim())){
            nameWrapper.setError("Please enter valid first name to sign up.");
            return false;
        }
        else if(edtFirstName.getText().toString().trim().length() < 2){
            nameWrapper.setError("Please enter at least 2 characters.");
            return false;
        }
        /* Last name Validation */
        if(TextUtils.isEmpty(edtLastName.getText().toString().trim())){
            lastnameWrapper.setError("Please enter your last name to sign up.");
            return false;
        }
        else if(!CommonFunctionsUtil.isAlphaWithWhiteSpace(edtLastName.getText().toString().trim())){
            lastnameWrapper.setError("Please enter valid last name to sign up.");
            return false;
        }

        /* Dob Validation */
        if (TextUtils.isEmpty(edtDob.getText())) {
            dobWrapper.setError(getString(R.string.age_valid));
            return  false;
        }else if (!TextUtils.isEmpty(edtDob.getText())) {
            // The displayed "MMMM dd yyyy" text becomes "dd/M/yyyy" through getCorrectDob, and the
            // year, month and day are read back as integers. For example, with today on day 10 of
            // month 6, a date in the boundary year (today's year minus 18) on 11 June gives
            // enteredYear-1 equal to mYear and the same month. Day 11 is greater than 10, so the
            // date is rejected.
            String dob = getCorrectDob(edtDob.getText().toString());
            try {
                String enteredYearText = "";
                try {
                    enteredYearText = getYear(dob);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int enteredYear = Integer.parseInt(enteredYearText);
                int enteredMonth = Integer.parseInt(getMonth(dob));
                int enteredDay = Integer.parseInt(getDate(dob));
                if ((enteredYear-1) > mYear) {
                    dobWrapper.setError(getString(R.string.age_valid));
                    return false;
                } else if ((enteredYear-1) == mYear) {
                    if ((enteredMonth) > mMonth) {
                        dobWrapper.setError(getString(R.string.age_valid));
                        return false;
                    } else if ((enteredMonth) == mMonth) {
                        if (enteredDay > mDay) {
                            dobWrapper.setError(getString(R.string.age_valid));
                            return false;
                        }

                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        /* password Validation */
        if(TextUtils.isEmpty(edtPassword.getText())){
            passwordWrapper.setError("Please enter password to sign up.");
            return  false;
        }else if(edtPassword.getText().toString().length() < 6){
            passwordWrapper.setError(getString(R.string.password_on_signup));
            return false;
        }else if(!CommonFunctionsUtil.isPasswordStrong(edtPassword.getText().toString())){
            passwordWrapper.setError("Your password is weak");
            return false;
        }

        /* Select govt ID Validation */
        if(TextUtils.isEmpty(edtGovtIdName.getText())){
            govtIdNameWrapper.setError("Please select Government ID");
            return false;
        }

        /* Enter govt Id number Validation */
        if(TextUtils.isEmpty(edtGovtId.getText())){
            govtIdWrapper.setError("Please enter ID number");
            return false;
        }
        else if(edtGovtIdName.getText().toString().equalsIgnoreCase("Aadhaar Card") && (edtGovtId.getText().toString().length() < 12 || !Verhoeff.ValidateVerhoeff(edtGovtId.getText().toString()))) {
            govtIdWrapper.setError("Please enter valid ID number");
            return false;
        }
        else if(!TextUtils.isEmpty(idListModel.getRegex())) {
            if(!edtGovtId.getText().toString().matches(idListModel.getRegex())){
                govtIdWrapper.setError("Please enter valid ID number");
                return false;
            }
            else if(edtGovtId.getText().toString().length() < Integer.parseInt(idListModel.getMin()) || edtGovtId.getText().toString().length() > Integer.parseInt(idListModel.getMax())){
                govtIdWrapper.setError("Please enter valid ID number");
                return false;
            }
        }
        else if(edtGovtId.getText().toString().length() < Integer.parseInt(idListModel.getMin()) || edtGovtId.getText().toString().length() > Integer.parseInt(idListModel.getMax())){
            govtIdWrapper.setError("Please enter valid ID number");
            return false;
        }

        return  true;
    }

    /**
     * Stores the OTP from an "otp_action" local broadcast, then unregisters itself, so only the
     * first broadcast after each registration is kept.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            otp = intent.getStringExtra("otp");
            LocalBroadcastManager.getInstance(SignUpActivity.this).unregisterReceiver(receiver);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so the receiver listens only
        // while the screen is in the foreground and is re-armed on each resume.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("otp_action"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Runs the same 18-year check as validate on a "MMMM dd yyyy" date string. It is used by the
     * date dialog's OK button and reports rejection with a Toast instead of a field error. If
     * parsing fails, the exception is caught and the date is accepted.
     */
    public boolean validateDate(String date){
        String dob = getCorrectDob(date);
        try {
            String enteredYearText = "";
            try {
                enteredYearText = getYear(dob);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int enteredYear = Integer.parseInt(enteredYearText);
            int enteredMonth = Integer.parseInt(getMonth(dob));
            int enteredDay = Integer.parseInt(getDate(dob));
            if ((enteredYear-1) > mYear) {
                Toast.makeText(this, getString(R.string.age_valid), Toast.LENGTH_SHORT).show();
                return false;
            } else if ((enteredYear-1) == mYear) {
                if ((enteredMonth) > mMonth) {
                    Toast.makeText(this, getString(R.string.age_valid), Toast.LENGTH_SHORT).show();
                    return false;
                } else if ((enteredMonth) == mMonth) {
                    if (enteredDay > mDay) {
                        Toast.makeText(this, getString(R.string.age_valid), Toast.LENGTH_SHORT).show();
                        return false;
                    }

                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sends the "App Closed" event each time the screen stops, which includes moving to the
        // OTP screen or the dashboard.
        generateNetcoreEvent("App Closed");
    }

    /**
     * Written as a side effect of getCorrectDob in yyyy-MM-dd form, with a single-digit month or
     * day padded with a leading zero.
     */
    private String dobForJson = "";
    /**
     * Turns "Month dd yyyy" into "dd/M/yyyy" by splitting on spaces and mapping the month name,
     * ignoring case, to 1–12. For example, "March 05 Y" gives "05/3/Y", and dobForJson becomes
     * "Y-03-05". An unknown month name leaves month at 1, and missing parts become empty strings.
     */
    String getCorrectDob(String date){
        String finalDate = "";
        try {
            String[] parts = date.split(" ");
            String part2 = "";
            try {
                part2 = parts[1];
            }catch (Exception e){
                e.printStackTrace();
            }
            String part3 = "";
            try {
                part3 = parts[2];
            }
            catch (Exception e){
                e.printStackTrace();
            }
            String part1 = parts[0];
            int month = 1;
            try {
                if (part1.equalsIgnoreCase("january")) {
                    month = 1;
                } else if (part1.equalsIgnoreCase("february")) {
                    month = 2;
                } else if (part1.equalsIgnoreCase("march")) {
                    month = 3;
                } else if (part1.equalsIgnoreCase("april")) {
                    month = 4;
                } else if (part1.equalsIgnoreCase("may")) {
                    month = 5;
                } else if (part1.equalsIgnoreCase("june")) {
                    month = 6;
                } else if (part1.equalsIgnoreCase("july")) {
                    month = 7;
                } else if (part1.equalsIgnoreCase("august")) {
                    month = 8;
                } else if (part1.equalsIgnoreCase("september")) {
                    month = 9;
                } else if (part1.equalsIgnoreCase("october")) {
                    month = 10;
                } else if (part1.equalsIgnoreCase("november")) {
                    month = 11;
                } else if (part1.equalsIgnoreCase("december")) {
                    month = 12;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            String stringMonth =  String.valueOf(month);
            finalDate = part2 + "/" + stringMonth + "/" + part3;
            if(stringMonth.length() == 1 && part2.length() == 1){
                dobForJson = part3 +  "-0" + stringMonth + "-0" + part2;
            }
            else if(stringMonth.length() ==1){
                dobForJson = part3 +  "-0" + stringMonth + "-" + part2;
            }
            else if(part2.length() == 1){
                dobForJson = part3 +  "-" + stringMonth + "-0" + part2;
            }
            else
                dobForJson = part3 +  "-" + stringMonth + "-" + part2;


        }catch (Exception e){
            e.printStackTrace();
        }
        return finalDate;
    }
    /**
     * getYear, getDate and getMonth each split a "dd/M/yyyy" string on "/" and return the third,
     * first and second parts. A missing part is returned as an empty string, which makes the
     * callers' parseInt throw.
     */
    String getYear(String date){
        String part3 = "";
        try {
            String[] parts = date.split("/");
            try {
                part3 = parts[2];
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return part3;
    }
    String getDate(String date){
        String part1 = "";
        try {
            String[] parts = date.split("/");
            try {
                part1 = parts[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return part1;
    }
    String getMonth(String date){
        String part2 = "";
        try {
            String[] parts = date.split("/");
            try {
                part2 = parts[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return part2;
    }
    /**
     * Set in onCreate from the "from_screen" extra and passed to OTPActivity as
     * "is_start_for_result".
     */
    private boolean isStartActivityForResult = false;

    /**
     * Like the other field watchers below, clears the field's error as soon as its text changes,
     * so an old validate message disappears while the user edits.
     */
    TextWatcher govtIdNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            govtIdNameWrapper.setError(null);
            govtIdNameWrapper.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    TextWatcher lastnameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            lastnameWrapper.setError(null);
            lastnameWrapper.setErrorEnabled(false);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            passwordWrapper.setError(null);
            passwordWrapper.setErrorEnabled(false);
            // Reaching exactly 6 characters, the minimum length, triggers an early strength check
            // and hides the keyboard. Longer passwords are checked only by validate.
            if(s.length() == 6){
                if(!CommonFunctionsUtil.isPasswordStrong(s.toString())){
                    passwordWrapper.setError("Your password is weak");
                    passwordWrapper.setErrorEnabled(true);
                }
                hideSoftKeyboard();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    TextWatcher nametextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            nameWrapper.setError(null);
            nameWrapper.setErrorEnabled(false);

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    TextWatcher govtIdWatcher = new  TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            govtIdWrapper.setError(null);
            govtIdWrapper.setErrorEnabled(false);
            // The keyboard hides once the ID reaches the selected type's max length. This needs
            // idListModel, so it is skipped while no ID type is chosen.
            if(idListModel != null && s.length() == Integer.parseInt(idListModel.getMax())){
                hideSoftKeyboard();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mobileWrapper.setError(null);
            mobileWrapper.setErrorEnabled(false);
            // Fourteen characters is the "+91 " prefix plus ten digits, so the keyboard hides once
            // a full number is typed.
            if(s.length() == 14){
                hideSoftKeyboard();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            String mobileno = s.toString();
            // If the user deletes into the prefix, the field is reset to just "+91 ", which also
            // clears the digits. The setText call triggers this watcher again, but the new text
            // has the prefix, so it does not repeat.
            if (!mobileno.startsWith("+91 ")) {
                edtMobileNo.setText("+91 ");
                Selection.setSelection(edtMobileNo.getText(), edtMobileNo.getText().length());

            }
        }
    };
    /**
     * Opens the login screen from the bold "Login" span and finishes this activity first, so Back
     * from login does not return here.
     */
    protected final ClickableSpan clickableSpan1 = new ClickableSpan() {
        @Override
        public void onClick(View textView) {
            Intent intent = new Intent(SignUpActivity.this, LoginActivity.class);
            SignUpActivity.this.finish();
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(ContextCompat.getColor(getApplicationContext(), R.color.blue));
            // The login link's TextView gets its movement method here, when the span is drawn,
            // rather than in onCreate. The transparent highlight hides the tap highlight.
            btnLogin.setHighlightColor(Color.TRANSPARENT);
            btnLogin.setMovementMethod(LinkMovementMethod.getInstance());
        }
    };
    /**
     * Only request type 5 is built. It sends a REGISTRATION OTP request for username "91" followed
     * by the ten mobile digits, together with device info. With no network, it shows the network
     * dialog and sends nothing. The progress dialog shown before sending is hidden in updateView.
     */
    private void hitApiRequest(int requestType) {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog();
                return;
            }
            int httpMethod = 0;
            BaseRequestModel requestModel = new BaseRequestModel();
            Class className = null;
            String classTag = "", url = "";
            switch (requestType) {
                case 5:
                    classTag = "generate-otp";
                    url = UrlManager.getInstance(getApplicationContext()).getGenerate_otp();
                    className = GenerateOtpResponseModel.class;
                    httpMethod = 1;
                    UserModel userModel = new UserModel();
                    userModel.setUsername("91"+edtMobileNo.getText().toString().substring(4));
                    userModel.setType("REGISTRATION");
                    GenerateOtpRequestModel requestData = new GenerateOtpRequestModel();
                    requestData.setUser(userModel);
                    requestData.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                    requestModel.setRequest(requestData);
                    break;
            }
            showProgressdialog();
            // NetworkEngine returns the parsed GenerateOtpResponseModel to this activity's
            // updateView, tagged with the same request type.
            NetworkEngine.with(this).
                    setRequestType(requestType)
                    .setHttpMethodType(httpMethod).
                    setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL).
                    setRequestModel(requestModel).
                    setRequestType(requestType)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                    .setServiceType(classTag)
                    .setClassType(className)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles the OTP reply for request 5. A response code in SUCCESS_LIST leads to the OTP screen
     * carrying the new-user data. Any other code shows the server's description, and a failed call
     * shows the response object's text.
     */
    @Override
    public void updateView(Object responseObject, boolean isSuccessResponse, int requestVal) {
        hideProgressDialog();
        if (isSuccessResponse) {
            switch (requestVal) {
                case 5:
                    GenerateOtpResponseModel generateOtpResponseModel = ((GenerateOtpResponseModel) responseObject);
                    if(ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(generateOtpResponseModel.getResponse_code())) {
                        GenerateOtpResponseModel.ServiceResponse.UserResponseModel userResponseModel = generateOtpResponseModel.getResponse().getUser();
                        Intent intent = new Intent(this,OTPActivity.class);
                        // Packs the chosen ID type's name and the trimmed ID number as one
                        // ELECTRONIC document entry. This reads idListModel, which validate
                        // already required to be set.
                        ArrayList<CreateUserRequestModel.DocumentInfoModel> idDetail = new ArrayList<CreateUserRequestModel.DocumentInfoModel>();
                        CreateUserRequestModel.DocumentInfoModel documentInfoModel = new CreateUserRequestModel.DocumentInfoModel();
                        documentInfoModel.setKyc_type("ELECTRONIC");
                        documentInfoModel.setType(idListModel.getName());
                        documentInfoModel.setType_id(edtGovtId.getText().toString().trim());
                        idDetail.add(documentInfoModel);
                        CreateUserRequestModel.CreateUserModel createUserModel = new CreateUserRequestModel.CreateUserModel();
                        if(!TextUtils.isEmpty(edtFirstName.getText().toString().trim()))
                            createUserModel.setName(edtFirstName.getText().toString().trim());
                        if(!TextUtils.isEmpty(edtLastName.getText().toString().trim()))
                            createUserModel.setLast_name(edtLastName.getText().toString().trim());
                        createUserModel.setUsername("91"+edtMobileNo.getText().toString().substring(4));
                        createUserModel.setPassword(edtPassword.getText().toString());
                        // The DOB sent is taken from dateandtime, not from the field text, and
                        // formatted dd/MM/yyyy in the default locale.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        String strDate = sdf.format(dateandtime.getTime());
                        createUserModel.setDob(strDate);
                        // Whatever OTP the broadcast receiver has stored so far travels with the
                        // user data, which may be null.
                        createUserModel.setOtp(otp);
                        intent.putExtra("is_start_for_result", isStartActivityForResult);
                        intent.putExtra("from_screen", "signup_screen");
                        LoggerUtil.e(this.getClass().getSimpleName(), "Data :\nDOB : " + createUserModel.getDob() + "\nLast Name : " + createUserModel.getLast_name());
                        intent.putExtra("new_user_data", createUserModel);
                        intent.putExtra("user_reference_number", userResponseModel.getReferenceNumber());
                        intent.putParcelableArrayListExtra("ID_DETAIL", idDetail);
                        // Uses request code 123 when this screen was itself started for a result.
                        // Otherwise it starts OTPActivity as a normal activity.
                        if (isStartActivityForResult)
                            startActivityForResult(intent, 123);
                        else
                            startActivity(intent);
                    } else {
                        Toast.makeText(this, generateOtpResponseModel.getResponse_description(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        } else {
            Toast.makeText(this, responseObject.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
