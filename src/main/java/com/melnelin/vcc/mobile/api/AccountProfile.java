/*
 * Holds the user profile and persists it as store 1 through EncryptedStore: identity strings, key
 * material, status codes, a sequence counter, and fixed tables of accounts, cards, limits and
 * history. The stream has no field tags, so writeState and readState must keep exactly the same
 * field order. The account, card, limit and history tables always carry 6, 7, 4 and 4 rows
 * whatever their counts, while history entries carry only historyCount rows. The constructor also
 * derives a transport key and IV from two built-in Base64 blobs.
 */
package com.melnelin.vcc.mobile.api;

import com.melnelin.vcc.mobile.api.config.CipherKeys;
import com.melnelin.vcc.mobile.api.crypto.CipherHelper;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import org.bouncycastle.util.encoders.Base64;

public final class AccountProfile extends EncryptedStore {
  final byte PROTOCOL_VERSION = 1;

  public byte protocolVersion;

  byte[][] accountNames;

  int[] counters = new int[3];

  int feeCount;

  String holderName = "";

  StringBuffer streetAddress = new StringBuffer();

  int nonce;

  /** The transport key and IV of requests sent before a session exists. */
  byte[] key;

  byte[] iv;

  byte[][] accountNumbers;

  byte[] accountTypes;

  byte[] accountFlags;

  byte[][] cardNumbers;

  byte[] cardTypes;

  byte[] cardFlags;

  byte[][] limitTable;

  byte[] limitValues;

  String nickname;

  byte[][] historyTable;

  byte[][] historyEntries;

  byte historyCount;

  byte cardStatus;

  byte pinType;

  int balanceLimit;

  byte accountCount;

  byte cardCount;

  byte cardTypeCount;

  String name;

  boolean active;

  boolean registered;

  byte[] keyBlob1;

  byte[] keyBlob2;

  byte[] keyHash;
  short[] statusCodes;
  int sequence;
  byte[] pinHash;
  String email;
  String address;
  String phone;

  AccountProfile(VCCApi api) {
    super(1, api);
    this.name = "";
    this.active = false;
    this.registered = false;
    this.keyBlob1 = Base64.decode("2M8mjlYsDsOgRTeaYet5urUYjkjfvKVm+MKlIzfED51hGhMTRj4tD8i0VeogjLtOittSgQNqQITRXuAxVGddOQ==");
    this.keyBlob2 = Base64.decode("AQAB");
    this.key = CipherHelper.deriveKey(keyBlob1, keyBlob2);
    // The IV comes from the same derivation with the two blobs swapped, cut to its first 8 bytes.
    this.iv = SocketCardApi.head(CipherHelper.deriveKey(keyBlob2, keyBlob1), 8);
    this.keyHash = new byte[64];
    this.phone = "";
    // Ten zeroed slots. readState replaces this array with whatever length the stream gives, so
    // after a load its length depends on the stored count.
    this.statusCodes = new short[] {0 ,0, 0 ,0 ,0 ,0 ,0 ,0 ,0 ,0};
    this.sequence = 1;
    this.pinHash = new byte[20];
    this.email = "";
    this.address = "";
    // Each pair is rows and row width in bytes. For example, the account table is 6 rows of 15
    // bytes.
    int[] dimensions = new int[]{6, 15};

    this.accountNumbers = new byte[dimensions[0]][dimensions[1]];
    // Both fields refer to one array, so getAccountId matches against the accountNumbers rows.
    this.accountNames = this.accountNumbers;
    this.accountTypes = new byte[6];
    this.accountFlags = new byte[6];
    dimensions = new int[]{7, 30};
    this.cardNumbers = new byte[dimensions[0]][dimensions[1]];
    this.cardTypes = new byte[7];
    this.cardFlags = new byte[7];
    dimensions = new int[]{4, 50};
    this.limitTable = new byte[dimensions[0]][dimensions[1]];
    this.limitValues = new byte[4];
    this.nickname = "";
    dimensions = new int[]{4, 15};
    this.historyTable = new byte[dimensions[0]][dimensions[1]];
    this.historyCount = 0;
    dimensions = new int[]{10, 30};
    this.historyEntries = new byte[dimensions[0]][dimensions[1]];
  }

  @Override
  public final byte[] decrypt(byte[] data) throws Exception {
    // Stored bytes are opened with CipherKeys.key through CipherHelper.transform, and encrypt
    // seals them through api.codeUtil.encrypt with the same key.
    return CipherHelper.transform(data, CipherKeys.key, true);
  }

  @Override
  public final byte[] encrypt(byte[] data) throws Exception {
    return api.codeUtil.encrypt(data, CipherKeys.key);
  }

  /** Wipes the stored profile. */
  final void clear() {
    delete();
  }

  /** Index of the funding account with this name, or -1. */
  final int getAccountId(String accountName) {
    // Only the first accountCount rows are searched. Rows are zero-padded, and trim drops the
    // trailing zero bytes, so a row holding "ACC1" plus 11 zeros matches "ACC1".
    for (int index = 0; index < accountCount; index++) {
      if (new String(accountNames[index]).trim().equals(accountName)) {
        return index;
      }
    }
    return -1;
  }

  /**
   * Returns the cardTypes byte at the position whose api.state.cardNumbers row, trimmed, equals
   * cardNumber, not the position itself. It returns (byte)-1 when none of the first cardCount rows
   * match.
   */
  public final byte findCardIndex(String cardNumber) {
    int index = 0;

    while (index < this.cardCount) {
      if ((new String(api.state.cardNumbers[index])).trim().equals(cardNumber)) {
        return this.cardTypes[index];
      }
      ++index;
    }

    return (byte)-1;
  }

  @Override
  public final void writeState(DataOutputStream output) throws Exception {
    // Version byte, which readState stores in protocolVersion.
    output.writeByte(1);
    output.writeUTF(this.name);
    output.writeBoolean(this.active);
    writeObject(output, this.keyBlob1);
    writeObject(output, this.keyBlob2);
    writeObject(output, this.keyHash);
    output.writeByte(this.cardStatus);
    output.writeUTF(this.phone);
    output.writeByte(this.pinType);
    // readState decodes this as an int count followed by that many shorts, so writeObject's
    // encoding of a short[] has to match.
    writeObject(output, statusCodes);
    output.writeBoolean(registered);
    output.writeInt(this.sequence);
    output.writeInt(balanceLimit);
    writeObject(output, this.pinHash);
    output.writeUTF(this.email);
    output.writeUTF(this.address);
    output.writeByte(this.accountCount);
    int index = 0;

    // All six rows are written whatever accountCount is, which keeps the account section the same
    // length every time.
    while (index < 6) {
      writeObject(output, accountNumbers[index]);
      ++index;
    }
    for (index = 0; index < 6; ++index) {
      output.writeByte(accountTypes[index]);
    }
    for (index = 0; index < 6; ++index) {
      output.writeByte(this.accountFlags[index]);
    }
    output.writeByte(this.cardCount);
    for (index = 0; index < 7; ++index) {
      writeObject(output, cardNumbers[index]);
    }
    for (index = 0; index < 7; ++index) {
      output.writeByte(cardTypes[index]);
    }
    for (index = 0; index < 7; ++index) {
      output.writeByte(cardFlags[index]);
    }
    output.writeByte(cardTypeCount);
    for (index = 0; index < 4; ++index) {
      writeObject(output, limitTable[index]);
    }
    for (index = 0; index < 4; ++index) {
      output.writeByte(limitValues[index]);
    }
    output.writeUTF(this.nickname);
    for (index = 0; index < 4; ++index) {
      writeObject(output, historyTable[index]);
    }
    output.writeByte(historyCount);

    // Only historyCount entries follow. readState reads historyCount first and then loops the same
    // number of times.
    for (index = 0; index < historyCount; ++index) {
      writeObject(output, historyEntries[index]);
    }

    // A trailing reserved block of 56 zero bytes.
    writeObject(output, new byte[56]);
  }

  @Override
  public final void readState(DataInputStream input) throws Exception {
    protocolVersion = input.readByte();
    this.name = input.readUTF();
    this.active = input.readBoolean();
    this.keyBlob1 = readBytes(input);
    this.keyBlob2 = readBytes(input);
    this.keyHash = readBytes(input);
    this.cardStatus = input.readByte();
    this.phone = input.readUTF();
    this.pinType = input.readByte();

    int count = input.readInt();

    short[] codes;
    int index;

    // an out-of-range count yields an empty list
    if (count <= 100000 && count >= 0) {
      codes = new short[count];

      for (index = 0; index < count; ++index) {
        codes[index] = input.readShort();
      }
    } else {
      codes = new short[0];
    }

    this.statusCodes = codes;
    this.registered = input.readBoolean();
    this.sequence = input.readInt();
    this.balanceLimit = input.readInt();
    this.pinHash = readBytes(input);
    this.email = input.readUTF();
    this.address = input.readUTF();
    // The count is kept, but all six account rows are read below regardless.
    this.accountCount = input.readByte();
    index = 0;

    while (index < 6) {
      accountNumbers[index] = readBytes(input);
      ++index;
    }

    for (index = 0; index < 6; ++index) {
      accountTypes[index] = input.readByte();
    }

    for (index = 0; index < 6; ++index) {
      accountFlags[index] = input.readByte();
    }

    this.cardCount = input.readByte();

    for (index = 0; index < 7; ++index) {
      cardNumbers[index] = readBytes(input);
    }

    for (index = 0; index < 7; ++index) {
      cardTypes[index] = input.readByte();
    }

    for (index = 0; index < 7; ++index) {
      cardFlags[index] = input.readByte();
    }

    this.cardTypeCount = input.readByte();

    for (index = 0; index < 4; ++index) {
      limitTable[index] = readBytes(input);
    }

    for (index = 0; index < 4; ++index) {
      limitValues[index] = input.readByte();
    }

    this.nickname = input.readUTF();

    for (index = 0; index < 4; ++index) {
      historyTable[index] = readBytes(input);
    }

    this.historyCount = input.readByte();

    // historyEntries has 10 rows, so a historyCount above 10 throws ArrayIndexOutOfBoundsException
    // here, and a negative count reads no entries.
    for (index = 0; index < this.historyCount; ++index) {
      historyEntries[index] = readBytes(input);
    }

    // Passes over the trailing reserved block without reading its contents.
    input.skipBytes(56);
  }
}
