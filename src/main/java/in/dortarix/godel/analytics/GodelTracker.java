/*
 * Keeps one tracker for the whole process. track appends each event to an in-memory list and
 * writes the event's text to the debug log. It holds a lock while doing so, so concurrent calls do
 * not corrupt the list.
 */
package in.dortarix.godel.analytics;

import in.dortarix.godel.util.DortarixLogger;

import java.util.ArrayList;
import java.util.List;

/** Collects the secure browser's events of this run. */
public class GodelTracker {
    private static final GodelTracker instance = new GodelTracker();
    private final List<Event> events = new ArrayList<>();

    public static GodelTracker getInstance() {
        return instance;
    }

    public synchronized void track(Event event) {
        events.add(event);
        DortarixLogger.log("GodelTracker", event.toString());
    }
}
