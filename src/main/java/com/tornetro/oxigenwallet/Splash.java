/*
 * Startup screen that sets up the security provider, checks for an su binary and, on a device
 * without one, sends a GETCONFIG request, saves device and version details, resets stored data
 * when flags or an upgrade call for it, and posts a SplashDelayRunnable after a fixed delay. The
 * GETCONFIG reply comes back through updateView, which stores URLs, limits, payback values and
 * update info, then picks a reason (downtime, deprecated or force update) and posts a
 * DeprecatedNavRunnable carrying an intent for GetConfigActivity. Device details live in public
 * static fields, and most steps read or write the default SharedPreferences. fetchRemoteConfig
 * runs at the end of onCreate whether or not the device is rooted.
 */
package com.tornetro.oxigenwallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.localytics.android.Localytics;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ChannelInfoModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.ServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.GetConfigResponseModel;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.io.File;
import java.io.FileNotFoundException;

public class Splash extends Activity implements onUpdateViewListener {
    /**
     * Filled by onCreate (appVersionTag, androidVersion) and saveDeviceInfo (the rest); being
     * static, they keep the last values written for the life of the process.
     */
    public static String appVersionTag;
    public static String androidVersion;
    public static double latitude;
    public static double longitude;
    public static String imei;
    public static String deviceModel;
    /**
     * Delay in milliseconds before onCreate's SplashDelayRunnable runs.
     */
    private static int splashDelayMillis = 3000;
    /**
     * Created in onCreate before fetchConfig runs; fetchConfig and updateView both call it, so it
     * must be set before either is reached.
     */
    UserSession logoutManager;
    SharedPreferences prefs;
    LocationHelper locationHelper;
    private PackageInfo packageInfo;
    String defaultFileName = "DefaultFile";
    /**
     * Starts as this activity; the second constructor replaces it, and onCreate sets it back to
     * this partway through.
     */
    Context context = this;
    private boolean pending = false;
    boolean ready = false;
    /**
     * Set to true when updateView finds a deprecated version, a forced update or downtime; a
     * deprecated match stops the force-update check.
     */
    Boolean updateRequired = false;
    String tag = "Splash";


    public Splash() {
    }

    public Splash(Context context) {
        this.context = context;

    }

    /**
     * Builds a GETCONFIG request and sends it through NetworkEngine with this activity as
     * listener, so the reply reaches updateView with process as its requestType. With no network
     * enabled it only shows the network error and sends nothing.
     */
    private void fetchConfig(int process) {

        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            logoutManager.showMessage(this, getString(R.string.error_network_not_available));
        } else {
            UserModel user = new UserModel();
            // Fixed MDN for this lookup; it also goes into the transaction description and the
            // engine's MDN.
            user.setMdn("919999999999");

            TransactionInfoModel trans = RequestFactory.buildTransactionInfo(logoutManager.getSessionId(), "Check info for mobile " + user.getMdn());
            ServiceRequestModel service_request = new ServiceRequestModel();


            ChannelInfoModel channelInfoModel = RequestFactory.buildChannelInfo();
            channelInfoModel.setRequester("420");
            service_request.setChannel_info(channelInfoModel);
            service_request.setTransaction_info(trans);
            service_request.setUser(user);
            service_request.setParams(new ParamsModel());
            service_request.setDevice_info(RequestFactory.buildDeviceInfo(context));

            BaseRequestModel requestModel = new BaseRequestModel();
            requestModel.set_service("GETCONFIG");
            requestModel.set_version("1.0");
            requestModel.setService_request(service_request);
            ServerConfig serverConfig = new ServerConfig();
            serverConfig.load(this);
            // A null configUrl becomes an empty string, so the engine never gets a null URL.
            String url = serverConfig.configUrl != null ? serverConfig.configUrl : "";

            // The reply is parsed as GetConfigResponseModel in the old API format and handed to
            // updateView.
            NetworkEngine.with(this).setMdn(user.getMdn()).setClassType(GetConfigResponseModel.class).setUrl(url)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS).setServiceType("GETCONFIG").setRequestModel(requestModel).setRequestType(process).setUpdateViewListener(this).build();
        }
    }

    /**
     * Deletes children depth first, since a directory can only be removed once empty, and returns
     * false at the first child that fails without trying the parent. A plain file skips the loop
     * and is deleted directly.
     */
    public static boolean deleteRecursive(File dir)
            throws FileNotFoundException {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                if (!deleteRecursive(new File(dir, children[i]))) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Returns true as soon as a file with this name exists in any listed directory; only existence
     * is checked. For example, "su" at /system/xbin/su gives true and the later paths are not
     * checked.
     */
    public static boolean hasBinary(String binaryName) {
        boolean result = false;
        String paths[] = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
                "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};

        for (String path : paths) {
            File binaryFile = new File(path + binaryName);

            if (binaryFile.exists()) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * A device counts as rooted when hasBinary finds an su file.
     */
    private static boolean isRooted() {
        return hasBinary("su");
    }

    /**
     * Fills the static imei, deviceModel, latitude and longitude fields and commits them with
     * appVersionTag to the default preferences. onCreate calls this before it sets appVersionTag,
     * so the appVersion written is the value from an earlier onCreate in the same process, or
     * null.
     */
    private void saveDeviceInfo() {

        locationHelper = new LocationHelper(Splash.this);

        imei = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

        // A manufacturer M and model X give "M-X".
        deviceModel = (android.os.Build.MANUFACTURER) + "-" + (android.os.Build.MODEL);

        if (locationHelper.canGetLocation()) {

            latitude = locationHelper.getLatitude();
            longitude = locationHelper.getLongitude();
        } else {
            latitude = locationHelper.getLatitude();
            longitude = locationHelper.getLongitude();
        }

        final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
        edit.putString("latitude", String.valueOf(latitude));
        edit.putString("longitude", String.valueOf(longitude));
        edit.putString("imei", imei);
        edit.putString("model_name", deviceModel);
        edit.putString("appVersion", appVersionTag);
        edit.commit();
    }

    /**
     * Asks Google Play services to install or update the security provider; a repairable failure
     * gets an error dialog built for its status code, and any other failure is logged while
     * startup goes on.
     */
    private void updateSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
            GooglePlayServicesUtil.getErrorDialog(e.getConnectionStatusCode(), this, 0);
        } catch (GooglePlayServicesNotAvailableException e) {
            // Google Play services is not available; nothing to do.
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the version code that storeVersion saves; 0 means none has been saved yet, which
     * checkAppVersion treats as a first install.
     */
    public int getStoredVersion(Context context) {
        SharedPreferences pref = context.getSharedPreferences("appversion", Context.MODE_PRIVATE);
        return pref.getInt("appversion", 0);
    }

    /**
     * Runs only with network enabled and a non-null config from the application; fetch(0L) asks
     * for values with a zero-second cache expiration, and the result goes to FetchConfigListener.
     */
    public void fetchRemoteConfig() {
        if (ConnectivityUtils.isNetworkEnabled(this)) {
            FirebaseRemoteConfig config = ((ApplicationClass) getApplication()).getRemoteConfig();

            if (config != null) {

                if (config.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                }
                config.fetch(0L)
                        .addOnCompleteListener(new FetchConfigListener(this, config));
            }
        }
    }

    /**
     * Commits synchronously to the same file and key that getStoredVersion reads.
     */
    public void storeVersion(Context context, int version) {
        SharedPreferences pref = context.getSharedPreferences("appversion", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = pref.edit();
        edit.putInt("appversion", version);
        edit.commit();
    }

    /**
     * Shows a non-cancelable dialog with a fixed title and the given message, closed through
     * DialogOkListener2 on its OK button. context is cast to Activity before showing, the dialog
     * is skipped if that activity is finishing, and a BadTokenException is only logged.
     */
    public void showErrorDialog(final Context context, String error_msg) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparentbg);
        dialog.setContentView(R.layout.dialog_custom_background);

        TextView title = (TextView) dialog.findViewById(R.id.textView1);
        title.setText("Uh-Oh! ");
        try {
            TextView text = (TextView) dialog.findViewById(R.id.textView2);
            text.setText(error_msg);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Button button = (Button) dialog.findViewById(R.id.okButton);
        button.setOnClickListener(new DialogOkListener2(this, dialog));
        dialog.setCancelable(false);
        try {
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every entry in the app data directory (the parent of the cache directory) except
     * "lib"; a failure on one entry is logged and the loop goes on. The ClearCache flag is
     * committed only after the deletion, so onCreate's check sees it as set next time.
     */
    public void clearCache() {
        File cacheDir = getCacheDir();
        File appDir = new File(cacheDir.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (s != null && !s.equals("lib")) {
                    try {
                        deleteRecursive(new File(appDir, s));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean("ClearCache", true);
        edit.commit();
    }

    /**
     * Compares the installed version code with the stored one: a non-zero stored code that differs
     * runs handleAppUpgrade, and the current code is stored either way. Example: stored 40,
     * installed 41 runs the upgrade reset and stores 41; stored 0 just stores 41. Any exception is
     * swallowed.
     */
    public void checkAppVersion() {
        try {
            int version;
            try {
                PackageInfo pInfo = null;
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                version = pInfo.versionCode;

            } catch (PackageManager.NameNotFoundException e) {

                e.printStackTrace();
                // Fixed fallback code used when the package lookup fails.
                version = 26;
            }
            int storedVersion = getStoredVersion(this);
            if (storedVersion != 0 && version != storedVersion) {
                handleAppUpgrade();
            }

            storeVersion(this, version);
        } catch (Exception e) {
        }
    }

    /**
     * Runs only while logoutActivity is false, then sets it true: it clears the wallet, social and
     * star-image keys, the Netone session and the user data, flags the app as upgraded and blanks
     * gcmID in the Dashboard preferences file.
     */
    public void handleAppUpgrade() {
        final SharedPreferences defaultPreference = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        if (defaultPreference.getBoolean("logoutActivity", false) == false) {

            DebugLog.log("handleUpGrade", "handleUpGrade");
            SharedPreferences.Editor edit = defaultPreference.edit();
            edit.putBoolean("logoutFlag", false);
            edit.putBoolean("logoutActivity", true);
            edit.remove("walletID");
            edit.remove("FCUID");
            edit.remove("socialConnect");
            edit.remove("starImage1");
            edit.remove("starImage2");
            edit.remove("starImage3");
            edit.remove("starImage4");
            edit.remove("starImage5");

            // A failure clearing the session is ignored so the rest of the reset still runs.
            try {
                new com.tornetro.oxigenwallet.netone.NetoneSessionManager().clearSession(context
                                .getApplicationContext(),
                        false);
            } catch (Exception e) {

            }
            ApplicationClass applicationContext = (ApplicationClass) context.getApplicationContext();

            applicationContext.setUserData(null);
            applicationContext.setAppUpgraded(true);
            // The key removals and flags above take effect only with this commit.
            edit.commit();
            getSharedPreferences(Dashboard.class.getSimpleName(), MODE_PRIVATE).edit()
                    .putString("gcmID", "").commit();
            // Replaces logoutManager with a UserSession created after the reset.
            logoutManager = new UserSession(context);
        }
    }


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Passes the launch intent through onNewIntent so Localytics also receives it on first
        // start.
        onNewIntent(getIntent());

        updateSecurityProvider();

        try {
            // fromScreen and uriData are reset on every launch.
            final SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            edit2.putInt("fromScreen", 0);
            edit2.putString("uriData", "");
            edit2.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
        // The first-open event is sent only until is_first_open is stored as true.
        if (!preferenceStore.getBoolean("is_first_open")) {

            AnalyticsTracker.getInstance(this)
                    .trackEvent("First_app_open", -1);
            preferenceStore.putBoolean("is_first_open", true);
        }
        // Must exist before fetchConfig, which takes the session id and error messages from it.
        logoutManager = new UserSession(context);
        // A rooted device gets only the error dialog: config fetch, device info, data resets and
        // the delayed runnable are all skipped, though fetchRemoteConfig still runs.
        if (isRooted()) {
            showErrorDialog(this, getString(R.string.rooted_phone_msg));
        } else {
            // 98 comes back as requestType in updateView.
            fetchConfig(98);

            try {
                // Every step from here to the delayed post shares one catch, so an exception in
                // any of them, such as getDeviceId failing without phone permission, skips the
                // rest including SplashDelayRunnable.
                saveDeviceInfo();
                if (Build.VERSION.SDK_INT >= 9) {
                    // Permits all operations on this thread, network and disk included.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    androidVersion = android.os.Build.VERSION.RELEASE;
                    DebugLog.log("===========AndroidVersion===========", androidVersion);
                    try {
                        packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        // Example: versionName 3.2 gives "|Android*3.2".
                        appVersionTag = "|" + "Android" + "*" + packageInfo.versionName;
                        final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        edit.putString("AppVersion", appVersionTag);
                        edit.commit();
                        DebugLog.log("===========AppVersion===========", appVersionTag);
                    } catch (PackageManager.NameNotFoundException e1) {
                        e1.printStackTrace();
                    }

                }
                context = this;
                AppsFlyerLib.getInstance().setGCMProjectNumber("YOUR_GCM_PROJECT_NUMBER");
                AppsFlyerLib.getInstance().setImeiData(RequestIdGenerator.getDeviceImei(this));
                AppsFlyerLib.getInstance().startTracking(getApplication(), getResources().getString(R.string.apps_flyer_id));

                AppsFlyerLib.getInstance().registerConversionListener(this, new ConversionListener(this));
                // Runs before the flag checks below, so an upgrade reset is committed first.
                checkAppVersion();
                // Drops any OTP that SmsIncomingReciver held from before.
                SmsIncomingReciver.lastOtp = null;
                SmsIncomingReciver.lastOtpTime = 0;

                final SharedPreferences defaultPreference = PreferenceManager
                        .getDefaultSharedPreferences(context);
                // Read before either clearCache call, so it holds the value from the previous run.
                boolean ckeckOnUpGrade = defaultPreference.getBoolean("ClearCache", false);
                boolean isDataEncrypted = defaultPreference.getBoolean("isdataEncrypted", false);
                // When isdataEncrypted is unset, clearCache runs and the flag is then stored true,
                // so this branch runs again only after the flag is lost.
                if (!isDataEncrypted) {
                    defaultPreference.getAll().clear();
                    clearCache();
                    final SharedPreferences.Editor edit2 = defaultPreference.edit();
                    edit2.putBoolean("isdataEncrypted", true);
                    edit2.commit();
                }

                // Uses the value read before the branch above, so when both flags start false
                // clearCache runs a second time here.
                if (!ckeckOnUpGrade) {
                    clearCache();

                }

                try {
                    final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                    final SharedPreferences.Editor edit = defaultSharedPreferences.edit();

                    edit.putString("splash", "splash");
                    edit.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The launch URI, possibly null, is handed to SplashDelayRunnable.
                Uri data = getIntent().getData();

                // The runnable goes to this thread's looper and runs after splashDelayMillis, 3000
                // ms unless changed.
                new Handler().postDelayed(new SplashDelayRunnable(this, data), splashDelayMillis);

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        fetchRemoteConfig();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Localytics.onNewIntent(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Screen tracking runs on every resume, not just the first.
        AnalyticsTracker.getInstance(this)
                .trackScreen("Splash");
    }

    @Override
    public void updateView(Object object, boolean isSuccess, int requestType) {
        if (!isSuccess) {
            logoutManager.showMessage(this, (String) object);
        } else {

            GetConfigResponseModel response = (GetConfigResponseModel) object;
            try {
                // Any other host code leaves all stored values unchanged and posts nothing.
                if (response.getService_response().getResponse_info().getHost_code().equals("0")) {
                    UrlManager.saveUrls(this, response.getService_response().getUrls());
                    UrlManager.saveLimits(this, response.getService_response());
                    try {
                        // Each payback group is read only when present and each value copied only
                        // when non-empty, so missing fields leave PaybackConfig as it was.
                        GetConfigResponseModel.PayBackPointsModel payback_points = response.getService_response().getPayback_points();
                        if (payback_points.getVas_billpay() != null) {
                            if (!TextUtils.isEmpty(payback_points.getVas_billpay().getAmount())) {
                                PaybackConfig.getInstance(this).billpayAmount = payback_points.getVas_billpay().getAmount();
                            }
                            if (!TextUtils.isEmpty(payback_points.getVas_billpay().getPoints())) {
                                PaybackConfig.getInstance(this).billpayPoints = payback_points.getVas_billpay().getPoints();
                            }
                        }
                        if (payback_points.getVas_topup() != null) {
                            if (!TextUtils.isEmpty(payback_points.getVas_topup().getAmount())) {
                                PaybackConfig.getInstance(this).topupAmount = payback_points.getVas_topup().getAmount();
                            }
                            if (!TextUtils.isEmpty(payback_points.getVas_topup().getPoints())) {
                                PaybackConfig.getInstance(this).topupPoints = payback_points.getVas_topup().getPoints();
                            }
                        }
                        if (payback_points.getGiftcard_activate() != null) {
                            if (!TextUtils.isEmpty(payback_points.getGiftcard_activate().getAmount())) {
                                PaybackConfig.getInstance(this).giftcardAmount = payback_points.getGiftcard_activate().getAmount();
                            }
                            if (!TextUtils.isEmpty(payback_points.getGiftcard_activate().getPoints())) {
                                PaybackConfig.getInstance(this).giftcardPoints = payback_points.getGiftcard_activate().getPoints();
                            }
                        }
                        if (payback_points.getWallet_debit() != null) {
                            if (!TextUtils.isEmpty(payback_points.getWallet_debit().getAmount())) {
                                PaybackConfig.getInstance(this).walletDebitAmount = payback_points.getWallet_debit().getAmount();
                            }
                            if (!TextUtils.isEmpty(payback_points.getWallet_debit().getPoints())) {
                                PaybackConfig.getInstance(this).walletPoints = payback_points.getWallet_debit().getPoints();
                            }

                        }
                        if (payback_points.getIntegrator_index() != null) {
                            if (!TextUtils.isEmpty(payback_points.getIntegrator_index().getAmount())) {
                                PaybackConfig.getInstance(this).integratorIndex = payback_points.getIntegrator_index().getAmount();
                            }
                            if (!TextUtils.isEmpty(payback_points.getIntegrator_index().getPoints())) {
                                PaybackConfig.getInstance(this).integratorPoints = payback_points.getIntegrator_index().getPoints();
                            }
                        }
                        if (payback_points.getVas_wallettowallet() != null) {
                            if (!TextUtils.isEmpty(payback_points.getVas_wallettowallet().getAmount())) {
                                PaybackConfig.getInstance(this).walletToWalletAmount = payback_points.getVas_wallettowallet().getAmount();
                            }
                            if (!TextUtils.isEmpty(payback_points.getVas_wallettowallet().getPoints())) {
                                // Writes walletPoints, the field also set from wallet_debit above,
                                // so when both are non-empty this value is the one kept.
                                PaybackConfig.getInstance(this).walletPoints = payback_points.getVas_wallettowallet().getPoints();
                            }
                        }

                        UpdateInfoStore.getInstance().setUpdateVersion(response.getService_response().getUpdate_app_version().getAndroid());

                        UpdateInfoStore.getInstance().setUpdateMessage(response.getService_response().getUpdate_app_version().getAndroid_text());

                        UpdateInfoStore.getInstance().setAppPopup(response.getService_response().getApp_popup().getAndroid());

                        // This intent is posted below even when no reason is found, then carrying
                        // no extras.
                        Intent intent = new Intent(this, GetConfigActivity.class);
                        // Downtime is checked first; a null or empty text means no downtime.
                        if (response.getService_response().getDown_time().getAndroid() == null || "".equals(response.getService_response().getDown_time().getAndroid())) {
                            PackageInfo pInfo;
                            // Stays 0 if the package lookup fails, so no deprecated entry of a
                            // real version matches and any positive force-update number triggers.
                            int version = 0;
                            //initialise version variable with default 0 in case of any error
                            try {
                                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                version = pInfo.versionCode;

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //Check whether the installed version is deprecated
                            for (int i = 0; i < response.getService_response().getDeprecated_version().getAndroid().size(); i++) {
                                // Each entry's version is parsed as an int; a non-numeric value
                                // throws, and the catch below then skips the navigation post.
                                if (Integer.parseInt(response.getService_response().getDeprecated_version().getAndroid().get(i).getVersion()) == version) {
                                    //pass the server message if there is one
                                    if (response.getService_response().getDeprecated_version().getAndroid().get(i).getMessage() != null) {
                                        intent.putExtra("error_msg", response.getService_response().getDeprecated_version().getAndroid().get(i).getMessage());
                                    }
                                    intent.putExtra("reason", "deprecated");
                                    updateRequired = true;
                                    break;
                                }
                            }

                            if (!updateRequired) { //SHOW FORCE UPDATE MESSAGE IF NOT SHOWN FROM DEPRECATED VERSION
                                // Example: force_update "42" with installed code 41 sets reason
                                // force_update; at 42 or above nothing is set.
                                int mVersionNumber = Integer.parseInt(response.getService_response().getForce_update().getAndroid());

                                if (mVersionNumber > version) {
                                    intent.putExtra("error_msg", response.getService_response().getForce_update().getAndroid_text());
                                    intent.putExtra("reason", "force_update");
                                    updateRequired = true;
                                }
                            }
                        } else { //SHOW DOWNTIME MESSAGE IF RECEIVED ONE
                            intent.putExtra("error_msg", response.getService_response().getDown_time().getAndroid());
                            intent.putExtra("reason", "down_time");
                            updateRequired = true;
                        }
                        // Posted after 2000 ms; updateRequired is not checked here, so the
                        // runnable gets the intent whatever the outcome.
                        new Handler().postDelayed(new DeprecatedNavRunnable(this, intent), 2000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
