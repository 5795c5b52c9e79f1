package com.tornetro.oxigenwallet.common;

import android.content.Intent;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;

/**
 * The app's BaseActivity under its older name, with the members that the older screens use.
 */
public class BaseActivity2 extends BaseActivity {
    /** Seconds a screen may wait for a reply. */
    protected int timeout;
    /** The key of the screen or tab that a link or a finished step goes on to. */
    public int successRedirectKey;

    /** Called when the screen's content may be (re)built, e.g. after the user came back signed in. */
    public void onContentReady() {
    }

    /** The screen the user is on, as the analytics session names it. */
    public void setSessionValue(String screenValue) {
        trackScreenView(screenValue);
    }

    /** Called when a page of the screen is ready; screens with pages override it. */
    public void onPageReady() {
    }

    public void trackScreenView(String screenName) {
        AnalyticsTracker.getInstance(this).trackScreen(screenName);
    }

    /**
     * A link (VIEW intent) into an older screen goes through the app's start screen, which sets the
     * app up and signs the user in before it opens the linked screen; the flags are the link's
     * needs, which the start screen checks itself.
     */
    public void handleDeepLink(boolean flag1, boolean flag2, boolean flag3) {
        Intent start = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (start != null)
            startActivity(start.setData(getIntent().getData()));
        finish();
    }
}
