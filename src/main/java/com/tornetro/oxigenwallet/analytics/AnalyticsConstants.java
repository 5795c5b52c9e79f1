/*
 * Holds string names for analytics events and for the keys sent with them, plus one boolean
 * switch. Nested interfaces group the event names and the event keys. As interface members, every
 * field is public, static and final, so callers read them as
 * AnalyticsConstants.FirebaseEvents.LOGIN and similar.
 */
package com.tornetro.oxigenwallet.analytics;

public interface AnalyticsConstants {

    /**
     * The string values are what gets recorded as event names. Editing a value therefore sends a
     * different event name, while renaming a constant only changes the source.
     */
    interface FirebaseEvents {
        String OFFERS = "Banners_Offers";

        String LOGIN = "Login_Complete";
        String LOGOUT = "Log_Out";
        String SIGNUP_COMPLETED = "SignUp_Completed";
        String SHOP_INITIATED = "Shop_Initiated";
        String LOADED_MONEY = "Loaded_Money";
        String VVC_CARD_COMPLETE = "VVC_Completed";
        String VVC_REGISTER_COMPLETE = "VVC_Register_Completed";
        String LOAN_REPAY_COMPLETE = "Loan_Repayment_Completed";
        String GIFT_CARD_COMPLETED = "Gift_Card_Buy_Completed";
        String P2P_Completed = "P2P_Completed";
        String Ask_Money = "Ask_Money";
        String BR_COMPLETED = "BR_Completed";
        String P2A_Completed = "P2A_Completed";

        String GENERATE_OTP_EVENT = "GENERATE_OTP_EVENT";
        String VALIDATE_OTP_EVENT = "VALIDATE_OTP_EVENT";

        String CONFIRM_KYC_YES_FAILURE = "CONFIRM_KYC_YES_FAILURE";
        String CONFIRM_KYC_YES_SUCCESS = "CONFIRM_KYC_YES_SUCCESS";
        String CONFIRM_KYC_NO_FAILURE = "CONFIRM_KYC_NO_FAILURE";
        String CONFIRM_KYC_NO_SUCCESS = "CONFIRM_KYC_NO_SUCCESS";


    }

    /**
     * Mixes key names with strings such as PENDING, COMPLETE and MODE_Scan, which are all plain
     * Strings with nothing here to tell them apart. ERROR's text, "Error Code", has a space where
     * the other multiword entries use underscores, so it must be matched exactly as written.
     */
    interface EventKeys {
        String STATUS = "Status";
        String PENDING = "Pending";
        String FAILED = "Failed";
        String MODE = "Mode";
        String SUBTYPE = "Subtype";
        String COMPLETED_THROUGH = "Completed_Through";
        String COMPLETE = "Complete";
        String AMOUNT = "Amount";
        String NAME = "Name";
        String ERROR = "Error Code";
        String RESPCODE = "ResponseCode";
        String REGION = "Region";
        String MODE_MOBILE = "Mobile";
        String MODE_Scan = "Scan";
        String MOBILE = "MDN";
        String LASTNAME = "Last_Name";
        String FIRSTNAME = "First_Name";
        String DOB = "DOB";
        String WALLET_BALANCE = "Wallet_Balance";
        String CARD_VALUE = "Card_Value";
        String PHONE_NUMBER = "Phone_Number";
        String TYPE = "Type";
        String OPERATOR = "Operator";
        String CARD_BALANCE = "Card_Balance";
        String GENDER = "Gender";
        String BANK = "Bank";
        String PAYMENT_MODE = "Payment_Mode";
        String DATE_OF_CREATION = "Date_of_creation";
        String DATE = "Date";
        String EXPIRY = "Expiry";
        String MERCHANT_NAME = "Merchant_Name";
        String USER_ACTION_CTA_CLICKED = "User_Action_CTA_Clicked";
        String GIFT_CARD_FOR = "Gift_Card_For";
        String GIFT_CARD_FROM = "Gift_Card_From";
        String CITY = "City";
        String PAYBACK_POINTS_EARNED = "Payback_Points_Earned";
        String TIME_SPENT = "Time_Spent";
        String STATE = "State";

    }

    /**
     * This is a compile-time constant false, so any check of it is fixed when the code is
     * compiled, and changing it needs a rebuild.
     */
    boolean NETCORE_ENABLED = false;
}
