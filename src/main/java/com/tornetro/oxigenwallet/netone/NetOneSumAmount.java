/*
 * Shows a review screen for creating a virtual card: it reads the entered amount and related
 * totals from the launching intent, subtracts the wallet balance held by WalletBalance, and
 * displays the top-up still needed, adding a convenience fee for amounts under 500. loadAmounts
 * turns the entered amount and the top-up into strings, floats and a whole-cent amountCents, which
 * the card-creation and reporting code reads. startCardCreation then either sends a signed JSON
 * request for the top-up in cents through the app's Volley queue, or starts BalanceTask when there
 * is no positive top-up. Listeners, the handler and tasks are separate classes built with this
 * activity. progbar exists only after setupActionBar, and userInfo only after loadAmounts.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.melnelin.vcc.mobile.api.VCCApiException;
import com.melnelin.vcc.mobile.api.VCCCard;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.redbus.util.DateFormatter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetOneSumAmount extends BaseActivity {
    /**
     * Static and shared by every instance; both card-generation methods pass it to
     * Dashboard.vccApi as the transaction ID.
     */
    public static String transactionId = "";
    public static String CARD_AMOUNT_KEY = "KEY_FINAL_CARD_AMOUN";
    public static String OW_AMOUNT_KEY = "KEY_FINAL_OW_AMOUNT";
    String balanceText;
    int amountCents;
    VCCCard vcard;
    TextView convincefreeamount;
    TextView lowbalance;
    TextView addedmoneytext;
    TextView available_amount;
    TextView topuprequired;
    Context context;
    ProgressBar progbar;
    Button buttonok;
    LinearLayout convincefeelayout;
    LinearLayout chakaralayout;
    WalletBalance wamount;
    String NETONETOTAL;
    String NETONEUNUSED;
    String EXTRAAMOUNT;
    String ENTEREDAMOUNT;
    String[] items;
    int errorCode;
    UserSession userInfo;
    ServerConfig loader;
    String totalText;
    float amountTotal = 0;
    /**
     * Top-up still to pay, set by loadAmounts; startCardCreation branches on whether it is above
     * zero.
     */
    float balanceFloat = 0;
    Handler handler = new SumHandler(this);
    private String SERVICE_TYPE = "";
    private String SERVICE_VERSION = "";
    private String RSA_STRING = "";
    /**
     * Set at the end of initViews: enteredAmount is the parsed intent amount and tempEnteredAmount
     * is the top-up including any fee. loadAmounts reads both.
     */
    float enteredAmount = 0;
    float tempEnteredAmount = 0;

    /**
     * Plain float-to-string concatenation, so 500f becomes "500.0" and 250.5f becomes "250.5";
     * DebugLog.formatAmount then formats the text for display.
     */
    private String formatAmount(float amount) {
        return "" + amount;
    }

    /**
     * Report event to analytics framework.
     */
    private void reportCardFailure(String errorCode) {
        // Any exception is swallowed, so a failed report never reaches the caller.
        try {
            // report amount
            Map<String, String> event = new HashMap<>();
            // Integer division drops the cents: an amountCents of 25075 is reported as 250.
            event.put("Card Value", "" + (amountCents / 100));
            event.put("Date of creation", DateFormatter.format("dd/MM/yyyy", Calendar.getInstance().getTime()));
            event.put("Status", "Fail");
            event.put("Error Code", errorCode);

            AnalyticsTracker.trackEvent("VVC Completed", event);
        } catch (Exception exp) {
            // silently handle reporting failure.
        }
    }

    /**
     * Builds the nested JSON envelope for a card of amount1, which requestCardWithTopup passes as
     * whole cents. It signs and queues the request, and the result arrives in ResponseListener or
     * ErrorListener.
     */
    private void requestCardCreation(String amount1) {
        // The millisecond timestamp serves as the Wallet RequestID.
        String cartId = "" + System.currentTimeMillis();

        progbar.setVisibility(View.VISIBLE);

        JSONObject jobject = null;
        try {
            TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String uid = "";
            // getDeviceId throws SecurityException when the phone-state permission is missing; uid
            // then stays empty and is still sent as device_id.
            try {
                uid = tManager.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }


            JSONObject user = new JSONObject();
            user.put("mdn", userInfo.getMdn());
            user.put("wallet", "GNOXG");

            JSONObject transaction_info = new JSONObject();
            transaction_info.put("time_stamp", "0");
            transaction_info.put("request_id", System.currentTimeMillis());
            transaction_info.put("txn_description", "Check Registered with Virtual Visa");


            JSONObject device_info = new JSONObject();
            device_info.put("device_os", "Android");
            device_info.put("device_os_version", "4.4.0");
            device_info.put("device_id", uid);

            JSONObject channel_info = new JSONObject();
            channel_info.put("requester", "11");
            channel_info.put("instrument", "3");
            channel_info.put("channel_instance_id", "01");
            channel_info.put("channel_consumer_id", "");

            JSONObject params = new JSONObject();
            params.put("param_1", "");
            params.put("param_2", "");
            params.put("param_3", "");
            params.put("param_4", "");
            params.put("param_5", "");


            JSONObject wallet = new JSONObject();

            wallet.put("Requester", "11");
            wallet.put("RequestID", cartId);
            wallet.put("Instrument", "3");
            wallet.put("MDN", userInfo.getMdn());
            wallet.put("Param1", "");
            wallet.put("Param2", "");
            wallet.put("Param3", "");
            // The same amount1 string goes into Wallet.Amount, VirtualVisaRequest.Amount and
            // integrator_info.amount.
            wallet.put("Amount", amount1);

            JSONObject virtualVisa = new JSONObject();
            virtualVisa.put("Amount", amount1);
            virtualVisa.put("TransactionNumber", "");

            wallet.put("VirtualVisaRequest", virtualVisa);
            DebugLog.log("Creating card for " + amount1);

            JSONObject merchant_info = new JSONObject();
            merchant_info.put("merchant_name",
                    "VirtualE");
            merchant_info.put("service_type",
                    "payment");
            merchant_info.put("payment_mode",
                    "WALLET");
            merchant_info.put("amount",
                    amount1);

            JSONObject service_request = new JSONObject();

            service_request.put("channel_info", channel_info);
            service_request.put("device_info", device_info);
            service_request.put("transaction_info",
                    transaction_info);
            service_request.put("user", user);
            service_request.put("Wallet", wallet);
            service_request.put("params", params);
            service_request.put("integrator_info",
                    merchant_info);


            jobject = new JSONObject();
            jobject.put("_service", "INTEGRATOR_INDEX");
            jobject.put("_version", "1.0");
            jobject.put("service_request", service_request);
        } catch (JSONException e) {
            DebugLog.log(" service_response excp " + e);
            e.printStackTrace();
        }
        String parameters = jobject.toString();
        DebugLog.log("ServiceRequest " + parameters);

        String url = "";
        ServerConfig config = new ServerConfig();
        config.load(context);
        if (config.serviceUrl != null) {
            url = config.serviceUrl;
        }


        // RequestSigner.sign returns an array, and its entries go to CardRequest in the order 2,
        // 1, 0 alongside the parameters string.
        String[] array = RequestSigner.sign(jobject.toString());

        CardRequest request = null;

        try {
            request = new CardRequest(this, Request.Method.POST, url, array[2], new ResponseListener(this), new ErrorListener(this), parameters, array[1], array[0]);
            // The timeout is 10 * 18000 = 180000 ms with 0 retries, so the request is sent once
            // and the client waits up to three minutes for it.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    10 * 18000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // The request goes on the application-wide Volley queue. Exceptions from building or
            // queuing it are only printed, and progbar stays visible.
            ApplicationClass.getInstance().addToRequestQueue(request);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViews() {
        buttonok = (Button) findViewById(R.id.buttonok);
        try {
            buttonok.setTypeface(null, Typeface.NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        convincefreeamount = (TextView) findViewById(R.id.convincefreeamount);
        convincefeelayout = (LinearLayout) findViewById(R.id.convincefeelayout);
        buttonok.setOnClickListener(new OkClickListener2(this));
        addedmoneytext = (TextView) findViewById(R.id.addedmoneyvalue);
        topuprequired = (TextView) findViewById(R.id.topuprequired);
        available_amount = (TextView) findViewById(R.id.available_amont);
        // getExtras() has to be non-null here; the screen expects the amount keys defined on
        // NewVirturalCard in the launching intent.
        ENTEREDAMOUNT = getIntent().getExtras().getString(NewVirturalCard.enteredAmountKey);
        NETONETOTAL = getIntent().getExtras().getString(NewVirturalCard.netoneTotalKey);
        NETONEUNUSED = getIntent().getExtras().getString(NewVirturalCard.netoneUnusedKey);
        EXTRAAMOUNT = getIntent().getExtras().getString(NewVirturalCard.mainBalanceKey);

        DebugLog.log("NetOneSumAmount NETONETOTAL " + NETONETOTAL + " NETONEUNUSED " + NETONEUNUSED + " ENTEREDAMOUNT " + ENTEREDAMOUNT);

        float nettontotal = 0;
        float netoneunused = 0;
        float entered = 0;
        // A missing total defaults to 0, but a non-numeric string still throws
        // NumberFormatException.
        if(NETONETOTAL!=null){
            nettontotal = Float.parseFloat(NETONETOTAL);
        }
        if(NETONEUNUSED!=null){
            netoneunused = Float.parseFloat(NETONEUNUSED);
        }
        if(ENTEREDAMOUNT!=null){
            entered  = Float.parseFloat(ENTEREDAMOUNT);
        }

        // The top-up is the part the wallet cannot cover: entered 300 with a balance of 250.4
        // gives 49.6.
        float toppay = entered - wamount.getBalance();
        try {
            // Rounds to two decimals by formatting and reparsing. String.format uses the default
            // locale, and if the text does not parse, the catch keeps the unrounded value.
            toppay = Float
                    .parseFloat(String.format("%.2f", toppay));
        } catch (Exception e) {
            DebugLog.log("Got topup  here " + toppay);
        }
        // A balance above the entered amount gives a negative value, which is clamped to 0.
        if (toppay < 0)
            toppay = 0;

        float totalValue = nettontotal - netoneunused;

        addedmoneytext.setText(DebugLog.formatAmount(formatAmount(Float.parseFloat(ENTEREDAMOUNT))));
        available_amount.setText(DebugLog.formatAmount("" + wamount.getBalance()));
        // The fee applies only when one is configured and the entered amount is below 500.
        if (DebugLog.convenienceFee > 0) {

            // amounts below 500 carry the convenience fee (held in cents)
            if (entered < 500) {
                convincefeelayout.setVisibility(View.VISIBLE);
                convincefreeamount.setText(DebugLog.formatAmount("" + (DebugLog.convenienceFee / 100) + ""));
                // The fee is added after clamping, so even a fully covered amount shows a top-up.
                // A fee of 1500 cents adds 15, turning 0 into 15 and 49.6 into 64.6.
                toppay = toppay + (DebugLog.convenienceFee / 100);
            }

        }

        // Kept for loadAmounts, which makes tempEnteredAmount the amount that card creation
        // requests.
        tempEnteredAmount = toppay;
        enteredAmount = entered;

        // With nothing to top up, the top-up header and chakaralayout are hidden instead of
        // showing 0.
        if (toppay > 0) {
            topuprequired.setText(DebugLog.formatAmount("" + toppay));
        } else {
            findViewById(R.id.topuprequiredHeader).setVisibility(View.GONE);
            chakaralayout.setVisibility(View.GONE);
        }
    }


    /**
     * Asks Dashboard.vccApi for a card of amountCents under transactionId. On success vcard holds
     * the card. On VCCApiException, errorCode is set, the pending API action is aborted and the
     * code is tracked. Any other exception leaves vcard unchanged.
     */
    final void createVirtualCard() {
        try {
            String ID = NetOneSumAmount.transactionId;
            VCCCard c = Dashboard.vccApi.generateVCC(amountCents, 0, "null", ID, 0);
            vcard = c;

        } catch (VCCApiException e) {
            e.printStackTrace();
            errorCode = e.getErrorCode();

            Dashboard.vccApi.abortAction();
            DebugLog.log("Create card error " + errorCode + " message " + e);
            com.tornetro.oxigenwallet.core.ErrorTracker.track("ErrorCode", "" + errorCode);

        } catch (Exception e) {

        }
    }

    /**
     * Creates the card through the online API.
     */
    final void createVirtualCardOnline() {
        // Works like createVirtualCard but calls generateVCCOnline, and on VCCApiException it does
        // not call abortAction.
        try {
            String ID = NetOneSumAmount.transactionId;

            VCCCard c = Dashboard.vccApi.generateVCCOnline(amountCents, 0, "null", ID, 0);
            vcard = c;

        } catch (VCCApiException e) {
            e.printStackTrace();
            errorCode = e.getErrorCode();

            DebugLog.log("Create card error " + errorCode + " message " + e);
            com.tornetro.oxigenwallet.core.ErrorTracker.track("ErrorCode", "" + errorCode);

        } catch (Exception e) {

        }
    }

    public void setupActionBar() {
        // autoLogOutFlag is set to false while the action bar is styled and back to true before
        // the cancel icon is wired; commit writes each change synchronously.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("autoLogOutFlag", false);
        edit.commit();

        ActionBar mActionBar = getSupportActionBar();
        ActionBarStyler actionBarStyler = new ActionBarStyler(context);
        actionBarStyler.apply(mActionBar);
        View mCustomView = mActionBar.getCustomView();
        RelativeLayout topBar = (RelativeLayout) mCustomView.findViewById(R.id.header);
        topBar.setBackgroundColor(context.getResources().getColor(R.color.layout_bg2));
        ImageView backImage = (ImageView) mCustomView.findViewById(R.id.backArrow);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new BackArrowListener2(this));
        ImageButton cancelicon = (ImageButton) mCustomView.findViewById(R.id.cancel);
        cancelicon.setVisibility(View.VISIBLE);
        edit.putBoolean("autoLogOutFlag", true);
        edit.commit();
        cancelicon.setOnClickListener(new CancelListener(this));
        try {
            String title = context.getResources().getString(R.string.review);
            final TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.title);
            mTitleTextView.setText(title);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // progbar is looked up here rather than in initViews, so onKeyDown, startCardCreation and
        // requestCardCreation all depend on setupActionBar having run first.
        progbar = (ProgressBar) findViewById(R.id.progress_horizontal);

    }

    /**
     * Shows a dialog whose text puts "Error Code A" before the code. Back presses and outside
     * touches do not cancel it, and its OK button goes to DialogOkListener2. The fonts come from
     * userInfo, which loadAmounts creates.
     */
    public void showErrorDialog(Context context, String code) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_corners);
        dialog.setContentView(R.layout.dialog_custom_background);

        final TextView message = (TextView) dialog.findViewById(R.id.textView1);
        message.setText("Error Code A " + code + ", " + context.getResources().getString(R.string.contactUsStr));
        try {
            Typeface font = userInfo.getTypeface(context);
            message.setTypeface(font);
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        final Button okButton = (Button) dialog.findViewById(R.id.okButton);
        okButton.setTypeface(userInfo.getTypeface(context));
        okButton.setOnClickListener(new DialogOkListener2(this, dialog));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Call after loadAmounts, since balanceFloat holds the top-up. A positive top-up requests a
     * card for that amount; otherwise BalanceTask runs instead.
     */
    public void startCardCreation() {
        progbar.setVisibility(View.VISIBLE);
        DebugLog.log("OW_INT_BALANCE " + balanceFloat);
        if (balanceFloat > 0) {
            requestCardWithTopup();
        } else {
            new BalanceTask(this).execute();
        }
    }

    public void requestCardWithTopup() {
        // Converts balanceText to whole cents: "12.5" gives 1250.0, which Locale.US formats as
        // "1250.00" and which is then parsed and cast to 1250. The two-decimal formatting rounds a
        // product like 4959.9998 to 4960.00 before the int cast truncates.
        requestCardCreation(((int) Float.parseFloat(String.format(Locale.US, "%.2f", Float.parseFloat("" + Float.parseFloat(balanceText) * 100)))) + "");
    }

    /**
     * Derives the values that card creation needs from the results of initViews: totalText and
     * amountTotal come from enteredAmount, and balanceText and balanceFloat come from the top-up.
     * It also creates userInfo and loads server settings into loader.
     */
    public void loadAmounts() {
        totalText = enteredAmount + "";
        balanceText = tempEnteredAmount + "";
        amountTotal = Float.parseFloat(totalText);
        // Rounds to whole cents, e.g. 250.75 gives 25075. reportCardFailure and
        // both card-creation calls read amountCents.
        amountCents = Math.round(amountTotal * 100);
        balanceFloat = Float.parseFloat(balanceText);
        userInfo = new UserSession(context);
        loader = new ServerConfig();
        loader.load(context);
    }


    public void setupInfoButtons() {
        ImageButton infobutton = (ImageButton) findViewById(R.id.infodata);
        ImageButton infobutton2 = (ImageButton) findViewById(R.id.infodata2);
        // Each info button gets its own listener object built with this activity.
        infobutton.setOnClickListener(new InfoListener(this));
        infobutton2.setOnClickListener(new Info2Listener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netone_sumcard);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;

        lowbalance = (TextView) findViewById(R.id.lowbalance);
        chakaralayout = (LinearLayout) findViewById(R.id.chakaralayout);
        // Shared wallet balance that initViews subtracts from the entered amount.
        wamount = WalletBalance.getInstance();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            // Permits everything on this thread's policy, so network or disk work on the main
            // thread is not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Order matters: setupActionBar finds progbar, and initViews reads wamount and
        // chakaralayout, which are set above.
        setupActionBar();
        initViews();
        setupInfoButtons();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back while idle finishes this screen. Back while progbar is showing finishes
        // NetOneHistory.currentActivity instead. The event is passed to the superclass either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (progbar.getVisibility() != View.VISIBLE) {
                finish();
            } else {
                NetOneHistory.currentActivity.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a screen view each time the screen comes back to the foreground.
        AnalyticsTracker.getInstance(this).trackScreen("VVC CardCreate Review");
    }
}
