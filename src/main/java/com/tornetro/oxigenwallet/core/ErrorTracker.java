/*
 * Sends one analytics event named Error whose only property is the given key and value, for
 * example track(code, text).
 */
package com.tornetro.oxigenwallet.core;

import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;

import java.util.Collections;

/**
 * Reports an error of a legacy screen to analytics.
 */
public class ErrorTracker {

    public static void track(String key, String value) {
        AnalyticsTracker.trackEvent("Error", Collections.singletonMap(key, value));
    }
}
