/*
 * Holds a tree of endpoint and link strings grouped by backend area: the outer object keeps one
 * reference per group, and each group is an inner class whose fields are plain strings with paired
 * accessors. Nothing here builds, joins or checks a URL; each getter returns the field it reads,
 * or null if that field was never set. Reading a value takes two steps, such as getUserservice()
 * then getToken(), and the first step returns null whenever that group was never set, so callers
 * check it before the second. Every group is a non-static inner class, so outside code can
 * construct one only through an existing UrlsModel, as in outer.new UserService().
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

/**
 * The thirteen group fields below are independent: setting one never touches another, and no
 * default groups are created.
 */
public class UrlsModel {


    /**
     * Each group reference defaults to null and is never created on demand, so a model whose
     * groups were not set returns null from every outer getter.
     */
    private UISwitch uiswitch;
    private VasCatalog vascatalog;
    private Oxiface oxiface;
    private AppBackend appbackend;
    private Cashback cashback;
    private ApiGateWay apigateway;
    private KYCModel kyc;
    private UserService userservice;
    private OrderService orderservice;
    private WalletServiceModel walletservice;
    private ROLocatorModel rolocator;
    private AppGeneralModel app_general;
    private RupayModel rupay;

    /**
     * Returns the stored group object itself, so setter calls made on it are seen by every later
     * reader of this model.
     */
    public UISwitch getUiswitch() {
        return uiswitch;
    }

    /**
     * Keeps the passed reference as is; passing null clears the group, and later edits to the
     * passed object show through here.
     */
    public void setUiswitch(UISwitch uiswitch) {
        this.uiswitch = uiswitch;
    }

    public WalletServiceModel getWalletservice() {
        return walletservice;
    }

    public void setWalletservice(WalletServiceModel walletservice) {
        this.walletservice = walletservice;
    }

    public ApiGateWay getApigateway() {
        return apigateway;
    }

    public void setApigateway(ApiGateWay apigateway) {
        this.apigateway = apigateway;
    }

    public Oxiface getOxiface() {
        return oxiface;
    }

    public void setOxiface(Oxiface oxiface) {
        this.oxiface = oxiface;
    }

    public Cashback getCashback() {
        return cashback;
    }

    public void setCashback(Cashback cashback) {
        this.cashback = cashback;
    }

    public AppBackend getAppbackend() {
        return appbackend;
    }

    public void setAppbackend(AppBackend appbackend) {
        this.appbackend = appbackend;
    }

    public OrderService getOrderservice() {
        return orderservice;
    }

    public void setOrderservice(OrderService orderservice) {
        this.orderservice = orderservice;
    }

    public UserService getUserservice() {
        return userservice;
    }

    public void setUserservice(UserService userservice) {
        this.userservice = userservice;
    }

    public VasCatalog getVascatalog() {
        return vascatalog;
    }

    public void setVascatalog(VasCatalog vascatalog) {
        this.vascatalog = vascatalog;
    }

    public KYCModel getKyc() {
        return kyc;
    }

    public void setKyc(KYCModel kyc) {
        this.kyc = kyc;
    }

    public ROLocatorModel getRolocator() {
        return rolocator;
    }

    public void setRolocator(ROLocatorModel rolocator) {
        this.rolocator = rolocator;
    }

    /**
     * Unlike the other group accessors, this pair keeps the underscore of the app_general field.
     */
    public AppGeneralModel getApp_general() {
        return app_general;
    }

    public void setApp_general(AppGeneralModel app_general) {
        this.app_general = app_general;
    }

    public RupayModel getRupay() {
        return rupay;
    }

    public void setRupay(RupayModel rupay) {
        this.rupay = rupay;
    }
    /**
     * Switch values are held as strings, not booleans, so callers compare or parse the text
     * themselves; an absent switch reads as null rather than false.
     */
    public class UISwitch{
        private String payback_switch;
        private String netcore_switch;
        public String getPayback_switch() {
            return payback_switch;
        }
        public void setPayback_switch(String payback_switch) {
            this.payback_switch = payback_switch;
        }
        /**
         * Returns the raw stored text; no default is applied when the flag was never set.
         */
        public String getNetcore_switch() {
            return netcore_switch;
        }
        public void setNetcore_switch(String netcore_switch) {
            this.netcore_switch = netcore_switch;
        }
    }
    /**
     * Like ROLocatorModel, RupayModel and OrderService, this group holds a single base string;
     * nothing in these classes appends paths to it.
     */
    public class VasCatalog{
        private String vascatalog_baseurl;

        public String getVascatalog_baseurl() {
            return vascatalog_baseurl;
        }

        public void setVascatalog_baseurl(String vascatalog_baseurl) {
            this.vascatalog_baseurl = vascatalog_baseurl;
        }
    }

    public class ROLocatorModel {
        private String rolocator_baseurl;

        public String getRolocator_baseurl() {
            return rolocator_baseurl;
        }

        public void setRolocator_baseurl(String rolocator_baseurl) {
            this.rolocator_baseurl = rolocator_baseurl;
        }
    }

    /**
     * Eleven unrelated strings; none is derived from another, so updating one never changes the
     * rest, and each unset entry reads back as null.
     */
    public class AppGeneralModel {
        private String app_tnc;
        private String faq;
        private String privacy_policy;
        private String login_tnc;
        private String grievances_policy;
        private String vvc_tnc;
        private String bbps_contact_us;
        private String paylater_tnc;
        private String aadhaar_lending_tnc;
        /**
         * paylater_txn_tnc is a separate field from paylater_tnc; their accessor pairs do not
         * share storage.
         */
        private String paylater_txn_tnc;
        private String retail_stores;

        public String getRetail_stores() {
            return retail_stores;
        }

        public void setRetail_stores(String retail_stores) {
            this.retail_stores = retail_stores;
        }

        public String getPaylater_txn_tnc() {
            return paylater_txn_tnc;
        }

        public void setPaylater_txn_tnc(String paylater_txn_tnc) {
            this.paylater_txn_tnc = paylater_txn_tnc;
        }

        public String getAadhaar_lending_tnc() {
            return aadhaar_lending_tnc;
        }

        public void setAadhaar_lending_tnc(String aadhaar_lending_tnc) {
            this.aadhaar_lending_tnc = aadhaar_lending_tnc;
        }

        /**
         * This upper-case accessor pair reads and writes the lower-case bbps_contact_us field;
         * there is no separate field behind it.
         */
        public String getBBPS_contact_us() {
            return bbps_contact_us;
        }

        public void setBBPS_contact_us(String bbps_contact_us) {
            this.bbps_contact_us = bbps_contact_us;
        }

        public String getVvc_tnc() {
            return vvc_tnc;
        }

        public void setVvc_tnc(String vvc_tnc) {
            this.vvc_tnc = vvc_tnc;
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

        public void setLogin_tnc(String login_tnc) {
            this.login_tnc = login_tnc;
        }

        public String getApp_tnc() {
            return app_tnc;
        }

        public void setApp_tnc(String app_tnc) {
            this.app_tnc = app_tnc;
        }

        public String getGrievances_policy() {
            return grievances_policy;
        }

        public void setGrievances_policy(String grievances_policy) {
            this.grievances_policy = grievances_policy;
        }

        public String getPaylater_tnc() {
            return paylater_tnc;
        }

        public void setPaylater_tnc(String paylater_tnc) {
            this.paylater_tnc = paylater_tnc;
        }
    }
    public class RupayModel {
        private String rupay_baseurl;

        public String getRupay_baseurl() {
            return rupay_baseurl;
        }

        public void setRupay_baseurl(String rupay_baseurl) {
            this.rupay_baseurl = rupay_baseurl;
        }
    }
    /**
     * Several fields begin with 'get' themselves, so their accessors either double the prefix, as
     * getGetdeals does, or drop it, as getMerchants does.
     */
    public class AppBackend{
        private String configuration;
        private String reviewscreen;
        private String welcomescreen;
        private String dashboard;

        private String getdeals;

        private String getdealdetails;

        private String getoffers;

        private String getmerchants;

        /**
         * Reads the getmerchants field; this accessor name omits that field's own 'get' prefix.
         */
        public String getMerchants() {
            return getmerchants;
        }

        /**
         * Writes the same getmerchants field that getMerchants reads.
         */
        public void setMerchants(String getmerchants) {
            this.getmerchants = getmerchants;
        }

        public String getConfiguration() {
            return configuration;
        }

        public void setConfiguration(String configuration) {
            this.configuration = configuration;
        }

        public String getReviewscreen() {
            return reviewscreen;
        }

        public void setReviewscreen(String reviewscreen) {
            this.reviewscreen = reviewscreen;
        }

        public String getWelcomescreen() {
            return welcomescreen;
        }

        public void setWelcomescreen(String welcomescreen) {
            this.welcomescreen = welcomescreen;
        }

        public String getDashboard() {
            return dashboard;
        }

        public void setDashboard(String dashboard) {
            this.dashboard = dashboard;
        }

        /**
         * Doubled prefix: this getter reads the getdeals field.
         */
        public String getGetdeals() {
            return getdeals;
        }

        public void setGetdeals(String getdeals) {
            this.getdeals = getdeals;
        }

        /**
         * Reads the getdealdetails field even though the accessor says detail, and
         * setGetdetaildetails below writes that same field.
         */
        public String getGetdetaildetails() {
            return getdealdetails;
        }

        public void setGetdetaildetails(String getdealdetails) {
            this.getdealdetails = getdealdetails;
        }

        public String getGetoffers() {
            return getoffers;
        }

        public void setGetoffers(String getoffers) {
            this.getoffers = getoffers;
        }
    }

    /**
     * The host and apply-code strings are stored separately; this class never combines them into
     * one address.
     */
    public class Cashback{
        private String oxigen_wallet_apply_code;
        private String oxigen_base_host;

        /**
         * Returns the host string exactly as stored; nothing trims it or adds a scheme.
         */
        public String getOxigen_base_host() {
            return oxigen_base_host;
        }

        public void setOxigen_base_host(String oxigen_base_host) {
            this.oxigen_base_host = oxigen_base_host;
        }

        public String getOxigen_wallet_apply_code() {
            return oxigen_wallet_apply_code;
        }

        public void setOxigen_wallet_apply_code(String oxigen_wallet_apply_code) {
            this.oxigen_wallet_apply_code = oxigen_wallet_apply_code;
        }
    }

    /**
     * Holds two independent base strings, and nothing here chooses between oxiface_baseurl and
     * zuul_oxiface_baseurl, so that choice rests with the caller.
     */
    public class Oxiface{
        private String oxiface_baseurl;
        private String zuul_oxiface_baseurl;

        public String getOxiface_baseurl() {
            return oxiface_baseurl;
        }

        public void setOxiface_baseurl(String oxiface_baseurl) {
            this.oxiface_baseurl = oxiface_baseurl;
        }

        public String getZuul_oxiface_baseurl() {
            return zuul_oxiface_baseurl;
        }

        public void setZuul_oxiface_baseurl(String zuul_oxiface_baseurl) {
            this.zuul_oxiface_baseurl = zuul_oxiface_baseurl;
        }
    }

    /**
     * Seven per-call strings side by side; each accessor pair touches only its own field, and
     * fields such as getsurcharge and gethash keep their 'get' prefix inside a doubled accessor
     * name like getGetsurcharge.
     */
    public class ApiGateWay{
        private String getsurcharge;
        private String gethash;
        private String updateuser;
        private String get_dues;
        private String userinfo;
        private String user_registration;
        private String verify_transaction;

        public String getVerify_transaction() {
            return verify_transaction;
        }

        public void setVerify_transaction(String verify_transaction) {
            this.verify_transaction = verify_transaction;
        }

        public String getUser_registration() {
            return user_registration;
        }

        public void setUser_registration(String user_registration) {
            this.user_registration = user_registration;
        }

        public String getGethash() {
            return gethash;
        }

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

        public String getUpdateuser() {
            return updateuser;
        }

        public void setUpdateuser(String updateuser) {
            this.updateuser = updateuser;
        }

        public String getGet_dues() {
            return get_dues;
        }

        public void setGet_dues(String get_dues) {
            this.get_dues = get_dues;
        }
    }

    public class OrderService{
        private String orderservice_baseurl;

        public String getOrderservice_baseurl() {
            return orderservice_baseurl;
        }

        public void setOrderservice_baseurl(String orderservice_baseurl) {
            this.orderservice_baseurl = orderservice_baseurl;
        }
    }

    /**
     * Twenty strings, each with its own accessor pair, except user_create, which is reachable
     * through two pairs: getUser with setUser and getUser_create with setUser_create.
     */
    public class UserService{
        private String user_create;
        private String token;
        private String validate_token;
        private String resend_otp;
        private String user_get;
        private String user_update;
        /**
         * limit_set, limit_get and limit_base are three separate fields; setting limit_base
         * neither fills nor changes the other two.
         */
        private String limit_set;
        private String limit_get;
        /**
         * The beneficiary add, get and delete strings are independent; none is computed from
         * another.
         */
        private String benef_add;
        private String benef_get;
        private String benef_delete ;
        private String add_linked_account;
        private String get_linked_account;
        private String update_password;
        private String generate_otp;
        private String upgrade_kyc;
        /**
         * active_sessions and delete_sessions are separate fields, each with its own accessor pair
         * below.
         */
        private String active_sessions;
        private String delete_sessions;
        private String limit_base;
        private String logout;

        public String getLimit_base() {
            return limit_base;
        }

        public void setLimit_base(String limit_base) {
            this.limit_base = limit_base;
        }

        public String getDelete_sessions() {
            return delete_sessions;
        }

        public void setDelete_sessions(String delete_sessions) {
            this.delete_sessions = delete_sessions;
        }

        public String getActive_sessions() {
            return active_sessions;
        }

        public void setActive_sessions(String active_sessions) {
            this.active_sessions = active_sessions;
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

        public void setUpdate_password(String update_password) {
            this.update_password = update_password;
        }

        /**
         * Alias of getUser_create: both read user_create, so a value written by either setter is
         * returned by both getters.
         */
        public String getUser() {
            return user_create;
        }

        /**
         * Overwrites user_create, so the later of setUser and setUser_create wins, e.g. setUser(a)
         * then setUser_create(b) leaves both getUser and getUser_create returning b.
         */
        public void setUser(String user) {
            this.user_create = user;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getValidate_token() {
            return validate_token;
        }

        public void setValidate_token(String validate_token) {
            this.validate_token = validate_token;
        }

        public String getResend_otp() {
            return resend_otp;
        }

        public void setResend_otp(String resend_otp) {
            this.resend_otp = resend_otp;
        }

        /**
         * Second getter for the same user_create field that getUser reads.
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

        public String getLogout() {
            return logout;
        }

        public void setLogout(String logout) {
            this.logout = logout;
        }
    }

    /**
     * Four independent strings; generate_otp_kyc is a field of its own, separate from
     * UserService's generate_otp, so setting one leaves the other unchanged.
     */
    public class KYCModel {

        private String tnc_ekyc;
        private String generate_otp_kyc;
        private String get_aadhar;
        private String get_virtualid;

        public String getGenerate_otp_kyc() {
            return generate_otp_kyc;
        }

        public void setGenerate_otp_kyc(String generate_otp_kyc) {
            this.generate_otp_kyc = generate_otp_kyc;
        }

        public String getTnc_ekyc() {
            return tnc_ekyc;
        }

        public void setTnc_ekyc(String tnc_ekyc) {
            this.tnc_ekyc = tnc_ekyc;
        }

        public String getGet_aadhar() {
            return get_aadhar;
        }

        public void setGet_aadhar(String get_aadhar) {
            this.get_aadhar = get_aadhar;
        }

        public String getGet_virtualid() {
            return get_virtualid;
        }

        public void setGet_virtualid(String get_virtualid) {
            this.get_virtualid = get_virtualid;
        }
    }

    /**
     * Five independent strings, each reached through getWalletservice() first; an entry never set
     * reads back as null.
     */
    public class WalletServiceModel{
        private String p2a;
        private String p2p;
        private String expiry_wallet;
        private String wallet_closure;
        private String transaction_history;

        public String getP2a() {
            return p2a;
        }

        public void setP2a(String p2a) {
            this.p2a = p2a;
        }

        public String getP2p() {
            return p2p;
        }

        public void setP2p(String p2p) {
            this.p2p = p2p;
        }

        public String getExpiry_wallet() {
            return expiry_wallet;
        }

        public void setExpiry_wallet(String expiry_wallet) {
            this.expiry_wallet = expiry_wallet;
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
    }


}
