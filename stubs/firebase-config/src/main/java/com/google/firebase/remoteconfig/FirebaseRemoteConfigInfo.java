/* Stand-in for Firebase Remote Config (not served by a registry): the state of the config. */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(false);

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }
}
