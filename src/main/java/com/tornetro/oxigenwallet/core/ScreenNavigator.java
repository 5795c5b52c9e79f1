/*
 * Always goes through the dashboard with CLEAR_TOP, not straight to the screen itself, and starts
 * the dashboard without finishing the calling activity.
 */
package com.tornetro.oxigenwallet.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tornetro.oxigenwallet.Dashboard;

/**
 * After a legacy login, back to where the user was sent to log in from: the dashboard with the
 * screen number (fromScreen) and its data, which the dashboard opens.
 */
public class ScreenNavigator {
    public static void navigate(int fromScreen, Activity activity, Bundle data) {
        Intent intent = new Intent(activity, Dashboard.class);
        if (data != null) intent.putExtras(data);
        // Put after the extras, so it overrides any fromScreen that data already holds.
        intent.putExtra("fromScreen", fromScreen);
        // CLEAR_TOP closes the activities above an existing dashboard instead of stacking a new
        // one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
