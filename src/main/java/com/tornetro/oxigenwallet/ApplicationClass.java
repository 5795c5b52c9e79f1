/*
 * The Application subclass, also used as a static hub. onCreate stores the instance for
 * getInstance() and registers the push SDK; after that, screens read and write the shared fields
 * here. The wallet balance is persisted in preferences under "total_balance", so several getters
 * and setters are aliases of that one value. The available and bank balances live only in memory
 * for this process. The session id and mobile number are not cached: each call reads them from a
 * new UserSession.
 */
package com.tornetro.oxigenwallet;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tornetro.base.network.VolleyManager;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import java.util.HashMap;

/**
 * The app's Application (declared in the manifest): the shared request queue, remote config, and
 * the state that screens hand to each other in this run (signed-in user data, balances, a push's
 * target screen).
 */
public class ApplicationClass extends Application {
    /**
     * Set in onCreate. A static caller that runs before that gets null.
     */
    private static ApplicationClass instance;

    private Object userData;
    private boolean appUpgraded;
    private boolean dashboardRefresh;
    private String availableBalance;
    private HashMap<String, String> netcoreParameters;
    /** The legacy dashboard's view of the user: KYC type, balance outside the main wallet, name, last request ids. */
    private String profileType, balanceDiff, userMdn, userName, lastRequestId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first in onCreate, so getInstance() works for the rest of the process's life.
        instance = this;
        // The SDK is registered on every process start, with the app id read from string
        // resources.
        in.netcore.smartechfcm.NetcoreSDK.register(this, getString(R.string.netcore_app_id));
    }

    public static ApplicationClass getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // The queue belongs to VolleyManager and is obtained with this Application as its context,
        // not an activity.
        VolleyManager.getInstance(this).getRequestQueue().add(request);
    }

    public <T> void addToQueue(Request<T> request) {
        // An alias of addToRequestQueue; both routes add to the same queue.
        addToRequestQueue(request);
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        // Not cached here: every call asks FirebaseRemoteConfig for its shared instance.
        return FirebaseRemoteConfig.getInstance();
    }

    /** The chat's orders go to this callback (the chat screen). */
    public void setConfigCallback(com.dalrinex.sdk.config.NikiConfig.ConfigCallback callback) {
        // Only forwards the callback to the chat SDK's singleton; this class keeps no reference to
        // it.
        com.dalrinex.sdk.config.NikiConfig.getInstance().setConfigCallback(callback);
    }

    /** The signed-in user's data as the dashboard loaded it; null after logout or upgrade. */
    public void setUserData(Object userData) {
        this.userData = userData;
    }

    /** Set when this run is the first after an app upgrade. */
    public void setAppUpgraded(boolean appUpgraded) {
        this.appUpgraded = appUpgraded;
    }

    /** Notes that money moved (the legacy send and ask-airtime screens set it); no screen reads the flag. */
    public void setDashboardRefresh(boolean dashboardRefresh) {
        this.dashboardRefresh = dashboardRefresh;
    }

    public void trackScreen(String screen) {
        AnalyticsTracker.getInstance(this).trackScreen(screen);
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public void setBalanceDiff(String balanceDiff) {
        this.balanceDiff = balanceDiff;
    }

    /**
     * Keeps the number and name in memory only. getUserMdn does not read this field; it asks
     * UserSession instead.
     */
    public void setUserInfo(String mdn, String name) {
        this.userMdn = mdn;
        this.userName = name;
    }

    /**
     * The in-memory name, which is null until setUserInfo runs in this process.
     */
    public String getUserName() {
        return userName;
    }

    /** The PAYBACK points last stored for the user (key "payback_points"). */
    public String getPaybackPoints() {
        // Read fresh on every call, from PreferenceStore rather than the OxigenPrefrences store
        // that holds the balance.
        return com.tornetro.oxigenwallet.storage.PreferenceStore.getInstance(this).getString("payback_points");
    }

    public void setLastRequestId(String lastRequestId) {
        this.lastRequestId = lastRequestId;
    }

    /**
     * The wallet balance (rupees) that the last reply gave, or null before the first: one value, kept
     * under the key "total_balance" that CommonFunctionsUtil.updateWalletBalance/fetchBalance use.
     */
    public String getWalletBalance() {
        // An empty string from fetchBalance becomes null, so a caller can test for "no balance
        // yet" with one null check.
        String balance = CommonFunctionsUtil.fetchBalance(this, 0);
        return TextUtils.isEmpty(balance) ? null : balance;
    }

    public void setWalletBalance(String walletBalance) {
        // Written through OxigenPrefrences, so this balance survives a process restart, unlike the
        // in-memory balances here.
        OxigenPrefrences.getInstance(this).setString("total_balance", walletBalance);
    }

    public String getTotalBalance() {
        // getTotalBalance, getBalance and getAppBalance all end in getWalletBalance, so they
        // always agree.
        return getWalletBalance();
    }

    private String bankBalance;

    public void setBankBalance(String bankBalance) {
        this.bankBalance = bankBalance;
    }

    public void setTotalBalance(String totalBalance) {
        // Setting the total overwrites the wallet balance, because both are the same stored value.
        setWalletBalance(totalBalance);
    }

    /** The balance shown in headers. */
    public String getBalance() {
        return getWalletBalance();
    }

    public String getCustomerId() {
        // Read straight from OxigenPrefrences on every call.
        return com.tornetro.oxigenwallet.persistence.OxigenPrefrences.getCustomerId(this);
    }

    public String getAppBalance() {
        return getBalance();
    }

    /** What may leave the wallet now: the available balance that a reply gave (the chat's), else the wallet balance. */
    public String getTransferableAmount() {
        // Prefers the in-memory available balance once a reply has set it. For example, a wallet
        // balance of "500" with an available balance of "300" gives "300". Setting it back to null
        // restores the wallet balance.
        return availableBalance != null ? availableBalance : getWalletBalance();
    }

    public String getAvailableBalance() {
        return getTransferableAmount();
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public String getSessionId() {
        // A new UserSession is created on each call, so the id is always whatever the session
        // store holds at that moment.
        return new UserSession(this).getSessionId();
    }

    public String getUserMdn() {
        return new UserSession(this).getMdn();
    }

    public String getAppUserId() {
        // The app user id is the mobile number itself.
        return getUserMdn();
    }

    public String getAppToken() {
        // The app token is the session id.
        return getSessionId();
    }

    /** The screen a tapped push asked for (screen_id, category_id, subcategory_id); the dashboard opens it once. */
    public HashMap<String, String> getNetcoreParameters() {
        return netcoreParameters;
    }

    public void setNetcoreParameters(HashMap<String, String> netcoreParameters) {
        // Replaces any earlier target. Null means no push screen is pending.
        this.netcoreParameters = netcoreParameters;
    }

    // ---- kept by the first sign-up screens (login part): the screen shown and the last request's id and time ----
    private String currentScreen, requestId, requestTime;

    public void setCurrentScreen(String currentScreen) {
        this.currentScreen = currentScreen;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    /** A new request id for the legacy requests: this session's id and the time. */
    public String generateRequestId() {
        // The first 8 characters of the session id followed by the current millis; for example
        // "abcd1234" and 123456 give "abcd1234123456". A null session id, or one shorter than 8,
        // makes this throw. The result also overwrites the requestId that setRequestId stores.
        requestId = getSessionId().substring(0, 8) + System.currentTimeMillis();
        return requestId;
    }
}
