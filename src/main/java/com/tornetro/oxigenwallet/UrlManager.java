/*
 * Keeps one shared object holding endpoint addresses, document links and switch strings read from
 * app preferences, and writes a config reply's values into those preferences. saveUrls turns each
 * URL group of the reply into preference entries, renaming some keys through PREF_KEYS. It then
 * drops the shared object, so the next getInstance builds a new one and reads the fresh keys.
 * saveLimits writes limit, KYC, payment-mode and order-category data straight to preferences and
 * leaves the shared object alone. getInstance creates the object on first use, resets its context
 * and fills each listed field that is still null or empty from its key. Getters and setters only
 * read and change the values held in memory.
 */
package com.tornetro.oxigenwallet;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tornetro.oxigenwallet.network.model.response.normal.UrlsModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.GetConfigResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.persistence.PrefrenceConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder for endpoint addresses and related string settings, filled from
 * OxigenPrefrences on demand. Fields start null. Each one is filled from its preference key only
 * while it is null or empty. A value put in by a setter is kept only in this object and is never
 * written back to preferences. Several setters and two getters have no access modifier, so they
 * can only be called from the com.tornetro.oxigenwallet package.
 */
public class UrlManager {
    /**
     * Null until the first getInstance call, and null again after clearData. saveUrls relies on
     * that to force a full reload. The synchronized static methods guard it with the class lock.
     */
    private static UrlManager mInstance;
    /** Config reply names whose preference key (read by getInstance and the screens) is another. */
    private static final Map<String, String> PREF_KEYS = new HashMap<>();
    static {
        // Names and keys alternate: each even index holds a reply name and the next index holds
        // its preference key, so index 0 "getdeals" maps to index 1 "GET_DEALS". The array length
        // must stay even, or pairs[i + 1] runs past the end on the last step. A reply name missing
        // from this list is stored under its own name.
        String[] pairs = {"getdeals", "GET_DEALS", "getdealdetails", "GET_DEAL_DETAILS", "getoffers", "GET_OFFERS",
                "getmerchants", "GET_MERCHANTS", "updateuser", "UPDATE_USER", "vascatalog_baseurl", "VAS_CATALOG_BASEURL",
                "expiry_wallet", "WALLET_EXPIRY", "rolocator_baseurl", "ROLOCATOR_BASEURL", "limit_base", "LIMIT_BASE",
                "get_dues", "GET_DUES", "user_registration", "USER_REGISTRATION", "verify_transaction", "VERIFY_TRANSACTION",
                "generate_otp_kyc", "GENERATE_OTP_KYC", "tnc_ekyc", "TNC_EKYC", "get_aadhar", "GET_AADHAR",
                "get_virtualid", "GET_VIRTUALID", "p2a", "P2A", "p2p", "P2P", "faq", "FAQ", "app_tnc", "APP_TNC",
                "privacy_policy", "PRIVACY_POLICY", "login_tnc", "LOGIN_TNC", "grievances_policy", "GRIEVANCES_POLICY",
                "vvc_tnc", "VVC_TNC", "bbps_contact_us", "BBPS_CONTACT_US", "paylater_tnc", "PAYLATER_TNC",
                "aadhaar_lending_tnc", "AADHAAR_LENDING_TNC", "paylater_txn_tnc", "PAYLATER_TXN_TNC"};
        // Steps by two so each pass takes one name and the key that follows it.
        for (int i = 0; i < pairs.length; i += 2) PREF_KEYS.put(pairs[i], pairs[i + 1]);
    }

    /**
     * Stores every address of a config reply's URL groups under the preference key that is read
     * for it, and drops the held values so that the next getInstance reads the new ones.
     */
    public static synchronized void saveUrls(Context context, UrlsModel urls) {
        // A null reply writes nothing and keeps the current shared object and its values.
        if (urls == null) return;
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(context);
        // Gson's default serializer leaves out null fields, so a null group or a null address
        // writes nothing, and the older preference value stays. Each group must serialize to a
        // JSON object and each address to a primitive. Otherwise getAsJsonObject or getAsString
        // throws partway through, after some keys have already been written.
        for (Map.Entry<String, JsonElement> group : new Gson().toJsonTree(urls).getAsJsonObject().entrySet())
            for (Map.Entry<String, JsonElement> url : group.getValue().getAsJsonObject().entrySet())
                prefs.setString(PREF_KEYS.containsKey(url.getKey()) ? PREF_KEYS.get(url.getKey()) : url.getKey(), url.getValue().getAsString());
        // getInstance only fills fields that are empty, so the old object would keep serving the
        // old addresses. Clearing it makes the next getInstance read every field again. References
        // that callers already hold still point at the old object.
        if (mInstance != null) mInstance.clearData();
        // getInstance does not load retail_stores_url, so it is set on the new object here. This
        // getInstance call also builds that object and fills all its fields from the keys just
        // written. The store address lives only in memory and is lost at the next clearData.
        if (urls.getApp_general() != null)
            getInstance(context).setRetail_stores_url(urls.getApp_general().getRetail_stores());
    }

    /**
     * Stores the load, P2P and P2A limits, the KYC strip text, the load payment modes per KYC level and the order categories
     * (My Orders' tabs) of a config reply under the preference keys the screens read them from.
     */
    public static void saveLimits(Context context, GetConfigResponseModel.ServiceResponse config) {
        // config is used without a null check, so a null argument throws at the first getter. This
        // method is not synchronized and never touches mInstance.
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(context);
        // Each section is written only when the reply carries it. A missing section leaves the
        // earlier stored values in place.
        if (config.getLoad_limit() != null) {
            prefs.setString(PrefrenceConstants.MIN_LOAD_LIMIT, config.getLoad_limit().getMin());
            prefs.setString(PrefrenceConstants.MAX_LOAD_LIMIT, config.getLoad_limit().getMax());
        }
        if (config.getP2p_txn_limit() != null) {
            // The P2P limit is stored twice: the whole model as JSON text, and its min and max as
            // separate strings, so readers can use either form.
            prefs.setString(PrefrenceConstants.P2P_LIMIT_MODEL, new Gson().toJson(config.getP2p_txn_limit()));
            prefs.setString(PrefrenceConstants.MIN_P2P_TRANSACTION_LIMIT, config.getP2p_txn_limit().getMin());
            prefs.setString(PrefrenceConstants.MAX_P2P_TRANSACTION_LIMIT, config.getP2p_txn_limit().getMax());
        }
        if (config.getP2a_txn_limit() != null) {
            // Same double storage as P2P, for the P2A limit.
            prefs.setString(PrefrenceConstants.P2A_LIMIT_MODEL, new Gson().toJson(config.getP2a_txn_limit()));
            prefs.setString(PrefrenceConstants.MIN_P2A_TRANSACTION_LIMIT, config.getP2a_txn_limit().getMin());
            prefs.setString(PrefrenceConstants.MAX_P2A_TRANSACTION_LIMIT, config.getP2a_txn_limit().getMax());
        }
        if (config.getKyc_compliance() != null) {
            prefs.setString(PrefrenceConstants.KYC_STRIP_TEXT, config.getKyc_compliance().getNotification());
            // Gson.toJson(null) returns the text "null", so a compliance block without nil_kyc
            // stores that word, not an empty value.
            prefs.setString(PrefrenceConstants.NIL_KYC_COMLIANCE, new Gson().toJson(config.getKyc_compliance().getNil_kyc()));
        }
        if (config.getPayments_method_allowed_load_money() != null) {
            // Payment modes are kept apart for minimum-KYC and full-KYC users, as the strings the
            // reply sends.
            prefs.setString(PrefrenceConstants.PAYMENT_OPTIONS_MIN_KYC, config.getPayments_method_allowed_load_money().getMin_kyc());
            prefs.setString(PrefrenceConstants.PAYMENT_OPTIONS_FULL_KYC, config.getPayments_method_allowed_load_money().getFull_kyc());
        }
        // The category list is kept as JSON text, so readers must parse it back with Gson.
        if (config.getOrder_category_list() != null)
            prefs.setString(PrefrenceConstants.ORDER_CATEGORIES_LIST, new Gson().toJson(config.getOrder_category_list()));
    }

    /**
     * Returns the one shared object, creating it when absent, and tops up any of its listed fields
     * that are still empty. The method is synchronized with saveUrls, so a reload and a fill
     * cannot interleave through these two methods.
     */
    public static synchronized UrlManager getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new UrlManager();
        }
        // Only the application context is stored, never the caller's own. The static object then
        // does not hold on to a short-lived screen. The field is overwritten on every call.
        mInstance.context = context.getApplicationContext();
        // A field is re-read only while it is null or empty. A non-empty value set through a
        // setter survives later calls. A preference that is missing or empty leaves the field
        // empty, so it is read again on the next call.
        if (TextUtils.isEmpty(mInstance.gethash))
            mInstance.gethash = OxigenPrefrences.getInstance(mInstance.context).getString("gethash");
        if (TextUtils.isEmpty(mInstance.userinfo))
            mInstance.userinfo = OxigenPrefrences.getInstance(mInstance.context).getString("userinfo");
        if (TextUtils.isEmpty(mInstance.getsurcharge))
            mInstance.getsurcharge = OxigenPrefrences.getInstance(mInstance.context).getString("getsurcharge");
        if (TextUtils.isEmpty(mInstance.oxiface_baseurl))
            mInstance.oxiface_baseurl = OxigenPrefrences.getInstance(mInstance.context).getString("oxiface_baseurl");
        if (TextUtils.isEmpty(mInstance.zuul_oxiface_baseurl))
            mInstance.zuul_oxiface_baseurl = OxigenPrefrences.getInstance(mInstance.context).getString("zuul_oxiface_baseurl");
        if (TextUtils.isEmpty(mInstance.oxigen_wallet_apply_code))
            mInstance.oxigen_wallet_apply_code = OxigenPrefrences.getInstance(mInstance.context).getString("oxigen_wallet_apply_code");
        if (TextUtils.isEmpty(mInstance.oxigen_base_host))
            mInstance.oxigen_base_host = OxigenPrefrences.getInstance(mInstance.context).getString("oxigen_base_host");
        if (TextUtils.isEmpty(mInstance.configuration))
            mInstance.configuration = OxigenPrefrences.getInstance(mInstance.context).getString("configuration");
        if (TextUtils.isEmpty(mInstance.reviewscreen))
            mInstance.reviewscreen = OxigenPrefrences.getInstance(mInstance.context).getString("reviewscreen");
        if (TextUtils.isEmpty(mInstance.welcomescreen))
            mInstance.welcomescreen = OxigenPrefrences.getInstance(mInstance.context).getString("welcomescreen");
        if (TextUtils.isEmpty(mInstance.dashboard))
            mInstance.dashboard = OxigenPrefrences.getInstance(mInstance.context).getString("dashboard");
        if (TextUtils.isEmpty(mInstance.orderservice_baseurl))
            mInstance.orderservice_baseurl = OxigenPrefrences.getInstance(mInstance.context).getString("orderservice_baseurl");
        // user and user_create both come from the "user_create" key, so after a load they hold the
        // same value until a setter changes one.
        if (TextUtils.isEmpty(mInstance.user))
            mInstance.user = OxigenPrefrences.getInstance(mInstance.context).getString("user_create");
        if (TextUtils.isEmpty(mInstance.validate_token))
            mInstance.validate_token = OxigenPrefrences.getInstance(mInstance.context).getString("validate_token");
        if (TextUtils.isEmpty(mInstance.token))
            mInstance.token = OxigenPrefrences.getInstance(mInstance.context).getString("token");
        if (TextUtils.isEmpty(mInstance.resend_otp))
            mInstance.resend_otp = OxigenPrefrences.getInstance(mInstance.context).getString("resend_otp");
        if (TextUtils.isEmpty(mInstance.generate_otp))
            mInstance.generate_otp = OxigenPrefrences.getInstance(mInstance.context).getString("generate_otp");
        if (TextUtils.isEmpty(mInstance.update_password))
            mInstance.update_password = OxigenPrefrences.getInstance(mInstance.context).getString("update_password");
        if (TextUtils.isEmpty(mInstance.logout))
            mInstance.logout = OxigenPrefrences.getInstance(mInstance.context).getString("logout");
        if (TextUtils.isEmpty(mInstance.user_create))
            mInstance.user_create = OxigenPrefrences.getInstance(mInstance.context).getString("user_create");
        if (TextUtils.isEmpty(mInstance.user_get))
            mInstance.user_get = OxigenPrefrences.getInstance(mInstance.context).getString("user_get");
        if (TextUtils.isEmpty(mInstance.user_update))
            mInstance.user_update = OxigenPrefrences.getInstance(mInstance.context).getString("user_update");
        if (TextUtils.isEmpty(mInstance.upgrade_kyc))
            mInstance.upgrade_kyc = OxigenPrefrences.getInstance(mInstance.context).getString("upgrade_kyc");
        if (TextUtils.isEmpty(mInstance.add_linked_account))
            mInstance.add_linked_account = OxigenPrefrences.getInstance(mInstance.context).getString("add_linked_account");
        if (TextUtils.isEmpty(mInstance.get_linked_account))
            mInstance.get_linked_account = OxigenPrefrences.getInstance(mInstance.context).getString("get_linked_account");
        if (TextUtils.isEmpty(mInstance.limit_set))
            mInstance.limit_set = OxigenPrefrences.getInstance(mInstance.context).getString("limit_set");
        if (TextUtils.isEmpty(mInstance.limit_get))
            mInstance.limit_get = OxigenPrefrences.getInstance(mInstance.context).getString("limit_get");
        if (TextUtils.isEmpty(mInstance.benef_add))
            mInstance.benef_add = OxigenPrefrences.getInstance(mInstance.context).getString("benef_add");
        if (TextUtils.isEmpty(mInstance.benef_get))
            mInstance.benef_get = OxigenPrefrences.getInstance(mInstance.context).getString("benef_get");
        if (TextUtils.isEmpty(mInstance.benef_delete))
            mInstance.benef_delete = OxigenPrefrences.getInstance(mInstance.context).getString("benef_delete");
        // These upper-case keys are the ones PREF_KEYS assigns in saveUrls. For example, the reply
        // name "getdeals" is saved as "GET_DEALS" and read back into getdeals here.
        if (TextUtils.isEmpty(mInstance.getdeals))
            mInstance.getdeals = OxigenPrefrences.getInstance(mInstance.context).getString("GET_DEALS");
        if (TextUtils.isEmpty(mInstance.getdealdetails))
            mInstance.getdealdetails = OxigenPrefrences.getInstance(mInstance.context).getString("GET_DEAL_DETAILS");
        if (TextUtils.isEmpty(mInstance.getoffers))
            mInstance.getoffers = OxigenPrefrences.getInstance(mInstance.context).getString("GET_OFFERS");
        if (TextUtils.isEmpty(mInstance.generate_otp_kyc))
            mInstance.generate_otp_kyc = OxigenPrefrences.getInstance(mInstance.context).getString("GENERATE_OTP_KYC");
        if (TextUtils.isEmpty(mInstance.tnc_ekyc))
            mInstance.tnc_ekyc = OxigenPrefrences.getInstance(mInstance.context).getString("TNC_EKYC");
        if (TextUtils.isEmpty(mInstance.get_aadhar))
            mInstance.get_aadhar = OxigenPrefrences.getInstance(mInstance.context).getString("GET_AADHAR");
        // ROLOCATOR_BASEURL is the key saveUrls writes for the reply name "rolocator_baseurl".
        if (TextUtils.isEmpty(mInstance.rolocator_baseurl))
            mInstance.rolocator_baseurl = OxigenPrefrences.getInstance(mInstance.context).getString("ROLOCATOR_BASEURL");
        if (TextUtils.isEmpty(mInstance.faq))
            mInstance.faq = OxigenPrefrences.getInstance(mInstance.context).getString("FAQ");
        if (TextUtils.isEmpty(mInstance.login_tnc))
            mInstance.login_tnc = OxigenPrefrences.getInstance(mInstance.context).getString("LOGIN_TNC");
        if (TextUtils.isEmpty(mInstance.app_tnc))
          mInstance.app_tnc = OxigenPrefrences.getInstance(mInstance.context).getString("APP_TNC");
        if (TextUtils.isEmpty(mInstance.privacy_policy)) {
          mInstance.privacy_policy = OxigenPrefrences.getInstance(mInstance.context).getString("PRIVACY_POLICY");
        }
        if (TextUtils.isEmpty(mInstance.grievances_policy)) {
          mInstance.grievances_policy = OxigenPrefrences.getInstance(mInstance.context).getString("GRIEVANCES_POLICY");
        }
        if (TextUtils.isEmpty(mInstance.vvc_tnc)) {
            mInstance.vvc_tnc = OxigenPrefrences.getInstance(mInstance.context).getString("VVC_TNC");
        }
        // rupay_baseurl is not in PREF_KEYS, so saveUrls stores it under its reply name, and it is
        // read back under that same name.
        if (TextUtils.isEmpty(mInstance.rupay_baseurl)) {
            mInstance.rupay_baseurl = OxigenPrefrences.getInstance(mInstance.context).getString("rupay_baseurl");
        }
        if (TextUtils.isEmpty(mInstance.active_sessions)) {
            mInstance.active_sessions = OxigenPrefrences.getInstance(mInstance.context).getString("active_sessions");
        }
        if (TextUtils.isEmpty(mInstance.update_user)) {
            mInstance.update_user = OxigenPrefrences.getInstance(mInstance.context).getString("UPDATE_USER");
        }
        if (TextUtils.isEmpty(mInstance.vascatalog_baseurl)) {
            mInstance.vascatalog_baseurl = OxigenPrefrences.getInstance(mInstance.context).getString("VAS_CATALOG_BASEURL");
        }
        if (TextUtils.isEmpty(mInstance.delete_sessions)) {
            mInstance.delete_sessions = OxigenPrefrences.getInstance(mInstance.context).getString("delete_sessions");
        }
        if (TextUtils.isEmpty(mInstance.getmerchants)) {
            mInstance.getmerchants = OxigenPrefrences.getInstance(mInstance.context).getString("GET_MERCHANTS");
        }
        if (TextUtils.isEmpty(mInstance.user_registration)) {
            mInstance.user_registration = OxigenPrefrences.getInstance(mInstance.context).getString("USER_REGISTRATION");
        }
        if (TextUtils.isEmpty(mInstance.verify_transaction)) {
            mInstance.verify_transaction = OxigenPrefrences.getInstance(mInstance.context).getString("VERIFY_TRANSACTION");
        }
        if(TextUtils.isEmpty(mInstance.get_dues)) {
            mInstance.get_dues = OxigenPrefrences.getInstance(mInstance.context).getString("GET_DUES");
        }
        if(TextUtils.isEmpty(mInstance.paylater_tnc)){
            mInstance.paylater_tnc = OxigenPrefrences.getInstance(mInstance.context).getString("PAYLATER_TNC");
        }
        if (TextUtils.isEmpty(mInstance.update_user)) {
            mInstance.update_user = OxigenPrefrences.getInstance(mInstance.context).getString("UPDATE_USER");
        }
        if (TextUtils.isEmpty(mInstance.vascatalog_baseurl)) {
            mInstance.vascatalog_baseurl = OxigenPrefrences.getInstance(mInstance.context).getString("VAS_CATALOG_BASEURL");
        }
        if(TextUtils.isEmpty(mInstance.bbps_contact_us)){
            mInstance.bbps_contact_us = OxigenPrefrences.getInstance(mInstance.context).getString("BBPS_CONTACT_US");
        }
        if(TextUtils.isEmpty(mInstance.p2a)) {
            mInstance .p2a = OxigenPrefrences.getInstance(mInstance.context).getString("P2A");
        }
        if(TextUtils.isEmpty(mInstance.p2p)) {
            mInstance .p2p = OxigenPrefrences.getInstance(mInstance.context).getString("P2P");
        }
        // walExpiry is read from WALLET_EXPIRY, the key PREF_KEYS assigns to the reply name
        // "expiry_wallet", so the field name does not match the reply name.
        if(TextUtils.isEmpty(mInstance.walExpiry)) {
            mInstance .walExpiry = OxigenPrefrences.getInstance(mInstance.context).getString("WALLET_EXPIRY");
        }
        // LIMIT_BASE comes from the reply name "limit_base" through PREF_KEYS.
        if(TextUtils.isEmpty(mInstance.limit_base)) {
            mInstance .limit_base = OxigenPrefrences.getInstance(mInstance.context).getString("LIMIT_BASE");
        }
        if(TextUtils.isEmpty(mInstance.aadhaar_lending_tnc)) {
            mInstance .aadhaar_lending_tnc = OxigenPrefrences.getInstance(mInstance.context).getString("AADHAAR_LENDING_TNC");
        }
        if(TextUtils.isEmpty(mInstance.paylater_txn_tnc)) {
            mInstance .paylater_txn_tnc = OxigenPrefrences.getInstance(mInstance.context).getString("PAYLATER_TXN_TNC");
        }

        if(TextUtils.isEmpty(mInstance.add_linked_account)) {
            mInstance .add_linked_account = OxigenPrefrences.getInstance(mInstance.context).getString("add_linked_account");
        }
        if(TextUtils.isEmpty(mInstance.get_linked_account)) {
            mInstance .get_linked_account = OxigenPrefrences.getInstance(mInstance.context).getString("get_linked_account");
        }

        // wallet_closure and transaction_history are not in PREF_KEYS, so their keys match their
        // reply names.
        if(TextUtils.isEmpty(mInstance.wallet_closure)) {
            mInstance .wallet_closure = OxigenPrefrences.getInstance(mInstance.context).getString("wallet_closure");
        }

        if(TextUtils.isEmpty(mInstance.transaction_history)) {
            mInstance.transaction_history = OxigenPrefrences.getInstance(mInstance.context).getString("transaction_history");
        }

        // The switches are kept as raw text. Callers get the stored string and must read its
        // meaning themselves.
        if(TextUtils.isEmpty(mInstance.netcore_switch)) {
            mInstance.netcore_switch = OxigenPrefrences.getInstance(mInstance.context).getString("netcore_switch");
        }

        if(TextUtils.isEmpty(mInstance.payback_switch)) {
            mInstance.payback_switch = OxigenPrefrences.getInstance(mInstance.context).getString("payback_switch");
        }
        // The fields may still be null here when neither a preference nor a setter supplied them.
        return mInstance;
    }
    /**
     * Private, so getInstance is the only way to create the object.
     */
    private UrlManager() {

    }

    /**
     * Public and overwritten by each getInstance call with the application context.
     */
    public Context context;

    private String gethash;

    private String userinfo;

    private String getsurcharge;

    private String oxiface_baseurl;

    private String zuul_oxiface_baseurl;

    private String oxigen_wallet_apply_code;

    private String oxigen_base_host;

    private String configuration;

    private String reviewscreen;

    private String welcomescreen;

    private String dashboard;

    private String orderservice_baseurl;

    /**
     * Loaded from the "user_create" key, the same one used for user_create.
     */
    private String user;

    private String validate_token;

    private String token;

    private String resend_otp;

    private String generate_otp;

    private String update_password;

    private String logout;

    private String user_create;

    private String user_update;

    private String user_get;

    private String upgrade_kyc;

    private String add_linked_account;

    private String get_linked_account;

    private String limit_set;

    private String limit_get;

    private String benef_add;

    private String benef_delete;

    private String benef_get;

    private String getdealdetails;

    private String getdeals;

    private String getoffers;

    private String generate_otp_kyc;

    private String tnc_ekyc;

    private String get_aadhar;

    private String rolocator_baseurl;

    private String faq;

    private String privacy_policy;

    private String login_tnc;

    private String app_tnc;

    private String rupay_baseurl;

  private String active_sessions;

    private String update_user;

    private String vascatalog_baseurl;

    private String delete_sessions;

    private String vvc_tnc;

    private String getmerchants;

    private String user_registration;

    private String verify_transaction;

    private String get_dues;

    private String paylater_tnc;

    private String bbps_contact_us;

    private String p2a;

    private String limit_base;

    /**
     * Loaded from "payback_switch" as raw text, with no parsing.
     */
    private String payback_switch;

    private String netcore_switch;

    private String grievances_policy;

    private String aadhaar_lending_tnc;

    private String paylater_txn_tnc;

    private String p2p;

    /**
     * Holds the value stored under WALLET_EXPIRY.
     */
    private String walExpiry;

    private String get_virtualid;

    /**
     * Set only by saveUrls or its setter. getInstance never loads it, so it is null on a new
     * object until saveUrls sets it.
     */
    private String retail_stores_url;

    private String wallet_closure;

    private String transaction_history;

    /**
     * Returns the held value, or null when nothing has filled it.
     */
    public String getGethash() {
        return gethash;
    }

    /**
     * Like every setter here, this changes memory only. The value is lost at the next clearData,
     * including the one saveUrls runs.
     */
    public void setGethash(String gethash) {
        this.gethash = gethash;
    }

    public String getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(String userinfo) {
        this.userinfo = userinfo;
    }

    public String getGetsurcharge() {
        return getsurcharge;
    }

    public void setGetsurcharge(String getsurcharge) {
        this.getsurcharge = getsurcharge;
    }

    public String getOxiface_baseurl() {
        return oxiface_baseurl;
    }

    /**
     * Package-private, so only code in com.tornetro.oxigenwallet can change the base address.
     * getOxiface_baseurl is public.
     */
    void setOxiface_baseurl(String oxiface_baseurl) {
        this.oxiface_baseurl = oxiface_baseurl;
    }

    public String getZuul_oxiface_baseurl() {
        return zuul_oxiface_baseurl;
    }

    public void setZuul_oxiface_baseurl(String zuul_oxiface_baseurl) {
        this.zuul_oxiface_baseurl = zuul_oxiface_baseurl;
    }

    public String getOxigen_wallet_apply_code() {
        return oxigen_wallet_apply_code;
    }

    void setOxigen_wallet_apply_code(String oxigen_wallet_apply_code) {
        this.oxigen_wallet_apply_code = oxigen_wallet_apply_code;
    }

    public String getOxigen_base_host() {
        return oxigen_base_host;
    }

    public void setOxigen_base_host(String oxigen_base_host) {
        this.oxigen_base_host = oxigen_base_host;
    }

    public String getConfiguration() {
        return configuration;
    }

    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }

    /**
     * Package-private, so only code in com.tornetro.oxigenwallet can read this value.
     */
    String getReviewscreen() {
        return reviewscreen;
    }

    void setReviewscreen(String reviewscreen) {
        this.reviewscreen = reviewscreen;
    }

    public String getWelcomescreen() {
        return welcomescreen;
    }

    void setWelcomescreen(String welcomescreen) {
        this.welcomescreen = welcomescreen;
    }

    public String getDashboard() {
        return dashboard;
    }

    public void setDashboard(String dashboard) {
        this.dashboard = dashboard;
    }

    public String getOrderservice_baseurl() {
        return orderservice_baseurl;
    }

    void setOrderservice_baseurl(String orderservice_baseurl) {
        this.orderservice_baseurl = orderservice_baseurl;
    }

    public String getUpgrade_kyc() {
        return upgrade_kyc;
    }

    public void setUpgrade_kyc(String upgrade_kyc) {
        this.upgrade_kyc = upgrade_kyc;
    }

    public String getGenerate_otp() {
        return generate_otp;
    }

    public void setGenerate_otp(String generate_otp) {
        this.generate_otp = generate_otp;
    }

    public String getUpdate_password() {
        return update_password;
    }

    void setUpdate_password(String update_password) {
        this.update_password = update_password;
    }

    /**
     * Returns the value loaded from the "user_create" key unless setUser has replaced it.
     */
    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getValidate_token() {
        return validate_token;
    }

    void setValidate_token(String validate_token) {
        this.validate_token = validate_token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getResend_otp() {
        return resend_otp;
    }

    public void setResend_otp(String resend_otp) {
        this.resend_otp = resend_otp;
    }

    /**
     * Holds the same preference value as getUser until one of the two setters changes it.
     */
    public String getUser_create() {
        return user_create;
    }

    public void setUser_create(String user_create) {
        this.user_create = user_create;
    }

    public String getUser_get() {
        return user_get;
    }

    public void setUser_get(String user_get) {
        this.user_get = user_get;
    }

    public String getUser_update() {
        return user_update;
    }

    public void setUser_update(String user_update) {
        this.user_update = user_update;
    }

    public String getAdd_linked_account() {
        return add_linked_account;
    }

    public void setAdd_linked_account(String add_linked_account) {
        this.add_linked_account = add_linked_account;
    }

    public String getGet_linked_account() {
        return get_linked_account;
    }

    public void setGet_linked_account(String get_linked_account) {
        this.get_linked_account = get_linked_account;
    }

    public String getLimit_set() {
        return limit_set;
    }

    public void setLimit_set(String limit_set) {
        this.limit_set = limit_set;
    }

    public String getLimit_get() {
        return limit_get;
    }

    public void setLimit_get(String limit_get) {
        this.limit_get = limit_get;
    }

    public String getBenef_add() {
        return benef_add;
    }

    public void setBenef_add(String benef_add) {
        this.benef_add = benef_add;
    }

    public String getBenef_get() {
        return benef_get;
    }

    public void setBenef_get(String benef_get) {
        this.benef_get = benef_get;
    }

    public String getBenef_delete() {
        return benef_delete;
    }

    public void setBenef_delete(String benef_delete) {
        this.benef_delete = benef_delete;
    }

    public String getUpdate_user() {
        return update_user;
    }

    public void setUpdate_user(String update_user) {
        this.update_user = update_user;
    }

    public String getVascatalog_baseurl() {
       return vascatalog_baseurl;
    }

    void setVascatalog_baseurl(String vascatalog_baseurl) {
        this.vascatalog_baseurl = vascatalog_baseurl;
    }

    public String getGetdealdetails() {
        return getdealdetails;
    }

    void setGetdealdetails(String getdealdetails) {
        this.getdealdetails = getdealdetails;
    }

    public String getGetdeals() {
        return getdeals;
    }

    void setGetdeals(String getdeals) {
        this.getdeals = getdeals;
    }

    public String getGetoffers() {
        return getoffers;
    }

    void setGetoffers(String getoffers) {
        this.getoffers = getoffers;
    }

    public String getGenerate_otp_kyc() {
        return generate_otp_kyc;
    }

    void setGenerate_otp_kyc(String generate_otp_kyc) {
        this.generate_otp_kyc = generate_otp_kyc;
    }

    public String getTnc_ekyc() {
        return tnc_ekyc;
    }

    void setTnc_ekyc(String tnc_ekyc) {
        this.tnc_ekyc = tnc_ekyc;
    }

    public String getGet_aadhar() {
        return get_aadhar;
    }

    void setGet_aadhar(String get_aadhar) {
        this.get_aadhar = get_aadhar;
    }

    public String getRolocator_baseurl() {
        return rolocator_baseurl;
    }

    void setRolocator_baseurl(String rolocator_baseurl) {
        this.rolocator_baseurl = rolocator_baseurl;
    }

    public String getFaq() {
        return faq;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

  public void setPrivacy_policy(String privacy_policy) {
    this.privacy_policy = privacy_policy;
  }

  public String getLogin_tnc() {
    return login_tnc;
  }

  void setLogin_tnc(String login_tnc) {
    this.login_tnc = login_tnc;
  }

  public String getApp_tnc() {
    return app_tnc;
}

  void setApp_tnc(String app_tnc) {
    this.app_tnc = app_tnc;
}

  public String getVvc_tnc() {
    return vvc_tnc;
  }

public void setVvc_tnc(String vvc_tnc) {
    this.vvc_tnc = vvc_tnc;
}

    public String getRupay_baseurl() {
        return rupay_baseurl;
    }

    public void setRupay_baseurl(String rupay_baseurl) {
        this.rupay_baseurl = rupay_baseurl;
    }

    /**
     * An instance method that clears the static reference. The next getInstance then builds a new
     * object and reads every key again. This object and any references to it keep their current
     * values, and values held only in memory, such as the retail store address, are not carried
     * over.
     */
    public void clearData() {
        mInstance = null;
    }

    /**
     * The accessor names drop the "get" prefix that the field name getmerchants carries.
     */
    public String getMerchants() {
        return getmerchants;
    }

    public void setMerchants(String getmerchants) {
        this.getmerchants = getmerchants;
    }

    public String getActive_sessions() {
        return active_sessions;
    }

    void setActive_sessions(String active_sessions) {
        this.active_sessions = active_sessions;
    }

    public String getDelete_sessions() {
        return delete_sessions;
    }

    void setDelete_sessions(String delete_sessions) {
        this.delete_sessions = delete_sessions;
    }

    public String getVerify_transaction() {
        return verify_transaction;
    }

    void setVerify_transaction(String verify_transaction) {
        this.verify_transaction = verify_transaction;
    }

    public String getUser_registration() {
        return user_registration;
    }

    void setUser_registration(String user_registration) {
        this.user_registration = user_registration;
    }

    public String getGet_dues() {
        return get_dues;
    }

    void setGet_dues(String get_dues) {
        this.get_dues = get_dues;
    }

    public String getPaylater_tnc() {
        return paylater_tnc;
    }

    void setPaylater_tnc(String paylater_tnc) {
        this.paylater_tnc = paylater_tnc;
    }

    /**
     * Package-private, unlike most getters, so only code in com.tornetro.oxigenwallet can read the
     * BBPS contact value.
     */
    String getBBPS_contact_us() {
        return bbps_contact_us;
    }

    void setBBPS_contact_us(String bbps_contact_us) {
        this.bbps_contact_us = bbps_contact_us;
    }

    public String getP2a() {
        return p2a;
    }
    public void setP2a(String p2a) {
        this.p2a = p2a;
    }

    public String getLimit_base() {
        return limit_base;
    }

    void setLimit_base(String limit_base) {
        this.limit_base = limit_base;
    }

    public String getPayback_switch() {
        return payback_switch;
    }

    public void setPayback_switch(String payback_switch) {
        this.payback_switch = payback_switch;
    }

    public String getNetcore_switch() {
        return netcore_switch;
    }

    public void setNetcore_switch(String netcore_switch) {
        this.netcore_switch = netcore_switch;
    }

  public String getGrievances_policy() {
    return grievances_policy;
  }

  void setGrievances_policy(String grievances_policy) {
    this.grievances_policy = grievances_policy;
  }

    public String getAadhaar_lending_tnc() {
        return aadhaar_lending_tnc;
    }

    void setAadhaar_lending_tnc(String aadhaar_lending_tnc) {
        this.aadhaar_lending_tnc = aadhaar_lending_tnc;
    }

    public String getPaylater_txn_tnc() {
        return paylater_txn_tnc;
    }

    void setPaylater_txn_tnc(String paylater_txn_tnc) {
        this.paylater_txn_tnc = paylater_txn_tnc;
    }

    public String getP2p() {
        return p2p;
    }
    public void setP2p(String p2p) {
        this.p2p = p2p;
    }

    /**
     * Returns the value stored under WALLET_EXPIRY, or the one set through setWalExpiry.
     */
    public String getWalExpiry() {
        return walExpiry;
    }
    /**
     * Package-private, so only code in com.tornetro.oxigenwallet can change it. The change stays in
     * memory and is not saved to preferences.
     */
    void setWalExpiry(String walExpiry) {
        this.walExpiry = walExpiry;
    }

    public String getGet_virtualid() {
        return get_virtualid;
    }
    void setGet_virtualid(String get_virtualid) {
        this.get_virtualid = get_virtualid;
    }

    public String getRetail_stores_url() {
        return retail_stores_url;
    }
    /**
     * saveUrls calls this right after reloading, with the reply's retail stores address.
     */
    void setRetail_stores_url(String retail_stores_url) {
        this.retail_stores_url = retail_stores_url;
    }

    public String getWallet_closure() {
        return wallet_closure;
    }

    public void setWallet_closure(String wallet_closure) {
        this.wallet_closure = wallet_closure;
    }

    public String getTransaction_history() {
        return transaction_history;
    }

    public void setTransaction_history(String transaction_history) {
        this.transaction_history = transaction_history;
    }

    /**
     * Loaded from the "logout" key, which saveUrls writes under the same name.
     */
    public String getLogout() {
        return logout;
    }

    public void setLogout(String logout) {
        this.logout = logout;
    }
}
