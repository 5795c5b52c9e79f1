/*
 * Runs the wallet home screen. onCreate wires the action buttons, the drawer slider, the draggable
 * floating button and the offer pager, then fills the header with the user's name and balance,
 * either from cached values or from server calls. sendRequest builds each server call around a
 * numeric request type and hands it to NetworkEngine, and updateView receives the result under
 * that same number to update the balance, the offers, the gift card screen or the virtual VISA
 * flow. That flow shares state through static fields: handleIntent creates vccApi, the type 4
 * response fills vccUid, and handleVccStatus and loginVcc act on both. checkPaybackLinked and
 * createOtp instead build signed JSON by hand and send it through the Volley queue.
 */
package com.tornetro.oxigenwallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.localytics.android.Localytics;
import com.melnelin.vcc.mobile.api.VCCApi;
import com.melnelin.vcc.mobile.api.VCCApiException;
import com.melnelin.vcc.mobile.api.VCCEventHandler;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.ui.widget.CirclePageIndicator;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.common.PayScreenState;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.common.SliderItemClickListener;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.giftcardscategorization.activities.GccActivity;
import com.tornetro.oxigenwallet.giftcardscategorization.utils.GccFavUnfavService;
import com.tornetro.oxigenwallet.giftcardscategorization.utils.GetSearchSuggestionsService;
import com.tornetro.oxigenwallet.models.NotificationInfo;
import com.tornetro.oxigenwallet.models.NotificationOW_FC_Details;
import com.tornetro.oxigenwallet.myAccount.activity.MyAccountDashboardActivity;
import com.tornetro.oxigenwallet.VirtualVisaCard.NetOneErrors;
import com.tornetro.oxigenwallet.netone.NetOneHistory;
import com.tornetro.oxigenwallet.netone.NetOneUserRegistration;
import com.tornetro.oxigenwallet.netone.NetOneUtil;
import com.tornetro.oxigenwallet.netone.NetoneTNC;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.GccAllProductModel;
import com.tornetro.oxigenwallet.network.models.request.IntegratorInfoModel;
import com.tornetro.oxigenwallet.network.models.request.IntegratorServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.network.models.request.WalletModel;
import com.tornetro.oxigenwallet.network.models.response.integrator.BannerIntegratorResponseModel;
import com.tornetro.oxigenwallet.network.model.response.integrator.BaseIntegratorResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.BannerResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCategorizationResponseModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.UserResponseModel;
import com.tornetro.oxigenwallet.offers.OfferModels;
import com.tornetro.oxigenwallet.offers.OfferPagerAdapter;
import com.tornetro.oxigenwallet.Pay.Activity.PayDashboardActivity;
import com.tornetro.oxigenwallet.redbus.util.DateFormatter;
import com.tornetro.oxigenwallet.services.ContactService;
import com.tornetro.oxigenwallet.services.NotificationService;
import com.tornetro.oxigenwallet.utils.AvatarLoader;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;
import com.evdenor.manager.EvdeNorManager;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is also the touch listener for the floating button and the update listener that
 * NetworkEngine calls back with parsed responses. Most fields are bound in initViews and read by
 * the click listener objects created there, each of which receives this activity.
 */
@SuppressLint({"HandlerLeak", "NewApi"})
public class Dashboard extends BaseActivity implements View.OnTouchListener, onUpdateViewListener {

    // Static and shared; replaced each time handleIntent opens the virtual VISA flow and used
    // afterwards by handleVccStatus and loginVcc, so it is null until such an intent has been
    // handled.
    public static VCCApi vccApi;

    public static String vccSessionNote = "";

    // Connection settings passed to the VCCApi constructor. onCreate overwrites the host from a
    // string resource and the port from the stored vcc_server_port preference, falling back to an
    // integer resource when that preference is empty; the timeout keeps its 45000 value.
    public static String vccHost = "vcc.example";
    public static int vccPort = 7003;
    public static int vccTimeout = 45000;

    // Set from the UID in a successful type 4 response when that UID is non-empty, and mirrored
    // into NetOneUtil.uid; handleVccStatus passes it to loginVcc or to the reactivate dialog.
    public static String vccUid = "";

    TextView sendButton;
    TextView askButton;
    TextView payButton;
    TextView giftButton;
    TextView merchantButton;
    TextView travelButton;

    String[] sliderItems;

    UserSession userHelper;

    public TextView amountText;
    public TextView userNameText;

    SharedPreferences prefs;
    // Editor for the default preferences, created in onCreate's try block and recreated by
    // checkAppUpdate; the TakeATour write in onCreate depends on it already existing.
    SharedPreferences.Editor Editor;

    String pendingTag;

    ImageView notificationButton;
    RelativeLayout notificationLayout;
    TextView notificationCount;

    ApplicationClass app;

    String localyticsGcmId;

    // Last user block from a successful type 95 response; updateLocalyticsProfile reads it and
    // does nothing while it is still null.
    private UserResponseModel userResponse;

    // Small spinner beside the amount, shown instead of the full-screen loader for balance
    // requests whenever a cached balance already exists.
    ProgressBar balanceProgress;

    // true while the current touch on the floating button is still a tap
    private boolean isClick;
    RelativeLayout Overlays_Lauout;
    Dialog activeDialog;

    FirebaseRemoteConfig remoteConfig;

    // Drives automatic paging of the offer pager; assigned either in onCreate from cached offers
    // or in updateView after banners arrive, and cancelled in onDestroy.
    Timer offerTimer;

    // Raw screen coordinates of the last ACTION_DOWN on the floating button, compared with later
    // moves to tell a tap from a drag.
    private float touchStartX;
    private float touchStartY;

    // Read from the payback_status preference in onCreate; syncUserProfile branches on whether it
    // is empty, and openMyAccount maps it to an intent extra.
    String paybackStatus;

    ViewPager offerPager;
    private OfferPagerAdapter offerAdapter;
    private CirclePageIndicator offerIndicator;

    private String pushUserId;

    VCCEventHandler vccEventHandler;
    // Reset to 0 at the start of each loginVcc call and set from the error code of a thrown
    // VCCApiException.
    int vccErrorCode;

    TextView netOneText;
    RelativeLayout netOneLayout;

    public static SharedPreferences defaultPrefs;

    ImageView actionSliderImage, profileImage, userProfileImage;
    DrawerLayout drawerLayout;
    ListView sliderList;
    LinearLayout loadMoneyLayout;

    TextView addMeButton;

    Handler handler = new Handler();
    // True between onResume and onPause; handleVccStatus ignores responses that arrive while the
    // screen is not in the foreground.
    boolean resumed = true;

    // The first back press sets this and posts a delayed reset; a second press while it is still
    // set leaves the app.
    boolean backPressedOnce = false;

    // Avatar loaded by loadProfileImage, passed to the slider adapter by setupSlider and dropped
    // in onDestroy.
    public Bitmap profileBitmap = null;
    String cardNumber = "";
    String lastCode = "0";
    Dialog reactivateDialog = null;
    String lastError = "";

    String lastStatus = "0";

    Context activityContext = this;

    ArrayList<String> sliderTitles = new ArrayList<String>();
    int currentPage = 1;
    // Filled in onCreate from the system display metrics; screenHeight chooses the avatar scaling
    // size in onActivityResult.
    int screenWidth = 0;
    int screenHeight = 0;

    // Request code that onActivityResult treats as a camera result, whose thumbnail arrives in the
    // data extra; request code 1 is handled as a picked image URI instead.
    public final int cameraRequestCode = 102;
    int mode = 0;
    String splashFlag = "", totalBalance = "", balanceCache = "";
    private String imageUri = "";
    String userFullName = "";
    String secondaryBalance = "";
    String balanceDiff = "";
    private boolean showOverlay = false;
    boolean pthEnabled = false;

    // Sent with the banner request. onCreate sets XHDPI only for DENSITY_XHIGH screens and HDPI
    // for every other density, so the lowercase default remains only if reading the metrics
    // throws.
    private String screenResolution = "hdpi";

    int retryCount = 0;

    // Offer auto-advance starts after 500 ms and repeats every 5000 ms, for both the timer built
    // from cached offers and the one started after a banner response.
    final long offerStartDelay = 500;
    final long offerPeriod = 5000;

    BroadcastReceiver mainReceiver = new MainReceiver(this);

    BroadcastReceiver notificationReceiver = new NotificationReceiver(this);


    String deepLinkData = "";

    // Builds the home screen in a fixed order: server settings, the floating button, the
    // once-per-day overlay decision, the analytics identity, the logout redirect, screen metrics,
    // initViews, user info, push registration, the offer pager and finally the incoming intent.
    // initViews has to follow the overlay decision, because it reads showOverlay and pthEnabled,
    // and the creation of userHelper, because it reads the MDN.
    @SuppressWarnings("deprecation")
    @SuppressLint({"NewApi", "HandlerLeak"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.overlays_dashboard);
        // the card server is a setting, as for VVCMainClass
        vccHost = getString(R.string.vvc_server_host);
        // An empty stored port falls back to the resource value; a stored value that is not a
        // number makes Integer.parseInt throw, and onCreate stops there.
        String port = com.tornetro.oxigenwallet.persistence.OxigenPrefrences.getInstance(this).getString("vcc_server_port");
        vccPort = TextUtils.isEmpty(port) ? getResources().getInteger(R.integer.vvc_server_port) : Integer.parseInt(port);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        activityContext = this;

        balanceProgress = (ProgressBar) findViewById(R.id.progressBarBalance);

        // Reassigned on every creation and exposed statically so other code can read the default
        // preferences.
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(activityContext);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        setupUi();

        // The floating button gets both a touch listener, which handles dragging, and a click
        // listener, which onTouch triggers through performClick only for taps.
        ImageButton niki = (ImageButton) findViewById(R.id.niki);
        niki.setOnTouchListener(this);
        niki.setOnClickListener(new NikiClickListener(this));
        // The promotional overlay is shown at most once per calendar day while the remote config
        // key androidIsPTHEnable is "1". The date of the last launch is kept under
        // dashboard_overlay, and showOverlay is set only when no date is stored or the stored one
        // differs from today, so a stored string equal to today's yyyy-MM-dd leaves it false. Any
        // exception, including one from a failed remote config read, is swallowed and the overlay
        // stays off.
        try {
            remoteConfig = ((ApplicationClass) getApplicationContext()).getRemoteConfig();
            if (remoteConfig != null && remoteConfig.getString("androidIsPTHEnable").equals("1")) {
                pthEnabled = true;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String currentDate = sdf.format(Calendar.getInstance().getTime());
                if (PreferenceStore.getInstance(activityContext).getValue("dashboard_overlay") != null &&
                        !TextUtils.isEmpty(PreferenceStore.getInstance(activityContext).getValue("dashboard_overlay"))) {
                    String dateStored = PreferenceStore.getInstance(activityContext).getValue("dashboard_overlay");
                    try {
                        if (!currentDate.equalsIgnoreCase(dateStored)) {
                            showOverlay = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showOverlay = true;
                }
                // Today's date is written on every launch while the flag is on, so a second launch
                // on the same day no longer shows the overlay.
                PreferenceStore.getInstance(activityContext).setValue("dashboard_overlay", currentDate);

            }
        } catch (Exception ignored) {
        }

        userHelper = new UserSession(activityContext);

        getSupportActionBar().hide();

        userHelper = new UserSession(activityContext);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The Firebase user id is the MDN with 91 placed in front.
        mFirebaseAnalytics.setUserId("91" + userHelper.getMdn());

        trackEvent("sv_home");

        app = (ApplicationClass) getApplicationContext();

        paybackStatus = PreferenceStore.getInstance(this).getValue("payback_status");

        userProfileImage = (ImageView) findViewById(R.id.userprofile);
        // Flow screens held in static instance fields are finished so they do not stay behind the
        // dashboard, and the fields are cleared so later checks see them as gone.
        if (PersonalDetail.instance != null) {
            PersonalDetail.instance.finish();
            PersonalDetail.instance = null;
        }
        if (WalletCompletionActivity.instance != null) {
            WalletCompletionActivity.instance.finish();
            WalletCompletionActivity.instance = null;
        }

        refreshConfig();

        Boolean isPayBack = false;
        try {

            prefs = PreferenceManager.getDefaultSharedPreferences(activityContext);
            Editor = prefs.edit();

            // When a previous session set logoutActivity, the dashboard hands over to Login_Signup
            // with CLEAR_TOP and returns before any further setup. It also gives the Localytics
            // Profile Flag key a value, so the next profile sync sends the detailed attributes.
            Boolean logoutActivity = prefs.getBoolean("logoutActivity", false);
            try {
                if (logoutActivity) {
                    Intent toLogin = new Intent(activityContext, Login_Signup.class);
                    toLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Editor.putBoolean("logoutActivity", false);
                    PreferenceStore.getInstance(activityContext).setValue("Localytics Profile Flag", "true");

                    startActivity(toLogin);
                    finish();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {

            e.printStackTrace();
        }
        startService(new Intent(this, ContactService.class));

        try {
            // Editor is still null here if the preferences could not be opened above; the
            // resulting exception is only logged.
            Editor.putBoolean("TakeATour", true);
            Editor.commit();
        } catch (Exception e) {

            e.printStackTrace();
        }


        try {
            // Width and height come from the system resources' metrics. The same object is then
            // refilled from this window's default display, only to read densityDpi.
            Resources resources = Resources.getSystem();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;

            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            if (metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
                screenResolution = "XHDPI";
            } else {
                screenResolution = "HDPI";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // While a pay screen state is alive, the user is sent to PayDashboardActivity and this
        // activity finishes.
        if (PayScreenState.instance != null) {
            startActivity(new Intent(activityContext, PayDashboardActivity.class));
            finish();
        }


        loadUserInfo();

        // Clears fromScreen and uriData so a later screen does not act on stale routing values.
        try {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            editor.putInt("fromScreen", 0);
            editor.putString("uriData", "");
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Consumes a one-shot splash marker: its value is kept in splashFlag and the stored value
        // is emptied.
        SharedPreferences splashPrefs = PreferenceManager.getDefaultSharedPreferences(activityContext);
        splashFlag = splashPrefs.getString("splash", "");
        if (splashFlag.equalsIgnoreCase("splash")) {
            SharedPreferences.Editor editor = splashPrefs.edit();
            editor.putString("splash", "");
            editor.commit();
        }

        // Stored push ids count as missing after an app update, because both getters compare the
        // saved version code with the current one.
        pushUserId = getStoredGcmId(this);

        localyticsGcmId = getLocalyticsGcmId(this);

        // With no valid stored Localytics id, a PushRegistrationTask is started; otherwise the
        // stored id goes straight to Localytics. Exceptions from starting the task are logged, not
        // rethrown.
        if (TextUtils.isEmpty(localyticsGcmId)) {
            try {
                startPushRegistration();
            } catch (Exception e) {
                DebugLog.logError("failed main thread", e.getMessage());
            }
        } else {
            Localytics.setPushRegistrationId(localyticsGcmId);
        }

        Localytics.setCustomerId(userHelper.getMdn());
        AnalyticsTracker.getInstance(activityContext).trackScreen("Dashboard");
        // When no id is stored, getPushUserId asks EvdeNorManager, and its result is saved with
        // the current version code even if it is the earlier empty value.
        if (TextUtils.isEmpty(pushUserId)) {
            pushUserId = getPushUserId();
            saveGcmId(pushUserId);
        }
        // Keeps two pages off screen on each side and ties the circle indicator to the pager;
        // errors during this setup are swallowed.
        try {
            offerPager = (ViewPager) findViewById(R.id.offer_show);
            offerAdapter = new OfferPagerAdapter(Dashboard.this);
            offerPager.setAdapter(offerAdapter);
            offerPager.setOffscreenPageLimit(2);

            offerIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
            offerIndicator.setViewPager(offerPager);

            offerPager.addOnPageChangeListener(new OfferPageChangeListener(this));

        } catch (Exception ignored) {
        }

        // Offers cached in AppController from an earlier banner response are shown at once with
        // their own timer. With no cached offers, a type 2 request fetches them, and updateView
        // starts the timer instead.
        ArrayList<OfferModels> modelArrayList = AppController.getInstance().getOffers();
        if (modelArrayList != null && modelArrayList.size() != 0) {
            offerAdapter.setOffers(modelArrayList);
            int total = modelArrayList.size();
            final Handler imageSliderHandler = new Handler();
            final Runnable imageSliderUpdater = new OfferAdvanceRunnable(this, total);

            offerTimer = new Timer();
            offerTimer.schedule(new OfferTimerTask(this, imageSliderHandler, imageSliderUpdater), offerStartDelay, offerPeriod);
        } else {
            // load the offer banners
            sendRequest(2);
        }
        // The event listener has to exist before handleIntent, which passes it to the VCCApi
        // constructor.
        vccEventHandler = new VccEventListener(this);

        // The launch intent is routed last, once all views and the event listener are ready; the
        // notification service is started after it.
        handleIntent(getIntent());
        Intent notificationService = new Intent(activityContext, NotificationService.class);
        startService(notificationService);
    }

    // Unregisters both local receivers and cancels the offer timer, so its task stops posting page
    // changes once the activity is gone.
    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mainReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);

        if (offerTimer != null) {
            offerTimer.cancel();
        }

        profileBitmap = null;
    }

    // Only forwards the new intent to Localytics; handleIntent does not run for intents delivered
    // to an existing instance.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Localytics.onNewIntent(this, intent);
    }

    // Marks the screen as not resumed and stops notification broadcasts; onResume registers the
    // receiver again, so the two calls stay paired.
    @Override
    public void onPause() {
        super.onPause();
        try {
            resumed = false;

            LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        } catch (Exception ignored) {
        }
    }


    // On return from a stopped state, RestartRunnable runs on a new background thread while user
    // info is reloaded and the notification service is started again on the main thread.
    @Override
    protected void onRestart() {
        super.onRestart();

        new Thread(new RestartRunnable(this)).start();


        try {
            loadUserInfo();

            Intent notificationService = new Intent(activityContext, NotificationService.class);
            startService(notificationService);
            DebugLog.log("in restart", "in restart");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Refreshes the avatar and the session, then updates the notification badge: an empty list
    // hides the count, a non-empty list shows its size, and a null list leaves both the badge and
    // its click listener unchanged. The notification receiver is registered on every resume to
    // match the unregister in onPause.
    @Override
    public void onResume() {
        super.onResume();

        resumed = true;

        AnalyticsTracker.getInstance(this).resumeScreen("Dashboard");
        try {

            NetOneUtil.log("Logout Check is Resumeee ");
            loadProfileImage();
            userHelper.refreshSession(activityContext);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            ((ApplicationClass) getApplicationContext()).trackScreen("main");

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            NotificationInfo notificationInfoObject = new NotificationInfo();

            ArrayList<NotificationOW_FC_Details> notificationList = notificationInfoObject.getNotificationList();

            if (notificationList != null) {
                if (notificationList.size() == 0) {

                    notificationCount.setVisibility(View.INVISIBLE);

                } else {

                    notificationCount.setVisibility(View.VISIBLE);

                    // The badge shows the list size as text, so three pending notifications
                    // display 3.
                    notificationCount.setText(String.valueOf(notificationList.size()));

                }
                try {

                    notificationLayout.setOnClickListener(new NotificationClickListener(this));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, new IntentFilter("com.tornetro.oxigenwallet.NotificationService"));

        try {
            userHelper.refreshSession(activityContext);
        } catch (Exception e) {

        }
    }

    // Leaving takes two presses. The first closes the drawer, sets backPressedOnce, shows a toast
    // and schedules BackPressResetRunnable 2000 ms later. A second press before then runs the
    // default back handling, opens the home screen in a new task and finishes.
    @Override
    public void onBackPressed() {
        DebugLog.log("onBackPressed", "onBackPressed");

        if (backPressedOnce) {
            super.onBackPressed();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            drawerLayout.closeDrawer(GravityCompat.START);

            this.backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new BackPressResetRunnable(this), 2000);

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Binds the dashboard views and their click listeners, mostly inside separate try blocks so
    // that a missing view or string is logged and later steps still run. It relies on
    // userProfileImage having been found in onCreate and on userHelper existing. It has to run
    // before loadUserInfo, which writes to amountText, and before setupSlider, which needs
    // sliderList and drawerLayout.
    public void initViews() {
        try {
            Overlays_Lauout = (RelativeLayout) findViewById(R.id.overlays_layout);
            // isOverlayShown returns the dashbordOverlaysFlag preference. While it is false, the
            // tutorial overlay stays visible and waits for a click; once it is true, the overlay
            // is hidden and the promotional dialog opens instead if onCreate chose to show it
            // today.
            if (!isOverlayShown()) {
                Overlays_Lauout.setOnClickListener(new OverlayClickListener(this));
            } else {
                Overlays_Lauout.setVisibility(View.GONE);
                if (showOverlay && pthEnabled) {
                    showOverlayDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Configures AppsFlyer with INR currency, the device IMEI from RequestIdGenerator and
            // the MDN as customer id, then starts tracking with the key from resources; a failure
            // only skips tracking.
            AppsFlyerLib.getInstance().setGCMProjectNumber("YOUR_GCM_SENDER_ID");
            AppsFlyerLib.getInstance().setCurrencyCode("INR");
            AppsFlyerLib.getInstance().setImeiData(RequestIdGenerator.getImei(this));
            AppsFlyerLib.getInstance().setCustomerUserId(userHelper.getMdn());
            AppsFlyerLib.getInstance().startTracking(this.getApplication(), getResources().getString(R.string.apps_flyer_id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            try {

                notificationLayout = (RelativeLayout) findViewById(R.id.notificationLayout);
                notificationButton = (ImageView) findViewById(R.id.notificationButton);
                notificationCount = (TextView) findViewById(R.id.countNotification);
                userNameText = (TextView) findViewById(R.id.userName);


            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                amountText = (TextView) findViewById(R.id.amount);

            } catch (Exception e) {
                e.printStackTrace();
            }


            addMeButton = (TextView) findViewById(R.id.added_meButton);

            netOneText = (TextView) findViewById(R.id.added_netone);
            netOneLayout = (RelativeLayout) findViewById(R.id.added_netone_layout);
            try {
                actionSliderImage = (ImageView) findViewById(R.id.actionSliderImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                loadMoneyLayout = (LinearLayout) findViewById(R.id.loadMoneyDash);
                loadMoneyLayout.setOnClickListener(new LoadMoneyClickListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ((ApplicationClass) getApplicationContext()).trackScreen("main");
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadProfileImage();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Every action label is built the same way: the keyword inside the string resource
            // gets a RelativeSizeSpan of 2.5, so it draws two and a half times larger than the
            // rest of the text. Any exception leaves the button with its layout text.
            sendButton = (TextView) findViewById(R.id.sendButton);
            String text = getResources().getString(R.string.sendButtonText);
            final SpannableString s = new SpannableString(text);
            int length = "send".length();
            int indexOfSend = text.indexOf("send");
            s.setSpan(new RelativeSizeSpan(2.5f), indexOfSend, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sendButton.setText(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        {
            askButton = (TextView) findViewById(R.id.askButton);
            try {
                String text = getResources().getString(R.string.askButtonText);
                final SpannableString sentText = new SpannableString(text);
                int length = "ask".length();
                int indexOfAsk = text.indexOf("ask");
                sentText.setSpan(new RelativeSizeSpan(2.5f), indexOfAsk, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                askButton.setText(sentText);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            askButton.setOnClickListener(new AskClickListener(this));
        }
        {
            payButton = (TextView) findViewById(R.id.payButton);
            try {
                String text = getResources().getString(R.string.payText);
                final SpannableString payText = new SpannableString(text);
                int length = "pay".length();
                int indexOfPay = text.indexOf("pay");
                payText.setSpan(new RelativeSizeSpan(2.5f), indexOfPay, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                payButton.setText(payText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            payButton.setOnClickListener(new PayClickListener(this));
        }
        {
            giftButton = (TextView) findViewById(R.id.giftButton);
            try {
                String text = getResources().getString(R.string.giftText);
                final SpannableString giftText = new SpannableString(text);

                int length = "gift".length();
                int indexOfGift = text.indexOf("gift");
                giftText.setSpan(new RelativeSizeSpan(2.5f), indexOfGift, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                giftButton.setText(giftText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        {
            merchantButton = (TextView) findViewById(R.id.merchant);
            RelativeLayout relShop = (RelativeLayout) findViewById(R.id.relShop);
            try {
                String text = getResources().getString(R.string.merchantText);
                final SpannableString sentText = new SpannableString(text);
                int length = "pay at shops".length();
                int indexOfPayAt = text.indexOf("pay at shops");
                sentText.setSpan(new RelativeSizeSpan(2.5f), indexOfPayAt, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                merchantButton.setText(sentText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            relShop.setOnClickListener(new ShopClickListener(this));
        }
        actionSliderImage.setOnClickListener(new SliderMenuClickListener(this));
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerListener(new DrawerToggleListener(this));
        sliderList = (ListView) findViewById(R.id.sliderList);
        // Each entry of the sliderListItam array is appended to sliderTitles, which setupSlider
        // hands to the drawer adapter.
        sliderItems = getResources().getStringArray(R.array.sliderListItam);
        for (int i = 0; i < sliderItems.length; i++) {
            sliderTitles.add(sliderItems[i]);
        }
        travelButton = (TextView) findViewById(R.id.travelButton);
        try {
            String text = getResources().getString(R.string.travel);
            final SpannableString travelText = new SpannableString(text);
            int length = "travel".length();
            int indexOfTravel = text.indexOf("travel");
            travelText.setSpan(new RelativeSizeSpan(2.5f), indexOfTravel, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            travelButton.setText(travelText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        travelButton.setOnClickListener(new TravelClickListener(this));
        try {
            String text = getResources().getString(R.string.me);
            final SpannableString meText = new SpannableString(text);
            int length = "me".length();
            int indexOfMe = text.indexOf("me");
            meText.setSpan(new RelativeSizeSpan(2.5f), indexOfMe, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            addMeButton.setText(meText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addMeButton.setOnClickListener(new AddMeClickListener(this));
        try {
            // The prepaid VISA label is a literal rather than a resource, and the searched word is
            // the whole string, so all of it is enlarged.
            String text = "prepaid VISA";
            final SpannableString sentText = new SpannableString(text);
            int length = "prepaid VISA".length();
            int indexOfOrder = text.indexOf("prepaid VISA");
            sentText.setSpan(new RelativeSizeSpan(2.5f), indexOfOrder, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            netOneText.setText(sentText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The send, gift and profile listeners are attached last, after every view above has been
        // bound.
        netOneLayout.setOnClickListener(new NetOneClickListener(this));
        sendButton.setOnClickListener(new SendClickListener(this));
        giftButton.setOnClickListener(new GiftClickListener(this));
        userProfileImage.setOnClickListener(new ProfileClickListener(this));
    }

    // Shows a message that cannot be cancelled, in the app typeface; only the OK button closes it,
    // through MessageOkListener, which receives the dialog. A typeface failure on the message text
    // is logged, but one on the button propagates to the caller.
    public void showMessageDialog(final Context context, String message) {
        final Dialog customDialog = new Dialog(context);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_corners);
        customDialog.setContentView(R.layout.dialog_custom_background);
        TextView msgText = (TextView) customDialog.findViewById(R.id.textView1);
        msgText.setText(message);
        try {
            msgText.setTypeface(userHelper.getTypeface(context));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Button btnOk = (Button) customDialog.findViewById(R.id.okButton);
        btnOk.setTypeface(userHelper.getTypeface(context));
        btnOk.setOnClickListener(new MessageOkListener(this, customDialog));
        customDialog.setCancelable(false);
        customDialog.show();
    }

    // Returns the saved registration id only when the same app version saved it; an empty id or a
    // version mismatch both return an empty string. The default of Integer.MIN_VALUE never equals
    // a real version code, so an id without a stored version is treated as missing.
    private String getStoredGcmId(Context context) {
        SharedPreferences prefs = getSharedPreferences(Dashboard.class.getSimpleName(), Context.MODE_PRIVATE);
        String regId = prefs.getString("gcmID", "");
        if (regId.isEmpty()) {
            return "";
        }
        int registeredVersion = prefs.getInt("AppcurrentVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersionCode(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return regId;
    }

    // Version code of the installed package; failing to find its own package is turned into an
    // unchecked exception.
    private int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds and sends a service request. Request types: 2 offer banners, 4 virtual VISA status,
     * 10 gift card listing, 92 balance, 95 name and balance.
     */
    private void sendRequest(int requestType) {
        // Offline, only types 4 and 95 report the network error, and every type hides the
        // progress. Online, the switch fills in the service name, description, response class and
        // the optional wallet, integrator and gift card blocks, and the common tail wraps them in
        // one envelope with version 1.0 sent to the ServerConfig URL. The request type given to
        // NetworkEngine, with this activity as listener, returns as the serviceId that updateView
        // switches on.
        GccAllProductModel giftCardModel = null;
        boolean showLoader = true;
        boolean isIntegratorRequest = false;
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            switch (requestType) {
                case 4:
                case 95:
                    userHelper.showError(this, getString(R.string.error_network_not_available));
                    break;
                default:
                    break;
            }
            hideProgress();
        } else {
            WalletModel walletModel;
            String description;
            Class responseClass;
            String serviceName;
            IntegratorInfoModel integratorInfo;
            switch (requestType) {
                // The banner request is an integrator call to AppDashboard, carries the screen
                // resolution in two places and runs without the full-screen loader, so the
                // dashboard stays usable while it loads.
                case 2: {
                    serviceName = "INTEGRATOR_INDEX";
                    description = "Get User info for mobile";
                    responseClass = BannerIntegratorResponseModel.class;
                    walletModel = new WalletModel();
                    walletModel.setRequester("11");
                    walletModel.setRequestID(String.valueOf(RequestIdGenerator.generate(userHelper.getMdn())));
                    walletModel.setMDN(userHelper.getMdn());
                    walletModel.setResolution(screenResolution);
                    walletModel.setInstrument("3");
                    WalletModel.BannerInfo bannerInfo = new WalletModel.BannerInfo();
                    bannerInfo.setResolution(screenResolution);
                    bannerInfo.setAppSource("ANDROID");
                    walletModel.setAppDashBoardRequest(bannerInfo);
                    integratorInfo = new IntegratorInfoModel();
                    integratorInfo.setMerchant_name("AppDashboard");
                    integratorInfo.setService_type("");
                    showLoader = false;
                    isIntegratorRequest = true;
                    break;
                }
                // Asks the VirtualE integrator for the NetOne UID, sending an empty UID and the
                // full MDN. The request id is the current time in milliseconds rather than a
                // generated id. The full-screen loader shows, and updateView or the offline branch
                // hides it again.
                case 4: {
                    walletModel = new WalletModel();
                    walletModel.setRequester("11");
                    walletModel.setRequestID("" + System.currentTimeMillis());
                    walletModel.setMDN(userHelper.getFullMdn());
                    WalletModel.VVC_Request vvcRequest = new WalletModel.VVC_Request();
                    vvcRequest.setNetOneUID("");
                    walletModel.setVirtualVisaRequest(vvcRequest);
                    integratorInfo = new IntegratorInfoModel();
                    integratorInfo.setMerchant_name("VirtualE");
                    integratorInfo.setService_type("GetNetOneUID");
                    serviceName = "INTEGRATOR_INDEX";
                    responseClass = BaseIntegratorResponseModel.class;
                    description = "Check Registered with Virtual Visa";
                    isIntegratorRequest = true;
                    break;
                }
                case 10:
                    description = "Gets products listing " + userHelper.getMdn();
                    giftCardModel = new GccAllProductModel();
                    giftCardModel.setCategory_id("");
                    serviceName = "GIFTCARD_GETCATEGORYCARD";
                    responseClass = GccCategorizationResponseModel.class;
                    walletModel = null;
                    integratorInfo = null;
                    break;
                // With a cached balance, only the small spinner shows while the amount is blanked;
                // without one, the full loader is used. updateView reverses the same choice when
                // the response arrives.
                case 92:
                    description = "Get User balance for mobile " + userHelper.getMdn();
                    if (!TextUtils.isEmpty(app.getBalance())) {
                        balanceProgress.setVisibility(View.VISIBLE);
                        showLoader = false;
                    }
                    amountText.setText("");
                    responseClass = BannerResponseModel.class;
                    serviceName = "WALLET_INFO";
                    walletModel = null;
                    integratorInfo = null;
                    break;
                // Same loader choice as type 92, but USER_PROFILEINFOLITE also returns the user
                // block that the response handler stores.
                case 95:
                    description = "Get User name and balance for mobile " + userHelper.getMdn();
                    if (!TextUtils.isEmpty(app.getBalance())) {
                        balanceProgress.setVisibility(View.VISIBLE);
                        showLoader = false;
                    }
                    amountText.setText("");
                    responseClass = BannerResponseModel.class;
                    serviceName = "USER_PROFILEINFOLITE";
                    walletModel = null;
                    integratorInfo = null;
                    break;
                default:
                    walletModel = null;
                    description = "";
                    responseClass = null;
                    serviceName = "";
                    showLoader = false;
                    integratorInfo = null;
                    break;
            }
            if (showLoader) {
                showProgress();
            }
            UserModel user = new UserModel();
            user.setMdn(userHelper.getMdn());
            TransactionInfoModel transactionInfo = RequestFactory.createTransactionInfo(userHelper.getMdn(), description);
            IntegratorServiceRequestModel serviceRequest = new IntegratorServiceRequestModel();
            serviceRequest.setChannel_info(RequestFactory.createChannelInfo());
            serviceRequest.setTransaction_info(transactionInfo);
            serviceRequest.setUser(user);
            serviceRequest.setParams(new ParamsModel());
            if (walletModel != null) {
                serviceRequest.setWallet(walletModel);
            }
            if (integratorInfo != null) {
                serviceRequest.setIntegrator_info(integratorInfo);
            }
            if (giftCardModel != null) {
                serviceRequest.setGift_card(giftCardModel);
            }
            BaseRequestModel baseRequest = new BaseRequestModel();
            baseRequest.set_service(serviceName);
            baseRequest.set_version("1.0");
            baseRequest.setService_request(serviceRequest);
            // Each call reloads ServerConfig; a null URL becomes an empty string rather than
            // stopping the request.
            ServerConfig serverConfig = new ServerConfig();
            serverConfig.load(activityContext);
            String url = serverConfig.url != null ? serverConfig.url : "";
            NetworkEngine.with(this).setMdn(userHelper.getMdn()).setIntegratorRequest(isIntegratorRequest).setClassType(responseClass).setUrl(url)
                    .setRequestModel(baseRequest).setRequestType(requestType).setServiceType(serviceName).setUpdateViewListener(this).build();
        }
    }

    // Routes the launching intent. ACTION_VIEW goes to login with fromScreen 26 unless the
    // logoutFlag preference is true, in which case the virtual VISA flow opens; otherwise the data
    // URI is checked for vvc and then for giftcards. The VISA path builds a fresh VCCApi with a
    // maximum login time of 3600000 ms and sends type 4. Any exception, including one from an
    // intent without a data URI, ends handling without a message.
    public void handleIntent(Intent intent) {
        try {

            NetOneUtil.log(" action in now  ");
            String action = intent.getAction();
            NetOneUtil.log(
                    " action in now " + action);
            if (action != null &&
                    action.equalsIgnoreCase(Intent.ACTION_VIEW)) {

                NetOneUtil.log(
                        " action in now 222 now " + action);
                if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("logoutFlag", false)) {
                    Intent intentLogin = new Intent(this, Login_Signup.class);
                    intentLogin.putExtra("fromScreen", 26);
                    intentLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentLogin);
                    finish();
                } else {

                    NetOneUtil.log("action Click check 1");
                    vccApi = new VCCApi(activityContext.getResources().getString(R.string.android),
                            vccHost, vccPort, vccTimeout, vccEventHandler, this);

                    vccApi.setMaxLoginTime(3600000L);
                    NetOneUtil.log(
                            "Click check 2 " + vccApi);
                    sendRequest(4);
                    NetOneUtil.log(
                            " action in now 2222222  ");
                }
            }
            else if(intent.getData().toString().contains("vvc")){
                NetOneUtil.log("action Click check 1");
                vccApi = new VCCApi(activityContext.getResources().getString(R.string.android),
                        vccHost, vccPort, vccTimeout, vccEventHandler, this);

                vccApi.setMaxLoginTime(3600000L);
                NetOneUtil.log(
                        "Click check 2 " + vccApi);
                sendRequest(4);
                NetOneUtil.log(
                        " action in now 2222222  ");
            }
            else if(intent.getData().toString().contains("giftcards")){
                Intent suggestionsService = new Intent(this,GetSearchSuggestionsService.class);
                startService(suggestionsService);
                LocalBroadcastManager.getInstance(activityContext).registerReceiver(notificationReceiver, new IntentFilter("com.tornetro.oxigenwallet.giftcardscategorization.utils.GetSearchSuggestionsService"));
                Intent favService = new Intent(this,GccFavUnfavService.class);
                startService(favService);
                LocalBroadcastManager.getInstance(activityContext).registerReceiver(notificationReceiver, new IntentFilter("com.tornetro.oxigenwallet.giftcardscategorization.utils.GccFavUnfavService"));
                sendRequest(10);
            }

        } catch (Exception ignored) {
        }
    }

    // Chooses how to fill the header. A logged-in user with no cached name gets a type 95 request
    // for name and balance; one with a cached name sees it at once and gets a type 92 balance
    // request; a logged-out user sees only the cached balance. The slider is rebuilt immediately
    // with whatever name is known, and the type 95 response rebuilds it again.
    private void loadUserInfo() {

        //Load user balance or name if do not exist.
        String userName = PreferenceStore.getInstance(this).getValue("user_name");
        if (AppController.getInstance().isLoggedIn()) {
            if (TextUtils.isEmpty(userName)) {

                sendRequest(95);
            } else {
                totalBalance = app.getBalance();
                userFullName = userName;
                sendRequest(92);
            }
        } else {
            totalBalance = app.getBalance();
            amountText.setText(totalBalance);
            userFullName = userName;
        }
        setupSlider(userFullName, paybackStatus);
    }

    // Stores the id with the current version code, so getStoredGcmId accepts it until the next
    // update. Both push ids share the AppcurrentVersion key, so saving either one marks both as
    // current.
    private void saveGcmId(String regId) {
        SharedPreferences prefs = getSharedPreferences(Dashboard.class.getSimpleName(), Context.MODE_PRIVATE);
        int appVersion = getAppVersionCode(activityContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("gcmID", regId);
        editor.putInt("AppcurrentVersion", appVersion);
        editor.commit();
    }

    // Starts PushRegistrationTask with this activity; execute returns at once, without waiting for
    // registration.
    private void startPushRegistration() {
        PushRegistrationTask registrationTask = new PushRegistrationTask(this);
        registrationTask.execute();
    }

    // Same version check as getStoredGcmId, applied to the localyticsGcmID key.
    private String getLocalyticsGcmId(Context context) {
        SharedPreferences prefs = getSharedPreferences(Dashboard.class.getSimpleName(), Context.MODE_PRIVATE);
        String regId = prefs.getString("localyticsGcmID", "");
        if (regId.isEmpty()) {
            return "";
        }
        int registeredVersion = prefs.getInt("AppcurrentVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersionCode(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return regId;
    }

    // Also rewrites AppcurrentVersion, the key shared with the stored gcmID.
    final void saveLocalyticsGcmId(String regId) {
        SharedPreferences prefs = getSharedPreferences(Dashboard.class.getSimpleName(), Context.MODE_PRIVATE);
        int appVersion = getAppVersionCode(activityContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("localyticsGcmID", regId);
        editor.putInt("AppcurrentVersion", appVersion);
        editor.commit();
    }

    // Opens My Account with from set to 0 and a payback_from extra mapped from paybackStatus: "0"
    // gives 0, "22" gives 1 and "25" gives 2, and the last two also pass cardNumber in the extras.
    // Any other status adds no payback_from extra.
    final void openMyAccount() {

        Intent intent = new Intent(activityContext, MyAccountDashboardActivity.class);
        intent.putExtra("from", 0);
        if (paybackStatus.equals("0")) {
            intent.putExtra("payback_from", 0);
        } else if (paybackStatus.equals("22")) {
            intent.putExtra("payback_from", 1);
            Bundle bundle = new Bundle();
            bundle.putString("cardNumber", cardNumber);
            intent.putExtras(bundle);
        } else if (paybackStatus.equals("25")) {
            intent.putExtra("payback_from", 2);
            Bundle bundle = new Bundle();
            bundle.putString("cardNumber", cardNumber);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    // Shows the avatar saved for this MDN, or the default drawable when none exists. It does
    // nothing until userProfileImage is bound in onCreate, and errors are only logged.
    private void loadProfileImage() {

        if (userProfileImage != null) {
            try {
                profileBitmap = AvatarLoader.loadAvatar(this, userHelper.getMdn());
                if (profileBitmap != null)
                    userProfileImage.setImageBitmap(profileBitmap);
                else {
                    userProfileImage.setImageDrawable(activityContext.getResources().getDrawable(R.drawable.newdb_profilep));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Code to check whether mobile number is linked to PAYBACK or not
     */
    private void checkPaybackLinked() {

        // Builds PAYBACK_ISMOBILELINKED as raw JSON: channel, device, transaction, user and five
        // empty params, wrapped with the service name and version 1.0. A device id that cannot be
        // read stays empty. Before the body is built, the app-wide request id is set to the
        // current time in milliseconds.
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(
                    Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String uniqueID = System.currentTimeMillis() + "";
        ApplicationClass app = (ApplicationClass) getApplicationContext();
        app.setRequestId(uniqueID.trim());

        JSONObject user = new JSONObject();
        try {
            user.put("mdn", userHelper.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject txnObj = new JSONObject();
        try {
            txnObj.put("time_stamp", userHelper.timeStamp);
            txnObj.put("request_id", RequestIdGenerator.generate(userHelper.getMdn()));
            txnObj.put("txn_description", "Check info for mobile " + userHelper.getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject deviceObj = new JSONObject();
        try {
            deviceObj.put("device_os", "Android");
            deviceObj.put("device_os_version", Splash.androidVersion);
            deviceObj.put("device_id", deviceId);
            deviceObj.put("latitude", Splash.latitude);
            deviceObj.put("longitude", Splash.longitude);
            deviceObj.put("imei", Splash.imei);
            deviceObj.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject channelObj = new JSONObject();
        try {
            channelObj.put("requester", "11");
            channelObj.put("instrument", "3");
            channelObj.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("param_1", "");
            paramObj.put("param_2", "");
            paramObj.put("param_3", "");
            paramObj.put("param_4", "");
            paramObj.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject serviceJsonObj = new JSONObject();
        try {
            serviceJsonObj.put("channel_info", channelObj);
            serviceJsonObj.put("device_info", deviceObj);
            serviceJsonObj.put("transaction_info", txnObj);
            serviceJsonObj.put("user", user);
            serviceJsonObj.put("params", paramObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("_service", "PAYBACK_ISMOBILELINKED");
            reqObj.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            reqObj.put("service_request", serviceJsonObj);
        } catch (JSONException e) {
        }
        String finalReqObj = reqObj.toString();
        String url = "";

        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(activityContext);

        if (serverConfig.url != null) {
            url = serverConfig.url;
        }
        // RequestSigner.sign returns three strings in a fixed order, the encoded body, the
        // transaction timestamp and the request hash, and all three are passed to the request
        // object.
        String[] signedParams = RequestSigner.sign(reqObj.toString());
        String encodedData = signedParams[0];
        String txnTimeStamp = signedParams[1];
        String finalRequestHash = signedParams[2];

        try {
            VolleyStringRequest stringRequest = new IsMobileLinkedRequest(this, Request.Method.POST, url,
                    finalRequestHash, new IsMobileLinkedResponseListener(this), new IsMobileLinkedErrorListener(this),
                    finalReqObj, txnTimeStamp, encodedData);
            // A 180000 ms socket timeout with zero retries means a single attempt that may wait up
            // to three minutes; the response and error listeners both receive this activity.
            int socketTimeout = 180000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            stringRequest.setRetryPolicy(policy);
            ApplicationClass.getInstance().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check for application min version or offer message.
     */
    private void checkAppUpdate() {
        // An update dialog appears when the server's minimum version is above the installed
        // version code and more than numberofdayupdate days have passed since lastsavedtime. On
        // the first check numberofdayupdate is 0, so any elapsed time qualifies; it is then stored
        // as 1, so later prompts need more than 86400000 ms since the last one. An offer message
        // shows only when no update dialog opened, and the stored update info is cleared
        // afterwards.
        boolean update = false;
        //Check the app version
        if (!TextUtils.isEmpty(UpdateInfoStore.getInstance().getMinVersion())) {
            try {
                PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                int version = pInfo.versionCode;

                // A minimum version that is not a number throws; the exception is logged and the
                // day counter updates are skipped.
                int minimumVersion = Integer.parseInt(UpdateInfoStore.getInstance().getMinVersion());
                prefs = PreferenceManager.getDefaultSharedPreferences(activityContext);

                Editor = prefs.edit();
                if (minimumVersion > version) {
                    if ((System.currentTimeMillis() - prefs
                            .getLong("lastsavedtime", 0)) > prefs
                            .getInt("numberofdayupdate", 0)
                            * 24 * 60 * 60 * 1000) {
                        showUpdateDialog(UpdateInfoStore.getInstance().getUpdateMessage());
                        update = true;
                        Editor.putLong("lastsavedtime", System.currentTimeMillis());
                    }

                }
                Editor.putInt("numberofdayupdate", 1);
                Editor.commit();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(UpdateInfoStore.getInstance().getOfferMessage()) && !update) {
            showOfferDialog(UpdateInfoStore.getInstance().getOfferMessage());
        }

        UpdateInfoStore.getInstance().clear();

    }

    // Pushes the cached user record to Localytics. Age is the year of today minus the birth year,
    // with month and day ignored, and a missing or unparseable birth date leaves it at 0. The MDN,
    // balance, profile type, last open date and location are sent every time; name, birth date,
    // email, zipcode and age are sent only while the Localytics Profile Flag key holds a value,
    // and the flag is then set to false.
    final void updateLocalyticsProfile() {
        UserResponseModel user = getUserResponse();
        if (user != null) {
            String mdn = userHelper.getMdn();
            String name = user.getName();
            String dob = user.getDob();
            String zipcode = user.getZipcode();
            String profileType = user.getUser_profile_type();
            String balance = app.getBalance();
            String email = user.getEmail();
            String location = Splash.latitude + "," + Splash.longitude;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            int age = 0;
            try {
                Date birthDate = format.parse(dob);
                age = format.parse(DateFormatter.format("yyyy-MM-dd",
                        Calendar.getInstance().getTime())).getYear() - birthDate.getYear();
            } catch (Exception ignored) {
            }
            Localytics.setCustomerId(mdn);
            Localytics.setProfileAttribute("MDN", mdn, Localytics.ProfileScope.APPLICATION);
            if (PreferenceStore.getInstance(activityContext).getValue("Localytics Profile Flag") != null) {
                Localytics.setCustomerFirstName(name);
                Localytics.setProfileAttribute("DOB", dob, Localytics.ProfileScope.APPLICATION);
                Localytics.setCustomerEmail(email);
                Localytics.setProfileAttribute("Zipcode", zipcode, Localytics.ProfileScope.APPLICATION);
                Localytics.setProfileAttribute("Age", age, Localytics.ProfileScope.APPLICATION);
            }
            PreferenceStore.getInstance(activityContext).setValue("Localytics Profile Flag", "false");
            Localytics.setProfileAttribute("Balance", balance, Localytics.ProfileScope.APPLICATION);
            Localytics.setProfileAttribute("Customer Type", profileType, Localytics.ProfileScope.APPLICATION);
            Localytics.setProfileAttribute("Last Open Date",
                    DateFormatter.format("MMMM dd yyyy", Calendar.getInstance().getTime()),
                    Localytics.ProfileScope.APPLICATION);
            Localytics.setProfileAttribute("Location", location, Localytics.ProfileScope.APPLICATION);
        }
    }

    // Dialog that cannot be cancelled, reusing the logout layout with Update and Not Now buttons;
    // it is stored in activeDialog, the same field that showOfferDialog writes.
    public void showUpdateDialog(String messageString) {

        activeDialog = new Dialog(activityContext);
        activeDialog.setCanceledOnTouchOutside(false);
        activeDialog.setCancelable(false);
        activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activeDialog.setContentView(R.layout.log_out_dialog);

        ImageView imageView = (ImageView) activeDialog.findViewById(R.id.topIcon);
        TextView mainText = (TextView) activeDialog.findViewById(R.id.mainText);
        TextView headingText = (TextView) activeDialog.findViewById(R.id.rl_heading_tv);
        Button btnClose = (Button) activeDialog.findViewById(R.id.cancel);
        btnClose.setText("Not Now");
        Button btnOk = (Button) activeDialog.findViewById(R.id.submit);
        btnOk.setText("Update");
        headingText.setText("Update the App!");

        imageView.setImageResource(R.drawable.update_popup_icon);
        mainText.setText(messageString);
        btnOk.setOnClickListener(new UpdateClickListener(this));
        btnClose.setOnClickListener(new NotNowClickListener(this));

        activeDialog.show();
    }

    // Rebuilds the drawer adapter from sliderTitles with the given name, the current avatar and
    // the payback status, and attaches an item listener holding an ActionBarStyler made from the
    // name and totalBalance. Call it again whenever the name, balance or avatar changes so that
    // the drawer shows the new values.
    public void setupSlider(String userFullName, String paybackStatus) {
        SliderAdapter adapter = new SliderAdapter(activityContext, sliderTitles, userFullName, profileBitmap, paybackStatus);
        sliderList.setAdapter(adapter);
        ActionBarStyler styler = new ActionBarStyler(activityContext, userFullName, totalBalance);
        sliderList.setOnItemClickListener(new SliderItemClickListener(Objects.requireNonNull(styler), activityContext, drawerLayout));
    }

    // Defaults to false when the flag has never been written, which keeps the tutorial overlay
    // visible.
    public Boolean isOverlayShown() {
        return PreferenceManager.getDefaultSharedPreferences(activityContext).getBoolean("dashbordOverlaysFlag", false);
    }

    // Logs into the card service with the given UID and picks one of three outcomes. Success opens
    // NetOneHistory. A false result, which includes a login that threw after an error dialog with
    // its code was already shown, discards local card data through trashSystem and offers
    // reactivation. An error code together with a true result shows the message that NetOneErrors
    // maps to that code.
    public void loginVcc(String uid) {
        boolean isLogin = false;
        vccErrorCode = 0;
        try {
            isLogin = vccApi.login(uid);
        } catch (VCCApiException e) {
            e.printStackTrace();
            vccErrorCode = e.getErrorCode();
            try {
                showMessageDialog(this, "Error Code A " + e.getErrorCode() + ", "
                        + activityContext.getResources().getString(R.string.contactUsStr));
            } catch (Exception ignored) {
            }
        }

        if (isLogin && vccErrorCode == 0) {
            startActivity(new Intent(getBaseContext(), NetOneHistory.class));
        } else if (!isLogin) {
            vccApi.trashSystem();
            showReactivateDialog(uid);
            NetOneUtil.log("!isLogin");
        } else {
            NetOneUtil.log("!isLogin222");
            String errorMessage = new NetOneErrors().errorMessage(
                    vccErrorCode);

            userHelper.showError(activityContext, errorMessage);
        }
    }

    // Loads the server settings once at startup; the loaded object is not kept, and each request
    // loads its own ServerConfig.
    public void refreshConfig() {
        new ServerConfig().load(activityContext);
    }

    // Reuses the logout layout to ask whether to reactivate: Yes hands the uid to
    // ReactivateYesListener and Cancel goes to ReactivateCancelListener. The views are looked up
    // inside the try block, while their text and listeners are set after it.
    public void showReactivateDialog(final String uid) {
        TextView mainText = null;
        Button btnClose = null;
        Button btnOk = null;
        try {
            reactivateDialog = new Dialog(activityContext);
            reactivateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            reactivateDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
            reactivateDialog.setContentView(R.layout.log_out_dialog);

            try {
                ImageView imageView = (ImageView) reactivateDialog.findViewById(R.id.topIcon);
                imageView.setImageResource(R.drawable.reactivate_new);

            } catch (Exception ignored) {
            }
            btnOk = (Button) reactivateDialog.findViewById(R.id.submit);
            btnOk.setText("Yes");

            btnClose = (Button) reactivateDialog.findViewById(R.id.cancel);
            TextView headingText = (TextView) reactivateDialog.findViewById(R.id.rl_heading_tv);
            headingText.setText("Reactivate account");
            mainText = (TextView) reactivateDialog.findViewById(R.id.mainText);
            btnClose.setText("Cancel");

            reactivateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mainText.setText("You are already registered with RBL bank for prepaid VISA. Do you want to reactivate ?");
        btnOk.setOnClickListener(new ReactivateYesListener(this, uid));
        btnClose.setOnClickListener(new ReactivateCancelListener(this));
    }

    // Returns the previous pushUserId unchanged when any EvdeNorManager call throws.
    // ensureRegistration runs before registerUserId so the MDN is bound to a device registration.
    public synchronized String getPushUserId() {
        try {
            EvdeNorManager evdeNorManager = EvdeNorManager.getInstance(this);
            evdeNorManager.ensureRegistration();
            evdeNorManager.registerUserId(userHelper.getMdn());
            pushUserId = evdeNorManager.getRegisteredUserId();
        } catch (Exception ignored) {

        }

        return pushUserId;
    }

    // Acts on the type 4 response code only while the screen is resumed. Code 32 enables NetOne
    // and opens registration when NetOneUtil reports the user as registered, and the terms screen
    // otherwise. Code 0 logs in and counts sv_virtual_visa when the card service reports
    // activation, and otherwise discards local data and offers reactivation. updateView forwards
    // only codes 0 and 32.
    public void handleVccStatus(final String status) {
        hideProgress();
        if (resumed) {
            if (status.equals("32")) {
                NetOneUtil.enabled = true;
                if (new NetOneUtil().isUserRegistered(
                        this)) {

                    startActivity(
                            new Intent(activityContext, NetOneUserRegistration.class));
                } else {
                    startActivity(new Intent(activityContext, NetoneTNC.class));

                }
            } else if (status.equals("0")) {
                hideProgress();
                if (vccApi.isActivated()) {
                    NetOneUtil.enabled = true;
                    loginVcc(vccUid);
                    AnalyticsTracker.getInstance(activityContext).setCounter("sv_virtual_visa", -1);
                } else {
                    vccApi.trashSystem();
                    showReactivateDialog(vccUid);
                }
            }
        }
    }

    public void syncUserProfile() {
        // With a known payback status, the analytics profile is updated directly; an empty status
        // leads to a server check of whether the mobile number is linked.
        if (!TextUtils.isEmpty(paybackStatus)) {
            updateLocalyticsProfile();
        } else {
            //Check Payback status
            checkPaybackLinked();
        }
    }

    // Single-button offer dialog that cannot be cancelled; the message gets 100 dp of top padding,
    // converted to pixels with dpToPx.
    public void showOfferDialog(String messageString) {
        activeDialog = new Dialog(activityContext);
        activeDialog.setCanceledOnTouchOutside(false);
        activeDialog.setCancelable(false);
        activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activeDialog.setContentView(R.layout.activity_offer_dialog);

        ImageView imageView = (ImageView) activeDialog.findViewById(R.id.img);
        TextView offerMsg = (TextView) activeDialog.findViewById(R.id.rl_content_tv);
        offerMsg.setPadding(0, dpToPx(100, this), 0, 0);
        TextView headingText = (TextView) activeDialog.findViewById(R.id.rl_heading_tv);
        headingText.setVisibility(View.GONE);
        Button btnOk = (Button) activeDialog.findViewById(R.id.btnOk);
        btnOk.setText("Okay");

        imageView.setImageResource(R.drawable.gift_card_popup_icon);
        offerMsg.setText(messageString);
        btnOk.setOnClickListener(new OfferOkListener(this));

        activeDialog.show();
    }

    // Requests USER_CREATEOTP of type OFFLINE_MERCHANT for the logged-in MDN, using the same
    // hand-built envelope, signing and single-attempt 180000 ms Volley request as
    // checkPaybackLinked. Here the transaction time_stamp is the literal "0", the user block adds
    // is_loggedin "1" and an empty email, and the full request body is logged.
    public void createOtp() {

        String mobileNumber = userHelper.getMdn();
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(
                    Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject user = new JSONObject();
        try {
            user.put("mdn", mobileNumber);
            user.put("is_loggedin", "1");
            user.put("email", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject otpType = new JSONObject();
        try {
            otpType.put("type", "OFFLINE_MERCHANT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject txnObj = new JSONObject();
        try {
            txnObj.put("time_stamp", "0");
            txnObj.put("request_id", RequestIdGenerator.generate(userHelper.getMdn()));
            txnObj.put("txn_description", "Create OTP for mobile " + mobileNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject deviceObj = new JSONObject();
        try {
            deviceObj.put("device_os", "Android");
            deviceObj.put("device_os_version", Splash.androidVersion);
            deviceObj.put("device_id", deviceId);
            deviceObj.put("latitude", Splash.latitude);
            deviceObj.put("longitude", Splash.longitude);
            deviceObj.put("imei", Splash.imei);
            deviceObj.put("model_name", Splash.deviceModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject channelObj = new JSONObject();
        try {
            channelObj.put("requester", "11");
            channelObj.put("instrument", "3");
            channelObj.put("channel_instance_id", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("param_1", "");
            paramObj.put("param_2", "");
            paramObj.put("param_3", "");
            paramObj.put("param_4", "");
            paramObj.put("param_5", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject serviceJsonObj = new JSONObject();
        try {
            serviceJsonObj.put("channel_info", channelObj);
            serviceJsonObj.put("device_info", deviceObj);
            serviceJsonObj.put("transaction_info", txnObj);
            serviceJsonObj.put("user", user);
            serviceJsonObj.put("otp_info", otpType);
            serviceJsonObj.put("params", paramObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("_service", "USER_CREATEOTP");
            reqObj.put("_version", "1.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            reqObj.put("service_request", serviceJsonObj);
        } catch (JSONException e) {

        }

        String finalReqObj = reqObj.toString();
        DebugLog.log("CREATE_USER", reqObj.toString());
        String url = "";

        ServerConfig serverConfig = new ServerConfig();
        serverConfig.load(activityContext);

        if (serverConfig.url != null) {
            url = serverConfig.url;
        }
        String[] signedParams = RequestSigner.sign(reqObj.toString());
        String encodedData = signedParams[0];
        String txnTimeStamp = signedParams[1];
        String finalRequestHash = signedParams[2];

        try {
            VolleyStringRequest stringRequest = new CreateOtpRequest(this, Request.Method.POST, url,
                    finalRequestHash, new CreateOtpResponseListener(this), new CreateOtpErrorListener(this),
                    finalReqObj, txnTimeStamp, encodedData);
            int socketTimeout = 180000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            stringRequest.setRetryPolicy(policy);
            ApplicationClass.getInstance().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows the promotional overlay: touches outside do not close it but the back key does, and
    // the cross and banner listeners both receive the dialog.
    public void showOverlayDialog() {
        final Dialog d = new Dialog(this);
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = getLayoutInflater().inflate(R.layout.pth_overlay, null);
        d.setContentView(v);
        ImageView imvCross = (ImageView) d.findViewById(R.id.imvCross);
        ImageView imvBanner = (ImageView) d.findViewById(R.id.imvBanner);
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(true);
        d.show();
        imvCross.setOnClickListener(new PthCrossClickListener(this, d));
        imvBanner.setOnClickListener(new PthBannerClickListener(this, d));
    }

    // Receives every NetworkEngine result, with serviceId equal to the request type given in
    // sendRequest. On failure responseObj is an error string: types 4, 10 and 95 show it, while
    // type 92 only stops its spinner or loader. On success each type casts responseObj to the
    // response class that sendRequest registered for it.
    @Override
    public void updateView(Object responseObj, boolean isSuccess, int serviceId) {
        if (!isSuccess) {
            switch (serviceId) {
                case 4:
                    hideProgress();
                    userHelper.showError(this, (String) responseObj);
                    break;
                case 10:
                    hideProgress();
                    userHelper.showError(this, (String) responseObj);
                    break;
                case 95:
                    if (!TextUtils.isEmpty(app.getBalance())) {
                        balanceProgress.setVisibility(View.GONE);
                    } else {
                        hideProgress();
                    }
                    userHelper.showError(this, (String) responseObj);
                    break;
                case 92:
                    if (!TextUtils.isEmpty(app.getBalance())) {
                        balanceProgress.setVisibility(View.GONE);
                    } else {
                        hideProgress();
                    }
                    break;
                default:
                    break;
            }
        } else {
            ApplicationClass app = (ApplicationClass) getApplicationContext();
            switch (serviceId) {
                case 10: // gift card listing
                    hideProgress();
                    GccCategorizationResponseModel gccAllDataObj = (GccCategorizationResponseModel) responseObj;
                    String hostCode = gccAllDataObj.getService_response().getResponse_info().getHost_code();
                    // Host code 0 opens GccActivity with the gift cards as a parcelable list
                    // extra; any other code shows the host description.
                    if (hostCode.equals("0")) {
                        Intent intentGccActivity = new Intent(this, GccActivity.class);
                        intentGccActivity.putParcelableArrayListExtra("allGiftCard", gccAllDataObj.getService_response().getGift_card());
                        startActivity(intentGccActivity);
                    } else {
                        String errorMessage = gccAllDataObj.getService_response().getResponse_info().getHost_description();
                        userHelper.showError(activityContext, errorMessage);
                    }
                    break;
                case 2: // offer banners
                    hideProgress();
                    BannerIntegratorResponseModel responseModel = (BannerIntegratorResponseModel) responseObj;
                    BannerIntegratorResponseModel.WalletIntegratorModel walletModel = responseModel.getWallet();
                    // Banners are shown and cached only when the response code is 0 and at least
                    // one screen exists; an empty list leaves the pager and the timer as they
                    // were.
                    if (walletModel.getResponseCode().equals("0")) {

                        BannerIntegratorResponseModel.DataCollection collection = walletModel.getDataCollection();
                        if (collection != null) {
                            if (collection.getScreens() != null && collection.getScreens().getScreen() != null && collection.getScreens().getScreen().size() > 0) {
                                offerAdapter.setOffers(collection.getScreens().getScreen());
                                AppController.getInstance().setOffers(collection.getScreens().getScreen());
                                final Handler imageSliderHandler = new Handler();
                                final Runnable imageSliderUpdater = new BannerRunnable(this, collection);

                                // A new timer is created for the fetched banners, and this is the
                                // timer onDestroy cancels.
                                offerTimer = new Timer();
                                offerTimer.schedule(new BannerTimerTask(this, imageSliderHandler, imageSliderUpdater), offerStartDelay, offerPeriod);

                            }
                        }
                    }
                    break;

                case 4: // virtual VISA status
                    hideProgress();
                    BaseIntegratorResponseModel vccResponseObj = (BaseIntegratorResponseModel) responseObj;
                    BaseIntegratorResponseModel.WalletIntegratorModel walletResponse = vccResponseObj.getWallet();
                    // Codes 0 and 32 go on to handleVccStatus, storing a non-empty UID first so
                    // that the login or reactivate step can use it; any other code shows the
                    // response message.
                    if (walletResponse.getResponseCode().equals("0") || walletResponse.getResponseCode().equals("32")) {
                        if (walletResponse.getDataCollection() != null) {
                            if (!TextUtils.isEmpty(walletResponse.getDataCollection().getUID())) {
                                vccUid = walletResponse.getDataCollection().getUID();
                                NetOneUtil.uid = vccUid;
                            }
                        }
                        handleVccStatus(walletResponse.getResponseCode() + "");
                    } else {
                        String errorMessage = walletResponse.getResponseMessage();
                        userHelper.showError(activityContext, errorMessage);
                    }
                    break;
                case 95: // name and balance
                    if (!TextUtils.isEmpty(app.getBalance())) {
                        balanceProgress.setVisibility(View.GONE);
                    } else {
                        hideProgress();
                    }
                    BannerResponseModel userResponseModel = (BannerResponseModel) responseObj;
                    BannerResponseModel.BannerResponseInfo userResponseInfo = userResponseModel.getService_response().getResponse_info();
                    if (userResponseInfo.getHost_code().equals("0")) {
                        // A successful profile call drops the offers cached in AppController, so
                        // the next creation of this screen fetches banners again.
                        AppController.getInstance().clearOffers();
                        BannerResponseModel.WalletResponseModel walletResponseModel = userResponseModel.getService_response().getWallets();
                        UserResponseModel responseModelObj = userResponseModel.getService_response().getUser();
                        BannerResponseModel.Wallet_GNOXG wallet_gnoxg = walletResponseModel.getWallet_GNOXG();
                        String paybackPoints = userResponseModel.getService_response().getPayback_points();
                        if (!TextUtils.isEmpty(walletResponseModel.getTotal_balance()))
                            totalBalance = walletResponseModel.getTotal_balance();

                        if (responseModelObj != null) {
                            setUserResponse(responseModelObj);
                            // The balance difference is the total minus the GNOXG wallet balance,
                            // computed in float and reformatted through double; for example, a
                            // total of "150.50" and a GNOXG balance of "100.00" give "50.5".
                            // Unparseable values keep the previous balanceDiff.
                            if (wallet_gnoxg != null && !TextUtils.isEmpty(wallet_gnoxg.getBalance()) && !TextUtils.isEmpty(totalBalance)) {
                                try {
                                    balanceDiff = String.valueOf(Float.parseFloat(totalBalance)
                                            - Float.parseFloat(wallet_gnoxg.getBalance()));
                                    double bal = Double.parseDouble(balanceDiff);
                                    balanceDiff = bal + "";
                                } catch (Exception ignored) {
                                }
                            }
                            // update the displayed balance
                            if (totalBalance != null && !totalBalance.equals("")) {
                                app.setTotalBalance(totalBalance);
                                app.setBalanceDiff(balanceDiff);
                                balanceProgress.setVisibility(View.GONE);
                                amountText.setText(totalBalance);
                            }

                            // The full name joins the first and last names with a space, or is the
                            // first name alone when the last name is empty, and is cached under
                            // user_name for the next loadUserInfo. A missing profile type is
                            // stored as nil_kyc.
                            if (responseModelObj.getName() != null) {
                                if (!TextUtils.isEmpty(responseModelObj.getLast_name()))
                                    userFullName = responseModelObj.getName() + " " + responseModelObj.getLast_name();
                                else {
                                    userFullName = responseModelObj.getName();
                                }
                                if (userFullName != null) {
                                    PreferenceStore.getInstance(this).setValue("user_name", userFullName);
                                }
                                //Saving registration type
                                if (responseModelObj.getUser_profile_type() != null) {
                                    app.setProfileType(responseModelObj.getUser_profile_type());
                                } else {
                                    app.setProfileType("nil_kyc");
                                }
                                DebugLog.log("Userprofile_type", responseModelObj.getUser_profile_type() + "");
                                PreferenceStore.getInstance(this).setValue("email", responseModelObj.getEmail());
                            }
                            // Profile sync and the slider refresh run only when the response has a
                            // user block.
                            syncUserProfile();
                            //Refresh Slider
                            setupSlider(userFullName, paybackStatus);
                        }
                        // The app-wide user info takes its name from preferences, so it keeps the
                        // cached name when this response had none.
                        String mobileNumber = userHelper.getMdn();
                        String name = PreferenceStore.getInstance(this).getValue("user_name");
                        ((ApplicationClass) this.getApplication()).setUserInfo(mobileNumber, name);
                        // The update check runs only after a successful header load.
                        checkAppUpdate();
                    } else {
                        String errorMessage = userResponseInfo.getHost_description();
                        userHelper.showError(activityContext, errorMessage);
                    }
                    break;
                case 92: // balance
                    if (!TextUtils.isEmpty(app.getBalance())) {
                        balanceProgress.setVisibility(View.GONE);

                    } else {
                        hideProgress();
                    }
                    // Same balance handling as type 95, without touching the name, profile or
                    // slider.
                    BannerResponseModel balanceResponseModel = (BannerResponseModel) responseObj;
                    BannerResponseModel.BannerResponseInfo werResponseInfo = balanceResponseModel.getService_response().getResponse_info();
                    if (werResponseInfo.getHost_code().equals("0")) {
                        AppController.getInstance().clearOffers();
                        BannerResponseModel.WalletResponseModel walletResponseModel = balanceResponseModel.getService_response().getWallets();
                        BannerResponseModel.Wallet_GNOXG wallet_gnoxg = walletResponseModel.getWallet_GNOXG();
                        if (!TextUtils.isEmpty(walletResponseModel.getTotal_balance()))
                            totalBalance = walletResponseModel.getTotal_balance();

                        if (wallet_gnoxg != null && !TextUtils.isEmpty(wallet_gnoxg.getBalance()) && !TextUtils.isEmpty(totalBalance)) {
                            try {
                                balanceDiff = String.valueOf(Float.parseFloat(totalBalance)
                                        - Float.parseFloat(wallet_gnoxg.getBalance()));
                                double bal = Double.parseDouble(balanceDiff);
                                balanceDiff = bal + "";
                            } catch (Exception ignored) {
                            }
                        }
                        // update the displayed balance
                        if (totalBalance != null && !totalBalance.equals("")) {
                            app.setTotalBalance(totalBalance);
                            app.setBalanceDiff(balanceDiff);

                            balanceProgress.setVisibility(View.GONE);
                            amountText.setText(totalBalance);
                        }
                        checkAppUpdate();
                    } else {
                        String errorMessage = werResponseInfo.getHost_description();
                        userHelper.showError(activityContext, errorMessage);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    public UserResponseModel getUserResponse() {
        return userResponse;
    }

    public void setUserResponse(UserResponseModel userResponse) {
        this.userResponse = userResponse;
    }

    // Handles avatar images, and only on RESULT_OK. Request code 1 reads a picked image URI;
    // cameraRequestCode takes the camera thumbnail, saves it to the media store and reloads it
    // from the returned URI. Either way the bitmap is scaled by screen height, using 76 for
    // heights up to 480, 105 for 481 to 1025 and 200 above, so an 800-pixel-high screen uses 105.
    // It is then saved under the MDN and shown.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = null;
            if (requestCode == 1) {

                Uri selectedImageUri = data.getData();

                try {
                    bitmap = userHelper.loadBitmap(selectedImageUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    Bitmap scaledBitmap = bitmap;
                    if (screenHeight <= 480) {
                        scaledBitmap = userHelper.scaleBitmap(bitmap, 76);
                    } else if (screenHeight >= 481 && screenHeight <= 1025) {
                        scaledBitmap = userHelper.scaleBitmap(bitmap, 105);
                    } else {
                        scaledBitmap = userHelper.scaleBitmap(bitmap, 200);
                    }
                    AvatarLoader.saveAvatar(this, scaledBitmap, userHelper.getMdn());
                    userProfileImage.setImageBitmap(scaledBitmap);
                }
            } else if (requestCode == cameraRequestCode) {

                // The camera result carries only a thumbnail bitmap in the data extra; routing it
                // through the media store lets it be loaded and scaled the same way as a picked
                // image.
                bitmap = (Bitmap) data.getExtras().get("data");

                Uri tempUri = saveBitmapToUri(getApplicationContext(), bitmap);
                try {
                    imageUri = tempUri.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    bitmap = userHelper.loadBitmap(tempUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    bitmap = null;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    bitmap = null;
                }
                if (bitmap != null) {
                    Bitmap scaledBitmap = bitmap;
                    if (screenHeight <= 480) {
                        scaledBitmap = userHelper.scaleBitmap(bitmap, 76);
                    } else if (screenHeight >= 481 && screenHeight <= 1025) {
                        scaledBitmap = userHelper.scaleBitmap(bitmap, 105);
                    } else {
                        scaledBitmap = userHelper.scaleBitmap(bitmap, 200);
                    }
                    AvatarLoader.saveAvatar(this, scaledBitmap, userHelper.getMdn());
                    userProfileImage.setImageBitmap(scaledBitmap);
                }

            }

        }
    }

    // Compresses the photo to JPEG at quality 100, inserts the bitmap into the media store with
    // the title Title, and parses the returned location string into a Uri.
    public Uri saveBitmapToUri(Context applicationContext, Bitmap photo) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(applicationContext.getContentResolver(), photo, "Title", null);
        return Uri.parse(path);
    }

    // Lets the floating button be dragged or tapped. ACTION_DOWN records the raw position and
    // assumes a tap. A move of 10 pixels or more on either axis turns the gesture into a drag that
    // recentres the button under the finger, so with the finger at x 300 and a 60-pixel-wide
    // button the left margin becomes 270. Moves off the left or top, past the right edge, or
    // within 40 pixels of the bottom are ignored. Returning true consumes every event.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartX = event.getRawX();
            touchStartY = event.getRawY();
            isClick = true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Jitter under 10 pixels on both axes keeps the gesture counted as a tap.
            if (Math.abs(event.getRawX() - touchStartX) < 10 && Math.abs(event.getRawY() - touchStartY) < 10) {
            } else {
                isClick = false;
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                int height = size.y;
                if (event.getRawX() < 0 || event.getRawY() < 0) {

                } else if (event.getRawY() > (height - 40) || event.getRawX() > width) {

                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());
                    layoutParams.leftMargin = (int) (event.getRawX() - view.getWidth() / 2);
                    layoutParams.topMargin = (int) (event.getRawY() - view.getHeight() / 2);
                    layoutParams.rightMargin = -view.getWidth();
                    layoutParams.bottomMargin = -view.getHeight();
                    view.setLayoutParams(layoutParams);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Only a gesture that never became a drag fires the click, which reaches
            // NikiClickListener through performClick.
            if (isClick) {
                view.performClick();
            }
        }
        return true;
    }
}
