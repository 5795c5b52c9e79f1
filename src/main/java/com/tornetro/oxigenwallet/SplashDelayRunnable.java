package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.userservice.LoginSignupActivity;

/**
 * Splash's next step, after its delay: the welcome screen (LoginSignupActivity) until the user
 * has passed it once (pref tutorial_seen, set by its Skip, sign-up and sign-up details), then the
 * dashboard. A launch link goes along as the intent's data and "uriData". Nothing happens when the
 * config reply sent the user to GetConfigActivity instead.
 */
public class SplashDelayRunnable implements Runnable {
    private final Splash splash;
    private final Uri data;

    public SplashDelayRunnable(Splash splash, Uri data) {
        this.splash = splash;
        this.data = data;
    }

    @Override
    public void run() {
        if (splash.updateRequired || splash.isFinishing()) return;
        boolean welcomeSeen = "SET".equals(OxigenPrefrences.getInstance(splash).getString("tutorial_seen"));
        Intent next = new Intent(splash, welcomeSeen ? DashboardActivity.class : LoginSignupActivity.class);
        if (data != null) {
            next.setData(data).putExtra("uriData", data.toString());
            PreferenceManager.getDefaultSharedPreferences(splash).edit().putString("uriData", data.toString()).apply();
        }
        splash.startActivity(next);
        splash.finish();
    }
}
