/*
 * Holds the browser session in static fields shared by every caller, so only one session exists at
 * a time.
 */
package in.dortarix.juspaysafe;

/**
 * The secure browser's session: the page to open, the address patterns that end it and the
 * callback that hears of the end.
 */
public class DortarixSafeBrowser {
    public static BrowserCallback callBack;
    public static BrowserParams params;
    public static String[] endUrlRegexes = new String[0];

    /** True when the address matches one of the end patterns. */
    public static boolean isEndUrl(String url) {
        for (String regex : endUrlRegexes) {
            if (url != null && url.matches(regex)) return true;
        }
        return false;
    }
}
