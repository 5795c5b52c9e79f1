/*
 * Lets the signed-in user enter a coupon code and sends it to the service as a signed JSON POST.
 * onCreate styles the action bar first, then either passes an ACTION_VIEW intent to handleDeepLink
 * or wires the views straight away; initAfterLayout runs the same view setup later.
 * validateCouponInput only checks the typed text and shows an error, while redeemCoupon builds the
 * request from the couponCode field and the caller's action string, with replies going to
 * NewRedeemSuccessListener2 and NewRedeemErrorListener2. userSession is created in initViews, so
 * redeemCoupon and validation depend on view setup having run.
 */
package com.tornetro.oxigenwallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.oxigenwallet.common.BaseActivity2;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemCouponActivity extends BaseActivity2 {

    EditText couponEditText;
    TextView offerText;
    TextView errorText;
    Button applyButton;
    Button okButton;
    Context context;
    UserSession userSession;
    String pendingMessage = "";
    boolean isProcessing = false;
    String lastCoupon = "";
    /**
     * Assigned in setupActionBar inside its try block, so it stays null if a resource lookup there
     * fails first.
     */
    ProgressBar progressBar;
    /**
     * Voucher value that redeemCoupon sends; it is read from this field, not from couponEditText,
     * so it must be assigned before redeemCoupon is called.
     */
    String couponCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The action is read before super.onCreate; it decides below whether the deep-link path or
        // normal view setup runs.
        final Intent intent = getIntent();
        final String action = intent.getAction();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reedeemcoupon);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        trackScreen("sv_redeem");
        // Replaces the main thread's policy with one that permits every operation, so StrictMode
        // flags nothing done on this thread afterwards.
        if (Build.VERSION.SDK_INT >= 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        context = this;

        setupActionBar();
        // Only an ACTION_VIEW intent, compared case-insensitively, takes the deep-link path; that
        // branch does not call initViews, so the view fields and userSession stay null until
        // initAfterLayout or another caller runs it.
        if (action != null && action.equalsIgnoreCase(Intent.ACTION_VIEW)){
            handleDeepLink(true,true,true);
        }else {
            initViews();
        }

    }

    private void initViews(){
        // userSession is created here and nowhere else in this class, so the typefaces below and
        // redeemCoupon's MDN lookups need this method to have run.
        userSession = new UserSession(context);

        applyButton = (Button) findViewById(R.id.promoApButton);
        okButton = (Button) findViewById(R.id.ok);
        couponEditText = (EditText) findViewById(R.id.promoCodeEditTx);
        offerText = (TextView)findViewById(R.id.offerrecived);
        errorText = (TextView) findViewById(R.id.promoCodeError);

        couponEditText.setTypeface(userSession.getInputTypeface(context));
        okButton.setTypeface(userSession.getButtonTypeface(context));
        okButton.setOnClickListener(new OkClickListener3(this));
        applyButton.setOnClickListener(new ApplyClickListener2(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreenView("Redeem Coupon");

    }

    @SuppressLint("NewApi")
    public void setupActionBar() {

        ActionBar actionBar = getSupportActionBar();

        ActionBarStyler actionBarStyler = new ActionBarStyler(context);
        actionBarStyler.styleActionBar(actionBar);
        // styleActionBar must install a custom view that holds header, backArrow, cancel and
        // title; otherwise these lookups return null and the calls on them throw.
        RelativeLayout relativeLayout = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);
        relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        ImageView menu = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
        menu.setVisibility(View.VISIBLE);
        menu.setOnClickListener(new BackClickListener2(this));

        ImageButton refresh = (ImageButton) actionBar.getCustomView().findViewById(R.id.cancel);
        refresh.setVisibility(View.VISIBLE);
        refresh.setOnClickListener(new CancelClickListener3(this));


        // Only Resources.NotFoundException is caught, so an error from the title or progress bar
        // lookup leaves progressBar null while the listeners above are already set.
        try {
            TextView title = (TextView) actionBar.getCustomView()
                    .findViewById(R.id.title);
            title.setText("Redeem Coupon");

            progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        }catch (Resources.NotFoundException r){
            r.printStackTrace();
        }
}

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Hides the keyboard, then reports problems with the trimmed coupon text only through
     * errorText; it returns nothing and sends no request.
     */
    final void validateCouponInput(){
        try {
            couponEditText.clearFocus();
            applyButton.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can return null here; the resulting exception is swallowed, so
            // hiding the keyboard is best effort and validation below still runs.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }
        catch (Exception e) {

        }

        // The error is hidden first, so it stays hidden when the trimmed text has four or more
        // characters; for example "  ab " trims to "ab" (length 2) and shows the minimum-length
        // message, "" shows the empty-code message, and "ABCD" shows nothing.
        errorText.setVisibility(View.INVISIBLE);

        try {
            if (TextUtils.isEmpty((couponEditText.getText().toString().trim()))) {
                errorText.setText(context.getResources().getString(R.string.erroredem));
                errorText.setVisibility(View.VISIBLE);
            } else {
                if (couponEditText.getText().toString().trim().length() < 4) {
                    errorText.setText(context.getResources().getString(R.string.erroreminlength4));
                    errorText.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {

        }

    }


    /**
     * Shows message under a fixed heading in a custom transparent dialog whose OK button is
     * handled by DialogOkListener with this dialog.
     */
    public void showSuccessDialog(final Context context, final String message) {

     Dialog   dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);

        dialog.setContentView(R.layout.dialog_custom_background);

        TextView textView1 = (TextView) dialog.findViewById(R.id.textView1);
        textView1.setText(getString(R.string.awesome));

        TextView textView = (TextView) dialog.findViewById(R.id.textView2);
        textView.setText(message);

        Button dialogButton = (Button) dialog.findViewById(R.id.okButton);

        dialogButton.setOnClickListener(new DialogOkListener(this, dialog));

        dialog.setCancelable(true);
        try{
        // context is cast to Activity, so a non-Activity context throws ClassCastException, which
        // the generic catch absorbs and the dialog is never shown; a finishing activity also skips
        // show.
        if (!((Activity)context).isFinishing()){
        dialog.show();}}
        catch (WindowManager.BadTokenException e){

            e.printStackTrace();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        // The icon is set after show, which still takes effect because the dialog's views stay
        // live while it is displayed.
        ImageView img= (ImageView)dialog.findViewById(R.id.topIcon);
        img.setImageResource(R.drawable.like_popup_icon);
    }

    /**
     * Builds the OXIEXTEND_VOUCHER envelope with channel, device, transaction, user, voucher and
     * params sections, signs the body and queues a POST; action is sent in transaction_data and
     * also handed to the success listener.
     */
    public void redeemCoupon(String action) {
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            // Any failure reading the device id, such as a missing permission, leaves deviceId as
            // an empty string and the request still goes out.
            deviceId = telephonyManager.getDeviceId();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        String time = System.currentTimeMillis()+"";
        final ApplicationClass appClass=(ApplicationClass)getApplicationContext();
        // The current time is stored on the application object, while the transaction_info
        // time_stamp below comes from userSession instead.
        appClass.setRequestTime(time.trim());

        JSONObject jobject = new JSONObject();
        try {
            jobject.put("mdn", userSession.getRegisterMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jobject1 = new JSONObject();
        try {
            jobject1.put("time_stamp", userSession.timeStamp);
            jobject1.put("request_id",RequestIdGenerator.generate(userSession.getRegisterMdn()));
            jobject1.put("txn_description", "Check info for mobile " + userSession.getRegisterMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jobject2 = new JSONObject();
        try {

            jobject2.put("device_os", "Android");
            // Device fields come from static fields on Splash, so they carry whatever Splash last
            // stored there.
            jobject2.put("device_os_version", Splash.androidVersion);
            jobject2.put("device_id", deviceId);
            jobject2.put("latitude", Splash.latitude);
            jobject2.put("longitude", Splash.longitude);
            jobject2.put("imei", Splash.imei);
            jobject2.put("model_name", Splash.deviceModel);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jobject3 = new JSONObject();
        try {

            jobject3.put("requester", "11");
            jobject3.put("instrument", "3");
            jobject3.put("channel_instance_id", "01");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jobject5 = new JSONObject();
        try {
            // The voucher comes from the couponCode field; if it was never set, JSONObject.put
            // with a null value drops the key instead of sending it.
            jobject5.put("voucher", couponCode);
            jobject5.put("app_type", "Android");
            jobject5.put("action",action);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jobject6 = new JSONObject();
        try {
            jobject6.put("param_1","");
            jobject6.put("param_2","");
            jobject6.put("param_3","");
            jobject6.put("param_4","");
            jobject6.put("param_5","");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Nests the sections built above under service_request; each section was filled in its own
        // try block, so a failed put leaves that section partly filled rather than stopping the
        // request.
        JSONObject jobject4 = new JSONObject();
        try {
            jobject4.put("channel_info", jobject3);
            jobject4.put("device_info", jobject2);
            jobject4.put("transaction_info", jobject1);
            jobject4.put("user", jobject);
            jobject4.put("transaction_data", jobject5);
            jobject4.put("params",jobject6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jobject7 = new JSONObject();
        try {
            jobject7.put("_service", "OXIEXTEND_VOUCHER");
            jobject7.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jobject7.put("service_request", jobject4);
        } catch (JSONException e) {
        }
        DebugLog.log("OXIEXTEND_VOUCHER", jobject7.toString());
        // body and the signed string below both come from jobject7.toString(), so the signature
        // covers exactly the text that is sent.
        final String body = jobject7.toString();

        String url = "";
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(context);
        // A missing service URL leaves url empty, and the request is still built and queued with
        // it.
        if(serverConfig.serviceUrl != null) {
            url = serverConfig.serviceUrl;
        }
        // The signer's result is used by position: entries 0 and 1 become the two headers and
        // entry 2 the request tag, so it must hold at least three strings.
        final String hString[] = RequestSigner.sign(jobject7.toString());
        final String headerA = hString[0];
        final String headerB = hString[1];
        final String tag = hString[2];

        try {

            VolleyStringRequest volleyStringRequest = new CouponRedeemRequest(this, Request.Method.POST,
                    url, tag, new NewRedeemSuccessListener2(this,action), new NewRedeemErrorListener2(this), body, headerB, headerA);
            // 3 * 60000 = 180000 ms, a three-minute timeout, and zero retries so the POST is sent
            // only once.
            final int timeoutConstant = 3 * 60000;
            volleyStringRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutConstant,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Sending is asynchronous; the outcome arrives later in the success or error listener,
            // not as a return value of this method.
            ApplicationClass.getInstance().addToRequestQueue(volleyStringRequest);
        } catch (Exception e) {

            e.printStackTrace();
        }




    }

    /**
     * Public entry to the same view setup that onCreate skips on the deep-link path.
     */
    public void initAfterLayout() {
        initViews();
    }
}
