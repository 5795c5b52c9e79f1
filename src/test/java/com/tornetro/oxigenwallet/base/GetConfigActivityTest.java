/*
 * Builds GetConfigActivity with a reason and a message in its intent. It checks the title each
 * reason sets in the action bar and what the single action button does: down_time closes the
 * screen, and force_update opens the app's store page.
 */
package com.tornetro.oxigenwallet.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.tornetro.oxigenwallet.GetConfigActivity;
import com.tornetro.oxigenwallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetConfigActivityTest {

    /**
     * Puts the reason and error_msg extras on the intent and runs the activity through create,
     * start and resume.
     */
    private GetConfigActivity start(String reason, String message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetConfigActivity.class)
                .putExtra("reason", reason).putExtra("error_msg", message);
        return Robolectric.buildActivity(GetConfigActivity.class, intent).setup().get();
    }

    @Test
    public void downTimesOkayCloses() {
        GetConfigActivity a = start("down_time", "Back at 6 pm");
        // The title sits in the action bar's custom view, not in the activity's own layout.
        assertEquals("Service Unavailable", ((TextView) a.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText().toString());
        a.findViewById(R.id.btnAction).performClick();
        // For down time the button only finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void anUpdateSendsTheUserToTheStore() {
        GetConfigActivity a = start("force_update", "Please update");
        assertEquals("App Upgrade", ((TextView) a.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText().toString());
        a.findViewById(R.id.btnAction).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        // For an update the button starts an intent whose data is a market-scheme address naming
        // the app's own package.
        assertEquals("market://details?id=com.tornetro.oxigenwallet", store.getDataString());
    }
}
