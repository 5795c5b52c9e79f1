/*
 * Builds binary request messages. buildHeader returns a standalone header, while every other write
 * method appends to one internal buffer that getBytes returns. Most section writers emit a short
 * section code, a short body length and then the body, all big-endian through DataOutputStream,
 * with padString giving fixed-width text fields. writeSession also increments and saves
 * api.state.sequence, so each call advances the persisted counter. The buffer is never reset, so
 * one instance gathers one message body.
 */
package com.melnelin.vcc.mobile.api;

import com.melnelin.vcc.mobile.api.config.DeviceInfo;
import d.entropy.StrongRandom;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;

public final class PacketWriter {
  private VCCApi api;

  private ByteArrayOutputStream buffer;

  private DataOutputStream output;

  PacketWriter(VCCApi api) {
    this.buffer = new ByteArrayOutputStream();
    this.output = new DataOutputStream(this.buffer);
    this.api = api;
  }

  /**
   * The header totals 22 bytes, the same 22 written as its second field. As a side effect it
   * replaces api.session.requestId.
   */
  public final byte[] buildHeader(short messageType) throws IOException {
    ByteArrayOutputStream header = new ByteArrayOutputStream();
    DataOutputStream headerOut = new DataOutputStream(header);

    // The random int is truncated to 16 bits, so the id can be any short, including negative
    // values.
    this.api.session.requestId = (short)(new StrongRandom()).nextInt();
    headerOut.writeShort(this.api.session.requestId);
    headerOut.writeShort(22);
    headerOut.writeShort(0);
    headerOut.writeShort(VCCApi.EMH_MSG_VERSION);
    // message type with its two bytes swapped
    headerOut.writeShort((short)((messageType & 0xff00) >> 8 | (short)((messageType & 0xff) << 8)));
    headerOut.writeInt(this.api.session.sessionId);
    headerOut.writeByte(74);
    headerOut.writeByte(77);
    headerOut.writeShort(4096);
    headerOut.writeByte(0);
    // writeByte keeps only the low 8 bits of the status code.
    headerOut.writeByte(this.api.state.statusCodes[0]);
    headerOut.writeShort(0);

    return header.toByteArray();
  }

  public final void writeSession(boolean initial) throws IOException {
    // Only an initial request from an unregistered state sends 0 instead of the last sync time.
    if (!initial || api.state.registered) {
      output.writeLong(this.api.syncState.lastSyncTime);
    } else {
      output.writeLong(0L);
    }
    output.writeByte(1);
    output.write(padString(DeviceInfo.deviceId, 16));
    output.write(padString(this.api.applicationType, 15));
    output.write(padString(DeviceInfo.deviceModel, 15));
    output.writeShort(this.api.state.statusCodes[0]);
    output.writeShort(this.api.state.statusCodes[1]);
    output.writeShort(this.api.getHandlerVersion(3));
    output.writeShort(this.api.state.statusCodes[2]);
    output.writeShort(this.api.state.statusCodes[3]);
    output.writeShort(this.api.getHandlerVersion(2));
    output.writeShort(this.api.getHandlerVersion(1));
    output.writeShort(this.api.getHandlerVersion(4));
    output.writeShort(39);
    output.writeShort(this.api.state.statusCodes[4]);
    output.writeShort(this.api.state.statusCodes[5]);
    output.writeShort(this.api.state.statusCodes[6]);
    output.writeShort(this.api.state.statusCodes[7]);
    output.writeShort(this.api.state.statusCodes[8]);
    output.writeShort(0);
    Calendar now = Calendar.getInstance();
    // Calendar fields 1, 2 and 5 are year, zero-based month and day of month. The parts are joined
    // without zero-padding, so month 3 and day 5 end in "35" while month 12 and day 5 end in
    // "125".
    String year = String.valueOf(now.get(1));
    String month = String.valueOf(now.get(2) + 1);
    String day = String.valueOf(now.get(5));
    output.writeInt(Integer.parseInt(year + month + day));
    if (!initial) {
      output.writeShort(this.api.syncState.syncCount);
    } else {
      output.writeShort(1);
    }
    // Post-increment sends the current value and stores the next one, so a sequence of 1 sends 1
    // and saves 2.
    output.writeInt(api.state.sequence++);
    output.writeInt(api.state.balanceLimit);
    api.state.save();
  }

  public final byte[] getBytes() {
    return this.buffer.toByteArray();
  }

  /**
   * The declared length 63 covers 4+20+2+13 bytes of fields, which leaves 24 bytes for
   * encodeSession's output.
   */
  public final void writeTransfer(int id, String reference, String suffix, int type) throws IOException {
    this.output.writeShort(101);
    this.output.writeShort(63);
    this.output.write(this.api.codeUtil.encodeSession(this.api.session));
    this.output.writeInt(id);
    this.output.write(padString(reference, 20));
    this.output.writeShort(type);
    this.output.write(padString(suffix, 13));
  }

  public final void writeFee(byte fee) throws IOException {
    this.output.writeShort(128);
    this.output.writeShort(1);
    this.output.writeByte(fee);
  }

  public final void writeAck() throws IOException {
    this.output.writeShort(394);
    this.output.writeShort(1);
    this.output.writeByte(1);
  }

  /**
   * The length 48 likewise leaves 24 bytes for the session encoding after the 4-byte id and
   * 20-byte reference.
   */
  public final void writeQuery(int id, String reference) throws IOException {
    this.output.writeShort(101);
    this.output.writeShort(48);
    this.output.write(this.api.codeUtil.encodeSession(this.api.session));
    this.output.writeInt(id);
    this.output.write(padString(reference, 20));
  }

  /**
   * The body is 23+2+1+8+1 = 35 bytes, matching the declared length.
   */
  public final void writeCardInfo(VCCCard card) throws IOException {
    this.output.writeShort(108);
    this.output.writeShort(35);
    this.output.write(padString(card.getMaskedVCCCard(), 23));
    this.output.writeShort(card.getLsn());
    this.output.writeByte(card.accountDescriptor);
    this.output.writeLong(card.amount);
    this.output.writeByte(card.vccType);
  }

  public final void writeCardList(boolean force) throws IOException {
    // Unless forced, nothing is written when there are no unsynced cards, so the message carries
    // no 106 section.
    if (!force) {
      if (api.cardStore.countUnsynced() <= 0) {
        return;
      }
    }

    this.output.writeShort(106);
    int count = api.cardStore.countUnsynced();
    // Each unsynced card counts as 132 bytes, plus 3, so 2 cards declare 267.
    this.output.writeShort(count * 132 + 1 + 2);
    this.output.writeShort(0);

    this.api.cardStore.writeUnsynced(this.output, api);
  }

  // Default-charset bytes of the text, truncated or zero-padded to the given length.
  public static byte[] padString(String text, int length) {
    byte[] padded = new byte[length];
    byte[] bytes = text.getBytes();
    System.arraycopy(bytes, 0, padded, 0, Math.min(bytes.length, padded.length));
    return padded;
  }

  public final void writeRaw(byte[] data) throws IOException {
    this.output.write(data);
  }

  /**
   * Entries are buffered first because the section length and count depend on how many writeActive
   * produced. Nothing is written when that number is zero.
   */
  public final void writeTransactions() throws IOException {
    ByteArrayOutputStream entries = new ByteArrayOutputStream();
    DataOutputStream entriesOut = new DataOutputStream(entries);
    int count = this.api.cardStore.writeActive(entriesOut);

    if (count == 0) {
      return;
    }

    this.output.writeShort(301);
    // With 3 entries the length is 7. The count itself goes out as one byte, so only its low 8
    // bits are kept.
    this.output.writeShort(count * 2 + 1);
    this.output.writeByte(count);
    this.output.write(entries.toByteArray());
  }

  public final void writeCommand(byte command) throws IOException {
    this.output.writeShort(120);
    this.output.writeShort(1);
    this.output.writeByte(command);
  }

  public final void writeAmount(byte first, byte second, long amount) throws IOException {
    this.output.writeShort(122);
    this.output.writeShort(10);
    this.output.writeByte(first);
    this.output.writeByte(second);
    this.output.writeLong(amount);
  }

  public final void writeRange(short from, short to) throws IOException {
    this.output.writeShort(126);
    this.output.writeShort(4);
    this.output.writeShort(from);
    this.output.writeShort(to);
  }

  public final void writeCharge(short type, String code, String reference, long amount) throws IOException {
    this.output.writeShort(130);
    this.output.writeShort(34);
    this.output.writeShort(type);
    // The code must parse as an int, otherwise NumberFormatException propagates and nothing past
    // the type short is written.
    this.output.writeInt(Integer.parseInt(code));
    this.output.write(padString(reference, 20));
    this.output.writeLong(amount);
  }

  /**
   * The body is 23+4+4+4+8 = 43 bytes: padded card number, expiry year, expiry month, cvv and
   * amount.
   */
  public final void writeCardCreate(VCCCard card) throws IOException {
    this.output.writeShort(302);
    this.output.writeShort(43);
    this.output.write(padString(card.vccCardNumber, 23));
    this.output.writeInt(card.expYear);
    this.output.writeInt(card.expMonth);
    this.output.writeInt(card.cvv);
    this.output.writeLong(card.amount);
  }

  public final void writeReset(int id, String value) throws IOException {
    this.output.writeShort(114);
    this.output.writeShort(52);
    this.output.writeInt(id);
    this.output.write(padString(value, 48));
  }

  /**
   * A null label or reference is written as 20 zero bytes, so the body stays at 2+2+20+4+20 = 48
   * bytes.
   */
  public final void writeAccount(int id, String reference, short first, short second, String label) throws IOException {
    this.output.writeShort(110);
    this.output.writeShort(48);
    this.output.writeShort(first);
    this.output.writeShort(second);
    if (label != null) {
      this.output.write(padString(label, 20));
    } else {
      this.output.write(new byte[20]);
    }
    this.output.writeInt(id);
    if (reference != null) {
      this.output.write(padString(reference, 20));
    } else {
      this.output.write(new byte[20]);
    }
  }

  /**
   * The body is 1+8+10+30+20+4+2+2+1 = 78 bytes. Null arguments become zero fields of the same
   * width, and numeric strings that fail to parse throw before their field is written.
   */
  public final void writeProfile(byte type, String idNumber, String code, String name, String reference, String number, String first, String second, String flag) throws IOException {
    this.output.writeShort(132);
    this.output.writeShort(78);
    this.output.writeByte(type);
    if (idNumber != null) {
      this.output.writeLong(Long.parseLong(idNumber));
    } else {
      this.output.writeLong(0L);
    }

    if (code != null) {
      this.output.write(padString(code, 10));
    } else {
      this.output.write(new byte[10]);
    }

    if (name != null) {
      this.output.write(padString(name, 30));
    } else {
      this.output.write(new byte[30]);
    }

    if (reference != null) {
      this.output.write(padString(reference, 20));
    } else {
      this.output.write(new byte[20]);
    }

    if (number != null) {
      this.output.writeInt(Integer.parseInt(number));
    } else {
      this.output.writeInt(0);
    }

    if (first != null) {
      this.output.writeShort(Short.parseShort(first));
    } else {
      this.output.writeShort(0);
    }

    if (second != null) {
      this.output.writeShort(Short.parseShort(second));
    } else {
      this.output.writeShort(0);
    }

    if (flag != null) {
      this.output.writeByte(Byte.parseByte(flag));
    } else {
      this.output.writeByte(0);
    }

  }

  public final void writeFlag(byte flag) throws IOException {
    this.output.writeShort(134);
    this.output.writeShort(1);
    this.output.writeByte(flag);
  }

  public final void writeLabel(byte type, String label) throws IOException {
    this.output.writeShort(136);
    this.output.writeShort(31);
    this.output.writeByte(type);
    this.output.write(padString(label, 30));
  }

  public final void writeLimit(byte type, long limit) throws IOException {
    this.output.writeShort(138);
    this.output.writeShort(9);
    this.output.writeByte(type);
    this.output.writeLong(limit);
  }

  public final void writePhone(String phone) throws IOException {
    this.output.writeShort(140);
    this.output.writeShort(10);
    this.output.write(padString(phone, 10));
  }

  public final void writeStatus(byte status) throws IOException {
    this.output.writeShort(303);
    this.output.writeShort(1);
    this.output.writeByte(status);
  }

  public final void writeRawTail(byte[] data) throws IOException {
    this.output.write(data);
  }

  public final void writeShortValue(short value) throws IOException {
    this.output.writeShort(146);
    this.output.writeShort(2);
    this.output.writeShort(value);
  }

  public final void writeTriple(byte first, byte second, byte third) throws IOException {
    this.output.writeShort(150);
    this.output.writeShort(3);
    this.output.writeByte(first);
    this.output.writeByte(second);
    this.output.writeByte(third);
  }
}
