/*
 * Runnable that Splash posts; it replaces the app with GetConfigActivity only when
 * Splash.updateRequired is set at the moment it runs.
 */
package com.tornetro.oxigenwallet;

import android.content.Intent;

/**
 * Posted by Splash after the config reply: when the reply asked for an update or announced down
 * time (Splash.updateRequired), opens GetConfigActivity with its reason and message in place of
 * the app.
 */
public class DeprecatedNavRunnable implements Runnable {
    private final Splash splash;
    private final Intent intent;

    public DeprecatedNavRunnable(Splash splash, Intent intent) {
        this.splash = splash;
        this.intent = intent;
    }

    @Override
    public void run() {
        // The flag is read when the runnable runs, not when it is posted; when it is false the
        // runnable does nothing.
        if (splash.updateRequired) {
            splash.startActivity(intent);
            // finish removes Splash, so back from GetConfigActivity does not return to it.
            splash.finish();
        }
    }
}
