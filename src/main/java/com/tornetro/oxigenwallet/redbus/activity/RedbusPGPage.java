/*
 * Runs the payment step of a booking inside a WebView. onCreate reads the amount, keyword, log id,
 * promo code and passenger bundle from the launching intent, then POSTs the "finalJson" extra to
 * gateway.url. The WebViewClient watches each finished page: a URL containing gateway.successURL
 * sends a "Complete" analytics event and turns off the cancel prompt, and a URL containing
 * gateway.failureURL only turns off the prompt. onBackPressed reads the shared showCancelDialog
 * flag to decide whether to ask before returning to Dashboard. context must be set before
 * setupActionBar, and gateway.init must run before its URLs are read.
 */
package com.tornetro.oxigenwallet.redbus.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.CryptoHelper;
import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.redbus.model.SeatLayoutDataModel;
import com.tornetro.oxigenwallet.travel.hotel.HotelBookingSession;
import com.tornetro.oxisecurity.OxiSecurity;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity hosting the payment WebView; fields are filled in onCreate and then read by the WebView
 * callbacks, the back handler and the analytics method.
 */
public class RedbusPGPage extends BaseActivity
{
    /**
     * Copied from the "finalJson" extra, while the POST body further down reads the same extra
     * again from the intent.
     */
    String finalJson = "";

    String payback="";

    Context context;

    WebView webView;

    com.tornetro.oxigenwallet.core.UserSession userSession;

    ServerConfig gateway;

    OxiSecurity security;

    String[] keys;

    CryptoHelper paymentHelper;

    ProgressBar progressBar;

    String paymentMode = "";

    /**
     * Set from the "amount" extra. trackTravelCompleted parses it as a double, so a blank or
     * non-numeric value makes that parse throw and no analytics event is sent.
     */
    String totalAmount = "";

    /**
     * Bundle under the "passenger_Detail" extra; it holds the "onward_data" parcelable, the
     * '#'-joined "passenger_Detail" string and the "is_going" flag.
     */
    Bundle passengerBundle;

    String tripType;

    Boolean isGoing;

    String isHybrid = "";

    String keyword = "";

    String paymentOption = "";

    String paymentUrl = "";

    String amount = "";

    String appsFlyerKey = "";

    String transactionRef = "";

    String logId = "";

    String promoCode = "";

    /**
     * Starts true so leaving asks for confirmation; becomes false once a success or failure URL
     * has finished loading, after which back leaves at once.
     */
    boolean showCancelDialog = true;


    /**
     * Each styling step has its own try so a missing view only skips that step. The back-arrow
     * lookup has no try of its own, so a failure there skips everything after it, including the
     * assignment of progressBar.
     */
    @SuppressLint("NewApi")
    public void setupActionBar()
    {
        try {
            try {
                ActionBar actionBar = getSupportActionBar();

                ActionBarStyler styler = new ActionBarStyler(context);

                try {
                    styler.apply(actionBar);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    RelativeLayout relativeLayout = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);
                    relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.white_color));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ImageView backArrow = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
                backArrow.setVisibility(View.VISIBLE);

                // The WebViewClient shows this bar in onPageStarted and hides it in
                // onPageFinished.
                progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

                backArrow.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                // Stays null if the lookup fails; the later try around setVisibility then catches
                // the resulting exception, so the cancel button simply stays unwired.
                ImageButton cancelButton = null;
                try {

                    cancelButton = (ImageButton) actionBar.getCustomView().findViewById(R.id.cancel);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    String title = "";
                    title = context.getResources().getString(R.string.rechargeAndBillPayTitle);

                    TextView titleView = (TextView) actionBar.getCustomView().findViewById(R.id.title);
                    titleView.setText(title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    // The cancel button takes the same path as the back arrow, so it also goes
                    // through the confirmation dialog.
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends a "Travel Completed" analytics event. Mode 0 builds bus fields from passengerBundle;
     * any other mode builds hotel fields from HotelBookingSession and leaves the bus-only keys
     * empty. The amount is truncated, not rounded: "450.75" becomes 450.75, then intValue 450,
     * then "450".
     */
    private void trackTravelCompleted(String status, int mode) {

        if (mode == 0) {
            String source = "";
            String destination = "";
            String journeyData = "";
            String name = "";
            if (passengerBundle != null) {
                SeatLayoutDataModel busDataModel = passengerBundle.getParcelable("onward_data");
                if (busDataModel != null) {
                    journeyData = busDataModel.getDateOfJourney();
                    source = busDataModel.getSourceCity();
                    destination = busDataModel.getDestinationCity();
                    name = busDataModel.getTravellerName();
                }
            }
            String emailAdr = "";
            String phonNo = "";
            String gender = "";
            if (passengerBundle != null) {
                String passengerDetail = passengerBundle.getString("passenger_Detail");
                // Parts are read by position: 0 email, 1 phone, 4 a title whose first
                // space-separated word becomes the gender value; with fewer than five parts all
                // three stay empty.
                String[] details = passengerDetail.split("#");
                if (details != null && details.length >= 5) {
                    emailAdr = details[0];
                    phonNo = details[1];
                    String title = details[4];
                    gender = title.split(" ")[0];
                }
            }
            try {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Amount", "" + Double.valueOf(totalAmount).intValue());
                params.put("Date of Journey", journeyData);
                params.put("Payment Mode", paymentMode);
                params.put("City From", source);
                params.put("City To", destination);
                params.put("City", "");
                params.put("Hotel Name", "");
                params.put("Bus Name", name);
                params.put("Email", emailAdr);
                params.put("Phone Number", phonNo);
                params.put("Gender", gender);
                params.put("Status", status);
                params.put("Type", "Bus");
                // Only a "Complete" status passes the truncated amount as the event's numeric
                // value; every other status logs the parameters alone.
                if (status.equalsIgnoreCase("Complete")) {
                    AnalyticsTracker.trackEvent("Travel Completed", params, Long.parseLong("" + Double.valueOf(totalAmount).intValue()));
                } else {
                    AnalyticsTracker.trackEvent("Travel Completed", params);
                }

            } catch (Exception e) {
            }
        } else {
            // Any exception in this block, such as a bad amount or missing hotel session data, is
            // swallowed and no event is sent.
            try {

                String gender = "Male";
                // Only the title "Mr" in any letter case counts as Male; every other title,
                // including an empty one, gives Female.
                if (HotelBookingSession.getInstance().getCustomerDetails().getTitle().equalsIgnoreCase("Mr")) {
                    gender = "Male";
                } else {
                    gender = "Female";
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("Amount", "" + Double.valueOf(totalAmount).intValue());
                params.put("Date of Journey", "");
                params.put("Payment Mode", paymentMode);
                params.put("City From", "");
                params.put("City To", "");
                params.put("City", HotelBookingSession.getInstance().getCity().getName());
                params.put("Hotel Name", HotelBookingSession.getInstance().getHotelDetails().getName());
                params.put("Bus Name", "");
                params.put("Email", HotelBookingSession.getInstance().getCustomerDetails().getEmail());
                // The stored mobile number is sent with the +91 prefix added in front.
                params.put("Phone Number", "+91" + HotelBookingSession.getInstance().getCustomerDetails().getMobile());
                params.put("Gender", gender);
                params.put("Status", status);
                params.put("Type", "Hotel");
                if (status.equalsIgnoreCase("Complete")) {
                    AnalyticsTracker.trackEvent("Travel Completed", params, Long.parseLong("" + Double.valueOf(totalAmount).intValue()));
                } else {
                    AnalyticsTracker.trackEvent("Travel Completed", params);
                }

            } catch (Exception e) {


            }
        }

    }

    /**
     * Both the action-bar back arrow and the cancel button call this as well as the system back
     * key.
     */
    @Override
    public void onBackPressed()
    {
        if (showCancelDialog) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_hotel_cancellation);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((TextView) dialog.findViewById(R.id.txv_cancelbooking)).setText("Cancel Transaction");
            ((TextView) dialog.findViewById(R.id.txv_cancelmessage)).setText("Are you sure you want to cancel transaction");
            ((Button) dialog.findViewById(R.id.btn_no)).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ((Button) dialog.findViewById(R.id.btn_yes)).setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent intent = new Intent(context, Dashboard.class);
                    // CLEAR_TOP removes the activities above an existing Dashboard instead of
                    // stacking another copy on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
            dialog.show();
        } else {
            Intent intent = new Intent(context, Dashboard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.online_payment);
        setScreenName("sv_red_bus_pg");

        // setupActionBar builds ActionBarStyler from context, so this must be set before that
        // call.
        context = this;
        userSession = new com.tornetro.oxigenwallet.core.UserSession(context);
        paymentHelper = new CryptoHelper();
        finalJson = getIntent().getStringExtra("finalJson");

        try{

            setupActionBar();
        }catch (Exception e){
            e.printStackTrace();
        }

        webView = (WebView) findViewById(R.id.webview);
        gateway = new ServerConfig();
        gateway.init(context);
        security = new OxiSecurity();
        // keys[0] and keys[1] are passed to the encryption call below, so the session must return
        // at least two keys.
        keys = userSession.getKeys();

        Intent intent = getIntent();
        if(intent.getStringExtra("payback") != null){
            payback = intent.getStringExtra("payback");
            Log.d("TEST1",payback);
        }
        if(intent.getStringExtra("keyword") != null){
            keyword = intent.getStringExtra("keyword");;
        }
        if(intent.getStringExtra("pOtion") != null){
            paymentOption = intent.getStringExtra("pOtion");
        }
        if(intent.hasExtra("Is_Hybrid")&&intent.getStringExtra("Is_Hybrid") != null){
            isHybrid = intent.getStringExtra("Is_Hybrid");
        }
        if(intent.getStringExtra("amount") != null){
            amount = intent.getStringExtra("amount");
            totalAmount = amount;
        }
        if(intent.getStringExtra("appsFlyerPaymentKey") != null){
            appsFlyerKey = intent.getStringExtra("appsFlyerPaymentKey");
        }
        if(intent.getStringExtra("Logid") != null){
            logId = intent.getStringExtra("Logid");
        }
        if(intent.getStringExtra("promocode") != null){
            promoCode = intent.getStringExtra("promocode");
        }
        passengerBundle = intent.getBundleExtra("passenger_Detail");

        if (passengerBundle != null) {
            // A missing "is_going" key defaults to true, giving tripType "oneWay".
            isGoing = passengerBundle.getBoolean("is_going", true);
            if (isGoing) {
                tripType = "oneWay";
            } else {
                tripType = "round";
            }
        }

        // Payload format: keyword,logId|amount|promoCode
        if(!TextUtils.isEmpty(amount)){
            // Only done when an amount arrived; for example keyword "K", logId "L", amount "500"
            // and promo "" give "K,L|500|".
            keyword += ",";
            keyword += logId;
            keyword += "|";
            keyword += amount;
            keyword += "|";
            keyword += promoCode;
        }
        webView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url)
            {
                // A substring match, so a success or failure URL that carries a query string or
                // fragment still counts.
                if (url.contains(gateway.successURL)) {
                    showCancelDialog = false;
                    trackTravelCompleted("Complete", 0);
                } else if (url.contains(gateway.failureURL)) {
                    showCancelDialog = false;
                }
                progressBar.setVisibility(View.GONE);

            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                // Every SSL error cancels that load, so the page does not load over a certificate
                // the WebView rejects.
                handler.cancel();
            }

            public void onPageStarted(WebView webView, String url, Bitmap favicon)
            {
                progressBar.setVisibility(View.VISIBLE);

            }
        });
        // Enabled before the POST so scripts on the first gateway page run.
        webView.getSettings().setJavaScriptEnabled(true);

        security.encryption(keyword,keys[0],keys[1]);

        paymentUrl = gateway.url;

        try {



            Map<String, String> noCacheHeaders = new HashMap<String, String>(2);
            noCacheHeaders.put("Pragma", "no-cache");
            noCacheHeaders.put("Cache-Control", "no-cache");
            String hotelbook = getIntent().getStringExtra("finalJson");
            // String.getBytes uses the platform default charset, UTF-8 on Android. A missing extra
            // makes getBytes throw; the catch only logs it and the WebView stays empty.
            webView.postUrl(paymentUrl, hotelbook.getBytes());



        }catch (Exception e){
            e.printStackTrace();

        }

        webView.requestFocus(View.FOCUS_DOWN);
        // Focus is requested on touch down and up so input fields inside the page can take
        // keyboard input; returning false leaves the touch to the WebView's own handling.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus())
                        {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen records another screen view.
        AnalyticsTracker.getInstance(this).trackScreen(
                "Bus Payment PG");

    }
}
