/*
 * Lets the user view and change per-day and per-month limits on transaction count and amount, for
 * either bank transfers or person-to-person transfers as chosen by the "LIMIT_TYPE" intent extra.
 * onCreate attaches input watchers to four EditTexts and sends a GET_LIMIT request (type 116 or
 * 117). The response reaches updateView, which fills the fields or shows no-limit text. Tapping
 * the update button runs allFieldsValid, which loads bounds from the shared P2A or P2P limit model
 * and checks the fields in a fixed order. Only when every check passes is a generate-otp request
 * (type 5) sent, and a successful reply opens TransactionLimitOTPActivity with the entered values.
 */
package com.tornetro.oxigenwallet.userservice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.utilmodels.AmountCheckerModel;
import com.tornetro.base.utils.utilmodels.TransactionLimitCheckerModel;
import com.tornetro.oxigenwallet.Faq;
import com.tornetro.oxigenwallet.P2PManager;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.CommonDialog;
import com.tornetro.oxigenwallet.dialogs.CommonDialogListener;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.GenerateOtpRequestModel;
import com.tornetro.oxigenwallet.network.model.request.UserModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GenerateOtpResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetLimitResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.sendmoneytobanknew.P2AManager;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

/**
 * Serves as click listener for the update button and as CommonDialogListener for validation error
 * dialogs. The positive button opens the FAQ screen and the negative button only dismisses the
 * dialog.
 */
public class TransactionLimitActivity extends BaseActivity implements View.OnClickListener, CommonDialogListener {
    /**
     * Holds the most recently created validation dialog. Both dialog callbacks dismiss this
     * instance, so each new error replaces the previous reference.
     */
    CommonDialog commonDialog;
    private TextInputLayout maxtransactionday_wrapper,maxtransactionmonth_wrapper,
            maxamountday_wrapper,maxamountmonth_wrapper;
    private EditText mxmtrans_Day,mxmtrans_Month, mxmamount_Day, mxmamount_Month;
    /**
     * Count bounds filled by the fetchTrasactionValues methods just before validation. Minimums
     * are fixed at 1. Maximums come from the limit model and keep their previous value (zero at
     * first) when the model string is empty.
     */
    int maxtransaction_day,mintransaction_day,maxtransaction_month,mintransaction_month;
    /**
     * Amount bounds filled by the fetchAmountValues methods. The daily and the monthly minimum are
     * both parsed from the same getMin value.
     */
    int maxAmount_day,minAmount_day,maxAmount_month,minAmount_month;
    private TextView headerText;

    /**
     * Configured limits taken from the P2A and P2P managers in onCreate. The watchers and fetch
     * methods read their values as strings and parse them as integers.
     */
    GetConfigResponseModel.P2ALimitModel p2ALimitModel;
    GetConfigResponseModel.P2PLimitModel p2PLimitModel;
    /**
     * Scratch text shared by the steps of allFieldsValid. Each step overwrites it before use.
     * During the day-versus-month count check it still holds the monthly count text.
     */
    String transactionTextValue = "";
    /**
     * Amount text with the rupee prefix removed. It is reset to empty before each amount check, so
     * text that lacks the "₹ " prefix is validated as empty.
     */
    String deletedString = "";
    /**
     * Limit type from the intent. A value equal to the bank_limit string selects P2A behaviour and
     * any other value selects P2P, in every watcher, request and check.
     */
    String P2AorP2PLimitType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_limit);
        headerText = findViewById(R.id.txt_transactionlimit);
        initialiseToolBar(true, getString(R.string.wallet_limit));
        // initViews assigns the EditText fields, so it must run before the watchers below are
        // attached to them.
        initViews();
        // Both models are read on every text change by the watchers, so they are loaded before the
        // watchers are attached.
        p2ALimitModel = P2AManager.getInstance(this).getP2ALimitModel();
        p2PLimitModel = P2PManager.getInstance(this).getP2PLimitModel();
        mxmamount_Day.addTextChangedListener(amountDayWatcher);
        mxmamount_Month.addTextChangedListener(amountMonthWatcher);
        mxmtrans_Day.addTextChangedListener(transactionDayWatcher);
        mxmtrans_Month.addTextChangedListener(transactionMonthWatcher);

        // The caller is expected to supply LIMIT_TYPE. Its value sets the header text and decides
        // whether request 116 (P2A) or 117 (P2P) loads the current limits.
        P2AorP2PLimitType = getIntent().getStringExtra("LIMIT_TYPE");
        if(P2AorP2PLimitType.equals(getString(R.string.bank_limit))) {
            headerText.setText(getString(R.string.bank_transfer));
            hitApiRequest(116);
        }
        else {
            headerText.setText(getString(R.string.p2p_transfer));
            hitApiRequest(117);
        }
    }
    /**
     * Binds the input wrappers and fields and registers the update button. Each EditText gets a
     * touch-and-click pair that clears the no-limit placeholder when the user taps it.
     */
    private void initViews() {
        maxtransactionday_wrapper = findViewById(R.id.mxmtransday_wrapper);
        maxtransactionmonth_wrapper = findViewById(R.id.mxmtransmonth_wrapper);
        maxamountday_wrapper = findViewById(R.id.mxmamountday_wrapper);
        maxamountmonth_wrapper = findViewById(R.id.mxmamountmonth_wrapper);

        mxmtrans_Day = findViewById(R.id.mxmtrans_day);
        mxmtrans_Month = findViewById(R.id.mxmtrans_month);
        mxmamount_Day = findViewById(R.id.mxmamount_day);
        mxmamount_Month = findViewById(R.id.mxmamount_month);

        TextView tv_update = findViewById(R.id.tv_update_now);
        tv_update.setOnClickListener(this);

        // performClick routes the touch to the click listener below. Returning false lets normal
        // touch handling, such as focus and cursor placement, still run.
        mxmtrans_Day.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mxmtrans_Day.performClick();
                return false;
            }
        });
        mxmtrans_Day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the placeholder so the user can type a number. For example, a field
                // showing "No Limit" becomes empty when tapped.
                if (mxmtrans_Day.getText().toString().contains("No Limit")) {
                    mxmtrans_Day.setText("");
                }
            }
        });
        mxmtrans_Month.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mxmtrans_Month.performClick();
                return false;
            }
        });
        mxmtrans_Month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mxmtrans_Month.getText().toString().contains("No Limit")) {
                    mxmtrans_Month.setText("");
                }
            }
        });
        mxmamount_Day.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mxmamount_Day.performClick();
                return false;
            }
        });
        mxmamount_Day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the amount field to empty fires amountDayWatcher, whose afterTextChanged
                // puts the "₹ " prefix back.
                if (mxmamount_Day.getText().toString().contains("No Limit")) {
                    mxmamount_Day.setText("");
                }
            }
        });
        mxmamount_Month.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mxmamount_Month.performClick();
                return false;
            }
        });
        mxmamount_Month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the daily amount, emptying this field lets amountMonthWatcher restore
                // the "₹ " prefix.
                if (mxmamount_Month.getText().toString().contains("No Limit")) {
                    mxmamount_Month.setText("");
                }
            }
        });

    }

    /**
     * Only the update button is registered with this listener. Valid input starts the OTP request
     * instead of saving the limits directly.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_update_now:
                if (allFieldsValid()) {
                    hitApiRequest(5);
                }
                break;
        }
    }

    /**
     * Builds and sends one of three requests keyed by requestType. Type 5 posts a generate-otp
     * request for the stored mobile number and limit type, while 116 and 117 fetch the current P2A
     * or P2P limits. The reply comes back through updateView with the same request type. Without a
     * network connection it shows the network error dialog and sends nothing.
     */
    private void hitApiRequest(int requestType) {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog();
                return;
            }
            Class classType = null;
            String url = "", serviceType = "", loginURL;
            // httpMethodType stays 0 for the two limit fetches and is set to 1 only for the OTP
            // request. The empty BaseRequestModel is passed even for the fetches.
            int httpMethodType = 0;
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            UrlManager urlManager = UrlManager.getInstance(getApplicationContext());
            switch (requestType) {
                case 5:
                    UserModel userModel = new UserModel();
                    // The mobile number comes from stored preferences under "MobileNo". The same
                    // key builds the limit URLs and fills the OTP screen's extra.
                    userModel.setUsername(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                    // The type string follows the same bank_limit comparison used for the header
                    // and the fetch request.
                    if(P2AorP2PLimitType.equals(getString(R.string.bank_limit)))
                        userModel.setType("P2A_LIMIT");
                    else
                        userModel.setType("P2P_LIMIT");
                    GenerateOtpRequestModel generateOtpRequestModel = new GenerateOtpRequestModel();
                    generateOtpRequestModel.setUser(userModel);
                    generateOtpRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));

                    baseRequestModel.setRequest(generateOtpRequestModel);
                    loginURL = urlManager.getGenerate_otp();

                    serviceType = "generate-otp";
                    httpMethodType = 1;
                    url = loginURL;
                    classType = GenerateOtpResponseModel.class;
                    break;

                case 116:
                    classType = GetLimitResponseModel.class;
                    // The URL is the limit base address followed by "P2A/" and the mobile number.
                    // Case 117 differs only in the "P2P/" segment.
                    loginURL = (urlManager.getLimit_get()+ "P2A/" + OxigenPrefrences.getInstance(this).getString("MobileNo"));
                    serviceType = "GET_LIMIT";
                    url = loginURL;
                    break;
                case 117:
                    classType = GetLimitResponseModel.class;
                    loginURL = (urlManager.getLimit_get()+ "P2P/" + OxigenPrefrences.getInstance(this).getString("MobileNo"));
                    serviceType = "GET_LIMIT";
                    url = loginURL;
                    break;
            }

            // This progress dialog is closed at the start of updateView, whether the result
            // succeeded or failed.
            showProgressdialog();

            // This activity is the update listener, so the result arrives in updateView tagged
            // with the same request type.
            NetworkEngine.with(this)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setHttpMethodType(httpMethodType)
                    .setRequestModel(baseRequestModel)
                    .setRequestType(requestType)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                    .setServiceType(serviceType)
                    .setClassType(classType)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateView(Object o, boolean status, int reqType) {
        hideProgressDialog();
        try {
            if (!status) {
                Toast.makeText(this, o.toString(), Toast.LENGTH_SHORT).show();
            } else

                switch (reqType) {
                    case 5:
                        GenerateOtpResponseModel generateOtpResponseModel1=(GenerateOtpResponseModel)o;
                        if (generateOtpResponseModel1 != null) {
                            // A code in SUCCESS_LIST moves on to the OTP screen. Any other code
                            // shows the server description and leaves the user on this screen.
                            if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(generateOtpResponseModel1.getResponse_code())) {
                                gotoTransactionLimitOTPActivity(generateOtpResponseModel1);
                            } else {
                                Toast.makeText(this, generateOtpResponseModel1.getResponse_description(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, generateOtpResponseModel1.getResponse_description(), Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 116:
                        updateViewGetLimit(o);

                        break;
                    case 117:
                        updateViewGetLimit(o);

                        break;
                }
        } catch (Exception e) {
            // Any exception thrown while handling the response leaves all four fields showing the
            // no-limit text.
            mxmamount_Day.setText("₹ " + getString(R.string.no_limit));
            mxmamount_Month.setText("₹ " + getString(R.string.no_limit));
            mxmtrans_Day.setText(getString(R.string.no_limit));
            mxmtrans_Month.setText(getString(R.string.no_limit));
            e.printStackTrace();
        }
    }

    /**
     * Forwards the entered limits to the OTP screen. Count text is passed as typed. Amounts drop
     * their first two characters, the "₹ " prefix, so "₹ 5000" is sent as "5000". It runs only
     * after allFieldsValid has passed and the OTP request succeeded.
     */
    private void gotoTransactionLimitOTPActivity(GenerateOtpResponseModel generateOtpResponseModel1) {
        Intent intent = new Intent(this, TransactionLimitOTPActivity.class);

        intent.putExtra("mobile_no",OxigenPrefrences.getInstance(this).getString("MobileNo"));
        // from_screen is "SETLIMITP2A" or "SETLIMITP2P", following the same limit-type comparison.
        intent.putExtra("from_screen",P2AorP2PLimitType.equals(getString(R.string.bank_limit)) ? "SETLIMITP2A" : "SETLIMITP2P");
        intent.putExtra("TRANSACTION_LIMIT_PER_DAY",mxmtrans_Day.getText().toString());
        intent.putExtra("TRANSACTION_LIMIT_PER_MONTH",mxmtrans_Month.getText().toString());
        intent.putExtra("VALUE_LIMIT_PER_DAY", mxmamount_Day.getText().toString().substring(2));
        intent.putExtra("VALUE_LIMIT_PER_MONTH",mxmamount_Month.getText().toString().substring(2));
        intent.putExtra("LIMIT_TYPE",P2AorP2PLimitType);
        // The reference number is read from the user object in the OTP response and forwarded with
        // the limit values.
        intent.putExtra("user_reference_number",generateOtpResponseModel1.getResponse().getUser().getReferenceNumber());

        startActivity(intent);
    }

    /**
     * Fills the four fields from a GET_LIMIT response. On success, counts are shown as received.
     * Amounts are divided by 100 and prefixed with "₹ ", so a stored 500000 is shown as 5000. On
     * any failure or a null model the fields show the no-limit text.
     */
    private void updateViewGetLimit(Object o) {
        GetLimitResponseModel getLimitResponseModel=(GetLimitResponseModel)o;
        if (getLimitResponseModel!= null) {
            if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(getLimitResponseModel.getResponse_code())) {

                // Setting the text fires the watchers. A count beginning with 0 is therefore
                // emptied, and an amount shown as "₹ 0…" is emptied and then reset to "₹ ".
                mxmtrans_Day.setText(String.valueOf(getLimitResponseModel.getResponse().getLimits().getTransaction_limit_per_day()));
                mxmtrans_Month.setText(String.valueOf(getLimitResponseModel.getResponse().getLimits().getTransaction_limit_per_month()));
                mxmamount_Day.setText("₹ "+String.valueOf(getLimitResponseModel.getResponse().getLimits().getValue_limit_per_day()/100));
                mxmamount_Month.setText("₹ "+String.valueOf(getLimitResponseModel.getResponse().getLimits().getValue_limit_per_month()/100));
            } else {

                // For this response code the no-limit text is shown without a toast. Every other
                // failure code also toasts the server description.
                if(getLimitResponseModel.getResponse_code().equals("7015")) {
                    mxmamount_Day.setText("₹ " + getString(R.string.no_limit));
                    mxmamount_Month.setText("₹ "+ getString(R.string.no_limit));
                    mxmtrans_Day.setText(getString(R.string.no_limit));
                    mxmtrans_Month.setText(getString(R.string.no_limit));
                }

                else
                {
                    mxmamount_Day.setText("₹ " + getString(R.string.no_limit));
                    mxmamount_Month.setText("₹ " + getString(R.string.no_limit));
                    mxmtrans_Day.setText(getString(R.string.no_limit));
                    mxmtrans_Month.setText(getString(R.string.no_limit));
                    Toast.makeText(this, getLimitResponseModel.getResponse_description(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            mxmamount_Day.setText("₹ " + getString(R.string.no_limit));
            mxmamount_Month.setText("₹ " + getString(R.string.no_limit));
            mxmtrans_Day.setText(getString(R.string.no_limit));
            mxmtrans_Month.setText(getString(R.string.no_limit));
            Toast.makeText(this, getLimitResponseModel.getResponse_description(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps the daily amount text starting with "₹ " and rejects a leading zero. Typing 0 after
     * the prefix gives "₹ 0", which onTextChanged empties; afterTextChanged then restores "₹ " and
     * moves the cursor to the end. The setText calls re-enter this watcher, and the re-entry stops
     * once the text starts with "₹ ".
     */
    TextWatcher amountDayWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if(mxmamount_Day.getText().toString().startsWith("₹ 0"))
                mxmamount_Day.setText("");
            // The length cap is reapplied on every change from the P2A or P2P daily amount
            // maximum. It is skipped when that configured value is empty.
            if(P2AorP2PLimitType.equals(getString(R.string.bank_limit))) {
                if(!TextUtils.isEmpty(p2ALimitModel.getTxn_amt_day()))
                    setLengthFilter(mxmamount_Day, p2ALimitModel.getTxn_amt_day());
            }
            else if(!TextUtils.isEmpty(p2PLimitModel.getTxn_amt_day()))
                setLengthFilter(mxmamount_Day,p2PLimitModel.getTxn_amt_day());
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if(!editable.toString().startsWith("₹ ")){
                mxmamount_Day.setText("₹ ");
                Selection.setSelection(mxmamount_Day.getText(), mxmamount_Day.getText().length());
            }
        }
    };

    /**
     * Monthly counterpart of amountDayWatcher. It enforces the same "₹ " prefix and leading-zero
     * rules, capping length from the monthly amount maximum.
     */
    TextWatcher amountMonthWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if(mxmamount_Month.getText().toString().startsWith("₹ 0"))
                mxmamount_Month.setText("");
            if(P2AorP2PLimitType.equals(getString(R.string.bank_limit))) {
                if(!TextUtils.isEmpty(p2ALimitModel.getTxn_amt_month()))
                    setLengthFilter(mxmamount_Month, p2ALimitModel.getTxn_amt_month());
            }
            else if(!TextUtils.isEmpty(p2PLimitModel.getTxn_amt_month()))
                setLengthFilter(mxmamount_Month,p2PLimitModel.getTxn_amt_month());


        }

        @Override
        public void afterTextChanged(Editable editable) {
            if(!editable.toString().startsWith("₹ ")){
                mxmamount_Month.setText("₹ ");
                Selection.setSelection(mxmamount_Month.getText(), mxmamount_Month.getText().length());
            }
        }
    };

    /**
     * Empties the daily count whenever it starts with "0", so zero or leading zeros can't be
     * entered. It then caps the length through CommonFunctionsUtil using the configured daily
     * count maximum. Count fields carry no prefix.
     */
    TextWatcher transactionDayWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if(mxmtrans_Day.getText().toString().startsWith("0"))
                mxmtrans_Day.setText("");
            if(P2AorP2PLimitType.equals(getString(R.string.bank_limit))) {
                if(!TextUtils.isEmpty(p2ALimitModel.getTxn_count_day()))
                    CommonFunctionsUtil.setLengthInputFilter(mxmtrans_Day, p2ALimitModel.getTxn_count_day());
            }
            else if(!TextUtils.isEmpty(p2PLimitModel.getTxn_count_day()))
                CommonFunctionsUtil.setLengthInputFilter(mxmtrans_Day,p2PLimitModel.getTxn_count_day());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Monthly counterpart of transactionDayWatcher. It uses the configured monthly count maximum
     * for the length cap.
     */
    TextWatcher transactionMonthWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if(mxmtrans_Month.getText().toString().startsWith("0"))
                mxmtrans_Month.setText("");
            if(P2AorP2PLimitType.equals(getString(R.string.bank_limit))) {
                if(!TextUtils.isEmpty(p2ALimitModel.getTxn_count_month()))
                    CommonFunctionsUtil.setLengthInputFilter(mxmtrans_Month, p2ALimitModel.getTxn_count_month());
            }
            else if(!TextUtils.isEmpty(p2PLimitModel.getTxn_count_month()))
                CommonFunctionsUtil.setLengthInputFilter(mxmtrans_Month,p2PLimitModel.getTxn_count_month());

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Sets the maximum length to the number of digits in the configured maximum plus 2 for the "₹
     * " prefix. For example, "25000" allows 7 characters, such as "₹ 99999", and the numeric range
     * is enforced later by validation. An empty value gives 4. Any filters already on the field
     * are replaced.
     */
    public void setLengthFilter(EditText editText, String length) {
        if (editText != null) {
            int maxLength = TextUtils.isEmpty(length) ? 4 : length.trim().length() + 2;
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    /**
     * Runs six checks in order: daily count, monthly count, day-versus-month count, daily amount,
     * monthly amount, day-versus-month amount. It stops at the first failure, shows its message in
     * an error dialog with FAQ and OK buttons, and moves focus to the related field. Fields
     * holding the no-limit text are validated as empty text. Any exception returns false without a
     * dialog.
     */
    private Boolean allFieldsValid() {
        LoggerUtil.i("hello","hello");
        try {
            // P2A bounds are loaded only when the type equals the bank_limit text; any other value
            // loads the P2P bounds. Bounds must be loaded before any of the checks below.
            if (P2AorP2PLimitType.equals(getString(R.string.bank_limit))){
                fetchTrasactionValuesP2A();
                fetchAmountValuesP2A();
            }
            else {
                fetchTrasactionValuesP2P();
                fetchAmountValuesP2P();
            }
            // The no-limit placeholder is replaced with empty text, so the checker decides how a
            // missing count is treated.
            if(mxmtrans_Day.getText().toString().contains("No Limit")) {
                transactionTextValue = "";
            } else {
                transactionTextValue = mxmtrans_Day.getText().toString();
            }
            TransactionLimitCheckerModel dailyTransactionResult =
                    CommonFunctionsUtil.validateDailytransaction(this,transactionTextValue, mintransaction_day,maxtransaction_day, Boolean.FALSE);
            if (!dailyTransactionResult.getResult()) {

                commonDialog = new CommonDialog(dailyTransactionResult.getErrorMessage(),
                        "Error", this, R.drawable.info_popup, "FAQ", "OK", this);
                commonDialog.showDialog();
                mxmtrans_Day.clearFocus();
                mxmtrans_Day.requestFocus();
                return false;
            }

            if(mxmtrans_Month.getText().toString().contains("No Limit")) {
                transactionTextValue = "";
            } else {
                transactionTextValue = mxmtrans_Month.getText().toString();
            }
            TransactionLimitCheckerModel monthlyTransactionResult =
                    CommonFunctionsUtil.validateMonthlytransaction(this,transactionTextValue, mintransaction_month,maxtransaction_month, Boolean.FALSE);
            if (!monthlyTransactionResult.getResult()) {

                commonDialog = new CommonDialog(monthlyTransactionResult.getErrorMessage(),
                        "Error", this, R.drawable.info_popup, "FAQ", "OK", this);
                commonDialog.showDialog();
                mxmtrans_Month.clearFocus();
                mxmtrans_Month.requestFocus();
                return false;
            }

            // Both count fields are parsed directly here. Text that is not digits makes parseInt
            // throw, and the catch returns false.
            TransactionLimitCheckerModel dayPerMonthTransactionResult =
                    CommonFunctionsUtil.validateDayPerMonthtransaction(this,transactionTextValue, Integer.parseInt(mxmtrans_Day.getText().toString()),Integer.parseInt(mxmtrans_Month.getText().toString()), Boolean.FALSE);
            if (!dayPerMonthTransactionResult.getResult()) {

                commonDialog = new CommonDialog(dayPerMonthTransactionResult.getErrorMessage(),
                        getString(R.string.error), this, R.drawable.info_popup, getString(R.string.faqs_space), getString(R.string.ok_with_space), this);
                commonDialog.showDialog();
                mxmtrans_Month.clearFocus();
                mxmtrans_Month.requestFocus();
                return false;
            }
            // For Amount validation
            if(mxmamount_Day.getText().toString().contains("No Limit")) {
                transactionTextValue = "";
            } else {
                transactionTextValue = mxmamount_Day.getText().toString();
            }
            // Strips the prefix, so "₹ 5000" becomes "5000". Text without the prefix, including
            // the emptied placeholder, is validated as an empty string.
            deletedString = "";
            if (transactionTextValue.startsWith("₹ ")) {
                deletedString = transactionTextValue.replaceAll("₹ ", "");
            }
            transactionTextValue = deletedString;
            AmountCheckerModel dailyAmountResult =
                    CommonFunctionsUtil.validateDailyAmount(this,transactionTextValue, minAmount_day,maxAmount_day, Boolean.FALSE);
            if (!dailyAmountResult.getResult()) {

                commonDialog = new CommonDialog(dailyAmountResult.getErrorMessage(),
                        getString(R.string.error), this, R.drawable.info_popup, getString(R.string.faqs_space), getString(R.string.ok_with_space), this);
                commonDialog.showDialog();
                mxmamount_Day.clearFocus();
                mxmamount_Day.requestFocus();
                return false;
            }
            if(mxmamount_Month.getText().toString().contains("No Limit")) {
                transactionTextValue = "";
            } else {
                transactionTextValue = mxmamount_Month.getText().toString();
            }
            deletedString = "";
            if (transactionTextValue.startsWith("₹ ")) {
                deletedString = transactionTextValue.replaceAll("₹ ", "");
            }
            transactionTextValue = deletedString;
            AmountCheckerModel monthlyAmountResult =
                    CommonFunctionsUtil.validateMonthlyAmount(this,transactionTextValue, minAmount_month,maxAmount_month, Boolean.FALSE);
            if (!monthlyAmountResult.getResult()) {

                commonDialog = new CommonDialog(monthlyAmountResult.getErrorMessage(),
                        getString(R.string.error), this, R.drawable.info_popup, getString(R.string.faqs_space), getString(R.string.ok_with_space), this);
                commonDialog.showDialog();
                mxmamount_Month.clearFocus();
                mxmamount_Month.requestFocus();
                return false;
            }
            // Both amount fields are parsed after dropping their two prefix characters. At this
            // point transactionTextValue still holds the monthly amount digits.
            AmountCheckerModel dayPerMonthAmountResult =
                    CommonFunctionsUtil.validateDayPerMonthAmount(this,transactionTextValue, Integer.parseInt(mxmamount_Day.getText().toString().substring(2)),Integer.parseInt(mxmamount_Month.getText().toString().substring(2)), Boolean.FALSE);

            if (!dayPerMonthAmountResult.getResult()) {

                commonDialog = new CommonDialog(dayPerMonthAmountResult.getErrorMessage(),
                        getString(R.string.error), this, R.drawable.info_popup, getString(R.string.faqs_space), getString(R.string.ok_with_space), this);
                commonDialog.showDialog();
                mxmamount_Month.clearFocus();
                mxmamount_Month.requestFocus();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Loads P2A amount bounds from the configured strings. An empty string keeps the field's
     * previous value. A non-numeric string throws NumberFormatException, which allFieldsValid
     * catches and turns into false.
     */
    public void fetchAmountValuesP2A() {
        if(!TextUtils.isEmpty(p2ALimitModel.getTxn_amt_day()))
            maxAmount_day = Integer.parseInt(p2ALimitModel.getTxn_amt_day());
        if(!TextUtils.isEmpty(p2ALimitModel.getMin()))
            minAmount_day = Integer.parseInt(p2ALimitModel.getMin());
        if(!TextUtils.isEmpty(p2ALimitModel.getTxn_amt_month()))
            maxAmount_month = Integer.parseInt(p2ALimitModel.getTxn_amt_month());
        if(!TextUtils.isEmpty(p2ALimitModel.getMin()))
            minAmount_month = Integer.parseInt(p2ALimitModel.getMin());
    }

    /**
     * Count minimums are fixed at 1. Maximums come from the P2A daily and monthly count strings,
     * with empty strings keeping the previous value.
     */
    public void fetchTrasactionValuesP2A() {
        mintransaction_day =1;
        mintransaction_month = 1;
        if(!TextUtils.isEmpty(p2ALimitModel.getTxn_count_day()))
            maxtransaction_day = Integer.parseInt(p2ALimitModel.getTxn_count_day());
        if(!TextUtils.isEmpty(p2ALimitModel.getTxn_count_month()))
            maxtransaction_month = Integer.parseInt(p2ALimitModel.getTxn_count_month());
    }

    /**
     * P2P mirror of fetchAmountValuesP2A. It has the same empty-string and parse behaviour,
     * reading from the P2P model.
     */
    public void fetchAmountValuesP2P() {
        if(!TextUtils.isEmpty(p2PLimitModel.getTxn_amt_day()))
            maxAmount_day = Integer.parseInt(p2PLimitModel.getTxn_amt_day());
        if(!TextUtils.isEmpty(p2PLimitModel.getMin()))
            minAmount_day = Integer.parseInt(p2PLimitModel.getMin());
        if(!TextUtils.isEmpty(p2PLimitModel.getTxn_amt_month()))
            maxAmount_month = Integer.parseInt(p2PLimitModel.getTxn_amt_month());
        if(!TextUtils.isEmpty(p2PLimitModel.getMin()))
            minAmount_month = Integer.parseInt(p2PLimitModel.getMin());
    }

    /**
     * P2P mirror of fetchTrasactionValuesP2A, with the same fixed minimum of 1.
     */
    public void fetchTrasactionValuesP2P() {
        mintransaction_day =1;
        mintransaction_month = 1;
        if(!TextUtils.isEmpty(p2PLimitModel.getTxn_count_day()))
            maxtransaction_day = Integer.parseInt(p2PLimitModel.getTxn_count_day());
        if(!TextUtils.isEmpty(p2PLimitModel.getTxn_count_month()))
            maxtransaction_month = Integer.parseInt(p2PLimitModel.getTxn_count_month());
    }

    /**
     * The positive button, labelled as FAQ, opens the Faq screen and then dismisses the current
     * validation dialog.
     */
    @Override
    public void onDialogPositiveClick() {
        startActivity(new Intent(this, Faq.class));
        commonDialog.dismissDialog();
    }

    @Override
    public void onDialogNegativeClick() {
        commonDialog.dismissDialog();
    }
}
