/*
 * Hands its setup to the secure browser through that browser's static fields, then starts the
 * activity that hosts it.
 */
package com.tornetro.oxigenwallet.dortarix;

import android.content.Intent;

import com.tornetro.oxigenwallet.LoadMoney;

import in.dortarix.juspaysafe.BrowserCallback;
import in.dortarix.juspaysafe.BrowserParams;
import in.dortarix.juspaysafe.DortarixSafeBrowser;

/** Opens the load-money page in the secure browser and says which addresses end it. */
public class DortarixHelper {

    public static void setUrlPatterns(String[] patterns) {
        DortarixSafeBrowser.endUrlRegexes = patterns;
    }

    public static void startBrowser(LoadMoney activity, BrowserParams params, BrowserCallback callback) {
        // Params and callback are set before the activity starts, so it finds them when it opens;
        // they stay in static fields until replaced.
        DortarixSafeBrowser.params = params;
        DortarixSafeBrowser.callBack = callback;
        activity.startActivity(new Intent(activity, DortaRixLoadMoneyActivity.class));
    }
}
