/*
 * Saves the mobile number and logoutFlag as true to the default preferences, then opens Dashboard
 * with CLEAR_TOP and finishes this screen.
 */
package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

/** Skip of the personal details: straight to the dashboard. */
class SkipClickListener implements View.OnClickListener {
    private final PersonalDetail activity;

    SkipClickListener(PersonalDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // commit writes synchronously, so both values are stored before Dashboard is started.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("MobileNo", activity.mobileNumber).putBoolean("logoutFlag", true).commit();
        Intent intent = new Intent(activity, Dashboard.class);
        // CLEAR_TOP reuses a Dashboard already in the task and closes the screens above it instead
        // of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
