/*
 * Groups the app's shared constants into nested interfaces, each holding one family of key
 * strings, int codes or labels. Every field is implicitly public, static and final, and every
 * nested interface is implicitly static, so callers read a value as AppConstants.GROUP.NAME
 * without creating anything. Apart from the arrays in AMOUNTS, each value is a compile-time
 * constant that Java copies into the classes that use it, so a changed value reaches those classes
 * only when they are recompiled. Several groups reuse the same text or the same ints, so a value
 * alone does not always show which group it came from.
 */
package com.tornetro.oxigenwallet.constants;

/**
 * Constants to be used throughout the app
 *
 */
public interface AppConstants {

    //For determining type of Type Of Limit
    interface TYPE_OF_LIMIT{
        /**
         * LOAD_MONEY has the same text as EXTRAS.LOAD_MONEY, so the two constants match the same
         * value under equals.
         */
        String  P2P = "P2P";
        String P2A = "P2A";
        String LOAD_MONEY = "LOAD_MONEY";
    }

    //Types of info screen
    interface INFO_FOR{
        /**
         * The codes only need to differ from each other: they are not in declaration order
         * (BANK_IFSC is 101, P2P is 102), and Beneficiary sits apart at 1005, so they do not form
         * a contiguous range.
         */
        int P2P = 102;
        int BANK_IFSC = 101;
        int BANK_MMID = 103;
        int P2M = 104;
        int Beneficiary=1005;

    }

    interface RECENT_ORDERS{

        /**
         * This has the same upper-case text as LOADNPAYCONSTANTS.VAS, while SERVICE_TYPES.VAS and
         * EXTRAS.VAS hold lower-case "vas"; equals treats the two spellings as different strings.
         */
        String VAS = "VAS";
    }

    //For loadowpay
    interface LOADNPAYCONSTANTS{
        String VAS = "VAS";
        String LOADOW = "LOADOW";
        /**
         * The constant named LENDING holds the text "LENDER", so any match against this group uses
         * that text and not the name.
         */
        String LENDING = "LENDER";
        String GIFTCARD = "GIFTCARD";
    }

    interface LOADNPAY{
        /**
         * Eligibility is carried as the strings "1" and "0", not as ints or booleans, so
         * comparisons must use equals against these strings.
         */
        String ELIGIBLE = "1";
        String NOT_ELIGIBLE = "0";
    }

    interface GCCACTIVITY{
        int FRAGMENT_NUMBER_4 = 4;
    }

    interface VVC{
        /**
         * These three ints take 0 to 2, the same values that TOTAL_BALANCE, GNOX_BALANCE and
         * RESTRICTED_BALANCE take in BALANCE_CONSTANTS.
         */
        int VVC_TOTAL_BALANCE = 0;
        int NEGATIVE_BALANCE = 1;
        int CARD_BALANCE = 2;
        String VVC_PIN = "VVC_PIN";
        String KEY_ENTERED_AMOUNT = "KEY_ENTERED_AMOUNT";
        String KEY_NETONE_TOTAL = "KEY_NETONE_TOTAL";
        String KEY_NETONE_UNUSED = "KEY_NETONE_UNUSED";//NetoneUnusedBalance
        String KEY_OW_MAINBALANCE = "KEY_OW_MAINBALANCE";
    }

    interface PERMISSION{
        /**
         * PROFILE.CAMERA is 2, not 1, so the two CAMERA constants are different values and are not
         * interchangeable.
         */
        int CAMERA = 1;
        String NO = "NO";
        String YES = "YES";
        String STATE = "STATE";
    }

    interface DIALOG_STATE{
        /**
         * The states start at 1, so an int field left at its default of 0 matches neither of them.
         */
        int NORMAL = 1;
        int SUCCESS = 2;
    }

    interface NOTIFICATIONS{
        String NOTIFICATIONS_ARRAY = "NOTIFICATIONS_ARRAY";
        String NOTIFICATION_BUNDLE = "NOTIFICATION_BUNDLE";
    }

    interface ASKMONEY{
        /**
         * The key texts mix forms, with two lower-case snake keys, one upper-case key and
         * ASK_MONEY_MSG as plain "message", so both sides of an entry must use the same constant.
         */
        String ASK_MONEY_AMOUNT = "ask_money_amount";
        String RECIPIENT_NAME = "RECIPIENT_NAME";
        String ASK_MONEY_RECIPIENT = "ask_money_recipient";
        String ASK_MONEY_MSG = "message";
    }

    interface SERVICE_TYPES{
        /**
         * These are lower-case forms of the LOADNPAYCONSTANTS texts, with "lending" and "lender"
         * as two separate values; under equals, "vas" never matches "VAS".
         */
        String VAS = "vas";
        String LOADOW = "loadow";
        String LENDING = "lending";
        String GIFTCARD = "giftcard";
        String LENDER = "lender";
    }

    interface STATUS_STRINGS{

        /**
         * Only the first letter of each status word is capitalized, so equals against "SUCCESSFUL"
         * or "successful" does not match.
         */
        String SUCCESSFUL = "Successful";
        String PENDING = "Pending";
        String FAILED = "Failed";
    }

    interface PAY_VIA{
        int QR_CODE = 0;
    }
    interface PAYCONSTANTS{
        /**
         * GET_USER_CARD_HASH holds "get_user_cards_hash", with a plural that its name lacks, so
         * look-ups should use the constant rather than retype the text.
         */
        String PAYMENT_HASH = "payment_hash";
        String DELETE_USER_CARD_HASH = "delete_user_card_hash";
        String EDIT_USER_CARD_HASH = "edit_user_card_hash";
        String CHECK_OFFER_STATUS_HASH = "check_offer_status_hash";
        String PAYMENT_RELATED_DETAILS_FOR_MOBILE_SDK_HASH = "payment_related_details_for_mobile_sdk_hash";
        String VAS_FOR_MOBILE_SDK_HASH = "vas_for_mobile_sdk_hash";
        String GET_USER_CARD_HASH = "get_user_cards_hash";
        String SAVE_USER_CARD_HASH = "save_user_card_hash";

        String PAYMENT_INFO_MID = "OW-APP";
    }

    interface BROADCASTS{
        String UPDATE_WALLET_BALANCE = "UPDATE_WALLET_BALANCE";
        String BENEFICIARIES_IFSC = "BENEFICIARIES_IFSC";
        String BENEFICIARIES_MMID = "BENEFICIARIES_MMID";
        String BALANCE_UPDATED = "BALANCE_UPDATED";
    }
    interface BALANCE_CONSTANTS{
        /**
         * The four codes run from 0 to 3 with no gaps, so they can index a four-element array in
         * this order. LAST_UPDATE_TIME holds "BALANCE_UPDATE_TIME", which differs from its name.
         */
        int TOTAL_BALANCE = 0;
        int GNOX_BALANCE = 1;
        int RESTRICTED_BALANCE = 2;
        int AVAILABLE_LIMIT = 3;
        String LAST_UPDATE_TIME = "BALANCE_UPDATE_TIME";
    }
    interface SENDMONEY{
        String STATUS = "STATUS";
        String SEND_MONEY_RECIPIENT = "SEND_MONEY_RECIPIENT";
        String SEND_MONEY_RECIPIENT_NAME = "SEND_MONEY_RECIPIENT_NAME";
        String SEND_MONEY_MESSAGE = "SEND_MONEY_MESSAGE";
        String SEND_MONEY_AMOUNT = "SEND_MONEY_AMOUNT";
        String TIME_STAMP = "TIME_STAMP";
        String ORDER_ID = "ORDER_ID";
        String MONEY_TRANSFER_TYPE = "MONEY_TRANSFER_TYPE";
        String STORE_ADDRESS = "STORE_ADDRESS";
        /**
         * The two sub-transaction codes are adjacent ints, 37 for P2A and 38 for its reversal,
         * placed among the String keys of this group.
         */
        int SUB_TRANSACTION_TYPE_P2A = 37;
        int SUB_TRANSACTION_TYPE_P2A_REVERSAL = 38;
        String QR_INFO_MODEL = "QR_INFO_MODEL";
    }

    interface BundleConstants{
        /**
         * OPERATION_FLAG has the same text as EXTRAS.OPERATION_FLAG, and OFFERS_ARRAY has the same
         * text as EXTRAS.OFFERS, so each pair names one and the same entry.
         */
        String MOBILE = "mobile";
        String OPERATION_FLAG = "operation_flag";
        String OFFERS_ARRAY = "offers";
        String RECENT_ORDERS = "recent";
    }
    interface Payment{
        /**
         * These environment names are lower-case, while keyExtras holds "QA" and "LIVE"; equals
         * treats the two spellings as different.
         */
        String TEST_ENV = "qa";
        String LIVE_ENV = "live";
    }
    interface VAS_CATEGORIES{
        /**
         * The category names are upper-case, while UtilityType.DTH is lower-case "dth";
         * ELECTRICITY also appears with identical text in EXTRAS.
         */
        String DTH = "DTH";
        String ELECTRICITY = "ELECTRICITY";
        String GAS = "GAS";
        String LANDLINE = "LANDLINE";
        String BROADBAND= "BROADBAND";
        String MOBILE = "MOBILE";
        String DATACARD = "DATACARD";
    }

    interface AMOUNTS{

        /**
         * Each array holds three amounts as text with a leading plus, in ascending order.
         * Integer.parseInt accepts that sign, so "+2000" parses to 2000. Only the array reference
         * is final, so writing to an element changes it for every reader.
         */
        String[] SEND_MONEY_TO_BANK = {"+1000","+2000","+4500"};
        String[] PAY_AT_SHOP = {"+1000","+2000","+5000"};
        String[] SEND_MONEY_TO_MOBILE = {"+1000","+2000","+5000"};
        String[] REQUEST_MONEY = {"+100","+200","+500"};
        String[] LOAD_MONEY= {"+100","+500","+1000"};
        String[] ASK_MONEY = {"+1000","+2000","+5000"};
    }

    interface REQUEST_CODE {
        /**
         * All values here are distinct ints between 101 and 132, but they are not in declaration
         * order, and 104, 109 and 111 to 119 are not taken. A new code must differ from every
         * value listed, including BROWSE_PLANS (106), which is declared last.
         */
        int MOBILE_OPERATORS=101;
        int UTILITY_OPERATORS = 102;
        int MOBILE_REGIONS=103;
        int BANKS_LIST = 105;
        int PICK_CONTACT =107;
        int LANGUAGE = 108;
        int OPERATOR_QUESTION_CONDITIONAL_SPINNER=110;
        int LOGIN = 122;
        int UTILITY_SUB_OPERATORS = 120;
        int OPERATOR_QUESTION_SPINNER=121;
        int OTP = 123;
        int NET_BANKS_LIST=124;
        int PROMOCODE = 125;
        int PLANS_LIST = 126;
        int PROFILE_UPDATE = 127;
        int PROFILE_PIC_CHANGE = 128;
        int LOGIN_WHILE_PAYMENT = 129;
        int LOGIN_WHILE_BILL_FETCH = 130;
        int GOVT_ID = 131;
        int SELECTED_BENEFICIARY = 132;


        int BROWSE_PLANS = 106;
    }
    interface MERCHANT_FLOW {
        /**
         * These are 3 and 4, the same ints as SHOP_FLOW.OFFLINE_MERCHANT and STORE_NEAR_YOU.
         */
        int SEND_MONEY_P2P = 3;
        int SEND_MONEY_P2M = 4;
    }
    interface SHOP_FLOW{
        /**
         * FLOW_FROM has the same text as WALLET_FLOW.FLOW_FROM, so both constants address the one
         * "flowFrom" key. The int codes of both groups overlap on 0 to 4, so the key alone does
         * not tell a shop code from a wallet code.
         */
        String FLOW_FROM = "flowFrom";
        int ALL_CARDS = 0;
        int DEALS = 1;
        int ONLINE_MERCHANT = 2;
        int OFFLINE_MERCHANT = 3;
        int STORE_NEAR_YOU = 4;
    }
    interface WALLET_FLOW{
        String FLOW_FROM = "flowFrom";
        int WALLET = 0;
        int CARDS = 1;
        int GIFT_CARD = 2;
        int TRANSACTION_HISTORY = 3;
        int LOYALTY = 4;
    }
    interface PROFILE{
        int GALLERY = 1;
        int CAMERA = 2;
        int REMOVE = 3;




    }
    interface keyExtras{
        /**
         * The environment appears both as text (LIVE, QA) and as ints (qa_environment 0,
         * live_environment 1). The remaining four ints are distinct from each other and from those
         * two.
         */
        String LIVE = "LIVE";
        String QA = "QA";
        int qa_environment = 0;
        int live_environment = 1;
        int secret_key = 11;
        int client_id = 10;
        int ekyc_key = 22;
        int oxiface_key = 21;
    }
    interface UtilityType{
        String DTH = "dth";
    }
    interface EXTRAS {
        /**
         * selected_option (int 30) and SELECTED_OPTION (String "selected_option") are separate
         * constants of different types. Ints such as SELECTED_POS, TAG_QUESTION and LOAD_CASH also
         * sit among the String keys of this group.
         */
        int selected_option = 30;
        String SELECTED_OPTION = "selected_option";
        int SELECTED_POS = 25;
        String FROM_VVC = "FROM_VVC";
        String DISPLAY_NAME = "DISPLAY_NAME";
        String VVC_MINI_STATEMENT = "VVC_MINI_STATEMENT";
        String IS_RO = "isRO";
        String KYC_TXN_NO = "KYC_TXN_NO";
        String KYC_TOKEN_NO = "KYC_TKN_NO";
        String EKYC_RETAIL = "";
        int TAG_QUESTION = 23;
        String SCREEN_ID = "SCREEN_ID";
        String BALANCE_ACTION = "BALANCE_ACTION";
        String BUNDLE = "bundle";
        String SERVICE = "SERVICE";
        String SERVICE_CODE = "service_code";
        String SERVICE_CATEGORIES = "roLocatorserviceCategories";
        String RO_LIST = "ro_list";
        String LANGUAGE = "language";
        String LIMIT_TYPE = "LIMIT_TYPE";
        String AADHAR_NUMBER = "AADHAR_NUMBER";
        String Total_surcharge = "Total_surcharge";
        String ID_DETAIL = "ID_DETAIL";
        String SUB_CATEGORY_LABEL = "sub_category_label";
        String TITLE_ON_TOP_BAR = "title_on_top_bar";
        String CATEGORY = "category";
        String CATEGORY_NAME = "category_name";
        String CATEGORY_BUNDLE = "category_bundle";
        String GCC_BUNDLE = "gcc_bundle";
        String GIFT_CARD = "giftcard";
        String EXTRA_GIFT_CARD = "extra_gift_card";
        String CATEGORY_ID = "Category_ID";
        String CATEGORY_SUB_ID = "Category_Sub_ID";
        String FOR = "FOR";
        String AMOUNT_TRANSFER = "amount_transfer";
        String CATEGORY_LABEL = "category_label";
        String CATEGORY_INFO = "category_info";
        String ORDER_ID = "order_id";
        String TRANS_ORDER_ID = "trans_order_id";
        String PRODUCT_ID = "Product_id";
        String GIFTCARD_FOR = "giftcard_for";
        String SUB_CATEGORY = "sub_category";
        String CARD_BIN = "CARD_BIN";
        String _ID = "ID";
        String CURRENT_ITEM = "CURRENT_ITEM";
        String VALUE_LIMIT_PER_DAY = "VALUE_LIMIT_PER_DAY";
        String TRANSACTION_LIMIT_PER_DAY = "TRANSACTION_LIMIT_PER_DAY";
        String VALUE_LIMIT_PER_MONTH = "VALUE_LIMIT_PER_MONTH";
        String TRANSACTION_LIMIT_PER_MONTH = "TRANSACTION_LIMIT_PER_MONTH";
        String AMOUNT_TO_SHARE = "AMOUNT_TO_SHARE";
        String MIN = "MIN";
        String MAX = "MAX";
        String Service_Tax = "service_tax";
        String SURCHARGE = "surcharge";
        String NET_BANK_LIST = "net banks list";
        /**
         * NET_BANK_LIST holds "net banks list" with spaces, while NET_BANK_STATUS holds
         * "NET_BANKS_LIST"; what matters is the text of each, not how the names pair up.
         */
        String NET_BANK_STATUS = "NET_BANKS_LIST";
        String NAME_UPDATED = "NAME_UPDATED";
        String PIC_UPDATED = "PIC_UPDATED";
        String SELECTED_BENEFICIARY = "SELECTED_BENEFICIARY";
        String SELECTED_DUES = "SELECTED_DUES";
        String SELECTED_GIFTCARD = "SELECTED_GIFTCARD";
        String BENEFICIARY_LIST = "BENEFICIARY_LIST";
        String SAVED_BENEFICIARY_DATA_IFSC = "SAVED_BENEFICIARY_DATA_IFSC";
        String SAVED_BENEFICIARY_DATA_MMID = "SAVED_BENEFICIARY_DATA_MMID";
        String SAVE_BENEFICIARY = "save_beneficiary";
        String CODE = "code";
        String NCHARGE = "NCharge";
        String NETPAYABLE = "netpayable";
        String FORCE_UPDATE = "force_update";
        String FINAL_SURCHARGE = "final_surcharge";
        String SELF = "Self";
        String IFSC_SCREEN = "IFSC";
        String QR_TYPE = "qr_type";
        String QR_ID = "qr_id";
        String MERCHANT_TYPE = "merchant_type";
        String IS_MERCHANT = "isMerchant";
        String MERCHANT_URL = "merchantUrl";
        String STATE_ARRAY = "STATE_ARRAY";
        String OTHER_KYC = "other_kyc";
        String GOVT_ID_NAME = "govt_id_name";
        String GOVT_ID = "GOVT_ID";
        String MYDUES_SCREEN = "mydues_screen";
        String PERSON_DETAIL = "person_details";
        String KYC_MODE = "KYC_MODE";



        String REVIEW_SCREEN = "review_screen";
        /**
         * LOGIN is 0 and SINGUP is 1, so an int left at its default of 0 reads as LOGIN.
         */
        int SINGUP = 1;
        int LOGIN = 0;
        String SIGNUP_SCREEN = "signup_screen";
        String LOGIN_SCREEN = "login_screen";
        String GO_HOME = "home";
        String SETLIMITBENEFICIARY = "SETLIMITBENEFICIARY";
        String SETLIMITP2P = "SETLIMITP2P";
        String SETLIMITP2A = "SETLIMITP2A";
        String SETLIMITP2AP2P = "SETLIMITP2AP2P";
        String LIMIT_PARAMS = "LIMIT_PARAMS";
        int LOAD_CASH = 155;
        String NIL_KYC = "nil_kyc";
        /**
         * SEMI_KYC holds "min_kyc", so the stored text differs from the constant name.
         */
        String SEMI_KYC = "min_kyc";
        String FULL_KYC = "full_kyc";
        String HIT_COUNT = "hit_count";
        String IMAGEURL = "IMAGE_URL";
        String Payment_mode = "Payment_mode";
        String PAYMENT_MAP = "payment_map";
        String IS_BBPS = "is_bbps";
        String NEW_USER_DATA = "new_user_data";
        String FRIEND = "friend";
        String ERROR_MSG = "error_msg";
        String REASON = "reason";
        String PARTNERLENDER = "afplepaylater_OW";
        String LENDING = "lending";
        /**
         * PAY_LATER and LENDING both hold "lending", so they address the same entry and cannot be
         * told apart by value.
         */
        String PAY_LATER = "lending";
        String FLOW = "flow";
        String IS_WALLET_DEBIT = "is_wallet_debit";
        String UPI_PAY = "upi";
        String PARTNER = "partner";
        String PARTNER_NAME_OW = "OW";
        String BALANCE_STATUS = "balance_status";
        String WALLET = "wallet";
        String WALLET_AMT = "wallet_amt";
        String WALLET_CLOSURE = "wallet_closure";
        String PAY_VIA_OXIGEN_ALLOWED = "PAY_VIA_OXIGEN_ALLOWED";
        String TXN_TYPE = "txn_type";
        String TYPE = "type";
        String P2ATYPE = "p2atype";
        String INDEX = "index";
        String REGION = "region";
        /**
         * IFSC and MMID are the ints 0 and 1, while IFSC_ and MMID_ hold the same digits as
         * strings. WITH_LIMITS also holds "0", so it equals IFSC_ under equals.
         */
        int IFSC = 0;
        int MMID = 1;
        String MMID_SCREEN = "MMID";
        String WITH_LIMITS = "0";
        String IFSC_ = "0";
        String MMID_ = "1";
        String BANKS_LIST = "bank_list";
        String BANK_DATA = "bank_data";
        String ACCOUNT_NUMBER = "account_number";
        String BENEFICIARY_NAME = "beneficiary_name";
        String BENEFICIARY_ID = "BENEFICIARY_ID";
        String USER_INFO = "USER_INFO";
        String isRegistered = "isRegistered";
        String IFSC_CODE = "ifsc_code";
        String MMID_NO = "mmid_no";
        String IS_FULL_IFSC = "IS_FULL_IFSC";
        String MOBILE_NO = "mobile_no";
        String OPERATOR = "operator";
        String ALL_REGIONS = "all_regions";
        String CATEGORIES = "categories";
        String OPERATOR_ID = "operator_id";
        String BILL_FETCH = "bill_fetch";
        String UTILITY = "utility";
        String UTILITY_OPERATORS_LIST = "utility_operators_list";
        String MOBILE_OPERATORS_LIST = "mobile_operators_list";
        String MOBILE_REGIONS_LIST  = "mobile_regions_list";
        String BENEFICIARY_MOBILE="beneficiary_mobile";
        String UTILITY_QUESTIONS = "utility_questions";
        String QUESTION = "question";
        String QUESTION_DATA = "question_data";
        String MODE_AMOUNT = "mode_amount";
        String MODE_SELECTED = "mode_selected";
        String modes_map = "modes_map";
        String BBPS_URL = "bbps_image_url";
        String OPERATION_FLAG = "operation_flag";
        String AFPL = "afpl";
        String MOBILE_QUESTION = "mobile_question";
        String MOBILE_QUESTION_KEY ="mobile_question_key";
        String SELECTED_OPERATOR = "selected_operator";
        String SELECTED_NUMBER = "selected_number";
        String USER_REFERENCE_NUMBER = "user_reference_number";
        String CATEGORY_TYPE = "category_type";
        String PREPAIDORPOSTPAID = "PREPAIDORPOSTPAID";
        int AADHAR_LENGTH = 12;
        int VID_LENGTH = 16;
        String AMOUNT_QUESTION = "amount_question";
        String SELECTED_REGION = "selected_region";
        String SELECTED_PLAN = "selected_plan";
        String REGION_QUESTION = "region_question";
        String AMOUNT = "amount";
        String PLAN_ID = "plan_id";
        String PLAN_ID_QUESTION = "plan_id_question";
        String PLANS = "plans";
        String FROM_SCREEN = "from_screen";
        int FOR_CITY = 101;
        String SELECTED_CITY = "SELECTED_CITY";
        /**
         * The path both starts and ends with a slash, so for base "api" and id "42", base + path +
         * id gives "api/create-order/42".
         */
        String CREATE_ORDER_URL_APPEND_PATH = "/create-order/";
        int FOR_STATE = 100;
        int SURCHARGE_DIALOG = 1000;
        String MERCHANT_NAME = "merchant_name";
        String TRANSACTION_ID = "transaction_id";
        /**
         * UPI is the int 2, while the payment modes next to it are two-letter strings, so these
         * modes do not share one type.
         */
        int UPI =2;
        String NET_BANKING = "nb";
        String DEBIT_CARD = "dc";
        String CREDIT_CARD = "cc";
        String EXTRA_PAYBACK = "payback";
        /**
         * This holds "amount", the same text as AMOUNT, so the two constants address the same
         * entry.
         */
        String EXTRA_PAYBACK_AMOUNT = "amount";
        String LOAD_BUNDLE = "load_bundle";
        String VAS_BUNDLE = "vas_bundle";
        String VAS_MODEL = "vas_model";
        String LOAD_MONEY = "LOAD_MONEY";
        String OTP = "otp";
        String OTP_ACTION = "otp_action";
        /**
         * This holds "LIMIT_TYPE", the same text as LIMIT_TYPE, so either constant reads the same
         * entry.
         */
        String SET_LIMIT_TYPE = "LIMIT_TYPE";
        String SELECTED_ISSUE = "selected_issue";
        String SELECTED_BANK = "selected_bank";
        String PROMOCODE = "promocode";
        String PROMOCODE_VALUE = "promo_value";
        String DEPRECATED = "deprecated";
        String DOWN_TIME = "down_time";
        String VVC_CARD = "VVC_CARD";
        String ORDER_AMOUNT = "order_amount";
        String VVC_CARD_AMOUNT = "VVC_CARD_AMOUNT";
        String BILL_PAY = "billpay" ;
        String PAY = "pay";
        String GIFT_CARD_SELECTED = "GIFT_CARD_SELECTED";
        String VVC_CARD_NUMBER = "VVC_CARD_NUMBER";
        String INFO_FOR_PAYBACK = "info_for_payback";
        String DUE_DATE = "DUE_DATE";
        String WAIT_TIME = "wait_time";
        String BLOCKUSER = "block_user";
        String HEADING = "heading";
        String GO_TO_DASHBAORD = "GO_TO_DASHBAORD";
        String VAS = "vas";
        String LENDER = "lender";
        String ELECTRICITY = "ELECTRICITY";
        /**
         * SUBCATEGORY holds "subcategory" without an underscore, while SUB_CATEGORY holds
         * "sub_category", so the two are different keys.
         */
        String SUBCATEGORY = "subcategory";
        String DEALS = "deals";
        String DEAL_ID = "DEAL_ID";
        String OFFERS = "offers";
        String CCF = "CCF";
        String CCF1 = "CCF1";
        String CCF2 = "CCF2";
        String LOGIN_REQUIRED = "login_required";
        int PAY_LATER_REGISTRATION = 1001;
        String TOPUP = "topup";
        String PAYMENT_FROM = "PAYMENT_FROM";

        String PAYBACK_LINKING_REGIS ="reg" ;
        String PAYBACK_POINTS = "payback_points";
        String DUMMY_MOBILE_NO = "919999999999";
        String TOTAL_AMOUNT_WITH_SURCHARGE = "TOTAL_WITH_SURCHARGE";
        String WEB_URL = "web_url";
        /**
         * This is the only boolean in the group. Because it is a compile-time true, any branch on
         * it is settled when the using class is compiled.
         */
        boolean WEBVIEW_ERRORHANDLER_STATUS = true;
        String WEB_HEADER = "web_header";
        String SHOW_SKIP = "SHOW_SKIP";
        String IDENTIFIER = "identifier";
        String ORDER_STATUS = "order_status";
        String ORDER_DATE = "order_date";
        String IS_START_ACTIVITY_FOR_RESULT = "is_start_for_result";
        /**
         * These two hold display text with spaces and capitals, so ORDER_ID_CONTACT_US ("Order
         * ID") is not equal to ORDER_ID ("order_id").
         */
        String ORDER_ID_CONTACT_US = "Order ID";
        String TRANS_ID_CONTACT_US = "Transaction ID";
    }
}
