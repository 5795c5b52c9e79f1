/*
 * A thin wrapper over android.util.Log: plain messages go out at debug level, and exceptions go
 * out at error level with their stack trace.
 */
package in.dortarix.godel.util;

import android.util.Log;

/** The secure browser's log. */
public class DortarixLogger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logException(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
