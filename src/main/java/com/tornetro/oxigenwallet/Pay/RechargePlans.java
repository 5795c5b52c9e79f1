/*
 * Fetches prepaid recharge plans for one operator and region from the server and shows them as a
 * category-filtered list, letting the user pick a plan whose amount is written back to the
 * bill-pay screen. onCreate reads the operator, region and datacard flag from the launching
 * intent, wires the views, then calls fetchPlans, which builds a nested JSON envelope, signs it
 * with RequestSigner and queues a PlanRequest with PlanSuccessListener and PlanErrorListener.
 * parsePlans fills parallel arrays, index-shifted by one, from the JSON array and derives the
 * distinct categories. buildPlanButtons and populateRows read those arrays and categoryCount, so
 * they depend on parsePlans having run first. onPlanSelected reads back the shared plans list,
 * whose slot 0 is a header row, and updates the static fields of BillPayState.
 */
package com.tornetro.oxigenwallet.Pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.CryptoHelper;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.models.ListModel;
import com.tornetro.oxigenwallet.Pay.Fragments.BillPayState;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The HandlerLeak suppression covers the handler field, a PlanHandler built with a reference to
 * this activity.
 */
@SuppressLint("HandlerLeak")
public class RechargePlans extends BaseActivity {

    LinearLayout itemList;
    String prefix = "", suffix = "", note = "";
    final Context context = this;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    HorizontalScrollView scrollView;
    TableRow[] rows;
    /**
     * View arrays sized itemCount + 1 by parsePlans; populateRows creates TextViews only for the
     * header slot and for rows that pass the current filter, and never attaches them to a layout.
     */
    TextView[] operatorViews, planViews, detailViews, talkTimeViews,
            validityViews, amountViews, descriptionViews;
    /**
     * Parallel per-plan strings sized itemCount + 1, where slot 0 holds a column label and slot i
     * + 1 holds JSON object i.
     */
    String[] quantities, talkTimes, extras, tags, validities, amounts,
            descriptions, planIds;
    /**
     * rowCategories follows the same +1 shift with "CategoryName" in slot 0, while
     * repeatedCategories is unshifted and its last slot stays null.
     */
    private String[] rowCategories, repeatedCategories;
    /**
     * categories holds each distinct plan name once, in first-seen order, and each entry becomes
     * one button label.
     */
    String[] categories, names;
    int categoryCount;
    /**
     * Decides whether fetchPlans sends the operator and region names as given or converts them to
     * codes first.
     */
    private boolean isDatacard;
    int scrollChildWidth;
    ListView planList;
    /**
     * Row 0 is always the header model added by populateRows, so list positions map directly onto
     * this list.
     */
    public ArrayList<ListModel> plans = new ArrayList<ListModel>();
    /**
     * While it equals "defaultValue", populateRows shows only rows of the first category;
     * otherwise rows are shown only when it equals categoryFilter.
     */
    public String defaultTag = "defaultValue";
    PlanAdapter planAdapter;
    ProgressBar progressBar;
    String serviceType = "Mobile", extraInfo = null;
    String operatorAlias = null, regionAlias = null, placeholder = "";
    String appKey = "Genappkey";
    String operatorId = "0", operatorName = "", regionName = "",
            categoryFilter, pendingValue = null;
    Button[] planButtons;
    private ImageView[] dividerViews;
    public RechargePlans currentActivity = null;
    UserSession userSession;
    CryptoHelper encoder;
    private TextView fromView, toView;
    private ImageButton previousButton, nextButton;
    /**
     * Number of plan objects in the last parsed array, excluding the header slot.
     */
    int itemCount = 0;

    final int MODE_NONE = 0;
    /**
     * The value 1 matches ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, which setRequestedOrientation
     * expects.
     */
    final int ORIENTATION_PORTRAIT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_plan);
        setRequestedOrientation(ORIENTATION_PORTRAIT);
        userSession = new UserSession(context);
        // Must run before fetchPlans, because progressBar is assigned here and fetchPlans makes it
        // visible.
        setupActionBar();
        currentActivity = this;
        planList = (ListView) findViewById(R.id.list);
        Intent intent = getIntent();
        // Missing extras leave the empty-string defaults, so the header texts and the request
        // fields are never null.
        if (intent.getStringExtra("operatorName") != null) {
            operatorName = intent.getStringExtra("operatorName");
        }

        if (intent.getStringExtra("regionName") != null) {
            regionName = intent.getStringExtra("regionName");
        }

        isDatacard = intent.getBooleanExtra("datacard", false);

        if (isDatacard) {
            sendScreenEvent("sv_pay_datacard_plans");
        } else {
            sendScreenEvent("sv_pay_mobile_plans");
        }

        fromView = (TextView) findViewById(R.id.from);
        toView = (TextView) findViewById(R.id.to);

        fromView.setText(operatorName);
        // With no region extra, this shows " PLANS".
        toView.setText(regionName + " PLANS");

        scrollView = (HorizontalScrollView) findViewById(R.id.scroll);
        previousButton = (ImageButton) findViewById(R.id.previous);
        nextButton = (ImageButton) findViewById(R.id.next);

        itemList = (LinearLayout) findViewById(R.id.itemlist);
        nextButton.setOnClickListener(new NextClickListener(this));
        previousButton.setOnClickListener(new PreviousClickListener(this));

        // Runs last because it reads isDatacard, operatorName and regionName, which are set above.
        fetchPlans();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen and still passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen("Pay Recharge Plans");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Read here rather than in onCreate because the scroll content has a measured width only
        // after layout, which has happened by the time the window gains focus.
        scrollChildWidth = scrollView.getChildAt(0).getWidth();
    }

    /**
     * Creates one button per distinct category. Button 0 gets the orange background as the
     * initially selected tab and the others get grey, each with a divider ImageView added before
     * it.
     */
    public void buildPlanButtons() {
        planButtons = new Button[categoryCount];
        dividerViews = new ImageView[categoryCount];
        // Looks up the same layout as the itemList field, so buttons are appended after any views
        // already in it.
        LinearLayout itemList = (LinearLayout) findViewById(R.id.itemlist);

        for (int i = 0; i < categoryCount; i++) {
            try {
                planButtons[i] = new Button(getApplicationContext());
                planButtons[i].setPadding(12, 8, 12, 8);
                dividerViews[i] = new ImageView(getApplicationContext());
                planButtons[i].setTextColor(Color.parseColor("#505050"));

                if (i == 0) {
                    // View.setBackground exists only from API 16, so older devices fall back to
                    // the deprecated setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= 16) {
                        ((planButtons[i]))
                                .setBackground(context.getResources()
                                        .getDrawable(
                                                R.drawable.background_orange));
                    } else {
                        ((planButtons[i])).setBackgroundDrawable(context
                                .getResources().getDrawable(
                                        R.drawable.background_orange));
                    }
                } else {

                    if (Build.VERSION.SDK_INT >= 16) {
                        ((planButtons[i]))
                                .setBackground(context.getResources()
                                        .getDrawable(
                                                R.drawable.background_grey));
                        dividerViews[i].setBackground(context.getResources()
                                .getDrawable(R.drawable.grey_divider));
                    } else {
                        ((planButtons[i])).setBackgroundDrawable(context
                                .getResources().getDrawable(
                                        R.drawable.background_grey));
                        dividerViews[i].setBackgroundDrawable(context
                                .getResources().getDrawable(
                                        R.drawable.grey_divider));
                    }

                    // Only dividers after the first button get a drawable and centered layout
                    // params; divider 0 is still added but has no background.
                    LinearLayout.LayoutParams value = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    value.gravity = Gravity.CENTER;
                    dividerViews[i].setLayoutParams(value);
                }
                planButtons[i].setGravity(Gravity.CENTER);

                planButtons[i].setText(categories[i]);
                planButtons[i].setTextSize(11);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The listener is given the category index so a click can tell which tab was
                // pressed.
                planButtons[i].setOnClickListener(new PlanButtonClickListener(
                        this, i));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Adding the divider before its button gives the row order divider, button, divider,
            // button, and so on.
            itemList.addView(dividerViews[i]);
            itemList.addView(planButtons[i]);
        }

    }

    /**
     * Index 0 of every array is a header slot, and entry i+1 is filled from JSON object i. A
     * 5-element array gives itemCount 5 and arrays of length 6, with rows 1..5 taken from objects
     * 0..4.
     */
    public void parsePlans(JSONArray jsonArray) {
        itemCount = jsonArray.length();
        operatorViews = new TextView[itemCount + 1];
        talkTimeViews = new TextView[itemCount + 1];
        planViews = new TextView[itemCount + 1];
        detailViews = new TextView[itemCount + 1];
        validityViews = new TextView[itemCount + 1];
        amountViews = new TextView[itemCount + 1];
        descriptionViews = new TextView[itemCount + 1];

        quantities = new String[itemCount + 1];
        talkTimes = new String[itemCount + 1];
        extras = new String[itemCount + 1];
        tags = new String[itemCount + 1];
        validities = new String[itemCount + 1];
        amounts = new String[itemCount + 1];
        descriptions = new String[itemCount + 1];
        planIds = new String[itemCount + 1];

        rowCategories = new String[itemCount + 1];
        repeatedCategories = new String[itemCount + 1];

        // This header sentinel is treated by populateRows as a row that matches every filter.
        rowCategories[0] = "CategoryName";
        for (int i = 0; i < itemCount; i++) {
            try {
                rowCategories[i + 1] = jsonArray.getJSONObject(i).getString(
                        "name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < itemCount; i++) {
            try {
                // A JSON object without "name" leaves a null entry here, which then joins
                // categoryList as a category of its own.
                repeatedCategories[i] = jsonArray.getJSONObject(i).getString("name");
                DebugLog.log("repeatedCategoryArray[i] " + repeatedCategories[i]);
            } catch (JSONException e) {
                DebugLog.log("repeatedCategoryArray[i] exp " + e);
                e.printStackTrace();
            }
        }
        ArrayList<String> categoryList = new ArrayList<String>();
        // Deduplicates with contains, keeping first-seen order; names 2G, 3G, 2G give categories
        // [2G, 3G] and categoryCount 2, and an empty array gives categoryCount 0 and no buttons.
        for (int i = 0; i < itemCount; i++) {
            if (!categoryList.contains(repeatedCategories[i])) {
                categoryList.add(repeatedCategories[i]);
                DebugLog.log("Adding " + repeatedCategories[i]);
            }
        }
        categories = new String[categoryList.size()];
        for (int i = 0; i < categoryList.size(); i++) {
            categories[i] = categoryList.get(i);
        }
        categoryCount = (categories.length);

        // Slot 0 of each field array holds its column heading, matching the header slot of the
        // view arrays.
        amounts[0] = "Amount";
        talkTimes[0] = "Talktime";
        validities[0] = "Validity";
        descriptions[0] = "Description";
        planIds[0] = "Plan ID";

        for (int i = 0; i < itemCount; i++) {
            try {
                amounts[i + 1] = jsonArray.getJSONObject(i).getString("amount");
                talkTimes[i + 1] = jsonArray.getJSONObject(i).getString(
                        "talktime");
                validities[i + 1] = jsonArray.getJSONObject(i).getString(
                        "validity");
                descriptions[i + 1] = jsonArray.getJSONObject(i).getString(
                        "description");
                // plan_id is optional; when absent its slot stays null, and onPlanSelected then
                // skips the plan-id update for that row.
                if (jsonArray.getJSONObject(i).has("plan_id")) {
                    planIds[i + 1] = jsonArray.getJSONObject(i).getString(
                            "plan_id");
                }
                DebugLog.log("adding amount " + amounts);
            } catch (JSONException e) {
                DebugLog.log("adding amount exception " + amounts[i + 1]);
                e.printStackTrace();
            }

        }
    }

    /**
     * Appends to plans without clearing it, so any rows added earlier stay in the list unless it
     * is emptied before this call.
     */
    public void populateRows() {
        Resources resources = getResources();
        DebugLog.log("Case 0 totalNumOfHistory length " + itemCount);
        // The bound is inclusive because data rows sit at 1..itemCount after the header slot.
        for (int i = 0; i <= itemCount; i++) {
            if (i == 0) {
                talkTimeViews[0] = new TextView(this);
                validityViews[0] = new TextView(this);
                amountViews[0] = new TextView(this);
                descriptionViews[0] = new TextView(this);

                // The header model always goes first, which is why onPlanSelected ignores position
                // 0.
                ListModel obj = new ListModel();

                obj.setTalkTime("Talktime");
                obj.setValidity("Validity1");
                obj.setAmount("Amount");
                obj.setPlan_id("plan_id");
                obj.setDescription("Description1");
                plans.add(obj);

            } else {

                DebugLog.log("buttonValue " + defaultTag + " tempDateArray[i] "
                        + rowCategories[i] + " categoryArray[0] " + categories[0]);

                // In default mode a row is kept when its name equals categories[0]; with
                // rowCategories [CategoryName, 2G, 3G, 2G] and categories [2G, 3G], rows 1 and 3
                // are added after the header.
                if (defaultTag.equals("defaultValue")
                        && (rowCategories[i].equals("CategoryName") || rowCategories[i].equals(categories[0]))) {

                    talkTimeViews[i] = new TextView(this);
                    validityViews[i] = new TextView(this);
                    amountViews[i] = new TextView(this);
                    descriptionViews[i] = new TextView(this);

                    ListModel obj = new ListModel();
                    DebugLog.log("Case 1 label_txno_array[i] " + amounts[i]);
                    obj
                            .setTalkTime(talkTimes[i]);
                    obj.setValidity(validities[i]);
                    // The amount is stored as the rupee string, a space and the raw value;
                    // onPlanSelected relies on this prefix when it reads the amount back.
                    obj.setAmount(resources.getString(R.string.rupee) + " "
                            + amounts[i]);
                    obj.setPlan_id(planIds[i]);
                    obj.setDescription(descriptions[i]);
                    plans.add(obj);

                } else if (defaultTag.equals(categoryFilter)
                        && (rowCategories[i].equals("CategoryName") || rowCategories[i]
                        .equals(categoryFilter))) {
                    talkTimeViews[i] = new TextView(this);
                    validityViews[i] = new TextView(this);
                    amountViews[i] = new TextView(this);
                    descriptionViews[i] = new TextView(this);

                    ListModel obj = new ListModel();
                    DebugLog.log("Case 2 label_txno_array[i] " + amounts[i]);
                    obj
                            .setTalkTime(talkTimes[i]);
                    obj.setValidity(validities[i]);
                    obj.setAmount(resources.getString(R.string.rupee) + " "
                            + amounts[i]);
                    obj.setPlan_id(planIds[i]);
                    obj.setDescription(descriptions[i]);
                    plans.add(obj);
                }
            }
        }
    }

    public void onPlanSelected(int position) {
        try {
            // Positions beyond the list throw IndexOutOfBoundsException, which the catch below
            // logs, leaving the screen open.
            ListModel plan = plans.get(position);
            // The plan id is replaced only when BillPayState already holds one, the row is not the
            // header and the operator name is JIO in any letter case.
            if (BillPayState.planId != null) {
                if (position != 0 && operatorName.equalsIgnoreCase("JIO")) {
                    if (plan.getPlan_id() != null)
                        BillPayState.planId = plan.getPlan_id().trim();
                }
            }
            if (BillPayState.amountField != null) {
                // For an amount made of a one-character rupee symbol, a space and 199,
                // substring(1).trim() gives 199. The screen closes only after a real row is chosen
                // and the amount field exists.
                if (position != 0) {
                    if (BillPayState.amountField != null) {
                        // drop the leading currency symbol from the amount
                        BillPayState.amountField.setText(plan.getAmount().substring(1).trim());
                    }
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        ActionBarStyler styler = new ActionBarStyler(context);
        // The getCustomView calls below are dereferenced directly, so the styler must leave a
        // custom view with these ids on the action bar.
        styler.apply(actionBar);

        RelativeLayout headerlayout = (RelativeLayout) actionBar.getCustomView()
                .findViewById(R.id.header);
        headerlayout.setBackgroundColor(Color.parseColor("#ffffff"));

        // The progress bar comes from the activity layout, not from the action bar view.
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

        ImageView backArrow = (ImageView) actionBar.getCustomView()
                .findViewById(R.id.backArrow);
        backArrow.setVisibility(View.VISIBLE);
        backArrow.setOnClickListener(new BackClickListener(this));

        ImageButton cancelButton = (ImageButton) actionBar.getCustomView()
                .findViewById(R.id.cancel);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new CancelClickListener2(this));

        // Only a missing string resource is caught here; a missing title view would still throw.
        try {
            String title = context.getResources().getString(R.string.rechargePlans);
            TextView tv = (TextView) actionBar.getCustomView().findViewById(
                    R.id.title);
            tv.setText(title);

        } catch (Resources.NotFoundException exp) {
            exp.printStackTrace();
        }
    }

    private void fetchPlans() {
        encoder = new CryptoHelper();
        String operatorValue = "";
        String regionValue = "";

        // Datacard requests send the raw operator and region names, while mobile requests send
        // codes looked up by CryptoHelper.
        if (isDatacard) {
            operatorValue = operatorName;
            regionValue = regionName;
        } else {
            operatorValue = encoder.getTopUpOperatorCode(operatorName);
            regionValue = encoder.getRegionCode(regionName);
        }

        progressBar.setVisibility(View.VISIBLE);

        JSONObject jsonObject = null;
        try {
            // getDeviceId can throw SecurityException when phone-state permission is not granted;
            // the catch keeps deviceId as the empty string and the request goes ahead.
            TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = "";
            try {
                deviceId = tManager.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }

            JSONObject userObject = new JSONObject();
            userObject.put("mdn", userSession.getMdn());

            JSONObject transDescription = new JSONObject();
            // The timestamp is sent as a fixed "0", and the request id is derived from the user's
            // mdn.
            transDescription.put("time_stamp", "0");
            transDescription.put("request_id", RequestIdGenerator.generate(userSession.getMdn()));
            transDescription.put("txn_description", "Get Recharge Plans");

            JSONObject deviceObject = new JSONObject();
            deviceObject.put("device_os", "Android");
            deviceObject.put("device_os_version", Splash.androidVersion);
            deviceObject.put("device_id", deviceId);
            deviceObject.put("latitude", Splash.latitude);
            deviceObject.put("longitude", Splash.longitude);
            deviceObject.put("imei", Splash.imei);
            deviceObject.put("model_name", Splash.deviceModel);

            JSONObject channelObject = new JSONObject();
            // Fixed channel identifiers the service expects for this client.
            channelObject.put("requester", "11");
            channelObject.put("instrument", "3");
            channelObject.put("channel_instance_id", "01");

            // All five generic params are sent as empty strings.
            JSONObject paramsObject = new JSONObject();
            paramsObject.put("param_1", "");
            paramsObject.put("param_2", "");
            paramsObject.put("param_3", "");
            paramsObject.put("param_4", "");
            paramsObject.put("param_5", "");

            // "categorized" is sent as "0", so plans come back as one flat array carrying a name
            // field per plan, which parsePlans groups itself.
            JSONObject serviceRequestObject = new JSONObject();
            serviceRequestObject.put("operator_alias", operatorValue);
            serviceRequestObject.put("region_alias", regionValue);
            serviceRequestObject.put("categorized", "0");

            JSONObject requestObject = new JSONObject();
            requestObject.put("channel_info", channelObject);
            requestObject.put("device_info", deviceObject);
            requestObject.put("transaction_info", transDescription);
            requestObject.put("user", userObject);
            requestObject.put("params", paramsObject);
            requestObject.put("transaction_data", serviceRequestObject);

            // The envelope names the GETRECHARGEPLANS service, version 1.0, and nests the channel,
            // device, transaction, user, params and transaction_data sections under
            // service_request.
            jsonObject = new JSONObject();
            jsonObject.put("_service", "GETRECHARGEPLANS");
            jsonObject.put("_version", "1.0");
            jsonObject.put("service_request", requestObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String postData = jsonObject.toString();
        DebugLog.log("JSONObject", postData);
        String url = "";
        // If the config has no base URL, the request is queued with an empty URL.
        ServerConfig config = new ServerConfig();
        config.load(context);
        if (config.baseUrl != null) {
            url = config.baseUrl;
        }

        // Signs the same JSON text that is posted; the first three entries of the result are
        // passed to PlanRequest, the third after the URL and the second and first after the body.
        String[] iit = RequestSigner.sign(jsonObject
                .toString());

        final String distiller = iit[0];
        final String ptt = iit[1];
        final String w = iit[2];

        try {
            VolleyStringRequest test = new PlanRequest(this,
                    Request.Method.POST, url, w,
                    new PlanSuccessListener(this),
                    new PlanErrorListener(this), postData, ptt, distiller);
            // A three-minute timeout with zero retries and backoff 1 means one attempt that waits
            // up to 180000 ms.
            test.setRetryPolicy(new DefaultRetryPolicy(3 * 60000, 0, 1f));

            // The request runs on the application-wide Volley queue, and its outcome reaches this
            // activity through the success and error listeners built above.
            ApplicationClass.getInstance().addToRequestQueue(test);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    Handler handler = new PlanHandler(this);

    String selectedPlanId = "";

}
