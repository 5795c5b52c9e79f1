/*
 * Plain holder of public fields with no synchronization. ResponseParser fills the reply fields,
 * from mode to table, and each new reply overwrites the last.
 */
package com.melnelin.vcc.mobile.api.core;

import java.util.Hashtable;

/**
 * In-memory state of the current session and of the request in flight.
 */
public final class SessionState {
    public String currentAccount;
    public byte[] pinBlock;
    public byte[] salt;
    public byte[] cipherKey;
    public long authCode;
    public int sessionId;
    public short requestId;
    public int retry;
    public int mode;
    public int keyIndex;
    public byte[] data;
    public byte[] mac;
    public int expectedSeq;
    public int receivedSeq;
    public byte status;
    public Hashtable result;
    public Hashtable details;
    public String[][] table;
}
