/*
 * Persists post-activation state as store 3, sealed with api.loginManager.key. digest is
 * overridden to compute CipherHelper.computeMac under that same key. In the middle of the stream
 * it hands off to api.cardStore.writeAll and readAll, so the card list travels inside this block.
 * prepare loads the block, exposes blockA and blockB as cipherKey and macKey, and moves sizeB past
 * the highest serial number of type-99 cards. writeState and readState must keep the same field
 * order.
 */
package com.melnelin.vcc.mobile.api;

import com.melnelin.vcc.mobile.api.crypto.CipherHelper;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class StateBlock extends EncryptedStore {
  byte[] blockA;

  byte[] blockB;

  byte[] blockC;

  int counterA;

  int counterB;

  int counterC;

  byte statusA;

  short sizeA;

  short codeB;

  short syncCount;

  byte statusB;

  byte mode;

  byte codeA;

  byte codeC;

  byte codeD;

  byte[][] tableA;

  byte[][] tableB;

  private short checksum2;

  int[] intTable;

  byte[] flagsTable;

  byte[] seed;

  long lastSyncTime;

  byte[] token;

  /** Keys of the requests and replies after activation. */
  byte[] cipherKey;

  byte[] macKey;

  /** Serial number (LSN) of the next card. */
  short sizeB;

  long timestamp;

  StateBlock(VCCApi api) {
    super(3, api);
    int[] dimensions = new int[]{7, 10};

    tableA = new byte[dimensions[0]][dimensions[1]];
    seed = new byte[20];
    intTable = new int[7];
    dimensions = new int[] {7, 15};
    tableB = new byte[dimensions[0]][dimensions[1]];
    flagsTable = new byte[7];
    token = new byte[24];
    blockA = new byte[24];
    blockB = new byte[24];
    blockC = new byte[24];
  }

  /** Loads the block with the login key and takes its keys and next serial number. */
  final void prepare() {
    load();
    cipherKey = blockA;
    macKey = blockB;
    timestamp = lastSyncTime;
    // sizeB is only ever raised. With cards at LSN 3 and 7 and a sizeB of 5, it becomes 8.
    VCCCard[] cards = api.cardStore.findByType((byte) 99);
    for (int index = 0; index < cards.length; index++) {
      if (cards[index].getLsn() >= sizeB) {
        sizeB = (short) (cards[index].getLsn() + 1);
      }
    }
  }

  final boolean isValid() {
    // Delegates to EncryptedStore.verify.
    return verify();
  }

  final void clear() {
    delete();
    cipherKey = null;
    macKey = null;
  }

  @Override
  public final byte[] decrypt(byte[] data) throws Exception {
    return CipherHelper.transform(data, api.loginManager.key, true);
  }

  @Override
  public final byte[] encrypt(byte[] data) throws Exception {
    return api.codeUtil.encrypt(data, api.loginManager.key);
  }

  @Override
  protected final byte[] digest(byte[] data) {
    return CipherHelper.computeMac(data, api.loginManager.key);
  }

  @Override
  public final void writeState(DataOutputStream output) throws Exception {
    writeObject(output, seed);
    writeObject(output, token);
    output.writeLong(this.lastSyncTime);
    int index = 0;

    while (index < 7) {
      writeObject(output, tableA[index]);
      ++index;
    }

    output.writeByte(statusA);
    output.writeByte(statusB);

    for (index = 0; index < 7; ++index) {
      output.writeInt(intTable[index]);
    }

    output.writeShort(checksum2);
    output.writeByte(mode);
    for (index = 0; index < 7; ++index) {
      writeObject(output, tableB[index]);
    }

    for (index = 0; index < 7; ++index) {
      output.writeByte(flagsTable[index]);
    }

    output.writeShort(sizeA);
    output.writeShort(syncCount);
    output.writeInt(counterA);
    output.writeInt(counterB);
    output.writeInt(counterC);
    output.writeByte(codeA);
    output.writeShort(codeB);
    output.writeByte(codeC);
    // The card store is written between codeC and codeD, and readState calls readAll at the same
    // point.
    api.cardStore.writeAll(output);
    output.writeByte(codeD);
    writeObject(output, blockA);
    writeObject(output, blockB);
    writeObject(output, blockC);
    // A trailing reserved block of 64 zero bytes.
    writeObject(output, new byte[64]);
  }

  @Override
  public final void readState(DataInputStream input) throws Exception {
    seed = readBytes(input);
    token = readBytes(input);
    lastSyncTime = input.readLong();
    int index = 0;

    while (index < 7) {
      tableA[index] = readBytes(input);
      ++index;
    }

    statusA = input.readByte();
    statusB = input.readByte();

    for (index = 0; index < 7; ++index) {
      intTable[index] = input.readInt();
    }

    checksum2 = input.readShort();
    mode = input.readByte();
    for (index = 0; index < 7; ++index) {
      tableB[index] = readBytes(input);
    }

    for (index = 0; index < 7; ++index) {
      flagsTable[index] = input.readByte();
    }

    sizeA = input.readShort();
    syncCount = input.readShort();
    counterA = input.readInt();
    counterB = input.readInt();
    counterC = input.readInt();
    codeA = input.readByte();
    codeB = input.readShort();
    codeC = input.readByte();
    api.cardStore.readAll(input);
    codeD = input.readByte();
    blockA = readBytes(input);
    blockB = readBytes(input);
    blockC = readBytes(input);
    // Passes over the trailing reserved block without reading its contents.
    input.skipBytes(64);
  }
}
