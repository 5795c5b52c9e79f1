/*
 * Lazily builds one analytics client for the whole process, from the session context and the token
 * resource. Every call to getMixpanelApi after the first returns that same instance, so the
 * opt-out choice is fixed when it is created.
 */
package com.dalrinex.sdk;

import android.content.Context;

import com.dalrinex.sdk.utils.SessionPrefs;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

/**
 * The chat's analytics (Mixpanel, project token R.string.niki_mixpanel_token). Without a token of
 * its own the project is opted out, so nothing is sent.
 */
public class ChatManager {
    private static MixpanelAPI mixpanel;

    public static synchronized MixpanelAPI getMixpanelApi() {
        if (mixpanel == null) {
            Context context = SessionPrefs.context();
            String token = context.getString(R.string.niki_mixpanel_token);
            mixpanel = MixpanelAPI.getInstance(context, token, token.isEmpty());
        }
        return mixpanel;
    }
}
