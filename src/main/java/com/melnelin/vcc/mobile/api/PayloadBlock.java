/*
 * Keeps up to seven typed byte payloads as store 4. encrypt and decrypt pass bytes through
 * unchanged. findPayload returns the first payload whose type matches, or null. readState discards
 * the version byte that writeState writes first.
 */
package com.melnelin.vcc.mobile.api;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class PayloadBlock extends EncryptedStore {
  int[] lengths;

  byte[][] payloads;

  byte[] types;

  byte count;

  PayloadBlock(VCCApi api) {
    super(4, api);
    this.count = 0;
    this.lengths = new int[7];
    this.payloads = new byte[7][];
    this.types = new byte[7];
  }

  @Override
  public final void readState(DataInputStream input) throws Exception {
    input.readByte();

    this.count = input.readByte();

    // The arrays hold 7 entries, so a stored count above 7 throws ArrayIndexOutOfBoundsException,
    // and a negative count reads nothing.
    for (int index = 0; index < this.count; ++index) {
      this.types[index] = input.readByte();
      this.lengths[index] = input.readInt();
      this.payloads[index] = new byte[this.lengths[index]];
      this.payloads[index] = readBytes(input);
    }
  }

  /**
   * Resetting count makes findPayload return null at once, without waiting for a reload.
   */
  final void clear() {
    delete();
    this.count = 0;
  }

  public final byte[] findPayload(byte type) {
    int index = 0;

    while (index < this.count) {
      if (type == this.types[index]) {
        return this.payloads[index];
      }

      ++index;
    }

    return null;
  }

  @Override
  public final byte[] decrypt(byte[] data) throws Exception {
    return data;
  }

  @Override
  public final byte[] encrypt(byte[] data) throws Exception {
    return data;
  }

  @Override
  public final void writeState(DataOutputStream output) throws Exception {
    output.writeByte(1);
    output.writeByte(this.count);

    for (int index = 0; index < this.count; ++index) {
      output.writeByte(this.types[index]);
      output.writeInt(this.lengths[index]);
      writeObject(output, this.payloads[index]);
    }

  }
}
