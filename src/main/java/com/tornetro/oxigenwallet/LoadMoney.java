/*
 * Runs the wallet load-money screen. onCreate reads intent extras and the stored payback status,
 * calls bindViews through refreshScreen, then requests wallet limits (request code 93); bindViews
 * also requests the payback balance (89) when the status is "22", and updateView applies both
 * answers to the per-source limits, the limit seek bar and the payback row. A tap on a funding
 * source goes through onClick to validateAmount, which checks the amount against a minimum,
 * maxAmount, a fixed 100000 cap, the coupon state and the source's own limit, then builds a
 * message for startPayment. startPayment opens the payback dashboard, the Dortarix browser or
 * WebView_payment, depending on the option and on remote config. validatePromoCode stores
 * couponAmount, which submitPromoCheck later sends in an OXIEXTEND_PROMOCODE request; that request
 * and fetchWalletInfo's WALLET_INFO request are signed with RequestSigner and queued on Volley.
 */
package com.tornetro.oxigenwallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.common.BaseActivity2;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.dortarix.DortarixHelper;
import com.tornetro.oxigenwallet.dortarix.DortarixPostTask;
import com.tornetro.oxigenwallet.locator.RoBaseActivity;
import com.tornetro.oxigenwallet.myAccount.activity.MyAccountDashboardActivity;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.network.models.request.WalletLimitServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.MobileAutoFillFieldsResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.PaybackBalanceResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.WalletLimitResponseModel;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.utils.AvatarLoader;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.juspaysafe.BrowserCallback;
import in.dortarix.juspaysafe.BrowserParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the load money screen. It fetches wallet limits (request 93) and the payback balance
 * (89), validates the amount and an optional promo code, and then starts payment through payback,
 * the Dortarix browser, WebView_payment, cash deposit or IMPS.
 */
@SuppressLint("HandlerLeak")
public class LoadMoney extends BaseActivity2 implements View.OnClickListener, onUpdateViewListener {



    /**
     * Set to this in onCreate, so code holding the field reaches the running screen.
     */
    public LoadMoney activity;
    ActionBar actionBar;
    ApplicationClass appClass;
    ImageView userImage;
    /**
     * Static, so one value is shared by every instance of the screen; isPaybackSelected reports
     * whether it holds text.
     */
    public static String paybackPoints;
    ArrayList<String> sourceOptions = new ArrayList<>();
    boolean isCouponApplied;
    /**
     * Read from PreferenceStore key "payback_status" in onCreate and set to "0" when empty.
     * bindViews shows the payback row and fetches the balance only for "22", and offers the
     * "PAYBACK card" spinner entry unless the value is "OFF".
     */
    private String paybackStatus;
    /**
     * Taken from the intent's "amount" extra when "loadandpay" is present; bindViews copies it
     * into the amount field.
     */
    private String loadAndPayAmount;
    private ProgressBar paybackProgress;
    /**
     * Read from the "returtopage" intent extra and sent on under the same key to whichever screen
     * startPayment opens.
     */
    boolean returnToPage = false;

    /**
     * Filled by bindViews from the system display metrics: the physical screen size, not this
     * window's size.
     */
    int screenWidth = 0, screenHeight = 0;

    private Spinner sourceSpinner;
    EditText amountInput, promoCodeInput;
    Boolean pendingRequest = false;
    String pendingSource;
    TextView paybackLabel;
    TextView creditCardLabel, debitCardLabel, netBankingLabel, savedCardLabel;
    HashMap<String, String> paramMap;
    /**
     * Built by validateAmount in the form "etop*oxigenBDK,<mdn>|<amount>|<coupon>", with nothing
     * after the last bar when no coupon is applied, and sent by startPayment as the DATA argument.
     */
    String paymentMessage = "";
    /**
     * Set back to true each time the Dortarix browser is started.
     */
    boolean firstLoad = true;
    private TextView spinnerText;
    String promoFlag = "false";
    /**
     * Scratch sum used by the quick-add buttons. applyQuickAmount resets it to 0 once the sum is
     * written into the field.
     */
    int quickAmount = 0;
    private TextView userAmountText;
    /**
     * While this is non-empty, validateAmount blocks a load unless the amount text equals
     * couponAmount. Choosing payback clears it.
     */
    String appliedCoupon = "";
    /**
     * From the "loadandpay" extra. It prefills the amount and adds the receipt page to the
     * Dortarix URL patterns.
     */
    boolean loadAndPayMode = false;
    RelativeLayout paybackLayout, promoCodeLayout;
    private TextView paybackAmountText;
    TextView walletUsageText;
    Button btn100, btn500, btn1000, promoApplyButton, okButton;
    /**
     * Amount text captured by validatePromoCode. submitPromoCheck sends it as the promo amount,
     * and validateAmount compares it with the current amount when a coupon is applied.
     */
    String couponAmount = "";
    TextView promoErrorText;
    String[] sourceItems;
    LinearLayout balanceLayout;
    LinearLayout limitTextLayout;
    RelativeLayout limitLayout;
    RelativeLayout progressLayout;
    /**
     * Upper bound checked by validateAmount. It starts at 100000.0 and is replaced by the "max"
     * value of the first limits entry in the 93 response.
     */
    Double maxAmount = 100000.0;
    /**
     * Stays null until a 93 response with both max and threshold arrives. It is the figure quoted
     * in the over-maximum dialog.
     */
    Double thresholdAmount;
    SeekBar amountSeekBar;
    /**
     * Static, so a value from an earlier instance of this screen survives into a new one. The 93
     * failure branch uses these two fields to choose between hiding the whole limit area and
     * hiding only its text.
     */
    static String maxLimit;
    static String thresholdLimit;
    /**
     * When true, validateAmount appends appliedCoupon as the last field of paymentMessage.
     */
    boolean couponApplied = false;
    /**
     * Per-source caps handed to validateAmount by onClick. Each defaults to 100000.0 until a 93
     * response with host code "0" and credit limits replaces it.
     */
    Double creditCardLimit = 100000.0;
    Double debitCardLimit = 100000.0;
    Double netBankingLimit = 100000.0;
    Double impsLimit = 100000.0;

    TextView loadErrorText, paybackMessageText, amountErrorText;
    UserSession userSession;
    /**
     * The field initializer already points at this; onCreate assigns it again.
     */
    Context context = this;
    /**
     * Holds "NA" until validateAmount stores the source code of the tapped option ("pb", "cc",
     * "dc", "nb" or "sc").
     */
    String paymentOption = "NA";

    Handler handler = new LoadMoneyHandler(LoadMoney.this);

    // Dortarix Integration
    public BrowserCallback browserCallback = new BrowserCallbackImpl2(this);

    /**
     * Routes a load to payback, the Dortarix browser or WebView_payment. The Dortarix path keeps this
     * activity alive because browserCallback is bound to it. The type argument is not read here.
     */
    private void startPayment(String urlArgs, String pOption, String amount, String type) {

        // The payback option skips the browser. It opens the account dashboard with from=2 and
        // payback_from=1, plus a bundle holding the request type, amount and return flag. It then
        // finishes this screen so that Back does not return to it.
        if (pOption.equalsIgnoreCase("pb")) {
            Intent j = new Intent(context, MyAccountDashboardActivity.class);
            j.putExtra("from", 2);
            j.putExtra("payback_from", 1);
            Bundle pb_args1 = new Bundle();
            pb_args1.putString("requestType", "LoadMoney");
            pb_args1.putString("amount", amount);
            pb_args1.putBoolean("returtopage", returnToPage);
            j.putExtras(pb_args1);
            startActivity(j);
            finish();
        } else {

            ApplicationClass appClass = (ApplicationClass) getApplicationContext();
            FirebaseRemoteConfig mFirebaseRemoteConfig = appClass.getRemoteConfig();
            // payment_mode "0" (or no remote config) falls back to the WebView payment screen
            if (mFirebaseRemoteConfig != null && !mFirebaseRemoteConfig.getString("payment_mode").equals("0")) {
                firstLoad = true;
                // If reading the server config throws, the exception is printed and baseURL stays
                // empty, so the URL starts directly with "MDN=".
                ServerConfig serverPreference = null;
                String baseURL = "";
                try {
                    serverPreference = new ServerConfig();
                    serverPreference.load(context);
                    baseURL = serverPreference.baseUrl;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Opens the Dortarix connection before the URL patterns are set and the browser
                // starts.
                DortarixBrowserFragment.openDortarixConnection(this);

                // Patterns handed to DortarixHelper for the Close pages; in load-and-pay mode a
                // third pattern also matches the Receipt.aspx page.
                String whiteListedUrls[] = {"(.*)Close.aspx(.*)", "(.*)Close.php(.*)"};
                if (loadAndPayMode) {
                    String whiteListedUrls1[] = {"(.*)Close.aspx(.*)", "(.*)Close.php(.*)", "(.*)/Receipt.aspx(.*)"};
                    DortarixHelper.setUrlPatterns(whiteListedUrls1);

                } else {
                    DortarixHelper.setUrlPatterns(whiteListedUrls);

                }

                // The URL is assembled as baseURL + "MDN=<mdn>&DATA=<urlArgs>". With a null MDN
                // the value is left empty, giving "MDN=&DATA=...".
                String receiveJSON = baseURL + "MDN=";

                if (userSession.getMdn() != null) {
                    receiveJSON += userSession.getMdn();
                }

                receiveJSON += "&";

                receiveJSON += "DATA=";
                receiveJSON += urlArgs;


                // One timestamp is used both for the hash and for the UTIME parameter, so the two
                // always agree.
                String timeStr = String.valueOf(System.currentTimeMillis());

                SharedPreferences pref = PreferenceManager
                        .getDefaultSharedPreferences(context);

                // Requires an AppBindingKey in the default shared preferences; key is dereferenced
                // here with no null check. eData hashes that key, the payment arguments, id "1"
                // and the timestamp.
                String key = pref.getString("AppBindingKey", null);
                String idString = "1";
                String eData = userSession.generateHash(key.toString(), urlArgs.toString(), idString, timeStr);
                DebugLog.log("Header>>>load money", "id  " + idString + "  timeStr  " + timeStr);

                // Example: for urlArgs "etop*oxigenBDK,M|500|" and option "cc", the URL ends
                // "...DATA=etop*oxigenBDK,M|500|&POPTION=cc&eData=<hash>&UTIME=<millis>&ID=1".
                receiveJSON += "&" + "POPTION" + "=" + pOption + "&" + "eData" + "=" + eData + "&" + "UTIME" + "=" + timeStr + "&" + "ID" + "=" + idString;

                BrowserParams params = new BrowserParams();
                params.setMerchantId("YOUR_DORTARIX_MERCHANT_ID");
                params.setClientId("YOUR_DORTARIX_CLIENT_ID");
                Map<String, String> customParam = new HashMap<>();
                // The domain allowed for dialogs depends on whether the configured base URL equals
                // the WAP_URL_QA string resource.
                if (serverPreference.baseUrl.equals(context.getString(R.string.WAP_URL_QA))) {
                    customParam.put("whiteListedDomainsRegexForDialog", "203.0.113.68");
                } else {
                    customParam.put("whiteListedDomainsRegexForDialog", "payments.example");
                }
                params.setCustomParameters(customParam);

                params.setUrl(receiveJSON);
                params.setActionBarIcon(getResources().getDrawable(R.drawable.chakra));
                DortarixHelper.startBrowser(this, params, browserCallback);


            } else {
                // With no remote config, or with payment_mode "0", the same arguments go as extras
                // to WebView_payment and this screen finishes.
                Intent j = new Intent(context, WebView_payment.class);

                j.putExtra("urlArgs", urlArgs);
                j.putExtra("pOption", pOption);
                j.putExtra("requestType", "LoadMoney");
                j.putExtra("amount", amount);
                j.putExtra("returtopage", returnToPage);
                ((Activity) context).startActivity(j);

                ((Activity) context).finish();
            }
        }
    }

    /**
     * With no network it only hides the payback row and sends nothing. Otherwise it shows the
     * payback spinner and builds a request with channel, transaction, user and empty params. Code
     * 93 adds device info and a single limit entity (type "Service", value "CREDIT_WALLET") for
     * WALLET_LIMIT; code 89 asks for PAYBACK_GETACCOUNTBALANCE. NetworkEngine returns the parsed
     * response to updateView with the same code as requestType. Any other code leaves the service
     * name empty and the response class null.
     */
    private void fetchWalletLimits(int requestCode) {
        boolean isNetworkEnabled = ConnectivityUtils.isNetworkEnabled(this);
        if (!isNetworkEnabled) {
            paybackLayout.setVisibility(View.GONE);
        } else {
            String url = "";
            String serviceName = "";
            Class type = null;
            paybackProgress.setVisibility(View.VISIBLE);
            BaseRequestModel baseRequestModel;
            WalletLimitServiceRequestModel walletLimitServiceRequestModel;
            UserModel userModel = new UserModel();
            userModel.setMdn(userSession.getMdn());
            TransactionInfoModel transactionInfoModel = RequestFactory.createTransactionInfo(userSession.getMdn(),
                    "Check info for mobile 91" + userSession.getMdn());
            baseRequestModel = new BaseRequestModel();
            walletLimitServiceRequestModel = new WalletLimitServiceRequestModel();
            walletLimitServiceRequestModel.setChannel_info(RequestFactory.createChannelInfo());
            walletLimitServiceRequestModel.setTransaction_info(transactionInfoModel);
            walletLimitServiceRequestModel.setUser(userModel);
            walletLimitServiceRequestModel.setParams(new ParamsModel());

            switch (requestCode) {

                case 93:
                    // The limit progress overlay appears only for the limits request; updateView
                    // hides it once a limits list arrives, or on failure.
                    progressLayout.setVisibility(View.VISIBLE);
                    ArrayList<MobileAutoFillFieldsResponseModel.ServiceEntities> mobileAutoFillFieldsList = new ArrayList<>();
                    MobileAutoFillFieldsResponseModel.ServiceEntities mobileAutoFillFieldsModel = new MobileAutoFillFieldsResponseModel.ServiceEntities();
                    mobileAutoFillFieldsModel.setType("Service");
                    mobileAutoFillFieldsModel.setValue("CREDIT_WALLET");
                    mobileAutoFillFieldsList.add(0, mobileAutoFillFieldsModel);

                    walletLimitServiceRequestModel.setDevice_info(RequestFactory.createDeviceInfo(context));
                    walletLimitServiceRequestModel.setLimit_entities(mobileAutoFillFieldsList);

                    serviceName = "WALLET_LIMIT";
                    type = WalletLimitResponseModel.class;
                    break;

                case 89:
                    serviceName = "PAYBACK_GETACCOUNTBALANCE";
                    type = PaybackBalanceResponseModel.class;
                    break;
            }


            baseRequestModel.set_service(serviceName);
            baseRequestModel.set_version("1.0");
            baseRequestModel.setService_request(walletLimitServiceRequestModel);


            ServerConfig serverPreference = new ServerConfig();
            serverPreference.load(context);
            // A missing service URL becomes an empty string instead of null.
            url = serverPreference.serviceUrl!=null?serverPreference.serviceUrl:"";


            NetworkEngine
                    .with(LoadMoney.this)
                    .setMdn(userSession.getMdn())
                    .setClassType(type)
                    .setUrl(url)
                    .setServiceType(serviceName)
                    .setRequestModel(baseRequestModel)
                    .setRequestType(requestCode)
                    .setUpdateViewListener(LoadMoney.this)
                    .build();
        }
    }

    /**
     * Wraps one payload in {"data":[payload]} and posts it with DortarixPostTask; for example
     * {"a":1} is sent as {"data":[{"a":1}]}. JSON errors are printed and any other exception is
     * swallowed, so callers get no failure signal.
     */
    @SuppressWarnings({"unchecked", "deprecation"})
	final void submitDortarixPayload(final String payLoad) {

        try {
            final JSONObject req = new JSONObject();
            final JSONArray data = new JSONArray();
            JSONObject payload_str = null;
            try {
                payload_str = new JSONObject(payLoad);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            data.put(payload_str);
            try {
                req.put("data", data);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            new DortarixPostTask(req.toString()).execute();
        } catch (Exception ignore) {

        }
    }

    /**
     * TextUtils.isEmpty treats null as empty, so this is false both before paybackPoints is set
     * and when it is "".
     */
    public static boolean isPaybackSelected() {
        return !TextUtils.isEmpty(paybackPoints);
    }

	/**
	 * Hides the keyboard (failures, such as having no focused view, are ignored) and clears the
	 * promo error, then checks the fields in order. An empty amount shows "Enter Amount"; an empty
	 * promo code asks for one; a trimmed code shorter than 8 characters shows the minimum-length
	 * error. For example, "ABC1234" (7 characters) fails and "ABC12345" passes silently. No
	 * request is sent from here.
	 */
	final void validatePromoCode() {

        try {
            promoCodeInput.clearFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignore) {

        }


        promoErrorText.setVisibility(View.GONE);

        try {
            if (!TextUtils.isEmpty(amountInput.getText().toString())) {

                if (!TextUtils.isEmpty(promoCodeInput.getText().toString().trim())) {
                    if (promoCodeInput.getText().toString().trim().length() < 8) {
                        promoErrorText.setText(context.getResources().getString(R.string.erroreminlength));
                        promoErrorText.setVisibility(View.VISIBLE);

                    }
                } else{
                    promoErrorText.setText("Please enter Promo code");
                    promoErrorText.setVisibility(View.VISIBLE);
                }

            } else {
                amountErrorText.setText("Enter Amount");
                amountErrorText.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignore) {

        }


        // couponAmount is captured whenever the amount is non-empty, even if the promo code failed
        // the checks above.
        if (!TextUtils.isEmpty(amountInput.getText().toString())) {
            couponAmount = amountInput.getText().toString();
        }
    }

    /**
     * Rebuilds views and the action bar and keeps the balance block hidden. Exceptions are
     * printed, so a failed rebuild leaves the screen as it was.
     */
    private void refreshScreen() {

        try {
            bindViews();
            setupActionBar(true, true, "Load Money");

            balanceLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a WALLET_INFO request by hand. It nests user (mdn), transaction_info (time_stamp "0",
     * a generated request_id, a description), device_info from Splash statics and the telephony
     * device id, channel_info (requester "11", instrument "3", channel_instance_id "01") and five
     * empty params. It then signs the JSON and queues it with PaymentSuccessListener and
     * PaymentErrorListener bound to this screen.
     */
    final void fetchWalletInfo() {

        String ID = "";

        try {
            // The session is refreshed before the MDN is read into the request fields.
            userSession.refreshSession(this);
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            // getDeviceId can throw, for example without phone-state permission; the catch leaves
            // ID as "" and the request is still built.
            String deviceId = telephonyManager.getDeviceId();
            ID = deviceId;

        } catch (Exception e) {
            e.printStackTrace();
        }


        JSONObject j1 = new JSONObject();
        try {
            j1.put("mdn", userSession.getMdn());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JSONObject j4 = new JSONObject();

        try {
            j4.put("time_stamp", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request id is derived from the MDN by RequestIdGenerator.
        String request_id = String.valueOf(RequestIdGenerator.generate(userSession.getMdn()));

        try {
            j4.put("request_id", request_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            j4.put("txn_description", "Get User name and balance for mobile " + userSession.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject j3 = new JSONObject();
        try {
            j3.put("device_os", "Android");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            j3.put("device_os_version", Splash.androidVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j3.put("device_id", ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j3.put("latitude", Splash.latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j3.put("longitude", Splash.longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j3.put("imei", Splash.imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j3.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject j2 = new JSONObject();

        try {
            j2.put("requester", "11");
        } catch (JSONException e) {

            e.printStackTrace();
        }

        try {
            j2.put("instrument", "3");
        } catch (JSONException e) {

            e.printStackTrace();
        }

        try {
            j2.put("channel_instance_id", "01");
        } catch (JSONException e) {

            e.printStackTrace();
        }

        JSONObject j6 = new JSONObject();
        try {
            j6.put("param_1", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j6.put("param_2", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j6.put("param_3", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j6.put("param_4", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j6.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject j5 = new JSONObject();
        try {
            j5.put("channel_info", j2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            j5.put("device_info", j3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j5.put("transaction_info", j4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j5.put("user", j1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j5.put("params", j6);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject j = new JSONObject();
        try {
            j.put("_service", "WALLET_INFO");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            j.put("_version", "1.0");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            j.put("service_request", j5);
        } catch (JSONException ignore) {

        }

        DebugLog.log("WALLET_INFO", j.toString());

        ServerConfig serverPreference = new ServerConfig();
        serverPreference.load(context);

        String service_url = "";
        if (serverPreference.serviceUrl != null) {
            service_url = serverPreference.serviceUrl;
        }

        // The signer returns three strings: index 0 is passed as the key string, 1 as the
        // encrypted body and 2 as the request hash. The plain JSON is passed to the request as
        // well.
        final String[] keyArray = com.tornetro.oxigenwallet.crypto.RequestSigner.sign(j.toString());
        final String keyString = keyArray[0];
        String encryptedReq = keyArray[1];
        String reqHash = keyArray[2];


        try {

            // The following retry policy allows a 3-minute timeout (3 * 60 * 1000 ms) with zero
            // retries, so Volley does not resend the POST on a timeout.
            PaymentRequest stringRequest = new PaymentRequest(this, Request.Method.POST, service_url, reqHash, new PaymentSuccessListener(this), new PaymentErrorListener(this), j.toString(), encryptedReq, keyString);

            // Adding request to request queue

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(3 * 60 * 1000, 0, 1.0f));
            ApplicationClass.getInstance().addToQueue(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Validates the amount for the tapped source and starts the payment. Checks run in this order:
     * empty, below 10, above maxAmount (dialog quoting thresholdAmount), above 100000 (message,
     * field cleared), and an applied coupon whose amount no longer matches couponAmount. When
     * these pass and the source is not "pb", an amount above maximumAllowedViaSource shows a
     * one-time-limit dialog. Example: with maxAmount 50000, 60000 gets the maximum dialog and 5
     * gets the minimum error. Text that is not an integer makes Integer.parseInt throw, which the
     * outer catch absorbs.
     */
    Boolean validateAmount(String _source, Double maximumAllowedViaSource) {
        paymentOption = _source;


        // A promo error still showing means the code was rejected; the code and its error are
        // cleared before validating so a bad code is not carried into the load.
        if (promoErrorText.getVisibility() == View.VISIBLE) {
            promoCodeInput.setText("");
            promoErrorText.setVisibility(View.GONE);

        }

        try {
            loadErrorText.setVisibility(View.GONE);
            boolean flag = true;

            if (amountInput.getText().toString().trim().equals("")) {
                amountErrorText
                        .setText(getResources().getString(R.string.erramount));
                amountErrorText.setVisibility(View.VISIBLE);
                flag = false;
            } else if (Integer.parseInt(amountInput.getText().toString().trim()) < 10) {
                amountErrorText.setText(getResources().getString(R.string.errValidMinAmount));
                amountErrorText.setVisibility(View.VISIBLE);
                flag = false;
            } else if (Integer.parseInt(amountInput.getText().toString().trim()) > maxAmount) {
                userSession.showErrorDialog(context,
                        getResources().getString(R.string.err_max_amount_initial) + " " +
                                thresholdAmount + " " + getResources().getString(R.string.err_max_amount_final), "Oops!");
                flag = false;

            } else if (Integer.parseInt(amountInput.getText().toString().trim()) > 100000) {
                userSession.showMessage(context, getResources().getString(R.string.errValidMaxAmount));
                amountInput.setText("");
                flag = false;
            } else if (!TextUtils.isEmpty(appliedCoupon)) {
                // The comparison uses the raw, untrimmed text, while the numeric checks above trim
                // it first.
                if (!amountInput.getText().toString().equals(couponAmount)) {
                    loadErrorText.setText("Validate coupon code again with current amount");
                    loadErrorText.setVisibility(View.VISIBLE);
                    flag = false;
                }
            }


            if (flag) {
                // Payback loads are exempt from the per-source cap; onClick passes 100000.0 for
                // them anyway.
                if (!paymentOption.equalsIgnoreCase("pb") && Integer.parseInt(amountInput.getText().toString().trim()) > maximumAllowedViaSource) {
                    userSession.showErrorDialog(context, getResources().getString(R.string.err_max_amount_initial) + " " + maximumAllowedViaSource + " " +
                            getResources().getString(R.string.err_max_one_time_limit), "Oops!");
                    return false;
                }

                try {
                    Map<String, Object> eventData = new HashMap<String, Object>();
                    eventData.put("Amount", amountInput.getText().toString().trim());
                    eventData.put("Payment Mode", _source);
                    // Analytics failures are caught here so they cannot stop the payment from
                    // starting.
                    AnalyticsTracker.trackEvent(context.getApplicationContext(), "Load Initiate", eventData);
                    AnalyticsTracker.getInstance(this).trackEvent("Load_Money_Initiated", -1);
                    trackLoadMoneyAction(paymentOption);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Example: amount "500" with no coupon gives "etop*oxigenBDK,<mdn>|500|"; with
                // coupon applied it gives "etop*oxigenBDK,<mdn>|500|<coupon>".
                paymentMessage = "etop*oxigenBDK," + userSession.getMdn() + "|" + amountInput.getText().toString();

                if (couponApplied) {
                    paymentMessage += "|" + appliedCoupon;
                } else {
                    paymentMessage += "|";
                }


                startPayment(paymentMessage, _source, amountInput.getText().toString(), "LoadMoney");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Creates a fresh UserSession, binds the widgets and click handlers, and starts
     * LoadMoneyPaybackService. It prefills the load-and-pay amount, shows the payback row and
     * fetches its balance (89) only when paybackStatus is "22", attaches the text watchers, fills
     * the source spinner and loads the avatar. It needs setContentView and paybackStatus to be set
     * first, and onCreate does both before refreshScreen.
     */
    public void bindViews() {

        try {
            userSession = new UserSession(context);
            // This ApplicationClass instance is temporary; appClass is reassigned to the real
            // application context further down.
            appClass = new ApplicationClass();
        } catch (Exception e) {
            e.printStackTrace();
        }


        TextView headerText = null;
        try {
            headerText = (TextView) findViewById(R.id.headerText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            amountInput = (EditText) findViewById(R.id.amount_loadmoney);
            loadErrorText = (TextView) findViewById(R.id.showErrorMessageloadmoney);
            promoCodeInput = (EditText) findViewById(R.id.promoCodeEditTx);
            amountErrorText = (TextView) findViewById(R.id.showErrorMessageForAmount);
            paybackMessageText = (TextView) findViewById(R.id.showMessagePayback);
            okButton = (Button) findViewById(R.id.ok_button_load_money);

            userImage = (ImageView) findViewById(R.id.userImageViewr);
            promoErrorText = (TextView) findViewById(R.id.promoCodeError);
            userAmountText = (TextView) findViewById(R.id.amount);
            promoCodeLayout = (RelativeLayout) findViewById(R.id.promoCodeRelativelayout);
            paybackLayout = (RelativeLayout) findViewById(R.id.paybackRelativelayout);

            paybackAmountText = (TextView) findViewById(R.id.text_payback_amount_ID);
            paybackProgress = (ProgressBar) findViewById(R.id.progressBarPaybackBal);

            paybackLabel = (TextView) findViewById(R.id.text_payback_ID);
            netBankingLabel = (TextView) findViewById(R.id.text_netbanking_ID);
            creditCardLabel = (TextView) findViewById(R.id.text_creditcard_ID);
            debitCardLabel = (TextView) findViewById(R.id.text_debitcard_ID);
            savedCardLabel = (TextView) findViewById(R.id.text_savedcard_ID);

            findViewById(R.id.txvImps).setOnClickListener(this);
            paybackLayout.setOnClickListener(this);
            netBankingLabel.setOnClickListener(this);
            creditCardLabel.setOnClickListener(this);
            debitCardLabel.setOnClickListener(this);
            savedCardLabel.setOnClickListener(this);


            findViewById(R.id.linear_cash_deposit_ID).setOnClickListener(this);
            btn100 = (Button) findViewById(R.id.btn_100_ID);
            btn500 = (Button) findViewById(R.id.btn_500_ID);
            btn1000 = (Button) findViewById(R.id.btn_1000_ID);

            btn100.setOnClickListener(this);
            btn500.setOnClickListener(this);
            btn1000.setOnClickListener(this);
            promoApplyButton = (Button) findViewById(R.id.promoApButton);


            appClass = (ApplicationClass) getApplicationContext();
            // The payback service is started on every bind, before the payback row's visibility is
            // decided.
            startService(new Intent(this, com.tornetro.oxigenwallet.services.LoadMoneyPaybackService.class));
            appClass.getPaybackPoints();


            DebugLog.logDebug("applicationClass.getPaybackPoints()", "" + appClass.getPaybackPoints());


            DebugLog.logDebug("mPayBackStatus", "" + paybackStatus);


            // The cursor is moved to the end of the prefilled amount so further typing appends to
            // it.
            if (loadAndPayMode){
                amountInput.setText(loadAndPayAmount);
                amountInput.setSelection(loadAndPayAmount.length());
            }


            try {
                // paybackStatus was defaulted to "0" in onCreate, so this comparison normally has
                // a value. Any exception is ignored and the row keeps its layout visibility.
                if (paybackStatus.equals("22")) {
                    paybackLayout.setVisibility(View.VISIBLE);
                    paybackAmountText.setVisibility(View.GONE);
                    fetchWalletLimits(89);
                } else {
                    paybackLayout.setVisibility(View.GONE);
                }

            } catch (Exception ignore) {

            }

            // The watchers are attached after the load-and-pay prefill above, so the prefill does
            // not trigger them. Two separate watchers, this one and AmountChangeWatcher below,
            // react to every amount change.
            amountInput.addTextChangedListener(new AmountTextWatcher(LoadMoney.this));

            promoApplyButton.setOnClickListener(new ApplyPromoClickListener(LoadMoney.this));

        } catch (Exception e) {
            e.printStackTrace();
        }

        ApplicationClass applicationClass = (ApplicationClass) getApplicationContext();


        try {
            // The name is shown only when a "user_name" preference is stored and the application
            // also holds a non-null user name.
            if (!TextUtils.isEmpty(PreferenceStore.getInstance(this).getString("user_name")))
                if (applicationClass.getUserName() != null)
                    userAmountText.setText("" + applicationClass.getUserName());

        } catch (Exception e) {
            e.printStackTrace();

        }


        try {
            // Spinner positions are fixed: 0 is the prompt, then debit card, credit card and net
            // banking; payback is added at position 4 only when the status is non-null and not
            // "OFF".
            sourceOptions.add(0, "Select source of fund");
            sourceOptions.add(1, "debit card");
            sourceOptions.add(2, "credit card");
            sourceOptions.add(3, "net banking");
            String paybackMode = paybackStatus;
            if (paybackMode != null)
                if (!paybackMode.equalsIgnoreCase("OFF")) {
                    sourceOptions.add(4, "PAYBACK card");
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            Resources resources = Resources.getSystem();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The avatar is looked up by MDN; when there is none the image view keeps its layout
            // image.
            Bitmap bitmap = AvatarLoader.loadAvatar(this, userSession.getMdn());
            if (bitmap != null)
                (userImage).setImageBitmap(bitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        amountInput.addTextChangedListener(new AmountChangeWatcher(LoadMoney.this));
        promoCodeInput.addTextChangedListener(new PromoChangeWatcher(LoadMoney.this));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // spinnerText comes from a separately inflated layout and is not part of the activity's
        // view tree.
        View view = inflater.inflate(R.layout.my_spinner_textview, null);
        spinnerText = (TextView) view.findViewById(R.id.spinnerText);


        sourceSpinner = (Spinner) findViewById(R.id.spinnerloadmoney);
        context.getResources().getStringArray(R.array.load_money_source);
        ArrayAdapter sourceAdapter1 = new ArrayAdapter(this, R.layout.my_spinner_textview, sourceOptions);

        sourceAdapter1
                .setDropDownViewResource(R.layout.my_spinner_textview);
        sourceSpinner.setAdapter(sourceAdapter1);
        // Position 0 is the "Select source of fund" prompt.
        sourceSpinner.setSelection(0);
        sourceSpinner
                .setOnItemSelectedListener(new SourceSelectListener(LoadMoney.this));

    }

    /**
     * Writes the running quick-add sum into the amount field and moves the cursor to the end,
     * unless the sum exceeds 100000, in which case a message is shown and the field is left
     * unchanged. The field is set from quickAmount; the callers pass that same value as count.
     * Example: field "250" plus the 500 button gives 750; field "99800" plus 500 gives 100300,
     * which is refused.
     */
    void applyQuickAmount(int count) {
        if (count > 100000) {
            userSession.showMessage(context, "Amount must be less than or equal to 100000");
        } else {
            amountInput.setText(String.valueOf(quickAmount));
            amountInput.setSelection(amountInput.getText().length());
            quickAmount = 0;
        }

    }

    /**
     * Logs the time spent, trimmed amount, chosen action (source code, "Cash" or "IMPS") and promo
     * code, sending "" when no code is typed. Analytics errors are swallowed so they do not
     * interrupt the caller.
     */
    public void trackLoadMoneyAction(String userAction) {
        try {
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("TimeSpent", getTimeSpent());
            eventData.put("Amount", amountInput.getText().toString().trim());
            eventData.put("User Action", userAction);
            if (TextUtils.isEmpty(promoCodeInput.getText().toString())) {
                eventData.put("Promo Code", "");
            } else {
                eventData.put("Promo Code", promoCodeInput.getText().toString());
            }


            AnalyticsTracker.trackEvent("Load Money Initiated", eventData);
        } catch (Exception ignore) {

        }


    }

    /**
     * Records the promo code and its status under the "Applied Promocode" event; failures are
     * ignored.
     */
    public void trackPromoApplied(String promoCode, String status) {
        try {
            Map<String, String> data = new HashMap<String, String>();
            data.put("Screen Name", "Load Money");
            data.put("Promo Code", promoCode);
            data.put("Status", status);
            AnalyticsTracker.trackEvent("Applied Promocode", data);
        } catch (Exception ignore) {

        }


    }


    /**
     * Public entry to refreshScreen so code outside the class can rebuild the screen.
     */
    public void refreshView() {
        refreshScreen();
    }

    /**
     * Reports a load result with the current amount text, status and payment mode; analytics
     * errors are ignored.
     */
    public void trackLoadSuccess(String status, String source) {
        try {
            Map<String, String> eventData = new HashMap<String, String>();
            eventData.put("Amount", amountInput.getText().toString().trim());
            eventData.put("Status", status);
            eventData.put("Payment Mode", source);
            AnalyticsTracker.trackEvent("Loaded Money", eventData);
        } catch (Exception ignore) {

        }


    }

    /**
     * Sends an OXIEXTEND_PROMOCODE request whose transaction_data holds the amount in the smallest
     * currency unit, the typed promo code, a fixed sku and app type. The amount comes from
     * couponAmount, so validatePromoCode must have captured it first; if it is empty, 0 is sent.
     * Example: couponAmount "250" gives 250 * 100 = 25000, and "250.5" gives 25050. The request is
     * signed and queued with PromoSuccessListener and PromoErrorListener bound to this screen.
     */
    final void submitPromoCheck() {
        userSession.refreshSession(this);

        promoErrorText.setVisibility(View.GONE);
        String deviceId = "";

        try {
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A float holds the parsed amount and the cast to int below drops any fraction left after
        // multiplying by 100.
        float value = 0;
        if (!TextUtils.isEmpty(couponAmount))


            value = Float.parseFloat(couponAmount);

        // amount is sent in the smallest currency unit
        if (value != 0) {
            value = value * 100;
            DebugLog.log("amountInt", "" + value);
        }
        int v = (int) value;
        DebugLog.log("finalamout_", "" + v);
        TelephonyManager telephonyManager = null;
        try {
            telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String time_stamp = System.currentTimeMillis() + "";


        ApplicationClass applicationClass = (ApplicationClass) getApplicationContext();
        // The current millis are stored on the application as the request time, while the request
        // body itself carries the session's timeStamp.
        applicationClass.setRequestTime(time_stamp.trim());


        JSONObject j1 = new JSONObject();
        try {
            j1.put("mdn", userSession.getMdn());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JSONObject j4 = new JSONObject();

        try {
            // Uses userSession.timeStamp, not the local time_stamp computed above.
            j4.put("time_stamp", userSession.timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String request_id = String.valueOf(RequestIdGenerator.generate(userSession.getMdn()));

        try {
            j4.put("request_id", request_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            j4.put("txn_description", "Check info for mobile " + userSession.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject j3 = new JSONObject();

        try {
            j3.put("device_os", "Android");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        try {
            j3.put("device_os_version", Splash.androidVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            j3.put("device_id", deviceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j3.put("latitude", Splash.latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j3.put("longitude", Splash.longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j3.put("imei", Splash.imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j3.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject j2 = new JSONObject();

        try {
            j2.put("requester", "11");
        } catch (JSONException e) {

            e.printStackTrace();
        }

        try {
            j2.put("instrument", "3");
        } catch (JSONException e) {

            e.printStackTrace();
        }

        try {
            j2.put("channel_instance_id", "01");
        } catch (JSONException e) {

            e.printStackTrace();
        }

        JSONObject j7 = new JSONObject();

        try {
            j7.put("amount", v);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The promo code is sent as typed, without the trim used by validatePromoCode.
            j7.put("promocode", promoCodeInput.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            j7.put("sku", "loadmoney*oxigenwallet*topup");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            j7.put("app_type", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JSONObject j6 = new JSONObject();
        try {
            j6.put("param_1", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j6.put("param_2", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j6.put("param_3", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j6.put("param_4", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j6.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject j5 = new JSONObject();
        try {
            j5.put("channel_info", j2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            j5.put("device_info", j3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j5.put("transaction_info", j4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j5.put("user", j1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            j5.put("transaction_data", j7);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            j5.put("params", j6);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject j = new JSONObject();
        try {
            j.put("_service", "OXIEXTEND_PROMOCODE");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            j.put("_version", "1.0");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            j.put("service_request", j5);
        } catch (JSONException ignore) {

        }

        DebugLog.log("OXIEXTEND_PROMOCODE", j.toString());

        ServerConfig serverPreference = new ServerConfig();
        serverPreference.load(context);

        String service_url = "";
        if (serverPreference.serviceUrl != null) {
            service_url = serverPreference.serviceUrl;
        }

        // Signed the same way as fetchWalletInfo: key, encrypted body and hash at indexes 0, 1 and
        // 2.
        final String[] keyArray = com.tornetro.oxigenwallet.crypto.RequestSigner.sign(j.toString());
        final String keyString = keyArray[0];
        String encryptedReq = keyArray[1];
        String reqHash = keyArray[2];


        try {

            // Same single-attempt, 3-minute timeout policy as the wallet-info request, so a slow
            // promo check is not resent.
            PromoRequest stringRequest = new PromoRequest(this, Request.Method.POST, service_url, reqHash, new PromoSuccessListener(this), new PromoErrorListener(this), j.toString(), encryptedReq, keyString);

            // Adding request to request queue

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(3 * 60 * 1000, 0, 1.0f));
            ApplicationClass.getInstance().addToQueue(stringRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Dispatches taps by view id. Cash deposit and IMPS open other screens directly; the quick-add
     * buttons add to the amount; card, net banking, saved card and payback go through
     * validateAmount with their per-source limit.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.linear_cash_deposit_ID:

                // Amounts above 100000 stop here with a dialog. An empty amount is allowed through
                // and sent as "" to the cash deposit screen.
                if (amountInput != null && amountInput.getText() != null) {
                    if (!"".equals(amountInput.getText().toString())) {
                        if (Integer.parseInt(amountInput.getText().toString().trim()) > 100000) {
                            userSession.showErrorDialog(this, "Amount cannot exceed 500,000. Please enter again and retry", "Oops!");
                            break;
                        }
                    }
                }

                Intent ba = new Intent(this, RoBaseActivity.class);
                ba.putExtra("fromloadMoney", true);
                ba.putExtra("amount", amountInput.getText().toString());
                startActivity(ba);
                trackLoadMoneyAction("Cash");
                break;

            // An empty field counts as 0, so the first tap sets 100; otherwise the current integer
            // is increased by 100.
            case R.id.btn_100_ID:
                if (amountInput.getText().toString().equalsIgnoreCase("")) {
                    quickAmount = 0;
                    quickAmount = quickAmount + 100;
                    applyQuickAmount(quickAmount);
                } else {
                    quickAmount = Integer.parseInt(amountInput.getText().toString().trim());
                    quickAmount = quickAmount + 100;
                    applyQuickAmount(quickAmount);
                }
                break;

            case R.id.btn_500_ID:
                if (amountInput.getText().toString().equalsIgnoreCase("")) {
                    quickAmount = 0;
                    quickAmount = quickAmount + 500;
                    applyQuickAmount(quickAmount);
                } else {
                    quickAmount = Integer.parseInt(amountInput.getText().toString().trim());
                    quickAmount = quickAmount + 500;
                    applyQuickAmount(quickAmount);
                }
                break;

            case R.id.btn_1000_ID:
                if (amountInput.getText().toString().equalsIgnoreCase("")) {
                    quickAmount = 0;
                    quickAmount = quickAmount + 1000;
                    applyQuickAmount(quickAmount);
                } else {
                    quickAmount = Integer.parseInt(amountInput.getText().toString().trim());
                    quickAmount = quickAmount + 1000;
                    applyQuickAmount(quickAmount);
                }
                // The 1000 button resets quickAmount here as well, after applyQuickAmount has
                // already reset it on success.
                quickAmount = 0;
                break;
            case R.id.paybackRelativelayout:

                // While the balance spinner is visible the payback option is blocked with a toast.
                if (paybackProgress.getVisibility() == View.VISIBLE) {
                    Toast.makeText(LoadMoney.this.context, "Please wait till payback points get updated", Toast.LENGTH_SHORT).show();


                } else {

                    // Payback can be chosen only with an empty promo field. appliedCoupon is
                    // cleared after validateAmount returns, so the coupon check inside that call
                    // still sees the old value.
                    if (promoCodeInput.getText().toString().trim().equalsIgnoreCase("")) {
                        validateAmount("pb", 100000.0);
                        appliedCoupon = "";
                    } else {
                        userSession.showMessage(LoadMoney.this.context, "payback points cannot be selected with coupon code");


                    }
                }
                break;
            case R.id.text_creditcard_ID:
                validateAmount("cc", creditCardLimit);
                break;

            case R.id.text_debitcard_ID:
                validateAmount("dc", debitCardLimit);
                break;

            case R.id.text_netbanking_ID:
                validateAmount("nb", netBankingLimit);
                break;
            // IMPS skips amount validation and opens the configured web URL in WebviewActivity.
            case R.id.txvImps:
                Intent i = new Intent(this, WebviewActivity.class);
                ServerConfig serverPreference = new ServerConfig();
                serverPreference.load(LoadMoney.this.context);
                i.putExtra("web_url", serverPreference.webUrl);
                i.putExtra("web_header", "Load Money Through IMPS");
                startActivity(i);
                trackLoadMoneyAction("IMPS");
                break;
            case R.id.text_savedcard_ID:
                // a saved card is limited by the lowest of the card and net banking limits
                Double value = creditCardLimit < debitCardLimit && creditCardLimit < netBankingLimit ? creditCardLimit :
                        debitCardLimit < netBankingLimit ? debitCardLimit : netBankingLimit;
                validateAmount("sc", value);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        successRedirectKey = 4;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadmoney_new);
        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        trackScreen("sv_load_money");
        context = this;
        activity = this;
        // The support action bar is hidden; setupActionBar supplies the screen's own bar instead.
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setupActionBar(true, true, "Load Money");
        Intent i = getIntent();

        String action = i.getAction();


        try {
            balanceLayout = (LinearLayout) findViewById(R.id.llyBalance);
            balanceLayout.setVisibility(View.GONE);
            // The return flag is read only when the extra is present, otherwise it keeps its false
            // default.
            if (i.hasExtra("returtopage")) {
                returnToPage = i.getBooleanExtra("returtopage", false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (i.hasExtra("loadandpay")) {
                loadAndPayMode = i.getBooleanExtra("loadandpay",false);
                loadAndPayAmount = i.getStringExtra("amount");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // paybackStatus must be set before refreshScreen, because bindViews reads it to decide on
        // the payback row and spinner entry.
        paybackStatus = PreferenceStore.getInstance(context).getString("payback_status");

        if (TextUtils.isEmpty(paybackStatus))
            paybackStatus = "0";

        // A null action or any action other than ACTION_VIEW builds the full screen. For
        // ACTION_VIEW launches bindViews does not run here, so userSession stays null and the
        // limits request below is skipped.
        if (action == null || !action.equalsIgnoreCase(Intent.ACTION_VIEW)) {
            refreshScreen();


        } else {
            setupActionBar(true, true, "Load Money");
        }


        walletUsageText = (TextView) findViewById(R.id.text_walletUsage);
        limitTextLayout = (LinearLayout) findViewById(R.id.loadmoney_limit_text);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_bar);
        limitLayout = (RelativeLayout) findViewById(R.id.load_money_limit_layout);


        amountSeekBar = (SeekBar) findViewById(R.id.load_money_seekbar);


        // This touch listener is replaced by LimitTouchListener once a 93 response brings a limits
        // list.
        amountSeekBar.setOnTouchListener(new SeekBarTouchListener(LoadMoney.this));



        // Both objects are created by bindViews, so this guard limits the request to launches
        // where the screen was built.
        if (userSession != null && paybackProgress != null) {
            fetchWalletLimits(93);
        }

        AnalyticsTracker.getInstance(context).trackScreen("LoadMoney");


    }


    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackEvent("Load Money Initiated");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Receives NetworkEngine results keyed by the code fetchWalletLimits used. For 93 it reads
     * per-source credit limits and the first limits entry into the seek bar and labels; on failure
     * it hides the limit views. For 89 it hides the balance spinner and shows the available
     * points, or hides the payback row on failure.
     */
    @Override
    public void updateView(Object object, boolean isSuccess, int requestType) {

        PaybackBalanceResponseModel paybackBalanceResponseModel;

        switch (requestType) {

            case 93:


                if (isSuccess) {

                    WalletLimitResponseModel walletLimitResponseModel = (WalletLimitResponseModel) object;

                    WalletLimitResponseModel.ServiceResponseModel serviceResponseModel = walletLimitResponseModel.getService_response();
                    if (serviceResponseModel != null) {

                        // Only host code "0" updates anything; a successful reply with another
                        // code leaves the defaults and the progress overlay in place.
                        if (serviceResponseModel.getResponse_info().getHost_code().equals("0")) {

                            WalletLimitResponseModel.Credit_Limits credit_limits = serviceResponseModel.getCredit_limits();

                            if (credit_limits != null) {

                                // The limits come as strings and replace the 100000.0 defaults
                                // used by onClick.
                                creditCardLimit = Double.parseDouble(credit_limits.getCc());
                                debitCardLimit = Double.parseDouble(credit_limits.getDc());
                                netBankingLimit = Double.parseDouble(credit_limits.getNb());
                                impsLimit = Double.parseDouble(credit_limits.getImps());
                            }

                            ArrayList<WalletLimitResponseModel.Limits> limitsList = serviceResponseModel.getLimits();

                            if (limitsList != null) {

                                progressLayout.setVisibility(View.GONE);
                                limitLayout = (RelativeLayout) findViewById(R.id.load_money_limit_layout);


                                limitLayout.setVisibility(View.VISIBLE);




                                // Only the first limits entry is read.
                                WalletLimitResponseModel.Limits limits = limitsList.get(0);

                                amountSeekBar.setOnTouchListener(new LimitTouchListener(LoadMoney.this));

                                maxLimit = limits.getMax();
                                thresholdLimit = limits.getThreshold();

                                try {
                                    if (!TextUtils.isEmpty(maxLimit) && (!TextUtils.isEmpty(thresholdLimit))) {


                                        thresholdAmount = Double.parseDouble(thresholdLimit);
                                        maxAmount = Double.parseDouble(maxLimit);

                                        // Both values are rounded to two decimals through
                                        // DecimalFormat and parsed back; a parse failure is caught
                                        // below and the seek bar stays unchanged.
                                        DecimalFormat df = new DecimalFormat("##.00");

                                        thresholdAmount = Double.parseDouble(df.format(thresholdAmount));
                                        maxAmount = Double.parseDouble(df.format(maxAmount));

                                        // Example: threshold 100000 and max 25000 give result
                                        // 75000.0, val 75.0 and progress 75. The labels then read
                                        // "75000.0", "100000.0 monthly wallet load limit" and
                                        // "100000.0".
                                        double result = Double.parseDouble(df.format(thresholdAmount - maxAmount));

                                        double val = (result / thresholdAmount) * 100;

                                        int progressValue = (int) val;

                                        amountSeekBar.setProgress(progressValue);

                                        TextView load_money_threshold = (TextView) findViewById(R.id.load_money_threshold);
                                        TextView load_money_max = (TextView) findViewById(R.id.load_money_max);
                                        TextView final_limit = (TextView) findViewById(R.id.final_limit);



                                        String value_threshold = String.valueOf(result);

                                        String value_max = thresholdAmount + " monthly wallet load limit" ;


                                        load_money_threshold.setText(value_threshold);
                                        load_money_max.setText(value_max);
                                        final_limit.setText(String.valueOf(thresholdAmount));

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                } else {

                    // Because the two limit fields are static, values from an earlier instance
                    // keep the limit area visible here, and only the text row is hidden.
                    if ((maxLimit == null && thresholdLimit == null)) {

                        walletUsageText.setVisibility(View.GONE);
                        limitTextLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        limitLayout.setVisibility(View.GONE);
                    } else {
                        limitTextLayout.setVisibility(View.GONE);

                    }
                }
                break;

            case 89:
                // The balance spinner is hidden for every 89 reply, success or not, which also
                // lifts the wait toast on the payback row.
                paybackProgress.setVisibility(View.GONE);


                if (isSuccess) {


                    paybackBalanceResponseModel = (PaybackBalanceResponseModel) object;


                    try {
                        // Any missing response part throws and falls into the catch, which hides
                        // the payback row just like a non-zero host code.
                        if (paybackBalanceResponseModel.getService_response().getResponse_info().getHost_code().equals("0")) {


                            String availableAmountPoints = paybackBalanceResponseModel.getService_response().getDetails().getAvailable_points_amount();
                            paybackAmountText.setVisibility(View.VISIBLE);
                            paybackAmountText.setText("" + availableAmountPoints);


                        } else {
                            paybackLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        paybackLayout.setVisibility(View.GONE);
                    }

                } else {
                    paybackLayout.setVisibility(View.GONE);
                }

                break;


        }
    }
}
