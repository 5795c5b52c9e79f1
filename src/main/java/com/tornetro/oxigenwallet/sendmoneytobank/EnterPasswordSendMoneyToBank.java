/*
 * Collects the wallet password for a wallet-to-bank transfer and sends the signed transfer request
 * to the server. onCreate sets up the action bar and then runs initViews, which reads the transfer
 * details from the launching intent into fields. The flagForMMID extra decides whether the IMPS
 * account set or the MMID set is read. sendVerifyUserRequest and sendAddBeneficiaryRequest read
 * those fields, nest them into a JSON service request, sign it with RequestSigner and queue it on
 * the shared Volley queue, handing replies to listener classes built with this activity.
 * navigateToFinal forwards the IMPS details and a transaction id to SendMoneyToBankFinal and
 * closes this screen.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import org.json.JSONException;
import org.json.JSONObject;

/***************SEND MONEY TO BANK PASSWORD ENTER*************/

public class EnterPasswordSendMoneyToBank
        extends BaseActivity {
    /**
     * Read from the isSaveDetailsChecked extra in the IMPS branch of initViews; it stays false
     * otherwise.
     */
    boolean saveDetailsChecked;
    /**
     * Nickname from the nameForSave extra. It stays null when that extra is absent, and org.json's
     * put with a null value removes the key, so the nickname is then left out of both request
     * bodies.
     */
    String saveName;
    EditText passwordField;
    Button okButton;
    Button forgotPasswordButton;
    TextView headerTextView;
    TextView passwordErrorView;
    UserSession userSession;
    Typeface typeface;
    private final int requestCode = 777;
    /**
     * Starts as this activity. The second constructor can replace it, and onCreate assigns it to
     * this activity again before setupActionBar and initViews.
     */
    Context context = this;
    ProgressBar progressBar;
    String[] pendingValues;
    /**
     * Holds the last reply from buildAddContactsRequest, which also returns it.
     */
    String[] addContactsResult;


    /**
     * IMPS transfer details. initViews overwrites each one only when flagForMmid is "false" and
     * its intent extra is present, so in MMID mode they stay empty.
     */
    String amount = "", bankName = "", beneficiaryName = "",
            accountNumber = "", ifscCode = "", flagForMmid = "", mmidAmount = "";
    /**
     * MMID transfer details, filled from the intent only when flagForMmid is "true".
     */
    String beneficiaryMobile = "", mmidBeneficiaryName = "", mmid = "";
    String extraData = "";

    private Intent intent;

    /**
     * Android creates activities through this no-argument constructor; each handler receives a
     * reference to this instance.
     */
    public EnterPasswordSendMoneyToBank() {
        verifyUserHandler = new VerifyUserHandler(this);
        addBeneficiaryHandler = new AddBeneficiaryHandler(this);
        transferHandler = new TransferHandler(this);
    }


    /**
     * Same setup as the no-argument constructor, but it also replaces the context field; onCreate,
     * when it runs, resets that field to this activity.
     */
    public EnterPasswordSendMoneyToBank(Context context) {
        verifyUserHandler = new VerifyUserHandler(this);
        addBeneficiaryHandler = new AddBeneficiaryHandler(this);
        transferHandler = new TransferHandler(this);
        this.context = context;
    }

    Handler verifyUserHandler ;
    Handler addBeneficiaryHandler;
    Handler transferHandler;


    /**
     * Set from the session by validatePassword.
     */
    public String mdn = "";

    /**
     * Builds the VAS_WALLETTOBANK request from the fields filled by initViews and the current
     * password text, then signs and queues it. The reply goes to VerifyUserSuccessListener or
     * VerifyUserErrorListener. initViews must have run first, because passwordField and
     * flagForMmid are read here.
     */
    final void sendVerifyUserRequest() {
        String finalPassword = passwordField.getText().toString().trim();
        String fund_transfer_mode = "";
        String beneficiary_name = "";
        String beneficiary_mdn = "";
        String bank_mmid = "";
        String beneficiary_account_no = "";
        String beneficiary_ifsc_code = "";
        String beneficiary_nick_name = "";
        String amount_val = "", param_1 = "Android", param_2 = "", param_3 = "", param_4 = "", param_5 = "";
        String device_os = "Android";


        // IMPS mode sends the account number and IFSC with an empty mobile and MMID. MMID mode
        // sends the mobile and MMID with empty account fields and leaves fund_transfer_mode empty.
        // For any other flag value every field stays empty.
        if (flagForMmid.equalsIgnoreCase("false")) {
            fund_transfer_mode = "IMPS";
            beneficiary_name = beneficiaryName;
            beneficiary_mdn = "";
            bank_mmid = "";
            beneficiary_account_no = accountNumber;
            beneficiary_ifsc_code = ifscCode;
            beneficiary_nick_name = saveName;
            amount_val = amount;
        } else if (flagForMmid.equalsIgnoreCase("true")) {
            beneficiary_name = mmidBeneficiaryName;
            // Replaces the first two characters of the stored mobile with 91, so "919812345678" is
            // sent unchanged. A value shorter than two characters throws
            // StringIndexOutOfBoundsException here, outside any try.
            beneficiary_mdn = "91" + beneficiaryMobile.substring(2);
            bank_mmid = mmid;
            beneficiary_account_no = "";
            beneficiary_ifsc_code = "";
            beneficiary_nick_name = "";
            amount_val = mmidAmount;
        }

        int loadMoneyAmountToSend;
        String loadMoneyFinalAmount;

        // amount is sent in paise
        int centsAmount = Integer.parseInt(amount_val);
        // The amount must be a whole-rupee integer string. "250" gives 25000 paise, and zero stays
        // 0. An empty or decimal string such as "250.50" makes parseInt throw
        // NumberFormatException, which this method does not catch. Values above 21474836 overflow
        // int when multiplied by 100.
        if (centsAmount != 0) {
            loadMoneyAmountToSend = centsAmount * 100;
        } else {
            loadMoneyAmountToSend = centsAmount;
        }
        loadMoneyFinalAmount = loadMoneyAmountToSend + "";
        // A fresh session object supplies the MDN and the time stamp used below.
        userSession = new UserSession(context);


        String deviceId = "";
        // A failure to read the device id is only logged; the id then goes out as an empty string.
        try {

            TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telManager.getDeviceId();
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // Location, model, OS version and IMEI are read from static fields on Splash, so they
        // carry whatever Splash stored earlier.
        String longitude = "" + Splash.longitude;
        String latitude = "" + Splash.latitude;

        String modelName = Splash.deviceModel;

        // Each block below builds one nested section. A JSONException is only logged, so a section
        // that fails is sent with whatever it held at that point.
        JSONObject user = new JSONObject();
        try {
            user.put("mdn", userSession.getMdn());
            user.put("wallet", "GNOXG");
            user.put("is_loggedin", "1");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        JSONObject transaction_data = new JSONObject();
        try {
            transaction_data.put("fund_transfer_mode", fund_transfer_mode);
            transaction_data.put("beneficiary_name", beneficiary_name);
            transaction_data.put("beneficiary_mdn", beneficiary_mdn);
            transaction_data.put("bank_mmid", bank_mmid);
            transaction_data.put("beneficiary_account_no", beneficiary_account_no);
            transaction_data.put("beneficiary_ifsc_code", beneficiary_ifsc_code);
            transaction_data.put("beneficiary_nick_name", beneficiary_nick_name);
            transaction_data.put("remarks", "Transfer");
            // The converted paise value, sent as a string.
            transaction_data.put("amount", loadMoneyFinalAmount);
            transaction_data.put("surcharge", "");
            transaction_data.put("fee", "");
            transaction_data.put("currency_code", "INR");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        JSONObject password_info = new JSONObject();
        try {
            password_info.put("type", "VERIFY_USER");
            password_info.put("security_type", "TYPE_0");
            // The trimmed password text is sent as the VERIFY_USER credential.
            password_info.put("data", finalPassword);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        JSONObject transaction_info = new JSONObject();
        try {
            transaction_info.put("time_stamp", userSession.timeStamp);
            transaction_info.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));
            transaction_info.put("txn_description", "P2A");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        JSONObject device_info = new JSONObject();
        try {
            device_info.put("device_os", device_os);
            device_info.put("device_os_version", Splash.androidVersion);
            device_info.put("device_id", deviceId);
            device_info.put("latitude", latitude);
            device_info.put("longitude", longitude);
            device_info.put("imei", Splash.imei);
            device_info.put("model_name", modelName);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        JSONObject channel_info = new JSONObject();
        try {
            channel_info.put("requester", "11");
            channel_info.put("instrument", "3");
            channel_info.put("channel_instance_id", "01");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        JSONObject params = new JSONObject();
        try {
            params.put("param_1", param_1);
            params.put("param_2", param_2);
            params.put("param_3", param_3);
            params.put("param_4", param_4);
            params.put("param_5", param_5);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        // service_request groups the seven sections; the outer object then wraps it with the
        // service name and version.
        JSONObject service_request = new JSONObject();
        try {
            service_request.put("channel_info", channel_info);
            service_request.put("device_info", device_info);
            service_request.put("transaction_info", transaction_info);
            service_request.put("user", user);
            service_request.put("transaction_data", transaction_data);
            service_request.put("password_info", password_info);
            service_request.put("params", params);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        JSONObject json = new JSONObject();
        try {
            json.put("_service", "VAS_WALLETTOBANK");
            json.put("_version", "1.0");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            json.put("service_request", service_request);
        } catch (JSONException e) {

        }

        // data keeps the unsigned JSON text, which is passed to the request alongside the signed
        // parts.
        String data = json.toString();
        String servcall = "";
        // The endpoint comes from ServerConfig loaded for this context; when its url is null the
        // request is built with an empty URL.
        ServerConfig con1 = new ServerConfig();
        con1.load(context);
        if (con1.url != null) {
            servcall = con1.url;
        }


        // The signer returns three strings. They are used in order as the HMAC, the request data
        // and the body string given to the request constructor.
        String[] requestParams = RequestSigner.sign(json.toString());
        String hmacString = requestParams[0];
        String requestData = requestParams[1];
        String dataString = requestParams[2];
        try {
            VolleyStringRequest loginsign = new VerifyUserRequest(this, Request.Method.POST, servcall, dataString, new VerifyUserSuccessListener(this), new VerifyUserErrorListener(EnterPasswordSendMoneyToBank.this), data, requestData, hmacString);
            // The timeout is 250000 ms, with zero retries and a backoff multiplier of 1, so Volley
            // does not resend a slow transfer.
            loginsign.setRetryPolicy(new DefaultRetryPolicy(2 * 125000, 0, 1.0f));
            ApplicationClass.getInstance().addToRequestQueue(loginsign);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    Boolean hasFlagFalse = false;
    Boolean hasFlagTrue = false;

    /**
     * Builds a VAS_ADDBENEFICIARY request that saves the IMPS account details (name, account
     * number, bank, IFSC and nickname) under the session MDN, with an empty mobile and MMID. It is
     * signed and queued the same way as sendVerifyUserRequest, and the reply goes to the
     * AddBeneficiary listeners.
     */
    final void sendAddBeneficiaryRequest() {
        userSession = new UserSession(context);
        passwordField.getText().toString().trim();
        String beneficiary_name = "";
        String beneficiary_account_no = "";
        String beneficiary_mdn = "";
        String mmid = "";
        String beneficiary_bank_name = "";
        String beneficiary_ifsc_code = "";
        String beneficiary_nick_name = "";
        String request_id = "", txn_description = "", param_1 = "", param_2 = "", param_3 = "", param_4 = "", param_5 = "";
        String device_os = "Android";


        beneficiary_name = beneficiaryName;
        beneficiary_account_no = accountNumber;
        beneficiary_mdn = "";
        mmid = "";
        beneficiary_bank_name = bankName;
        beneficiary_ifsc_code = ifscCode;
        beneficiary_nick_name = saveName;
        request_id = "" + RequestIdGenerator.generate(userSession.getMdn());
        txn_description = "Add Beneficiary";
        param_1 = "";
        param_2 = "";
        param_3 = "";
        param_4 = "";
        param_5 = "";

        String deviceId = "";
        try {

            TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telManager.getDeviceId();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        String longitude = "" + Splash.longitude;
        String latitude = "" + Splash.latitude;

        String modelName = Splash.deviceModel;

        // Unlike the transfer request, the user section carries only the MDN, without the wallet
        // or login values.
        JSONObject user = new JSONObject();
        try {
            user.put("mdn", userSession.getMdn());

        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        JSONObject beneficiary_data = new JSONObject();
        try {
            beneficiary_data.put("beneficiary_name", beneficiary_name);
            beneficiary_data.put("beneficiary_account_no", beneficiary_account_no);
            beneficiary_data.put("beneficiary_mdn", beneficiary_mdn);
            beneficiary_data.put("mmid", mmid);
            beneficiary_data.put("beneficiary_bank_name", beneficiary_bank_name);
            beneficiary_data.put("beneficiary_ifsc_code", beneficiary_ifsc_code);
            beneficiary_data.put("beneficiary_nick_name", beneficiary_nick_name);


        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        JSONObject transaction_info = new JSONObject();
        try {
            transaction_info.put("time_stamp", userSession.timeStamp);
            transaction_info.put("request_id", request_id);
            transaction_info.put("txn_description", txn_description);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        JSONObject device_info = new JSONObject();
        try {
            device_info.put("device_os", device_os);
            device_info.put("device_os_version", Splash.androidVersion);
            device_info.put("device_id", deviceId);
            device_info.put("latitude", latitude);
            device_info.put("longitude", longitude);
            device_info.put("imei", Splash.imei);
            device_info.put("model_name", modelName);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        JSONObject channel_info = new JSONObject();
        try {
            channel_info.put("requester", "11");
            channel_info.put("instrument", "3");
            channel_info.put("channel_instance_id", "01");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        JSONObject params = new JSONObject();
        try {
            params.put("param_1", param_1);
            params.put("param_2", param_2);
            params.put("param_3", param_3);
            params.put("param_4", param_4);
            params.put("param_5", param_5);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        // No transaction_data or password_info section is added, so this request carries no amount
        // and no password.
        JSONObject service_request = new JSONObject();
        try {
            service_request.put("channel_info", channel_info);
            service_request.put("device_info", device_info);
            service_request.put("transaction_info", transaction_info);
            service_request.put("user", user);
            service_request.put("beneficiary_data", beneficiary_data);
            service_request.put("params", params);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        JSONObject json = new JSONObject();
        try {
            json.put("_service", "VAS_ADDBENEFICIARY");
            json.put("_version", "1.0");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        try {
            json.put("service_request", service_request);
        } catch (JSONException e) {

        }


        String data = json.toString();
        DebugLog.log("VerifyUser", json.toString());
        String servcall = "";
        ServerConfig con1 = new ServerConfig();
        con1.load(context);
        if (con1.url != null) {

            servcall = con1.url;
        }

        String[] requestParams = RequestSigner.sign(json.toString());
        String hmacString = requestParams[0];
        String requestData = requestParams[1];
        String dataString = requestParams[2];

        try {
            VolleyStringRequest loginsign = new AddBeneficiaryRequest(this, Request.Method.POST, servcall, dataString, new AddBeneficiarySuccessListener(this), new AddBeneficiaryErrorListener(this), data, requestData, hmacString);
            // Zero retries, so Volley does not resend an add that times out.
            loginsign.setRetryPolicy(new DefaultRetryPolicy(2 * 90000, 0, 1.0f)); // 3 mins
            ApplicationClass.getInstance().addToRequestQueue(loginsign);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Finds the password screen views, reads the transfer details from the launching intent, and
     * attaches the text watcher and the OK listener. Each view lookup sits in its own try so one
     * failure does not stop the rest, but the listener attachments at the end run outside any try.
     */
    public void initViews() {
        try {
            userSession = new UserSession(context);
            typeface = userSession.getTypeface(context);


        } catch (Exception e2) {
            e2.printStackTrace();
        }

        try {
            headerTextView = (TextView) findViewById(R.id.headerText);
            headerTextView.setText(R.string.Password);
            passwordField = (EditText) findViewById(R.id.password);
            passwordField.setTypeface(typeface);


        } catch (Resources.NotFoundException e2) {
            e2.printStackTrace();
        }

        try {
            passwordErrorView = (TextView) findViewById(R.id.passwordError);
            passwordErrorView.setTypeface(typeface);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            okButton = (Button) findViewById(R.id.okButton);
            // OK starts disabled; this method never enables it itself.
            okButton.setEnabled(false);
            okButton.setTypeface(typeface);

        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            forgotPasswordButton = (Button) findViewById(R.id.forgotPassword);
            forgotPasswordButton.setTypeface(typeface);
            // The forgot-password button is hidden on this screen.
            forgotPasswordButton.setVisibility(View.GONE);

        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // flagForMMID decides which extras are read. When it is missing, flagForMmid stays empty,
        // neither branch runs, and all transfer fields keep their empty defaults.
        intent = getIntent();
        if (intent != null) {
            try {
                if (intent.getStringExtra("flagForMMID") != null)
                    flagForMmid = intent.getStringExtra("flagForMMID");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (flagForMmid.equalsIgnoreCase("false")) {
                try {
                    if (intent.getStringExtra("Amount") != null)
                        amount = intent.getStringExtra("Amount");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    saveDetailsChecked = intent.getBooleanExtra("isSaveDetailsChecked", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (intent.getStringExtra("nameForSave") != null)
                        saveName = intent.getStringExtra("nameForSave");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (intent.getStringExtra("banksName") != null) {
                        bankName = intent.getStringExtra("banksName");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (intent.getStringExtra("AccountNo") != null)
                        accountNumber = intent.getStringExtra("AccountNo");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (intent.getStringExtra("BName") != null)

                        beneficiaryName = intent.getStringExtra("BName");


                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (intent.getStringExtra("IFSC") != null)
                        ifscCode = intent.getStringExtra("IFSC");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (flagForMmid.equalsIgnoreCase("true")) {
                // The MMID extras are read together in one try, so an exception stops the
                // remaining reads; each value is still copied only when it is non-null.
                try {
                    if (intent.getStringExtra("amount_mmidstr") != null)
                        mmidAmount = intent.getStringExtra("amount_mmidstr");
                    if (intent.getStringExtra("bene_mob_nostr") != null)
                        beneficiaryMobile = intent.getStringExtra("bene_mob_nostr");
                    if (intent.getStringExtra("bene_namestr") != null)
                        mmidBeneficiaryName = intent.getStringExtra("bene_namestr");
                    if (intent.getStringExtra("mmidstr") != null)
                        mmid = intent.getStringExtra("mmidstr");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        try {
            TextView textView = (TextView) findViewById(R.id.headerText);
            // The header gets the session's custom typeface, which differs from the regular
            // typeface given to the other views.
            textView.setTypeface(userSession.getCustomTypeface(context));
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // This runs outside any try, so a missing password view or OK button throws here; onCreate
        // catches and logs that.
        passwordField.addTextChangedListener(new PasswordTextWatcher(this));

        okButton.setOnClickListener(new OkClickListener(this));
    }


    /**
     * Shows a one-button message dialog with the rounded background. setCancelable(false) stops
     * back presses and outside taps from closing it, so only the button listener can end it. The
     * typeface is applied only when a session exists.
     */
    public void showMessageDialog(Context context, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(
                R.drawable.dialog_corners);
        dialog.setContentView(R.layout.dialog_custom_background);

        TextView textView = (TextView) dialog.findViewById(R.id.textView1);
        textView.setText(message);


        textView.setText(message);

        try {
            if (userSession != null)
                textView.setTypeface(userSession.getTypeface(context));
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        Button okButton = (Button) dialog.findViewById(R.id.okButton);
        try {
            if (userSession != null)
                okButton.setTypeface(userSession.getTypeface(context));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        okButton.setOnClickListener(new DialogOkListener(this, dialog));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sends the IMPS detail fields and the given transaction id to SendMoneyToBankFinal, then
     * finishes so that back does not return to the password screen. In MMID mode those fields are
     * still empty, since initViews fills them only for IMPS.
     */
    public void navigateToFinal(String transID) {
        Intent i2 = new Intent(EnterPasswordSendMoneyToBank.this, SendMoneyToBankFinal.class);
        i2.putExtra("Bank", bankName);
        i2.putExtra("BName", beneficiaryName);
        i2.putExtra("AccountNo", accountNumber);
        i2.putExtra("Amount", amount);
        i2.putExtra("IFSC", ifscCode);
        i2.putExtra("transID", transID);
        startActivity(i2);
        finish();
    }


    /**
     * Builds an XML-style fragment by plain concatenation, with the values inserted as given, and
     * sends it as an AddContacts request through UserSession.sendRequest. The MDN element is
     * filled from the session MDN rather than from the MDN argument.
     */
    String[] buildAddContactsRequest(String contactId, String firstName, String lastName,
                                     String NickName, String BirthDate, String AnniversaryDate,
                                     String eWallet, String AccountNumber, String MobileNumber,
                                     String PostPaidMobileNumber, String PostPaidBroadBand,
                                     String IFSCode, String MMID, String BankName, String MDN,
                                     String LandlineNumber, String MobileRechargeType,
                                     String MobileOperator, String MobileCircle,
                                     String DataCardNumber, String SubscriberId,
                                     String DataCardRequestType, String DataCardOperator,
                                     String DataCardCircle, String ElectricityNumber,
                                     String ElectricityProvider, String ElectricityCircle,
                                     String TollNumber, String TollCircle) {


        String request;
        request = "<NickName>"
                + NickName
                + "</NickName><BirthDate>"
                + BirthDate
                + "</BirthDate><AnniversaryDate>"
                + AnniversaryDate
                + "</AnniversaryDate><eWallet>"
                + eWallet
                + "</eWallet><AccountNumber>"
                + AccountNumber
                + "</AccountNumber><MobileNumber>"
                + MobileNumber
                + "</MobileNumber><PostPaidMobileNumber>"
                + PostPaidMobileNumber
                + "</PostPaidMobileNumber><PostPaidBroadBand>"
                + PostPaidBroadBand
                + "</PostPaidBroadBand><IFSCode>"
                + IFSCode
                + "</IFSCode><MMID>"
                + MMID
                + "</MMID><BankName>"
                + BankName
                + "</BankName><MDN>"
                + userSession.getMdn()
                + "</MDN><LandlineNumber>"
                + LandlineNumber
                + "</LandlineNumber><MobileRechargeType>"
                + MobileRechargeType
                + "</MobileRechargeType><MobileOperator>"
                + MobileOperator
                + "</MobileOperator><MobileCircle>"
                + MobileCircle
                + "</MobileCircle><DataCardNumber>"
                + DataCardNumber
                + "</DataCardNumber><SubscriberId>"
                + SubscriberId
                + "</SubscriberId><DataCardRequestType>"
                + DataCardRequestType
                + "</DataCardRequestType><DataCardOperator>"
                + DataCardOperator
                + "</DataCardOperator><DataCardCircle>"
                + DataCardCircle
                + "</DataCardCircle><ElectricityNumber>"
                + ElectricityNumber
                + "</ElectricityNumber><ElectricityProvider>"
                + ElectricityProvider
                + "</ElectricityProvider><ElectricityCircle>"
                + ElectricityCircle
                + "</ElectricityCircle><TollNumber>"
                + TollNumber
                + "</TollNumber><TollCircle>" + TollCircle
                + "</TollCircle><Param1></Param1><Param2></Param2><Param3></Param3>";
        try {
            // On failure the field keeps its earlier value, so the method returns that older
            // reply, or null if none was stored.
            addContactsResult = userSession.sendRequest("MFCASH", "10",
                    "AddContacts", request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return addContactsResult;

    }

    /**
     * Styles the support action bar, then sets up its custom view: white header, visible back
     * arrow and close button, and the title. The custom view must contain header, backArrow,
     * cancel and title, or a NullPointerException reaches the caller. onCreate catches it, but the
     * progressBar lookup at the end is then skipped.
     */
    public void setupActionBar() {

        ActionBar actionBar = getSupportActionBar();

        new ActionBarStyler(context).apply(actionBar);

        View headerLayout = actionBar.getCustomView();
        RelativeLayout sendMoneyHeader = (RelativeLayout) headerLayout
                .findViewById(R.id.header);
        sendMoneyHeader
                .setBackgroundColor(context.getResources().getColor(
                        R.color.white_color));

        ImageView backArrow = (ImageView) headerLayout
                .findViewById(R.id.backArrow);

        backArrow.setVisibility(View.VISIBLE);
        backArrow.setOnClickListener(new BackClickListener(this));

        ImageButton close = (ImageButton) headerLayout
                .findViewById(R.id.cancel);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new CancelClickListener(this));

        try {
            String title = context.getResources().getString(
                    R.string.enterPassLoadMoeyTitle);
            TextView titleHeader = (TextView) headerLayout
                    .findViewById(R.id.title);
            titleHeader.setText(title);

        } catch (Resources.NotFoundException e) {

            e.printStackTrace();
        }
        // progressBar is looked up in the activity layout, not in the action bar view.
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

    }

    /**
     * Returns true when the trimmed password has at least 6 characters. "  abc12 " trims to 5
     * characters and fails, which shows passwordError; "abc123" passes and the error stays hidden.
     * It also copies the session MDN into the mdn field.
     */
    public Boolean validatePassword() {
        try {
            mdn = userSession.getMdn();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Hiding the error first clears an earlier error once the input becomes valid.
        passwordErrorView.setVisibility(View.INVISIBLE);
        Boolean validPassword;
        String password = passwordField.getText().toString().trim();

        if (password.length() < 6) {
            passwordErrorView.setVisibility(View.VISIBLE);
            validPassword = false;
        } else {
            validPassword = true;
        }
        return validPassword;
    }


    /**
     * Inflates enter_password, locks the screen to portrait and relaxes the StrictMode thread
     * policy. It then runs setupActionBar before initViews; each step has its own try, so a
     * failure is logged and the next step still runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_password);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT >= 9) {
            // permitAll lets this thread perform every operation the thread policy would otherwise
            // flag.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        try {
            // Created first so that validatePassword and showMessageDialog have a session even if
            // later setup fails.
            userSession = new UserSession(context);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            context = EnterPasswordSendMoneyToBank.this;
            setupActionBar();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            initViews();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
