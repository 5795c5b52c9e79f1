/*
 * Shows a review screen for a gift card purchase and lets the user apply a promo code to it.
 * onCreate reads the card, amount, recipient name and flag from the launching intent into fields
 * and attaches listener objects to the proceed button, the promo text box and the apply button.
 * Applying a promo runs validatePromoCode then applyPromoCode, which needs giftCard, rupeeAmount
 * and userSession already set by onCreate. applyPromoCode builds a nested JSON request for the
 * OXIEXTEND_PROMOCODE service, signs it and queues one POST through Volley. The reply goes to the
 * success and error listener objects, each given this activity.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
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
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCardDetailResponseModel;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridPaymentsReview extends BaseActivity {

    private TextInputLayout walletBalanceLayout;
    private TextInputLayout remainingLayout;
    private TextInputLayout paybackLayout;
    private TextView proceedButton;
    private EditText remainingEdit;
    private EditText walletBalanceEdit;
    private EditText paymentForEdit;
    private ImageView businessTypeImage;
    private ImageView rupeeImage;
    private ImageView paybackImage;
    /**
     * Card parceled in the "cardDetails" extra; its partner and name are joined into the sku sent
     * with a promo request.
     */
    GccCardDetailResponseModel.GiftCard giftCard;
    /**
     * Amount text from the "rupee" extra, shown in the amount box and parsed into paise by
     * applyPromoCode.
     */
    String rupeeAmount;
    String flag;
    Context context;
    /**
     * Rebuilt on every apply as "giftcard*<partner>*<name>".
     */
    private String sku = "";
    String mobileNumber;
    /**
     * Falls back to 0 when the launching intent has no "denominationIndex" extra.
     */
    int denominationIndex;
    UserSession userSession;

    String mobileNumberText = "";
    String secondaryText = "";
    String tertiaryText = "";
    String mdn = "";
    EditText promoCodeEdit;
    Button promoApplyButton;
    TextView promoCodeError;
Intent intent;



    /**
     * Checks the trimmed promo text before anything is sent: empty text and text shorter than 8
     * characters each show their own message, and only a long enough code shows the progress
     * dialog and calls applyPromoCode. The error label is hidden first so an old message does not
     * stay on screen, and any exception is dropped.
     */
    final void validatePromoCode()
    {
        promoCodeError.setVisibility(View.GONE);
        try {

            if (TextUtils.isEmpty(promoCodeEdit.getText().toString().trim())) {
                promoCodeError.setText("Please enter Promo code");
                promoCodeError.setVisibility(View.VISIBLE);
            } else if (promoCodeEdit.getText().toString().trim().length() < 8) {
                promoCodeError.setText(context.getResources().getString(R.string.erroreminlength));
                promoCodeError.setVisibility(View.VISIBLE);
            } else {
                showProgressDialog();

                applyPromoCode();


            }
        }
        catch (Exception ex)
        {

        }
    }
/**
 * Disables the apply button, then builds the channel, device, transaction, user, data and params
 * blocks, wraps them under service_request with the service name and version, signs the JSON and
 * queues it as a POST to the configured base URL.
 */
public void applyPromoCode() {
    this.promoApplyButton.setEnabled(false);
    promoCodeError.setVisibility(View.GONE);

    String imei = "";
    try {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        imei = telephonyManager.getDeviceId();
    } catch (Exception ex) {
        ex.printStackTrace();
    }
// rupeeAmount must be set and numeric; parseFloat throws on null or non-numeric text, and the
// exception reaches the catch in validatePromoCode.
float amountNew=  Float.parseFloat(rupeeAmount);
// amount is sent in paise
if(amountNew!=0)
{
    // "250" becomes 25000.0 and "99.5" becomes 9950.0; zero is left as it is because multiplying
    // it changes nothing.
    amountNew=amountNew*100;
    DebugLog.log("amountInt",amountNew+"");
}
    // The cast drops any fraction left after scaling.
    final int  amt = (int) amountNew;
    DebugLog.log("finalamout_", amt + "");
    try {
        TelephonyManager mngr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        imei = mngr.getDeviceId();
    } catch (Exception e) {
        e.printStackTrace();
    }
    // Current time in milliseconds, stored on the application object; transaction_info carries a
    // separate id built from the user's mdn.
    String REQ_ID = System.currentTimeMillis() + "";
    ((ApplicationClass) getApplicationContext()).setRequestId(REQ_ID.trim());
    JSONObject jsonUser = new JSONObject();
    try {
        jsonUser.put("mdn", userSession.getMdn());
    } catch (JSONException e) {
        e.printStackTrace();
    }
    JSONObject jsonTransInfo = new JSONObject();
    try {
        jsonTransInfo.put("time_stamp", userSession.timeStamp);
        jsonTransInfo.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));
        jsonTransInfo.put("txn_description", "Check info for mobile " + userSession.getMdn());
    } catch (JSONException e) {
        e.printStackTrace();
    }

    // Device Info
    JSONObject jsonDeviceInfo = new JSONObject();
    try {
        jsonDeviceInfo.put("device_os", "Android");
        jsonDeviceInfo.put("device_os_version", Splash.androidVersion);
        jsonDeviceInfo.put("device_id", imei);
        jsonDeviceInfo.put("latitude", Splash.latitude);
        jsonDeviceInfo.put("longitude", Splash.longitude);
        jsonDeviceInfo.put("imei", Splash.imei);
        jsonDeviceInfo.put("model_name", Splash.deviceModel);

    } catch (JSONException e) {
        e.printStackTrace();
    }

    // Channel Info
    JSONObject jsonChannelInfo = new JSONObject();
    try {
        // Fixed channel codes, sent as strings.
        jsonChannelInfo.put("requester", "11");
        jsonChannelInfo.put("instrument", "3");
        jsonChannelInfo.put("channel_instance_id", "01");
    } catch (JSONException e) {
        e.printStackTrace();
    }

    JSONObject jsonTransData = new JSONObject();
    try {
        sku = "giftcard*" + giftCard.getPartner() + "*" + giftCard.getName();


        DebugLog.log("keywordGiftCard", sku);


        jsonTransData.put("amount", amt);
        jsonTransData.put("promocode", promoCodeEdit.getText().toString());
        jsonTransData.put("sku", sku);
        jsonTransData.put("app_type", "Android");

    } catch (JSONException e) {
        e.printStackTrace();
    }
    JSONObject jsonParams = new JSONObject();
    try {
        // Five empty params keep the request shape the service takes.
        jsonParams.put("param_1", "");
        jsonParams.put("param_2", "");
        jsonParams.put("param_3", "");
        jsonParams.put("param_4", "");
        jsonParams.put("param_5", "");
    } catch (JSONException e) {
        e.printStackTrace();
    }
    JSONObject serviceRequestObj = new JSONObject();
    try {

        serviceRequestObj.put("channel_info", jsonChannelInfo);
        serviceRequestObj.put("device_info", jsonDeviceInfo);
        serviceRequestObj.put("transaction_info", jsonTransInfo);
        serviceRequestObj.put("user", jsonUser);
        serviceRequestObj.put("transaction_data", jsonTransData);
        serviceRequestObj.put("params", jsonParams);

    } catch (JSONException e) {
        e.printStackTrace();
    }
    final JSONObject jsonObject = new JSONObject();
    try {
        jsonObject.put("_service", "OXIEXTEND_PROMOCODE");
        jsonObject.put("_version", "1.0");
    } catch (JSONException e) {
        e.printStackTrace();
    }
    try {
        jsonObject.put("service_request", serviceRequestObj);
    } catch (JSONException e) {
    }
    DebugLog.log("OXIEXTEND_PROMOCODE", jsonObject.toString());
    // The queued body and the signed text come from the same JSON, so they match.
    final String reqBody = jsonObject.toString();

    String baseUrl = "";

    // The URL stays empty when the stored config has no base URL.
    ServerConfig config = new ServerConfig();
    config.load(this);
    if (config.baseUrl != null) {
        baseUrl = config.baseUrl;
    }
    // The signer's result is read by position: index 0 as the server signature, 1 as the md5
    // signature, 2 as the plain text, and all three go to the request together with the body.
    String[] signedRequestData = RequestSigner.sign(jsonObject.toString());

    String serverSignature = signedRequestData[0];
    String md5Signature = signedRequestData[1];
    String plainText = signedRequestData[2];
    try {

        VolleyStringRequest request = new PromoApplyRequest(this, Request.Method.POST, baseUrl, plainText, new PromoApplySuccessListener(this),
                new PromoApplyErrorListener(this), reqBody, md5Signature, serverSignature);

        // 180000 ms is three minutes; with zero retries Volley makes a single attempt and does not
        // resend the POST after a timeout.
        int socketTimeout = 180000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        ApplicationClass.getInstance().addToRequestQueue(request);

    } catch (Exception e) {
        e.printStackTrace();
    }

}

    /**
     * Sends one analytics event with the screen name, the code and its status; any exception is
     * dropped so tracking cannot disturb the payment flow.
     */
    public void trackPromoApplied(String promo, String status) {
        try {
            Map<String, String> param = new HashMap<String, String>();
            param.put("Screen Name", "Hybrid Gift Card Payment Review");
            param.put("Promo Code", promo);
            param.put("Status", status);
            AnalyticsTracker.trackEvent("Applied Promocode", param);
        } catch (Exception e) {
        }

    }
    /**
     * Binds the views, creates the session, fills the fields from the intent extras and attaches
     * the listeners last, so if any earlier step throws, the swallowed exception leaves the
     * buttons without handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hybrid_payments_review);

        try {

            intent = getIntent();
            setupToolbar(true, true, "Gift Card Review");

            walletBalanceLayout = (TextInputLayout) findViewById(R.id.textInputLayout_wallet_balance_ID);
            remainingLayout = (TextInputLayout) findViewById(R.id.textInputLayout_remaining_ID);
            paybackLayout = (TextInputLayout) findViewById(R.id.payback_wrapper);
            proceedButton = (TextView) findViewById(R.id.txvProceed);
            remainingEdit = (EditText) findViewById(R.id.edt_remaining_ID);
            walletBalanceEdit = (EditText) findViewById(R.id.edt_wallet_balance_ID);
            paymentForEdit = (EditText) findViewById(R.id.edt_payment_for);
            businessTypeImage = (ImageView) findViewById(R.id.imvBusinessType);
            rupeeImage = (ImageView) findViewById(R.id.imvRupee);
            promoCodeEdit = (EditText) findViewById(R.id.promoCodeEditTx);
            promoCodeError = (TextView) findViewById(R.id.promoCodeError);
            promoApplyButton = (Button) findViewById(R.id.promoApButton);
            // context is set before UserSession is built because the constructor receives it.
            this.context = this;
            userSession = new UserSession(context);
            String username = PreferenceStore.getInstance(this).getString("user_name");

            // for payback
            paybackImage = (ImageView) findViewById(R.id.imvPayback);


            // A "myself" flag, in any letter case, shows the stored user name; any other flag
            // shows the "name" extra; with no flag neither hint nor name is set.
            if (intent.getStringExtra("flag") != null) {
                flag = intent.getStringExtra("flag");

                if (flag.equalsIgnoreCase("myself")) {
                    walletBalanceLayout.setHint("Gift Card for me");

                    if (username != null) {
                        walletBalanceEdit.setText(username);

                    }
                } else {
                    walletBalanceLayout.setHint("Send Gift Card to");
                    if (intent.getStringExtra("name") != null) {
                        walletBalanceEdit.setText(intent.getStringExtra("name"));

                    }

                }
            }

            paybackLayout.setHint("Gift Card From");

            // Without a card, giftCard stays null and applyPromoCode cannot build the sku.
            if (intent.getParcelableExtra("cardDetails") != null) {
                giftCard = intent.getParcelableExtra("cardDetails");
                if (giftCard != null) {
                    if (giftCard.getName() != null) {
                        paymentForEdit.setText(giftCard.getName());
                    }

                }
            }

            remainingLayout.setHint("Amount");

            // Without this extra rupeeAmount stays null and a promo cannot be applied.
            if (intent.getStringExtra("rupee") != null) {
                rupeeAmount = intent.getStringExtra("rupee");
                remainingEdit.setText(rupeeAmount);
            }

            if (intent.getStringExtra("mobileNumber") != null) {
                mobileNumber = intent.getStringExtra("mobileNumber");
            }

            denominationIndex = intent.getIntExtra("denominationIndex", 0);


            proceedButton.setOnClickListener(new ProceedClickListener(this));
            promoCodeEdit.addTextChangedListener(new PromoCodeTextWatcher(this));
            promoApplyButton.setOnClickListener(new PromoApplyClickListener(this));
        }
        catch (Exception ex)
        {

        }



    }

    /**
     * The screen view is reported on every resume, not only the first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen("Gift Card Hybrid Review");

    }


}
