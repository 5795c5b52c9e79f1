/*
 * Collects the fixed strings and numbers the app's API layer works with: service names, response
 * and order status codes, request type ids, query-parameter prefixes and request field values.
 * Each group is a nested interface, so its members are public static final constants read as, for
 * example, ApiConstants.SERVICE_TYPE.DASHBOARD. Three constants are named VERSION (top level,
 * GET_PARAMETERS and VALUES) and they hold different values, so each reference must name the right
 * group.
 */
package com.tornetro.oxigenwallet.constants;

import java.util.ArrayList;
import java.util.Arrays;

public interface ApiConstants {

    /**
     * Holds the same text as VALUES.VERSION, but the two are separate constants, so changing one
     * leaves the other as it is.
     */
    String VERSION = "1.0";

    /**
     * Status codes as the strings "0" to "2". Compare them with equals, and mind the group, since
     * the same texts appear in ORDER_STATUS and RESPONSE_CODE under other names.
     */
    interface PAYBACK_STATUS{
        String REGISTRATION = "0";
        String LINKING = "1";
        String REDEEM = "2";
    }

    /**
     * Service identifiers kept verbatim in mixed styles: lowercase words, hyphenated words, one
     * path with a slash, upper-case names, and two entries that begin with "?". Case and
     * punctuation are part of each value, so an edit changes the identifier itself.
     */
    interface SERVICE_TYPE {
        String GET_OPERATORS = "getOperators";
        String GET_CATEGORIES = "getCategories";
        String GET_BILL_FETCH = "getBillFetch";
        String GET_BANKS = "GETBANKS";
        String VAS_CREATE_ORDER = "vas";
        String VAS_GETGLDATA = "VAS_GETGLDATA";
        String GET_HASH = "paymentservice/gethash";
        String WELCOME_SCREEN = "welcomescreen";
        String INTEGRATOR_INDEX = "INTEGRATOR_INDEX";
        String MERCHANT_CATEGORIES = "merchant_categories";
        /**
         * Unlike the other entries, these two are query fragments carrying a mode value: 0 for
         * OFFLINE_MERCHANTS and 1 for ONLINE_MERCHANTS.
         */
        String OFFLINE_MERCHANTS = "?mode=0";
        String ONLINE_MERCHANTS = "?mode=1";
        String DEAL_DETAILS = "getdealdetails";
        String GET_DEALS = "getdeals";
        String GET_OFFERS = "getoffers";
        String OFFERS_LIST = "offers_list";
        String MONEYTRANSFER_REQUEST = "MONEYTRANSFER_REQUEST";
        String MONEYTRANSFER_DETAIL = "MONEYTRANSFER_DETAIL";
        String MONEYTRANSFER_PROCESS="MONEYTRANSFER_PROCESS";
        String MONEYTRANSFER_NOTIFICATION = "MONEYTRANSFER_NOTIFICATIONS";
        String MONEYTRANSFER_REJECT = "MONEYTRANSFER_REJECT";
        String RO_LOCATOR_LIST = "ro_locators_list";
        String LOAD_MONEY_CREATE_ORDER = "loadow";
        String VAS_WALLETTOBANK = "VAS_WALLETTOBANK";
        String ORDER_FEEDBACK = "order_feedback";
        String CHECK_ORDER_STATUS = "check_order_status";
        String CHECK_OPERATOR = "check-operator";
        String CONTACTUS = "CONTACTUS";
        String DELETE_SESSION = "delete-sessions";
        String DASHBOARD = "dashboard";
        String USER = "user";
        String UPDATE_PASSWORD = "update-password";
        String ACCESS_TOKEN = "token";
        String GENERATE_OTP = "generate-otp";
        String USER_INFO = "user_info";
        String REVIEW_SCREEN = "reviewscreen";
        String BROWSE_PLAN = "getrechargeplans";
        String TRANSACTION_HISTORY = "TXN_INFOLITE";
        String GET_OPERATORQUESTIONS = "getOperatorQuestions";
        String LENDER_CREATE_ORDER = "lender";
        String WALLET_INFO = "WALLET_INFO";
        String WALLET_LIMIT = "WALLET_LIMIT";
        String RECENT_ORDERS = "recentorders";
        String GET_SURCHARGE = "getsurcharge";
        String GET_ORDER_LIST = "GET_ORDER_LIST";
        String GET_ORDER_DETAILS = "GET_ORDER_DETAILS";
        String GIFTCARD_CREATE_ORDER = "giftcard";
        String GIFTCARD_GETCATEGORYCARD = "GIFTCARD_GETCATEGORYCARD";
        String GIFTCARD_GETCARDDETAIL = "GIFTCARD_GETCARDDETAIL";
        String GIFTCARD_GETMYCARDDETAIL = "GIFTCARD_GETMYCARDDETAIL";
        String GIFTCARD_DELETEPRODUCT = "GIFTCARD_DELETEPRODUCT";
        String TXN_GETSURCHARGE = "TXN_GETSURCHARGE";
        String GIFTCARD_GETALLSEARCHTAGS = "GIFTCARD_GETALLSEARCHTAGS";
        String GIFTCARD_MARKFAVORITE = "GIFTCARD_MARKFAVORITE";
        String GIFTCARD_GETFAVORITELIST = "GIFTCARD_GETFAVORITELIST";
        String GIFTCARD_SEARCHCARD = "GIFTCARD_SEARCHCARD";
        String PAYBACK_ISMOBILELINKED = "PAYBACK_ISMOBILELINKED";
        String PAYBACK_GETACCOUNTBALANCE = "PAYBACK_GETACCOUNTBALANCE";
        String PAYBACK_BLOCKPOINTSFORREDEMPTION = "PAYBACK_BLOCKPOINTSFORREDEMPTION";
        String PAYBACK_LINKMOBILE = "PAYBACK_LINKMOBILE";
        String PAYBACK_FORGOTPASSWORD = "PAYBACK_FORGOTPASSWORD";
        String USER_INFOLITE = "USER_INFOLITE";
        String PAYBACK_ENROLLMEMBER = "PAYBACK_ENROLLMEMBER";
        String MERCHANTS_GET = "MERCHANTS_GET";
        String CONFIGURATION="configuration";
        String VAS_GETBENEFICIARIES="VAS_GETBENEFICIARIES";
        String VAS_DELETEBENEFICIARIES="VAS_DELETEBENEFICIARY";
        String VAS_ADDBENEFICIARY="VAS_ADDBENEFICIARY";
        String SETLIMITP2P="SETLIMITP2P";
        String SETLIMITP2A="SETLIMITP2A";
        String GET_LIMIT = "GET_LIMIT";
        String SETLIMITBENEFICIARY="SETLIMITBENEFICIARY";
        String USER_CREATEOTP="USER_CREATEOTP";
        String WALLET_CLOSURE="wallet_closure";
        String WALLET_EXPIRY = "wallet_expiry";
        String WALLET_LINKED = "wallet_linked";
        String VALIDATE_OFFER = "validate_offer";
        String SET_ORDER_FAV="SET_ORDER_FAV";
        String WALLET_EKYC = "WALLET_EKYC";
        String KYC_GENERATE_OTP = "KYC_GENERATE_OTP";
        String EKYC_ACCEPT = "EKYC_ACCEPT";
        String EKYC_REJECT = "EKYC_REJECT";

        String USER_GETQRINFO="USER_GETQRINFO";
        String WALLET_PAYTOMERCHANT="WALLET_PAYTOMERCHANT";
        String USER_REGISTRATION_PAYLATER="USER_REGISTRATION_PAYLATER";
        /**
         * The constant is named PAYLATER_VERFIRY_USER but holds "VERIFY_USER", the same text as
         * PARAMS.VERIFY_USER.
         */
        String PAYLATER_VERFIRY_USER="VERIFY_USER";
        String GET_ACTIVE_SESSIONS = "get-active-session";
        String PAYLATER_MYDUES = "my_dues";
    }

    /**
     * Codes are strings, so "0" and "00" are different values. SUCCESS groups all four spellings
     * of the zero code.
     */
    interface RESPONSE_CODE {
        String[] SUCCESS = {"0000", "0", "00", "000"};
        String ERROR = "6503";
        /**
         * Built once from SUCCESS when the interface is initialized, so
         * SUCCESS_LIST.contains("000") is true while contains("0000 ") with a trailing space is
         * false. It offers a contains check where the array would need a loop.
         */
        ArrayList<String> SUCCESS_LIST = new ArrayList<>(Arrays.asList(SUCCESS));
        String GET_BENEFICIARIESERROR="6004";
        String WALLET_LOCKED = "-100";
        String WALLET_EXIST = "38";
        String NETONE_REGISTRATION = "32";
        /**
         * "0" here equals an entry of SUCCESS, so a check against SUCCESS_LIST also matches this
         * code.
         */
        String NETONE_REGISTRATION_OLD = "0";
        String ERROR_WALLET_LINKED = "7026";
        String LIMITERROR="7015";
    }

    /**
     * Numeric ids for request kinds. The values are not in order and skip numbers (35, 36 and 86
     * to 113 are unused), but no two entries share a value. A new entry needs an unused number so
     * request kinds stay distinguishable.
     */
    interface REQUEST_TYPE {
        int DASHBOARD_LAYOUT = 1;
        int SIGN_UP = 2;
        int ACCESS_TOKEN_PASSWORD = 3;
        int ACCESS_TOKEN_OTP = 4;
        int GENERATE_OTP = 5;
        int UPDATE_PASSWORD = 6;
        int GET_USER_INFO = 7;
        int LOG_OUT_USER = 9;
        int GET_OPERATORS = 10;
        int CHECK_OPERATORS = 11;
        int GET_OPERATOR_QUESTIONS = 12;
        int WELCOME_BANNER = 13;
        int GET_CATEGORIES = 14;
        int GET_BILLFETCH = 15;
        int MONEYTRANSFER_REQUEST = 16;
        int WALLET_INFO = 17;
        int WALLET_LIMIT = 18;
        int OFFERS_LIST = 19;
        int GET_BANKS = 20;
        int VAS_WALLET_TO_BANK = 21;
        int GET_EXPIRY_DATE = 120;
        int GET_CONFIG = 68;
        int GET_HASH = 25;
        int GET_ORDER_LIST = 38;
        int GET_ORDER_DETAILS = 37;
        int CHECK_ORDER_STATUS = 32;
        int VAS_GETGLDATA = 22;
        int LOAD_MONEY_CREATE_ORDER = 23;
        int VAS_CREATE_ORDER = 24;
        int VALIDATE_PROMO_CODE = 26;
        int QR_CODE_INFO = 27;
        int QR_WALLET_TO_MERCHANT = 28;
        int WALLET_CLOSURE = 121;
        int VAS_GETBENEFICIARIES = 30;
        int VAS_DELETEBENEFICIARY = 31;
        int SETLIMITP2AP2P = 115;
        int USER_GENERATE_OTP = 29;
        int VAS_ADDBENEFICIARY = 114;
        /**
         * GET_LIMITP2A and GET_LIMITP2P are separate ids, while SERVICE_TYPE has a single
         * GET_LIMIT name.
         */
        int GET_LIMITP2A = 116;
        int GET_LIMITP2P = 117;
        int SETLIMITBENEFICIARY = 118;
        int LINK_BANK_ACCOUNT = 119;
        int GET_OFFERS = 77;
        int ORDER_FEEDBACK = 78;
        int TXN_GETSURCHARGE = 79;
        int GET_SURCHARGE = 39;
        int GIFTCARD_GETCATEGORYCARD = 40;
        int GIFTCARD_GETCARDDETAIL = 41;
        int GIFTCARD_GETMYCARDDETAIL = 42;
        int GIFTCARD_DELETEPRODUCT = 43;
        int GIFTCARD_GETALLSEARCHTAGS = 44;
        int GIFTCARD_MARKFAVORITE = 45;
        int GIFTCARD_GETFAVORITELIST = 46;
        int GIFTCARD_SEARCHCARD = 47;
        int PAYBACK_ISMOBILELINKED = 48;
        int PAYBACK_GETACCOUNTBALANCE = 49;
        int PAYBACK_BLOCKPOINTSFORREDEMPTION = 50;
        int PAYBACK_FORGOTPASSWORD = 51;
        int PAYBACK_LINKMOBILE = 52;
        int BROWSE_PLAN = 34;
        int USER_INFOLITE = 53;
        int PAYBACK_ENROLLMEMBER = 54;
        int MERCHANTS_GET = 55;
        int TRANSACTION_SCREEN = 33;
        int GET_RO_LOCATORS = 69;
        int GET_MERCHANT_CATEGORY = 76;
        int SAVE_UID = 71;
        int IS_VVC_REGISTERED = 70;
        int MONEYTRANSFER_NOTIFICATION = 63;
        int SHARE_VVC = 75;
        int EKYC_ACCEPT = 59;
        int EKYC_REJECT = 60;
        int OW_PAYMENT = 72;
        int CONTACTUS = 56;
        int KYC_GENERATE_OTP = 57;
        int GET_DEALS = 73;
        int GET_DEAL_DETAILS = 74;
        int TRANSACTION_HISTORY = 61;
        int Wallet_EKYC = 58;
        int SET_ORDER_FAV=67;
        int MONEYTRANSFER_DETAIL = 62;
        int MONEYTRANSFER_PROCESS=64;
        int MONEYTRANSFER_REJECT=65;
        int USER_INFO_LITE=66;
        int UPDATE_USER = 8;
        int GET_ACTIVE_SESSION=81;
        int LOGOUT_SESSIONS=82;
        int RECENT_ORDERS=80;
        int PAYLATER_REGISTRATION=83;
        int PAYLATER_VERIFY_TRANSACTION=84;
        int PAYLATER_MYDUES=85;
    }

    /**
     * Query-string prefixes that end in "=" and carry no "&" or "?", so a value is concatenated
     * straight after them and separators must be added around them. For example, OPERATOR_ID + 5
     * gives "operator_id=5".
     */
    interface GET_PARAMETERS {
        String OS = "os=";
        String VERSION = "_version=";
        String OPERATOR_ID = "operator_id=";
        String REGION_NAME = "region_name=";
        String CATEGORY_ID = "category_id=";
        String OPERATOR_QUESTIONS_REQUIRED = "operator_question_required=";
        String REQUESTER = "requester=";
    }

    /**
     * VERSION_NEW is the double 1.1 rather than a string like VERSION, so it becomes text only
     * when converted, as "1.1".
     */
    interface VALUES {
        String VERSION = "1.0";
        double VERSION_NEW = 1.1;
        int REQUESTOR = 11;
        String MERCHANT_ID = "2";
    }
    /**
     * Fixed request field values compared as exact text. GRANT_TYPE_PASSWORD, GRANT_TYPE_OTP and
     * SCOPE_OW are lowercase while the others are upper-case, and case matters in any equals
     * check.
     */
    interface PARAMS{
        String GNOXG = "GNOXG";
        String INR = "INR";
        String GRANT_TYPE_PASSWORD = "password";
        String GRANT_TYPE_OTP = "otp";
        String SCOPE_OW = "ow";
        String TYPE_0 = "TYPE_0";
        String LOGIN = "LOGIN";
        String USER_REGISTRATION = "REGISTRATION";
        String VERIFY_USER = "VERIFY_USER";
        String FORGOT_PASSWORD = "FORGOT";
        String P2ALIMIT = "P2A_LIMIT";
        String P2PLIMIT = "P2P_LIMIT";
        String TRANSACTIONLIMIT = "LIMIT";
        String BENEFICIARYLIMIT = "BENEFICIARY_LIMIT";
        String RESET_PASSWORD = "RESET";

    }

    /**
     * Order states as the strings "0", "1" and "2". A status held as a number must be turned into
     * a string before comparing, since the Integer 0 does not equal "0" under equals.
     */
    interface ORDER_STATUS{
        String SUCCESS = "0";
        String PENDING = "1";
        String FAILURE = "2";
    }
}
