/*
 * Shows a read-only review of a wallet-to-bank transfer to a beneficiary passed in the launch
 * intent. The beneficiary is identified either by account number and IFSC or by mobile number and
 * MMID. onCreate fills one of two inflated layouts and locks their fields, then immediately posts
 * a VAS_GETGLDATA request for the amount. submitTransfer posts the VAS_WALLETTOBANK request
 * carrying a PIN supplied by its caller. Both requests build the same envelope of channel, device,
 * transaction and user blocks, sign it with RequestSigner and queue it on the application's Volley
 * queue, with listener objects that hold this activity. openReceipt starts the receipt screen with
 * the reviewed values and closes this one.
 */
package com.tornetro.oxigenwallet.sendmoneynew.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel.BeneficiaryDataModel;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMoneyBankReviewActivity extends BaseActivity {

    /**
     * Read from the "BenificiaryDeatils" extra in onCreate. Whether it has an account number or an
     * MMID decides which layout is shown and which transfer fields are sent.
     */
    private BeneficiaryDataModel beneficiary;
    ProgressBar progressBar;
    /**
     * addBeneficiary adds the "addbeneficiary" flag to the transfer request. ifscVisible controls
     * whether the IFSC row is shown, and it is passed on to the receipt.
     */
    private boolean addBeneficiary, ifscVisible;
    UserSession userSession;
    /**
     * transferAmount is parsed from the "Amount" extra. All three values are shown in the review
     * fields and forwarded to the receipt by openReceipt.
     */
    float transferAmount, surchargeAmount, totalAmount;
    String reviewTitle, reviewSubtitle, reviewNote;

    /**
     * Requires progressBar to be set already, since it is shown before the request is built. The
     * amount arrives in whole units and is sent in hundredths.
     */
    private void requestGlData(int amount) {
        userSession = new UserSession(this);
        progressBar.setVisibility(View.VISIBLE);
        // Scales to hundredths, e.g. 250 becomes 25000. The result is sent as a string.
        amount = amount * 100;

        String imeiNo = "";
        try {
            // Any failure reading the device id is printed, and device_id stays an empty string.
            TelephonyManager mngr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            imeiNo = mngr.getDeviceId();

        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject userJson = new JSONObject();
        try {
            userJson.put("mdn", userSession.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("service", "p2a");
            dataJson.put("amount", "" + amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject txInfoJson = new JSONObject();
        try {
            // request_id is derived from the user's mdn by RequestIdGenerator. time_stamp is read
            // from the session field as it stands.
            txInfoJson.put("time_stamp", userSession.timeStamp);
            txInfoJson.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));
            txInfoJson.put("txn_description", "VAS_GETGLDATA ");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject deviceInfoJson = new JSONObject();
        try {
            deviceInfoJson.put("device_os", "Android");
            deviceInfoJson.put("device_os_version", Splash.androidVersion);
            deviceInfoJson.put("device_id", imeiNo);
            deviceInfoJson.put("latitude", Splash.latitude);
            deviceInfoJson.put("longitude", Splash.longitude);
            deviceInfoJson.put("imei", Splash.imei);
            deviceInfoJson.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject channelInfoJson = new JSONObject();
        try {
            channelInfoJson.put("requester", "11");
            channelInfoJson.put("instrument", "3");
            channelInfoJson.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("param_1", "");
            paramJson.put("param_2", "");
            paramJson.put("param_3", "");
            paramJson.put("param_4", "");
            paramJson.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject cpniRequestJson = new JSONObject();
        try {
            cpniRequestJson.put("channel_info", channelInfoJson);
            cpniRequestJson.put("device_info", deviceInfoJson);
            cpniRequestJson.put("transaction_info", txInfoJson);
            cpniRequestJson.put("user", userJson);
            cpniRequestJson.put("data", dataJson);
            cpniRequestJson.put("params", paramJson);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        JSONObject parentObj = new JSONObject();

        try {
            parentObj.put("_service", "VAS_GETGLDATA");
            parentObj.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The envelope's two top-level keys are _service and _version, and the nested
            // service_request holds all the blocks built above.
            parentObj.put("service_request", cpniRequestJson);
        } catch (JSONException e) {

        }
        String requestString = parentObj.toString();
        // If the loaded server config has no url, the request goes out with an empty base URL.
        String url = "";
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(this);
        if (serverConfig.url != null) {
            url = serverConfig.url;
        }

        // The signer returns three values in order: serial, nonce and the path to post to. It
        // signs the same text that is sent as the body.
        String[] serialNonceUrlArray = RequestSigner.sign(parentObj.toString());
        String serial = serialNonceUrlArray[0];
        String nonce = serialNonceUrlArray[1];
        String postUrlLoc = serialNonceUrlArray[2];
        try {
            Response.Listener<String> listener = new BankTransferSuccessListener(SendMoneyBankReviewActivity.this);
            Response.ErrorListener errorListener = new BankTransferErrorListener(SendMoneyBankReviewActivity.this);
            VolleyStringRequest strRequest = new BankTransferRequest(this, Request.Method.POST, url, postUrlLoc, listener, errorListener, requestString, nonce, serial);
            // Gives the request a 180000 ms timeout and zero retries, so Volley does not resend it
            // after a timeout or failure.
            strRequest.setRetryPolicy(new DefaultRetryPolicy(180000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            ApplicationClass.getInstance().addToRequestQueue(strRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the field from taking focus or clicks, so the review values cannot be edited.
     */
    private void disableEditing(EditText editText) {
        editText.setFocusable(false);
        editText.setClickable(false);
    }

    /**
     * An account-number beneficiary takes precedence in submitTransfer and decides the layout in
     * onCreate.
     */
    private boolean hasAccountDetails() {
        return beneficiary != null && !TextUtils.isEmpty(beneficiary.getAccount_no());
    }

    /**
     * Builds and posts the transfer for the current beneficiary. Every field starts as an empty
     * string, so a beneficiary with neither an account number nor an MMID sends all of them empty.
     */
    final void submitTransfer(String pin) {
        progressBar.setVisibility(View.VISIBLE);
        String beneficiaryName = "", mdn = "", accountNumber = "", ifsc = "", beneficiaryTag = "";
        String fundTransferMode = "", mmidNumber = "", sendBank = "";

        if (hasAccountDetails()) {
            beneficiaryName = beneficiary.getBeneficiary_name();
            accountNumber = beneficiary.getAccount_no();
            ifsc = beneficiary.getIfsc_code();
            beneficiaryTag = beneficiary.getNick_name();
            sendBank = beneficiary.getBank_name();
            // IMPS is set only for account transfers. The MMID path leaves the mode empty and
            // leaves account, IFSC and bank name empty.
            fundTransferMode = "IMPS";

        } else if (hasMmidDetails()) {
            beneficiaryName = beneficiary.getBeneficiary_name();
            beneficiaryTag = beneficiary.getNick_name();
            // Normalizes the beneficiary mobile to a "91" prefix. A value longer than 10
            // characters has its first two characters dropped first, so a 12-character value keeps
            // its last 10. A 10-character value is used whole.
            if (beneficiary.getMobile().length() > 10)
                mdn = "91" + beneficiary.getMobile().substring(2);
            else
                mdn = "91" + beneficiary.getMobile();
            mmidNumber = beneficiary.getMmid();
            fundTransferMode = "";
        }
        // The cast applies to transferAmount before the multiply, so any fraction is dropped
        // first. For example, 250.0 becomes 250 and then 25000.
        int amount = (int) transferAmount * 100;
        userSession = new UserSession(this);
        String imeiNo = "";
        try {
            TelephonyManager mngr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            imeiNo = mngr.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject userJson = new JSONObject();
        try {
            userJson.put("mdn", userSession.getMdn());
            userJson.put("wallet", "GNOXG");
            userJson.put("is_loggedin", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject transferJson = new JSONObject();
        try {
            transferJson.put("fund_transfer_mode", fundTransferMode);
            transferJson.put("beneficiary_name", beneficiaryName);
            transferJson.put("beneficiary_mdn", mdn);
            transferJson.put("beneficiary_bank_name", sendBank);
            transferJson.put("bank_mmid", mmidNumber);
            transferJson.put("beneficiary_account_no", accountNumber);
            transferJson.put("beneficiary_ifsc_code", ifsc);
            transferJson.put("beneficiary_nick_name", beneficiaryTag);
            transferJson.put("remarks", "Transfer");
            transferJson.put("amount", "" + amount);
            transferJson.put("surcharge", "");
            transferJson.put("fee", "");
            transferJson.put("currency_code", "INR");
            // The key is added only when set, so an unchecked save option sends no addbeneficiary
            // entry at all.
            if (addBeneficiary) {
                transferJson.put("addbeneficiary", "true");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject verifyUserJson = new JSONObject();
        try {
            // Carries the PIN passed in by the caller as the data of a VERIFY_USER block, which
            // goes under password_info.
            verifyUserJson.put("type", "VERIFY_USER");
            verifyUserJson.put("security_type", "TYPE_0");
            verifyUserJson.put("data", pin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject txInfoJson = new JSONObject();
        try {
            txInfoJson.put("time_stamp", userSession.timeStamp);
            txInfoJson.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));
            txInfoJson.put("txn_description", "P2A");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject deviceInfoJson = new JSONObject();
        try {
            deviceInfoJson.put("device_os", "Android");
            deviceInfoJson.put("device_os_version", Splash.androidVersion);
            deviceInfoJson.put("device_id", imeiNo);
            deviceInfoJson.put("latitude", Splash.latitude);
            deviceInfoJson.put("longitude", Splash.longitude);
            deviceInfoJson.put("imei", Splash.imei);
            deviceInfoJson.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject channelInfoJson = new JSONObject();
        try {
            channelInfoJson.put("requester", "11");
            channelInfoJson.put("instrument", "3");
            channelInfoJson.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("param_1", "Android");
            paramJson.put("param_2", "");
            paramJson.put("param_3", "");
            paramJson.put("param_4", "");
            paramJson.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject p2aRequestJson = new JSONObject();
        try {
            p2aRequestJson.put("channel_info", channelInfoJson);
            p2aRequestJson.put("device_info", deviceInfoJson);
            p2aRequestJson.put("transaction_info", txInfoJson);
            p2aRequestJson.put("user", userJson);
            p2aRequestJson.put("transaction_data", transferJson);
            p2aRequestJson.put("password_info", verifyUserJson);
            p2aRequestJson.put("params", paramJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject parentObj = new JSONObject();

        try {
            parentObj.put("_service", "VAS_WALLETTOBANK");
            parentObj.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            parentObj.put("service_request", p2aRequestJson);
        } catch (JSONException e) {

        }
        String requestString = parentObj.toString();
        // The password block is left out of the logged request
        DebugLog.log("VerifyUser", parentObj.toString().replace(verifyUserJson.toString(), "{}"));
        String url = "";
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(this);
        if (serverConfig.url != null) {
            url = serverConfig.url;
        }
        // Signs the full request text, including the password block. The logged copy above is only
        // for the debug log and is not what gets signed or sent.
        String[] serialNonceUrlArray = RequestSigner.sign(parentObj.toString());
        String serial = serialNonceUrlArray[0];
        String nonce = serialNonceUrlArray[1];
        String postUrlLoc = serialNonceUrlArray[2];
        try {
            Response.Listener<String> listener = new WalletToBankSuccessListener(SendMoneyBankReviewActivity.this);
            Response.ErrorListener errorListener = new WalletToBankErrorListener(SendMoneyBankReviewActivity.this);
            VolleyStringRequest strRequest = new WalletToBankRequest(this, Request.Method.POST, url, postUrlLoc, listener, errorListener, requestString, nonce, serial);
            // Uses a 250000 ms timeout and zero retries, so a slow or failed transfer is never
            // resent automatically by Volley.
            strRequest.setRetryPolicy(new DefaultRetryPolicy(250000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            ApplicationClass.getInstance().addToRequestQueue(strRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean hasMmidDetails() {
        return beneficiary != null && !TextUtils.isEmpty(beneficiary.getMmid());
    }

    /**
     * The view setup needs the intent fields first, and progressBar must be found before
     * requestGlData runs at the end.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_review_activity);
        trackScreenView("sv_send_money_bank_review");
        setToolbar(true, true, getResources().getString(R.string.review));

        EditText edtState;

        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);


        Intent intent = getIntent();
        if (intent != null) {
            try {
                // The extras are read in order inside one try. If one fails, for example a missing
                // or non-numeric "Amount", the fields after it keep their defaults and
                // transferAmount stays 0.
                beneficiary = intent.getParcelableExtra("BenificiaryDeatils");
                addBeneficiary = intent.getBooleanExtra("isSaveDetailsChecked", false);
                ifscVisible = intent.getBooleanExtra("ifscVisible", false);
                transferAmount = Integer.parseInt(intent.getStringExtra("Amount"));
            } catch (Exception ee) {
            }
        }

        try {

            userSession = new UserSession(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        edtState = (EditText) findViewById(R.id.edtState);
        // These three fields show the amounts as float text, e.g. 250.0, and are then locked
        // against editing.
        edtState.setText("" + totalAmount);

        ((EditText) findViewById(R.id.ruppeTotal)).setText("" + transferAmount);

        ((EditText) findViewById(R.id.ruppeSurcharge)).setText("" + surchargeAmount);


        disableEditing(edtState);
        disableEditing(((EditText) findViewById(R.id.ruppeTotal)));
        disableEditing(((EditText) findViewById(R.id.ruppeSurcharge)));

        // The account branch inflates the stub's own layout. The else branch swaps in the MMID
        // layout, and it runs whenever there is no account number.
        if (hasAccountDetails()) {

            View view = ((ViewStub) findViewById(R.id.viewStubIfsc_MMID)).inflate();
            // Hides the save-details option, since saving is decided before this screen and
            // arrives as the isSaveDetailsChecked extra.
            view.findViewById(R.id.savebadetails).setVisibility(View.GONE);
            ImageView imgAccountHolder = (ImageView) view.findViewById(R.id.accountHolderIcon);
            imgAccountHolder.setImageResource(R.drawable.user_active);
            ImageView imgSelectBank = (ImageView) view.findViewById(R.id.selcetbankIcon);
            imgSelectBank.setImageResource(R.drawable.bank_icon_active);
            ImageView imgIfsc = (ImageView) view.findViewById(R.id.ifscIcon);
            imgIfsc.setImageResource(R.drawable.ifsc_active);
            ImageView imgAccountNumber = (ImageView) view.findViewById(R.id.bankAccountNumberIcon);
            imgAccountNumber.setImageResource(R.drawable.account_icon_active);
            ImageView imgNickName = (ImageView) view.findViewById(R.id.nameRefrenceIcon);
            imgNickName.setImageResource(R.drawable.user_active);
            view.findViewById(R.id.selectBankArrow).setVisibility(View.GONE);

            EditText accountHolder = (EditText) view.findViewById(R.id.accountHolder);

            AutoCompleteTextView routeToBank = (AutoCompleteTextView) view.findViewById(R.id.selcetBankAtcmplt);
            EditText ifsc = (EditText) view.findViewById(R.id.ifscEdit);
            EditText bankAccountNumber = (EditText) view.findViewById(R.id.bankAccountNumberEdit);

            // The IFSC row is shown and filled only when the launching screen passed ifscVisible.
            if (!ifscVisible) {
                findViewById(R.id.ifscCodeLayout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ifscCodeLayout).setVisibility(View.VISIBLE);
                ifsc.setText(beneficiary.getIfsc_code());
                disableEditing(ifsc);
            }

            if (!TextUtils.isEmpty(beneficiary.getAccount_no())) {
                bankAccountNumber.setText(beneficiary.getAccount_no());
                disableEditing(bankAccountNumber);
            }
            if (!TextUtils.isEmpty(beneficiary.getBeneficiary_name())) {
                accountHolder.setText(beneficiary.getBeneficiary_name());
                accountHolder.setSingleLine(false);
                disableEditing(accountHolder);
            }

            if (!TextUtils.isEmpty(beneficiary.getBank_name())) {
                routeToBank.setText(beneficiary.getBank_name());
                routeToBank.setSingleLine(false);
                disableEditing(routeToBank);
            }

            // An empty nickname hides its whole row. Otherwise the row is filled and locked like
            // the other fields.
            if (TextUtils.isEmpty(beneficiary.getNick_name())) {
                view.findViewById(R.id.nameRefernceLayout).setVisibility(View.GONE);
            } else {
                ImageView imgNameRefrence = (ImageView) view.findViewById(R.id.nameRefrenceIcon);
                imgNameRefrence.setImageResource(R.drawable.user_active);

                EditText nameRefrence = (EditText) view.findViewById(R.id.nameReferenceEdit);
                nameRefrence.setSingleLine(false);
                nameRefrence.setText(beneficiary.getNick_name());
                disableEditing(nameRefrence);
            }

        } else {
            ViewStub viewStub = (ViewStub) findViewById(R.id.viewStubIfsc_MMID);
            // Must be called before inflate. A ViewStub can be inflated only once, and the layout
            // it uses is fixed at that moment.
            viewStub.setLayoutResource(R.layout.sm_to_bank_mmid);
            View inflated = viewStub.inflate();


            inflated.findViewById(R.id.savebadetails).setVisibility(View.GONE);
            ImageView imgAccountHolder = (ImageView) inflated.findViewById(R.id.accountHolderIcon);
            imgAccountHolder.setImageResource(R.drawable.user_active);

            ImageView imgMDN = (ImageView) inflated.findViewById(R.id.selectMDNIcon);
            imgMDN.setImageResource(R.drawable.mobile_active);

            ImageView imgUserMMId = (ImageView) inflated.findViewById(R.id.userMMIDIcon);
            imgUserMMId.setImageResource(R.drawable.bank_icon_active);


            EditText accHoldername = (EditText) inflated.findViewById(R.id.accountHolder);
            AutoCompleteTextView selectMdnNumber = (AutoCompleteTextView) inflated.findViewById(R.id.selectMDNAtcmplt);
            EditText userMmid = (EditText) inflated.findViewById(R.id.userMMIDEdit);
            // Hides the picker icon, because the mobile number shown here is fixed.
            inflated.findViewById(R.id.sselectMDNListIcon).setVisibility(View.GONE);


            // Each field is filled and locked only when the beneficiary has a value for it.
            // Otherwise it stays empty and editable.
            if (!TextUtils.isEmpty(beneficiary.getMmid())) {
                userMmid.setText(beneficiary.getMmid());
                disableEditing(userMmid);
            }
            if (!TextUtils.isEmpty(beneficiary.getBeneficiary_name())) {
                accHoldername.setSingleLine(false);
                accHoldername.setText(beneficiary.getBeneficiary_name());
                disableEditing(accHoldername);
            }
            if (!TextUtils.isEmpty(beneficiary.getMobile())) {
                selectMdnNumber.setText(beneficiary.getMobile());
                selectMdnNumber.setSingleLine(false);
                disableEditing(selectMdnNumber);
            }

            if (TextUtils.isEmpty(beneficiary.getNick_name())) {
                inflated.findViewById(R.id.nameRefernceLayout).setVisibility(View.GONE);
            } else {
                ImageView imgNameRefrence = (ImageView) inflated.findViewById(R.id.nameRefrenceIcon);
                imgNameRefrence.setImageResource(R.drawable.user_active);

                EditText nameRefrence = (EditText) inflated.findViewById(R.id.nameReferenceEdit);
                nameRefrence.setSingleLine(false);
                nameRefrence.setText(beneficiary.getNick_name());
                disableEditing(nameRefrence);
            }

        }

        findViewById(R.id.sendMoneyButton).setOnClickListener(new SendClickListener(this));
        // Starts the VAS_GETGLDATA request as soon as the screen is built. The float amount is
        // cast to int and then scaled to hundredths inside requestGlData.
        requestGlData((int) transferAmount);
    }

    /**
     * The context is expected to be an Activity. Any other type fails the cast below, and the
     * exception is caught and printed.
     */
    public void showPasswordDialog(final Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparentbg));
        dialog.setContentView(R.layout.enderpassword_dailog_new);

        final Button submit = (Button) dialog.findViewById(R.id.submit);
        EditText refrence = (EditText) dialog.findViewById(R.id.edtState);

        // Hands the PIN field and the dialog to PasswordSubmitListener along with this activity.
        submit.setOnClickListener(new PasswordSubmitListener(this, refrence, dialog));

        dialog.setCancelable(true);

        try {
            // Shows the dialog only while the activity is not finishing. A BadTokenException from
            // an invalid window is caught and printed, not thrown.
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }

        } catch (WindowManager.BadTokenException bftex) {
            bftex.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onRestart() {
        // Restores the review title when the activity returns from the stopped state.
        setToolbar(true, true, getResources().getString(R.string.review));
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen("Send Money Bank Review");
    }

    /**
     * Passes the reviewed amounts, the beneficiary and the given transaction id to the receipt
     * screen. It then finishes, so Back from the receipt does not return to this review.
     */
    public void openReceipt(String transactionId) {
        Intent receiptActivity = new Intent(this, SendMoneytoBankReceiptActivity.class);
        receiptActivity.putExtra("Amounttotal", totalAmount);
        receiptActivity.putExtra("surchargeAmount", surchargeAmount);
        receiptActivity.putExtra("transferAmount", transferAmount);
        receiptActivity.putExtra("ifscVisible", ifscVisible);
        receiptActivity.putExtra("BenificiaryDeatils", beneficiary);
        receiptActivity.putExtra("transactionID", transactionId);
        startActivity(receiptActivity);
        finish();
    }
}
