/*
 * Holds a message and a throwable set through chainable setters, each returning this, with the
 * creation time kept as the timestamp.
 */
package in.dortarix.godel.analytics;

import java.util.Date;

public class ExceptionTracker {
    String message;
    Throwable throwable;
    /**
     * Set when the object is built, not when either setter runs.
     */
    Date timestamp = new Date();

    public ExceptionTracker setMessage(String message) {
        this.message = message;
        return this;
    }

    public ExceptionTracker setThrowable(Throwable throwable) {
        this.throwable = throwable;
        return this;
    }

    public String getMessage() { return message; }
    public Throwable getThrowable() { return throwable; }
    public Date getTimestamp() { return timestamp; }
}
