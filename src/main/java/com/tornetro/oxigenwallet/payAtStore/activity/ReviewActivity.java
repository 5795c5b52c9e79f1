/*
 * Shows a summary of a pending wallet payment, takes the user's six-digit PIN and sends one of two
 * payment requests. Intent extras decide the flow: flowFrom 3 carries a recipient number, and
 * flowFrom 4 carries a parcelled QR model that is copied into qrInfoModel and sets type to
 * MERCHANT. Pressing the button runs startTransaction, which reads a stored balance, classifies it
 * in checkNumberFormat, then lets validate pick request 16 (wallet to wallet) or 28 (pay to
 * merchant), which hitApiRequest builds. NetworkEngine answers through updateView, which on
 * success stores a TransactionModel and opens TransactionDetailsActivity through finishClass.
 */
package com.tornetro.oxigenwallet.payAtStore.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfoModel;
import com.tornetro.oxigenwallet.network.model.request.MoneyTransferRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ParamModel;
import com.tornetro.oxigenwallet.network.model.request.PasswordInfoModel;
import com.tornetro.oxigenwallet.network.model.request.RequestModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionDataModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.request.WalletPayToMerchantRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.MoneyTransferResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.UserGetQrInfoResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.WalletPayToMerchantResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.payAtStore.models.QrInfoModelCopy;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.sendmoneymobile.UpdateTableTask;
import com.tornetro.oxigenwallet.sendmoneymobile.models.TransactionModel;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Acts as the update-view listener for NetworkEngine: hitApiRequest passes ReviewActivity.this,
 * and responses arrive in the overridden updateView.
 */
public class ReviewActivity extends BaseActivity
{

    /**
     * Amount text from the SEND_MONEY_AMOUNT extra. It is shown after the rupee sign, compared
     * against the balance, and parsed again when each request is built; request 28 needs it to
     * parse as a whole number.
     */
    String amount;
    TextInputLayout pinWrapper;
    TextView paymentSummaryTitle;
    TextView amountToBePaid;
    TextView merchantName;
    TextView merchantAddress;
    TextView date;
    TextView paybackEarned;
    EditText edtPin;
    TextView okButton;
    Context context;
    /**
     * Chooses the screen setup. Only 3 and 4 are handled; any other value, including the default
     * 0, leaves the summary texts unset and qrInfoModel null.
     */
    int flowFrom;
    QrInfoModelCopy qrModel;
    TextView netPayableAmount;
    ImageView storeImage;
    /**
     * Only ever set to MERCHANT, in flow 4. While it stays null, validate skips the balance check
     * and sends request 16.
     */
    String type;
    String message;
    String payeeName;
    String payeeNumber;
    String transferType;
    /**
     * Copy of the parcelled QR fields, built only in flow 4. Request 28, the flow-4 recipient and
     * the STORE_ADDRESS extra all read it.
     */
    UserGetQrInfoResponseModel.UserInfoQrModel qrInfoModel;
    /**
     * True when the balance read in startTransaction contains a decimal point. isSufficientBalance
     * uses it to choose between a float and an integer comparison.
     */
    boolean numberFlag;
    String mainAmount;
    Float amountFloat;
    /**
     * Balance parsed by checkNumberFormat; the integer path of isSufficientBalance compares
     * against this value.
     */
    int amountInt;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        // View setup and toolbar share one try, so a missing resource or a bad extra (for example
        // a recipient too short for substring) is printed instead of crashing. The screen may then
        // stay partly filled.
        try {
            initViews();
            initialiseToolBar(true,getResources().getString(R.string.review_and_pay));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        paymentSummaryTitle = findViewById(R.id.txt_payment_summary);
        amountToBePaid = findViewById(R.id.amount_payment);
        storeImage = findViewById(R.id.img_user);
        merchantName = findViewById(R.id.name);
        merchantAddress = findViewById(R.id.address_store);
        date = findViewById(R.id.date_payment);
        paybackEarned = findViewById(R.id.payback_earned);
        edtPin = findViewById(R.id.edtPIN);
        okButton = findViewById(R.id.btn_login);
        netPayableAmount = findViewById(R.id.net_payment_amt);
        context = this;
        pinWrapper = findViewById(R.id.pinWrapper);

        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, which matches neither branch below.
        flowFrom = intent.getIntExtra("flowFrom", 0);
        amount = intent.getStringExtra("SEND_MONEY_AMOUNT");
        if(flowFrom == 3)
        {
            transferType = intent.getStringExtra("MONEY_TRANSFER_TYPE");
            payeeNumber = intent.getStringExtra("SEND_MONEY_RECIPIENT");
        }
        else if(flowFrom == 4)
        {
            payeeName = intent.getStringExtra("SEND_MONEY_RECIPIENT");
            // A null parcel makes the copying below throw. onCreate catches it, and qrInfoModel is
            // left created but with no fields set.
            qrModel = intent.getParcelableExtra("QR_INFO_MODEL");

            // UserInfoQrModel is an inner class, so an outer UserGetQrInfoResponseModel instance
            // is created only to construct it. The six fields are then copied one by one from the
            // parcel.
            qrInfoModel = new UserGetQrInfoResponseModel().new UserInfoQrModel();
            qrInfoModel.setPartner_name(qrModel.getPartner_name());
            qrInfoModel.setType(qrModel.getType());
            qrInfoModel.setNotification_no(qrModel.getNotification_no());
            qrInfoModel.setName(qrModel.getName());
            qrInfoModel.setMdn(qrModel.getMdn());
            qrInfoModel.setAmount(qrModel.getAmount());
        }
        // Read for every flow. It goes into the request-16 body and is passed on to the details
        // screen.
        message = intent.getStringExtra("SEND_MONEY_MESSAGE");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Any PIN shorter than six characters shows an error on the wrapper and sends
                // nothing. Longer input is not rejected here.
                if(edtPin.getText().toString().length()<6)
                {
                    pinWrapper.setError(getResources().getString(R.string.pin_error));
                    pinWrapper.setErrorEnabled(true);
                }
                else
                {
                    startTransaction();
                }
            }
        });

        // Flow 3 hides the address and payback views and shows amount as both the amount paid and
        // the net payable.
        if (flowFrom == 3)
        {
            paymentSummaryTitle.setText(getString(R.string.sendmoney_summary));
            // Drops the first three characters of the recipient and puts +91 in front for display.
            // A recipient shorter than three characters throws. Request 16 later reduces this text
            // to digits, so +91 9876543210 becomes 919876543210.
            merchantName.setText("+91 "+payeeNumber.substring(3));
            setDate(date);
            merchantAddress.setVisibility(View.GONE);
            amountToBePaid.setText(getResources().getString(R.string.rupee_unicode) + " " + amount);
            netPayableAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + amount);
            paybackEarned.setVisibility(View.INVISIBLE);
            okButton.setText(getResources().getString(R.string.send_now));
        }
        else if(flowFrom == 4)
        {
            paymentSummaryTitle.setText(getString(R.string.sendmoney_summary));
            String name =qrInfoModel.getName();
            // Shows the QR name. When the name is empty, it shows +91 followed by the QR MDN
            // without its first two characters.
            merchantName.setText(TextUtils.isEmpty(name) ? "+91 "+ qrInfoModel.getMdn().substring(2): qrInfoModel.getName());
            setDate(date);
            merchantAddress.setVisibility(View.GONE);
            amountToBePaid.setText(getResources().getString(R.string.rupee_unicode) + " " + amount);
            netPayableAmount.setText(getResources().getString(R.string.rupee_unicode) + " " + amount);
            // Setting type here is what sends flow 4 through the balance check in validate.
            type = "MERCHANT";
            storeImage.setImageResource(R.drawable.pay_store);
        }
        edtPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Hides the keyboard as soon as the PIN reaches six characters; the watcher does
                // not limit the length itself.
                if(edtPin.getText().toString().length() == 6)
                {
                    hideKeyboard();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        TextView textViewReportError = findViewById(R.id.text_view_report_error);
        SpannableString text = new SpannableString(getString(R.string.report_error));
        // The clickable span covers characters 13 up to 23 of the report_error string. That text
        // must therefore be at least 23 characters long, or setSpan throws and onCreate catches
        // it.
        text.setSpan(getReportingClickableSpan(textViewReportError, getResources().getString(R.string.send_money_report_error)), 13, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewReportError.setText(text);
        // Sets the button label again after the flow setup, so every flow other than 3, including
        // flow 4, ends with pay_now.
        if (flowFrom == 3) {
            okButton.setText(getResources().getString(R.string.send_now));
        } else {
            okButton.setText(getResources().getString(R.string.pay_now));
        }
    }
    /**
     * Writes the current device time in the default locale as day, short month, year and a 12-hour
     * clock with AM/PM marker. A formatting error is printed and leaves the view unchanged.
     */
    private void setDate(TextView date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat();
            sdf.applyPattern("dd MMM yyyy, hh:mm a");
            date.setText(sdf.format(new Date(System.currentTimeMillis())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the balance that fetchBalance returns for 1 on every press, before validating. If
     * parsing it throws, the exception stops here and validate never runs.
     */
    private void startTransaction()
    {
        try {
            mainAmount = CommonFunctionsUtil.fetchBalance(this,1);
            checkNumberFormat(mainAmount);
            validate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Classifies the balance by whether it has a decimal point: 250.50 gives amountFloat 250.5 and
     * numberFlag true, while 250 gives amountInt 250 and numberFlag false. A null or empty string
     * changes nothing, so earlier values (initially false and 0) stay in use. Text that cannot be
     * parsed throws to the caller.
     */
    public void checkNumberFormat(String number) {
        if (number != null && !number.equals("")) {
            if (number.indexOf(".") != -1) {
                amountFloat=Float.parseFloat(number);
                numberFlag=true;
            } else {
                amountInt=Integer.parseInt(number);
                numberFlag=false;
            }
        }
    }

    /**
     * Returns the second balance as text, either unchanged or reduced by the first. A negative
     * first argument is clamped to zero. Nothing is rounded; Java's default conversion turns the
     * Float into text.
     */
    public String RestrictedBalanceDecemalTwoDigits(String numberWithDecimalString,
                                                    String primaryBalanceThatRequiresToBeFlooredString) {
        try {
            Float primaryBalanceThatRequiresToBeFloored = Float.parseFloat(primaryBalanceThatRequiresToBeFlooredString);
            Float numberWithDecimal = Float.parseFloat(numberWithDecimalString);

            try {
                if(numberWithDecimal<0)
                {
                    numberWithDecimal = (float)0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For QR types P2M and LP2M the second balance comes back untouched; only other types
            // subtract the first value.
            if(qrInfoModel!=null && qrInfoModel.getType().equalsIgnoreCase("P2M") ||qrInfoModel.getType().equalsIgnoreCase("LP2M"))
            {
                return primaryBalanceThatRequiresToBeFloored + "";
            }
            else {

                // Example: a first value of 30.0 and a second of 100.5 give 70.5, returned as
                // "70.5". A negative first value has already become 0, so it never raises the
                // result.
                Float balance = primaryBalanceThatRequiresToBeFloored - numberWithDecimal;
                primaryBalanceThatRequiresToBeFloored = balance;

                return primaryBalanceThatRequiresToBeFloored + "";
            }
        } catch (NumberFormatException nfe) {
            // Input that cannot be parsed yields an empty string, which makes the caller's
            // Float.parseFloat throw in turn. Any other exception returns the second input as it
            // was.
            return "";
        } catch (Exception e) {
            return primaryBalanceThatRequiresToBeFlooredString;
        }
    }

    /**
     * Decides whether amount can be paid from the stored balances. It takes one of two routes
     * depending on numberFlag from checkNumberFormat.
     */
    private boolean isSufficientBalance()
    {
        Float amountD=0f;
        if(numberFlag)
        {
            String previousOxiMoneyBalance = CommonFunctionsUtil.fetchBalance(this,0);
            String pendingBalance = CommonFunctionsUtil.fetchBalance(this,1);
            // Fetches mainAmount again here, overwriting the value from startTransaction. The next
            // line subtracts the balance for 1 from the balance for 0 as doubles.
            mainAmount = CommonFunctionsUtil.fetchBalance(this,1);

            String remainGoalBalnace=""+(Double.parseDouble(previousOxiMoneyBalance)
                    - Double.parseDouble(pendingBalance));
            // Example for a P2P-type QR: balances 1000.0 and 400.5 give a difference of 599.5, so
            // isEnough is 400.5 - 599.5 = -199.0 and any positive amount fails. For P2M or LP2M,
            // isEnough is simply 400.5.
            float isEnough = Float.parseFloat(RestrictedBalanceDecemalTwoDigits(remainGoalBalnace,mainAmount));
            if(isEnough<Float.parseFloat(amount))
            {
                return false;
            }
            // Second check: the raw balance itself must also cover amount; for example, 400.5
            // passes for an amount of 300.
            amountD = Float.parseFloat(mainAmount);
            if (amountD < Float.parseFloat(amount)) {
                return false;
            }
            LoggerUtil.d("----","amount not sufficient");
        }
        else
        {
            // Integer path: amount must parse as a whole number, so an amount such as 12.5 throws
            // here and validate's catch opens the dashboard. Example: amountInt 500 against an
            // amount of 200 passes.
            if(amountInt < Integer.parseInt(amount))
            {
                LoggerUtil.d("----","amount not sufficient");
                return false;
            }
            LoggerUtil.d("----","amount sufficient");
        }

        return true;
    }

    /**
     * Routes the payment. Type P2P checks the balance, then sends 16. MERCHANT checks the balance,
     * then sends 28 for P2M/LP2M or 16 for P2P/LP2P. A null or other type sends 16 with no check.
     * A MERCHANT QR of any other type sends nothing, even when the balance suffices.
     */
    private void validate() {
        try {
            if (type != null && type.equalsIgnoreCase("P2P")) {
                if(isSufficientBalance())
                {
                    hitApiRequest(16);
                }
                else
                {
                    Toast.makeText(context, getString(R.string.insufficient_balance), Toast.LENGTH_SHORT).show();
                }
            }
            else if (type != null && type.equalsIgnoreCase("MERCHANT")) {

                if(isSufficientBalance())
                {
                    if(qrInfoModel.getType().equalsIgnoreCase("LP2M") ||qrInfoModel.getType().equalsIgnoreCase("P2M"))
                    {
                        hitApiRequest(28);
                    }
                    else if(qrInfoModel.getType().equalsIgnoreCase("LP2P") ||qrInfoModel.getType().equalsIgnoreCase("P2P"))
                    {
                        hitApiRequest(16);
                    }
                }
                else
                {
                    // When the balance falls short, only LP2M and LP2P QR types get a message; P2M
                    // and P2P show nothing.
                    if(qrInfoModel.getType().equalsIgnoreCase("LP2M") ||qrInfoModel.getType().equalsIgnoreCase("LP2P"))
                    {
                        String previousOxiMoneyBalance = CommonFunctionsUtil.fetchBalance(this,0);
                        String pendingBalance = CommonFunctionsUtil.fetchBalance(this,1);
                        mainAmount = CommonFunctionsUtil.fetchBalance(this,1);

                        String remainGoalBalance=""+(Double.parseDouble(previousOxiMoneyBalance)
                                - Double.parseDouble(pendingBalance));
                        int remainingAmount;
                        try
                        {
                            // Truncates the usable balance to an int before subtracting: an amount
                            // of 300 and a usable 250.75 give 300 - 250 = 50, so the toast shows.
                            // Any parsing failure sets the shortfall to 0, and nothing is shown.
                            int isEnough = (int)Float.parseFloat(RestrictedBalanceDecemalTwoDigits(remainGoalBalance,mainAmount));
                            remainingAmount = (Integer.parseInt(amount))-isEnough;
                        }catch (Exception e){remainingAmount=0;}

                        if(remainingAmount > 0)
                        {
                            Toast.makeText(context, getString(R.string.amount_more_than_wallet_balance), Toast.LENGTH_SHORT).show();
                        }

                    }
                }

            }
            else {
                hitApiRequest(16);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Any failure during validation, including parse errors in the balance checks, reuses
            // an existing DashboardActivity and closes the activities above it, this one included.
            Intent intent = new Intent(context, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(context, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Builds the body for request type 16 or 28 and hands it to NetworkEngine. The same number is
     * passed on as the request type and comes back as requestId in updateView. Any exception is
     * printed, and nothing is sent.
     */
    private void hitApiRequest(int requestType)
    {
        try {
            RequestModel requestModel;
            Class _tClass = null;
            String serviceType = "";
            String _url;

            NetworkEngine.RESPONSE_FORMAT _RESPONSE_FORMAT = NetworkEngine.RESPONSE_FORMAT.NEW_APIS;
            NetworkEngine.REQUEST_FLOW _REQUEST_FLOW = NetworkEngine.REQUEST_FLOW.NORMAL;
            LoggerUtil.d("-----", String.valueOf(requestType));
            // With no network, a dialog is shown before any progress dialog opens, so nothing is
            // left to dismiss.
            if (!ConnectivityUtils.isNetworkEnabled(context))
            {
                showNetworkErrorDialog();
                return;
            }

            BaseRequestModel baseRequest = new BaseRequestModel();
            User user;
            requestModel = new RequestModel();

            /** Add transaction data */
            TransactionInfoModel transactionInfo = ApiRequestUtil.getTransactionalInfo(
                    OxigenPrefrences.getInstance(context).getString("MobileNo"),
                    "Check info for mobile ");


            // The transactionInfo built above is used only by case 28; case 16 builds its own,
            // with a description that includes the user's number.
            switch (requestType) {

                case 16:
                    PasswordInfoModel passwordInfo = new PasswordInfoModel();
                    // The PIN text is sent as typed, without the trim applied in case 28.
                    passwordInfo.setData(edtPin.getText().toString());

                    TransactionDataModel transactionData = new TransactionDataModel();
                    // The amount goes through rupeetoPaise and is sent as text, unlike case 28,
                    // which multiplies the integer amount by 100 itself.
                    transactionData.setAmount(String.valueOf(rupeetoPaise(amount)));
                    transactionData.setMessage(message);
                    transactionData.setSurcharge("0");
                    // The recipient defaults to the digits of the displayed name, which in flow 3
                    // include the 91 shown in front. Flow 4 replaces it with the digits of the QR
                    // MDN.
                    transactionData.setRecipient(purifyNumber(merchantName.getText().toString()));
                    if(flowFrom == 4)
                        transactionData.setRecipient(purifyNumber(qrInfoModel.getMdn()));
                    transactionData.setType("send");

                    ChannelInfoModel channelInfo = new ChannelInfoModel();
                    channelInfo.setChannel_instance_id("01");
                    channelInfo.setInstrument("3");

                    User user3 = new User();
                    user3.setMdn(OxigenPrefrences.getInstance(context).getString("MobileNo"));

                    TransactionInfoModel transactionInfo1 = ApiRequestUtil.getTransactionalInfo(
                            OxigenPrefrences.getInstance(context).getString("MobileNo"),
                            "Get User info for mobile " + OxigenPrefrences.getInstance(context).getString("MobileNo"));


                    /**Device Info*/
                    ApiRequestUtil.getDeviceInfo(context);

                    MoneyTransferRequestModel moneyTransferRequest = new MoneyTransferRequestModel();
                    moneyTransferRequest.setPassword_info(passwordInfo);
                    moneyTransferRequest.setChannel_info(channelInfo);
                    moneyTransferRequest.setTransaction_data(transactionData);
                    moneyTransferRequest.setUser(user3);
                    moneyTransferRequest.setTransaction_info(transactionInfo1);

                    /** Add Param Data */
                    if (type != null) {
                        // QR-specific params are attached only when both type and qrInfoModel
                        // exist, which in the shown flows means flow 4.
                        ParamModel paramModel = new ParamModel();
                        if (qrInfoModel != null) {
                            paramModel.setParam_2(qrInfoModel.getNotification_no());
                            paramModel.setParam_3("");
                            paramModel.setParam_4(qrInfoModel.getPartner_name());
                            moneyTransferRequest.setParams(paramModel);
                        }
                    }

                    _tClass = MoneyTransferResponseModel.class;

                    serviceType = "MONEYTRANSFER_REQUEST";
                    BaseRequestModel baseRequestModel1 = new BaseRequestModel();
                    // Case 16 wraps the transfer in a VAS_WALLETTOWALLET service at version 1.0
                    // and expects the wallet service-type response format, unlike case 28.
                    baseRequestModel1.set_service("VAS_WALLETTOWALLET");
                    baseRequestModel1.set_version("1.0");
                    baseRequestModel1.setService_request(moneyTransferRequest);
                    requestModel.setRequest(baseRequestModel1);

                    _RESPONSE_FORMAT = NetworkEngine.RESPONSE_FORMAT.WALLET_SERVICE_TYPE_APIS;
                    break;

                // Case 28 reads qrInfoModel throughout, so it relies on flow 4 having filled it.
                case 28:
                    serviceType = "WALLET_PAYTOMERCHANT";
                    WalletPayToMerchantRequestModel walletPayToMerchantRequestModel = new WalletPayToMerchantRequestModel();
                    walletPayToMerchantRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    walletPayToMerchantRequestModel.setTransaction_info(transactionInfo);

                    user = new User();
                    user.setMdn(OxigenPrefrences.getInstance(context).getString("MobileNo"));
                    walletPayToMerchantRequestModel.setUser(user);

                    /** Add device info */
                    walletPayToMerchantRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(context));

                    /** Add transaction data */
                    WalletPayToMerchantRequestModel walletPayToMerchantRequestModel1 = new WalletPayToMerchantRequestModel();
                    // The inner TransactionDataModel and QRPartnerInfo classes need an enclosing
                    // WalletPayToMerchantRequestModel. That is why extra outer instances are
                    // created just to construct them.
                    WalletPayToMerchantRequestModel.TransactionDataModel walletPayToMerchantRequestModel2 = walletPayToMerchantRequestModel1.new TransactionDataModel();
                    // Sends the amount multiplied by 100 as an integer: " 250 " trims to 250 and
                    // becomes 25000. A decimal amount throws before the progress dialog opens, so
                    // no request goes out.
                    walletPayToMerchantRequestModel2.setAmount(Integer.parseInt(amount.trim()) * 100);
                    walletPayToMerchantRequestModel2.setCurrency_code("INR");
                    walletPayToMerchantRequestModel2.setFee("");
                    walletPayToMerchantRequestModel2.setSurcharge("");
                    walletPayToMerchantRequestModel2.setCode("");
                    walletPayToMerchantRequestModel2.setCode_type("PROMO_CODE");
                    walletPayToMerchantRequestModel2.setMode("WALLET");
                    walletPayToMerchantRequestModel2.setControl_account("");
                    walletPayToMerchantRequestModel2.setMerchant_name(qrInfoModel.getName() == null ? "" : qrInfoModel.getName());
                    // Both the QR id and the merchant MDN carry the QR MDN, blank when it is null.
                    walletPayToMerchantRequestModel2.setQr_id(qrInfoModel.getMdn() == null ? "" : qrInfoModel.getMdn());
                    walletPayToMerchantRequestModel2.setMerchant_mdn(qrInfoModel == null || qrInfoModel.getMdn() == null ? "" : qrInfoModel.getMdn());
                    walletPayToMerchantRequestModel2.setNotification_no(qrInfoModel == null || qrInfoModel.getNotification_no() == null ? "" : qrInfoModel.getNotification_no());
                    walletPayToMerchantRequestModel2.setService_type("P2A");


                    walletPayToMerchantRequestModel2.setPartner_name("OW");

                    WalletPayToMerchantRequestModel partner_info = new WalletPayToMerchantRequestModel();
                    WalletPayToMerchantRequestModel.QRPartnerInfo partnerInfo = partner_info.new QRPartnerInfo();
                    partnerInfo.setName(qrInfoModel == null || qrInfoModel.getNotification_no() == null ? "" : qrInfoModel.getPartner_name());

                    /** Password Info */
                    PasswordInfoModel passwordInfo2 = new PasswordInfoModel();
                    passwordInfo2.setData(edtPin.getText().toString().trim());

                    walletPayToMerchantRequestModel.setPartner_info(partnerInfo);
                    walletPayToMerchantRequestModel.setTransaction_data(walletPayToMerchantRequestModel2);

                    walletPayToMerchantRequestModel.setPassword_info(passwordInfo2);

                    baseRequest.set_service("WALLET_PAYTOMERCHANT");
                    baseRequest.set_version("1.0");
                    baseRequest.setService_request(walletPayToMerchantRequestModel);
                    requestModel.setRequest(baseRequest);

                    _RESPONSE_FORMAT = NetworkEngine.RESPONSE_FORMAT.NEW_APIS;
                    _tClass = WalletPayToMerchantResponseModel.class;
                    break;
            }

            // Both request types post to the same getP2p URL; the service name inside the body
            // tells them apart.
            _url = UrlManager.getInstance(getApplicationContext()).getP2p();

            // Opens the progress dialog only after the body is fully built; updateView hides it
            // when the response returns.
            showProgressdialog();

            NetworkEngine.with(context)
                    .setRequestFlow(_REQUEST_FLOW)
                    .setHttpMethodType(1)
                    .setResponseFormat(_RESPONSE_FORMAT)
                    .setMdn(OxigenPrefrences.getInstance(context).getString("MobileNo"))
                    .setClassType(_tClass)
                    .setUrl(_url)
                    .setServiceType(serviceType)
                    .setRequestModel(requestModel)
                    .setRequestType(requestType)
                    .setUpdateViewListener(ReviewActivity.this)
                    .build();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure, state's text is shown in a dialog. On success, state is cast to the response
     * class chosen in hitApiRequest, picked by requestId.
     */
    @Override
    public void updateView(Object state, boolean isSuccess, int requestId)
    {
        try
            {
                hideProgressDialog();
                if (!isSuccess)
                {
                    new OperatorInfoDialog(state.toString(), getResources().getString(R.string.oops), this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize)).showDialog();
                    return;
                }
                if (requestId == 28)
                {
                    WalletPayToMerchantResponseModel walletPayToMerchantResponseModel = (WalletPayToMerchantResponseModel) state;
                    try
                    {
                        // Success for case 28 means the host code matches the second entry of
                        // ApiConstants.RESPONSE_CODE.SUCCESS, not the list used for case 16.
                        if (walletPayToMerchantResponseModel.getService_response().getResponse_info().getHost_code().equals(ApiConstants.RESPONSE_CODE.SUCCESS[1]))
                        {
                            try {
                                // This bare read throws if the QR transaction info is missing,
                                // which opens the dashboard before the balance time is reset or
                                // any record is stored.
                                walletPayToMerchantResponseModel.getService_response().getQrTransactionInfoModel().getTransaction_no();
                                // Resets last_fetched_balance_time to 0 only on success, before
                                // the local record is stored and the details screen opens.
                                OxigenPrefrences.getInstance(this).setLong("last_fetched_balance_time", 0L);
                                TransactionModel transactionModel = new TransactionModel();
                                transactionModel.setTimeStamp(String.valueOf(System.currentTimeMillis()));
                                transactionModel.setTransactionType("p2m");
                                transactionModel.setTo(qrInfoModel.getMdn());
                                transactionModel.setFrom(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                                transactionModel.setAmount(amount);
                                transactionModel.setRequestee(getIntent().getStringExtra("SEND_MONEY_RECIPIENT_NAME"));
                                // UpdateTableTask receives the record with
                                // SEND_MONEY_RECIPIENT_NAME from the starting intent as requestee;
                                // getStringExtra gives null when that extra is absent.
                                new UpdateTableTask(ReviewActivity.this, transactionModel).execute();
                                // An empty transfer mode makes finishClass add the merchant MDN as
                                // STORE_ADDRESS.
                                finishClass(walletPayToMerchantResponseModel.getService_response().getQrTransactionInfoModel().getTransaction_no(), walletPayToMerchantResponseModel.getService_response().getQrTransactionInfoModel().getTime_stamp(), "");
                            } catch (Exception e) {
                                e.printStackTrace();
                                Intent intent = new Intent(context, DashboardActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                        }
                        else
                        {
                            new OperatorInfoDialog(walletPayToMerchantResponseModel.getService_response().getResponse_info().getHost_description(), getResources().getString(R.string.oops), this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize)).showDialog();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                else if ( requestId == 16)
                {
                    MoneyTransferResponseModel moneyTransferResponseModel = (MoneyTransferResponseModel) state;
                    // A null response to request 16 does nothing more; the progress dialog is
                    // already hidden.
                    if (moneyTransferResponseModel != null)
                    {
                        try {
                            // Request 16 succeeds when the top-level response code is in
                            // SUCCESS_LIST. On failure, analytics are logged and the response
                            // description is shown.
                            if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(moneyTransferResponseModel.getResponse_code())) {
                                MoneyTransferResponseModel.ServiceResponse moneyTransferResponseModel1 = moneyTransferResponseModel.getService_response();


                                OxigenPrefrences.getInstance(this).setLong("last_fetched_balance_time", 0L);
                                TransactionModel transactionModel = new TransactionModel();
                                transactionModel.setTimeStamp(String.valueOf(System.currentTimeMillis()));
                                transactionModel.setTransactionType("p2p");
                                // The recipient defaults to the displayed name with spaces
                                // removed, so +91 9876543210 becomes +919876543210. Flow 4 swaps
                                // in the QR MDN and marks the record p2m.
                                transactionModel.setTo(this.merchantName.getText().toString().replace(" ", ""));
                                if (flowFrom == 4) {
                                    transactionModel.setTo(qrInfoModel.getMdn());
                                    transactionModel.setTransactionType("p2m");
                                } else {
                                    // Completion analytics fire only outside the QR flow, while
                                    // the failure events below fire for every flow.
                                    firebaseEvent("Complete", "0");
                                    netCoreEvent("Success", "0");
                                }
                                transactionModel.setFrom(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                                transactionModel.setAmount(amount);
                                transactionModel.setRequestee(getIntent().getStringExtra("SEND_MONEY_RECIPIENT_NAME"));
                                new UpdateTableTask(ReviewActivity.this, transactionModel).execute();
                                // Flow 4 passes an empty mode so the details screen gets
                                // STORE_ADDRESS; other flows pass send.
                                if (flowFrom == 4) {
                                    finishClass(moneyTransferResponseModel1.getTransaction_info().getTransaction_no(), moneyTransferResponseModel1.getTransaction_info().getTime_stamp(), "");
                                } else {
                                    finishClass(moneyTransferResponseModel1.getTransaction_info().getTransaction_no(), moneyTransferResponseModel1.getTransaction_info().getTime_stamp(), "send");

                                }
                            }
                            else
                                {
                                LoggerUtil.d("-------------", "false");
                                firebaseEvent("Failed", moneyTransferResponseModel.getResponse_code());
                                netCoreEvent("Failed", moneyTransferResponseModel.getResponse_code());
                                new OperatorInfoDialog(moneyTransferResponseModel.getResponse_description(), getResources().getString(R.string.oops), this, R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize)).showDialog();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception while handling a successful or failed response opens
                            // the dashboard, the same way validate does.
                            Intent intent = new Intent(context, DashboardActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    }
                }


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }

    /**
     * Sends a NetCore event with the status, the amount, the fixed type Mobile and a response
     * code. Callers pass the response code as message, or 0 on success.
     */
    private void netCoreEvent(String status, String message) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("s^Status", status);
        map.put("s^Amount", amount);
        map.put("s^Type", "Mobile");
        map.put("s^ResponseCode", message);
        AnalyticsManager.registerNetCoreEvent(this, 116, map);
    }

    /**
     * Logs a Firebase P2P_Completed event with the same fields as netCoreEvent; updateView always
     * calls the two together.
     */
    private void firebaseEvent(String status, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("Amount", amount);
        bundle.putString("Status", status);
        bundle.putString("Type", "Mobile");
        bundle.putString("ResponseCode", message);
        AnalyticsManager.getInstance(this).logFirebaseEvent("P2P_Completed", bundle);
    }


    /**
     * Opens TransactionDetailsActivity with the amount, message, displayed recipient, mode, order
     * id, timestamp and a fixed success status. This activity is not finished here, and any
     * exception is silently ignored.
     */
    void finishClass(String transactionId, String transactionTimeStamp,String transferMode)
    {
        try
        {
            Intent intent = new Intent(context, TransactionDetailsActivity.class);
            intent.putExtra("SEND_MONEY_AMOUNT", amount);
            intent.putExtra("SEND_MONEY_MESSAGE", message);
            intent.putExtra("SEND_MONEY_RECIPIENT",merchantName.getText().toString());
            intent.putExtra("MONEY_TRANSFER_TYPE",transferMode);
            intent.putExtra("ORDER_ID", transactionId);
            intent.putExtra("TIME_STAMP", transactionTimeStamp);
            intent.putExtra("STATUS", " Successful");
            // Only an empty mode, as passed by the QR paths, adds STORE_ADDRESS from qrInfoModel.
            if (transferMode.equalsIgnoreCase("")) {
                intent.putExtra("STORE_ADDRESS", qrInfoModel.getMdn());
            }
            startActivity(intent);
        }
        catch (Exception e){}
    }

    /**
     * Keeps, in order, only the characters Character.isDigit accepts, so +91 98765 43210 gives
     * 919876543210. Empty input gives an empty string, and on an exception the digits gathered so
     * far are returned.
     */
    private String purifyNumber(String number) {
        LoggerUtil.d("-------", number);
        char c;
        String recipient = "";
        try {
            for (int i = 0; i < number.length(); i++) {
                c = number.charAt(i);
                if (Character.isDigit(c)) {
                    recipient += c;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recipient;
    }
}
