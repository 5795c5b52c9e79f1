/*
 * Runs the app from a plain command line: it sets Robolectric's property, passes an optional
 * activity name on, runs AppSession's run method through JUnit, prints each failure and exits with
 * the result.
 */
package com.tornetro.oxigenwallet.launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the app outside a test run: a plain main() that runs {@link AppSession} under Robolectric via JUnitCore. */
public final class Launcher {
    public static void main(String[] args) {
        // Only a value left unset is defaulted, so one given on the command line wins.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // The first argument becomes the launcher.activity system property.
        if (args.length > 0) System.setProperty("launcher.activity", args[0]);
        Result result = new JUnitCore().run(Request.method(AppSession.class, "run"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getMessage());
            System.err.println(f.getTrace());
        }
        // Exit code 0 means the run passed and 1 means it failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
