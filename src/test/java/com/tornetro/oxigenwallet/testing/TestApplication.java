/*
 * Plugs Robolectric's TestLifecycleApplication hooks into the app's own Application. Nothing
 * happens before a test, and after each test the main looper is pumped until StandIn.awaitRequests
 * finds nothing in flight.
 */
package com.tornetro.oxigenwallet.testing;

import com.tornetro.oxigenwallet.ApplicationClass;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app's Application in the tests (robolectric.properties): after each test, the replies to the
 * requests that the test started come in within that test ({@link StandIn#awaitRequests}). Robolectric
 * keeps the sandbox, the request queue and the app's static holders from one test to the next, so a
 * reply still on its way would otherwise land in the next test.
 */
public class TestApplication extends ApplicationClass implements TestLifecycleApplication {
    /**
     * No per-test set-up: the StandIn server and its state carry over from one test to the next.
     */
    @Override
    public void beforeTest(Method method) {}

    @Override
    public void prepareTest(Object test) {}

    @Override
    public void afterTest(Method method) {
        // Throws AssertionError when requests are still in flight after about 10 s, so the test
        // that left them is the one reported as failing.
        StandIn.awaitRequests();
    }
}
