/*
 * Groups the shadows and the one-time setup that let a TabActivity start its tab screens during a
 * Robolectric run. Host, Spec and Screen are empty shadows registered over Robolectric's own, and
 * NoSdkSandbox answers a framework check. start must run before the first tab screen is created.
 * It patches the process's activity thread and adds a lifecycle callback that stays in place for
 * the rest of the run.
 */
package com.tornetro.oxigenwallet.launcher;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's tab screens (a TabActivity whose tabs are intents) for the start command. Robolectric's
 * own shadows keep a TabHost's specs without their views and build a detached host; these shadows add
 * nothing, so the framework's own TabHost, TabSpec and TabActivity run, and its LocalActivityManager
 * starts each tab's screen inside the host, as on a phone.
 */
public final class TabScreens {
    private TabScreens() {
    }

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implements(TabActivity.class)
    public static class Screen extends ShadowActivityGroup {
    }

    /** This device has no SDK sandbox: no intent is one of its activities. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    /**
     * The process's system context, which LocalActivityManager reads as it starts a tab: the app's. And
     * a tab's screen knows its host (getParent), which Robolectric's ShadowActivity answers from a field
     * of its own: it is set from the activity's parent before the screen's onCreate.
     */
    public static void start(Application app) {
        // Sets the private field by reflection. It must be set before the first tab starts, since
        // LocalActivityManager reads it at that point.
        ReflectionHelpers.setField((ActivityThread) RuntimeEnvironment.getActivityThread(), "mSystemContext", app.getBaseContext());
        // The callback runs for every activity in the run, not only for tabs. An activity whose
        // mParent is null is left as it is. Acting at PRE_ON_CREATE means getParent already
        // answers inside onCreate.
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback((activity, stage) -> {
            Activity host = ReflectionHelpers.getField(activity, "mParent");
            if (stage == Stage.PRE_ON_CREATE && host != null) Shadows.shadowOf(activity).setParent(host);
        });
    }
}
