/*
 * Static helpers shared by the legacy screens. Several method names all write to android.util.Log
 * at debug, info or error level. Others format rupee amounts from strings or paise, check for a
 * network, and show alert dialogs and toasts. The two public static fields are process-wide state
 * that the NetOne screens write and read between one another. The paise overload divides by 100
 * and goes through the string formatter, so every amount ends with two decimals.
 */
package com.tornetro.oxigenwallet.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import java.text.DecimalFormat;

/**
 * The legacy screens' log: every level goes to android.util.Log under the given tag.
 */
public class DebugLog {
    public static void log(String tag, String message) {
        // String.valueOf turns a null message into the text null, the same in every overload.
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void print(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void write(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /** NetOne screens: the last value typed into the registration form, and the card fee in paise. */
    public static String cachedValue = "";
    public static int convenienceFee = 0;

    public static void log(String message) {
        // The one-argument log always uses the fixed tag NetOne.
        Log.d("NetOne", String.valueOf(message));
    }

    /** A rupee amount with two decimals, e.g. "123.4" gives "123.40". */
    public static String formatAmount(String rupees) {
        try {
            // For example, 5 gives 5.00 and 12.3456 gives 12.35.
            return new DecimalFormat("0.00").format(Double.parseDouble(rupees));
        } catch (NumberFormatException e) {
            // Text that is not a number is returned as it came, with no decimals added.
            return rupees;
        }
    }

    /** An amount in paise as rupees with two decimals. */
    public static String formatAmount(long paise) {
        // For example, 12345 paise goes through normalize to 123.45 and comes back as 123.45, and
        // 5 paise gives 0.05.
        return formatAmount(String.valueOf(normalize(paise)));
    }

    public static CharSequence formatCurrency(Object rupees) {
        // The object is turned into text first, so a Double 50.0 and a String 50 both give the
        // rupee sign, a space and 50.00.
        return "\u20B9 " + formatAmount(String.valueOf(rupees));
    }

    /** Paise to rupees. */
    public static double normalize(long paise) {
        // Dividing by 100d forces floating-point division, so 199 gives 1.99 rather than 1.
        return paise / 100d;
    }

    public static boolean isOnline(Context context) {
        // No active network means no connection at all and counts as offline.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isNetworkAvailable(Context context) {
        // The instance form of isOnline, for callers that hold a DebugLog object.
        return isOnline(context);
    }

    public static void showMessage(Activity activity, String message) {
        // A dialog on a finishing activity can fail for lack of a window, so nothing is shown
        // then; the OK button has no listener and only dismisses.
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    public static void showError(Activity activity, String message) {
        showMessage(activity, message);
    }

    public static void toast(String message, Context context) {
        // A short toast; in this signature the message comes before the context.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
