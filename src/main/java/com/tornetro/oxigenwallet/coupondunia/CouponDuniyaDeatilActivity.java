/*
 * Shows one coupon that the launching Intent passes in, and lets the user save it to the wallet
 * backend. onCreate inflates the layout and creates the session. bindViews then reads the
 * "couponDetails" parcelable and the "issaved" flag and fills the views, and setupActionBar styles
 * the custom action bar, taking its title from that same flag. The save button calls
 * sendCouponRequest, which nests the coupon fields, device data from Splash and the session MDN
 * into one JSON envelope. It signs the envelope with RequestSigner and queues a POST on the
 * application's Volley queue, with ResponseListener and ErrorListener each built around this
 * activity.
 */
package com.tornetro.oxigenwallet.coupondunia;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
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
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponDuniyaDeatilActivity extends BaseActivity
{

    UserSession session;
    String[] codeParts;
    ProgressBar progressBar;
    Context context;
    /**
     * Coupon from the "couponDetails" extra. It stays null when that extra is absent, and then
     * bindViews fills no views and attaches no click listeners.
     */
    CouponDuniyaModel coupon;
    String statusText = "";
    String errorText = "";
    private ImageView thumbView,saveButton;
    private TextView titleView, dealCodeView, verifiedView, usedView, detailsView,dealCodeLabel;
    private int screenId = 0;
    /**
     * Read from "issaved" only when a coupon extra is present, otherwise false. True hides the
     * save controls and the usage count, and makes the action bar title "My Coupon!".
     */
    boolean saved;
    /**
     * Built once per activity instance and given a reference to this activity.
     */
    Handler handler = new ResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupondetails);
        session = new UserSession(this);
        context = this;
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        // The order matters: context is assigned before bindViews because Picasso loads with it,
        // and bindViews runs before setupActionBar because the title choice reads saved.
        bindViews();
        setupActionBar();
    }

    /**
     * Turns the stored verified date into display text. An empty or null input comes back
     * unchanged; otherwise the result is "Verified Today" or "Verified on " plus the date part.
     */
    private String formatVerifiedDate(String verifiedDate){
        try {
            if (TextUtils.isEmpty(verifiedDate))
                return verifiedDate;

            // Today's date is formatted with the device's default time zone and locale, so the
            // match is against local date text.
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            // Keeps only the text before the first space, so a value shaped like "MM/dd/yyyy
            // hh:mm" reduces to its date part. The match is plain text, so a date stored in any
            // other pattern never equals today and falls to "Verified on".
            String verifedDate     = verifiedDate.split(" ")[0];
            String todaysDate = dateFormat.format(new Date());

            if (!TextUtils.isEmpty(verifedDate) && verifedDate.equalsIgnoreCase(todaysDate)){
                verifiedDate = "Verified Today";
            }else{
                verifiedDate = "Verified on " + verifedDate;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return verifiedDate;
    }

    /**
     * Looks up every view, then fills them from the Intent's coupon. Any exception in this block
     * is caught and dropped, so the screen stays partly filled.
     */
    private void bindViews()
    {
        try
        {
            thumbView = (ImageView) findViewById(R.id.couponduniya_thumb);
            saveButton = (ImageView) findViewById(R.id.saveDealButton);

            titleView = (TextView) findViewById(R.id.couponduniya_title);
            dealCodeLabel = (TextView) findViewById(R.id.dealCodeText);
            dealCodeView = (TextView) findViewById(R.id.dealCode);
            verifiedView = (TextView) findViewById(R.id.couponduniya_verified);
            usedView = (TextView) findViewById(R.id.couponduniya_used);
            detailsView = (TextView) findViewById(R.id.dealCodedetails);

            Intent intent = getIntent();
            screenId = intent.getIntExtra("Screenid", 0);
            // The parcelable and the saved flag are read only together; without the parcelable,
            // coupon stays null and saved keeps its default of false.
            if (intent.getParcelableExtra("couponDetails") != null){
                coupon = intent.getParcelableExtra("couponDetails");
                saved = intent.getBooleanExtra("issaved",false);
            }
            if (coupon != null)
            {
                // A coupon opened from the saved list cannot be saved again, so its save layout is
                // hidden, and so is its usage count.
                if (saved){
                    findViewById(R.id.saveDealLayout).setVisibility(View.GONE);
                    usedView.setVisibility(View.GONE);
                }
                titleView.setText(coupon.getTitle());
                // The model stores a missing or "null" code as "", so this branch hides both the
                // label and the value for coupons without a code.
                if (!TextUtils.isEmpty(coupon.getCouponCode()))
                    dealCodeView.setText(coupon.getCouponCode());
                else{
                    dealCodeLabel.setVisibility(View.GONE);
                    dealCodeView.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(coupon.getVerifiedDate()))
                    verifiedView.setVisibility(View.GONE);
                else
                    verifiedView.setText(formatVerifiedDate(coupon.getVerifiedDate()));

                // A model filled through setUserUsedToday never holds an empty value, because
                // missing or "null" becomes "0". Such a coupon shows "0 used today" instead of
                // hiding the view.
                if (TextUtils.isEmpty(coupon.getUserUsedToday()))
                    usedView.setVisibility(View.GONE);
                else
                    usedView.setText(String.format("%s used today", coupon.getUserUsedToday()));
                detailsView = (TextView) findViewById(R.id.dealCodedetails);
                detailsView.setText(coupon.getDescription());

                // The same drawable serves as placeholder while loading and as fallback when the
                // image fails to load.
                Picasso.with(context)
                        .load(coupon.getImageUrl())
                        .placeholder(R.drawable.default_img_icon)
                        .error(R.drawable.default_img_icon)
                        .into(thumbView);


                // Each tap builds and queues a new save request.
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendCouponRequest();
                    }
                });

                // The OK button and the action bar back arrow both close the screen without
                // returning a result.
                findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Each styling step sits in its own try, so a missing custom view or id skips only that step.
     * The back arrow lookup has no try of its own, so a failure there jumps to the outer catch and
     * skips the title and cancel setup.
     */
    public void setupActionBar()
    {
        try
        {
            try
            {
                ActionBar actionBar = getSupportActionBar();
                ActionBarStyler actionBarStyler = new ActionBarStyler(this.context);
                try
                {
                    actionBarStyler.apply(actionBar);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                try
                {
                    RelativeLayout header = (RelativeLayout) actionBar
                            .getCustomView().findViewById(R.id.header);
                    // Overrides the styler's header colour with white for this screen only.
                    header.setBackgroundColor(this.context.getResources().getColor(
                            R.color.white_color));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                ImageView backArrow = (ImageView) actionBar
                        .getCustomView().findViewById(R.id.backArrow);
                backArrow.setVisibility(View.VISIBLE);
                backArrow.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        finish();
                    }
                });


                // If this lookup fails, cancel stays null and the later call that shows it throws
                // inside its own try. If it succeeds, the button is hidden here and made visible
                // again at the end of the method with an empty click handler, so it ends up
                // visible.
                ImageButton cancel = null;

                try
                {
                    cancel = (ImageButton) actionBar
                            .getCustomView().findViewById(R.id.cancel);
                    cancel.setVisibility(View.GONE);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                try
                {
                    String title = this.context.getResources().getString(
                            R.string.loadMoneyTitle);
                    TextView titleText = (TextView) actionBar
                            .getCustomView().findViewById(R.id.title);
                    // The title depends on saved, which is why bindViews must have run first.
                    if (saved)
                        titleText.setText("My Coupon!");
                    else
                        titleText.setText("Free Coupon!");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Looks up the same progress bar id that onCreate already assigned.
                progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
                try
                {
                    cancel.setVisibility(View.VISIBLE);
                    cancel.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {

                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Logs the screen view on every resume, not only on first creation, so returning to this
        // screen counts again.
        AnalyticsTracker t = AnalyticsTracker.getInstance(this);
        t.trackScreen("Coupon Duniya Details");
    }

    /**
     * Shows the progress bar, then builds an envelope with "_service" INTEGRATOR_INDEX, "_version"
     * 1.0 and a service_request that holds the channel, device, transaction, user, params, Wallet
     * and integrator blocks. Nothing in this method hides the progress bar again.
     */
    public void sendCouponRequest()
    {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        JSONObject jsonGetKeyReq = null;
        try
        {
            DebugLog.log(" jsonResponseMessage stage 0");

            String time, device_id = null;
            // getDeviceId throws SecurityException when the phone-state permission is missing.
            // device_id then stays null, and putting null into a JSONObject drops the key, so
            // device_info is sent without "device_id".
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            try
            {
                device_id = tm.getDeviceId();
            }
            catch (SecurityException e)
            {
                e.printStackTrace();
            }

            JSONObject channel_info = new JSONObject();
            channel_info.put("requester", "11");
            channel_info.put("instrument", "3");
            channel_info.put("channel_instance_id", "01");

            JSONObject params = new JSONObject();
            params.put("param_1", "a");
            params.put("param_2", "sad");
            params.put("param_3", "");
            params.put("param_4", "");
            params.put("param_5", "");

            JSONObject device_info = new JSONObject();
            device_info.put("device_os", "Android");
            device_info.put("device_os_version", Splash.androidVersion);
            device_info.put("device_id", device_id);
            device_info.put("latitude", Splash.latitude);
            device_info.put("longitude", Splash.longitude);
            device_info.put("imei", Splash.imei);
            device_info.put("model_name", Splash.deviceModel);

            JSONObject transaction_info = new JSONObject();
            // A timestamp and a request id from RequestIdGenerator tie the transaction block to
            // the MDN in the current session.
            time = RequestIdGenerator.getTimestamp();
            transaction_info.put("time_stamp", time);
            // generateRequestId is called separately for this block and for the Wallet
            // "RequestID", so the two ids come from separate calls.
            transaction_info.put("request_id", RequestIdGenerator.generateRequestId(session.getMdn()));
            transaction_info.put("txn_description", "Get User info for mobile" + session.getMdn());

            JSONObject user = new JSONObject();
            user.put("mdn", session.getMdn());


            // The Wallet block repeats the requester and instrument values from channel_info under
            // capitalised keys, and carries the coupon being saved.
            JSONObject Wallet = new JSONObject();
            Wallet.put("RequestID", RequestIdGenerator.generateRequestId(session.getMdn()));
            Wallet.put("Requester","11");
            Wallet.put("Instrument", "3");
            Wallet.put("MDN", session.getMdn());
            Wallet.put("Param1", "");
            Wallet.put("Param2", "");
            Wallet.put("Param3", "");
            Wallet.put("RequestType","CouponDunia");

            JSONObject couponReq = new JSONObject();
            // The inner catch means a failing field stops filling couponReq at that point, but the
            // rest of the envelope is still built and sent.
            try{
                couponReq.put("CouponID",coupon.getCouponId());
                // Both an empty code and the literal text "null" are sent as "" so the server
                // never receives the word null as a code.
                if (!TextUtils.isEmpty(coupon.getCouponCode()) && !coupon.getCouponCode().equals("null")){
                    couponReq.put("CouponCode",coupon.getCouponCode());
                }else
                    couponReq.put("CouponCode", "");
                couponReq.put("Title", coupon.getTitle());
                couponReq.put("Description", coupon.getDescription());
                couponReq.put("WebsiteId", coupon.getWebsiteID());
                couponReq.put("WebsiteName", coupon.getWebsiteName());
                couponReq.put("ImageUrl", coupon.getImageUrl());
                couponReq.put("RedirectUrl", coupon.getRedirectUrl());
                couponReq.put("VerifiedDate", coupon.getVerifiedDate());
                couponReq.put("ExpiryDate", coupon.getExpiryDate());
            }catch (JSONException e){
                e.printStackTrace();
            }


            Wallet.put("CouponRequest",couponReq);

            JSONObject integrator_info = new JSONObject();
            integrator_info.put("merchant_name", "coupondunia");
            // The merchant name and service type in the integrator block are fixed for every
            // request from this screen.
            integrator_info.put("service_type", "saveCoupon");


            JSONObject service_request = new JSONObject();
            service_request.put("channel_info", channel_info);
            service_request.put("device_info", device_info);
            service_request.put("transaction_info", transaction_info);
            service_request.put("user", user);
            service_request.put("params", params);
            service_request.put("Wallet", Wallet);
            service_request.put("integrator_info", integrator_info);

            jsonGetKeyReq = new JSONObject();
            jsonGetKeyReq.put("_service", "INTEGRATOR_INDEX");
            jsonGetKeyReq.put("_version", "1.0");
            jsonGetKeyReq.put("service_request", service_request);

            DebugLog.log("service_request req " + jsonGetKeyReq.toString());
        }
        catch (JSONException e)
        {
            DebugLog.log(" jsonResponseMessage stage 1  " + e);
            e.printStackTrace();
        }

        // The URL stays "" when the loaded config has no service URL.
        String url = "";
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context);

        if (serverConfig.serviceUrl != null) {
            url = serverConfig.serviceUrl;
        }

        // The request body and the string that gets signed are the same serialized JSON.
        String requestBody = jsonGetKeyReq.toString();
        String request = jsonGetKeyReq.toString();

        // sign returns three strings. Element 0 is used as the final data, 1 as the key and 2 as
        // the signature, and all three go into CouponSaveRequest.
        String[] value = RequestSigner.sign(request);
        String final_data = value[0];
        String key = value[1];
        String signature = value[2];

        try
        {
            VolleyStringRequest jsObjRequest = new CouponSaveRequest(this,
                    Request.Method.POST,
                    url,
                    signature,
                    new ResponseListener(this),
                    new ErrorListener(this), requestBody, key, final_data);

            // 30000 * 6 gives a 180000 ms timeout. With 0 retries and a multiplier of 1.0, the
            // POST gets a single attempt lasting up to three minutes.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30000 * 6, 0, 1.0f));
            // Adding request to request queue
            ApplicationClass.getInstance().addToRequestQueue(jsObjRequest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
