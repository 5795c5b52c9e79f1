/*
 * Completion callback for Splash's remote-config fetch: only a successful task makes the fetched
 * values active, so a failed fetch leaves the values already active in place.
 */
package com.tornetro.oxigenwallet;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Splash's remote-config fetch: a successful fetch makes the fetched values active.
 */
public class FetchConfigListener implements OnCompleteListener<Void> {
    private final Splash splash;
    private final FirebaseRemoteConfig config;

    public FetchConfigListener(Splash splash, FirebaseRemoteConfig config) {
        this.splash = splash;
        this.config = config;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        // A task that failed or was cancelled reports isSuccessful as false, and nothing is
        // activated.
        if (task.isSuccessful())
            config.activateFetched();
    }
}
