/*
 * Picks the next activity from stored preferences, then may reshape that choice from the launch
 * Uri. The Uri is stored both as an extra and in the default shared preferences under uriData.
 * After that, the screen_id branch decides whether the dashboard gets the screen parameters
 * through the Application, or the intent is replaced by a view intent aimed at another activity of
 * this package. The splash finishes on every path that starts a screen.
 */
package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.userservice.LoginSignupActivity;

import java.util.HashMap;

/**
 * Splash's next step, after its delay: the dashboard for a signed-in user (the log-in's
 * access_token) or one who has passed the welcome screen (pref tutorial_seen, set by its Skip), else
 * the welcome screen (LoginSignupActivity). A launch link with a screen_id (a push's) is handed to
 * the dashboard, which opens that screen (ApplicationClass.getNetcoreParameters), after the log-in
 * for a user who is signed out; any other link opens the screen of the app that takes it (its own
 * link handling asks a signed-out user to log in first). Nothing happens when the config reply sent
 * the user to GetConfigActivity instead.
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
        // Stops when the update flag is set or the splash is already closing, so a late run never
        // starts a second screen.
        if (splash.updateRequired || splash.isFinishing()) return;
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(splash);
        // Either flag is enough: a user who skipped the welcome but never logged in (tutorial_seen
        // "SET", no token) still goes to the dashboard.
        boolean welcomeSeen = "SET".equals(prefs.getString("tutorial_seen")) || !TextUtils.isEmpty(prefs.getString("access_token"));
        Intent next = new Intent(splash, welcomeSeen ? DashboardActivity.class : LoginSignupActivity.class);
        if (data != null) {
            next.setData(data).putExtra("uriData", data.toString());
            // apply writes in the background, but the value is already in the in-memory
            // preferences for any reader in this process.
            PreferenceManager.getDefaultSharedPreferences(splash).edit().putString("uriData", data.toString()).apply();
            // isHierarchical is tested first because getQueryParameter throws on an opaque Uri.
            if (data.isHierarchical() && data.getQueryParameter("screen_id") != null) {
                HashMap<String, String> screen = new HashMap<>();
                // A missing category_id or subcategory_id is stored as null under its key, so the
                // map always holds all three keys.
                for (String key : new String[]{"screen_id", "category_id", "subcategory_id"})
                    screen.put(key, data.getQueryParameter(key));
                ((ApplicationClass) splash.getApplication()).setNetcoreParameters(screen);
            } else {
                // setPackage limits the lookup to this app's own activities that handle the link.
                Intent link = new Intent(Intent.ACTION_VIEW, data).setPackage(splash.getPackageName());
                for (ResolveInfo screen : splash.getPackageManager().queryIntentActivities(link, 0)) {
                    // Splash itself is skipped so the link cannot loop back here. The first other
                    // match wins, and if there is none, next stays the activity chosen above.
                    if (!Splash.class.getName().equals(screen.activityInfo.name)) {
                        next = link.setClassName(splash, screen.activityInfo.name);
                        break;
                    }
                }
            }
        }
        splash.startActivity(next);
        splash.finish();
    }
}
