/*
 * Builds DashboardActivity with an update version and message preset on the SplashDataManager
 * singleton. It checks the update dialog, the store intent its button starts, and that the offer
 * is not repeated within the same day. setUp signs in a number, grants READ_PHONE_STATE and
 * removes the lastsavedtime and numberofdayupdate preferences, so every test begins with no offer
 * recorded. The second test relies on the state its first dashboard launch leaves behind.
 */
package com.tornetro.oxigenwallet.dash;

import com.tornetro.oxigenwallet.testing.Configured;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.SplashDataManager;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An optional update from the config reply is offered on the home screen once a day; the store page opens on Update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNoticeTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Configured.signedIn(app, "919812340019");
        // Granted up front, so the dashboard's setup in each test runs with the phone-state
        // permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // commit writes synchronously, so the cleared keys are gone before any dashboard is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("lastsavedtime").remove("numberofdayupdate").commit();
    }

    @Test
    public void newerVersionIsOfferedAndUpdateOpensTheStore() {
        // What the start-up keeps from a config reply that names version 5 (the app is 1).
        SplashDataManager.getInstance().setUpdate_app_version("5");
        SplashDataManager.getInstance().setAndroid_msg("Version 5 is out.");
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The most recently shown dialog is expected to be the update offer, with its text in
        // dialog_text1.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Version 5 is out.", ((TextView) dialog.findViewById(R.id.dialog_text1)).getText().toString());
        dialog.findViewById(R.id.btn_okay).performClick();
        Intent store = null;
        // Drains every activity intent the dashboard started and keeps the last ACTION_VIEW one,
        // so other started activities do not hide the store intent.
        for (Intent i = shadowOf(home).getNextStartedActivity(); i != null; i = shadowOf(home).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) store = i;
        }
        assertNotNull(store);
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
    }

    @Test
    public void theOfferIsNotRepeatedTheSameDay() {
        SplashDataManager.getInstance().setUpdate_app_version("5");
        SplashDataManager.getInstance().setAndroid_msg("Version 5 is out.");
        // The first launch shows the offer; the reset that follows clears the recorded dialogs, so
        // a null below can only mean the second launch showed none.
        Robolectric.buildActivity(DashboardActivity.class).setup();
        ShadowDialog.reset();
        // The version and message are set again, so a missing dialog cannot come from the
        // singleton lacking them after the first launch.
        SplashDataManager.getInstance().setUpdate_app_version("5");
        SplashDataManager.getInstance().setAndroid_msg("Version 5 is out.");
        Robolectric.buildActivity(DashboardActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
