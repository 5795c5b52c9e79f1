/*
 * Converts between date patterns with English month names and returns the input unchanged when it
 * does not parse. Every call builds its own SimpleDateFormat, so no formatter is shared between
 * threads.
 */
package com.tornetro.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats of the screens.
 */
public class DateUtil {

    /** A server date ("yyyy-MM-dd", optionally followed by a time) as "dd MMM yyyy"; unparsable input comes back as it is. */
    public static String getConvertedDate(String date) {
        // parse(String) reads from the start and ignores trailing text, so a time after the date
        // is dropped; parsing is lenient, so an out-of-range day or month rolls over rather than
        // failing.
        if (date == null) return null;
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** A date in the from pattern rewritten in the to pattern; unparsable input comes back as it is. */
    public static String formatDate(String from, String to, String date) {
        try {
            // A null date or an invalid pattern throws a runtime exception, caught here, and the
            // input comes back as given.
            return new SimpleDateFormat(to, Locale.ENGLISH).format(new SimpleDateFormat(from, Locale.ENGLISH).parse(date));
        } catch (ParseException | RuntimeException e) {
            return date;
        }
    }

    /** Today: "dd MMM yyyy". */
    public static String getCurrentDate() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new java.util.Date());
    }

    /** Now, as a receipt shows it: "dd MMM yyyy, hh:mm a". */
    public static String getCurrentDatewithTime() {
        // hh is the 12-hour clock, with a giving AM or PM.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(new java.util.Date());
    }

    /** The given day: "dd MMM yyyy". */
    public static String getCurrentDateInSimpleFormat(java.util.Calendar calendar) {
        // Formats in the device's default time zone, not the calendar's own zone.
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(calendar.getTime());
    }
}
