/*
 * A subclass sets intentType, then calls openTabs. With a stored access token the tabs are built
 * in this same activity. Without one, the activity hands the link to the app's launch activity and
 * closes.
 */
package com.tornetro.oxigenwallet.core;

import android.app.TabActivity;
import android.content.Intent;
import android.text.TextUtils;

import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

/**
 * Base of the older tab screens whose tabs are activities of their own. A link (VIEW intent) opens
 * them through openTabs: with a signed-in user the tabs are built (onBaseReady), otherwise the
 * link goes through the app's start screen, which signs the user in first.
 */
@SuppressWarnings("deprecation")
public abstract class BaseActivity3 extends TabActivity {
    /** What the opening intent asks for (e.g. which tab a link names); set before onCreate. */
    protected int intentType;

    /** Builds the screen's tabs. */
    public abstract void onBaseReady();

    /** The flags are the link's needs (session, network, config), which the start screen checks itself. */
    public void openTabs(boolean needsSession, boolean needsNetwork, boolean needsConfig) {
        // Only needsSession is read here, so a link that needs no session builds the tabs even
        // when no token is stored.
        if (!needsSession || !TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("access_token"))) {
            onBaseReady();
            return;
        }
        Intent start = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // The link's data uri is carried over so the start screen can route it again; with no
        // launch intent the screen just closes.
        if (start != null) startActivity(start.setData(getIntent().getData()));
        finish();
    }
}
