/*
 * Lets a logged-in user type or pick an amount to add to the wallet, checks it against stored and
 * server-supplied limits, and passes it on to LoadMoneyReviewNPay. onCreate builds the screen
 * through initViews only when an access token is stored; otherwise login runs first, and
 * onActivityResult either builds the screen or closes it. Each onStart schedules setLimit and
 * listens for BALANCE_UPDATED, whose receiver shows the balance that fireBroadCastToGetBalance
 * asked for. hitApiRequest sends wallet-limit (18) or offers (19) requests whose replies come back
 * through updateView, which redraws the limit seek bar or fills mGroups for OffersFragment.
 * setLimit, updateView and validate all read or write thresholdAmount and maxAmount.
 */
package com.tornetro.oxigenwallet.loadMoney;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.GenericWebView;
import com.tornetro.oxigenwallet.MySeekBar;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.constants.AppConstants;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.loadMoney.models.OffersModel;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfo;
import com.tornetro.oxigenwallet.network.model.request.LimitEntities;
import com.tornetro.oxigenwallet.network.model.request.LoadMoneyOffersRequest;
import com.tornetro.oxigenwallet.network.model.request.TransactionData;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.request.WalletLimitRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.LoadMoneyOffersResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.WalletLimitResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.network.util.RequestUtils;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.shopGiftCards.activities.GccActivity;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for every tappable view wired in initViews, and as the update-view
 * listener that NetworkEngine calls back with the request type each request was built with.
 */
public class LoadMoneyActivity extends BaseActivity implements View.OnClickListener, onUpdateViewListener {

    /**
     * btn0 to btn2 are quick-amount buttons labelled from AppConstants.AMOUNTS.LOAD_MONEY indexes
     * 0 to 2; a tap adds the label's amount to whatever is already typed.
     */
    private TextView btn0;
    private TextView btn1;
    private TextView btn2;
    private TextView btn_add_money;
    private EditText edt_amount;
    private TextView info;
    /**
     * Opens the balance breakup dialog; it is made clickable once a balance has been shown, either
     * from cache or from the BALANCE_UPDATED receiver.
     */
    private ImageView balanceInfo;
    private RelativeLayout rlySeekbar;
    private RelativeLayout lnrCode;
    private TextView upgradeWallet;
    private TextView txtKYCStrip;
    /**
     * amountError carries the empty-amount message set by validate and is hidden again as soon as
     * the field has text; text_seekbar is the floating label kept centred over the seek bar thumb.
     */
    private TextView amountError, text_seekbar;
    /**
     * progressBar stays visible until the delayed runnable in setLimit or updateView has placed
     * the seek bar label; pbLoading spins until a balance is shown.
     */
    private ProgressBar progressBar, pbLoading;

    //current values
    private Double maxCCLimit = 100000.0;
    /**
     * These and maxCCLimit are per-channel ceilings that updateView overwrites from the
     * credit_limits keys dc, nb, imps, upi and cc; a key missing from the reply leaves its
     * 100000.0 default.
     */
    private Double maxDCLimit = 100000.0;
    private Double maxNBLimit = 100000.0;
    private Double maxImpsLimit = 100000.0;
    private Double maxUPILimit = 100000.0;

    /**
     * Both are numeric strings, empty until setLimit or a wallet-limit reply fills them: maxAmount
     * becomes the seek bar maximum and right-hand label, and validate rejects any amount above
     * thresholdAmount.
     */
    private String maxAmount = "";
    private String thresholdAmount = "";
    private TextView txvSeekBarLeft;
    private TextView txvSeekBarRight;
    private TextView txvBalance;
    /**
     * Display-only: the touch listener set in initViews swallows every touch, so only setLimit and
     * updateView move it.
     */
    private MySeekBar seekBarWalletLimit;

    //for offers setup
    private OffersFragment offersFragment;
    /**
     * Offer groups keyed by their position in the offers reply, handed to OffersFragment under the
     * "offers" argument.
     */
    private SparseArray<OffersModel> mGroups = new SparseArray<>();
    /**
     * Horizontal centre of the seek bar thumb, taken from the thumb's bounds and used to centre
     * text_seekbar over it.
     */
    private int margin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_money);
        LoggerUtil.e("KKK", getClass().getSimpleName());
        initialiseToolBar(true, getString(R.string.add_money));
        // Without a stored access token no view is bound here; onActivityResult runs initViews
        // later when a LOGIN_REQUEST_CODE result comes back OK.
        String authToken = OxigenPrefrences.getInstance(this).getString("access_token");
        if (TextUtils.isEmpty(authToken)) {
            CommonFunctionsUtil.loginBeforeProceeding(this);
        } else {
            initViews();
        }
    }

    /**
     * Replaces bookmark_menu with a custom action view labelled with the cash_deposit string;
     * tapping it logs an RO event and opens GccActivity with flowFrom set to 4.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_to_ro_locator, menu);
        MenuItem todo_locator = menu.findItem(R.id.bookmark_menu);
        MenuItemCompat.setActionView(todo_locator, R.layout.cash_deposit_icon_layout);
        LinearLayout to_sellerView = (LinearLayout) MenuItemCompat.getActionView(todo_locator);
        TextView item_name = (TextView) to_sellerView.findViewById(R.id.txv_icon);
        item_name.setText(getResources().getString(R.string.cash_deposit));
        to_sellerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateNetcoreEvent("RO","");
                Intent i = new Intent(LoadMoneyActivity.this, GccActivity.class);
                i.putExtra("flowFrom", 4);
                startActivity(i);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Binds every view, wires listeners and starts the balance fetch; it loads no limits itself,
     * since setLimit runs from onStart. It can run from onCreate or after a successful login.
     */
    public void initViews() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        String text = OxigenPrefrences.getInstance(this).getString("kyc_strip_text");
        SpannableString spannableString = new SpannableString(text);
        txtKYCStrip = findViewById(R.id.txtKYCStrip);
        // When the stored strip text contains R.string.click_here, the span covers "Click
        // Here".length() = 10 characters from its first occurrence.
        int startIndexOf = text.indexOf(getString(R.string.click_here));
        ClickableSpan clickSpan = CommonFunctionsUtil.sendForKYC(this, txtKYCStrip);
        // When the strip text does not contain the click_here string, indexOf gives -1 and the
        // text is shown with no link and no colour.
        if (startIndexOf >= 0) {
            spannableString.setSpan(clickSpan, startIndexOf, startIndexOf + "Click Here".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue)), startIndexOf, startIndexOf + "Click Here".length(), 0);
        }
        txtKYCStrip.setText(spannableString);
        txtKYCStrip.setMovementMethod(LinkMovementMethod.getInstance());
        // The strip and the upgrade link at upgradeWallet are both shown only when showKycStatus
        // is true.
        if (showKycStatus(this)) {
            txtKYCStrip.setVisibility(View.VISIBLE);
        } else {
            txtKYCStrip.setVisibility(View.GONE);
        }
        amountError = findViewById(R.id.amountError);
        amountError.setVisibility(View.GONE);
        balanceInfo = findViewById(R.id.balanceInfo);
        text_seekbar = findViewById(R.id.text_seekbar);
        info = findViewById(R.id.info);
        txvSeekBarLeft = findViewById(R.id.txvSeekBarLeft);
        txvBalance = findViewById(R.id.txvBalance);
        seekBarWalletLimit = (MySeekBar) findViewById(R.id.seekBarWalletLimit);
        edt_amount = findViewById(R.id.edt_amount);
        // The length filter caps the digit count, not the value: a MAX limit of "10000" has 5
        // characters, so up to 99999 can be typed and validate must still reject anything over
        // 10000.
        if (!TextUtils.isEmpty(CommonFunctionsUtil.getLimit(this, "LOAD_MONEY", "MAX"))) {
            int maxLimit = CommonFunctionsUtil.getLimit(this, "LOAD_MONEY", "MAX").length();
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxLimit);
            edt_amount.setFilters(new InputFilter[]{lengthFilter});
        }
        edt_amount.clearFocus();
        // Returning true consumes every touch, so the user cannot drag the thumb away from the
        // value setLimit or updateView set.
        seekBarWalletLimit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        rlySeekbar = findViewById(R.id.rlySeekbar);
        lnrCode = findViewById(R.id.lnrCode);
        progressBar = findViewById(R.id.progressBar);
        pbLoading = findViewById(R.id.pbLoading);
        progressBar.setVisibility(View.VISIBLE);
        // Tints the spinner blue with MULTIPLY, so the drawable's own shading shows through.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.MULTIPLY);
        hideKeyboard();
        hideSoftKeyboard();
        info.setOnClickListener(this);
        edt_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke; once the field holds any text a visible amount error is
                // cleared, so the message from validate disappears as soon as the user starts
                // typing again.
                CommonFunctionsUtil.validateAmountField(edt_amount);
                if (edt_amount.getText().toString().length() > 0) {
                    if (amountError.getText().toString().length() > 0) {
                        amountError.setText("");
                        amountError.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        upgradeWallet = findViewById(R.id.txvUpgrade);
        if (showKycStatus(this)) {
            upgradeWallet.setVisibility(View.VISIBLE);
        } else {
            upgradeWallet.setVisibility(View.GONE);
        }
        upgradeWallet.setOnClickListener(this);
        btn0 = findViewById(R.id.btn0);
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        txvSeekBarRight = findViewById(R.id.txvSeekBarRight);

        btn_add_money = findViewById(R.id.btn_add_money);
        btn0.setText(AppConstants.AMOUNTS.LOAD_MONEY[0]);
        btn1.setText(AppConstants.AMOUNTS.LOAD_MONEY[1]);
        btn2.setText(AppConstants.AMOUNTS.LOAD_MONEY[2]);

        btn0.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        balanceInfo.setOnClickListener(this);
        btn_add_money.setOnClickListener(this);

        // Shows a cached balance at once or asks for a fresh one, depending on how old the last
        // fetch is.
        fireBroadCastToGetBalance();

        seekBarWalletLimit.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each progress change resets the thumb drawable and reads its new bounds, so
                // margin follows the thumb; setLimit and updateView read margin again right after
                // setProgress.
                seekBarWalletLimit.setThumb(getResources().getDrawable(R.drawable.seekbar_thumb_bg));
                Rect bounds = seekBarWalletLimit.getSeekBarThumb().getBounds();
                margin = bounds.centerX();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // A caller can pre-fill the amount through the "amount" extra; setText also triggers the
        // text watcher above.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("amount"))) {
            edt_amount.setText(getIntent().getStringExtra("amount"));
        }
    }

    /**
     * Sends UPDATE_WALLET_BALANCE only when the stored last fetch time is more than 60000 ms old,
     * and leaves pbLoading spinning until BALANCE_UPDATED reaches updateBalanceReciever. Within
     * the minute it shows the cached balance directly. For example, a fetch 45 s ago shows the
     * cached value, while one 75 s ago sends the broadcast. Any exception is printed and the
     * screen is left as it was.
     */
    private void fireBroadCastToGetBalance() {

        try {
            long lastFetchedTime = OxigenPrefrences.getInstance(this).getLong("last_fetched_balance_time");

            if (System.currentTimeMillis() - lastFetchedTime > 60000) {

                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("UPDATE_WALLET_BALANCE"));
            } else {
                pbLoading.setVisibility(View.GONE);
                txvBalance.setVisibility(View.VISIBLE);
                final String balance = CommonFunctionsUtil.fetchBalance(this, 0);
                if (balance != null) {
                    txvBalance.setText(getResources().getString(R.string.RupeeSign) + " " + CommonFunctionsUtil.fetchBalance(this, 0));
                }
                // Balance details only become tappable once some balance is on screen.
                balanceInfo.setClickable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // setLimit is posted to run 100 ms later instead of being called here, so it runs after
        // the current start pass has returned.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLimit();
            }
        }, 100);

        // Registered here and unregistered in onStop, so balance updates are only received while
        // the activity is started.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateBalanceReciever,
                new IntentFilter("BALANCE_UPDATED"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateBalanceReciever);
    }

    /**
     * Wraps mGroups in the fragment's arguments and puts the fragment into offer_container,
     * replacing any earlier offers fragment.
     */
    private void setupTabLayout() {
        offersFragment = new OffersFragment();
        Bundle bundle = new Bundle();
        bundle.putSparseParcelableArray("offers", mGroups);
        offersFragment.setArguments(bundle);
        replaceFragment(offersFragment);
    }

    public void replaceFragment(Fragment con) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Retained across configuration changes; replace removes whatever fragment was in
        // offer_container before.
        con.setRetainInstance(true);
        transaction.replace(R.id.offer_container, con);
        transaction.commit();
    }

    /**
     * Builds one of two requests and sends it through NetworkEngine, tagged with typeOfApi so
     * updateView can tell the replies apart: 18 asks WALLET_LIMIT for the CREDIT_WALLET service
     * limit, and 19 asks the CampaignList endpoint for promo offers. Other values send nothing.
     * With no network it shows the network error dialog and returns, and any exception while
     * building is printed and dropped.
     */
    private void hitApiRequest(int typeOfApi) {

        try {

            if (!ConnectivityUtils.isNetworkEnabled(this)) {

                showNetworkErrorDialog();
                return;
            }
            ChannelInfo channelinfo = new ChannelInfo();
            User userdeets = new User();
            String mdn = OxigenPrefrences.getInstance(this).getString("MobileNo");
            // The MDN is set only when a mobile number is stored; otherwise the User goes out with
            // no MDN.
            if (!TextUtils.isEmpty(mdn)) {
                userdeets.setMdn(mdn);
            }

            switch (typeOfApi) {

                // wallet limits
                case 18:
                    // Shown while limits load; it is hidden only by the delayed runnable in
                    // updateView once the seek bar is drawn.
                    progressBar.setVisibility(View.VISIBLE);


                    String url = UrlManager.getInstance(getApplicationContext()).getZuul_oxiface_baseurl();

                    BaseRequestModel baseRequestModel = new BaseRequestModel();
                    WalletLimitRequestModel requestModel = new WalletLimitRequestModel();

                    ArrayList<LimitEntities> arrLimits = new ArrayList<>();
                    LimitEntities limitEntities = new LimitEntities();
                    // Asks for a single limit entity, service CREDIT_WALLET, so updateView reads
                    // only the first entry of the returned limits.
                    limitEntities.setType("Service");
                    limitEntities.setValue("CREDIT_WALLET");
                    arrLimits.add(limitEntities);

                    requestModel.setLimit_entities(arrLimits);

                    requestModel.setUser(userdeets);
                    requestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    requestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                    requestModel.setTransaction_info(ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(this).getString("MobileNo"), "get wallet limit"));
                    baseRequestModel.setService_request(requestModel);
                    baseRequestModel.set_version("1.0");
                    baseRequestModel.set_service("WALLET_LIMIT");
                    NetworkEngine.with(this)
                            .setRequestType(typeOfApi)
                            .setRequestModel(baseRequestModel)
                            .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                            .setHttpMethodType(1)
                            .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                            .setServiceType("WALLET_LIMIT")
                            .setClassType(WalletLimitResponseModel.class)
                            .setUrl(url)
                            .setUpdateViewListener(this)
                            .build();

                    break;

                // load money offers
                case 19:

                    // The offers URL is the apply-code base URL with /CampaignList appended.
                    url = UrlManager.getInstance(this).
                            getOxigen_wallet_apply_code() + "/CampaignList";

                    baseRequestModel = new BaseRequestModel();
                    LoadMoneyOffersRequest apiRequest = new LoadMoneyOffersRequest();
                    TransactionData data = new TransactionData();
                    // Category, subcategory and product ids come from stored LOAD_MONEY_PROMO_*
                    // values; the names and transaction amount go out blank.
                    data.setApptype("ALL");
                    data.setCategory_id(OxigenPrefrences.getInstance(this).getString("LOAD_MONEY_PROMO_CATEGORY_ID"));
                    data.setSubcategory_id(OxigenPrefrences.getInstance(this).getString("LOAD_MONEY_PROMO_SUBCATEGORY_ID"));
                    data.setProduct_id(OxigenPrefrences.getInstance(this).getString("LOAD_MONEY_PROMO_PRODUCT_ID"));
                    data.setCategory_name("");
                    data.setSubcategory_name("");
                    data.setProduct_name("");
                    data.setTransaction_amount("");
                    data.setCode_type("Promo_Code");

                    TransactionInfoModel infoModel = new TransactionInfoModel();
                    // A request id is derived from the MDN, which may be empty if no mobile number
                    // is stored.
                    infoModel.setRequest_id(RequestUtils.getRequestId(mdn));

                    apiRequest.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                    // Sends the freshly created ChannelInfo, whereas the wallet-limit request uses
                    // ApiRequestUtil.getChannelInfoModel.
                    apiRequest.setChannel_info(channelinfo);
                    apiRequest.setTransaction_data(data);
                    apiRequest.setTransaction_info(infoModel);
                    baseRequestModel.setService_request(apiRequest);

                    NetworkEngine.with(this)
                            .setRequestType(typeOfApi)
                            .setRequestModel(baseRequestModel)
                            .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                            .setHttpMethodType(1)
                            .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NO_RESPONSE_CODE)
                            .setServiceType("offers_list")
                            .setClassType(LoadMoneyOffersResponseModel.class)
                            .setUrl(url)
                            .setUpdateViewListener(this)
                            .build();
                    break;

                default:
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * A false status toasts the object's text whatever the request type; otherwise the reply is
     * handled by the request type it was sent with.
     */
    @Override
    public void updateView(Object object, boolean status, int typeOfApi) {

        if (!status) {
            Toast.makeText(LoadMoneyActivity.this, object.toString(), Toast.LENGTH_SHORT).show();
        } else {

            switch (typeOfApi) {

                // wallet limits
                case 18:

                    try {

                        final WalletLimitResponseModel walletLimitResponseModel = (WalletLimitResponseModel) object;
                        // Success means the host code is in SUCCESS_LIST; any other code is shown
                        // to the user as the host description.
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(walletLimitResponseModel.getService_response().getResponse_info().getHost_code())) {

                            Map<String, String> mapCLL = walletLimitResponseModel.getService_response().getCredit_limits();
                            if (mapCLL != null) {
                                if (mapCLL.containsKey("cc")) {
                                    // A value that is not a number throws here, and the outer
                                    // catch skips the rest of the reply, so the limits and seek
                                    // bar stay as they were.
                                    maxCCLimit = Double.parseDouble(mapCLL.get("cc"));
                                }
                                if (mapCLL.containsKey("dc")) {
                                    maxDCLimit = Double.parseDouble(mapCLL.get("dc"));
                                }
                                if (mapCLL.containsKey("upi")) {
                                    maxUPILimit = Double.parseDouble(mapCLL.get("upi"));
                                }
                                if (mapCLL.containsKey("imps")) {
                                    maxImpsLimit = Double.parseDouble(mapCLL.get("imps"));
                                }
                                if (mapCLL.containsKey("nb")) {
                                    maxNBLimit = Double.parseDouble(mapCLL.get("nb"));
                                }
                            }

                            ArrayList<WalletLimitResponseModel.Limits> listOfLimits = walletLimitResponseModel.getService_response().getLimits();
                            if (listOfLimits != null) {
                                // Only the first limit entry is read; an empty list throws and is
                                // caught by the outer handler.
                                WalletLimitResponseModel.Limits limits = listOfLimits.get(0);
                                // thresholdAmount takes the entry's max and maxAmount its
                                // threshold; validate and the seek bar then use them as in
                                // setLimit.
                                thresholdAmount = limits.getMax();
                                maxAmount = limits.getThreshold();

                                try {
                                    if (!TextUtils.isEmpty(maxAmount) && !TextUtils.isEmpty(thresholdAmount)) {
                                        DecimalFormat format = new DecimalFormat("00.00");
                                        // The seek bar shows the difference between the two
                                        // values: with maxAmount "10000" and thresholdAmount
                                        // "2500", i is 7500.0, the progress 7500 and the label
                                        // "7500.00".
                                        Double i = Double.parseDouble(maxAmount) - Double.parseDouble(thresholdAmount);
                                        // intValue truncates, so 7500.75 gives progress 7500 while
                                        // the label keeps 7500.75.
                                        Integer value = i.intValue();

                                        seekBarWalletLimit.setMax((int) Double.parseDouble(maxAmount));
                                        txvSeekBarRight.setText("₹ " + ((int) Double.parseDouble(maxAmount)));

                                        seekBarWalletLimit.setProgress(value);
                                        // The "00.00" pattern pads to two integer digits, so 5.0
                                        // shows as "05.00".
                                        String leftString = format.format(Double.parseDouble(String.valueOf(i)));
                                        text_seekbar.setText("" + leftString);
                                        text_seekbar.requestLayout();
                                        text_seekbar.invalidate();
                                        // margin is read now and again inside the runnable, which
                                        // uses the field as it stands after the 200 ms delay.
                                        Rect bounds = seekBarWalletLimit.getSeekBarThumb().getBounds();
                                        margin = bounds.centerX();
                                        Handler handler = new Handler();
                                        // The label is placed only after a 200 ms delay, once the
                                        // layout requested above has had time to run, so getWidth
                                        // reflects the new text.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Centres the label on the thumb: with the bar at x
                                                // 40, margin 300 and label width 80, the label's x
                                                // is 40 + 300 - 40 = 300.
                                                text_seekbar.setX(seekBarWalletLimit.getX() + validateNumber(margin) - (text_seekbar.getWidth() / 2));
                                                text_seekbar.requestLayout();
                                                text_seekbar.invalidate();
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        }, 200);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Toast.makeText(LoadMoneyActivity.this, walletLimitResponseModel.getService_response().getResponse_info().
                                    getHost_description(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // fetch offers data and set up the offers fragment
                case 19:
                    try {

                        LoadMoneyOffersResponseModel loadMoneyOffersResponseModel = (LoadMoneyOffersResponseModel) object;
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(loadMoneyOffersResponseModel.getService_response().getResponse_info().getResponse_code())) {
                            ArrayList<LoadMoneyOffersResponseModel.ServiceResponse.Offers> allOffers = new ArrayList<>();
                            allOffers = loadMoneyOffersResponseModel.getService_response().getOffer();
                            if (allOffers != null) {
                                for (int i = 0; i < allOffers.size(); i++) {
                                    // Each offer becomes a group titled by its promo code and
                                    // summary, with its terms and conditions as the only child,
                                    // stored at its list index.
                                    OffersModel offersModelData = new OffersModel(allOffers.get(i).getPromocode(), allOffers.get(i).getSummary());
                                    offersModelData.children.add(allOffers.get(i).getTandC());
                                    mGroups.append(i, offersModelData);
                                }

                            }
                            //always setup the tab
                            setupTabLayout();
                        } else {
                            // A response code outside SUCCESS_LIST shows the response description,
                            // and no offers fragment is set up.
                            Toast.makeText(LoadMoneyActivity.this, loadMoneyOffersResponseModel.getService_response().getResponse_info().getResponse_description(), Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.info:
                HashMap<String, Object> eventProperties = new HashMap<>();
                // Both the info and balance-info taps log NetCore event 134 with the screen name
                // Load Money before opening their dialogs.
                eventProperties.put("s^Screen_Name", "Load Money");
                AnalyticsManager.registerNetCoreEvent(this, 134, eventProperties);
                showOperatorInfo();
                break;
            case R.id.btn0:
                if (TextUtils.isEmpty(edt_amount.getText().toString().trim())) {
                    // The label's first character is dropped before parsing; with the field empty,
                    // the rest of the label becomes the amount.
                    setValidatedAmount(Integer.parseInt(btn0.getText().toString().trim().substring(1)));
                } else {
                    //fetch amount set in et and add to it value of button selected
                    int amountInEt = Integer.parseInt(edt_amount.getText().toString().trim());
                    int amountFromBt0 = Integer.parseInt(btn0.getText().toString().trim().substring(1));
                    setValidatedAmount(amountInEt + amountFromBt0);
                }
                break;

            case R.id.btn1:
                if (TextUtils.isEmpty(edt_amount.getText().toString().trim())) {
                    setValidatedAmount(Integer.parseInt(btn1.getText().toString().trim().substring(1)));
                } else {

                    int amountInEt = Integer.parseInt(edt_amount.getText().toString().trim());
                    int amountFromBt1 = Integer.parseInt(btn1.getText().toString().trim().substring(1));
                    setValidatedAmount(amountInEt + amountFromBt1);
                }
                break;

            case R.id.btn2:
                if (TextUtils.isEmpty(edt_amount.getText().toString().trim())) {
                    setValidatedAmount(Integer.parseInt(btn2.getText().toString().trim().substring(1)));
                } else {

                    int amountInEt = Integer.parseInt(edt_amount.getText().toString().trim());
                    int amountFromBt2 = Integer.parseInt(btn2.getText().toString().trim().substring(1));
                    setValidatedAmount(amountInEt + amountFromBt2);
                }
                break;

            case R.id.btn_add_money:
                // Nothing is sent on until validate passes; a failing check shows its own message.
                if (validate()) {
                    generateNetcoreEvent("Add Money", "Pay Now");
                    Intent addMoney = new Intent(LoadMoneyActivity.this, LoadMoneyReviewNPay.class);
                    // The amount goes through parseAmount before it reaches the review screen as
                    // the "amount" extra.
                    addMoney.putExtra("amount", parseAmount(edt_amount.getText().toString().trim()));
                    // FROM_VVC is passed on from the launching intent, false when absent.
                    addMoney.putExtra("FROM_VVC", (getIntent() != null ? getIntent().getBooleanExtra("FROM_VVC", false) : false));
                    startActivity(addMoney);
                }
                break;

            case R.id.balanceInfo:
                HashMap<String, Object> eventProperties2 = new HashMap<>();
                eventProperties2.put("s^Screen_Name", "Load Money");
                AnalyticsManager.registerNetCoreEvent(this, 134, eventProperties2);
                showBalanceBreakupDialog();
                break;

            case R.id.txvUpgrade:
                generateNetcoreEvent("Update Wallet", "");
                // An empty retail stores URL is passed on as an empty string rather than left out.
                final String retailStoresURl = UrlManager.getInstance(getApplicationContext()).getRetail_stores_url();
                Intent kycActivity = new Intent(this, GenericWebView.class);
                kycActivity.putExtra("web_url", TextUtils.isEmpty(retailStoresURl) ? "" : retailStoresURl);
                kycActivity.putExtra("web_header", getResources().getString(R.string.kycwebview_head));
                kycActivity.putExtra("", "1");
                // The web view is told login is not required for this page.
                kycActivity.putExtra("login_required", false);
                startActivity(kycActivity);
                break;
        }
    }

    /**
     * Shows the info dialog only when the stored INFO_LOADMONEY text is not empty;
     * setValidatedAmount also uses it when a quick amount would pass the MAX limit.
     */
    public void showOperatorInfo() {
        try {
            if (!TextUtils.isEmpty(getInfoforDialog())) {
                OperatorInfoDialog operatorInfoDialog = new OperatorInfoDialog(getInfoforDialog(), "Add Money Limit", this, R.drawable.info_popup, getResources().getString(R.string.ok_capitalize));
                operatorInfoDialog.showDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored text on every call, so showOperatorInfo reads it twice.
     */
    public String getInfoforDialog() {
        return ("" + OxigenPrefrences.getInstance(this).getString("INFO_LOADMONEY"));
    }


    @Override
    public void onBackPressed() {
        // The back event is logged after super.onBackPressed and still records the typed amount.
        super.onBackPressed();
        generateNetcoreEvent("Back", "Back");
    }

    /**
     * A quick amount above the stored LOAD_MONEY MAX opens the limit info dialog and leaves the
     * field unchanged; otherwise the field is set and the cursor moved to its end. With MAX
     * "10000", 10500 opens the dialog while 9500 is written in.
     */
    public void setValidatedAmount(int amount) {

        if (amount > Integer.parseInt(CommonFunctionsUtil.getLimit(this, "LOAD_MONEY", "MAX"))) {
            showOperatorInfo();
        } else {
            edt_amount.setText(String.valueOf(amount));
            edt_amount.setSelection(edt_amount.length());
        }
    }

    /**
     * Checks run in a fixed order and the first failure wins: empty field (inline error), above
     * thresholdAmount, above the stored MAX, below the stored MIN (each a toast). With
     * thresholdAmount "3000" and MAX "10000", typing 5000 fails the second check, never reaching
     * the MAX test.
     */
    public boolean validate() {
        amountError.setVisibility(View.GONE);

        if (TextUtils.isEmpty(edt_amount.getText().toString().trim())) {
            amountError.setText(R.string.amount_error);
            amountError.setVisibility(View.VISIBLE);
            return false;
        } else if (Integer.parseInt(edt_amount.getText().toString().trim()) > Double.parseDouble(thresholdAmount)) {

            // The "#.00" pattern always shows two decimals, so a maxAmount of "20000" prints as
            // 20000.00, while thresholdAmount is shown exactly as stored.
            DecimalFormat format = new DecimalFormat("#.00");
            Toast.makeText(getApplicationContext(), "Hi, this amount exceeds your monthly limit. You can only load upto ₹ "
                    + (thresholdAmount) + " in your wallet in this month, as your total monthly load limit is ₹ " + format.format(Double.parseDouble(maxAmount)), Toast.LENGTH_SHORT).show();
            return false;
        } else if (Integer.parseInt(edt_amount.getText().toString().trim()) > Integer.parseInt(CommonFunctionsUtil.getLimit(this, "LOAD_MONEY", "MAX"))) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_enter_amount_less_than) + CommonFunctionsUtil.getLimit(this, "LOAD_MONEY", "MAX"), Toast.LENGTH_SHORT).show();
            return false;
        } else if (Integer.parseInt(edt_amount.getText().toString().trim()) < Integer.parseInt(CommonFunctionsUtil.getLimit(this, "LOAD_MONEY", "MIN"))) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_enter_amount_more_than) + CommonFunctionsUtil.getLimit(this, "LOAD_MONEY", "MIN"), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    //update wallet balance BroadCast receiver
    private BroadcastReceiver updateBalanceReciever = new BroadcastReceiver() {
        // Handles BALANCE_UPDATED while the activity is started: hides the spinner, shows the
        // balance from fetchBalance with the rupee sign and enables balance details, the same
        // steps as the cached branch of fireBroadCastToGetBalance.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                pbLoading.setVisibility(View.GONE);
                txvBalance.setVisibility(View.VISIBLE);
                final String balance = CommonFunctionsUtil.fetchBalance(LoadMoneyActivity.this, 0);
                if (balance != null) {
                    txvBalance.setText(getResources().getString(R.string.RupeeSign) + " " + CommonFunctionsUtil.fetchBalance(LoadMoneyActivity.this, 0));
                }
                balanceInfo.setClickable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK closes the screen, whatever the request code; an OK
        // result builds the views only for LOGIN_REQUEST_CODE and is otherwise ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == CommonFunctionsUtil.LOGIN_REQUEST_CODE) {
                initViews();
            }
        } else {
            finish();
        }
    }

    /**
     * Logs NetCore event 113 with the typed amount, the link clicked and the user action; every
     * tracked tap and the back press go through here.
     */
    void generateNetcoreEvent(String link_clicked, String user_action) {
        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("s^Amount", edt_amount.getText().toString());
        eventProperties.put("s^Link_Clicked", link_clicked);
        eventProperties.put("s^User_Action", user_action);
        AnalyticsManager.registerNetCoreEvent(this, 113, eventProperties);
    }

    /**
     * Takes the available and maximum limits stored through CommonFunctionsUtil and draws the seek
     * bar the same way as a wallet-limit reply. If either is empty nothing is drawn and
     * progressBar stays visible; any exception is printed.
     */
    public void setLimit() {
        thresholdAmount = CommonFunctionsUtil.getAvailableLimit(this);
        maxAmount = CommonFunctionsUtil.getMaxLimit(this);

        try {
            if (!TextUtils.isEmpty(maxAmount) && !TextUtils.isEmpty(thresholdAmount)) {
                DecimalFormat format = new DecimalFormat("00.00");
                // Example: maxAmount "5000" and thresholdAmount "1200" give a bar maximum of 5000,
                // progress 3800, a right label of ₹ 5000 and a floating label "3800.00".
                Double i = Double.parseDouble(maxAmount) - Double.parseDouble(thresholdAmount);
                Integer value = i.intValue();

                seekBarWalletLimit.setMax((int) Double.parseDouble(maxAmount));
                txvSeekBarRight.setText("₹ " + ((int) Double.parseDouble(maxAmount)));

                seekBarWalletLimit.setProgress(value);
                String leftString = format.format(Double.parseDouble(String.valueOf(i)));
                text_seekbar.setText("" + leftString);
                text_seekbar.requestLayout();
                text_seekbar.invalidate();
                Rect bounds = seekBarWalletLimit.getSeekBarThumb().getBounds();
                margin = bounds.centerX();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        text_seekbar.setX(seekBarWalletLimit.getX() + validateNumber(margin) - (text_seekbar.getWidth() / 2));
                        text_seekbar.requestLayout();
                        text_seekbar.invalidate();
                        progressBar.setVisibility(View.GONE);
                    }
                }, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clamps the thumb centre to at least 5 so the label is never anchored closer than 5 px to the
     * bar's start; a margin of 0 becomes 5, while 120 is returned unchanged.
     */
    public int validateNumber(int margin) {
        if (margin < 5) {
            margin = 5;
        }
        return margin;
    }
}
