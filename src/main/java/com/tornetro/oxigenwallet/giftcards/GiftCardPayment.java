/*
 * Drives the review-and-pay screen for buying gift cards from the wallet: onCreate reads the
 * recipient, card count, per-card rupee value and CardDetails from the launching intent, derives
 * the total amount, and fills the views and the transactionParams array. The promo button sends an
 * OXIEXTEND_PROMOCODE request, and a success stores discountToken and discountValue in fields. The
 * pay path, onPayClicked then submitGiftCardActivation, later copies those fields into the
 * GIFTCARD_ACTIVATE request. On a successful activation the screen passes totals, balance, coupons
 * and transactionParams to GiftCardPayResponseActivity and finishes itself. The request builders
 * read amount, cardDetails, session and progressBar, so onCreate and setupActionBar must have run
 * before any of them.
 */
package com.tornetro.oxigenwallet.giftcards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.PaybackConfig;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.redbus.util.DateFormatter;
import com.tornetro.oxigenwallet.utils.Constants;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.oxigenwallet.core.AppLog;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.models.CardDetails;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.utils.AvatarLoader;
import com.tornetro.oxigenwallet.utils.CircleTransform;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardPayment extends BaseActivity {

    /**
     * Set only when the intent carries a non-empty "photoURL" extra; submitGiftCardActivation
     * forwards it as the "photoURL" extra on success, while payHandler sends the card's large
     * image instead.
     */
    String photoUrl;
    UserSession session;
    /**
     * Computed once in onCreate from the total amount; disablePaymentOptions later overwrites its
     * on-screen value with "0" without changing this field.
     */
    int paybackPoints;
    /**
     * The launching intent is kept so that buildPaymentRequest can read the "rupee" extra again
     * after onCreate.
     */
    Intent intent;
    /**
     * Assigned to this activity at the start of onCreate, before setupActionBar and every request
     * builder, all of which use it to load resources, services and ServerConfig.
     */
    Context context;
    private ImageView personImage, personImage2;
    private ImageView roundIcon;
    private TextView personName, headingText, subheadingText, countText, brandText;
    private TextView amountText;
    private Button payButton, creditCardPayButton, debitCardPayButton,
            netBankingPayButton;
    EditText promoCodeEdit;
    TextView promoCodeError;
    /**
     * Deserialized from the "cardDetails" extra; the request builders, payHandler and the end of
     * onCreate all dereference it, so the screen needs that extra to be present.
     */
    CardDetails cardDetails;
    /**
     * Number of cards bought, read from the "count" extra with a default of 0; with 0 the computed
     * total amount is also 0.
     */
    int giftCardCount = 0;
    /**
     * Total price in rupees, equal to count times per-card value: count 2 and rupee "500" give
     * "1000", while rupee "499.5" fails the integer parse and gives "999.0". It stays null if
     * there is no cardDetails extra or both parses fail.
     */
    String amount = null;
    TextView totalAmountText;
    /**
     * transactionParams has ten slots. onCreate fills slots 1 to 9, slot 0 keeps its empty string,
     * and the whole array travels to the response screen as the "txtParams" extra.
     */
    String[] otherStrings, pendingStrings, extraStrings, transactionParams = {"", "", "", "", "", "", "", "", "", ""};
    Button promoApplyButton;
    ProgressBar progressBar;
    /**
     * discountValue and discountToken stay empty until a promo code succeeds, and both activation
     * builders send them as they are. paymentMode defaults to "WALLET", and each pay trigger sets
     * it to "WALLET" again before paying.
     */
    String walletBalance, timeStamp = "", discountValue = "", discountToken = "", paymentMode = "WALLET",
            sourceFlag, rupeeAmount, paymentRequest = "";
    /**
     * Recipient number from the "mobileNumber" extra; request builders send it with a "91" prefix
     * only when it has at least ten characters.
     */
    private String friendMobile;
    /**
     * Built only in buildPaymentRequest, from the partner and the card scheme joined by "*".
     */
    private String keyword = "";
    /**
     * Set to "giftcard*<partner>*<brand>" by applyPromoCode and submitGiftCardActivation;
     * buildPaymentRequest reads it without building it, so it holds whatever an earlier call left,
     * or "" if neither has run.
     */
    private String giftCardKeyword = "";


    /**
     * Parses a yyyy-MM-dd string and formats it back through the same lenient pattern, so unpadded
     * month or day parts come out zero-padded before formatDisplayDate reorders them.
     */
    final String formatDate(String inputFormat) {
        Date inputDate = null;
        String outputFormat;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            inputDate = dateFormat.parse(inputFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        outputFormat = dateFormat.format(inputDate);
        return formatDisplayDate(outputFormat);
    }

    /**
     * Turns a yyyy-MM-dd string into dd/MM/yy by splitting on "-" and reversing the parts. Any
     * exception, such as fewer than three parts or a one-character year, leaves the default "NA".
     */
    private String formatDisplayDate(String inputFormat) {
        String outputFormat = "NA";
        if (!inputFormat.equalsIgnoreCase(null) || !inputFormat.equalsIgnoreCase("") || !inputFormat.equalsIgnoreCase("NA")) {
            String[] spl;
            String spr = "-";
            try {
                spl = inputFormat.split(spr);
                // substring(2) drops the first two characters of the year, so a four-digit year
                // becomes two digits.
                outputFormat = spl[2] + "/" + spl[1] + "/" + spl[0].substring(2);
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return outputFormat;
    }

    /**
     * Called at the end of onCreate when the card's payment type is "1". It hides the owpaymenttab
     * area and the card container, marks the credit-card button and its strip with the error
     * colour, and shows zero payback points.
     */
    private void disablePaymentOptions() {
        findViewById(R.id.owpaymenttab).setVisibility(View.GONE);
        creditCardPayButton.setTextColor(getResources().getColor(R.color.textErrColor));
        findViewById(R.id.ccStrip).setBackgroundColor(getResources().getColor(R.color.textErrColor));
        findViewById(R.id.cardContainer).setVisibility(View.GONE);
        TextView paybackTx = (TextView) findViewById(R.id.displayPayBackPoint);
        paybackTx.setText("0");
    }

    /*
     * Hides the keyboard and validates the entered promo code.
     */
    final void validatePromoCode() {
        // The keyboard calls sit in their own empty catch because getCurrentFocus() can return
        // null once the field has lost focus; a failure there must not stop the validation below.
        try {
            promoCodeEdit.clearFocus();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        // The error label is hidden first, so a code of eight or more characters ends with no
        // message at all. This method only shows messages and never sends the code.
        promoCodeError.setVisibility(View.INVISIBLE);
        try {
            if (TextUtils.isEmpty(promoCodeEdit.getText().toString().trim())) {
                promoCodeError.setText("Please enter Promo code");
                promoCodeError.setVisibility(View.VISIBLE);
            } else if ((promoCodeEdit.getText().toString().trim().length() < 8)) {
                promoCodeError.setText(context.getResources().getString(R.string.erroreminlength));
                promoCodeError.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the GIFTCARD_ACTIVATE JSON request, signs it, posts it through the app's Volley
     * queue, and handles the reply inline. A success opens the response screen; a failure shows an
     * error dialog or an error code.
     */
    private void submitGiftCardActivation() {
        String amountInPaise;

        AppLog.debug("amount>>", amount);
        try {
            // Integer path: "1000" rupees becomes "100000" paise.
            int amountInt = Integer.parseInt(amount);
            amountInt = amountInt * 100;
            amountInPaise = String.valueOf(amountInt);
        } catch (NumberFormatException nfe) {
            // A null or decimal amount (such as "999.0" from onCreate's float path) lands here.
            // The conversion is then redone from amount as a float, so the result has a
            // decimal part: "999.0" gives "99900.0".
            nfe.printStackTrace();
            float amountInt = Float.parseFloat(amount);
            amountInt = amountInt * 100;
            amountInPaise = String.valueOf(amountInt);
        } catch (Exception e) {
            e.printStackTrace();
            amountInPaise = "0";
        }
        AppLog.debug("amount>><<<<", amount);

        // Keyword sent as param_2; storing it in the field also makes it available to
        // buildPaymentRequest.
        giftCardKeyword = "giftcard" + "*" + cardDetails.getPartner() + "*" + cardDetails.getBrandName();
        AppLog.debug("keywordGiftCard>><<<<", giftCardKeyword);

        // Stays empty when the TelephonyManager lookup throws, for example when the phone-state
        // permission is not granted; the request is still sent.
        String device_id = "";

        try {
            final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            device_id = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Build JSON Object for User
        JSONObject user = new JSONObject();
        try {
            user.put("mdn", session.getMdn());
            user.put("wallet", "GNOXG");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject gift_card = new JSONObject();
        try {
            gift_card.put("partner", cardDetails.getPartner());
            // Paise value as a string, which is "99900.0" for the float path; applyPromoCode sends
            // its amount as an int instead.
            gift_card.put("amount", amountInPaise);
            gift_card.put("merchant_id", cardDetails.getMerchantId());
            gift_card.put("product_id", cardDetails.getGiftCardNumber());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject transaction_data = new JSONObject();
        try {
            transaction_data.put("mode", paymentMode);
            // The raw, untrimmed field text is sent even when no promo was applied; in that case
            // discount and discount_token go out as the empty strings the fields start with.
            transaction_data.put("code", promoCodeEdit.getText().toString());
            transaction_data.put("code_type", "PROMO_CODE");
            transaction_data.put("discount", discountValue);
            transaction_data.put("discount_token", discountToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject friend = new JSONObject();
        try {
            // A ten-or-more-character number gains the "91" prefix; a null or shorter value sends
            // an empty mdn, as for a purchase for oneself.
            if (friendMobile != null && friendMobile.length() >= 10)
                friend.put("mdn", "91" + friendMobile);
            else
                friend.put("mdn", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject transaction_info = new JSONObject();
        try {
            // Uses the session's timeStamp, whereas the promo request sends serverTimeStamp.
            transaction_info.put("time_stamp", session.timeStamp);
            transaction_info.put("request_id", RequestIdGenerator.generate(session.getMdn()));
            transaction_info.put("txn_description", "Activate gift card for mobile");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject device_info = new JSONObject();
        try {
            device_info.put("device_os", "Android");
            device_info.put("device_os_version", Splash.androidVersion);
            device_info.put("device_id", device_id);
            device_info.put("latitude", Splash.latitude);
            device_info.put("longitude", Splash.longitude);
            device_info.put("imei", Splash.imei);
            device_info.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject channel_info = new JSONObject();
        try {
            // Same fixed channel values as the promo request below.
            channel_info.put("requester", "11");
            channel_info.put("instrument", "3");
            channel_info.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject params = new JSONObject();
        try {
            params.put("param_1", "Android");
            // The gift-card keyword travels in param_2; the other params are empty except param_1,
            // which names the platform.
            params.put("param_2", giftCardKeyword);
            params.put("param_3", "");
            params.put("param_4", "");
            params.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject service_request = new JSONObject();
        try {
            service_request.put("channel_info", channel_info);
            service_request.put("device_info", device_info);
            service_request.put("transaction_info", transaction_info);
            service_request.put("user", user);
            service_request.put("friend", friend);
            service_request.put("gift_card", gift_card);
            service_request.put("params", params);
            service_request.put("transaction_data", transaction_data);
        } catch (JSONException e) {
            e.printStackTrace();

        }

        // The outer envelope names the service and version and nests every block above under
        // "service_request".
        JSONObject json_object = new JSONObject();

        try {
            json_object.put("_service", "GIFTCARD_ACTIVATE");
            json_object.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();

        }

        try {
            json_object.put("service_request", service_request);
        } catch (JSONException e) {
        }


        // The body string is produced once here, and the signature below is computed over an
        // identical serialization of the same object.
        final String jsonStr = json_object.toString();
        AppLog.debug("Update Password", json_object.toString());

        String url = "";
        ServerConfig s = new ServerConfig();
        s.load(context);
        if (s.serviceUrl != null)
            url = s.serviceUrl;

        // RequestSigner.sign returns an array whose first three entries are passed into the
        // request as time, key and hash, alongside the body.
        String[] jcea = RequestSigner.sign(json_object.toString());

        final String X_ME_UTIME = jcea[0];
        final String X_ME_KEY = jcea[1];
        final String X_ME_HASH = jcea[2];

        try {
            VolleyStringRequest CipherserverRequest = new VolleyStringRequest(
                    Request.Method.POST, url, X_ME_HASH,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            DebugLog.log("On Response: Pay Home"
                                    + response);

                            ServiceResponse serviceResponse = null;

                            serviceResponse = ServiceResponse.parse(response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject def = jsonObject.getJSONObject("returnCode");
                                String code = def.getString("code");

                                // A success needs both returnCode.code "0" and a successful
                                // ServiceResponse. Code "0" with a failed status shows the
                                // MsgCodes text for that status; any other code goes to ErrorCode.
                                if (code.equalsIgnoreCase("0")) {
                                    if (serviceResponse == null) {
                                    } else if (serviceResponse.isSuccess) {
                                        progressBar.setVisibility(View.GONE);
                                        // Only the part of the server timestamp before the first
                                        // comma is reformatted for display; a failure there is
                                        // logged and leaves timeStamp unchanged.
                                        String[] time = serviceResponse.timestamp.split(",");
                                        try {
                                            timeStamp = DateFormatter
                                                    .changeDate1(time[0]);
                                            // The session timestamp is refreshed from the static
                                            // ServerConfig.timestamp, the value later activation
                                            // requests send.
                                            session.setTimeStamp(ServerConfig.timestamp);
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }

                                        jsonObject = new JSONObject(response);
                                        try {
                                            def = jsonObject
                                                    .getJSONObject("params");
                                            // transfer_status, current_balance, amount_transferred
                                            // and Gc_number must all be present in params; a
                                            // missing key throws before the response screen
                                            // starts.
                                            String successMsg = def
                                                    .getString("transfer_status");
                                            String currentBalance = def
                                                    .getString("current_balance");
                                            String amountTransferred = def.getString("amount_transferred");
                                            ((ApplicationClass) getApplicationContext())
                                                    .setWalletBalance(currentBalance.trim());
                                            // The new balance is stored in ApplicationClass and
                                            // shown here; onRestart reads the same stored value
                                            // back.
                                            amountText
                                                    .setText(currentBalance);

                                            Intent intent = new Intent(
                                                    getApplicationContext(),
                                                    GiftCardPayResponseActivity.class);
                                            intent.putExtra("userMsg",
                                                    successMsg);
                                            intent.putExtra("promotionalPointsEarned", "0");
                                            intent.putExtra("newFlag", true);
                                            intent.putExtra("sourceFlag", sourceFlag);
                                            Log.d("---test- sourceFlag", sourceFlag);
                                            if (cardDetails != null) {
                                                intent.putExtra("cardDetails", cardDetails);
                                            }
                                            intent.putExtra("timeStamp", timeStamp);
                                            intent.putExtra("txtParams", transactionParams);
                                            intent.putExtra("mobileNumber", friendMobile);
                                            // "rupees" here is the server's amount_transferred
                                            // parsed as a float, whereas payHandler sends the
                                            // per-card rupeeAmount.
                                            intent.putExtra("rupees", Float.parseFloat(amountTransferred));
                                            intent.putExtra("count", giftCardCount);
                                            intent.putExtra("closingBalance", currentBalance);
                                            intent.putExtra("photoURL", photoUrl);
                                            intent.putExtra("operator", ServerConfig.sourceOperator);
                                            Log.d("server source operator ", "" + ServerConfig.sourceOperator);
                                            intent.putExtra("GCNumber", def.getString("Gc_number"));
                                            intent.putExtra("coupons", getActivationCodes(def));
                                            // finish() after starting the response screen removes
                                            // this page from the back stack, so Back cannot return
                                            // to a completed payment.
                                            startActivity(intent);
                                            finish();


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {

                                        String displayMessage = MsgCodes
                                                .getMsgForCode(
                                                        serviceResponse.statusCode,
                                                        context);
                                        showErrorDialog(
                                                R.string.titel_error,
                                                displayMessage);
                                        progressBar
                                                .setVisibility(View.GONE);
                                    }
                                } else {
                                    // A non-zero return code hides the progress bar and lets
                                    // ErrorCode show the message for that code.
                                    progressBar.setVisibility(View.GONE);
                                    ErrorCode errorCode = new ErrorCode();
                                    errorCode.showError(
                                            getBaseContext(), code
                                                    + "");
                                }

                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Any transport error gets the generic error dialog; the pay button's
                            // container stays hidden.
                            progressBar.setVisibility(View.GONE);
                            showErrorDialog(R.string.titel_error,
                                    R.string.error);

                            DebugLog.log(
                                    "On Error Response: Pay Home" +
                                    error.toString());

                        }
                    }, jsonStr, X_ME_UTIME, X_ME_KEY);
            // A 180000 ms (three-minute) timeout with zero retries, so Volley never posts the same
            // activation a second time on its own.
            CipherserverRequest
                    .setRetryPolicy(new DefaultRetryPolicy(180000,
                            0,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            ApplicationClass.getInstance().addToRequestQueue(CipherserverRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the response of the payment request.
     */
    Handler payHandler = new Handler()
    {
        // Expects msg.obj to be the JSON response string. Any msg.what other than
        // Constants.API_SUCCESS_RESPONSE shows the extracted message in a dialog that can only be
        // closed with OK.
        @Override
        public void handleMessage(Message msg)
        {
            progressBar.setVisibility(View.GONE);
            if (msg.what != Constants.API_SUCCESS_RESPONSE)
            {
                new AlertDialog.Builder(GiftCardPayment.this)
                    .setCancelable(false)
                    .setMessage(extractMessageFromJSON((String) msg.obj))
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .create()
                    .show();
                return;
            }
            try
            {
                JSONObject response = new JSONObject((String) msg.obj);
                // The closing balance comes from params.current_balance and is cached in
                // ApplicationClass, as the inline activation path does.
                String closingBalanceStr = response.getJSONObject("params").getString("current_balance");
                ((ApplicationClass) getApplicationContext()).setWalletBalance(closingBalanceStr.trim());
                // Falls back to the session's timestamp only when timeStamp is null; the initial
                // empty string is passed on unchanged.
                if (timeStamp == null)
                    timeStamp = String.valueOf(new UserSession(GiftCardPayment.this).timeStamp);
                Intent responseIntent = new Intent(GiftCardPayment.this, GiftCardPayResponseActivity.class);
                // rupeeAmount is the per-card value, not the count-multiplied total: "499.5" gives
                // amountUsed 49950 paise.
                responseIntent.putExtra("amountUsed", (int)(Float.parseFloat(rupeeAmount) * 100));
                responseIntent.putExtra("promotionalPointsEarned", "0");
                responseIntent.putExtra("newFlag", true);
                responseIntent.putExtra("sourceFlag", sourceFlag);
                if (cardDetails != null)
                    responseIntent.putExtra("cardDetails", cardDetails);
                responseIntent.putExtra("timeStamp", timeStamp);
                responseIntent.putExtra("txtParams", transactionParams);
                responseIntent.putExtra("mobileNumber", friendMobile);
                responseIntent.putExtra("rupees", Float.parseFloat(rupeeAmount));
                responseIntent.putExtra("count", giftCardCount);
                responseIntent.putExtra("closingBalance", closingBalanceStr);
                // Unlike the inline Volley path, the image, operator and gift-card number come
                // from local card data rather than from the server reply.
                responseIntent.putExtra("photoURL", cardDetails.getLargeImage());
                responseIntent.putExtra("operator", "a");
                responseIntent.putExtra("GCNumber", cardDetails.getGiftCardNumber());
                responseIntent.putExtra("coupons", getActivationCodes(response.getJSONObject("params")));
                GiftCardPayment.this.startActivity(responseIntent);
                GiftCardPayment.this.finish();
            }
            catch (JSONException je)
            {
                je.printStackTrace();
            }
        }
    };

    /**
     * To apply a valid promo code entered by the user for the gift card.
     */
    public void applyPromoCode() {
        // The apply button stays disabled until one of the two listeners below enables it again,
        // which blocks duplicate promo requests while one is in flight.
        promoApplyButton.setEnabled(false);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        promoCodeError.setVisibility(View.GONE);
        String device_id = "";

        try {
            final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            device_id = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // promocode
        int amountInt;

        // Converts the total rupees to paise: "1000" becomes 100000.0, and a total of 0 stays 0.
        float famount_ = Float.parseFloat(amount);
        if (famount_ != 0) {
            famount_ = famount_ * 100;
            AppLog.debug("amountInt", famount_ + "");
        }

        // The cast truncates any fractional paise, so an amount of "12.345" gives 1234.5 and then
        // 1234.
        amountInt = (int) famount_;

        AppLog.debug("finalamout_", amountInt + "");
        try {
            final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            device_id = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String time = System.currentTimeMillis() + "";
        AppLog.debug("promo request time", time.trim());


        // Build JSON Object for User
        JSONObject user = new JSONObject();
        try {
            user.put("mdn", session.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();

        }

        JSONObject transaction_info = new JSONObject();
        try {
            // Sends serverTimeStamp, while both activation builders send session.timeStamp.
            transaction_info.put("time_stamp", session.serverTimeStamp);
            transaction_info.put("request_id", RequestIdGenerator.generate(session.getMdn()));
            transaction_info.put("txn_description", "Check info for mobile "
                    + session.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject device_info = new JSONObject();

        try {
            device_info.put("device_os", "Android");
            device_info.put("device_os_version", Splash.androidVersion);
            device_info.put("device_id", device_id);
            device_info.put("latitude", Splash.latitude);
            device_info.put("longitude", Splash.longitude);
            device_info.put("imei", Splash.imei);
            device_info.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject channel_info = new JSONObject();
        try {
            channel_info.put("requester", "11");
            channel_info.put("instrument", "3");
            channel_info.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject transaction_data = new JSONObject();
        try {
            // Builds the same keyword as submitGiftCardActivation and sends it as the sku, so the
            // server checks the promo against this card.
            giftCardKeyword = "giftcard" + "*" + cardDetails.getPartner() + "*" + cardDetails.getBrandName();
            AppLog.debug("keywordGiftCard", giftCardKeyword);

            // Sent as an int in paise, while the activation request sends its amount as a string.
            transaction_data.put("amount", amountInt);
            // The untrimmed text is sent; the click handler only checks that the trimmed text is
            // not empty.
            transaction_data.put("promocode", promoCodeEdit.getText().toString());
            transaction_data.put("sku", giftCardKeyword);
            transaction_data.put("app_type", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject params = new JSONObject();
        try {
            params.put("param_1", "");
            params.put("param_2", "");
            params.put("param_3", "");
            params.put("param_4", "");
            params.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject service_request = new JSONObject();
        try {
            service_request.put("channel_info", channel_info);
            service_request.put("device_info", device_info);
            service_request.put("transaction_info", transaction_info);
            service_request.put("user", user);
            service_request.put("transaction_data", transaction_data);
            service_request.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject json_object = new JSONObject();
        try {
            json_object.put("_service", "OXIEXTEND_PROMOCODE");
            json_object.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            json_object.put("service_request", service_request);
        } catch (JSONException e) {
        }
        AppLog.debug("OXIEXTEND_PROMOCODE", json_object.toString());
        final String jsonStr = json_object.toString();

        String url = "";
        ServerConfig s = new ServerConfig();
        s.load(context);
        if (s.serviceUrl != null)
            url = s.serviceUrl;
        String[] jcea = RequestSigner.sign(json_object.toString());
        final String X_ME_UTIME = jcea[0];
        final String X_ME_KEY = jcea[1];
        final String X_ME_HASH = jcea[2];
        try {
            VolleyStringRequest CipherserverRequest = new VolleyStringRequest(
                    Request.Method.POST, url, X_ME_HASH,
                    new Response.Listener<String>() {


                        @Override
                        public void onResponse(String response) {
                            promoApplyButton.setEnabled(true);
                            if (response != "") {
                                AppLog.debug("On Response: promo code",
                                        response);
                                ServiceResponse serviceResponse = null;

                                serviceResponse = ServiceResponse
                                        .parse(response);
                                try {
                                    // As in activation, a success needs a parsed ServiceResponse
                                    // marked successful and returnCode.code equal to "0".
                                    if (serviceResponse == null) {
                                    } else if (serviceResponse.isSuccess) {

                                        try {
                                            JSONObject jsonObject = new JSONObject(
                                                    response);
                                            JSONObject def = jsonObject
                                                    .getJSONObject("returnCode");
                                            String code = def
                                                    .getString("code");
                                            if (code
                                                    .equalsIgnoreCase("0")) {
                                                JSONObject params = jsonObject
                                                        .getJSONObject("service_response")
                                                        .getJSONObject("params");
                                                AppLog.debug("params object: ", params + "");

                                                // Both values are kept in fields and go out in
                                                // transaction_data on the next activation. The
                                                // message treats the amount as a percentage: "10"
                                                // reads "Hurray! 10% is discounted...".
                                                discountToken = params
                                                        .getString("discount_token");
                                                discountValue = params
                                                        .getString("amount");
                                                promoCodeError
                                                        .setText("Hurray! "
                                                                + discountValue
                                                                + "% is discounted on mobile top up value.");
                                                promoCodeError
                                                        .setTextColor(getResources()
                                                                .getColor(R.color.greenTextCol));
                                                promoCodeError
                                                        .setVisibility(View.VISIBLE);

                                                progressBar.setVisibility(View.GONE);
                                                // Returning here skips the shared error handling
                                                // below once the discount is shown.
                                                return;
                                            } else {
                                                // A non-zero code shows the ErrorCode message; the
                                                // earlier discount fields keep any values from a
                                                // previous successful apply.
                                                progressBar.setVisibility(View.GONE);
                                                ErrorCode errorCode = new ErrorCode();
                                                errorCode.showError(
                                                        getBaseContext(), code
                                                                + "");

                                            }
                                        } catch (JSONException e) {
                                            // A malformed body, or one missing
                                            // service_response.params or its keys, gets the
                                            // generic error dialog.
                                            e.printStackTrace();
                                            showErrorDialog(
                                                    R.string.titel_error,
                                                    R.string.error);
                                            progressBar
                                                    .setVisibility(View.GONE);
                                        }

                                    } else {

                                        // A failed service status shows the MsgCodes text for that
                                        // status, as the activation path does.
                                        String displayMessage = MsgCodes
                                                .getMsgForCode(
                                                        serviceResponse.statusCode,
                                                        context);
                                        showErrorDialog(
                                                R.string.titel_error,
                                                displayMessage);
                                        progressBar
                                                .setVisibility(View.GONE);
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }

                            } else {

                                // An empty response body shows the generic error dialog.
                                showErrorDialog(R.string.titel_error,
                                        R.string.error);
                            }
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressBar.setVisibility(View.GONE);
                            promoApplyButton.setEnabled(true);
                            // Only a ServerError shows a dialog. Timeouts and connection errors
                            // just hide the progress bar and enable the button again.
                            if (error instanceof ServerError) {
                                String resp = "";
                                try {
                                    // The error body is decoded as UTF-8 and parsed, but the
                                    // dialog below always shows the generic error text.
                                    resp = new String(
                                            error.networkResponse.data,
                                            "utf-8");
                                    JSONObject jObj = new JSONObject(resp);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (UnsupportedEncodingException e1) {
                                    e1.printStackTrace();
                                }

                                showErrorDialog(R.string.titel_error,
                                        R.string.error);
                                AppLog.debug("On Error Response: promo code",
                                        error.toString());

                            }

                        }
                    }, jsonStr, X_ME_UTIME, X_ME_KEY);

            CipherserverRequest
                    .setRetryPolicy(new DefaultRetryPolicy(180000,
                            0,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            ApplicationClass.getInstance().addToRequestQueue(CipherserverRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the "Coupon" string of each object in the "activationCode" array. A missing array
     * gives an empty list; an element without "Coupon" ends the loop, so if the third element
     * lacks it the first two codes are returned.
     */
    private ArrayList<String> getActivationCodes(JSONObject jsonObject) {

        ArrayList<String> codes = new ArrayList<>();
        try {
            JSONArray jArray = jsonObject.getJSONArray("activationCode");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject codeObject = jArray.getJSONObject(i);
                codes.add(codeObject.getString("Coupon"));
            }
        } catch (JSONException e) {
            AppLog.debug("activation code converting issue ", "" + e.getStackTrace());
        }
        return codes;
    }

    /**
     * Builds the same GIFTCARD_ACTIVATE JSON as submitGiftCardActivation, wraps it in a form-style
     * string with a hash, and stores the result in paymentRequest. It sends nothing itself.
     */
    protected void buildPaymentRequest()
	{
		// rupeeAmount is read again from the intent so it holds the latest extra.
		if (intent.getStringExtra("rupee") != null) {
			rupeeAmount = intent.getStringExtra("rupee");
		}

		AppLog.debug("amount>>", amount);
        String amountInPaise;
		try
		{
            // Same paise conversion as submitGiftCardActivation: "1000" gives "100000", and
            // "999.0" gives "99900.0".
            int amountInt = Integer.parseInt(amount);
            amountInt = amountInt * 100;
            amountInPaise = String.valueOf(amountInt);
		}
		catch (NumberFormatException nfe)
		{
			nfe.printStackTrace();
            float amountInt = Float.parseFloat(amount);
            amountInt = amountInt * 100;
            amountInPaise = String.valueOf(amountInt);
		}
		catch (Exception e)
		{
			e.printStackTrace();
            amountInPaise = "0";
		}
		AppLog.debug("amount>><<<<", amount);
		String deviceId = "";
		try
		{
			final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		}
        catch (Exception e)
		{
			e.printStackTrace();
		}
		JSONObject user = new JSONObject();
		try
		{
			user.put("mdn", session.getMdn());
			user.put("wallet", "GNOXG");
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject gift_card = new JSONObject();
		try
		{
			gift_card.put("partner", cardDetails.getPartner());
			gift_card.put("amount", amountInPaise);
			gift_card.put("merchant_id",cardDetails.getMerchantId());
			gift_card.put("product_id",cardDetails.getGiftCardNumber());
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject transaction_data = new JSONObject();
		try
		{
			transaction_data.put("mode", paymentMode);
			transaction_data.put("code", promoCodeEdit.getText().toString());
			transaction_data.put("code_type", "PROMO_CODE");
			transaction_data.put("discount", discountValue);
			transaction_data.put("discount_token", discountToken);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject friend = new JSONObject();
		try
		{
			if (friendMobile != null && friendMobile.length() >= 10)
				friend.put("mdn", "91" + friendMobile);
			else
                friend.put("mdn", "");
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject transaction_info = new JSONObject();
		try
		{
			transaction_info.put("time_stamp", session.timeStamp);
			transaction_info.put("request_id", RequestIdGenerator.generate(session.getMdn()));
			transaction_info.put("txn_description", "Activate gift card for mobile");
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject device_info = new JSONObject();
		try
		{
			device_info.put("device_os", "Android");
            device_info.put("device_os_version", Splash.androidVersion);
			device_info.put("device_id", deviceId);
			device_info.put("latitude", Splash.latitude);
			device_info.put("longitude", Splash.longitude);
			device_info.put("imei", Splash.imei);
			device_info.put("model_name", Splash.deviceModel);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject channel_info = new JSONObject();
		try
		{
			channel_info.put("requester", "11");
			channel_info.put("instrument", "3");
			channel_info.put("channel_instance_id", "01");
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject params = new JSONObject();
        try
		{
            params.put("param_1", "Android");
			params.put("param_2", giftCardKeyword);
			params.put("param_3", "");
			params.put("param_4", "");
			params.put("param_5", "");
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject service_request = new JSONObject();
		try
		{
			service_request.put("channel_info", channel_info);
			service_request.put("device_info", device_info);
			service_request.put("transaction_info", transaction_info);
			service_request.put("user", user);
			service_request.put("friend", friend);
			service_request.put("gift_card", gift_card);
			service_request.put("params", params);
			service_request.put("transaction_data", transaction_data);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject json_object = new JSONObject();
		try {
			json_object.put("_service", "GIFTCARD_ACTIVATE");
			json_object.put("_version", "1.0");
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			json_object.put("service_request", service_request);
		} catch (JSONException e) {
		}

        // Unlike giftCardKeyword, this keyword joins the partner with the card scheme and has no
        // "giftcard" prefix.
        keyword = cardDetails.getPartner() + "*" + cardDetails.getCardScheme();
        AppLog.debug("==========keyword===========", keyword);
		String requestPrefix = "MDN=" + session.getMdn() + "&keyword=" + keyword + "&DATA=" + amountInPaise + "|";
        // The hash covers the paise value, a bar and the JSON, together with ID "1" and the
        // current millisecond time.
        String dataPart = amountInPaise + "|" + json_object.toString();
        String timeStr = String.valueOf(System.currentTimeMillis());
        // The "AppBindingKey" preference must already be stored; if it is absent the key is null
        // and key.toString() throws before any request string is built.
        String key = PreferenceManager.getDefaultSharedPreferences(context).getString("AppBindingKey", null);
        String eDataNew = session.generateHash(key.toString(), dataPart.toString(), "1", timeStr);
        AppLog.debug("Header>>>1234", "id" + "  " + 1 + "  " + "timeStr" + "  " + timeStr + " " + "hash" + "  " + eDataNew);
		// Final layout: prefix, JSON, then POPTION with the payment mode, eData hash, UTIME and
		// ID=1, the same time and ID that went into the hash.
		paymentRequest = requestPrefix + json_object.toString() + "&POPTION=" + paymentMode + "&eData=" + eDataNew + "&UTIME=" + timeStr + "&ID=" + 1;
		AppLog.debug("===============finalJSONForPayment", paymentRequest + "");
		AppLog.debug("Update Password", json_object.toString());
        String baseURL = "";
        ServerConfig s = new ServerConfig();
        s.load(context);
        if (s.serviceUrl != null)
            baseURL = s.serviceUrl;
	}

    /**
     * Logs the analytics event, shows the progress bar, and starts the activation request. The pay
     * button, promoHandler and fallbackHandler all pay through this method.
     */
    public void onPayClicked()
    {
        AnalyticsTracker.getInstance(this).trackEvent("sv_gift_card_ow", -1);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        submitGiftCardActivation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_card_payment_page);

        // Locking portrait avoids a rotation recreating the activity while a request is in flight.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // context must be set before setupActionBar, which builds the ActionBarStyler with it.
        context = GiftCardPayment.this;
        setupActionBar();

        session = new UserSession(context);
        personImage2 = (ImageView) findViewById(R.id.personImage2);
        personImage = (ImageView) findViewById(R.id.personImage);
        personName = (TextView) findViewById(R.id.personName);
        amountText = (TextView) findViewById(R.id.amountText);
        roundIcon = (ImageView) findViewById(R.id.roundIcon);
        headingText = (TextView) findViewById(R.id.text1);
        subheadingText = (TextView) findViewById(R.id.text2);
        countText = (TextView) findViewById(R.id.text3);
        brandText = (TextView) findViewById(R.id.text4);
        totalAmountText = (TextView) findViewById(R.id.totalAmount);
        promoCodeEdit = (EditText) findViewById(R.id.promoCodeEditTx);
        promoCodeError = (TextView) findViewById(R.id.promoCodeError);
        promoApplyButton = (Button) findViewById(R.id.promoApButton);
        payButton = (Button) findViewById(R.id.payButton);
        creditCardPayButton = (Button) findViewById(R.id.ccPay);
        debitCardPayButton = (Button) findViewById(R.id.debitPay);
        netBankingPayButton = (Button) findViewById(R.id.NBPay);

        promoCodeEdit.setTextSize(14);

        intent = getIntent();

        Bitmap faviconBM = null;
        int width = 0, height = 0;

        try {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The avatar stored for the user's number fills both person images; a later friend photo
        // from the intent replaces personImage2.
        faviconBM = AvatarLoader.loadAvatar(this,
                session.getMdn());
        if (faviconBM != null) {
            personImage2.setImageBitmap(faviconBM);
            personImage.setImageBitmap((faviconBM));
        }

        String name = null;
        try {
            // A missing balance or user name is logged and skipped, leaving the views empty.
            walletBalance = ((ApplicationClass) getApplicationContext()).getWalletBalance();
            name = PreferenceStore.getInstance(this).getString("user_name");
            personName.setText(name);
            amountText.setText((walletBalance));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (intent.getStringExtra("mobileNumber") != null) {
            friendMobile = intent.getStringExtra("mobileNumber");
        }
        DebugLog.log("mobileNumber " + friendMobile);
        // Picasso loads the friend's photo as a circle and shows the select_friend_bg drawable
        // while loading or on failure.
        if (!TextUtils.isEmpty(intent
                .getStringExtra("photoURL"))) {
            photoUrl = intent.getStringExtra("photoURL");
            Picasso.with(this)
                    .load(photoUrl)
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.select_friend_bg)
                    .error(R.drawable.select_friend_bg)
                    .into(personImage2);
        }

        // "myself" hides the round icon and shows the user's own name; any other flag shows the
        // friend's name from the "name" extra. With no flag both stay as laid out.
        if (intent.getStringExtra("flag") != null) {
            sourceFlag = intent.getStringExtra("flag");
            if (sourceFlag.equalsIgnoreCase("myself")) {
                roundIcon.setVisibility(View.INVISIBLE);
                headingText.setText("GIFT CARD FOR ME");
                if (name!=null)
                    subheadingText.setText(name);
            } else {
                roundIcon.setVisibility(View.VISIBLE);
                headingText.setText("SEND GIFT CARD TO");
                if (intent.getStringExtra("name")!=null)
                    subheadingText.setText(intent.getStringExtra("name"));
            }
        }

        giftCardCount = intent.getIntExtra("count", 0);
        countText.setText(giftCardCount + " GIFT CARD FROM");

        if (intent.getStringExtra("rupee") != null) {
            rupeeAmount = intent.getStringExtra("rupee");
        }

        if (intent.getSerializableExtra("cardDetails") != null) {
            cardDetails = (CardDetails) intent
                    .getSerializableExtra("cardDetails");
            if (cardDetails != null) {
                if (cardDetails.getBrandName() != null) {
                    brandText.setText(cardDetails.getBrandName());
                }
                // Total = count × per-card value: "500" with count 2 gives "1000"; "499.5" falls
                // to the float path and gives "999.0".
                try {
                    int amtint = Integer.parseInt(rupeeAmount);
                    amtint = giftCardCount * amtint;
                    amount = String.valueOf(amtint);
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                    float amt = Float.parseFloat(rupeeAmount);
                    amt = giftCardCount * amt;
                    amount = String.valueOf(amt);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (amount != null) {
                    totalAmountText.setText(amount);
                }
            }
            // Slots: 2 card scheme, 3 retailer id, 5 purchase type, 6 recipient number, 7
            // description, 9 the user's mdn; 1, 4 and 8 stay empty.
            try {
                if (cardDetails.getRetailerId() != null) {
                    transactionParams[1] = "";
                }
                if (cardDetails.getCardScheme() != null) {
                    transactionParams[2] = cardDetails.getCardScheme();
                }
                if (cardDetails.getMerchantId() != null) {
                    transactionParams[3] = cardDetails.getRetailerId();
                }
                try {
                    transactionParams[4] = "";
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (sourceFlag != null
                        && sourceFlag.equalsIgnoreCase("myself")) {
                    transactionParams[5] = "myself";

                    transactionParams[6] = "";
                    transactionParams[7] = "Gift Card for myself";
                } else {
                    transactionParams[5] = "gift";
                    // The recipient is stored with the "91" prefix, in the same form the friend
                    // mdn takes in the requests.
                    transactionParams[6] = "91" + friendMobile;
                    transactionParams[7] = "Gift Card for friend";
                }
                transactionParams[8] = "";
                transactionParams[9] = session.getMdn();
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // show hide payback
        PreferenceStore pStore = PreferenceStore.getInstance(this);
        // A payback_status of "0" hides the payback section; the points are still computed below.
        String showPayback = pStore.getString("payback_status");
        if (showPayback.equalsIgnoreCase("0"))
            findViewById(R.id.paybackLayout).setVisibility(View.GONE);
        try {
            PaybackConfig.getInstance(this);

            // Integer division sets the rate at 4 points per full 100 rupees: "1000" gives 40 and
            // "250" gives 8. A decimal total such as "999.0" fails parseInt, so points stay 0 and
            // the view keeps its layout text.
            double dVal = (Integer.parseInt(amount)) / 100;
            paybackPoints = (int) Math.floor(dVal) * 4;
            TextView paybackTx = (TextView) findViewById(R.id.displayPayBackPoint);
            paybackTx.setText("" + paybackPoints);
        } catch (NumberFormatException nfe) {

        } catch (Exception e) {

        }

        promoApplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a blank code the promo request is never sent. Instead the "enter" message
                // is shown, and the keyboard is hidden.
                if (promoCodeEdit.getText().toString().trim()
                        .equals("")) {
                    validatePromoCode();
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            promoCodeEdit.getWindowToken(), 0);
                } else {
                    applyPromoCode();
                }
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The keyboard is hidden and the button's parent container is hidden at once,
                    // so the pay button cannot be tapped again while the activation runs.
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            promoCodeEdit.getWindowToken(), 0);
                    ((View) v.getParent()).setVisibility(View.GONE);
                    paymentMode = "WALLET";
                    onPayClicked();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        creditCardPayButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // A Boolean tag records whether the credit-card section is open; a null tag
                    // counts as closed. Opening it closes the debit and net-banking sections, and
                    // a second tap collapses it.
                    if (creditCardPayButton.getTag() == null || !((Boolean) creditCardPayButton.getTag()).booleanValue())
                    {
                        debitCardPayButton.setTag(Boolean.valueOf(false));
                        creditCardPayButton.setTag(Boolean.valueOf(true));

                        debitCardPayButton.setTextColor(getResources().getColor(R.color.black));
                        findViewById(R.id.owStrip).setBackgroundColor(getResources().getColor(R.color.black));
                        findViewById(R.id.debitCardContainer).setVisibility(View.GONE);

                        netBankingPayButton.setTextColor(getResources().getColor(R.color.black));
                        findViewById(R.id.netBankingStrip).setBackgroundColor(getResources().getColor(R.color.black));
                        findViewById(R.id.netBankingContainer).setVisibility(View.GONE);

                        creditCardPayButton.setTextColor(getResources().getColor(R.color.colorPrimarydull));
                        findViewById(R.id.ccStrip).setBackgroundColor(getResources().getColor(R.color.colorPrimarydull));

                        findViewById(R.id.cardContainer).setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        creditCardPayButton.setTag(Boolean.valueOf(false));
                        creditCardPayButton.setTextColor(getResources().getColor(R.color.black));
                        findViewById(R.id.ccStrip).setBackgroundColor(getResources().getColor(R.color.black));
                        findViewById(R.id.cardContainer).setVisibility(View.GONE);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        debitCardPayButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // Same toggle for debit cards, which uses the owStrip view as its indicator;
                    // opening it collapses the credit-card and net-banking sections.
                    if (debitCardPayButton.getTag() == null || !((Boolean) debitCardPayButton.getTag()).booleanValue())
                    {
                        creditCardPayButton.setTag(Boolean.valueOf(false));
                        debitCardPayButton.setTag(Boolean.valueOf(true));

                        creditCardPayButton.setTextColor(getResources().getColor(R.color.black));
                        findViewById(R.id.ccStrip).setBackgroundColor(getResources().getColor(R.color.black));
                        findViewById(R.id.cardContainer).setVisibility(View.GONE);

                        netBankingPayButton.setTextColor(getResources().getColor(R.color.black));
                        findViewById(R.id.netBankingStrip).setBackgroundColor(getResources().getColor(R.color.black));
                        findViewById(R.id.netBankingContainer).setVisibility(View.GONE);

                        debitCardPayButton.setTextColor(getResources().getColor(R.color.colorPrimarydull));
                        findViewById(R.id.owStrip).setBackgroundColor(getResources().getColor(R.color.colorPrimarydull));

                        findViewById(R.id.debitCardContainer).setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        debitCardPayButton.setTag(Boolean.valueOf(false));
                        debitCardPayButton.setTextColor(getResources().getColor(R.color.black));
                        findViewById(R.id.owStrip).setBackgroundColor(getResources().getColor(R.color.black));
                        findViewById(R.id.debitCardContainer).setVisibility(View.GONE);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        netBankingPayButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // Same toggle for net banking; opening it collapses the credit-card and debit
                    // sections.
                    if (netBankingPayButton.getTag() == null || !((Boolean) netBankingPayButton.getTag()).booleanValue())
                    {
                        creditCardPayButton.setTag(Boolean.valueOf(false));
                        netBankingPayButton.setTag(Boolean.valueOf(true));

                        creditCardPayButton.setTextColor(getResources().getColor(R.color.black));
                        findViewById(R.id.ccStrip).setBackgroundColor(getResources().getColor(R.color.black));
                        findViewById(R.id.cardContainer).setVisibility(View.GONE);

                        debitCardPayButton.setTextColor(getResources().getColor(R.color.black));
                        findViewById(R.id.owStrip).setBackgroundColor(getResources().getColor(R.color.black));
                        findViewById(R.id.debitCardContainer).setVisibility(View.GONE);

                        netBankingPayButton.setTextColor(getResources().getColor(R.color.colorPrimarydull));
                        findViewById(R.id.netBankingStrip).setBackgroundColor(getResources().getColor(R.color.colorPrimarydull));

                        findViewById(R.id.netBankingContainer).setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        netBankingPayButton.setTag(Boolean.valueOf(false));
                        netBankingPayButton.setTextColor(getResources().getColor(R.color.black));
                        findViewById(R.id.netBankingStrip).setBackgroundColor(getResources().getColor(R.color.black));
                        findViewById(R.id.netBankingContainer).setVisibility(View.GONE);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        AppLog.debug("1111111111", "666666  "+cardDetails.getPaymentType());

        // Payment type "1" limits the screen to the wallet option by hiding the other payment
        // sections.
        if( cardDetails.getPaymentType().equalsIgnoreCase("1")){
            disablePaymentOptions();
        }
    }

    @SuppressLint("NewApi")
    public void setupActionBar()
    {
        // Besides styling the bar, this method finds progressBar, which every request method and
        // onBackPressed use, so it must run during onCreate before any clicks.
        ActionBar actionBar = getSupportActionBar();
        ActionBarStyler styler = new ActionBarStyler(context);
        styler.apply(actionBar);
        RelativeLayout headerLayout = (RelativeLayout) actionBar
                .getCustomView().findViewById(R.id.header);
        headerLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        ImageView logo = (ImageView) actionBar.getCustomView().findViewById(
                R.id.backArrow);
        logo.setVisibility(View.VISIBLE);
        logo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The back arrow only finishes this screen, while the cancel button below returns
                // to the dashboard.
                finish();
            }
        });
        ImageButton cancel = (ImageButton) actionBar.getCustomView()
                .findViewById(R.id.cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getApplicationContext(),
                        Dashboard.class);
                // CLEAR_TASK together with NEW_TASK drops the whole back stack, so cancelling
                // lands on the dashboard with nothing behind it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        try {
            // A missing string resource is logged, and the title keeps its layout text.
            String str1 = context.getResources().getString(R.string.reviewAndPay);
            TextView title = (TextView) actionBar.getCustomView().findViewById(
                    R.id.title);
            title.setText(str1);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the progress bar is visible, so the user cannot leave while a
        // promo or payment request is in flight.
        if (progressBar.getVisibility() != View.VISIBLE) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        try {
            // Re-reads the balance cached in ApplicationClass, which a payment made from another
            // screen may have changed.
            walletBalance = ((ApplicationClass) getApplicationContext()).getWalletBalance();
            amountText.setText((walletBalance));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRestart();
    }

    Handler promoHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Builds a promo popup from the promo_popup2 layout and fills its header and discount
            // text from msg.obj's params.msg and params.amount; a JSON error leaves the defaults.
            final CustomDialog dialog = new CustomDialog(GiftCardPayment.this, R.layout.promo_popup2);
            TextView msgHeader = (TextView) dialog.findViewById(R.id.promoMsgHeader);
            TextView discount = (TextView) dialog.findViewById(R.id.discount);
            TextView serviceText = (TextView) dialog.findViewById(R.id.serviceText);
            Button lblBtnClose = (Button) dialog.findViewById(R.id.btnRemindLater);
            Button btnOk = (Button) dialog.findViewById(R.id.btnCancel);

            if (serviceText.getVisibility() == View.GONE)
                serviceText.setVisibility(View.VISIBLE);

            try
            {
                JSONObject root = new JSONObject((String)msg.obj);
                JSONObject params = root.getJSONObject("params");
                String discountValue = params.getString("amount");
                String discountToken = params.getString("discount_token");
                msgHeader.setText(params.getString("msg"));
                discount.setText(params.getString("amount"));
            }
            catch (JSONException je)
            {
                AppLog.debug("Exception", ". . . promo code popup.");
                je.printStackTrace();
            }
            disableOnClickListners(dialog.findViewById(R.id.layout_root));

            lblBtnClose.setText(R.string.btnCancelStr);
            lblBtnClose.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Both touch listeners return true, so they consume the touch and act on the
                    // first touch event.
                    dialog.closeDialog();
                    return true;
                }
            });

            btnOk.setText(R.string.apply_promocode);
            btnOk.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Applying from the popup pays by wallet straight away and closes the dialog.
                    paymentMode = "WALLET";
                    onPayClicked();
                    dialog.closeDialog();
                    return true;
                }
            });
            dialog.showDialog();
        }
    };

    Handler fallbackHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Shows the message from msg.obj with two choices: "Pay Directly" pays by wallet now,
            // while "Retry" enables the promo button again so the user can try another code.
            new CustomDialog(GiftCardPayment.this, R.layout.dialog_2buttons)
                    .setTitle("Message")
                    .setMessage(extractMessageFromJSON((String) msg.obj))
                    .setOkButtonText("Pay Directly")
                    .setCancelButtonText("Retry")
                    .disableOnClickListners(false)
                    .setOnCustomDialogButtonListeners(new CustomDialog.OnCustomDialogButtonListeners()
                    {
                        @Override
                        public void onCustomDialogOkButtonClick(View view, CustomDialog customDialog)
                        {
                            paymentMode = "WALLET";
                            onPayClicked();
                            customDialog.closeDialog();
                        }

                        @Override
                        public void onCustomDialogCancelButtonClick(View view, CustomDialog customDialog)
                        {
                            promoApplyButton.setEnabled(true);
                            customDialog.closeDialog();
                        }
                    })
                    .showDialog();
        }
    };
}
