/*
 * Acts as the client-side facade for virtual card operations, tying persistent local state to a
 * server reached through a fresh SocketCardApi per request. The constructor loads the
 * AccountProfile and PayloadBlock and builds the SessionKeyBlock and StateBlock that later calls
 * read and update. The expected order is activation (one of the activateAPI variants), then login,
 * then card generation, history, funding-account and server calls, most of which call
 * checkLoginStatus first. Generated cards go into the CardList, bump syncState.sizeB and may start
 * a background manualSync when inVCCWindow is false. Most public methods are synchronized on the
 * instance and reset errorCode to 0 on success.
 */
package com.melnelin.vcc.mobile.api;

import com.melnelin.vcc.mobile.api.core.DeviceInfo2;
import com.melnelin.vcc.mobile.api.core.ServerConfig;
import com.melnelin.vcc.mobile.api.core.SessionState;
import com.melnelin.vcc.mobile.api.nfc.PaypassState;
import com.melnelin.vcc.mobile.api.crypto.CipherHelper;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.ByteBuffer;
import java.util.Hashtable;

import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.util.encoders.Hex;

/**
 * Main API class that manages client operations.
 */
public class VCCApi {
    /**
     * Returned unchanged by getVCCApiVersion.
     */
    public static final short VCCAPI_VERSION = 39;
 
    public String connectionSuffix = null;

    /**
     * Replaced by a new SocketCardApi on every server call, so it only ever refers to the most
     * recent request; abortAction works on whichever instance is stored here.
     */
    private SocketCardApi connection;
    private VCCEventHandler eventHandler;
    /**
     * Set by the activation methods and a successful login. Cleared by a failed login, trashSystem
     * and the force methods. checkLoginStatus requires it together with a fresh lastLoginTime.
     */
    private boolean loggedIn = false;
    /**
     * Timestamp in milliseconds of the last login or successful checkLoginStatus call, used for
     * the sliding expiry window.
     */
    private long lastLoginTime;
    /**
     * 120000 ms is two minutes of allowed inactivity between checked calls; setMaxLoginTime can
     * change it.
     */
    private long maxLoginTime = 120000L;
    public String ip;
    public int port;

    CipherHelper codeUtil;

    CardList cardStore;

    /**
     * Persistent profile holding the activation flag, PIN counters, account and fee tables; saved
     * after every change that must survive a restart.
     */
    AccountProfile state;
    PayloadBlock imageCache;
    SessionKeyBlock loginManager;
    /**
     * Holds the sync counters (statusA, sizeB), linked account count (mode) and the key blocks and
     * timestamp used by validateSms.
     */
    StateBlock syncState;

    SessionState session;    
    /**
     * Last result code: most methods set 0 on success, and login, validateSms and the force
     * methods set specific non-zero codes instead of throwing.
     */
    int errorCode = 0;
    public String applicationType;
    
    public static int OFFLINE_SYNC_LIMIT = 9;
    /**
     * Static, so the value set through setVCCHistorySize is shared by every VCCApi instance.
     */
    static int historySize = 10;
    /**
     * Static, although the constructor assigns it through the instance, so the last constructed
     * VCCApi wins for all instances.
     */
    public static Object context;
    /**
     * cardSetting, cardOption, vccType and currencyCode are set by the generateVCC overloads and
     * then read by the core generateVCC. A direct call to the core method uses whatever the
     * previous overload left behind.
     */
    private int cardSetting = 0;
    private int cardOption = 0;
    private String currencyCode = " ";
    private byte vccType = 0;
    /**
     * Fee index chosen through setFees; -1 until one is set.
     */
    public byte feeRef = -1;

    /**
     * Static flag reset to false by payWithNFC; nothing in this class sets it to true.
     */
    public static boolean NFC_done = false;

    /**
     * Constructor for the API
     *
     * @param api the application type
     * @param serverAddress the server address
     * @param serverPort the server port
     * @param majorVersion the server id to use, or 0 to keep the default
     * @param eventHandler an event handler to receive messages from the API
     * @param context the application context
     */
    public VCCApi(String api, String serverAddress, int serverPort, int majorVersion, VCCEventHandler eventHandler, Object context) {

    	// The address and port are kept on the instance and read each time a SocketCardApi is
    	// created, so setIpAndPort takes effect on the next server call.
    	this.ip = serverAddress;
    	this.port = serverPort;

        this.context = context;
        this.eventHandler = eventHandler;
                
        this.applicationType = api;

        // Zero leaves the static ServerConfig.serverId as it is; any other value overrides it
        // globally.
        if (majorVersion != 0)
	        ServerConfig.serverId = majorVersion;

        DeviceInfo2.setContext(context);

        session = new SessionState();
        codeUtil = new CipherHelper();
        cardStore = new CardList();

        // The profile is loaded before anything reads it, because the protocol and address checks
        // below, and the later blocks, depend on persisted values.
        state = new AccountProfile(this);
        state.load();

        imageCache = new PayloadBlock(this);
        imageCache.load();

        // A stored profile from a different protocol version is kept but marked inactive, so the
        // user must activate again before logging in.
        if (state.PROTOCOL_VERSION != state.protocolVersion) {
            state.active = false;

            state.save();
        }

        // An empty stored address is replaced with the device default and saved once, so later
        // reads never see an empty address.
        if (state.address.length() == 0) {
            state.address = DeviceInfo2.defaultAddress;
            state.save();
        }

        // These blocks are built last, after the profile and image cache have been loaded.
        loginManager = new SessionKeyBlock(this);
        syncState = new StateBlock(this);
	
    }

    /**
     * Sets the size of the VCC History.
     *
     * @param size the max number of entries in the VCC History (must be at least 5)
     * @throws VCCApiException if the size is less than 5
     */
    public synchronized void setVCCHistorySize(int size) throws VCCApiException {
        // Sizes below 5 are rejected with error 23, and historySize is left unchanged.
        if (size < 5) {
            throw new VCCApiException(this, 23);
        }

        historySize = size;

        errorCode = 0;
    }

    /**
     * Allows the vcc api management server IP address and port to be configured at runtime.   
     */
    public synchronized void setIpAndPort(String ipAddress, int port) {
    	this.ip = ipAddress;
    	this.port = port;
    }

    /**
     * Indicates whether or not the VCC client has been activated.
     *
     * @return true if the app has been activated
     */
    public synchronized boolean isActivated() {
        // Reports the persisted activation flag. The constructor clears it on a protocol mismatch,
        // and trashSystem, forcePINBlock and forceDeactivateLink clear it as well.
        errorCode = 0;

        return state.active;
    }

    /**
     * See if this card is blocked.
     * 
     * @return true if all login attempts have failed.
     */
    public synchronized boolean isPinBlocked() {
        errorCode = 0;

        // state.registered is the flag that login and forcePINBlock set when the remaining PIN
        // tries reach zero, so it doubles as the blocked indicator here.
        return state.registered;
    }

    /**
     * Prior to activation, gets the registration number for use with
     * the VCC Server Management application.
     *
     * @return the stored registration code, or a newly generated one
     */
    public synchronized String getRegistrationCode() {
        // A code is generated only once; later calls return the cached state.name, and on that
        // path errorCode is left as it was.
        if (!state.name.equals("")) {
            return state.name;
        }
        
        String result = codeUtil.createRegistrationCode();
        state.name = result;
        state.save();

        errorCode = 0;

        return result;
    }

    
    /**
     * Get a random user ID that is not related to country code
     */
    public synchronized String getRandomUID() {
    	// The ID is generated fresh on each call and is not stored in the profile.
    	String newId = codeUtil.createRandomUid();
        
    	errorCode = 0;
    	return newId;
    }
    
    
    /**
     * Activates the API.
     *
     * @param accountNumber the account number
     * @param pinNumber the user PIN for the account
     * @throws VCCApiException if anything goes wrong.
     */
    public synchronized void activateAPI(String accountNumber, String pinNumber) throws VCCApiException {
        // Activation is refused with error 13 when the profile is already active, and with error 1
        // for a missing account or one shorter than four characters.
        if (state.active) {
            throw new VCCApiException(this, 13);
        }

        if ((accountNumber == null) || (accountNumber.length() < 4)) {
            throw new VCCApiException(this, 1);
        }

        session.currentAccount = accountNumber;
	
        connection = new SocketCardApi(this, ip, port);

        // The activation code is derived from the account number. The MD5 digest is hex-encoded,
        // and its first 7 hex digits are parsed as an int. For example, a digest starting
        // "1a2b3c4" gives 0x1A2B3C4 = 27440068. Seven digits never exceed 268435455, so the value
        // always fits a positive int.
        MD5Digest md5 = new MD5Digest();
        md5.update(accountNumber.getBytes(), 0, accountNumber.length());
        byte[] resBuf = new byte[16];
        md5.doFinal(resBuf, 0);
        String result = new String(Hex.encode(resBuf));
        int activationCode = Integer.parseInt(result.substring(0, 7), 16);

        // -1 acts as a marker: the profile becomes active only if the server call replaced
        // cardStatus with another value.
        state.cardStatus = -1;
        connection.callWithData(activationCode, pinNumber, null);

        // The session counts as logged in after the call returns, even when cardStatus stayed -1
        // and activation was not recorded.
        lastLoginTime = System.currentTimeMillis();
        loggedIn = true;

        errorCode = 0;

        if ((state.cardStatus != -1)) {
            state.active = true;

            state.save();
        }
    }

    /**
     * Wipes all local state, runs the same account-based activation call, then links the given
     * tags through getDetails. A null tags array passes the empty-array check, while a zero-length
     * array is refused with error 36. Exceptions from callWithData propagate. Exceptions from
     * getDetails are turned into a result table instead: a VCCApiException gives its own error
     * code as "Status", and any other exception gives "8", each with a "Msg". The profile is
     * re-activated only when the server's "Status" parses to 0.
     */
    public synchronized Hashtable activateAPIwithTags(String accountNumber, String pinNumber, byte[] tags) throws VCCApiException {
        Hashtable activateTable = null;
        
    	// trashSystem runs before the checks, so this activation always starts from an empty
    	// profile, card store and session.
    	trashSystem();
    	
        if (state.active) {
            throw new VCCApiException(this, 13);
        }

        if (tags != null && tags.length==0)
        	throw new VCCApiException(this, 36);

        if ((accountNumber == null) || (accountNumber.length() < 4)) {
            throw new VCCApiException(this, 1);
        }

        session.currentAccount = accountNumber;
	
        connection = new SocketCardApi(this, ip, port);
        
        MD5Digest md5 = new MD5Digest();
        md5.update(accountNumber.getBytes(), 0, accountNumber.length());
        byte[] resBuf = new byte[16];
        md5.doFinal(resBuf, 0);
        String result = new String(Hex.encode(resBuf));
        int activationCode = Integer.parseInt(result.substring(0, 7), 16);

        connection.callWithData(activationCode, pinNumber, null);

        state.active = false;

        // clear the activated flag first... link the accounts and if this works we can re-activate later.
        try {
	        activateTable = connection.getDetails(tags);
	    
	        if (activateTable != null) {
	            // "Status" must be a numeric string within byte range; anything else throws and
	            // falls into the catch below, which replaces the server table.
	            byte status = Byte.parseByte((String) activateTable.get("Status"));
	
		        if(status == 0) {
			        state.active = true;
			        state.save();
			    }
		    }
        } catch (Exception e) { 
        	activateTable = new Hashtable();
        	if (e instanceof VCCApiException) {
            	activateTable.put("Status", Integer.toString(((VCCApiException)e).getErrorCode())); 
	        	if(((VCCApiException)e).getCausingException() != null) {
	            	activateTable.put("Msg", "API Exception, " + ((VCCApiException)e).getCausingException().getMessage()); 
	            } else {
	            	activateTable.put("Msg", "API Exception, link tags failed"); 
	            }
	        } else {
	            	activateTable.put("Status", "8"); 
            	activateTable.put("Msg", "API Exception, Link tags failed"); 
            }
        }

        // Login time and flag are set whether linking succeeded or not; callers must read "Status"
        // in the returned table.
        lastLoginTime = System.currentTimeMillis();
        loggedIn = true;
        errorCode = 0;
       return activateTable;
    }

    
    /**
     * Activates the API using the registration code as the activation code.
     *
     * @param accountNumber the account number
     * @param pinNumber the user PIN for the account
     * @param oldPin additional string sent with the activation
     * @param option optional id number
     * @throws VCCApiException if anything goes wrong.
     */
    public synchronized void activateAPIwithID(String accountNumber, String pinNumber, String oldPin, int option) throws VCCApiException {
        if (state.active) {
            throw new VCCApiException(this, 13);
        }

        if ((accountNumber == null) || (accountNumber.length() < 4)) {
            throw new VCCApiException(this, 1);
        }

        session.currentAccount = accountNumber;
	
        connection = new SocketCardApi(this, ip, port);

        // The registration code from getRegistrationCode is parsed as a decimal int; a non-numeric
        // code makes parseInt throw NumberFormatException. This variant never sets state.active
        // itself.
        int activationCode = Integer.parseInt(getRegistrationCode());
        connection.callWithParams(activationCode, pinNumber, oldPin, option);

        lastLoginTime = System.currentTimeMillis();
        loggedIn = true;

        errorCode = 0;
    }
    
    
    /**
     * Updates the parameters on the specified card in the local datastore.
     */
    public synchronized void updateCard(VCCCard vccCard) {
        // The store is updated and the sync state saved before the card is flagged unsynchronized
        // for the background sync below.
        cardStore.updateCard(vccCard);

        syncState.save();

        // Manually trigger a sync
        vccCard.isSynchronized = false;

        asyncManualSync();
    }

    /**
     * Adds the specified card to the local datastore.
     */
    public synchronized void addCard(VCCCard vccCard) {
    	
        // Derive the 3D secure code from the card number and the LSN
        MD5Digest md5 = new MD5Digest();
        // The 3D-secure code uses the same MD5 prefix as activation. The 7-hex-digit value is
        // XOR-ed with the card's LSN, and the last four decimal digits are kept. For example,
        // 27440068 ^ 5 = 27440065 gives "0065".
        md5.update(vccCard.vccCardNumber.getBytes(), 0, vccCard.vccCardNumber.length());
        byte[] resBuf = new byte[16];
        md5.doFinal(resBuf, 0);
        String result = new String(Hex.encode(resBuf));
        int value = Integer.parseInt(result.substring(0, 7), 16);
        result = String.valueOf(value ^ vccCard.getLsn());
        vccCard.secure3DCode = result.substring(result.length() - 4, result.length());

        cardStore.add(vccCard);

        syncState.save();
    }

    /**
     * Sends a block application to the server.
     *        
     * @throws VCCApiException if anything goes wrong.
     */
    public synchronized void sendBlockApplication() throws VCCApiException {
        // Each commit uses a new connection and does not require a login.
        connection = new SocketCardApi(this, ip, port);
        connection.commit();

        errorCode = 0;
    }


    /**
     * Performs a login to the api, required before attempting to perform
     * any operations that change local state (add accounts, generate VCCS).
     */
    public synchronized boolean login(String accountNumber) throws VCCApiException {
        // Login needs an active profile (error 15) and a profile not blocked (error 19). It then
        // either refreshes an existing session or verifies the locally stored PIN.
        if (!state.active) {
            throw new VCCApiException(this, 15);
        }

        if (state.registered) {
            throw new VCCApiException(this, 19);
        }

        boolean verified;

        // When already logged in, the supplied value must match session.currentAccount. A match
        // only refreshes the login time; a mismatch logs out and is counted below as a failed
        // attempt.
        if (loggedIn && (session.currentAccount != null)) {
            if (session.currentAccount.equals(accountNumber)) {
                errorCode = 0;

                lastLoginTime = System.currentTimeMillis();

                return true;
            }

            // A different PIN while logged in counts as a failed attempt
            loggedIn = false;
            verified = false;
        } else {
            session.currentAccount = accountNumber;

            //Check for the local PIN and decrypt     
            if (!loginManager.isReady()) {
                loginManager.reset();

                throw new VCCApiException(this, 14);
            }

            verified = loginManager.verify();
        }

        if (!verified) {
        	session.pinBlock = null;
        	
            // pinType counts consecutive failures against the cardStatus limit. For example, with
            // cardStatus 3 and pinType already 2, this failure makes pinType 3 and remaining 0.
            // The profile is then blocked and deactivated and errorCode becomes 3; with tries
            // left, the method returns false with errorCode 4.
            state.pinType++;

            int remaining = state.cardStatus - state.pinType;

            if (remaining <= 0) {
                state.registered = true;
                state.active = false;
                state.save();

                errorCode = 3;

                return false;
            }

            state.save();

            errorCode = 4;

            return false;
        }
        
        // After a good PIN the sync block is prepared and checked; an invalid block throws error
        // 14 before the failure counter is reset.
        syncState.prepare();

        if (!syncState.isValid()) {
            throw new VCCApiException(this, 14);
        }

        // The counter resets only on a full success, so failures add up across app restarts
        // through state.save.
        state.pinType = 0;

        state.save();

        loggedIn = true;

        errorCode = 0;

        lastLoginTime = System.currentTimeMillis();

        // Run a synchronization to fill in any missed transactions
        if (!inVCCWindow()) {
        	asyncManualSync();
        }
        
 		return true;
    }

    /**
     * manualSync runs on a new thread and its exceptions are discarded. Because manualSync is
     * synchronized on this instance, the thread waits until the calling synchronized method
     * returns before it connects.
     */
    public synchronized void asyncManualSync() {
        final VCCApi self = this;
		new Thread(new Runnable () {
			@Override
			public final void run() {
				try { self.manualSync(); } catch (Exception e) {}
			} }).start();
    }

    /**
     * Performs a pin change operation on the current logged in card.
     */
    public synchronized void changePin(String currentPinNumber, String newPinNumber) throws VCCApiException {
        // Requires a live login (error 16) and a new value of at least four characters (error 1).
        if (!checkLoginStatus()) {
            throw new VCCApiException(this, 16);
        }

        if ((newPinNumber == null) || (newPinNumber.length() < 4)) {
            throw new VCCApiException(this, 1);
        }
        
        // The current value is hashed with the stored keyHash and compared with the session's
        // pinBlock; a mismatch or an absent pinBlock throws error 11.
        byte[] currentPinBlock = CipherHelper.hashPin(state.keyHash, currentPinNumber);
                
        if (!SocketCardApi.bytesEqual(currentPinBlock, session.pinBlock)) {
            throw new VCCApiException(this, 11);
        }

        // The new value goes into session.currentAccount and the old pinBlock is dropped before
        // loginManager.update runs.
        session.currentAccount = newPinNumber;
        session.pinBlock = null;
                    
        loginManager.update();

        errorCode = 0;
    }

    /**
     * Gets the number of remaining PIN tries.
     *
     * @return number of remaining tries
     */
    public synchronized int getRemainingPinTries() {
        // cardStatus is the allowed number of tries and pinType the failures so far. For example,
        // 3 and 1 gives 2 remaining.
        int result = state.cardStatus - state.pinType;

        errorCode = 0;

        return result;
    }

    /**
     * Gets the list of registered accounts
     *
     * @return the last cached copy of the account array.
     */
    public synchronized String[] getAccounts() throws VCCApiException {
        // An empty account table is reported as error 22 rather than as an empty array.
        if (state.cardCount <= 0) {
            throw new VCCApiException(this, 22);
        }

        String[] accounts = new String[state.cardCount];

        for (int i = 0; i < state.cardCount; i++) {
            // Each stored entry is trimmed, and an all-blank entry becomes null so the array keeps
            // one slot per card index.
            String account = new String(state.cardNumbers[i]).trim();

            if (account.equals("")) {
                account = null;
            }

            accounts[i] = account;
        }

        errorCode = 0;

        return accounts;
    }

    /* Function to return the number of linked accounts */
    public int countLinkedAccounts() throws VCCApiException {

        // Returns syncState.mode, which generateVCC, deRegister and getCardImage also use as the
        // upper bound for account indexes.
        errorCode = 0;

        return syncState.mode;
        
    }

    /**
     * Checks to see if the vcc client is currently in the VCC Generation window.
     *
     * @return true if in the VCC generation window
     */
    public synchronized boolean inVCCWindow() throws VCCApiException {
        // True means no new background sync is needed. The store reporting Integer.MAX_VALUE also
        // yields true, and that test comes first so the addition below never overflows. Otherwise,
        // for example, minLsn 3 and statusA 10 against sizeB 12 gives 13 > 12 and stays inside the
        // window, while sizeB 13 falls outside and sets errorCode 6.
        int minLsn = cardStore.getMinUnsyncedLsn();

        if ((minLsn == Integer.MAX_VALUE) || ((minLsn + syncState.statusA) > syncState.sizeB)) {
            errorCode = 0;

            return true;
        }

        errorCode = 6;

        return false;
    }

    /* Function to return whether a VCC can be generated:
     * the API must be activated, not PIN blocked and have linked accounts
     */
    public synchronized boolean canGenerateVCC() throws VCCApiException {

    	// Generation is possible only when active, not blocked (registered is false) and at least
    	// one linked account exists (mode > 0). Login state is not checked here.
    	if( state.active == false) return false;
        if( state.registered == true) return false;

        if( syncState.mode > 0 ) return true;


        return false;
    }

        /**
         * Generates a Virtual Credit Card.
         *
         * @param maxAmount the max amount
         * @param accountIndex the index of the account to debit
         * @param reference optional reference data
         * @param cardPin the optional card pin.
         * @return an instance of the virtual credit card
         */
    public synchronized VCCCard generateVCC(int maxAmount, int accountIndex, String reference, String cardPin) throws VCCApiException {

    	// Arguments are validated before a null card PIN becomes "", so null skips the numeric PIN
    	// check while "" would fail it.
    	validateGenerateArgs(maxAmount, accountIndex, cardPin);

    	if (cardPin == null) {
    		cardPin = "";
    	}
    	
        CardGenerator cg = new CardGenerator(this);
        // cardSetting, cardOption, vccType and currencyCode come from the instance fields set by
        // the calling overload.
        VCCCard vccCard = cg.generateCard(accountIndex, cardSetting, maxAmount, cardPin, cardOption);

        vccCard.reference = (reference == null) ? "" : reference;
        
        vccCard.vccType = vccType;
        vccCard.transferType = 0;
        vccCard.cardStatus = 0;
        vccCard.destMSISDN = "";
        vccCard.vccCurrencyCode = currencyCode;
		vccCard.vcSentToContact = "";
		vccCard.vcSentToDate = "";


        cardStore.add(vccCard);

        //If this is an online card generation, try and do a sync now
        if (vccType == 4) {
	                try {
	                    manualSync();
	                } catch (VCCApiException e) {
	
	                    //If there is a problem regenerating the VCC... destroy the generated card...
                        System.out.println("vcc-Remove Card!!! : " + (int) vccCard.vccType + " Card status: " + (int) vccCard.cardStatus);
				        cardStore.remove(vccCard);
				        throw new VCCApiException(this, this.getError());
	                }
	    } else if (!inVCCWindow()) {
	    //Run the synchronization to fill in any missed transactions
	        asyncManualSync();
	    }

        // sizeB counts every stored card and feeds the inVCCWindow comparison; it is saved
        // together with the sync state.
        syncState.sizeB++;

        syncState.save();

        errorCode = 0;

        return vccCard;
    }

    /**
     * Generates a Virtual Credit Card for NFC payment.  The card is
     * not stored; see storeNFCCard.
     *
     * @param maxAmount the max amount
     * @param accountIndex the index of the account to debit
     * @param reference optional reference data
     * @param cardPin the optional card pin.
     * @return an instance of the virtual credit card
     */
    public synchronized VCCCard generateNFCVCC(int maxAmount, int accountIndex, String reference, String cardPin) throws VCCApiException {
        // Creates an NFC card (vccType 5) without adding it to the store or touching sizeB. The
        // amount, index and PIN checks of validateGenerateArgs are not applied here. storeNFCCard
        // must be called to keep the card.
        if (!checkLoginStatus()) {
            throw new VCCApiException(this, 16);
        }

    	if (cardPin == null) {
    		cardPin = "";
    	}
 		CardGenerator cg = new CardGenerator(this);
 		// cardOption is reset to 0 on the shared field, so it also affects the next core
 		// generateVCC call.
 		cardOption = 0;
		VCCCard vccCard = cg.generateCard(accountIndex, cardSetting, maxAmount, cardPin, cardOption);
	    vccCard.reference = (reference == null) ? "" : reference;
	    vccCard.vccType = 5;
	    vccCard.transferType = 0;
	    vccCard.destMSISDN = "";
        errorCode = 0;
    	return vccCard;
    }

    /**
     * A card still of type 5 is treated as new, so it is added and sizeB incremented. Any other
     * card is retyped to 5 and updated in place, so it is not counted twice.
     */
    public synchronized void storeNFCCard(VCCCard vccCard) {
    	if ( vccCard.vccType == 5) {
    		cardStore.add(vccCard);
    		syncState.sizeB++;
    	}
    	else {
    		vccCard.vccType = 5;
    		cardStore.updateCard(vccCard);
    	}

    	syncState.save();
    }
    
    
    /**
     * Offline overload: sets the PIN setting, clears the option and forces vccType 0, leaving
     * currencyCode as last set.
     */
    public synchronized VCCCard generateVCC(int maxAmount, int accountIndex, String reference, String cardPin, int pinVal) throws VCCApiException {
 		cardSetting = pinVal;
 		cardOption = 0;
        vccType = 0;
        VCCCard resultCard = generateVCC(maxAmount, accountIndex, reference, cardPin);

        errorCode = 0;
    	return resultCard;

    }

    /**
     * Generates a Virtual Credit Card with a card option.
     *
     * @param cardOption the card option, from 0 to 9
     */
    public synchronized VCCCard generateVCC(int maxAmount, int accountIndex, String reference, String cardPin, int pinVal, int cardOption) throws VCCApiException {
 		cardSetting = pinVal;
        // Options outside 0..9 are rejected with error 41, but cardSetting has already been
        // overwritten by then.
        if (cardOption < 0 || cardOption > 9) {
        	throw new VCCApiException(this, 41); 
        }
        this.cardOption = cardOption;

        vccType = 0;
        VCCCard resultCard = generateVCC(maxAmount, accountIndex, reference, cardPin);

        errorCode = 0;
    	return resultCard;
    }

    /**
     * Generates an online Virtual Credit Card with a card option.
     *
     * @param cardOption the card option, from 0 to 9
     */
    public synchronized VCCCard generateVCCOnline(int maxAmount, int accountIndex, String reference, String cardPin, int pinVal, int cardOption) throws VCCApiException {
 		cardSetting = pinVal;

        if (cardOption < 0 || cardOption > 9) {
        	throw new VCCApiException(this, 41); 
        }
        this.cardOption = cardOption;

        // vccType 4 makes the core method synchronize with the server before returning and discard
        // the card if that fails.
        vccType = 4;

        VCCCard resultCard = generateVCC(maxAmount, accountIndex, reference, cardPin);

        errorCode = 0;
    	return resultCard;
    }

    /**
     * Online overload with option 0; otherwise the same as the six-argument online variant.
     */
    public synchronized VCCCard generateVCCOnline(int maxAmount, int accountIndex, String reference, String cardPin, int pinVal) throws VCCApiException {
 		cardSetting = pinVal;
 		cardOption = 0;
        vccType = 4;
        VCCCard resultCard = generateVCC(maxAmount, accountIndex, reference, cardPin);

        errorCode = 0;
    	return resultCard;
    }


    /**
     * Online card whose amount is derived from the account's intTable entry rather than passed in.
     * accountIndex indexes intTable here, before validateGenerateArgs checks its range.
     */
    public synchronized VCCCard generateVCC(int accountIndex, String reference, String cardPin, int pinVal) throws VCCApiException {
 		cardSetting = pinVal;
 		cardOption = 0;
        vccType = 4;

        // The amount is derived from the hash of the account's table value
        int tableValue = syncState.intTable[accountIndex];
	    MD5Digest md5 = new MD5Digest();
	    // The int is hashed as 4 big-endian bytes (ByteBuffer's default order). For example, 1
	    // becomes 00 00 00 01. As with activation, the first 7 hex digits give an amount of at
	    // most 268435455.
	    md5.update(ByteBuffer.allocate(4).putInt(tableValue).array(), 0, 4);
	    byte[] resBuf = new byte[16];
	    md5.doFinal(resBuf, 0);
	    String result = new String(Hex.encode(resBuf));
	    int amount = Integer.parseInt(result.substring(0, 7), 16);
    
        VCCCard resultCard = generateVCC(amount, accountIndex, reference, cardPin);

        errorCode = 0;
    	return resultCard;
    }

    
    /**
     * Sets currencyCode on the instance, so every later generation uses it until another call of
     * this overload replaces it; cardSetting is not reset here.
     */
    public synchronized VCCCard generateVCC(int maxAmount, int accountIndex, String reference, String cardPin, String currencyCode) throws VCCApiException {
        vccType = 0;
        cardOption = 0;         
 		this.currencyCode = currencyCode;
        VCCCard resultCard = generateVCC(maxAmount, accountIndex, reference, cardPin);

        errorCode = 0;
    	return resultCard;
    }

    
    /**
     * Transfers money using a newly generated load card.
     *
     * @param additionalAmt the amount to transfer
     * @param accountIndex index of the account to debit
     * @param reference optional reference data
     * @param cardPin the optional card pin.
     * @param destMSISDN the destination number
     * @param transferType the transfer type (0 defaults to 1)
     * @return a hashtable with the status, message and, on success, the card
     */
    public synchronized Hashtable moneyTransfer(int additionalAmt, int accountIndex, String reference, String cardPin, String destMSISDN, short transferType) throws VCCApiException {

        Hashtable resultsTable = new Hashtable();
        Hashtable table = null;

        // validateGenerateArgs checks the transfer amount as if it were a card amount, so negative
        // amounts are rejected with error 17.
        validateGenerateArgs(additionalAmt, accountIndex, cardPin);

        if (destMSISDN == null) {
            destMSISDN = "";
        }

        // A transfer type of 0 means the default type 1.
        if (transferType == 0) {
            transferType = 1;
        }

    	if (cardPin == null) {
    		cardPin = "";
    	}
    	
        CardGenerator cg = new CardGenerator(this);
        // The load card is generated with an empty card PIN; the caller's cardPin is sent to the
        // server in getCardInfo instead.
        VCCCard vccCard = cg.generateCard(accountIndex, cardSetting, additionalAmt, "", cardOption);
        vccCard.reference = (reference == null) ? "" : reference;
        vccCard.vccType = 1;
        vccCard.transferType = transferType;

        // The card is stored and counted in sizeB before the server call, so it remains stored
        // even if the server reports a failure.
        cardStore.add(vccCard);

        syncState.sizeB++;

        syncState.save();
        
        connection = new SocketCardApi(this, ip, port);
        
        table = connection.getCardInfo(vccCard, additionalAmt, cardPin, destMSISDN, transferType);

        // The server "Status" must be a numeric string within byte range; on 0 the card number,
        // expiry, CVV and amount from the reply replace the generated values.
        byte status = Byte.parseByte((String) table.get("Status"));

        if (table != null && status == 0) {
            vccCard.vccCardNumber = (String) table.get("CardNo");
            vccCard.expYear = Integer.parseInt((String) table.get("ExpYY"));
            vccCard.expMonth = Integer.parseInt((String) table.get("ExpMM"));
            vccCard.cvv = Integer.parseInt((String) table.get("CVV"));
            vccCard.amount = Long.parseLong((String) table.get("Amt"));

            vccCard.destMSISDN = destMSISDN;
            vccCard.transferType = transferType;
            vccCard.cardStatus = 0;
            // Marked synchronized because the server has just confirmed the card, and saved again
            // with the updated fields.
            vccCard.isSynchronized = true;

            resultsTable.put("Card", vccCard);

            cardStore.updateCard(vccCard);

            syncState.save();
        }

        
        if (!inVCCWindow()) {
        //Run the synchronization to fill in any missed transactions
        	asyncManualSync();
        }
                
        
        // Status and message are copied into the result for every reply; "MsgLen" is the message
        // length as a decimal string, and "Card" is present only on success.
        resultsTable.put("Status", table.get("Status"));
        resultsTable.put("MsgLen", Integer.toString(table.get("Msg").toString().length()));
        resultsTable.put("Msg", table.get("Msg"));

    	errorCode = 0;

    	return resultsTable;
    }

    /**
     * Shared checks for card generation: a live login (16), a non-negative amount (17), and an
     * index within 0..mode-1 (18). A non-null card PIN must parse as an int and have at most 8
     * characters (11). For example, "1234" passes, while "12a4" and "123456789" both give error
     * 11.
     */
    private void validateGenerateArgs(int maxAmount, int accountIndex, String cardPin) throws VCCApiException {
        if (!checkLoginStatus()) {
            throw new VCCApiException(this, 16);
        }

        if (maxAmount < 0) {
            throw new VCCApiException(this, 17);
        }

        if ((accountIndex < 0) || (accountIndex >= syncState.mode)) {
            throw new VCCApiException(this, 18);
        }

        if (cardPin != null) {
    		try {
	    		Integer.parseInt(cardPin);
	    	} catch (NumberFormatException e) {
	            throw new VCCApiException(this, 11);
	    	}

    		if (cardPin.length() > 8) {
	            throw new VCCApiException(this, 11);
    		}
    	}
    }

   /**
     * Synchronizes any missed transactions while the API was
     * down.
     */
    public synchronized void manualSync() throws VCCApiException {
        // Each sync uses its own connection and calls cancel on it; no login check is made.
        connection = new SocketCardApi(this, ip, port);
        connection.cancel();

    	errorCode = 0;
    }    

    /**
     * Cancels the specified card on the server.
     *
     * @param vccCard the card to cancel
     */
    public synchronized void cancelVCC(VCCCard vccCard) throws VCCApiException {
    	// NFC cards (type 5) cannot be cancelled here and give error 40, before the login check.
    	if( vccCard.vccType == 5) {
            throw new VCCApiException(this, 40);    		
    	}
    	
        if (!checkLoginStatus()) {
            throw new VCCApiException(this, 16);
        }
        
        connection = new SocketCardApi(this, ip, port);
        connection.activate( vccCard);

        errorCode = 0;
    }

    /**
     * Type 0 is the default filter, matching the vccType that offline generation assigns.
     */
    public VCCCard[] getVCCHistory() throws VCCApiException {
        return getVCCHistory((byte) 0);
    }
    
    /**
     * Gets the VCC History for the current logged-in user.
     *
     * @return an array of VCCCard entries
     */
    public VCCCard[] getVCCHistory(byte vccType) throws VCCApiException {
        // The history getters are not synchronized, but checkLoginStatus still refreshes
        // lastLoginTime on each successful call.
        if (!checkLoginStatus()) {
            throw new VCCApiException(this, 16);
        }

        // The lookup is done by CardList; the result is returned as CardList gives it.
        VCCCard[] result = cardStore.findByType(vccType);

        errorCode = 0;

        return result;

    }

    /**
     * Gets the VCC History for the current logged-in user.
     *
     * @return an array of VCCCard entries
     */
    public VCCCard[] getVCCHistory(String account) throws VCCApiException {
        if (!checkLoginStatus()) {
            throw new VCCApiException(this, 16);
        }

        // Same login rule as the other history getters; only the account filter differs.
        VCCCard[] result = cardStore.findByAccount(account);

        errorCode = 0;

        return result;

    }

    /**
     * Gets the VCC History for the current logged-in user.
     *
     * @return an array of VCCCard entries
     */
    public VCCCard[] getVCCHistory(byte vccType, String accountName) throws VCCApiException {
        if (!checkLoginStatus()) {
            throw new VCCApiException(this, 16);
        }

        // Filters by both card type and account name.
        VCCCard[] result = cardStore.findByTypeAndAccount(vccType, accountName);

        errorCode = 0;

        return result;

    }

    /**
     * Adds a card status filter to the account and type filters.
     */
    public VCCCard[] getVCCHistory(String accountName, byte vccType, byte status) throws VCCApiException {
        if (!checkLoginStatus()) {
            throw new VCCApiException(this, 16);
        }

        VCCCard[] result = cardStore.findByAccountTypeStatus(accountName, vccType, status);

        errorCode = 0;

        return result;

    }

    /**
     * Filters by type and status across all accounts.
     */
    public VCCCard[] getVCCHistory(byte vccType, byte status) throws VCCApiException {
        if (!checkLoginStatus()) {
            throw new VCCApiException(this, 16);
        }

        VCCCard[] result = cardStore.findByTypeStatus(vccType, status);

        errorCode = 0;

        return result;

    }


    /**
     * Wipes the current state of the api.
     */
    public synchronized void trashSystem() {
        // Every component is rebuilt. The old profile, key block, sync block and image cache are
        // cleared first and then replaced with new instances. The new AccountProfile is not loaded
        // here, unlike in the constructor.
        session = new SessionState();

        codeUtil = new CipherHelper();

        // Init the card store
        cardStore = new CardList();

        // Init the state, and some class variables
        state.clear();

		loginManager.reset();

		syncState.clear();

        imageCache.clear();        

        state = new AccountProfile(this);
        loginManager = new SessionKeyBlock(this);
        syncState = new StateBlock(this);
        imageCache = new PayloadBlock(this);
	    
        // Logged out and inactive afterwards, so login throws error 15 until the client is
        // activated again.
        loggedIn = false;
        session.pinBlock = null;
        state.active = false;
    }

    /**
     * Gets the last error code (main transactional methods not included)
     *
     *@return the last set error code
     */
    public int getError() {
        // Reports the code left by the last method that set it; exceptions thrown by the
        // transactional methods are not reflected here.
        return errorCode;
    }

    /**
     * Aborts any current action.
     */
    public void abortAction() {    	
    	// Not synchronized, so it can reach a connection while another thread holds the monitor
    	// inside a long server call; any failure of setMode is ignored.
    	if (connection != null) {
			try { 
				connection.setMode(1);
			} catch (Exception e) {
				// ignore the exception as we don't care about it
			}
    	}

        errorCode = 0;
    }
    
    /**
     * Checks to see if the specified activation code is valid.
     *
     * @param activationCode the activation code
     * @return true if the code is valid
     */
    public boolean isValidActivationCode(String activationCode) {
        // null and non-integer strings give false, including any code too long for parseInt.
        if (activationCode == null) {
            return false;
        }

	    try {
          Integer.parseInt(activationCode);
        } catch (NumberFormatException e) {
        	return false;       
        }
        
        boolean odd = false;
        int sum = 0;

        // Runs a mod 10 checksum to cross-check the activation code
        for (int index = activationCode.length() - 1; index >= 0; index--) {
            char ch = activationCode.charAt(index);

            if (!Character.isDigit(ch)) {
                throw new IllegalArgumentException(activationCode + " must only contain digits.");
            }

            int digit = Integer.parseInt("" + ch);

            if (odd) {
                digit = digit * 2;

                if (digit > 9) {
                    digit = (digit % 10) + 1;
                }
            }

            sum += digit;

            odd = !odd;
        }

        return (sum % 10) == 0;
    }

    /**
     * Validates the contents of a SMS message string.  A valid kill
     * message carrying the current timestamp wipes the local state.
     *
     * @param sms SMS contents
     */
    public void validateSms(String sms) {
    	try {
	        // The hex text is split with SocketCardApi.head and tail. The part from head(msgBytes,
	        // 16) is run through deriveKey with blockB and compared with the remaining tail. Only
	        // when they match is that part decrypted with blockA.
	        byte[] msgBytes = Hex.decode(sms);

	        byte[] msgBody = SocketCardApi.head(msgBytes, 16);

	        byte[] generatedChecksum = CipherHelper.deriveKey(msgBody, syncState.blockB);

	        if (SocketCardApi.bytesEqual(generatedChecksum, SocketCardApi.tail(msgBytes, msgBytes.length - 16))) {
	            byte[] decryptedBytes = CipherHelper.transform(SocketCardApi.head(msgBytes, 16), syncState.blockA, false);

	            // Digits at positions 1 to 14 of the extracted bytes are read as a decimal number.
	            // For example, characters "00012" accumulate to 12. Non-digit characters are not
	            // rejected here and simply add their offset from '0'.
	            byte[] timestampBytes = SocketCardApi.tail(SocketCardApi.head(decryptedBytes, 16), 15);
	            long timestamp = 0;

	            for (int i = 1; i < 15; i++) {
	                timestamp = timestamp * 10 + (timestampBytes[i] - '0');
	            }

	            // The local state is wiped only for a decrypted message starting with 'K' whose
	            // timestamp equals the stored sync timestamp.
	            if ((decryptedBytes[0] == 'K') && (timestamp == syncState.timestamp)) {
	                trashSystem();
	            }
	        }

	    	errorCode = 0;
    	} catch (Exception e) {
    		// Any failure while decoding, comparing or decrypting leaves the state untouched and
    		// sets errorCode 5.
    		errorCode = 5;
    	}
    }

    /**
     * Retrieves the specified locally stored parameter.
     *
     * @param valueToGet the parameter to get (1 or 2)
     * @return a string value for the parameter
     * @throws VCCApiException if anything goes wrong.
     */
    public String getParameter(int valueToGet) throws VCCApiException {
        String result = null;

        // Parameter 1 (the stored street address) is readable without login. Parameter 2 (the sync
        // timestamp) needs a live login. Any other value gives error 8.
        switch (valueToGet) {
        case 1:
            result = new String(state.streetAddress).trim();

            break;

        case 2:
            if (!checkLoginStatus()) {
                throw new VCCApiException(this, 16);
            }

            result = Long.toString(syncState.timestamp);

            break;

        default:
            throw new VCCApiException(this, 8);
        }

        return result;
    }

    /**
     * Sends a raw message to the server.
     *
     * @param protocolId the protocol id to use
     * @param message bytes to send
     * @throws VCCApiException if anything goes wrong.
     */
    public synchronized void sendRawMessage(int protocolId, byte[] message) throws VCCApiException {
        // The raw bytes go out on a new connection without a login check.
        connection = new SocketCardApi(this, ip, port);
        connection.writeRecord(protocolId, message);

        errorCode = 0;
    }

	/**
     * queries to the server for balance enquiry
     *
     * @param accountType the account type
     * @return a hashtable containing the result obtained from the server
     * @throws VCCApiException if anything goes wrong.
     */
	public synchronized Hashtable getBalanceEnquiry(byte accountType) throws VCCApiException {
		
		if (!checkLoginStatus()) {
	        throw new VCCApiException(this, 16);
	    }
	    
	    // A failed sync is ignored so the balance query still runs; manualSync replaces
	    // connection, and a new one is created below.
	    try {
			manualSync();
		} catch (VCCApiException e){
		    // continue to get the account balance
		}		
	    
	    connection = new SocketCardApi(this, ip, port);
		Hashtable resultTable = connection.getInfo(accountType);
		
		errorCode = 0;
		
		return resultTable;
	}

	

	/**
     *send transfer amount data to the server.
     *
     * @param fundingAccountType the source account type
     * @param targetAccountType the target account type
     * @param amountToTransfer amount to be transfered to
     * @return a hashtable containing the result obtained from the server
     * @throws VCCApiException if anything goes wrong.
     */
	public synchronized Hashtable transferAmount(byte fundingAccountType, byte targetAccountType, long amountToTransfer) throws VCCApiException {
	
		if (!checkLoginStatus()) {
	        throw new VCCApiException(this, 16);
	    }
	    
		// No local check of the account types or amount is made before the request.
		connection = new SocketCardApi(this, ip, port);
		Hashtable resultTable = connection.getRecord(fundingAccountType, targetAccountType, amountToTransfer);
		
		errorCode = 0;
		
		return resultTable;
	}

    /**
     * Fires a message to the event handler.
     */
    public void fireEvent(int messageType, Object messageData) {
        // Handler exceptions are swallowed so a faulty listener cannot break the API call that
        // fired the event.
        try {
            if (eventHandler != null) {
                eventHandler.handle(messageType, messageData);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns 0 when no handler is set or the handler throws.
     */
    final int getHandlerVersion (int apiType) {

        try {
            if (eventHandler != null) {
                return eventHandler.getVersion(apiType);
            }
        } catch (Exception e) {
        }

        return 0;
    }
    
    /**
     * Returns whether the user is logged in and the login has not expired;
     * on success the login time is refreshed.
     * @return true if yes, else no.
     */
    public boolean checkLoginStatus() {
        // Sliding window: with the default 120000 ms, a call 119999 ms after the last check
        // succeeds and restarts the timer, while one at 120001 ms fails. Both an expired login and
        // no login give false, and only success updates lastLoginTime.
        boolean expired = (System.currentTimeMillis() - lastLoginTime) > maxLoginTime;

        if (expired || !loggedIn) {
            return false;
        }

        lastLoginTime = System.currentTimeMillis();

        return true;
    }


    /**
     * Sets the time for the maximum time between API calls. If not set,
     * default is 2 minutes (120000 ms)
     * @param time in ms
     */
    public synchronized void setMaxLoginTime(long time) {
        maxLoginTime = time;
    }


    /**
     * Returns whether the maximum time between API calls has been exceeded
     * @return true if yes, else no.
     */
    public synchronized boolean loginExpired() {
        // Unlike checkLoginStatus, this is true only for a session that was logged in and then
        // idled out, and it does not refresh the timer.
        return loggedIn && ((System.currentTimeMillis() - this.lastLoginTime) > maxLoginTime);
    }


    /**
     * Gets information about the phone.
     * @return a hashtable with the platform and the phone number.
     */    
    public Hashtable getPhoneInfo() {
    	Hashtable result = new Hashtable();
    
        // Values are converted with string concatenation, so absent device values appear as the
        // text "null".
        result.put("Platform", ""+ DeviceInfo2.platform);

        result.put("Number", ""+ DeviceInfo2.phoneNumber);

        
    	errorCode = 0;

    	return result;
    }
    
    
    /**
     * De-registers at the server.
     * To use this function the user needs to
     * already be logged in.
     *
     * @param pintype the de-registration type; 1 requires a valid account index
     * @param cardstatus the account index
     * @return the result obtained from the server
     * @throws VCCApiException if anything goes wrong.
     */
    public synchronized byte deRegister(short pintype, short cardstatus) throws VCCApiException {
        if (!checkLoginStatus()) {
            throw new VCCApiException(this, 16);
        }

        // Only type 1 needs cardstatus to be a valid linked-account index (0..mode-1); other types
        // pass it through unchecked.
        if( pintype == 1 ) {
        	if( cardstatus < 0 || cardstatus >= syncState.mode) {
                throw new VCCApiException(this, 18);
        	}
        }
        

        connection = new SocketCardApi(this, ip, port);

        // errorCode is cleared before the server call, whose byte result is returned directly.
        errorCode = 0;

        return connection.getCounter(pintype, cardstatus);
    }
    /**
     * Generates a new registration code for linking an account.
     *
     * @return the registration code
     */
    public synchronized String getLinkAccRegCode() {
        // Unlike getRegistrationCode, a new code is produced on every call and not stored.
        String result = codeUtil.createRegistrationCode();

        errorCode = 0;

        return result;
    }

    /** 
     * Use to Register
     * To use this function the user needs to 
     * already be logged in.
     * 
     *         Register to the server.
     * @param tags receives an array of values
     * @return a hashtable containing which tags (fields) are available
     * @throws VCCApiException if anything goes wrong.
     */
    public synchronized Hashtable linkAccount(byte[] tags) throws VCCApiException {
        if (!checkLoginStatus()) {
            throw new VCCApiException(this, 16);
        }

        // The tags go straight to getDetails; unlike activateAPIwithTags, exceptions here
        // propagate and state.active is not changed.
        connection = new SocketCardApi(this, ip, port);

        errorCode = 0;

        return connection.getDetails(tags);
    }


    /*
    	Function to return version of VCCAPI
    */
    public synchronized short getVCCApiVersion() {
    	return VCCAPI_VERSION;
    }

	/*
	 *	Function to set the EMH_MSG_VERSION
	 */
	public static short EMH_MSG_VERSION;

    /**
     * Instance setter for a static field, so the value applies to every VCCApi instance.
     */
    public void setEMH_MSG_VERSION( short newValue ) {
    	this.EMH_MSG_VERSION = newValue;
    }

    /**
     * Reads element 4 of the profile's statusCodes array.
     */
    public synchronized short getVCCProgramNumber() {
    	return state.statusCodes[4];
    }


    /**
     * Creates a bill-payment card (vccType 2), stores and counts it before the server call, then
     * sends it with the reference through queryCard. Unlike generateVCC, the amount and account
     * index are not validated here.
     */
    public synchronized void billPayment(int amount, int accountIndex, String refId, String userRef) throws VCCApiException {
        if (!checkLoginStatus()) {
            throw new VCCApiException(this, 16);
        }

        cardOption = 0;

	    CardGenerator cg = new CardGenerator(this);
        VCCCard vccCard = cg.generateCard(accountIndex, cardSetting, amount, "", cardOption);
        vccCard.reference = (userRef == null) ? "" : userRef;
        vccCard.vccType = 2;
        vccCard.destMSISDN = "";
        vccCard.transferType = 0;
        cardStore.add(vccCard);

        syncState.sizeB++;
        syncState.save();

	    connection = new SocketCardApi(this, ip, port);
        
	    Hashtable table = connection.queryCard(vccCard, amount, refId); 
    	
 	    try {
	     	// Only the first byte of the reply's "value" array is read and then discarded. A null
	     	// table, missing value or empty array all become error 8, and the stored card is kept.
	     	ByteArrayInputStream inputStream = new ByteArrayInputStream((byte[]) table.get("value"));
	        DataInputStream istream = new DataInputStream(inputStream);
			
			istream.readByte();
				 	
		    istream.close();

		} catch (Exception e) {
	        throw new VCCApiException(this, 8);
		}
      
       if (!inVCCWindow()) {
       //Run the synchronization to fill in any missed transactions
       	asyncManualSync();
       }

       // Listeners receive event 6 with the raw server table only after the reply has been
       // checked.
       errorCode = 0;
       
       //Send callback to any listening apps.
       fireEvent(6, table );

    }


    /**
     * Performs a pre-payment with a newly generated VCC.
     **/


    public synchronized void prePayment(short correctionFactor, short correctionType, String oldBalance, int amount, int accountIndex, String oldReference, String newReference) throws VCCApiException {
        // Pre-payment follows the billPayment flow with vccType 3 and updateRecord, passing the
        // correction and old reference fields to the server.
        if (!checkLoginStatus()) {
            throw new VCCApiException(this, 16);
        }

       	cardOption = 0;

	    CardGenerator cg = new CardGenerator(this);
        VCCCard vccCard = cg.generateCard(accountIndex, cardSetting, amount, "", cardOption);
        vccCard.reference = (newReference == null) ? "" : newReference;
        vccCard.vccType = 3;
        vccCard.destMSISDN = "";
        vccCard.transferType = 0;
        cardStore.add(vccCard);

        syncState.sizeB++;
        syncState.save();
		
        connection = new SocketCardApi(this, ip, port);
        
        Hashtable table = connection.updateRecord(vccCard, amount, oldReference, correctionFactor, correctionType, oldBalance);

	 	// Same reply check as billPayment: an unreadable "value" gives error 8 and no event is
	 	// fired.
	 	try {
	     	ByteArrayInputStream inputStream = new ByteArrayInputStream((byte[]) table.get("value"));
	        DataInputStream istream = new DataInputStream(inputStream);
			
			istream.readByte();
			
		    istream.close();

		} catch (Exception e) {
	        throw new VCCApiException(this, 8);
       	}
       
       	
       if (!inVCCWindow()) {
       //Run the synchronization to fill in any missed transactions
       	asyncManualSync();
       }        
       errorCode = 0;
       
       //Send callback to any listening apps.
       fireEvent(6, table);
    }
    
    /**
     * Gets the flag of the funding account with the given type.
     *
     * @param accountType the type of the account details
     * @return the account flag, or -1 if no account has this type
     * @throws VCCApiException if there are no funding accounts.
     */
    public byte getFundingAccType(byte accountType) throws VCCApiException {
        // Returns the flag of the first account whose type matches; -1 means no match, and an
        // empty table throws error 30.
        if (state.accountCount <= 0) {
            throw new VCCApiException(this, 30);
        }

        for (int i = 0; i < state.accountCount; i++) {
            if (state.accountTypes[i] == accountType) {
                return state.accountFlags[i];
            }
        }

        return -1;

    }

    /**
     * Gets the list of registered accounts
     *
     * @return the last cached copy of the account array.
     */
    public synchronized String[][] getFundingAccounts() throws VCCApiException {
        if (state.accountCount <= 0) {
            throw new VCCApiException(this, 30);
        }

        String[][] accounts = new String[state.accountCount][3];

        // i and j always move together, so row j is account i. A blank account number gives a row
        // of three nulls, otherwise the columns are number, type and flag.
        for (int i = 0, j = 0; i < state.accountCount && j < state.accountCount; i++, j++) {
            String account = new String(state.accountNumbers[i]).trim();

            if (account.equals("")) {
                accounts[j][0] = null;
                accounts[j][1] = null;
                accounts[j][2] = null;
            } else {
                accounts[j][0] = account;
                accounts[j][1] = String.valueOf(state.accountTypes[i]);
                accounts[j][2] = String.valueOf(state.accountFlags[i]);
            }
        }

        errorCode = 0;

        return accounts;
    }

    /**
     * Gets the list of linked funding accounts
     *
     * @return the last cached copy of the account array.
     */
    public synchronized String[][] getLinkedFundingAcounts() throws VCCApiException {
        // Same layout as getFundingAccounts but built from the linked card tables; an empty table
        // gives error 31.
        if (state.cardCount <= 0) {
            throw new VCCApiException(this, 31);
        }

        String[][] accounts = new String[state.cardCount][3];

        for (int i = 0, j = 0; i < state.cardCount; i++, j++) {
            String account = new String(state.cardNumbers[i]).trim();

            if (account.equals("")) {
                accounts[j][0] = null;
                accounts[j][1] = null;
                accounts[j][2] = null;
            } else {
                accounts[j][0] = account;
                accounts[j][1] = String.valueOf(state.cardTypes[i]);
                accounts[j][2] = String.valueOf(state.cardFlags[i]);
            }
        }

        errorCode = 0;

        return accounts;
    }


    public synchronized byte getNumberLinkedFundingAcounts() {
    	
    	// Returns the raw linked-card count without a login check or errorCode update.
    	return state.cardCount;

    }
    
    /**
     * Links a funding account.
     * To use this function the user needs to
     * already be logged in.
     *
     * @param fundingAccountType the type of the account details
     * @return a hashtable containing the result obtained from the server
     * @throws VCCApiException if anything goes wrong.
     */
    public synchronized Hashtable linkFundingAcount(byte fundingAccountType, String name, String cardNumber, String expYear, String expMonth, String cvv, String pin, String addr, String phoneCode) throws VCCApiException {
        boolean sync = false;

        if (!checkLoginStatus()) {
            throw new VCCApiException(this, 16);
        }

        // At most 7 linked accounts: a count of 7 or more refuses the link with error 35.
        if (state.cardCount >= 7) {
            throw new VCCApiException(this, 35);
        }

        // The type must be one of the known funding account types (accountTypes), else error 33.
        for (int i = 0; i < state.accountCount; i++) {
            if (state.accountTypes[i] == fundingAccountType) {
                sync = true;
                break;
            }
        }

        if (!sync) {
            throw new VCCApiException(this, 33);
        }

        connection = new SocketCardApi(this, ip, port);

        errorCode = 0;

        return connection.createEntry(fundingAccountType, name, cardNumber, expYear, expMonth, cvv, pin, addr, phoneCode);
    }


    /**
     * Unlinks a linked funding account.
     * To use this function the user needs to
     * already be logged in.
     * @param fundingAccountType the type of the linked account
     * @return a hashtable containing the result obtained from the server
     * @throws VCCApiException if anything goes wrong.
     */
    public synchronized Hashtable unlinkFundingAcount(byte fundingAccountType) throws VCCApiException {
        boolean sync = false;

        if (!checkLoginStatus()) {
            throw new VCCApiException(this, 16);
        }

        int i = 0;
        // Unlinking requires the type among the linked card types, else error 34.
        for (i = 0; i < state.cardCount; i++) {
            if (state.cardTypes[i] == fundingAccountType) {
                sync = true;
                break;
            }
        }

        if (!sync) {
            throw new VCCApiException(this, 34);
        }

        connection = new SocketCardApi(this, ip, port);

        errorCode = 0;

        return connection.queryList(fundingAccountType);
    }


    /**
     * Confirms the link of a funding account.
     * To use this function the user needs to
     * already be logged in.
     * @param requestID the type of the linked account
     * @param pin PIN if necessary
     * @return a hashtable containing the result obtained from the server
     * @throws VCCApiException if anything goes wrong.
     */
    public synchronized Hashtable confirmFundingAccountLink(byte requestID, String pin) throws VCCApiException {
        boolean sync = false;

        if (!checkLoginStatus()) {
            throw new VCCApiException(this, 16);
        }

        // requestID is matched against the linked card types, in the same way as
        // unlinkFundingAcount.
        for (int i = 0; i < state.cardCount; i++) {
            if (state.cardTypes[i] == requestID) {
                sync = true;
                break;
            }
        }

        if (!sync) {
            throw new VCCApiException(this, 34);
        }

        connection = new SocketCardApi(this, ip, port);

        errorCode = 0;

        return connection.queryByName(requestID, pin);
    }


    /**
     * Loads a value from a linked funding account.
     * To use this function the user needs to
     * already be logged in.
     * @param fundingAccountType the type of the linked account
     * @param value load value
     * @return a hashtable containing the result obtained from the server
     * @throws VCCApiException if anything goes wrong.
     */
    public synchronized Hashtable fundingAccountLoad(byte fundingAccountType, long value) throws VCCApiException {
        boolean sync = false;

        if (!checkLoginStatus()) {
            throw new VCCApiException(this, 16);
        }

        // Accounts whose flag is 4 are refused with error 33. getFundingAccType also throws error
        // 30 here when no funding accounts exist.
        if (getFundingAccType(fundingAccountType) == 4) {
            throw new VCCApiException(this, 33);
        }

        for (int i = 0; i < state.cardCount; i++) {
            if (state.cardTypes[i] == fundingAccountType) {
                sync = true;
                break;
            }
        }

        if (!sync) {
            throw new VCCApiException(this, 34);
        }

        connection = new SocketCardApi(this, ip, port);

        errorCode = 0;

        return connection.queryByTime(fundingAccountType, value);
    }

    
    /**
     * Verifies the PIN of a funding account.
     * To use this function the user needs to
     * already be logged in.
     * @param fundingAccountType the type of the funding account
     * @param pinNumber PIN necessary
     * @return a hashtable containing the result obtained from the server
     * @throws VCCApiException if anything goes wrong.
     */
    public synchronized Hashtable verifyEPWalletPIN(byte fundingAccountType, String pinNumber) throws VCCApiException {

        boolean sync = false;

        if (!checkLoginStatus()) {
            throw new VCCApiException(this, 16);
        }

        // The type must be a known funding type (error 33), but only the PIN is passed to
        // queryByKey.
        for (int i = 0; i < state.accountCount; i++) {
            if (state.accountTypes[i] == fundingAccountType) {
                sync = true;
                break;
            }
        }

        if (!sync) {
            throw new VCCApiException(this, 33);
        }

        connection = new SocketCardApi(this, ip, port);

        errorCode = 0;

        return connection.queryByKey(pinNumber);

    }


    /**
     * Gets the SMS destination.
     *
     * @return the phone number
     */
    public synchronized String getSMSDestination() { 
        // Returns the stored nickname field without a login check.
        return state.nickname;
    }
    
    
    public synchronized String[] getAccountDescriptors() {

        String[] accountItems = new String[4];

		// Returns null when the first entry is missing; otherwise exactly four trimmed entries,
		// with blanks as null.
		if( state.historyTable[0] == null) return null;
				        
        for (int i = 0; i < 4; i++) {
            String account = new String(state.historyTable[i]).trim();
            if (account.equals("")) {
                account = null;
            }
            accountItems[i] = account;
        }

        return accountItems;
 	}
 
    /*
    	Function to return the card image of the given account,
    	fetching the images from the server when it is not stored yet
    */
    public synchronized byte[] getCardImage(byte cardStatus ) throws VCCApiException {
		
    	// The index must be within 0..mode-1; no linked accounts gives error 22 and a bad index
    	// error 18.
    	if( syncState.mode <= 0 ) {
            throw new VCCApiException(this, 22);
	    }
	
		if( cardStatus < 0 || cardStatus >= syncState.mode) {
            throw new VCCApiException(this, 18);
    	}
    	
    	// Images are looked up by the account's flagsTable value. On a miss, resetRecord(42) is
    	// sent on a new connection and the cache is searched once more, so the result can still be
    	// null.
    	byte[] imageContent = imageCache.findPayload(syncState.flagsTable[cardStatus] );
    	if( imageContent == null ) {
	        connection = new SocketCardApi(this, ip, port);
        	connection.resetRecord(42);
	        imageContent = imageCache.findPayload(syncState.flagsTable[cardStatus] );
	   	}
    
	   	
		return imageContent;

	}


	public synchronized String[][] getFees() throws VCCApiException {
        // An empty fee table gives error 37. Each row holds the trimmed name and value, or two
        // nulls for a blank name.
        if (state.feeCount <= 0) {
            throw new VCCApiException(this, 37);
        }
        

        String[][] feesTable = new String[state.feeCount][2];

        for (int i = 0, j = 0; i < state.feeCount; i++, j++) {
            String account = new String(state.limitTable[i]).trim();

            if (account.equals("")) {
                feesTable[j][0] = null;
                feesTable[j][1] = null;
            } else {
                feesTable[j][0] = account;
                feesTable[j][1] = String.valueOf(state.limitValues[i]);
            }
        }

        errorCode = 0;

        return feesTable;
    }


	public synchronized void setFees(byte feeIndex) {
		// Only stored here; the index is not checked against the fee table.
		this.feeRef = feeIndex;
	}

	/*
		Force the pin block state into the apps state. 
	*/
	public synchronized void forcePINBlock() {
        // Puts the profile into the same blocked state that login reaches when tries run out:
        // login then fails with error 19 until reactivation, and errorCode becomes 3.
        loginManager.reset();

        state.registered = true;
        state.active = false;
        state.save();
        loggedIn = false;
        errorCode = 3;
    }
	
	
	/*
		Force the system to go into a deactivated state
	*/
	public synchronized void forceDeactivateLink() {
	    // Unlike forcePINBlock, registered is left unchanged, so the client can be activated
	    // again; errorCode becomes 39.
	    session.pinBlock = null;
        loginManager.reset();
        state.active = false;
        state.save();
        loggedIn = false;
        errorCode = 39;
    }
	
	
	public synchronized long getAuthCode() {
		// Returns the authCode held in the session; trashSystem replaces the session, so the value
		// does not survive a wipe.
		return session.authCode;
	}
	
	
	public synchronized String getServerParam( int paramNumber )  {
        String result = null;
        
        // paramNumber is 1-based. For example, 1 reads historyEntries[0]. Zero or negative values
        // and indexes above historyCount give null, as does a missing entry.
        if (paramNumber > 0) {
        	int param = paramNumber - 1;
        	if( param > state.historyCount ) return result;
        	if( state.historyEntries[param] != null ) {
        		result = new String(state.historyEntries[param]).trim();
        	}
        }

		return result;
	}



    public synchronized String[][] getVCCGiftCardTransHist(VCCCard giftCard) throws VCCApiException {
        if (!checkLoginStatus()) {
            throw new VCCApiException(this, 16);
        }
			
        // Only online cards (vccType 4) have a transaction history here; other types give error
        // 38, and the card's LSN identifies it to the server.
        if( giftCard.vccType != 4) {
            throw new VCCApiException(this, 38);
        }

		 connection = new SocketCardApi(this, ip, port);
		
		 errorCode = 0;
				
		 return connection.listItems(giftCard.getLsn());
	}


    public synchronized String[][] getVCCAccTransHist(byte cardNo, byte pinType, byte transType) throws VCCApiException {
        if (!checkLoginStatus()) {
            throw new VCCApiException(this, 16);
        }

				
		 // The three filters are passed to the server as given, with no local range checks.
		 connection = new SocketCardApi(this, ip, port);
		
		 errorCode = 0;
				
		 return connection.listByFilter(cardNo, pinType, transType);
	}

    /* ------------------------ NFC METHODS ---------------------------------------- */

    /*
  		Function to return the card selected for NFC payment
  	*/
    public synchronized VCCCard getPaypassCard() {
   	 	// Reads the static PaypassState card, so the selection is shared across instances.
   	 	return PaypassState.card;
    }

    /*
        Selects the card for NFC payment; the payment itself is not
        performed here, so this always returns false
    */
    public synchronized boolean payWithNFC(Object parent, VCCCard card) {
        // Records the chosen card and resets NFC_done; no payment happens in this method and the
        // result is always false.
        PaypassState.card = card;
        NFC_done = false;
        return false;
    }

	
	public VCCEventHandler getEventHandler( ) {
		return this.eventHandler;
	}
	
	/**
	 * Not synchronized; fireEvent and getHandlerVersion read the field on each call, so a new
	 * handler takes effect on the next event.
	 */
	public void setEventHandler( VCCEventHandler eventHandler ) {
		this.eventHandler = eventHandler;
	}
	
	
	/**
	 * Has no effect in this class.
	 */
	public static void stopEmulationOfISO14443ATarget() {
		// Nothing to stop on this platform
	}

}
