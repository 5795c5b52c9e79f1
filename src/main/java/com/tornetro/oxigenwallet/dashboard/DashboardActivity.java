/*
 * Runs the home screen: it loads a dashboard layout of page sections and a footer, sorts both by
 * order, and feeds them to two recycler adapters. The layout comes from a cache when its saved
 * timestamp is under 120 minutes old, and from the network otherwise. The navigation drawer shows
 * the wallet balance (request 17) and the notification counts (request 63). All three requests are
 * built in hitApiRequest and answered in updateView by the same id, while cached layouts arrive in
 * onCachedResponseRecieved. The footer's "Jump Menu" items fill a reveal panel that opens and
 * closes by toggling, with menuHidden holding its state. Other screens ask for the balance with an
 * "UPDATE_WALLET_BALANCE" local broadcast and are answered with "BALANCE_UPDATED".
 */
package com.tornetro.oxigenwallet.dashboard;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.network.VolleyManager;
import com.tornetro.base.ui.widget.ExpandIconView;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.PermissionUtil;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.DeepLinkingActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.SplashDataManager;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.VirtualVisaCard.OKCallBackListener;
import com.tornetro.oxigenwallet.VirtualVisaCard.models.VVCCardModel;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dashboard.adapter.DashboardRecyclerViewDataAdapter;
import com.tornetro.oxigenwallet.dashboard.adapter.FooterAdapter;
import com.tornetro.oxigenwallet.dialogs.CommonDialog;
import com.tornetro.oxigenwallet.dialogs.CommonDialogListener;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfoModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.request.UserWalletModel;
import com.tornetro.oxigenwallet.network.model.request.WalletInfoRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.DashboardLayoutModel;
import com.tornetro.oxigenwallet.network.model.response.normal.MoneyTranferNotificationResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.WalletInfoResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.notifications.PullNotificationActivity;
import com.tornetro.oxigenwallet.notifications.models.MoneyTransferNotificationRequestModel;
import com.tornetro.oxigenwallet.notifications.models.TransactionDataModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.DialogUtils;
import com.tornetro.oxigenwallet.utils.LoggerUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class DashboardActivity extends DeepLinkingActivity implements onUpdateViewListener, NetworkEngine.OnCachedResponse, NetworkEngine.OnJsonResponse, CommonDialogListener, OKCallBackListener {

    /** Set while the coupons were opened from a coupon notification; the coupon list clears it. */
    public static boolean fromCouponNotification;
    /** Extra of a home opened from the coupon list. */
    public static final String COUPON_PARAM = "fromCoupons";

    /**
     * Fade played on the jump menu buttons once the circular reveal in openJumpmenu has finished
     * opening.
     */
    Animation alphaAnimation;
    FooterAdapter footerAdapter;
    String category, subCategory;
    /**
     * Toolbar badge with the notification count; onStart hides it and only a non-empty request 63
     * reply shows it again.
     */
    TextView notificationNumberTop;
    /**
     * Spinner inside the drawer; loadBalance shows it before a balance request and showBalance
     * hides it on both success and failure.
     */
    ProgressBar balanceLoading;
    /**
     * Container that inflateLayouts empties and refills with one view per jump menu item.
     */
    LinearLayout layoutButtons;
    /**
     * Its bottom edge sets the reveal panel's height and the y coordinate of the circular reveal's
     * centre.
     */
    RelativeLayout frameLayout;
    /**
     * Jump menu panel; closeJumpMenu, closeJump and the drawer listener check whether it is
     * visible before toggling, so they only ever close it.
     */
    RelativeLayout revealView;
    Context context = DashboardActivity.this;
    CommonDialog commonDialog;
    /**
     * True while the jump menu is closed; every toggle in openJumpmenu or openByTrasnlating flips
     * it, and onBackPressed reads it to choose between closing the menu and exiting.
     */
    boolean menuHidden = true;
    /**
     * One minute in milliseconds. A balance fetched within this window is shown or reported
     * without a new request.
     */
    long timeBuffer = 1000 * 60;
    /**
     * True when the drawer itself asked for the balance; false when the request came from the
     * broadcast. When false, the result is reported through fireBroadCast instead of being written
     * to the drawer. fireBroadCast sets it back to true.
     */
    boolean balanceForSelf = true;
    /**
     * Time of the last back press that showed the exit prompt. It starts at construction time, so
     * a back press within two seconds of creation exits at once.
     */
    long backpress_time = System.currentTimeMillis();
    DashboardRecyclerViewDataAdapter adapter;
    /**
     * The same list object is handed to the page adapter, so setUpDashBoard clears and refills it
     * in place instead of replacing it.
     */
    ArrayList<DashboardLayoutModel.PageLayout> pageLayoutArrayList;
    /**
     * Shared with footerAdapter in the same way; it is only cleared and refilled in place.
     */
    ArrayList<DashboardLayoutModel.Footer> footerArrayList;
    DialogUtils dialogUtils;
    /**
     * Set in onCreate; generateNetcoreEvent measures the time spent from here.
     */
    long landingTime;
    /**
     * setupDashboardFromCache lets an empty page list from the cache be accepted.
     * dashboardApiFailFlag, once set, makes a failed cache read show an error dialog instead of
     * calling the api again, which stops the api and cache fallbacks from calling each other
     * forever.
     */
    boolean setupDashboardFromCache = false, dashboardApiFailFlag = false;
    /**
     * Notification entries from the latest request 63 reply. onStart resets it to an empty list,
     * and it is passed to PullNotificationActivity.
     */
    ArrayList<TransactionDataModel> transactionDataModel;
    ImageView niki_chat_icon;
    /**
     * Sent as is_user in the balance request for users who have a stored KYC status;
     * resetWithLimitFlag and fireBroadCast set it to "0".
     */
    String withLimit;
    /**
     * Records whether the last balance request went out with is_user "1", so the reply can also
     * store the user info.
     */
    int isUser;
    BroadcastReceiver broadcastReceiverSearchGift = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            intent.getIntExtra("resultCode", 0);
        }
    };
    private DrawerLayout drawer_layout;
    private RecyclerView recyclerView, footer;
    /**
     * Maximum age of a cached dashboard layout: 120 minutes.
     */
    private long bufferDashboardTime = DateUtils.MINUTE_IN_MILLIS * 120;

    /**
     * Answers "UPDATE_WALLET_BALANCE" broadcasts. initViews registers it and onDestroy unregisters
     * it.
     */
    private BroadcastReceiver updateBalanceReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {

            try {
                long lastFetchedTime = OxigenPrefrences.getInstance(DashboardActivity.this).getLong("last_fetched_balance_time");

                // A balance fetched within the last minute, with a stored value present, is
                // reported at once. Example: fetched 40 s ago gives 40000 <= 60000, so it
                // broadcasts. After onCreate the stored time is 0, so the difference is huge and a
                // request is made.
                if (System.currentTimeMillis() - lastFetchedTime <= timeBuffer
                        && !TextUtils.isEmpty(CommonFunctionsUtil.fetchBalance(DashboardActivity.this, 0))) {
                    fireBroadCast();
                } else {
                    // Marks the coming request as being for another screen, so updateView relays
                    // the result by broadcast instead of writing it into the drawer.
                    balanceForSelf = false;
                    PermissionUtil.with(DashboardActivity.this).setCallback(new PermissionUtil.PermissionGrantedListener() {
                        @Override
                        public void onPermissionResult(boolean result, int requestCode) {
                            if (result) {
                                LoggerUtil.d("------------", "hitting api for balance");
                                // withLimit is set to "0" only when the extra equals "0", ignoring
                                // case; any other value leaves it as it is.
                                if (intent.getStringExtra("LIMIT_PARAMS") != null && intent.getStringExtra("LIMIT_PARAMS").equalsIgnoreCase("0"))
                                    withLimit = "0";
                                // If the permission is refused, no request is sent and no
                                // broadcast is answered.
                                hitApiRequest(17);
                            }
                        }
                    }).validate(Manifest.permission.READ_PHONE_STATE);

                }
            } catch (Exception e) {
                // Any error is only printed, and the sender gets no reply.
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Zeroing the fetch time makes the first drawer opening or balance broadcast always call
        // the balance api instead of trusting a balance from an earlier session.
        OxigenPrefrences.getInstance(context).setLong("last_fetched_balance_time", 0L);
        LoggerUtil.e("NAME : ", OxigenPrefrences.getInstance(this).getString("firstname"));
        landingTime = System.currentTimeMillis();

        resetWithLimitFlag();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The hamburger opens the drawer and expands the wallet options inside it.
        findViewById(R.id.imgHamburger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer_layout.openDrawer(GravityCompat.START);
                toggleWalletOptionsVisibility();
            }
        });
        // Closes the jump menu first if it is open, then opens the notification list.
        findViewById(R.id.imgNotification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeJumpMenu();
                openNotificationActivity();
            }
        });
        niki_chat_icon = findViewById(R.id.niki_chat_icon);
        context = DashboardActivity.this;
        dialogUtils = new DialogUtils(context);

        revealView = findViewById(R.id.linearView);
        frameLayout = findViewById(R.id.frameLayout);
        layoutButtons = findViewById(R.id.layoutButtons);
        alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_anim);
        drawer_layout = findViewById(R.id.drawer_layout);
        recyclerView = findViewById(R.id.recyclerView);
        // Vertical list of dashboard sections; nested scrolling is off so the list scrolls along
        // with its parent.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        footer = findViewById(R.id.footer);
        // Horizontal strip that holds the footer entries.
        footer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        footer.setNestedScrollingEnabled(false);
        // Must run after drawer_layout and the other views are looked up, because it reads them
        // and registers the balance receiver.
        initViews();

        // The lists and adapters are created before the permission check below, since its callback
        // may load the dashboard straight away.
        pageLayoutArrayList = new ArrayList<>();
        adapter = new DashboardRecyclerViewDataAdapter(this, pageLayoutArrayList);
        recyclerView.setAdapter(adapter);
        footerArrayList = new ArrayList<>();

        // Screen size and the page adapter are passed to FooterAdapter.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int widthScreen = size.x;
        int heightScreen = size.y;
        footerAdapter = new FooterAdapter(this, footerArrayList, widthScreen, heightScreen, adapter);

        footer.setAdapter(footerAdapter);

        // The dashboard only loads once READ_PHONE_STATE is granted; if it is refused,
        // getDashboardFromCacheOrApi does nothing.
        PermissionUtil.with(this).setCallback(new PermissionUtil.PermissionGrantedListener() {
            @Override
            public void onPermissionResult(boolean result, int requestCode) {
                getDashboardFromCacheOrApi(result);
            }
        }).validate(Manifest.permission.READ_PHONE_STATE);

        // Parameters held by the application open one target screen. They are cleared before
        // navigating so they act only once, and missing keys become empty strings.
        ApplicationClass application = (ApplicationClass) getApplication();
        if (application.getNetcoreParameters() != null) {
            HashMap<String, String> netcore_hasmap = application.getNetcoreParameters();
            String screen_id, category_id, subCategory_id;
            screen_id = netcore_hasmap.get("screen_id") != null ? netcore_hasmap.get("screen_id") : "";
            category_id = netcore_hasmap.get("category_id") != null ? netcore_hasmap.get("category_id") : "";
            subCategory_id = netcore_hasmap.get("subcategory_id") != null ? netcore_hasmap.get("subcategory_id") : "";
            application.setNetcoreParameters(null);
            CommonFunctionsUtil.getIntentScreen(DashboardActivity.this, screen_id, category_id, subCategory_id);
        }
        // Shows at most one startup dialog and then clears the splash data.
        showDialogs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoggerUtil.i("hello", "onresume");
    }

    /**
     * When permission is granted, reads the cached layout if DASHBOARD_TIME is set and no older
     * than 120 minutes, and otherwise sends request 1. Example: saved 90 min ago gives 5,400,000
     * <= 7,200,000, so the cache is used; 0 means never saved, so the api is called. Cache results
     * arrive in onCachedResponseRecieved.
     */
    private void getDashboardFromCacheOrApi(boolean result) {
        if (result) {
            long dashboardTime = OxigenPrefrences.getInstance(this).getLong("DASHBOARD_TIME");
            if (dashboardTime != 0
                    && System.currentTimeMillis() - dashboardTime <= bufferDashboardTime) {
                NetworkEngine.with(DashboardActivity.this)
                        .setRequestType(1)
                        .setServiceType("dashboard")
                        .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                        .setClassType(DashboardLayoutModel.class)
                        .fetchCacheResponse(this);

            } else {
                hitApiRequest(1);
            }
        }
    }


    /**
     * Puts back the default is_user value used for users with a KYC status.
     */
    private void resetWithLimitFlag() {
        withLimit = "0";
    }


    /**
     * Hands the list from the latest request 63 to the notification screen, which is the same
     * target used by the toolbar bell and the drawer entry.
     */
    private void openNotificationActivity() {
        Bundle notificationBundle = new Bundle();
        notificationBundle.putParcelableArrayList("NOTIFICATIONS_ARRAY", transactionDataModel);

        Intent intent = new Intent(DashboardActivity.this, PullNotificationActivity.class);
        intent.putExtras(notificationBundle);
        startActivity(intent);
    }

    private long getcacheSize() {
        long size = 0;
        try {
            File[] files = getCacheDir().listFiles();
            for (File file : files) {
                size += file.length();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return size;
    }

    /**
     * Shows either the update prompt or the splash popup, never both. It then clears
     * SplashDataManager so neither is shown again when the activity is recreated.
     */
    private void showDialogs() {
        boolean dialogShown = false;

        if (!TextUtils.isEmpty(SplashDataManager.getInstance().getUpdate_app_version())) {
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                int versionCode = pInfo.versionCode;

                // A version value that is not a number makes parseInt throw; the catch below skips
                // the update prompt, and the popup may show instead.
                int updateAppVersionNumber = Integer.parseInt(SplashDataManager.getInstance().getUpdate_app_version());
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                long millis = System.currentTimeMillis();
                long milis = sharedPrefs.getLong("lastsavedtime", 0);
                int numberOfDays = sharedPrefs.getInt("numberofdayupdate", 0);
                // The prompt needs a newer server version code and more than numberOfDays days
                // since lastsavedtime. Example: with numberOfDays 1 the gap is 86,400,000 ms. On
                // first run both stored values are 0, so only the version check matters.
                if ((updateAppVersionNumber > versionCode) && (millis - milis > (numberOfDays * 24 * 60 * 60 * 1000))) {

                    showUpdateApp(SplashDataManager.getInstance().getAndroid_msg());
                    dialogShown = true;
                    editor.putLong("lastsavedtime", System.currentTimeMillis());

                }
                // The interval is always stored as one day, so once shown, the prompt comes back
                // at most once a day while the app is out of date.
                editor.putInt("numberofdayupdate", 1);
                editor.apply();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The popup shows only when the update prompt did not.
        if (!TextUtils.isEmpty(SplashDataManager.getInstance().getApp_popup())) {
            if (!dialogShown)
                showUpdateAppPopUp(SplashDataManager.getInstance().getApp_popup());
        }
        SplashDataManager.getInstance().clearData();
    }


    /**
     * Info dialog with a single OK button that carries the given message.
     */
    public void showUpdateAppPopUp(String message) {
        OperatorInfoDialog operatorInfoDialog = new OperatorInfoDialog(message, getResources().getString(R.string.info), this,
                R.drawable.info_popup, getResources().getString(R.string.ok_capitalize), 1, false);
        operatorInfoDialog.showDialog();
    }

    /**
     * The Update and Cancel buttons reach onDialogPositiveClick and onDialogNegativeClick through
     * this activity, and both dismiss commonDialog.
     */
    public void showUpdateApp(String message) {
        commonDialog = new CommonDialog(message, "Update App", this,
                R.drawable.info_popup, "Update", "Cancel", this);
        commonDialog.showDialog();
    }

    /**
     * Method used to initialize the views and set listeners to them.
     */
    private void initViews() {

        // The spinner is inside the drawer layout, next to the balance text.
        balanceLoading = drawer_layout.findViewById(R.id.balanceLoading);

        // setting navigation drawer listeners

        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening the drawer closes the jump menu so the two never show together.
                if (revealView.getVisibility() == View.VISIBLE) {
                    closeJumpMenu();
                }

                // Only for a logged-in user (non-empty access token) is the drawer fragment asked
                // to refresh its views.
                if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(DashboardActivity.this).getString("access_token"))) {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.left_drawer);
                    if (fragment instanceof NavDrawerFragment) {
                        ((NavDrawerFragment) fragment).refreshViews();
                    }
                }
                long lastFetchedTime = OxigenPrefrences.getInstance(DashboardActivity.this).getLong("last_fetched_balance_time");

                if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(DashboardActivity.this).getString("access_token"))) {
                    // Shows the stored balance when it was fetched within the last minute; a fetch
                    // time of 0 always forces a new request. The text is the unfetched label, the
                    // rupee sign and the stored balance.
                    if (System.currentTimeMillis() - lastFetchedTime <= timeBuffer && lastFetchedTime != 0) {
                        if (!TextUtils.isEmpty(CommonFunctionsUtil.fetchBalance(DashboardActivity.this, 0))) {
                            ((TextView) drawer_layout.findViewById(R.id.txvbalance)).setText(getResources().getString(R.string.balance_unfetched).trim() + " " + getResources().getString(R.string.rupee_unicode) + " " + CommonFunctionsUtil.fetchBalance(DashboardActivity.this, 0));
                        }
                    } else {
                        // This leaves balanceForSelf as it is, so a broadcast request still
                        // pending keeps its result going to the broadcast.
                        PermissionUtil.with(DashboardActivity.this).setCallback(new PermissionUtil.PermissionGrantedListener() {
                            @Override
                            public void onPermissionResult(boolean result, int requestCode) {
                                if (result) {
                                    hitApiRequest(17);
                                }
                            }
                        }).validate(Manifest.permission.READ_PHONE_STATE);
                    }
                }
            }


            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Any exception from registration is ignored.
        try {
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(
                            updateBalanceReciever,
                            new IntentFilter("UPDATE_WALLET_BALANCE"));
        } catch (Exception e) {
        }

        // The drawer's notifications entry opens the same screen as the toolbar bell.
        drawer_layout.findViewById(R.id.txvNotifications).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start pull notificaition
                openNotificationActivity();

            }
        });

        notificationNumberTop = findViewById(R.id.txv_notification_no);

    }

    /**
     * Runs the cache-or-api choice again on each return, so a layout older than 120 minutes is
     * fetched again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        PermissionUtil.with(this).setCallback(new PermissionUtil.PermissionGrantedListener() {
            @Override
            public void onPermissionResult(boolean result, int requestCode) {
                getDashboardFromCacheOrApi(result);
            }
        }).validate(Manifest.permission.READ_PHONE_STATE);

    }

    /**
     * For a logged-in user, hides both badges and empties the list, then sends request 63. The
     * badges come back only if the reply has entries.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("access_token"))) {
            notificationNumberTop.setVisibility(View.INVISIBLE);
            drawer_layout.findViewById(R.id.txv_notification_number).setVisibility(View.INVISIBLE);
            transactionDataModel = new ArrayList<>();

            PermissionUtil.with(this).setCallback(new PermissionUtil.PermissionGrantedListener() {
                @Override
                public void onPermissionResult(boolean result, int requestCode) {
                    if (result) {
                        hitApiRequest(63);
                    }
                }
            }).validate(Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * Resets withLimit and balanceForSelf before notifying, so the next drawer request counts as
     * the drawer's own. The intent carries no extras.
     */
    private void fireBroadCast() {
        resetWithLimitFlag();
        balanceForSelf = true;
        LoggerUtil.d("---------", "firing broadcast");
        Intent i = new Intent("BALANCE_UPDATED");
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(i);

    }

    /**
     * Builds and sends one request by id: 1 is the dashboard layout, 17 the wallet balance and 63
     * the money transfer notifications. Each reply comes back to updateView with the same id.
     */
    private void hitApiRequest(final int requestID) {

        // Offline, request 1 sets the fail flag and falls back to the cache, so a cache miss ends
        // in the error dialog instead of a retry loop. Request 17 only answers a waiting
        // broadcast. Request 63 does nothing.
        if (!ConnectivityUtils.isNetworkEnabled(
                this)) {
            if (requestID == 1) {
                dashboardApiFailFlag = true;

                NetworkEngine.with(DashboardActivity.this)
                        .setRequestType(requestID)
                        .setServiceType("dashboard")
                        .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                        .setClassType(DashboardLayoutModel.class)
                        .fetchCacheResponse(this);
            }
            if (requestID == 17) {
                if (!balanceForSelf) {
                    fireBroadCast();
                }
            }
        } else {

            // Defaults for any id without its own case below.
            NetworkEngine.RESPONSE_FORMAT responseFormat = NetworkEngine.RESPONSE_FORMAT.NEW_APIS;
            String url = null,
                    serviceType = "dashboard";
            int httpMethodType = 1;
            Class responseModelClass = null;
            BaseRequestModel requestmodel = new BaseRequestModel();
            UrlManager urlManager = UrlManager.getInstance(getApplicationContext());
            NetworkEngine.REQUEST_FLOW requestFlow = NetworkEngine.REQUEST_FLOW.NORMAL;
            boolean cacheResponse = false;
            switch (requestID) {
                // dashboard layout
                case 1:
                    // Only the layout uses method type 0 and NO_RESPONSE_CODE, and only it is
                    // cached, which is what fetchCacheResponse later reads. The progress dialog
                    // opened here is hidden in updateView.
                    responseFormat = NetworkEngine.RESPONSE_FORMAT.NO_RESPONSE_CODE;
                    url = urlManager.getDashboard();
                    httpMethodType = 0;
                    cacheResponse = true;
                    responseModelClass = DashboardLayoutModel.class;
                    requestFlow = NetworkEngine.REQUEST_FLOW.NORMAL;
                    showProgressdialog();
                    break;

                // wallet balance
                case 17:
                    responseModelClass = WalletInfoResponseModel.class;
                    requestFlow = NetworkEngine.REQUEST_FLOW.NORMAL;
                    responseFormat = NetworkEngine.RESPONSE_FORMAT.NEW_APIS;
                    UserWalletModel userWalletModel = new UserWalletModel();
                    userWalletModel.setMdn(OxigenPrefrences.getInstance(DashboardActivity.this).getString("MobileNo"));
                    userWalletModel.setWallet("GNOXG");
                    // With no stored KYC status, is_user is "1" and isUser is 1, so the reply's
                    // user info is saved; otherwise withLimit is sent.
                    if (TextUtils.isEmpty(OxigenPrefrences.getInstance(DashboardActivity.this).
                            getString("UserKycStatus"))) {
                        isUser = 1;
                        userWalletModel.setIs_user("1");
                    } else {
                        isUser = 0;
                        userWalletModel.setIs_user(withLimit);

                    }

                    TransactionInfoModel transactionInfoModel1 = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(DashboardActivity.this).getString("MobileNo"), "Get User balance for mobile ");
                    WalletInfoRequestModel walletInfoRequestModel = new WalletInfoRequestModel();
                    ChannelInfoModel channelInfoModel1 = new ChannelInfoModel();
                    channelInfoModel1.setRequester("11");
                    channelInfoModel1.setInstrument("3");
                    channelInfoModel1.setChannel_instance_id("01");
                    walletInfoRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(context));
                    walletInfoRequestModel.setChannel_info(channelInfoModel1);
                    walletInfoRequestModel.setTransaction_info(transactionInfoModel1);
                    walletInfoRequestModel.setUser(userWalletModel);

                    serviceType = "WALLET_INFO";
                    requestmodel.setRequest(walletInfoRequestModel);
                    httpMethodType = 1;
                    serviceType = "WALLET_INFO";
                    url = urlManager.getUserinfo();
                    // Shows the spinner and the unfetched label before sending; updateView calls
                    // showBalance whatever the outcome.
                    try {
                        loadBalance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // money transfer notifications
                case 63:
                    // Notifications use a wrapped request with a service name and version 1.0, and
                    // the OLD_APIS response format, unlike the other two.
                    User user = new User();
                    user.setMdn(OxigenPrefrences.getInstance(this).getString("MobileNo"));
                    TransactionInfoModel transactionInfoModel = ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(this).getString("MobileNo"), "MONEYTRANSFER_NOTIFICATIONS");
                    MoneyTransferNotificationRequestModel moneyTransferNotificationRequestModel = new MoneyTransferNotificationRequestModel();
                    moneyTransferNotificationRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    moneyTransferNotificationRequestModel.setTransaction_info(transactionInfoModel);
                    moneyTransferNotificationRequestModel.setUser(user);
                    moneyTransferNotificationRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this));
                    // Replaces the empty model made above with one that carries the service
                    // fields.
                    requestmodel = new BaseRequestModel();
                    requestmodel.set_service("MONEYTRANSFER_NOTIFICATIONS");
                    requestmodel.set_version("1.0");
                    requestmodel.setService_request(moneyTransferNotificationRequestModel);
                    url = urlManager.getZuul_oxiface_baseurl();
                    httpMethodType = 1;
                    requestFlow = NetworkEngine.REQUEST_FLOW.NORMAL;
                    responseFormat = NetworkEngine.RESPONSE_FORMAT.OLD_APIS;
                    responseModelClass = MoneyTranferNotificationResponseModel.class;
                    break;
                default:
                    httpMethodType = 0;
                    break;
            }


            // Every id goes through this one builder; replies reach updateView because this
            // activity is the update listener.
            NetworkEngine.with(DashboardActivity.this)
                    .setHttpMethodType(httpMethodType)
                    .setRequestModel(requestmodel)
                    .setRequestFlow(requestFlow)
                    .setRequestType(requestID)
                    .setResponseFormat(responseFormat)
                    .setServiceType(serviceType)
                    .setClassType(responseModelClass)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .setCacheResponse(cacheResponse)
                    .build();
        }
    }

    /**
     * Puts the bare unfetched label in the drawer and shows the spinner; errors, for example views
     * not yet found, are only printed.
     */
    private void loadBalance() {
        try {
            ((TextView) drawer_layout.findViewById(R.id.txvbalance)).setText(getResources().getString(R.string.balance_unfetched));
            balanceLoading.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sorts replies by parse success and then by request id.
     */
    @Override
    public void updateView(Object response, boolean isParsed, int id) {
        super.updateView(response, isParsed, id);
        if (isParsed) {
            switch (id) {

                case 1:
                    try {
                        hideProgressDialog();
                        DashboardLayoutModel dashboardLayoutModel = (DashboardLayoutModel) response;
                        // Stamps a successful network load so the next 120 minutes use the cache.
                        OxigenPrefrences.getInstance(this).setLong("DASHBOARD_TIME", System.currentTimeMillis());
                        // Cleared so that an empty page list from the network falls back to the
                        // cache in setUpDashBoard.
                        setupDashboardFromCache = false;
                        setUpDashBoard(response);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 63:
                    try {
                        MoneyTranferNotificationResponseModel transfer = ((MoneyTranferNotificationResponseModel) response);
                        // Counts as success only when the host code matches element 1 of
                        // SUCCESS_LIST. Any other code leaves the badges hidden as onStart set
                        // them.
                        if (transfer.getService_response().getResponse_info().getHost_code().equalsIgnoreCase(ApiConstants.RESPONSE_CODE.SUCCESS_LIST.get(1))) {
                            TextView txvNotification = drawer_layout.findViewById(R.id.txv_notification_number);
                            if (transfer.getService_response().getTransaction_data() != null) {
                                transactionDataModel = transfer.getService_response().getTransaction_data().getTransactions();
                                if (transactionDataModel != null) {
                                    LoggerUtil.d("notification list", String.valueOf(transactionDataModel.size()));
                                    // Both badges show the same count, padded by getCorrectNumber;
                                    // an empty list hides them.
                                    if (transactionDataModel.size() > 0) {
                                        txvNotification.setVisibility(View.VISIBLE);
                                        txvNotification.setText(getCorrectNumber(transactionDataModel.size()));
                                        notificationNumberTop.setVisibility(View.VISIBLE);
                                        notificationNumberTop.setText(getCorrectNumber(transactionDataModel.size()));
                                    } else {
                                        txvNotification.setVisibility(View.INVISIBLE);
                                        notificationNumberTop.setVisibility(View.INVISIBLE);

                                    }
                                }
                            } else {
                                txvNotification.setVisibility(View.INVISIBLE);
                                notificationNumberTop.setVisibility(View.INVISIBLE);
                            }

                        } else {
                            LoggerUtil.d("notification list", "fail");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 17:
                    try {
                        showBalance();
                        WalletInfoResponseModel walletInfoResponseModel = (WalletInfoResponseModel) response;

                        // Success means the response code equals SUCCESS[1]. The balance and load
                        // limit are then stored through CommonFunctionsUtil.
                        if (walletInfoResponseModel.getResponse_code().equals(ApiConstants.RESPONSE_CODE.SUCCESS[1])) {
                            WalletInfoResponseModel.Wallets wallets
                                    = ((WalletInfoResponseModel) response).getResponse().getWallets();

                            CommonFunctionsUtil.updateWalletBalance(this, wallets);
                            CommonFunctionsUtil.updateWalletLoadLimit(this, wallets);

                            if (isUser == 1) {
                                CommonFunctionsUtil.setUserInfo(this, ((WalletInfoResponseModel) response).getResponse().getUser());

                            }
                            // The drawer text is cut after its colon and the new amount is added.
                            // Example: "Balance: ₹ 50" becomes "Balance:" and then "Balance: ₹
                            // 75". A colon at the very end is left as it is.
                            if (balanceForSelf) {
                                TextView textView = (TextView) drawer_layout.findViewById(R.id.txvbalance);
                                String balance = textView.getText().toString().trim();
                                if (balance.indexOf(":") != -1 && balance.indexOf(":") != balance.length() - 1) {
                                    balance = balance.substring(0, balance.indexOf(":") + 1);

                                }
                                textView.setText(balance + " " + getResources().getString(R.string.rupee_unicode) + " "
                                        + CommonFunctionsUtil.fetchBalance(this, 0));
                            } else {
                                fireBroadCast();
                            }
                        } else {
                            // A failed reply still answers a broadcast request, so the asking
                            // screen gets a BALANCE_UPDATED.
                            if (!balanceForSelf) {
                                fireBroadCast();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        } else {
            switch (id) {
                case 1:
                    hideProgressDialog();
                    // On a failed layout load the fail flag is set and the cache is tried; if the
                    // cache also fails, onCachedResponseRecieved shows the error dialog.
                    dashboardApiFailFlag = true;

                    NetworkEngine.with(DashboardActivity.this)
                            .setRequestType(id)
                            .setServiceType("dashboard")
                            .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                            .setClassType(DashboardLayoutModel.class)
                            .fetchCacheResponse(this);
                    break;

                // A failed notification request is ignored, so the badges stay hidden.
                case 63:
                    break;

                case 17:
                    // Hides the spinner, and relays to a waiting broadcast if there is one.
                    showBalance();
                    if (!balanceForSelf) {
                        fireBroadCast();
                    }
                    break;


            }

        }
    }

    /**
     * Swaps the spinner for the balance text; errors are only printed.
     */
    private void showBalance() {
        try {
            balanceLoading.setVisibility(View.INVISIBLE);
            drawer_layout.findViewById(R.id.txvbalance).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by network and cache results; setupDashboardFromCache tells it which source it is
     * handling.
     */
    private void setUpDashBoard(Object response) {
        try {
            DashboardLayoutModel dashboardLayoutModel = (DashboardLayoutModel) response;
            if (pageLayoutArrayList == null) {
                pageLayoutArrayList = new ArrayList<>();
            }
            // Filled in place, because the page adapter holds this same list.
            pageLayoutArrayList.clear();
            pageLayoutArrayList.addAll(dashboardLayoutModel.getPage_layout());
            // An empty network list sends it to the cache, while an empty cached list is accepted,
            // which keeps it from looping between the two.
            if (dashboardLayoutModel == null || pageLayoutArrayList == null || (pageLayoutArrayList.size() == 0 && !setupDashboardFromCache)) {
                dashboardApiFailFlag = true;

                NetworkEngine.with(DashboardActivity.this)
                        .setRequestType(1)
                        .setServiceType("dashboard")
                        .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                        .setClassType(DashboardLayoutModel.class)
                        .fetchCacheResponse(this);
            } else {
                // Sections are sorted by ascending order before the adapter is notified.
                Collections.sort(pageLayoutArrayList, new DashboardComparator());
                adapter.notifyDataSetChanged();
                footerArrayList.clear();
                footerArrayList.addAll(dashboardLayoutModel.getFooter());
                Collections.sort(footerArrayList, new DashboardComparatorFooter());

                // Only the first footer entry whose category is "Jump Menu" supplies the menu. Its
                // items are sorted, have duplicate labels removed, and become buttons.
                for (int i = 0; i < footerArrayList.size(); i++) {
                    if (footerArrayList.get(i).getCategory().equals("Jump Menu")) {
                        ArrayList<DashboardLayoutModel.MenuItems> menuItems = footerArrayList.get(i).getMenu_items();
                        Collections.sort(menuItems, new MenuItemsComparator());
                        inflateLayouts(removeDuplicatesFromList(menuItems));
                        break;
                    }

                }
                // The footer adapter is notified after the jump menu has been rebuilt.
                footerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the first item for each label in the list's existing order. Because the caller sorts
     * first, the lowest order wins. Example: A(1), B(2), A(3) gives A(1), B(2).
     */
    private ArrayList<DashboardLayoutModel.MenuItems> removeDuplicatesFromList(ArrayList<DashboardLayoutModel.MenuItems> menuItemList) {
        Set<String> set = new HashSet<String>();
        ArrayList<DashboardLayoutModel.MenuItems> menuList = new ArrayList<>();

        for (int i = 0; i < menuItemList.size(); i++) {
            if (set.add(menuItemList.get(i).getLabel())) {

                menuList.add(menuItemList.get(i));
            }
        }

        return menuList;
    }


    /**
     * Pads 1 to 9 with a leading zero (7 gives "07"); 0 and numbers of 10 or more are returned
     * unchanged (12 gives "12").
     */
    private String getCorrectNumber(int number) {
        if (number > 0 && number < 10) {
            return "0" + number;
        }
        return number + "";
    }

    /**
     * Closes the navigation drawer from the start side.
     */
    public void closeDrawer() {
        drawer_layout.closeDrawer(GravityCompat.START
        );
    }

    /**
     * Ascending by getOrder. Collections.sort is stable, so entries with equal order keep the
     * order the server sent.
     */
    private class DashboardComparatorFooter implements Comparator<DashboardLayoutModel.Footer> {

        @Override
        public int compare(DashboardLayoutModel.Footer o1, DashboardLayoutModel.Footer o2) {
            if (o1.getOrder() > o2.getOrder()) {
                return 1;
            } else if (o1.getOrder() < o2.getOrder()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Ascending by getOrder; removeDuplicatesFromList relies on this order to keep the
     * lowest-order item for each label.
     */
    private class MenuItemsComparator implements Comparator<DashboardLayoutModel.MenuItems> {

        @Override
        public int compare(DashboardLayoutModel.MenuItems o1, DashboardLayoutModel.MenuItems o2) {
            if (o1.getOrder() > o2.getOrder()) {
                return 1;
            } else if (o1.getOrder() < o2.getOrder()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Ascending by getOrder for page sections; equal orders keep their server order.
     */
    public class DashboardComparator implements Comparator<DashboardLayoutModel.PageLayout> {

        @Override
        public int compare(DashboardLayoutModel.PageLayout o1, DashboardLayoutModel.PageLayout o2) {
            if (o1.getOrder() > o2.getOrder()) {
                return 1;
            } else if (o1.getOrder() < o2.getOrder()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Toggles the jump menu whatever its state, using the circular reveal on Lollipop and later
     * and the slide animation before that, then calls rotateAgain on the footer adapter.
     */
    public void clickView(View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            openJumpmenu();
        } else {
            openByTrasnlating();
        }
        footerAdapter.rotateAgain();
    }

    /**
     * Toggles only when the panel is visible, so it can only close the menu, and it also calls
     * rotateAgain on the footer adapter.
     */
    public void closeJumpMenu() {
        if (revealView.getVisibility() == View.VISIBLE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                openJumpmenu();
            } else {
                openByTrasnlating();
            }
            footerAdapter.rotateAgain();
        }

    }

    /**
     * Same close as closeJumpMenu but without calling rotateAgain on the footer adapter.
     */
    public void closeJump() {
        if (revealView.getVisibility() == View.VISIBLE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                openJumpmenu();
            } else {
                openByTrasnlating();
            }
        }

    }


    /**
     * Opens the store listing through the market scheme and falls back to the web page when no app
     * handles that scheme. It dismisses the dialog either way.
     */
    @Override
    public void onDialogPositiveClick() {
        try {
            final String appPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        commonDialog.dismissDialog();
    }

    @Override
    public void onDialogNegativeClick() {
        commonDialog.dismissDialog();
    }

    /**
     * Raw JSON is not used here.
     */
    @Override
    public void onRawJsonReceived(String rawJson) {

    }

    /**
     * A parsed cache result is shown with the cache flag set. Otherwise the Volley singleton is
     * cleared and the api is tried once if it has not already failed. Example: offline,
     * hitApiRequest(1) sets the flag and reads the cache; if that read fails too, the error dialog
     * follows.
     */
    @Override
    public void onCachedResponseRecieved(boolean isParsed, Object cachedData, int id) {
        LoggerUtil.e("onCachedResponseRecieved", isParsed + "CachedData");
        if (isParsed) {
            setupDashboardFromCache = true;
            setUpDashBoard(cachedData);

        } else {
            VolleyManager.clearSingleton();
            if (!dashboardApiFailFlag) {
                hitApiRequest(1);

            } else {
                // This activity is passed as the OK listener, so pressing OK ends it through
                // onOkClicked.
                OperatorInfoDialog operatorInfoDialog = new OperatorInfoDialog(getResources().getString(R.string.volley_error), getResources().getString(R.string.oops), DashboardActivity.this,
                        R.drawable.insufficient_funds, context.getResources().getString(R.string.ok_capitalize), 1, this);
                operatorInfoDialog.showDialog();
            }
        }

    }

    /**
     * Toggle used before Lollipop. It sizes the panel to frameLayout's bottom, places it above the
     * footer, slides it in or out, and changes visibility at once.
     */
    public void openByTrasnlating() {
        final Animation in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        final Animation out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int widthScreen = size.x;
        int heightScreen = size.y;
        int bottom = widthScreen / 2;
        int top = frameLayout.getBottom();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) revealView.getLayoutParams();
        params.height = top;
        params.addRule(RelativeLayout.ABOVE, footer.getId());
        revealView.setLayoutParams(params);

        if (menuHidden) {
            revealView.startAnimation(in);
            revealView.setVisibility(View.VISIBLE);
            layoutButtons.setVisibility(View.VISIBLE);
            menuHidden = false;

        } else {
            revealView.startAnimation(out);
            revealView.setVisibility(View.GONE);
            layoutButtons.setVisibility(View.GONE);
            menuHidden = true;

        }
    }

    /**
     * Toggles despite its name. The circular reveal is centred at half the screen width and
     * frameLayout's bottom, grows from 0 to that bottom on open and shrinks back to 0 on close,
     * and lasts 150 ms. Example: width 1080 and bottom 1600 give centre (540, 1600) and radius
     * 1600.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void openJumpmenu() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int widthScreen = size.x;
        int heightScreen = size.y;
        int bottom = widthScreen / 2;
        int top = frameLayout.getBottom();
        if (menuHidden) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) revealView.getLayoutParams();
            params.height = top;

            revealView.setLayoutParams(params);
            Animator animator = ViewAnimationUtils.createCircularReveal(revealView, bottom, top,
                    0f, top);

            animator.setDuration(150);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {


                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    layoutButtons.setVisibility(View.VISIBLE);
                    layoutButtons.startAnimation(alphaAnimation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // The panel must be visible before the animator starts, or the reveal is not seen.
            revealView.setVisibility(View.VISIBLE);
            animator.start();
            menuHidden = false;
        } else {
            Animator anim = ViewAnimationUtils.createCircularReveal(revealView, bottom, top, top, 0f);

            anim.setDuration(150);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // On close the panel and buttons are hidden only when the animation ends,
                    // while menuHidden already flipped when the close started.
                    revealView.setVisibility(View.GONE);
                    layoutButtons.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            anim.start();
            menuHidden = true;

        }
    }

    /**
     * Rebuilds the menu buttons from scratch each time the layout loads, so old buttons never pile
     * up.
     */
    private void inflateLayouts(final ArrayList<DashboardLayoutModel.MenuItems> menuItemsList) {
        if (layoutButtons.getChildCount() > 0) {
            layoutButtons.removeAllViews();
        }

        for (int i = 0; i < menuItemsList.size(); i++) {
            // Copied to a final local so the click listener keeps its own item.
            final int index = i;
            View view = getLayoutInflater().inflate(R.layout.menu_layout, null);
            TextView textView = view.findViewById(R.id.textViewMenu);
            ImageView imageView = view.findViewById(R.id.img);
            textView.setText("" + menuItemsList.get(index).getLabel());
            // Black by default; a missing or unparsable colour string keeps black, because
            // Color.parseColor throws and the error is ignored.
            int color = ContextCompat.getColor(DashboardActivity.this, R.color.black);
            try {
                if (menuItemsList.get(index).getLabel_text_color() != null) {
                    color = Color.parseColor(menuItemsList.get(index).getLabel_text_color());
                }
            } catch (Exception e) {

            }

            textView.setTextColor(color);

            // An image is loaded only when the item has a URL.
            if (!TextUtils.isEmpty(menuItemsList.get(index).getImage_url())) {
                Picasso.with(this).load(menuItemsList.get(index).getImage_url())
                        .into(imageView);
            }
            // A click opens the item's screen through the page adapter, then toggles the menu
            // closed (it is open while clickable) and calls rotateAgain on the footer adapter.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    adapter.getIntentScreen(menuItemsList.get(index).getScreen_id(), null, null, menuItemsList.get(index).getLabel());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        openJumpmenu();
                    else
                        openByTrasnlating();
                    footerAdapter.rotateAgain();
                }
            });


            layoutButtons.addView(view);
        }


    }

    private void setUpDummy(VVCCardModel cardModel) {

        cardModel.vccCardNumber = "1234567891012345";
        cardModel.expMonth = 8;

        cardModel.expYear = 93;
        cardModel.amount = 1000;
        cardModel.cvv = 123;
        cardModel.creatingTimeStamp = System.currentTimeMillis();
        cardModel.isSynchronized = false;
        cardModel.lastUsedTimeStamp = 0;
        cardModel.cardStatus = 0;
        cardModel.accountName = "RBL";
        cardModel.cardHoldersName = "Alex Sample";
        cardModel.reference = "No ref";
        cardModel.accountDescriptor = 0;
        cardModel.vccType = 0;
        cardModel.transferType = 0;
        cardModel.destMSISDN = "";
        cardModel.vccCurrencyCode = "INR";
        cardModel.isSent = 0;
        cardModel.baseYear = 17;
        cardModel.vcSentToContact = "friend";
        cardModel.vcSentToDate = "date";
        cardModel.secure3DCode = "code";
        cardModel.VbyV = "1234";
        cardModel.setLsn((short) 0);

    }

    /**
     * Always expands: it sets the expand icon to state 1 with animation and shows the wallet menu.
     */
    private void toggleWalletOptionsVisibility() {
        ExpandIconView expandIconView = (ExpandIconView) drawer_layout.findViewById(R.id.expand_icon);
        expandIconView.setState(1, true);
        drawer_layout.findViewById(R.id.lnrWalletMenu).setVisibility(View.VISIBLE);
    }

    /**
     * An open jump menu is closed first. Otherwise a second press within 2000 ms exits. Example:
     * presses at t and t+1500 exit; presses at t and t+2500 show the prompt again.
     */
    @Override
    public void onBackPressed() {
        if (!menuHidden) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                openJumpmenu();
            } else {
                openByTrasnlating();
            }
            footerAdapter.rotateAgain();

        } else {
            if (System.currentTimeMillis() - backpress_time < 2000) {
                super.onBackPressed();
            } else {
                backpress_time = System.currentTimeMillis();
                Snackbar snackbar = Snackbar.make(drawer_layout
                        , getResources().getString(R.string.press_again_toExit), Snackbar.LENGTH_SHORT);
                // The snackbar text size comes from a dimension in pixels, and its background uses
                // the dark primary colour.
                TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.snackbar_textsize));
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(DashboardActivity.this, R.color.colorPrimaryDark));
                snackbar.show();
            }
        }
    }

    /**
     * Sends time spent in whole seconds since landingTime with the given action under event 133.
     * Example: 95,400 ms gives 95.
     */
    public void generateNetcoreEvent(String eventAction) {
        Integer timeSpent = (int) ((System.currentTimeMillis() - landingTime) / 1000);
        HashMap<String, Object> netcore_map = new HashMap<>();
        netcore_map.put("i^Time_Spent", timeSpent);
        netcore_map.put("s^User_Action", eventAction);
        AnalyticsManager.registerNetCoreEvent(this, 133, netcore_map);
    }


    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiverSearchGift);
    }

    /**
     * Resets the balance fetch time so the next instance fetches again, and unregisters the
     * balance receiver that initViews registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OxigenPrefrences.getInstance(context).setLong("last_fetched_balance_time", 0L);
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(broadcastReceiverSearchGift);
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(updateBalanceReciever);
    }


    /**
     * On RESULT_OK, opens the screen whose ids are saved in preferences under SCREEN_ID,
     * Category_ID and Category_Sub_ID.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            CommonFunctionsUtil.getIntentScreen(this, OxigenPrefrences.getInstance(getApplicationContext()).getString("SCREEN_ID"),
                    OxigenPrefrences.getInstance(getApplicationContext()).getString("Category_ID"),
                    OxigenPrefrences.getInstance(getApplicationContext()).getString("Category_Sub_ID"));
        }
    }

    /**
     * OK in the error dialog from onCachedResponseRecieved closes the dashboard.
     */
    @Override
    public void onOkClicked() {
        finish();
    }
}
