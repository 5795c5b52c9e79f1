/*
 * Holds string constants in two nested interfaces: ParameterName, whose keys each join a short
 * prefix, a caret and a label, and ParameterValue, whose entries are plain words. Fields declared
 * in an interface are implicitly public static final, so every entry is a compile-time constant
 * that callers reach as NetCoreConstants.ParameterName.X or NetCoreConstants.ParameterValue.X.
 */
package com.tornetro.oxigenwallet;

public interface NetCoreConstants {

    /**
     * Most keys use the prefix s; only TIME_SPENT and PAYBACK use i, and the label after the caret
     * keeps its exact case.
     */
    interface ParameterName{

String FIRSTNAME="s^First_Name";
String LASTNAME="s^Last_Name";
String DOB="s^DOB";
String GENDER="s^Gender";
String EMAIL="s^Email";
String SCREEN="s^Screen";
String SCREEN_NAME="s^Screen_Name";
String MODE="s^Mode";
/**
 * PAYMODE holds the same string as MODE, so a value stored under one key can be read back under
 * the other.
 */
String PAYMODE="s^Mode";
String TIME_SPENT="i^Time_Spent";
/**
 * Same label as TIME_SPENT but with the s prefix, so the two are distinct keys.
 */
String TIME_SPENT_STRING = "s^Time_Spent";
String USER_ACTION="s^User_Action";
String COMPLETED_THROUGH="s^Completed_Through";
String INITIATED_THROUGH="s^Initiated_Through";
String RESEND_OTP="s^Resend_OTP";
String FORGOT_PASSWORD="s^Forgot_Password_Clicked";
String USER_ACTION_CTA_CLICKED="s^User_Action_CTA_Clicked";
String NAME="s^Name";
String PHONE_NUMBER="s^Phone_Number";
String AMOUNT="s^Amount";
String DATE="s^Date";
String STATUS="s^Status";
String ERROR="s^Error_Code";
String CARD_VALUE="s^Card_Value";
String CARD_BALANCE="s^Card_Balance";
String CARD_NAME="s^Card_Name";
String PAYMENT_MODE="s^Payment_Mode";
String STATE="s^State";
String CITY="s^City";
String GIFT_CARD_FOR="s^Gift_Card_For";
String EXPIRY="s^Expiry";
String MDN="s^MDN";
String OPERATOR="s^Operator";
String SERVICE="s^Service";
String TRANSACTION_NUMBER="s^Transaction_Number";
    String REASON="s^reason";

String WALLET_BALANCE="s^Wallet_Balance";
String IS_INSTANT_PAY="s^Pay_Instantly_via_OW";
String DATE_OF_CREATION="s^Date_of_creation";
String GIFT_CARD_FROM="s^Gift_Card_From";
String QUERY_MESSAGE="s^Query_message";
String USER_ACTION_LINK_CLICKED="s^User_Action_Link_Clicked";
String LINK_CLICKED="s^Link_Clicked";
String HELP_TOPIC_SELECTED="s^Help_topic_selected";
String REPORT_ERROR_CLICKED="s^Report_Error_Clicked";
/**
 * responseCode and respCode differ only in the case of one letter; string comparison is
 * case-sensitive, so they are separate keys.
 */
String responseCode = "s^responseCode";
String respCode = "s^ResponseCode";
String REGION = "s^Region";
String PAYBACK_POINTS = "s^Payback_Points";
String SUBTYPE="s^Subtype";
String TYPE="s^Type";
    String MERCHANT_NAME = "s^Merchant_Name";
String PIN = "s^PIN";
    String BANK = "s^Bank";
String Payback_Points_earned = "s^Payback_Points_Earned";
String PROMOCODE_APPLIED = "s^Promocode_Applies";
String PROMOCODE_VALUE = "s^Promocode_Value";
    String PAYBACK = "i^Pacback";


    }

    /**
     * Several values repeat a ParameterName label with underscores turned into spaces, for example
     * DATE "Date" and ERROR "Error Code".
     */
    interface ParameterValue{
        String SKIP ="Skip" ;
        String SUCCESS = "Success";
        String FAILED = "Failed";
        String PENDING = "Pending";
        String MODE_SCAN="Scan";
        String MODE_MOBILE="Mobile";
        String REVIEW_PAY_SCREEN = "Review and Pay screen";
        String PAY = "Pay";
        String LOAD = "Load";
        String COMPLETE = "Complete";
        String PAYMENT_MODE = "Payment Mode";
        String DATE = "Date";
        String STATUS = "Status";
        String ERROR = "Error Code";
        String CARD_VALUE = "Card Value";
        String WALLET_BALANCE = "Wallet Balance";
        String DATE_OF_CREATION = "Date of creation";
        String GIFTCARD = "Giftcard";
        String MODE = "Mode";
        String PHONE_NUMBER = "Phone Number";
        String CHAT = "Chat";
        String NAME = "Name";
        String AMOUNT = "Amount";
        String BILL_N_RECHARGE = "BR";
        String TYPE = "Type";
        String GENDER = "Gender";
        String STATE = "State";
        String CITY = "City";
        String LENDING = "lending";
        String BANK = "Bank";
    }

}
