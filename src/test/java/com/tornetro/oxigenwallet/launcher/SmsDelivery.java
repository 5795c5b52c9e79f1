/*
 * Builds the SMS_RECEIVED intent that a receiver of incoming texts gets, carrying one raw PDU in
 * "pdus" with format "3gpp". pdu writes the fields in a fixed order: the first octet, the sender
 * as a packed alphanumeric address, protocol id, coding, a timestamp from the local clock and the
 * user data. isGsm picks the coding, and pack7 does the 7-bit packing for both the sender and a
 * GSM text.
 */
package com.tornetro.oxigenwallet.launcher;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/**
 * An incoming SMS as the radio hands it to apps: the SMS_RECEIVED broadcast with a 3GPP
 * SMS-DELIVER PDU (alphanumeric sender; GSM 7-bit text, or UCS-2 when the text needs it).
 */
public final class SmsDelivery {
    /** The wallet's SMS sender id. */
    public static final String SENDER = "AD-OXIGEN";

    private SmsDelivery() {}

    /**
     * The "pdus" extra is an Object[] of byte arrays, one per message part. This method always
     * sends one part.
     */
    public static Intent intent(String sender, String text) {
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu(sender, text)})
                .putExtra("format", "3gpp");
    }

    static byte[] pdu(String sender, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);                       // no SMSC address
        out.write(0x04);                       // SMS-DELIVER, no more messages
        byte[] address = pack7(sender);
        // The address length counts 4-bit digits: 7 bits per character, rounded up. For example,
        // "AD-OXIGEN" has 9 characters, which is 63 bits, and (63 + 3) / 4 = 16.
        out.write((sender.length() * 7 + 3) / 4); // address length in semi-octets
        out.write(0xD0);                       // alphanumeric address
        out.write(address, 0, address.length);
        out.write(0x00);                       // protocol id
        boolean gsm = isGsm(text);
        out.write(gsm ? 0x00 : 0x08);          // data coding: GSM 7-bit or UCS-2
        Calendar c = Calendar.getInstance();
        // Uses a two-digit year. The seventh value is the time-zone field, left at 0.
        int[] t = {c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), 0};
        // Writes each value as two BCD digits with the low digit in the high nibble, so 25 becomes
        // 0x52.
        for (int v : t) out.write((v % 10) << 4 | (v / 10)); // semi-octets, swapped
        byte[] body = gsm ? pack7(text) : text.getBytes(StandardCharsets.UTF_16BE);
        // The user-data length counts septets for 7-bit text but octets for UCS-2. For example,
        // "Hi" gives 2, and a three-character UCS-2 text gives 6.
        out.write(gsm ? text.length() : body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    /** The GSM default alphabet has these characters at their ASCII codes. */
    private static boolean isGsm(String s) {
        // Text longer than 160 characters is sent as UCS-2 instead.
        if (s.length() > 160) return false;
        for (char ch : s.toCharArray()) {
            // Accepts only characters whose code in the GSM default alphabet equals their ASCII
            // code. Characters such as '@', '$' or '_' sit elsewhere in that alphabet, so text
            // containing them is sent as UCS-2.
            boolean same = ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z' || ch >= '0' && ch <= '9'
                    || " !\"#%&'()*+,-./:;<=>?\n\r".indexOf(ch) >= 0;
            if (!same) return false;
        }
        return true;
    }

    private static byte[] pack7(String s) {
        // Packs septets low bit first: n characters need ceil(7n/8) bytes, and character k starts
        // at bit 7k. At a shift above 1 its top bits spill into the next byte. For "AB", A (0x41)
        // fills byte 0's low seven bits. B (0x42) at shift 7 puts its low bit, 0, into bit 7 of
        // byte 0 and 0x21 into byte 1, giving 0x41, 0x21.
        byte[] out = new byte[(s.length() * 7 + 7) / 8];
        int bit = 0;
        for (char ch : s.toCharArray()) {
            int v = ch & 0x7F;
            int i = bit / 8, shift = bit % 8;
            out[i] |= (byte) (v << shift);
            if (shift > 1) out[i + 1] |= (byte) (v >> (8 - shift));
            bit += 7;
        }
        return out;
    }
}
