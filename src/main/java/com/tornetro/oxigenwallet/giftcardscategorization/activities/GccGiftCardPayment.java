/*
 * Shows a review-and-pay screen for buying one or more gift cards. onCreate reads the card,
 * quantity, denomination index, unit price and recipient from the launching Intent, then shows the
 * total and the payback points. applyPromoCode sends an OXIEXTEND_PROMOCODE request, and
 * startPayment sends a GIFTCARD_ACTIVATE request through activateGiftCard. buildPaymentData builds
 * the same activation JSON but only stores it, with a hash, as a form-style string in
 * finalPaymentData. All of these read fields that onCreate sets (amount, giftCard,
 * denominationIndex, mobileNumber) plus mode, discount and discountToken, so onCreate must run
 * first.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.PaybackConfig;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.netone.ConsoleLog;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCardDetailResponseModel;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.utils.AvatarLoader;
import com.tornetro.oxigenwallet.utils.CircleTransform;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity behind the gift card review page; requests are signed with RequestSigner and queued on
 * the application's Volley queue with a 180-second timeout and no retries.
 */
public class GccGiftCardPayment extends BaseActivity {
    /**
     * Parcelable read from the "cardDetails" extra in onCreate; every request builder reads
     * partner, name, merchant id and denominations from it.
     */
    GccCardDetailResponseModel.GiftCard giftCard;
    Context context;
    Intent intent;
    TextView promoCodeError;
    EditText promoCodeEdit;
    private String mobileNumber;
    /**
     * userName is filled from getBalance and shown in amountText, so it holds the balance text
     * rather than a person's name; rupee is the unit price text from the "rupee" extra.
     */
    String photoUrl, flag, rupee, userName;
    TextView totalAmountText;
    Button promoApplyButton;
    private ImageView roundIcon, friendImage, personImage;
    private TextView personNameText, headerText, nameText, giftCountText, amountText, cardNameText;
    private Button payButton, ccPayButton, debitPayButton, netBankingPayButton;


    /**
     * Number of cards from the "count" extra, defaulting to 0, which makes the total "0".
     */
    int count = 0;
    /**
     * Payback points computed once in onCreate from the total and PaybackConfig; stays 0 when any
     * value fails to parse.
     */
    int payBackPoints;
    /**
     * Total in rupees as text, count times rupee; e.g. count 2 and rupee "500" give "1000", while
     * rupee "99.5" takes the float path and gives "199.0".
     */
    String amount = null;
    /**
     * Position in giftCard's denominations list whose product_id goes into the gift_card JSON;
     * must be inside that list.
     */
    private int denominationIndex;
    /**
     * Ten analytics slots; onCreate writes slots 1 and 3 through 9, while slots 0 and 2 keep their
     * empty value.
     */
    String[] analyticsFields = { "", "", "", "", "", "", "", "", "", "" };
    String timeStamp = "";
    UserSession userSession;
    /**
     * Payment mode sent as transaction_data.mode in the activation JSON and as POPTION in
     * finalPaymentData.
     */
    String mode = "WALLET";
    /**
     * Form-style payment string that buildPaymentData assembles; empty until that method runs.
     */
    String finalPaymentData = "";

    /**
     * Discount values sent in the activation request's transaction_data; they start empty and
     * nothing in this class changes them.
     */
    String discount = "";
    String discountToken = "";

    String[] spareFields;
    String[] spareValues;
    /**
     * keyword is set by activateGiftCard and applyPromoCode and is reused as param_2 by
     * buildPaymentData. buildPaymentData sets paymentKeyword only after its JSON is built, so
     * param_2 is empty unless one of the other two methods ran earlier.
     */
    private String paymentKeyword = "";
    private String keyword = "";
    /**
     * Found in setupActionBar and shown by startPayment and applyPromoCode; onBackPressed refuses
     * to close the screen while it is visible.
     */
    ProgressBar progressBar;


    Handler promoHandler = new GiftCardResponseListener(this);
    Handler paymentHandler = new PaymentHandler(this);

    /**
     * Parses a yyyy-MM-dd date and formats it again before it is split, so lenient input such as
     * "2016-9-4" reaches formatDisplayDate as "2016-09-04".
     */
    final String formatDate(String i) {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = sdf.parse(i);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatDisplayDate(sdf.format(date));
    }

    private String formatDisplayDate(String s) {
        //e.g. 2016-09-04 to 04/09/16

        String out = "NA";
        if (!s.equalsIgnoreCase(null) || !s.equalsIgnoreCase("") ||
                !s.equalsIgnoreCase("NA")) {

            try {
                // tokens[0] is the year, whose first two digits are dropped by substring(2), and
                // tokens[2] is the day. Input without two dashes throws
                // ArrayIndexOutOfBoundsException, which the generic catch absorbs, leaving "NA".
                String[] tokens = s.split("-");

                out = tokens[2] + "/" + tokens[1] + "/"
                        + tokens[0].substring(2);
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return out;
    }

    /**
     * Used in onCreate when the card's payment_type is "1". It hides the payment tab and the card
     * container, paints the credit-card button and its strip in the error colour, and resets the
     * payback display to "0".
     */
    private void hideCardDetails() {
        findViewById(R.id.owpaymenttab).setVisibility(View.GONE);
        ccPayButton.setTextColor(getResources().getColor(R.color.textErrColor));
        findViewById(R.id.ccStrip).setBackgroundColor(getResources().getColor(R.color.textErrColor));
        findViewById(R.id.cardContainer).setVisibility(View.GONE);
        TextView payBackPoint = (TextView) findViewById(R.id.displayPayBackPoint);
        payBackPoint.setText("0");
    }

    /**
     * Only sets and shows an error message: an empty or blank code gives the enter-code text, and
     * a trimmed code under 8 characters gives the minimum-length text. It sends nothing and
     * returns nothing.
     */
    final void validatePromoCode() {
        try {

            // After clearFocus, getCurrentFocus can return null; the empty catch absorbs the
            // resulting exception, so the error checks below still run.
            promoCodeEdit.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

            InputMethodManager imm1 = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm1.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception ex) {

        }
        // The error is hidden first, so a code of 8 or more characters leaves it hidden.
        promoCodeError.setVisibility(View.INVISIBLE);
        try {
            if (TextUtils.isEmpty(promoCodeEdit.getText().toString().trim())) {
                promoCodeError.setText("Please enter Promo code");
                promoCodeError.setVisibility(View.VISIBLE);
            } else if (promoCodeEdit.getText().toString().trim().length() < 8) {
                promoCodeError.setText(context.getResources().getString(R.string.erroreminlength));
                promoCodeError.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Builds the GIFTCARD_ACTIVATE envelope from the shared fields and posts it. The amount is
     * sent in paise, the friend's number gets its prefix, and the body is signed; this activity is
     * passed to the request and its two listener objects.
     */
    private void activateGiftCard() {
        String amountN = null;
        DebugLog.log("amount>>", amount);
        try {
            // Rupees to paise, e.g. "500" becomes "50000". A non-integer total is rounded to
            // whole paise, e.g. "25.0" gives "2500".
            amountN = String.valueOf(Integer.parseInt(amount) * 100);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Fallback for totals with a decimal part, such as "199.0", which Integer.parseInt
            // rejects; 199.0 × 100 rounds to "19900".
            amountN = String.valueOf(Math.round(Float.parseFloat(amount) * 100.0F));
        } catch (Exception e) {
            e.printStackTrace();
            amountN = "0";
        }
        DebugLog.log("amount>><<<<", amount);
        // Stored in the keyword field as well as sent here, so a later buildPaymentData reuses it
        // as param_2.
        keyword = "giftcard" + "*" + giftCard.getPartner() + "*" + giftCard.getName();
        DebugLog.log("keywordGiftCard>><<<<", keyword);
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException when phone-state permission is missing; the
            // catch keeps deviceId as "".
            deviceId = telephonyManager.getDeviceId();

        } catch (Exception e) {
            e.printStackTrace();
        }

        //------------Request User ---------------------
        JSONObject userJson = new JSONObject();
        try {
            userJson.put("mdn", userSession.getMdn());
            userJson.put("wallet", "GNOXG");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject gift_cardJson = new JSONObject();
        try {
            gift_cardJson.put("partner", giftCard.getPartner());
            gift_cardJson.put("amount", amountN);
            gift_cardJson.put("merchant_id", giftCard.getMerchant_id());
            // Only JSONException is caught here, so a denominationIndex outside the denominations
            // list ends this method with an IndexOutOfBoundsException.
            gift_cardJson.put("product_id", giftCard.getDenominations().get(denominationIndex).getProduct_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject transaction_dataJson = new JSONObject();
        try {
            transaction_dataJson.put("mode", mode);
            // The promo code is sent untrimmed, exactly as typed, whether or not applyPromoCode
            // was ever called.
            transaction_dataJson.put("code", promoCodeEdit.getText().toString());
            transaction_dataJson.put("code_type", "PROMO_CODE");
            transaction_dataJson.put("discount", discount);
            transaction_dataJson.put("discount_token", discountToken);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // friend mdn gets the 91 prefix when it has at least 10 digits, else it stays empty
        JSONObject friendJson = new JSONObject();
        try {
            if (mobileNumber != null && mobileNumber.length() >= 10) {
                // E.g. "9876543210" becomes "919876543210"; a 9-digit or null number is sent as
                // "".
                friendJson.put("mdn", "91" + mobileNumber);
            } else
                friendJson.put("mdn", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        /* Generate RequestID and Time Stamp */
        JSONObject transaction_infoJson = new JSONObject();
        try {
            // The time stamp is the value already held in userSession.timeStamp, not a new one;
            // the request id is derived from the user's mdn.
            transaction_infoJson.put("time_stamp", userSession.timeStamp);
            transaction_infoJson.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));
            transaction_infoJson.put("txn_description", "Activate gift card for mobile");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject device_infoJson = new JSONObject();
        try {
            device_infoJson.put("device_os", "Android");
            device_infoJson.put("device_os_version", Splash.androidVersion);
            device_infoJson.put("device_id", deviceId);
            device_infoJson.put("latitude", Splash.latitude);
            device_infoJson.put("longitude", Splash.longitude);
            device_infoJson.put("imei", Splash.imei);
            device_infoJson.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The same fixed channel values are used in all three request builders.
        JSONObject channel_infoJson = new JSONObject();
        try {
            channel_infoJson.put("requester", "11");
            channel_infoJson.put("instrument", "3");
            channel_infoJson.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("param_1", "Android");
            paramsJson.put("param_2", keyword);
            paramsJson.put("param_3", "");
            paramsJson.put("param_4", "");
            paramsJson.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject service_requestJson = new JSONObject();
        try {
            service_requestJson.put("channel_info", channel_infoJson);
            service_requestJson.put("device_info", device_infoJson);
            service_requestJson.put("transaction_info", transaction_infoJson);
            service_requestJson.put("user", userJson);
            service_requestJson.put("friend", friendJson);
            service_requestJson.put("gift_card", gift_cardJson);
            service_requestJson.put("params", paramsJson);
            service_requestJson.put("transaction_data", transaction_dataJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // The outer envelope names the service and version and wraps service_request; the
            // server-side service name is the only difference in envelope shape between this
            // request and the promo request.
            jsonObject.put("_service", "GIFTCARD_ACTIVATE");
            jsonObject.put("_version", "1.0");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("service_request", service_requestJson);
        } catch (JSONException e) {

        }

        // The plain body and the signed message both come from the same JSON text, so the JSON
        // must not change between the two toString calls.
        String body = jsonObject.toString();
        DebugLog.log("Update Password", jsonObject.toString());

        String size = "";
        // The service URL is reloaded from ServerConfig on each call; when it is null the request
        // is built with an empty URL.
        ServerConfig stay = new ServerConfig();
        stay.load(context);
        if (stay.serviceUrl != null) {
            size = stay.serviceUrl;
        }

        // sign returns an array read by position: the signed message, the encrypted key and the
        // HMAC, all handed to the request constructor.
        String[] temp = RequestSigner.sign(jsonObject.toString());
        String requestMessage = temp[0];
        String eKeyEncrypted = temp[1];
        String hmac = temp[2];

        VolleyStringRequest request;
        try {
            request = new ActivateGiftCardRequest(this, Request.Method.POST, size, hmac,
                    new GiftCardErrorListener(this), new GiftCardRequest(this), body, eKeyEncrypted, requestMessage);

            // 180000 ms timeout, 0 retries and a backoff multiplier of 1, so a slow server gets
            // one long attempt.
            request.setRetryPolicy(new DefaultRetryPolicy(180000,
                    0, 1f));
            ApplicationClass.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same activation JSON as activateGiftCard but sends nothing. It stores
     * finalPaymentData as MDN, keyword and DATA=paise| followed by the JSON, then POPTION=mode,
     * eData=hash, UTIME=stamp and ID=1.
     */
    protected void buildPaymentData() {
        // Re-reads rupee from the current extra.
        if (intent.getStringExtra("rupee") != null) {
            // Overwrites rupee only when the extra is present; amount itself is not recomputed
            // here.
            rupee = intent.getStringExtra("rupee");
        }
        String amountN = null;
        DebugLog.log("amount>>", amount);
        try {
            amountN = String.valueOf(Integer.parseInt(amount) * 100);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            amountN = String.valueOf(Math.round(Float.parseFloat(amount) * 100.0F));
        } catch (Exception e) {
            e.printStackTrace();
            amountN = "0";
        }
        DebugLog.log("amount>><<<<", amount);
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();

        } catch (Exception e) {
            e.printStackTrace();
        }

        //------------Request User ---------------------
        JSONObject userJson = new JSONObject();
        try {
            userJson.put("mdn", userSession.getMdn());
            userJson.put("wallet", "GNOXG");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        JSONObject gift_cardJson = new JSONObject();
        try {
            gift_cardJson.put("partner", giftCard.getPartner());
            gift_cardJson.put("amount", amountN);
            gift_cardJson.put("merchant_id", giftCard.getMerchant_id());
            gift_cardJson.put("product_id", giftCard.getDenominations().get(denominationIndex).getProduct_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject transaction_dataJson = new JSONObject();
        try {
            transaction_dataJson.put("mode", mode);
            transaction_dataJson.put("code", promoCodeEdit.getText().toString());
            transaction_dataJson.put("code_type", "PROMO_CODE");
            transaction_dataJson.put("discount", discount);
            transaction_dataJson.put("discount_token", discountToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // friend mdn gets the 91 prefix when it has at least 10 digits, else it stays empty
        JSONObject friendJson = new JSONObject();
        try {
            if (mobileNumber != null && mobileNumber.length() >= 10) {
                friendJson.put("mdn", "91" + mobileNumber);
            } else
                friendJson.put("mdn", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        /* Generate RequestID and Time Stamp */
        JSONObject transaction_infoJson = new JSONObject();
        try {
            transaction_infoJson.put("time_stamp", userSession.timeStamp);
            transaction_infoJson.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));
            transaction_infoJson.put("txn_description", "Activate gift card for mobile");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject device_infoJson = new JSONObject();
        try {
            device_infoJson.put("device_os", "Android");
            device_infoJson.put("device_os_version", Splash.androidVersion);
            device_infoJson.put("device_id", deviceId);
            device_infoJson.put("latitude", Splash.latitude);
            device_infoJson.put("longitude", Splash.longitude);
            device_infoJson.put("imei", Splash.imei);
            device_infoJson.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject channel_infoJson = new JSONObject();
        try {
            channel_infoJson.put("requester", "11");
            channel_infoJson.put("instrument", "3");
            channel_infoJson.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("param_1", "Android");
            paramsJson.put("param_2", keyword);
            paramsJson.put("param_3", "");
            paramsJson.put("param_4", "");
            paramsJson.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject service_requestJson = new JSONObject();
        try {
            service_requestJson.put("channel_info", channel_infoJson);
            service_requestJson.put("device_info", device_infoJson);
            service_requestJson.put("transaction_info", transaction_infoJson);
            service_requestJson.put("user", userJson);
            service_requestJson.put("friend", friendJson);
            service_requestJson.put("gift_card", gift_cardJson);
            service_requestJson.put("params", paramsJson);
            service_requestJson.put("transaction_data", transaction_dataJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("_service", "GIFTCARD_ACTIVATE");
            jsonObject.put("_version", "1.0");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("service_request", service_requestJson);
        } catch (JSONException e) {

        }

        paymentKeyword = "giftcard" + "*" + giftCard.getPartner() + "*" + giftCard.getName();
        DebugLog.log("==========keyword===========", paymentKeyword);

        // E.g. amount "500" and keyword "giftcard*P*N" give
        // "MDN=<mdn>&keyword=giftcard*P*N&DATA=50000|", and the raw JSON is appended right after
        // the pipe.
        String data = "MDN=" + userSession.getMdn() + "&keyword=" + paymentKeyword + "&DATA=" + amountN + "|";
        // The hash covers the paise amount, a pipe and the JSON, but finalPaymentData carries only
        // the hash in its eData parameter, not this string.
        String eData = amountN + "|" + jsonObject.toString();

        final String id = "1";
        // One stamp is used both in the hash and as UTIME, so the receiver can recompute the hash
        // from the same values.
        String stamp = String.valueOf(System.currentTimeMillis());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GccGiftCardPayment.this.context);

        // Precondition: an AppBindingKey must already be stored in the default SharedPreferences,
        // because a null key fails at key.toString() below.
        String key = prefs.getString("AppBindingKey", null);
        String hash = userSession.generateHash(key.toString(), eData.toString(), id, stamp);

        DebugLog.log("Header>>>1234", "id  " + id + "  timeStr  " + stamp + " hash  " + hash);

        finalPaymentData = data + jsonObject.toString() + "&POPTION=" + mode + "&eData=" + hash + "&UTIME=" + stamp + "&ID=" + id;
        DebugLog.log("===============finalJSONForPayment", "" + finalPaymentData);
        DebugLog.log("Update Password", jsonObject.toString());

        String size = "";
        ServerConfig stay = new ServerConfig();
        stay.load(context);
        if (stay.serviceUrl != null) {
            size = stay.serviceUrl;
        }
    }

    /**
     * Sends a "Gift Card Initiated" analytics event with time spent, card name and amount; any
     * failure is swallowed so tracking never interrupts the flow.
     */
    public void trackGiftCardInitiated(String name, String amount) {
        try {
            Map<String, String> properties = new HashMap<>();
            properties.put("TimeSpent", getTimeSpent());
            properties.put("Card name", "" + name);
            properties.put("Amount", "" + amount);

            AnalyticsTracker.trackEvent("Gift Card Initiated", properties);
        } catch (Exception ex) {

        }
    }

    /**
     * Shows the progress bar before sending, which also makes onBackPressed ignore back presses
     * while the activation is in flight.
     */
    public void startPayment() {
        if (null != progressBar) {
            progressBar.setVisibility(View.VISIBLE);
        }
        activateGiftCard();
    }

    /**
     * Reports a promo attempt and its status for the review screen; exceptions are swallowed.
     */
    public void trackPromoApplied(String promo, String status) {

        try {

            Map<String, String> properties = new HashMap<>();
            properties.put("Screen Name", "Gift Card Payment Review");
            properties.put("Promo Code", promo);
            properties.put("Status", status);
            AnalyticsTracker.trackEvent("Applied Promocode",
                    properties);
        } catch (Exception ex) {

        }

    }

    /**
     * Must run after setContentView, because progress_horizontal is looked up in the content
     * layout, and after context is assigned, because the styler and the title lookup use it.
     */
    @SuppressLint("NewApi")
    public void setupActionBar() {

        ActionBar actionBar = getSupportActionBar();
        ActionBarStyler styler = new ActionBarStyler(context);
        styler.apply(actionBar);

        RelativeLayout linearLayoutHeader = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);
        linearLayoutHeader.setBackgroundColor(Color.parseColor("#ffffff"));

        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        ImageView backArrowContr = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
        backArrowContr.setVisibility(View.VISIBLE);
        // Back arrow and cancel button get listener objects bound to this activity; the action
        // bar's custom view must contain backArrow, cancel, header and title.
        backArrowContr.setOnClickListener(new ActionBarBackListener(this));

        ImageButton cancelButtonContr = (ImageButton) actionBar.getCustomView()
                .findViewById(R.id.cancel);
        cancelButtonContr.setVisibility(View.VISIBLE);
        cancelButtonContr.setOnClickListener(new ActionBarCancelListener(this));

        try {
            String contentTitle = context.getResources().getString(R.string.reviewAndPay);
            TextView titleTv = (TextView) actionBar.getCustomView().findViewById(R.id.title);
            titleTv.setText(contentTitle);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables the apply button, shows the progress bar and posts an OXIEXTEND_PROMOCODE request
     * carrying the total in paise, the typed code and the card keyword as sku. The button is not
     * enabled again anywhere in this method.
     */
    public void applyPromoCode() {
        promoApplyButton.setEnabled(false);
        if (null != progressBar) {
            progressBar.setVisibility(View.VISIBLE);
        }
        promoCodeError.setVisibility(View.GONE);
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // amount must be set, because parseFloat here has no catch.
        float finalamount = Float.parseFloat(amount);
        if (finalamount != 0) {
            finalamount = finalamount * 100;
            DebugLog.log("amountInt", "" + finalamount);
        }
        // Unlike activateGiftCard's Math.round, the cast truncates; e.g. "500" becomes 50000.0f
        // and then 50000, and "0" skips the multiply and stays 0.
        int finalamout_ = (int) finalamount;
        DebugLog.log("finalamout_", "" + finalamout_);

        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The current time is also saved on the application object as the request time.
        String timeStr = System.currentTimeMillis() + "";
        ((ApplicationClass) getApplicationContext()).setRequestTime(timeStr.trim());

        //------------Request User ---------------------
        JSONObject userJson = new JSONObject();
        try {
            // Unlike the activation request, the user block here carries only the mdn, with no
            // wallet field.
            userJson.put("mdn", userSession.getMdn());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


		/* Generate RequestID and Time Stamp */
        JSONObject transaction_infoJson = new JSONObject();
        try {
            transaction_infoJson.put("time_stamp", userSession.timeStamp);
            transaction_infoJson.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));
            transaction_infoJson.put("txn_description", "Check info for mobile " + userSession.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject device_infoJson = new JSONObject();
        try {
            device_infoJson.put("device_os", "Android");
            device_infoJson.put("device_os_version", Splash.androidVersion);
            device_infoJson.put("device_id", deviceId);
            device_infoJson.put("latitude", Splash.latitude);
            device_infoJson.put("longitude", Splash.longitude);
            device_infoJson.put("imei", Splash.imei);
            device_infoJson.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject channelJson = new JSONObject();
        try {
            channelJson.put("requester", "11");
            channelJson.put("instrument", "3");
            channelJson.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject transaction_dataJson = new JSONObject();
        try {
            // Updates the shared keyword field, so a later buildPaymentData picks it up as
            // param_2.
            keyword = "giftcard" + "*" + giftCard.getPartner() + "*" + giftCard.getName();
            DebugLog.log("keywordGiftCard", "" + keyword);
            transaction_dataJson.put("amount", finalamout_);
            transaction_dataJson.put("promocode", promoCodeEdit.getText().toString());
            transaction_dataJson.put("sku", keyword);
            transaction_dataJson.put("app_type", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("param_1", "");
            paramsJson.put("param_2", "");
            paramsJson.put("param_3", "");
            paramsJson.put("param_4", "");
            paramsJson.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject request_bodyJson = new JSONObject();
        try {
            request_bodyJson.put("channel_info", channelJson);
            request_bodyJson.put("device_info", device_infoJson);
            request_bodyJson.put("transaction_info", transaction_infoJson);
            request_bodyJson.put("user", userJson);
            request_bodyJson.put("transaction_data", transaction_dataJson);
            request_bodyJson.put("params", paramsJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("_service", "OXIEXTEND_PROMOCODE");
            jsonObject.put("_version", "1.0");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObject.put("service_request", request_bodyJson);
        } catch (JSONException e) {

        }

        DebugLog.log("OXIEXTEND_PROMOCODE", "" + jsonObject.toString());
        String body = jsonObject.toString();

        String size = "";
        ServerConfig stay = new ServerConfig();
        stay.load(this);
        if (stay.serviceUrl != null) {
            size = stay.serviceUrl;
        }

        String[] temp = RequestSigner.sign(jsonObject.toString());
        String requestMessage = temp[0];
        String eKeyEncrypted = temp[1];
        String hmac = temp[2];

        VolleyStringRequest request;
        try {
            // The request is given PromoResponseListener and BackArrowClickListener, both bound to
            // this activity, with the same signing outputs and retry policy as the activation
            // request.
            request = new PromoCodeRequest(this, Request.Method.POST, size, hmac,
                    new PromoResponseListener(this), new BackArrowClickListener(this), body, eKeyEncrypted, requestMessage);
            request.setRetryPolicy(new DefaultRetryPolicy(180000, 0, 1f));
            ApplicationClass.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only while no request shows the progress bar.
        if (progressBar.getVisibility() != View.VISIBLE) {
            finish();
        }
    }

    /**
     * Order matters: the layout must be set before setupActionBar, context before setupActionBar
     * and UserSession, and the views before the extras are shown in them. The listeners are
     * attached last, after amount and giftCard are known.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_card_payment_page);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        context = GccGiftCardPayment.this;

        setScreenName("sv_gift_card_ow");

        setupActionBar();
        userSession = new UserSession(context);

        friendImage = (ImageView) findViewById(R.id.personImage2);
        personImage = (ImageView) findViewById(R.id.personImage);
        personNameText = (TextView) findViewById(R.id.personName);
        amountText = (TextView) findViewById(R.id.amountText);

        roundIcon = (ImageView) findViewById(R.id.roundIcon);
        headerText = (TextView) findViewById(R.id.text1);
        nameText = (TextView) findViewById(R.id.text2);
        giftCountText = (TextView) findViewById(R.id.text3);
        cardNameText = (TextView) findViewById(R.id.text4);

        totalAmountText = (TextView) findViewById(R.id.totalAmount);

        promoCodeEdit = (EditText) findViewById(R.id.promoCodeEditTx);
        promoCodeError = (TextView) findViewById(R.id.promoCodeError);
        promoApplyButton = (Button) findViewById(R.id.promoApButton);
        payButton = (Button) findViewById(R.id.payButton);
        payButton.setTypeface(null, Typeface.NORMAL);

        ccPayButton = (Button) findViewById(R.id.ccPay);
        debitPayButton = (Button) findViewById(R.id.debitPay);
        netBankingPayButton = (Button) findViewById(R.id.NBPay);

        promoCodeEdit.setTextSize(14);

        intent = getIntent();
        try {
            payButton.setText(getResources().getString(R.string.ok));

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        int h;
        int w;
        try {

            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            w = metrics.widthPixels;
            h = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The user's avatar goes into both images; friendImage is replaced below when a photo URL
        // extra is present.
        Bitmap b = AvatarLoader.loadAvatar(this, userSession.getMdn());

        if (b != null) {
            friendImage.setImageBitmap(b);
            personImage.setImageBitmap(b);

        }

        String userName1 = null;
        try {

            // Balance text and the stored user_name are shown in the header; on failure both views
            // keep their layout text.
            userName = ((ApplicationClass) getApplicationContext()).getBalance();
            userName1 = PreferenceStore.getInstance(this).getString(
                    "user_name");

            personNameText.setText(userName1);
            amountText.setText(userName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (intent.getStringExtra("mobileNumber") != null) {
            mobileNumber = intent.getStringExtra("mobileNumber");
        }

        ConsoleLog.print("mobileNumber " + mobileNumber);
        // Picasso loads the friend photo cropped to a circle, with the same drawable as
        // placeholder and on error.
        if (!TextUtils.isEmpty(intent.getStringExtra("photoURL"))) {
            photoUrl = intent.getStringExtra("photoURL");
            Picasso.with(this).load(photoUrl).transform(new CircleTransform())
                    .placeholder(R.drawable.select_friend_bg)
                    .error(R.drawable.select_friend_bg)
                    .into(friendImage);
        }

        if (intent.getStringExtra("flag") != null) {
            flag = intent.getStringExtra("flag");
            // "myself" in any letter case selects the self-gift header; any other non-null flag
            // selects the send-to header; a null flag leaves the header unchanged.
            if (flag.equalsIgnoreCase("myself")) {
                roundIcon.setVisibility(View.INVISIBLE);
                headerText.setText("GIFT CARD FOR ME");
                if (userName1 != null)
                    nameText.setText(userName1);
            } else {
                roundIcon.setVisibility(View.VISIBLE);
                headerText.setText("SEND GIFT CARD TO");
                if (intent.getStringExtra("name") != null)
                    nameText.setText(intent.getStringExtra("name"));
            }
        }

        count = intent.getIntExtra("count", 0);
        denominationIndex=intent.getIntExtra("denominationIndex",0);
        giftCountText.setText(count + " GIFT CARD FROM");

        if (intent.getStringExtra("rupee") != null) {
            rupee = intent.getStringExtra("rupee");
        }

        if (intent.getParcelableExtra("cardDetails") != null) {
            giftCard = (GccCardDetailResponseModel.GiftCard) intent.getParcelableExtra("cardDetails");

            if (giftCard != null) {
                if (giftCard.getName() != null)
                    cardNameText.setText(giftCard.getName());

                try {
                    // Integer path first, e.g. count 3 and rupee "200" give "600"; rupee "12.5"
                    // falls to the float path and gives "37.5".
                    amount = String.valueOf(count * Integer.parseInt(rupee));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    amount = String.valueOf(count * Float.parseFloat(rupee));
                } catch (Exception e) {
                    e.printStackTrace();

                }

                if (amount != null)
                    totalAmountText.setText(amount);
            }

            try {
                if (giftCard.getRetailer_id() != null)
                    analyticsFields[1] = "";
                if (giftCard.getMerchant_id() != null)
                    analyticsFields[3] = giftCard.getRetailer_id();
                try {
                    analyticsFields[4] = "";
                } catch (NumberFormatException e) {
                    e.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();

                }

                // Self-gifts leave the recipient slot empty; gifts to a friend store the friend's
                // number with the 91 prefix.
                if (flag != null && flag.equalsIgnoreCase("myself")) {
                    analyticsFields[5] = "myself";
                    analyticsFields[6] = "";
                    analyticsFields[7] = "Gift Card for myself";
                } else {
                    analyticsFields[5] = "gift";
                    analyticsFields[6] = "91" + mobileNumber;
                    analyticsFields[7] = "Gift Card for friend";
                }

                analyticsFields[8] = "";
                analyticsFields[9] = userSession.getMdn();

            } catch (StringIndexOutOfBoundsException e) {

                e.printStackTrace();

            } catch (Exception e) {

                e.printStackTrace();

            }
        }

        // The payback section is hidden when the stored payback_status is "0".
        if (PreferenceStore.getInstance(this).getString("payback_status").equalsIgnoreCase("0")) {
            RelativeLayout payBack = (RelativeLayout) findViewById(R.id.paybackLayout);
            payBack.setVisibility(View.GONE);

        }

        try {

            PaybackConfig config = PaybackConfig.getInstance(this);
            String produst_rs_value = config.giftcardAmount;
            String points_per_product = config.giftcardPoints;
            int rs_pbpoint, total_paybackpoint;
            try {
                rs_pbpoint = Integer.parseInt(produst_rs_value);
                total_paybackpoint = Integer.parseInt(points_per_product);
                // Points are awarded per whole block of rupees; e.g. amount "1000", giftcardAmount
                // "100" and giftcardPoints "5" give 10 × 5 = 50. A decimal total such as "199.0"
                // fails parseInt, so the points stay 0.
                payBackPoints = ((int) ((double) Integer.parseInt(amount) / rs_pbpoint)) * total_paybackpoint;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            TextView payBackPoint = (TextView) findViewById(R.id.displayPayBackPoint);
            payBackPoint.setText(payBackPoints + "" + "");

        } catch (NumberFormatException e) {

        } catch (Exception e) {
        }

        // Click listeners are attached only after amount, giftCard and the other fields above are
        // set, since the request builders read them.
        promoApplyButton.setOnClickListener(new GiftCardMessageHandler(this));
        payButton.setOnClickListener(new PayButtonClickListener(this));
        ccPayButton.setOnClickListener(new CreditCardPayClickListener(this));
        debitPayButton.setOnClickListener(new DebitCardPayClickListener(this));
        netBankingPayButton.setOnClickListener(new NetBankingPayClickListener(this));


        DebugLog.log("1111111111", "666666  " + giftCard.getPayment_type());
        // A payment_type of "1", in any letter case, hides the card payment options.
        if (giftCard != null && !TextUtils.isEmpty(giftCard.getPayment_type()) && giftCard.getPayment_type().equalsIgnoreCase("1")) {
            hideCardDetails();
        }
    }

    /**
     * Refreshes the balance text when the user returns to this screen, since a payment made
     * elsewhere may have changed it.
     */
    @Override
    protected void onRestart() {
        try {

            userName = ((ApplicationClass) getApplicationContext()).getBalance();
            amountText.setText(userName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // Logs a screen view on every resume, so returning from another screen counts again.
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen("Gift Card Payment Review");
    }
}
