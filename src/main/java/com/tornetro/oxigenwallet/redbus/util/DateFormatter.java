/*
 * Turns dates into text, and text from one date pattern into another, always with English month
 * names. Each call builds its own SimpleDateFormat, so no formatter state is shared between calls
 * or threads.
 */
package com.tornetro.oxigenwallet.redbus.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as text in a given pattern. */
public class DateFormatter {
    private static final DateFormatter INSTANCE = new DateFormatter();

    public static DateFormatter getInstance() {
        return INSTANCE;
    }

    /** A date (yyyy-MM-dd, with or without a time after it) as "dd MMM yyyy"; other text comes back as it is. */
    public String format(String date) {
        // Text shorter than 10 characters, or null, comes back untouched. Longer text keeps only
        // its first 10 characters, so a 19-character yyyy-MM-dd HH:mm:ss value is cut to its
        // yyyy-MM-dd part.
        return date == null || date.length() < 10 ? date : format("yyyy-MM-dd", "dd MMM yyyy", date.substring(0, 10));
    }

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /** Text in one pattern rewritten in another, e.g. "18:30" (HH:mm) as "06:30 PM" (hh:mm a); text that doesn't parse comes back as it is. */
    public static String format(String fromPattern, String toPattern, String text) {
        try {
            // Only ParseException is caught, so a null text or a bad pattern still throws.
            return format(toPattern, new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(text));
        } catch (java.text.ParseException e) {
            return text;
        }
    }

    /** A server time (yyyy-MM-dd HH:mm:ss) as the receipts show it, e.g. "05 Jan 2026, 06:30 PM". */
    public static String changeDate1(String serverTime) {
        return format("yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh:mm a", serverTime);
    }

    /** A day as "dd MMM yyyy", e.g. "05 Jan 2026". */
    public static String formatDate(java.util.Calendar calendar) {
        return format("dd MMM yyyy", calendar.getTime());
    }
}
