/*
 * Defines string constants used as keys, for example by OxigenPrefrences for the mobile number,
 * the customer id and the keys cleared at logOut. As interface fields they are implicitly public
 * static final compile-time constants, so referring code has the string inlined. Several values
 * differ from their names in case or spelling, so code must use the constant rather than retype
 * the name.
 */
package com.tornetro.oxigenwallet.persistence;

public interface PrefrenceConstants {

    /**
     * Keys are case-sensitive: these are lowercase while many below are uppercase, so the same
     * word in a different case names a separate entry.
     */
    String NETCORE_SWITCH = "netcore_switch";
    String PAYBACK_SWITCH = "payback_switch";
    String ACTIVE_SESSIONS = "active_sessions";
    //    userinfo
    String USER_INFO = "userinfo";
    String PAYMENT_OPTIONS_MIN_KYC = "payment_options_min_kyc";
    String PAYMENT_OPTIONS_OTP_KYC = "payment_options_otp_kyc";
    String PAYMENT_OPTIONS_FULL_KYC = "payment_options_full_kyc";

    String TNC_EKYC = "TNC_EKYC";
    String GET_AADHAR = "GET_AADHAR";
    String SEMI_KYC_COMPLIANCE = "SEMI_KYC_COMPLIANCE";
    String FULL_KYC_COMPLIANCE = "FULL_KYC_COMPLIANCE";
    /**
     * The value keeps the spelling of its name; changing any value here leaves data stored under
     * the old string unreachable.
     */
    String NIL_KYC_COMLIANCE = "NIL_KYC_COMLIANCE";

    String MAX_TRANSACTION_LIMIT = "MAX_TRANSACTION_LIMIT";
    String MIN_TRANSACTION_LIMIT = "MIN_TRANSACTION_LIMIT";
    String MAX_LOAD_LIMIT = "MAX_LOAD_LIMIT";
    String MIN_LOAD_LIMIT = "MIN_LOAD_LIMIT";
    String REASON = "REASON";
    String ERROR_MSG = "ERROR_MSG";

    /**
     * These short keys equal their names; the limit keys for these flows are separate strings
     * further down.
     */
    String P2P = "P2P";
    String P2A = "P2A";
    String AADHAAR_LENDING_TNC = "AADHAAR_LENDING_TNC";
    String PAYLATER_TNC = "PAYLATER_TNC";
    String FAQ = "FAQ";

    /**
     * The constants from here through VasBillPayAmount have mixed-case names whose values equal
     * the names exactly.
     */
    String GiftCardActivatePoint = "GiftCardActivatePoint";
    String GiftCardActivateAmount = "GiftCardActivateAmount";
    String VasTopUpPoints = "VasTopUpPoints";
    String VasTopUpAmount = "VasTopUpAmount";
    String WalletToWalletPoints = "WalletToWalletPoints";
    String WalletToWalletAmount = "WalletToWalletAmount";
    String WalletDebitPoints = "WalletDebitPoints";
    String WalletDebitAmount = "WalletDebitAmount";
    String IntergratorIndexPoints = "IntergratorIndexPoints";
    String IntergratorIndexAmount = "IntergratorIndexAmount";
    String VasBillPayPoints = "VasBillPayPoints";
    String VasBillPayAmount = "VasBillPayAmount";
    String TUTORIAL_SEEN = "tutorial_seen";

    String GET_DEAL_DETAILS = "GET_DEAL_DETAILS";
    String GET_OFFERS = "GET_OFFERS";
    String GET_DEALS = "GET_DEALS";
    String GET_MERCHANTS = "GET_MERCHANTS";

    //    LOAD MONEY Promo
    String LOAD_MONEY_PROMO_CATEGORY_ID = "LOAD_MONEY_PROMO_CATEGORY_ID";
    /**
     * The load money and gift card promo keys share a CATEGORY, SUBCATEGORY, PRODUCT pattern with
     * values equal to their names.
     */
    String LOAD_MONEY_PROMO_SUBCATEGORY_ID = "LOAD_MONEY_PROMO_SUBCATEGORY_ID";
    String LOAD_MONEY_PROMO_PRODUCT_ID = "LOAD_MONEY_PROMO_PRODUCT_ID";

    String GIFT_CARD_PROMO_CATEGORY_ID = "GIFT_CARD_PROMO_CATEGORY_ID";
    String GIFT_CARD_PROMO_SUBCATEGORY_ID = "GIFT_CARD_PROMO_SUBCATEGORY_ID";
    String GIFT_CARD_PROMO_PRODUCT_ID = "GIFT_CARD_PROMO_PRODUCT_ID";

    /**
     * MIN_P2P_TRANSACTION_LIMIT and P2P_MIN_LIMIT below are different strings, so they address
     * separate entries.
     */
    String MIN_P2P_TRANSACTION_LIMIT = "MIN_P2P_TRANSACTION_LIMIT";
    String MAX_P2P_TRANSACTION_LIMIT = "MAX_P2P_TRANSACTION_LIMIT";

    String ADD_LINKED_ACCOUNT = "add_linked_account";
    String GET_LINKED_ACCOUNT = "get_linked_account";

    String LOGIN_TNC = "LOGIN_TNC";
    String PAYLATER_TXN_TNC = "PAYLATER_TXN_TNC";

    String MIN_P2A_TRANSACTION_LIMIT = "MIN_P2A_TRANSACTION_LIMIT";
    String MAX_P2A_TRANSACTION_LIMIT = "MAX_P2A_TRANSACTION_LIMIT";

    /**
     * Removed by logOut together with OXIFACE_TOKEN and ACCESS_TOKEN_EXPIRES.
     */
    String ACCESS_TOKEN = "access_token";
    String P2P_MIN_LIMIT = "P2P_MIN_LIMIT";
    String P2P_MAX_LIMIT = "P2P_MAX_LIMIT";
    String P2P_LIMIT_MODEL = "P2P_LIMIT_MODEL";
    String P2A_LIMIT_MODEL = "P2A_LIMIT_MODEL";
    String MAX_PAYBACK_REDEEM = "MAX_PAYBACK_REDEEM";
    String MIN_PAYBACK_REDEEM = "MIN_PAYBACK_REDEEM";


    String OXIFACE_TOKEN = "oxiface_token";
    /**
     * The stored key is just "expiry", distinct from EXPIRY_DATE's "expiry_date"; logOut removes
     * both.
     */
    String ACCESS_TOKEN_EXPIRES = "expiry";
    /**
     * Not in the logOut list, so an entry under this key survives logOut and goes only through
     * clearAllPref or removeKey.
     */
    String TOKEN = "token";

    //    User constants
    String LAST_UPDATE_TIME = "last_fetched_balance_time";
    /**
     * getMdn reads this through getString, so a non-empty value stored here goes through
     * decryption on read.
     */
    String MOBILE_NO = "MobileNo";
    /**
     * getCustomerId and setCustomerId read and write this key through the encrypting string
     * methods.
     */
    String USER_CUSTOMER_ID = "customer_id";
    String USER_NAME = "user_name";
    String EXPIRY_DATE = "expiry_date";
    String EMAIL = "email";
    String PAYBACK_STATUS = "payback_status";
    String PAYBACK_CARD_NUMBER = "payback_card_number";
    String PAYBACK_CARD_NUMBER_FORMATTED = "payback_card_number_formatted";
    /**
     * The key is "firstname", not "name".
     */
    String NAME = "firstname";
    String MIDDLE_NAME = "middle_name";
    String LAST_NAME = "last_name";
    String USER_KYC_STATUS = "UserKycStatus";
    String VVC_TNC_STATUS = "VVC_TNC_STATUS";
    String VVC_FIRST_NAME = "VVC_FIRST_NAME";
    String VVC_LAST_NAME = "VVC_LAST_NAME";
    String VVC_USER_ADDRESS = "VVC_USER_ADDRESS";
    String VVC_COMPLETE_ADDRESS = "VVC_COMPLETE_ADDRESS";
    String VVC_USER_DOB = "VVC_USER_DOB";
    /**
     * Unlike VVC_TNC_STATUS and the other VVC user fields, this key is not removed by logOut.
     */
    String VVC_TNC = "VVC_TNC";
    String IS_PAYBACK_LINKED = "IS_PAYBACK_LINKED";
    String TRANSACTION_HISTORY = "transaction_history";
    String BBPS_CONTACT_US = "BBPS_CONTACT_US";

    String Merchants = "merchants";
    String CONFIGURATION = "configuration";
    String RUPAY_BASE_URL = "rupay_baseurl";
    String ORDERSERVICE_BASEURL = "orderservice_baseurl";
    String ROLOCATOR_BASEURL = "ROLOCATOR_BASEURL";
    String VAS_CATALOG_BASEURL = "VAS_CATALOG_BASEURL";
    String OXIFACE_BASEURL = "oxiface_baseurl";
    String ZUUL_OXIFACE_BASEURL = "zuul_oxiface_baseurl";
    String GET_HASH = "gethash";
    String REVIEWSCREEN = "reviewscreen";
    String USER_REGISTRATION = "USER_REGISTRATION";
    /**
     * UPDATE_USER and USER_UPDATE below differ in case and word order, so they are two separate
     * keys.
     */
    String UPDATE_USER = "UPDATE_USER";
    String USER_CREATE = "user_create";
    String USER_GET = "user_get";
    String INFO_GUIDELINES = "INFO_GUIDELINES";
    String INFO_LOADMONEY = "INFO_LOADMONEY";
    String INFO_P2A = "INFO_P2A";
    String INFO_P2P = "INFO_P2P";
    String USER_UPDATE = "user_update";
    String VALIDATE_TOKEN = "validate_token";
    String EKYC_RETAIL_STORE = "EKYC_RETAIL_STORE";
    String EKYC_CONTEXT = "EKYC_CONTEXT";
    String GENERATE_OTP_KYC = "GENERATE_OTP_KYC";
    /**
     * Neither KYC expiry key is in the logOut list, whereas USER_KYC_STATUS is.
     */
    String USER_KYC_EXPIRY_STATUS = "kyc_expiry_status";
    String USER_KYC_EXPIRY_DATE = "kyc_expiry_date";
    String USER = "user";
    String UPDATE_PASSWORD = "update_password";
    String LOGOUT = "logout";
    String APP_BINDING_KEY = "AppBindingKey";
    /**
     * APP_BINDING_KEY and APP_BINDING_KEY_LOGOUT are separate keys, and logOut removes neither.
     */
    String APP_BINDING_KEY_LOGOUT = "AppBindingKeyLogOut";
    String GET_SURCHARGE = "getsurcharge";
    String WELCOME_SCREEN = "welcomescreen";
    String GENERATE_OTP = "generate_otp";
    String RESEND_OTP = "resend_otp";
    String VERIFY_TRANSACTION = "VERIFY_TRANSACTION";
    String UPGRADE_KYC = "upgrade_kyc";
    String LIMIT_SET = "limit_set";

    String KYC_COMPLIANCE = "KYC_COMPLIANCE";
    String WALLET_CLOSURE = "wallet_closure";
    String WALLET_EXPIRY = "WALLET_EXPIRY";
    String MAX_LIMIT = "max_limit";
    String AVAILABLE_LIMIT = "available_limit";
    String OXIGEN_WALLET_APPLY_CODE = "oxigen_wallet_apply_code";
    String CUSTOMER_CARE_MSG = "CUSTOMER_CARE_MSG";
    String DASHBOARD_TIME = "DASHBOARD_TIME";
    String ORDER_CATEGORIES_LIST = "ORDER_CATEGORIES_LIST";
    String KYC_STRIP_TEXT = "kyc_strip_text";
    String IMEI_NUMBER = "imei_number";
    String IDS_LIST = "IDS_LIST";
    String DATE_CREATED = "DATE_CREATED";
    String OXIGEN_BASE_HOST = "oxigen_base_host";

    String HEADING = "HEADING";
    /**
     * Not cleared by logOut, unlike ACCESS_TOKEN.
     */
    String TEMPORARY_ACCESS_TOKEN = "TEMPORARY_ACCESS_TOKEN";

    String DASHBOARD = "dashboard";
    String PRIVACY_POLICY = "PRIVACY_POLICY";
    String APP_TNC = "APP_TNC";

    String LIMIT_BASE = "LIMIT_BASE";
    String LIMIT_TYPE = "LIMIT_TYPE";
    String WALLET_EXPIRY_INFO = "wallet_exp_info";
    /**
     * Outlives logOut, since only clearAllPref or an explicit removeKey deletes it.
     */
    String CONFIG_API_RESPONSE_RECEIVED_ONCE = "CONFIG_API_RESPONSE_RECEIVED_ONCE";

    String LIMIT_GET = "limit_get";
    String DELETE_SESSIONS = "delete_sessions";
    /**
     * The value has an extra S compared with the constant name.
     */
    String GRIEVANCE_POLICY = "GRIEVANCES_POLICY";
    String GET_DUES = "GET_DUES";

    /**
     * The value differs entirely from the constant name.
     */
    String PREF_NEW_APP_FLAG = "NEW_OW_ANDROID_APPLICATION_FLAG";

    /*Beneficiary*/
    String BENEF_ADD = "benef_add";
    String BENEF_GET = "benef_get";
    String BENEF_DELETE = "benef_delete";

    /**
     * The value equals the name; like the beneficiary keys above, it is not among the keys logOut
     * removes.
     */
    String GET_VIRTUALID="GET_VIRTUALID";

    /**
     * A key added here is kept across logOut unless it is also added to the list in
     * OxigenPrefrences.logOut.
     */
    String KYC_NOTIFICATION = "KYC_NOTIFICATION";


}
