/* Stand-in for Firebase Remote Config (not served by a registry): there is no remote config
   service, so a fetch completes with nothing new and every key reads as its default ("" for
   strings), as on a device that has never reached the service. Only the members the app calls. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    private static FirebaseRemoteConfig instance;

    private final FirebaseRemoteConfigInfo info = new FirebaseRemoteConfigInfo();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return info;
    }

    /** No service to ask: completes at once with nothing fetched. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        // Ignores the cache expiry and never fails, whereas the real fetch can fail on network
        // errors or throttling.
        return Tasks.forResult(null);
    }

    /** Nothing was fetched, so nothing new becomes active. */
    public boolean activateFetched() {
        return false;
    }

    /** No value was ever fetched: every key has the default. */
    public String getString(String key) {
        return DEFAULT_VALUE_FOR_STRING;
    }
}
