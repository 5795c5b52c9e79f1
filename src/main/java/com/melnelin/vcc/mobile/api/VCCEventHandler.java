package com.melnelin.vcc.mobile.api;

/**
 * Receives the events fired by the VBS instance.<br>
 * Implement the <code>handle</code> method to process them in your application.
 */
public interface VCCEventHandler {

    /**
     * Arguments for getVersion; 5 is not assigned.
     */
    public final static int VERSION_APPLICATION = 1;
    public final static int VERSION_PREPAID_PROFILE = 2;
    public final static int VERSION_APPEARENCE = 3;
    public final static int VERSION_HOST = 4; 
    public final static int VERSION_MONEY_TRANSFER_PROFILE = 6;
    
    /**
     * Values for the code argument of handle; 4 is not assigned, and NFC_NOTIFICATION (8)
     * continues this numbering.
     */
    public final static int EVENT_APPLICATION_BLOCKED = 1;    
    public final static int EVENT_APPEARENCE_UPDATE = 2;   
    public final static int EVENT_HOST_UPDATE = 3;
    
	public final static int EVENT_DISPLAY_MESSAGE = 5;
	public final static int EVENT_PROCESS_TAG = 6;
	public final static int EVENT_COMMUNICATION_NOTIFICATION = 7;

	public final static int NFC_NOTIFICATION = 8;
	public final static String NFC_STEP1 = "1";
	public final static String NFC_STEP2 = "2";
	public final static String NFC_STEP3 = "3";
	public final static String NFC_STEP4 = "4";
	public final static String NFC_DEACTIVATED = "5";
	public final static String NFC_STOPPED = "6";
	public final static String NFC_SELECTED = "7";
	public final static String NFC_INVALID_AMOUNT = "8";
	public final static String NFC_GENERATEVCC_FAIL = "9";	
    /**
     * Sent as the data argument with EVENT_COMMUNICATION_NOTIFICATION. They reuse "1" to "4" like
     * NFC_STEP1 to NFC_STEP4, so data means something only together with its code.
     */
    public final static String CONNECTION_OPENED_ = "1";
    public final static String DATA_RECEIVED = "2";
    public final static String URL_OPENED = "3";
    public final static String CONTENT_RECEIVED = "4";

    /**
     * Handles an event fired by the VBS instance.
     * 
     * @param code the event as one of the provided <code>static int</code> codes.
     * @param data an Object containing relevant information about the event, if
     * needed.
     */
    public void handle(int code, Object data);
    
    /**
     * Returns the version for one of the <code>VERSION_</code> identifiers.
     */
    public int getVersion(int which);
}
