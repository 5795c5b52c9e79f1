/*
 * Builds the entry screen for sending money to a bank. onCreate loads the layout and calls
 * initViews. initViews shows the user's name and balances from the application object, fills the
 * bank spinner with a "New Bank account" entry followed by beneficiaries parsed from the
 * "addedbene" intent extra, and attaches the amount watcher, spinner listener and OK click
 * listener. validateInput checks the typed amount against the available balance and a 10 to 100000
 * range. fetchBanks builds a signed GETBANKS request and queues it on the shared Volley queue, and
 * onRestart refreshes the balance texts.
 */
package com.tornetro.oxigenwallet.sendmoneytobank;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.utils.AvatarLoader;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Actvity for Sendmoney to bank
 */
@SuppressLint("HandlerLeak")
public class SendMoneyToBank extends BaseActivity {

    private TextView balanceText;

    private TextView transferText;

    private RelativeLayout restrictedLayout;

    /**
     * Starts as this activity; the Context constructor replaces it, and it is used for
     * UserSession, ServerConfig, resources and dialogs.
     */
    Context context = this;

    int screenWidth = 0;

    int screenHeight = 0;

    Boolean loading = false;

    String selectedAccount = "";

    int selectedIndex;

    int pageIndex;

    Spinner bankSpinner;

    EditText amountInput;

    private TextView nameText;

    ImageView avatar;

    ProgressBar progressBar;

    String[][] bankRows;

    String[][] bankColumns;

    String[] bankOptions;

    ArrayList<String> bankNames = null;

    ArrayList<String> bankCodes = null;

    Intent intent;

    UserSession userSession;

    ApplicationClass app;

    Button okButton;

    String addedBeneficiary = "";

    private TextView errorText;

    /**
     * Maps a beneficiary name to that beneficiary's full JSON object text; a repeated name
     * overwrites the earlier map entry, while spinnerItems still gets one row per occurrence.
     */
    Map<String, String> beneficiaryMap = new HashMap<String, String>();

    /**
     * Backs the spinner adapter directly, so index 0 is "New Bank account" and indexes 1..n are
     * beneficiary names in response order.
     */
    ArrayList<String> spinnerItems = new ArrayList<String>();

    private TextView spinnerText;

    /**
     * Handler object built around this activity.
     */
    Handler handler = new SendMoneyToBankHandler(this);

    public SendMoneyToBank() {

    }

    /**
     * Lets a caller supply the Context used in place of the activity itself.
     */
    public SendMoneyToBank(Context ctx) {
        context = ctx;
    }

    /**
     * Nests channel_info, device_info, transaction_info, user and params under service_request,
     * wraps that with _service and _version, signs the text and posts it; the result arrives only
     * through BanksResponseListener or BanksErrorListener.
     */
    final void fetchBanks()

    {

        userSession = new UserSession(context);

        String deviceID;

        try {

            // getDeviceId can throw, for example a SecurityException without phone-state
            // permission; the catch then sends an empty device_id.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            String imei = telephonyManager.getDeviceId();

            deviceID = imei;

        } catch (Exception e) {

            e.printStackTrace();

            deviceID = "";

        }

        JSONObject user = new JSONObject();

        try {
            user.put("mdn", userSession.getMdn());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject transaction_info = new JSONObject();

        try {
            transaction_info.put("time_stamp", userSession.timeStamp);

            // Request id is generated from the user's mdn.
            transaction_info.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));

            transaction_info.put("txn_description", "GETBANKS ");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject device_info = new JSONObject();

        try {
            device_info.put("device_os", "Android");
            device_info.put("device_os_version", Splash.androidVersion);
            device_info.put("device_id", deviceID);
            device_info.put("latitude", Splash.latitude);
            device_info.put("longitude", Splash.longitude);
            device_info.put("imei", Splash.imei);
            device_info.put("model_name", Splash.deviceModel);

        } catch (JSONException e) {
            e.printStackTrace();

        }

        JSONObject channel_info = new JSONObject();

        try {

            // Fixed channel identifiers, sent as strings.
            channel_info.put("requester", "11");

            channel_info.put("instrument", "3");

            channel_info.put("channel_instance_id", "01");

        } catch (JSONException e) {
            e.printStackTrace();

        }

        JSONObject params = new JSONObject();

        try {

            // All five params are sent empty for GETBANKS.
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

            service_request.put("params", params);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject request = new JSONObject();

        try {

            request.put("_service", "GETBANKS");

            request.put("_version", "1.0");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            request.put("service_request", service_request);
        } catch (JSONException ignored) {

        }

        // The same serialised text is both signed and sent as the body, so nothing may change
        // request between this line and the sign call.
        String message = request.toString();

        DebugLog.log("GETBANKS", request.toString());

        String url = "";

        ServerConfig sc = new ServerConfig();

        sc.load(context);

        // With no configured base URL the request is posted to an empty URL.
        if (sc.baseUrl != null) {
            url = sc.baseUrl;
        }

        String solt = "";

        String seccode = "";

        // Element 0 is kept as seccode, 1 as solt and 2 as requestToken; all three travel with the
        // request.
        String getsignatureandSalt[] = RequestSigner.sign(request.toString());

        seccode = getsignatureandSalt[0];

        solt = getsignatureandSalt[1];

        String requestToken = getsignatureandSalt[2];

        try {
            VolleyStringRequest jsonObjReq = new GetBanksRequest(this, Request.Method.POST, url, requestToken,

                    new BanksResponseListener(this), new BanksErrorListener(this), message, solt, seccode);

            // 180000 ms gives a three-minute timeout, and zero retries means the POST is sent
            // once.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(180000,

                    0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            ApplicationClass.getInstance().addToRequestQueue(jsonObjReq);

        } catch (Exception x) {

            x.printStackTrace();
        }
    }

    /**
     * Returns value as text with two decimals, with negatives clamped to zero. balance is parsed
     * only as a check, so if either string is null or not a number the result is "". Example:
     * value "1234.5" gives "1234.50", and "-3" gives "0.00". DecimalFormat follows the default
     * locale, so the decimal separator may be a comma.
     */
    public String formatAmount(String value, String balance) {

        Float available;

        String formatted = "";

        try {
            available = Float.parseFloat(balance);

            Float amount = Float.parseFloat(value);

            try {
                if (amount < 0) {

                    amount = (float) 0;

                }

            } catch (Exception e) {

                e.printStackTrace();

            }

            DecimalFormat formatter = new DecimalFormat("0.00");

            formatter.setMaximumFractionDigits(2);

            formatted = formatter.format(amount);

        } catch (NumberFormatException e) {

        } catch (Exception e) {

        }

        return formatted;

    }

    /**
     * Each step has its own try, so one missing view or value does not stop the later steps. The
     * beneficiary parse runs before the spinner is built, so its names are already in spinnerItems
     * when the adapter is created.
     */
    public void initViews() {

        try {

            userSession = new UserSession(context);

        } catch (Exception e) {

            e.printStackTrace();

        }

        try {

            // The cast runs before the lookup, so if the parent is not a TabActivity the exception
            // skips the progressBar lookup.
            TabActivity tabActivity = (TabActivity) this.getParent();

            progressBar = (ProgressBar) this.findViewById(R.id.progress_horizontal);

        } catch (Exception e) {

            e.printStackTrace();

        }

        intent = getIntent();

        // Find the name and avatar
        try {

            amountInput = (EditText) findViewById(R.id.amount_loadmoney);

            errorText = (TextView) findViewById(R.id.showErrorMessageSendMoney);

            okButton = (Button) findViewById(R.id.ok_button_load_money);

            avatar = (ImageView) findViewById(R.id.userImageViewr);

            nameText = (TextView) findViewById(R.id.userName);

            balanceText = (TextView) findViewById(R.id.amount);

            restrictedLayout = (RelativeLayout) findViewById(R.id.restrictedBalanceLayout);

            transferText = (TextView) findViewById(R.id.transferAmount);

            restrictedLayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {

            e.printStackTrace();

        }

        try {

            PreferenceStore pstore = PreferenceStore.getInstance(this);

            String name = pstore.getString("user_name");

            app = (ApplicationClass) this.getApplicationContext();

            // The name and both balance texts are filled only when the name is non-empty and both
            // balances are non-null; otherwise they keep their layout text.
            if (!TextUtils.isEmpty(name)) {

                if (app.getTotalBalance() != null) {

                    if (app.getAvailableBalance() != null) {

                        // Names longer than 20 characters are shown at 10sp so they fit.
                        if (name.length() <= 20) {
                            nameText.setText(name);
                        } else {
                            nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                            nameText.setText(name);
                        }

                        balanceText.setText(" " + formatBalance(app.getTotalBalance()));

                        // Shows the available balance after formatAmount, for example "250" as
                        // "250.00".
                        transferText.setText(formatAmount(app.getAvailableBalance(), app.getTotalBalance()));
                    }
                }

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        /**
         * Add the beneficiaries passed in by the previous screen to the spinner items.
         */

        try {

            // The extra holds a full service response; parseBeneficiaries adds its beneficiaries
            // to beneficiaryMap and spinnerItems.
            if (intent.getStringExtra("addedbene") != null) {

                addedBeneficiary = intent.getStringExtra("addedbene").toString();

                try {

                    parseBeneficiaries(addedBeneficiary);

                } catch (Exception e) {

                    e.printStackTrace();

                }

            }

        } catch (Exception e) {

            e.printStackTrace();

        }


        /**
         * Get screen width and height
         */
        try {

            // Uses the system display metrics, so these are the whole screen's pixel sizes, not
            // this window's.
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

            screenWidth = metrics.widthPixels;

            screenHeight = metrics.heightPixels;

        } catch (Exception e) {

            e.printStackTrace();

        }

        /**
         * Load the avatar image bitmap into image view.
         */
        try {

            // The avatar is loaded by the user's mdn. Only NullPointerException is caught here, so
            // any other exception leaves initViews for onCreate's catch.
            Bitmap bmp = AvatarLoader.loadAvatar(this, userSession.getMdn());

            if (bmp != null) {

                avatar.setImageBitmap(bmp);

            }

        } catch (NullPointerException e) {

            e.printStackTrace();

        }

        try {

            // OK starts disabled.
            okButton.setEnabled((false));

        } catch (Exception e) {

            e.printStackTrace();

        }


        // Outside any try: if the amount view is missing, the NullPointerException leaves
        // initViews, so the spinner and OK listener are never set up.
        amountInput.addTextChangedListener(new AmountTextWatcher(this));

        // Inserts at the front after the beneficiaries were added. For example, [A, B] becomes
        // ["New Bank account", A, B].
        spinnerItems.add(0, "New Bank account");

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.my_spinner_textview, null);

        spinnerText = (TextView) v.findViewById(R.id.spinnerText);

        bankSpinner = (Spinner) findViewById(R.id.spinnerloadmoney);

        String[] banks = context.getResources().getStringArray(

                R.array.send_money_bank_acc);

        // The adapter uses spinnerItems itself, so later changes to the list need
        // notifyDataSetChanged to appear.
        ArrayAdapter<String> bankAdapter = new ArrayAdapter<String>(this,

                R.layout.my_spinner_textview, spinnerItems);

        bankAdapter.setDropDownViewResource(R.layout.my_spinner_textview);

        bankSpinner.setAdapter(bankAdapter);

        // Item 0, the new-account entry, is selected in both branches.
        if (spinnerItems.size() > 1) {
            bankSpinner.setSelection(0);
        } else {
            bankSpinner.setSelection(0);
        }

        bankSpinner.setOnItemSelectedListener(new BankSpinnerListener(this));

        try {

            okButton.setOnClickListener(new SendClickListener(this));

        } catch (Exception e) {

            e.printStackTrace();

        }

    }


    /**
     * Expects service_response.beneficiary_data to be an array of objects, each with a
     * beneficiary_name. Text without "beneficiary_name" anywhere is skipped without parsing. An
     * exception partway through ends the loop but keeps the beneficiaries already added.
     */
    public void parseBeneficiaries(String response) {

        try {

            if (response.indexOf("beneficiary_name") != -1) {

                JSONObject jobResponse = new JSONObject(response);

                JSONObject jobJSONObject = jobResponse.getJSONObject("service_response");

                JSONArray array = jobJSONObject.getJSONArray("beneficiary_data");

                int length = array.length();

                if (array != null) {

                    for (int i = 0; i < length; i++) {

                        JSONObject jsonObject = array.getJSONObject(i);

                        String benecontent = array.getJSONObject(i).toString();

                        String beneficiary_name = jsonObject.getString("beneficiary_name");

                        beneficiaryMap.put(beneficiary_name, array.getJSONObject(i).toString());

                        spinnerItems.add(beneficiary_name);

                    }

                }

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Checks run in order: empty text, then not a number (both show erramount), then more than
     * available (error dialog), then below 10 (errValidMinAmount), then above 100000
     * (errValidMaxAmountFrSndMny). The first failing check returns false. Example: with "500.00"
     * available, 600 opens the dialog, 5 shows the minimum error and 250 returns true.
     */
    Boolean validateInput() {

        try {
            // Hides the previous error, so only the current check's message can show.
            errorText.setVisibility(View.INVISIBLE);

            String amountValue = amountInput.getText().toString().trim();

            if (amountValue.equals(""))

            {


                errorText.setText(getResources().getString(R.string.erramount));

                errorText.setVisibility(View.VISIBLE);

                return false;

            }

            float amount;

            try {

                amount = Float.parseFloat(amountValue);

            } catch (NumberFormatException e) {

                // NaN marks unparseable text, so it takes the same path as the literal input
                // "NaN".
                amount = Float.NaN;

            }

            if (Float.isNaN(amount)) {

                errorText.setText(getResources().getString(R.string.erramount));

                errorText.setVisibility(View.VISIBLE);

                return false;

            }

            Float available = null;

            try {

                // formatAmount output may use a locale comma, as in "1234,50"; swapping in a dot
                // lets parseFloat read it.
                available = Float.parseFloat(formatAmount(app.getAvailableBalance(), app.getTotalBalance()).replace(',', '.'));

            } catch (Exception e) {

                e.printStackTrace();

            }

            // When the balances are missing, available stays null and only the range checks apply.
            if (available != null && amount > available) {

                userSession.showErrorDialog(context, getString(R.string.Insufficient_Balance));

                return false;

            } else if (amount < 10)

            {

                errorText.setText(getResources().getString(R.string.errValidMinAmount));

                errorText.setVisibility(View.VISIBLE);

                return false;


            } else if (amount > 100000)

            {

                errorText.setText(getResources().getString(R.string.errValidMaxAmountFrSndMny));

                errorText.setVisibility(View.VISIBLE);

                return false;

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        return true;

    }

    /**
     * Formats value to two decimals without clamping, for example "1500" to "1500.00". It returns
     * "" when value is null or not a number.
     */
    public String formatBalance(String value) {

        Float balance;

        String formatted = "";

        try {
            balance = Float.parseFloat(value);

            DecimalFormat formatter = new DecimalFormat("0.00");

            formatter.setMaximumFractionDigits(2);

            formatted = formatter.format(balance);

        } catch (NumberFormatException e) {

        } catch (Exception e) {

        }

        return formatted;

    }

    /**
     * setContentView must come before initViews, because initViews looks up views in this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sendmoneytobank);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getSupportActionBar().hide();

        trackScreen("sv_send_money_bank_ifsc");

        // StrictMode exists from API 9. permitAll removes the thread-policy checks, so disk and
        // network work are allowed on the main thread.
        if (Build.VERSION.SDK_INT >= 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        /**
         * Initializes activity and sets up all the necessary listeners and functions.
         */

        try {
            initViews();

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Refreshes both balance texts when the activity comes back to the front, but only when both
     * balances are non-null.
     */
    @Override
    protected void onRestart() {

        try {

            ApplicationClass currentApp = (ApplicationClass) this.getApplicationContext();

            if (currentApp.getTotalBalance() != null) {

                if (currentApp.getAvailableBalance() != null) {

                    balanceText.setText(" " + formatBalance(currentApp.getTotalBalance()));

                    transferText.setText(formatAmount(currentApp.getAvailableBalance(), currentApp.getTotalBalance()));
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        super.onRestart();

    }

}
