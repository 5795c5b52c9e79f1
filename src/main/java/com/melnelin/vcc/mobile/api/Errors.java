package com.melnelin.vcc.mobile.api;

/**
 * Codes are not declared in value order, and 9, 21 and 25 to 29 are not assigned, so callers must
 * compare against the named constants.
 */
public class Errors {

    /**
     * Zero means success; every failure code is positive.
     */
    public static final int SUCCESS = 0;    
    public static final int PIN_TOO_SHORT = 1;    
    /** Communication with the host server failed. */    
    public static final int COMMS_ERROR = 2;
    /** Too many wrong PIN codes have been entered; the PIN is blocked. */
    public static final int WRONG_PIN_BLOCKED = 3;
    /** A wrong PIN code has been entered; further attempts remain. */
    public static final int WRONG_PIN_REMAINING = 4;
    /** Invalid data has been received from the host.*/
    public static final int INVALID_DATA_RECEIVED = 5;
    public static final int VCC_OUT_OF_WINDOW = 6;    
    /** The user aborted or cancelled a process. */    
    public static final int USER_ABORTED = 7;
    public static final int GENERAL_SYSTEM_ERROR = 8;    
    /**
     * INVALID_PIN (11) is declared before TIMEOUT (10).
     */
    public static final int INVALID_PIN = 11;    
    /** An action exceeded the allowed maximum elapsed time. */    
    public static final int TIMEOUT = 10;
    /** The activation process failed due to an invalid activation code. */
    public static final int INVALID_ACTIVATION_CODE = 12;    
    /** Stored data has been detected as damaged. */    
    public static final int DATA_CORRUPT = 14;    
    /** The requested action needs user authentication (login) first. */    
    public static final int NOT_LOGGED_IN = 16;        
    /**
     * ALREADY_ACTIVATED (13) sits between codes 16 and 15 in declaration order.
     */
    public static final int ALREADY_ACTIVATED = 13;
    /** The requested action needs the application to be activated first. */    
    public static final int APPLICATION_NOT_ACTIVATED = 15;    
    public static final int INVALID_ACCOUNT_ID = 18;
    public static final int INVALID_AMOUNT = 17;    
    public static final int APPLICATION_BLOCKED = 19;
    public static final int CARD_NOT_CANCELLED = 20;    
    /**
     * Declared before NO_LINKED_ACCOUNTS (22), although its value is higher.
     */
    public static final int INVALID_TRANSATION_HISTORY_SIZE = 23;
    public static final int NO_LINKED_ACCOUNTS = 22;    
    /** This user has reached the maximum number of linked accounts. */
    public static final int MAX_ACCOUNTS_LINKED = 24;

    /**
     * Funding-account codes form a separate block that starts at 30.
     */
    public static final int NO_FUNDING_ACCOUNTS = 30;
    public static final int NO_LINKED_FUNDING_ACCOUNTS = 31;
    public static final int FUNDING_ACCOUNT_ALREADY_LINKED = 32;
    public static final int INVALID_FUNDING_ACCOUNT = 33;
    public static final int FUNDING_ACCOUNT_NOT_LINKED = 34;
    public static final int MAX_LINKED_FUNDING_ACCOUNTS = 35;
    public static final int INVALID_TAG_LENGTH = 36;
    public static final int NO_FEES = 37;
    public static final int NOT_MULTIUSE_CARD = 38;
    public static final int DEACTIVATED_LINK = 39;
    /** The user cannot cancel an NFC card. */    
    public static final int CANNOT_CANCEL_NFC_CARD = 40;
    public static final int INVALID_SUBBIN = 41;
    public static final int VPIN_NOT_ACTIVATED = 39;
    
}
