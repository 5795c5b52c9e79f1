/*
 * Lets the user edit per-beneficiary limits on transfer count and amount, per day and per month,
 * and then starts an OTP flow to confirm them. onCreate fills the four fields from intent extras.
 * Missing or zero values show a no-limit text, and amounts are converted from hundredths to whole
 * rupees. Text watchers keep the amount fields prefixed with "₹ " and cap input length from the
 * P2A limit config. Tapping update runs allFieldsValid, which checks each field against config
 * bounds and stops at the first failure; only then does hitApiRequest ask for an OTP, and
 * updateView hands the entered values to TransactionLimitOTPActivity.
 */
package com.tornetro.oxigenwallet.sendmoneytobanknew.activities;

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
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.sendmoneytobanknew.P2AManager;
import com.tornetro.oxigenwallet.userservice.TransactionLimitOTPActivity;

/**
 * Activity that is its own click listener for the update button and its own listener for the error
 * dialog's buttons; NetworkEngine results come back to it through updateView.
 */
public class BeneficiaryLimitActivity extends BaseActivity implements View.OnClickListener, CommonDialogListener {

    /**
     * Scratch value holding the text of whichever field allFieldsValid is checking, with the
     * no-limit text replaced by "" and, for amounts, the "₹ " prefix removed.
     */
    String transactionTextValue = "";

    private TextView transactionLimit;
    private TextView transactionLimittxtView;
    private TextView AmountLimittxtView;

    private TextInputLayout maxtransactionday_wrapper;
    private TextInputLayout maxtransactionmonth_wrapper;
    private TextInputLayout maxamountday_wrapper;
    private TextInputLayout maxamountmonth_wrapper;

    private EditText mxmtrans_Day;
    private EditText mxmtrans_Month;
    private EditText mxmamount_Day;
    private EditText mxmamount_Month;

    /*  Class from where we can fetch the Limits */
    GetConfigResponseModel.P2ALimitModel p2ALimitModel;

    /*  Maximum limits for transactions and amount per day and per month */
    int maxtransaction_day, maxtransaction_month, maxAmount_day, maxAmount_month;

    /*  Minimum limits for transactions and amount per day and per month */
    int mintransaction_day, mintransaction_month, minAmount_day, minAmount_month;


    /**
     * Scratch value for an amount field's text after its "₹ " prefix is removed.
     */
    String deletedString = "";

    /**
     * Last error dialog shown by allFieldsValid; both dialog callbacks dismiss this instance, so
     * it is assigned before showDialog is called.
     */
    CommonDialog commonDialog;

    /**
     * Beneficiary id read from the launching intent and forwarded unchanged to the OTP screen.
     */
    String beneficiary_Id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_limit);
        initialiseToolBar(true, getString(R.string.beneficiary_limit));

        // Views must be bound before the watchers below are attached, because
        // addTextChangedListener is called on these fields.
        initViews();

        /*  TextWatchers that restrict the entered values to the configured limits */
        mxmamount_Day.addTextChangedListener(amountDayWatcher);
        mxmamount_Month.addTextChangedListener(amountMonthWatcher);
        mxmtrans_Day.addTextChangedListener(transactionDayWatcher);
        mxmtrans_Month.addTextChangedListener(transactionMonthWatcher);


        /*  P2ALimit model Class */
        p2ALimitModel = P2AManager.getInstance(this).getP2ALimitModel();


        // The limit model is fetched above, before any setText here, because each setText fires a
        // watcher and every watcher reads p2ALimitModel.
        try {
            if (getIntent() != null) {
                beneficiary_Id = getIntent().getStringExtra("BENEFICIARY_ID");

                // Extras that are missing, empty or "0" mean no limit, so the field shows the
                // no-limit text instead of a number.
                if (TextUtils.isEmpty(getIntent().getExtras().getString("TRANSACTION_LIMIT_PER_DAY")) ||
                        getIntent().getExtras().getString("TRANSACTION_LIMIT_PER_DAY").equals("0")) {
                    mxmtrans_Day.setText(getString(R.string.no_limit));
                } else {
                    mxmtrans_Day.setText(getIntent().getStringExtra("TRANSACTION_LIMIT_PER_DAY"));
                }

                if (TextUtils.isEmpty(getIntent().getExtras().getString("TRANSACTION_LIMIT_PER_MONTH")) ||
                        getIntent().getExtras().getString("TRANSACTION_LIMIT_PER_MONTH").equals("0")) {
                    mxmtrans_Month.setText(getString(R.string.no_limit));
                } else {
                    mxmtrans_Month.setText(getIntent().getStringExtra("TRANSACTION_LIMIT_PER_MONTH"));
                }

                if (TextUtils.isEmpty(getIntent().getExtras().getString("VALUE_LIMIT_PER_DAY")) ||
                        getIntent().getExtras().getString("VALUE_LIMIT_PER_DAY").equals("0")) {
                    mxmamount_Day.setText("₹ " + getString(R.string.no_limit));
                } else {
                    // Amount extras are in hundredths of a rupee and are shown in whole rupees;
                    // integer division drops the remainder, so "250050" is shown as "₹ 2500".
                    int amount = Integer.parseInt(getIntent().getStringExtra("VALUE_LIMIT_PER_DAY")) / 100;
                    mxmamount_Day.setText("₹ " + Integer.toString(amount));
                }

                if (TextUtils.isEmpty(getIntent().getExtras().getString("VALUE_LIMIT_PER_MONTH")) ||
                        getIntent().getExtras().getString("VALUE_LIMIT_PER_MONTH").equals("0")) {
                    mxmamount_Month.setText("₹ " + getString(R.string.no_limit));
                } else {
                    int amount = Integer.parseInt(getIntent().getStringExtra("VALUE_LIMIT_PER_MONTH")) / 100;
                    mxmamount_Month.setText("₹ " + Integer.toString(amount));
                }
            }

        } catch (Exception e) {
            // A parse failure on any extra lands here, leaving that field and the ones after it
            // without their values from the intent.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the update button uses this listener; the OTP request goes out only after
        // validation passes, and 5 is the one request type hitApiRequest builds and updateView
        // handles.
        if (v.getId() == R.id.tv_update_now) {
            if (allFieldsValid()) hitApiRequest(5);
        }
    }

    /**
     * Keeps the daily amount field in the form "₹ " followed by digits and caps its length from
     * the configured daily beneficiary amount limit.
     */
    TextWatcher amountDayWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A leading zero after the prefix is removed by clearing the whole field; that nested
            // change reaches afterTextChanged, which puts the "₹ " prefix back, so "₹ 05" becomes
            // "₹ ".
            if (mxmamount_Day.getText().toString().startsWith("₹ 0")) {
                mxmamount_Day.setText("");
            }

            // The filter is re-applied on every change; with a configured limit of "100000" the
            // field accepts 8 characters, "₹ " plus six digits.
            if (!TextUtils.isEmpty(p2ALimitModel.getTxn_amt_benef_day())) {
                setLengthFilter(mxmamount_Day, p2ALimitModel.getTxn_amt_benef_day());
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
            // If the prefix was deleted or the field was cleared, the field is reset to just "₹ "
            // and the cursor is moved to the end so typing continues after the prefix.
            if (!s.toString().startsWith("₹ ")) {
                mxmamount_Day.setText("₹ ");
                Selection.setSelection(mxmamount_Day.getText(), mxmamount_Day.getText().length());
            }
        }
    };

    /**
     * Same rules as amountDayWatcher, applied to the monthly amount field and capped from the
     * monthly beneficiary amount limit.
     */
    TextWatcher amountMonthWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mxmamount_Month.getText().toString().startsWith("₹ 0")) {
                mxmamount_Month.setText("");
            }

            if (!TextUtils.isEmpty(p2ALimitModel.getTxn_amt_benef_month())) {
                setLengthFilter(mxmamount_Month, p2ALimitModel.getTxn_amt_benef_month());
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
            if (!s.toString().startsWith("₹ ")) {
                mxmamount_Month.setText("₹ ");
                Selection.setSelection(mxmamount_Month.getText(), mxmamount_Month.getText().length());

            }
        }
    };

    /**
     * Blocks a leading zero in the daily count field by clearing it, then applies the length
     * filter built from the configured daily count limit; there is no prefix to restore here.
     */
    TextWatcher transactionDayWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mxmtrans_Day.getText().toString().startsWith("0")) {
                mxmtrans_Day.setText("");
            }

            if (!TextUtils.isEmpty(p2ALimitModel.getTxn_count_benef_day()))
                CommonFunctionsUtil.setLengthInputFilter(mxmtrans_Day, p2ALimitModel.getTxn_count_benef_day());
        }


        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Same as transactionDayWatcher for the monthly count field, using the monthly count limit.
     */
    TextWatcher transactionMonthWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mxmtrans_Month.getText().toString().startsWith("0")) {
                mxmtrans_Month.setText("");
            }

            if (!TextUtils.isEmpty(p2ALimitModel.getTxn_count_benef_month()))
                CommonFunctionsUtil.setLengthInputFilter(mxmtrans_Month, p2ALimitModel.getTxn_count_benef_month());
        }


        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Limits an amount field to the digit count of the configured limit plus two characters for
     * the "₹ " prefix, so "50000" gives 7. An empty limit gives 4, and a null view is ignored. It
     * caps how many digits fit, not the value itself; the value is checked in allFieldsValid.
     */
    public void setLengthFilter(EditText view, String Amount) {
        if (view != null) {
            int length;
            if (TextUtils.isEmpty(Amount))
                length = 4;
            else
                length = Amount.trim().length() + 2;
            view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});

        }
    }


    /**
     * Binds the four limit fields and their labels, wires the update button, and makes each field
     * drop the no-limit text when tapped.
     */
    private void initViews() {
        maxtransactionday_wrapper = (TextInputLayout) findViewById(R.id.mxmtransday_wrapper);
        maxtransactionmonth_wrapper = (TextInputLayout) findViewById(R.id.mxmtransmonth_wrapper);
        maxamountday_wrapper = (TextInputLayout) findViewById(R.id.mxmamountday_wrapper);
        maxamountmonth_wrapper = (TextInputLayout) findViewById(R.id.mxmamountmonth_wrapper);

        mxmtrans_Day = (EditText) findViewById(R.id.mxmtrans_day);
        mxmtrans_Month = (EditText) findViewById(R.id.mxmtrans_month);
        mxmamount_Day = (EditText) findViewById(R.id.mxmamount_day);
        mxmamount_Month = (EditText) findViewById(R.id.mxmamount_month);

        // The layout's label texts are replaced with the beneficiary-specific strings.
        transactionLimit = (TextView) findViewById(R.id.txt_transactionlimit);
        transactionLimit.setText(getResources().getString(R.string.no_beneficiarylimit));

        transactionLimittxtView = (TextView) findViewById(R.id.trans_limittxtView);
        transactionLimittxtView.setText(getResources().getString(R.string.beneficiary_transactionlimit));

        AmountLimittxtView = (TextView) findViewById(R.id.amount_limittxtView);
        AmountLimittxtView.setText(getResources().getString(R.string.beneficiary_amountlimit));

        TextView tv_update_now = (TextView) findViewById(R.id.tv_update_now);
        tv_update_now.setOnClickListener(this);


        // Forwards each touch as a click so the click listener below can clear the no-limit text;
        // returning false lets the EditText still handle the touch for focus and cursor placement.
        mxmtrans_Day.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mxmtrans_Day.performClick();
                return false;
            }
        });

        mxmtrans_Day.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping a field that shows the no-limit text empties it so a number can be
                // typed; a field that holds a number is left as it is.
                if (mxmtrans_Day.getText().toString().contains(getString(R.string.no_limit))) {
                    mxmtrans_Day.setText("");
                    return;
                } else {
                    return;
                }
            }

        });

        mxmtrans_Month.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mxmtrans_Month.performClick();
                return false;
            }
        });

        mxmtrans_Month.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mxmtrans_Month.getText().toString().contains(getString(R.string.no_limit))) {
                    mxmtrans_Month.setText("");
                    return;
                } else {
                    return;
                }
            }

        });
        mxmamount_Day.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mxmamount_Day.performClick();
                return false;
            }
        });

        mxmamount_Day.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mxmamount_Day.getText().toString().contains(getString(R.string.no_limit))) {
                    // For the amount fields, clearing to "" fires the watcher, which restores the
                    // "₹ " prefix.
                    mxmamount_Day.setText("");
                    return;
                } else {
                    return;
                }
            }

        });
        mxmamount_Month.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mxmamount_Month.performClick();
                return false;
            }
        });

        mxmamount_Month.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mxmamount_Month.getText().toString().contains(getString(R.string.no_limit))) {
                    mxmamount_Month.setText("");
                    return;
                } else {
                    return;
                }
            }

        });
    }

    /**
     * Checks six limits in a fixed order: daily count, monthly count, daily against monthly count,
     * daily amount, monthly amount, and daily against monthly amount. At the first failure it
     * shows that validator's error dialog, moves focus to the failing field and returns false.
     * Bounds are reloaded from the config on every call.
     */
    private Boolean allFieldsValid() {

        try {
            // Bounds are read first so each validator below receives the current config values.
            fetchTrasactionValues();
            fetchAmountValues();

            // A field showing the no-limit text is passed to the validator as "".
            if (mxmtrans_Day.getText().toString().contains(getString(R.string.no_limit))) {
                transactionTextValue = "";
            } else {
                transactionTextValue = mxmtrans_Day.getText().toString();

            }

            TransactionLimitCheckerModel DailyTransactionLimit = CommonFunctionsUtil.validateDailytransaction(this, transactionTextValue, mintransaction_day, maxtransaction_day, true);

            if (!DailyTransactionLimit.getResult()) {
                // The dialog shows the validator's message; its positive callback opens the FAQ
                // screen and its negative one only dismisses it.
                commonDialog = new CommonDialog(DailyTransactionLimit.getErrorMessage(), getString(R.string.error), this, R.drawable.info_popup, getString(R.string.faqs_space), getString(R.string.ok_with_space), this);
                commonDialog.showDialog();
                // Clearing and then requesting focus puts the cursor back in the field that
                // failed.
                mxmtrans_Day.clearFocus();
                mxmtrans_Day.requestFocus();
                return false;
            }

            if (mxmtrans_Month.getText().toString().contains(getString(R.string.no_limit))) {
                transactionTextValue = "";
            } else {
                transactionTextValue = mxmtrans_Month.getText().toString();
            }
            TransactionLimitCheckerModel MonthlyTransactionLimit = CommonFunctionsUtil.validateMonthlytransaction(this, transactionTextValue, mintransaction_month, maxtransaction_month, true);

            if (!MonthlyTransactionLimit.getResult()) {
                commonDialog = new CommonDialog(MonthlyTransactionLimit.getErrorMessage(), getString(R.string.error), this, R.drawable.info_popup, getString(R.string.faqs_space), getString(R.string.ok_with_space), this);
                commonDialog.showDialog();
                mxmtrans_Month.clearFocus();
                mxmtrans_Month.requestFocus();
                return false;
            }

            // The day against month count check applies only when both fields hold a number.
            String dayCountText = mxmtrans_Day.getText().toString();
            String monthCountText = mxmtrans_Month.getText().toString();
            // Parsing happens only after isDigitsOnly, so the no-limit text never reaches
            // Integer.parseInt; when either side is unlimited the result stays null and the
            // comparison below is skipped.
            boolean bothCountsSet = !TextUtils.isEmpty(dayCountText) && TextUtils.isDigitsOnly(dayCountText)
                    && !TextUtils.isEmpty(monthCountText) && TextUtils.isDigitsOnly(monthCountText);
            TransactionLimitCheckerModel MonthlyTransactionDayLimit = bothCountsSet ? CommonFunctionsUtil.validateDayPerMonthtransaction(this, transactionTextValue, Integer.parseInt(dayCountText), Integer.parseInt(monthCountText), true) : null;

            if (MonthlyTransactionDayLimit != null && !MonthlyTransactionDayLimit.getResult()) {
                commonDialog = new CommonDialog(MonthlyTransactionDayLimit.getErrorMessage(), getString(R.string.error), this, R.drawable.info_popup, getString(R.string.faqs_space), getString(R.string.ok_with_space), this);
                commonDialog.showDialog();
                mxmtrans_Month.clearFocus();
                mxmtrans_Month.requestFocus();
                return false;
            }

            if (mxmamount_Day.getText().toString().contains(getString(R.string.no_limit))) {
                transactionTextValue = "";
            } else {
                transactionTextValue = mxmamount_Day.getText().toString();

            }
            // Reset before each amount so a field without the "₹ " prefix is validated as ""
            // rather than with the previous field's value.
            deletedString = "";
            if (transactionTextValue.startsWith("₹ ")) {
                // "₹ 2500" becomes "2500"; the no-limit text was already turned into "" above, so
                // it also ends up as "".
                deletedString = transactionTextValue.replaceAll("₹ ", "");
            }

            transactionTextValue = deletedString;

            AmountCheckerModel DailyTransactionLimitAmount = CommonFunctionsUtil.validateDailyAmount(this, transactionTextValue, minAmount_day, maxAmount_day, true);

            if (!DailyTransactionLimitAmount.getResult()) {
                commonDialog = new CommonDialog(DailyTransactionLimitAmount.getErrorMessage(), getString(R.string.error), this, R.drawable.info_popup, getString(R.string.faqs_space), getString(R.string.ok_with_space), this);
                commonDialog.showDialog();
                mxmamount_Day.clearFocus();
                mxmamount_Day.requestFocus();
                return false;
            }

            if (mxmamount_Month.getText().toString().contains(getString(R.string.no_limit))) {
                transactionTextValue = "";
            } else {
                transactionTextValue = mxmamount_Month.getText().toString();
            }
            deletedString = "";
            if (transactionTextValue.startsWith("₹ ")) {
                deletedString = transactionTextValue.replaceAll("₹ ", "");
            }

            transactionTextValue = deletedString;
            AmountCheckerModel MonthlyTransactionLimitAmount = CommonFunctionsUtil.validateMonthlyAmount(this, transactionTextValue, minAmount_month, maxAmount_month, true);

            if (!MonthlyTransactionLimitAmount.getResult()) {
                commonDialog = new CommonDialog(MonthlyTransactionLimitAmount.getErrorMessage(), getString(R.string.error), this, R.drawable.info_popup, getString(R.string.faqs_space), getString(R.string.ok_with_space), this);
                commonDialog.showDialog();
                mxmamount_Month.clearFocus();
                mxmamount_Month.requestFocus();
                return false;
            }

            // The day and month amounts are parsed after skipping each field's two-character "₹ "
            // prefix, so "₹ 2500" gives 2500.
            AmountCheckerModel MonthlyTransactionDayLimitAmount = CommonFunctionsUtil.validateDayPerMonthAmount(this, transactionTextValue, Integer.parseInt(mxmamount_Day.getText().toString().substring(2)), Integer.parseInt(mxmamount_Month.getText().toString().substring(2)), true);

            if (!MonthlyTransactionDayLimitAmount.getResult()) {
                commonDialog = new CommonDialog(MonthlyTransactionDayLimitAmount.getErrorMessage(), getString(R.string.error), this, R.drawable.info_popup, getString(R.string.faqs_space), getString(R.string.ok_with_space), this);
                commonDialog.showDialog();
                mxmamount_Month.clearFocus();
                mxmamount_Month.requestFocus();
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Loads the amount bounds: both maximums come from the beneficiary day and month amount
     * limits, and both minimums come from the same min value. An empty config string leaves a
     * field at its earlier value, which is 0 until it is first set.
     */
    public void fetchAmountValues() {

        if (!TextUtils.isEmpty(p2ALimitModel.getTxn_amt_benef_day())) {
            maxAmount_day = Integer.parseInt(p2ALimitModel.getTxn_amt_benef_day());
        }
        if (!TextUtils.isEmpty(p2ALimitModel.getMin())) {
            minAmount_day = Integer.parseInt(p2ALimitModel.getMin());
        }
        if (!TextUtils.isEmpty(p2ALimitModel.getTxn_amt_benef_month())) {
            maxAmount_month = Integer.parseInt(p2ALimitModel.getTxn_amt_benef_month());
        }
        if (!TextUtils.isEmpty(p2ALimitModel.getMin())) {
            minAmount_month = Integer.parseInt(p2ALimitModel.getMin());
        }


    }

    /**
     * Count minimums are fixed at 1; the maximums come from the beneficiary count limits and, as
     * with the amounts, stay unchanged when the config string is empty.
     */
    public void fetchTrasactionValues() {
        mintransaction_day = 1;
        mintransaction_month = 1;
        if (!TextUtils.isEmpty(p2ALimitModel.getTxn_count_benef_day())) {
            maxtransaction_day = Integer.parseInt(p2ALimitModel.getTxn_count_benef_day());
        }
        if (!TextUtils.isEmpty(p2ALimitModel.getTxn_count_benef_month())) {
            maxtransaction_month = Integer.parseInt(p2ALimitModel.getTxn_count_benef_month());
        }

    }


    /**
     * The positive dialog button opens the FAQ screen and then dismisses the last error dialog.
     */
    @Override
    public void onDialogPositiveClick() {
        Intent in = new Intent(BeneficiaryLimitActivity.this, Faq.class);
        startActivity(in);
        commonDialog.dismissDialog();
    }

    /**
     * The negative button only dismisses the error dialog, leaving the user on this screen to
     * correct the field.
     */
    @Override
    public void onDialogNegativeClick() {
        commonDialog.dismissDialog();

    }


    /**
     * Builds and sends the request for the given query type; 5, a generate-OTP call of type
     * BENEFICIARY_LIMIT for the stored mobile number, is the one type with a case. Without network
     * a dialog is shown and nothing is sent.
     */
    private void hitApiRequest(int queryType) {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog();
                return;
            }

            Class classType = null;
            int httpRequestType = 0;
            String url = "", serviceType = "";
            BaseRequestModel jsonObjectRequestModel = new BaseRequestModel();
            UrlManager urlManager = UrlManager.getInstance(getApplicationContext());

            switch (queryType) {
                case 5: {
                    UserModel userModel = new UserModel();
                    // The username is the mobile number kept in preferences under "MobileNo";
                    // updateView reads the same key again for the OTP screen.
                    userModel.setUsername(OxigenPrefrences.getInstance(BeneficiaryLimitActivity.this).getString("MobileNo"));
                    userModel.setType("BENEFICIARY_LIMIT");
                    GenerateOtpRequestModel generateOtpRequestModel = new GenerateOtpRequestModel();
                    generateOtpRequestModel.setUser(userModel);
                    generateOtpRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                    jsonObjectRequestModel.setRequest(generateOtpRequestModel);
                    url = urlManager.getGenerate_otp();
                    serviceType = "generate-otp";
                    classType = GenerateOtpResponseModel.class;
                    httpRequestType = 1;
                }
                break;
            }


            // The progress dialog opened here is closed at the start of updateView, which
            // NetworkEngine calls through setUpdateViewListener(this).
            showProgressdialog();

            // setRequestType(queryType) comes back as requestType in updateView, which is how the
            // response is routed to case 5.
            NetworkEngine.with(this)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setHttpMethodType(httpRequestType)
                    .setRequestModel(jsonObjectRequestModel)
                    .setRequestType(queryType)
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

    /**
     * Receives the network result. On failure it toasts the response text; for a generate-OTP
     * reply it either opens the OTP screen or toasts the server's description.
     */
    @Override
    public void updateView(Object response, boolean isSuccessful, int requestType) {
        hideProgressDialog();

        try {
            if (!isSuccessful) {
                Toast.makeText(this, response.toString(), Toast.LENGTH_SHORT).show();
                return;
            }
            switch (requestType) {
                case 5: {
                    GenerateOtpResponseModel set_limit_response = (GenerateOtpResponseModel) response;

                    if (set_limit_response != null) {
                        // Only response codes in the success list count as success; any other code
                        // shows the server's response description.
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(set_limit_response.getResponse_code())) {
                            Intent in = new Intent(BeneficiaryLimitActivity.this, TransactionLimitOTPActivity.class);
                            in.putExtra("mobile_no", OxigenPrefrences.getInstance(this).getString("MobileNo"));
                            in.putExtra("from_screen", "SETLIMITBENEFICIARY");
                            // Count fields are passed as shown, so an unlimited field sends the
                            // no-limit text. Amount fields drop their first two characters, the "₹
                            // " prefix, so "₹ 2500" is sent as "2500" in whole rupees.
                            in.putExtra("TRANSACTION_LIMIT_PER_DAY", mxmtrans_Day.getText().toString());
                            in.putExtra("TRANSACTION_LIMIT_PER_MONTH", mxmtrans_Month.getText().toString());
                            in.putExtra("VALUE_LIMIT_PER_DAY", mxmamount_Day.getText().toString().substring(2));
                            in.putExtra("VALUE_LIMIT_PER_MONTH", mxmamount_Month.getText().toString().substring(2));
                            in.putExtra("BENEFICIARY_ID", beneficiary_Id);
                            // The reference number from the OTP response is passed on together
                            // with the entered limits and the beneficiary id.
                            in.putExtra("user_reference_number", set_limit_response.getResponse().getUser().getReferenceNumber());
                            startActivity(in);
                        } else {
                            Toast.makeText(this, set_limit_response.getResponse_description(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, set_limit_response.getResponse_description(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Back navigation returns to TransferToBankDashboard with CLEAR_TOP, so if the dashboard is
     * already in the task, the activities above it are closed. p2atype is 0 when this screen was
     * opened from "IFSC" and 1 otherwise, and login_required is false.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(this, TransferToBankDashboard.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


            if (getIntent().getStringExtra("from_screen").equals("IFSC"))
                intent.putExtra("p2atype", 0);
            else
                intent.putExtra("p2atype", 1);

            intent.putExtra("login_required", false);
            startActivity(intent);
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
