/*
 * Decodes a reply stream into the shared API state. readRecordHeader takes the frame apart and
 * stores mode, key index, data and MAC in the session. Then, on the decrypted data, skipHeader
 * drops the server time and readMessages applies each tagged record to the session, card store or
 * sync state. Every method reads in a fixed order, so a field read out of turn shifts everything
 * after it.
 */
package com.melnelin.vcc.mobile.api;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Reads the card server's replies. A reply is: request id (short, echoed), error code (short),
 * mode (byte), key index (byte), data length (int), data, 8-byte MAC. The data, once decrypted, is
 * the server time (long) and then records of tag (short), length (short) and content.
 */
public final class ResponseParser {
    static final int MSG_SEQUENCE = 1;
    static final int MSG_STATUS = 2;
    static final int MSG_RESULT = 3;
    static final int MSG_DETAILS = 4;
    static final int MSG_TABLE = 5;
    static final int MSG_CARD_STATUS = 6;
    static final int MSG_SYNCED = 7;
    static final int MSG_ACTIVATION = 8;
    static final int MSG_SESSION = 9;

    private final VCCApi api;

    ResponseParser(VCCApi api) {
        this.api = api;
    }

    /** Appends the Luhn check digit. */
    public static String appendCheckDigit(String number) {
        int sum = 0;
        // Doubling starts at the last digit given, because the appended check digit will take the
        // undoubled rightmost place. Characters are not checked: each one is taken as its code
        // minus '0'.
        boolean twice = true;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (twice) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            twice = !twice;
        }
        // Appends the digit that lifts the sum to a multiple of 10. For "7992739871" the sum is
        // 67, so 3 is appended. A sum of 60 gives 0 through the outer modulo.
        return number + ((10 - sum % 10) % 10);
    }

    /** Reads the frame into the session; returns the server's error code (5 for a reply to another request). */
    int readRecordHeader(DataInputStream in) throws IOException {
        short requestId = in.readShort();
        int error = in.readShort();
        api.session.mode = in.readByte();
        api.session.keyIndex = in.readByte();
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        byte[] mac = new byte[8];
        in.readFully(mac);
        // The frame is stored in the session even when the request id does not match, so a reply
        // to another request still overwrites the previous data and MAC.
        api.session.data = data;
        api.session.mac = mac;
        if (requestId != api.session.requestId) {
            return 5;
        }
        return error;
    }

    /** Mode 2: the server hands out a new session id and asks for the request again. */
    void readBlock(DataInputStream in) throws IOException {
        api.session.sessionId = in.readInt();
        api.session.retry++;
    }

    static void skipHeader(DataInputStream in) throws IOException {
        // Drops the 8-byte server time at the start of the decrypted data. It must run before
        // readMessages so that the first short read there is a tag.
        in.readLong();
    }

    private static Hashtable readTable(DataInputStream in) throws IOException {
        Hashtable table = new Hashtable();
        // The count is a signed short, so there are at most 32767 pairs and a negative count reads
        // nothing. Each string has a 2-byte length prefix, and a repeated key keeps its last
        // value.
        int count = in.readShort();
        for (int i = 0; i < count; i++) {
            table.put(in.readUTF(), in.readUTF());
        }
        return table;
    }

    void readMessages(DataInputStream in) throws IOException {
        // The loop ends cleanly only when the stream ends exactly at a tag boundary. An end inside
        // a record throws EOFException out of the method.
        while (true) {
            int tag;
            try {
                tag = in.readShort();
            } catch (EOFException end) {
                return;
            }
            // The record length is read and discarded, because each case knows its own layout. An
            // unknown tag therefore cannot be skipped and fails the parse instead.
            in.readShort();
            switch (tag) {
            case MSG_SEQUENCE:
                api.session.receivedSeq = in.readInt();
                // expectedSeq is one behind the local counter; for example, sequence 42 gives 41,
                // to compare with receivedSeq.
                api.session.expectedSeq = api.state.sequence - 1;
                break;
            case MSG_STATUS:
                api.session.status = in.readByte();
                break;
            case MSG_RESULT:
                api.session.result = readTable(in);
                break;
            case MSG_DETAILS:
                api.session.details = readTable(in);
                break;
            case MSG_TABLE: {
                // Dimension expressions are evaluated left to right, so the first short is the row
                // count. For example, 2 then 3 reads six strings, row by row.
                String[][] rows = new String[in.readShort()][in.readShort()];
                for (String[] row : rows) {
                    for (int c = 0; c < row.length; c++) {
                        row[c] = in.readUTF();
                    }
                }
                api.session.table = rows;
                break;
            }
            case MSG_CARD_STATUS: {
                int count = in.readShort();
                for (int i = 0; i < count; i++) {
                    api.cardStore.updateStatus(in.readShort(), in.readByte());
                }
                api.syncState.save();
                break;
            }
            case MSG_SYNCED:
                api.cardStore.markAllSynced();
                api.syncState.lastSyncTime = in.readLong();
                api.syncState.timestamp = api.syncState.lastSyncTime;
                api.syncState.syncCount++;
                api.syncState.save();
                break;
            case MSG_SESSION:
                api.session.sessionId = in.readInt();
                api.session.authCode = in.readLong();
                break;
            case MSG_ACTIVATION:
                readActivation(in);
                break;
            default:
                throw new IOException("Unknown message " + tag);
            }
        }
    }

    private static byte[] readKey(DataInputStream in, int size) throws IOException {
        byte[] key = new byte[size];
        in.readFully(key);
        return key;
    }

    /** The keys, the card layout and the funding accounts of a newly activated user. */
    private void readActivation(DataInputStream in) throws IOException {
        AccountProfile state = api.state;
        StateBlock sync = api.syncState;
        state.holderName = in.readUTF();
        state.cardStatus = in.readByte();
        // A fresh activation resets the PIN type and the registered flag, whatever the profile
        // held before.
        state.pinType = 0;
        state.registered = false;
        sync.statusA = in.readByte();
        sync.statusB = in.readByte();
        sync.sizeA = in.readShort();
        sync.codeB = in.readShort();
        sync.mode = in.readByte();
        // The count is a signed byte, so a value above 127 reads as negative and the loop adds no
        // accounts. One count sets both accountCount and cardCount.
        int accounts = in.readByte();
        state.accountCount = (byte) accounts;
        state.cardCount = (byte) accounts;
        for (int i = 0; i < accounts; i++) {
            String name = in.readUTF();
            state.accountNames[i] = PacketWriter.padString(name, 15);
            state.cardNumbers[i] = PacketWriter.padString(name, 30);
            state.cardTypes[i] = (byte) i;
            sync.tableA[i] = PacketWriter.padString(in.readUTF(), 10);
            sync.intTable[i] = in.readInt();
        }
        // These fixed sizes follow wire order: a 20-byte seed, then four 24-byte blocks. The first
        // two blocks become the cipher and MAC keys by reference, not as copies.
        sync.seed = readKey(in, 20);
        sync.token = readKey(in, 24);
        sync.blockA = readKey(in, 24);
        sync.blockB = readKey(in, 24);
        sync.blockC = readKey(in, 24);
        sync.lastSyncTime = in.readLong();
        sync.timestamp = sync.lastSyncTime;
        sync.cipherKey = sync.blockA;
        sync.macKey = sync.blockB;

        // The local keys: the state block is sealed with a random key, itself sealed with the PIN.
        byte[] keyHash = new byte[64];
        new java.security.SecureRandom().nextBytes(keyHash);
        state.keyHash = keyHash;
        api.loginManager.create();
        sync.save();
        state.save();
    }
}
