/*
 * A single-method listener that the browser fragment calls with the address that matched an end
 * pattern.
 */
package in.dortarix.juspaysafe;

/** What the secure browser tells its caller: the page reached one of the end addresses. */
public interface BrowserCallback {
    void endUrlReached(String url);
}
