/*
 * Launches ServerDownActivity through Robolectric with a reason and a message in the intent
 * extras. It then checks the header, message and button text for each reason, and what the button
 * does when clicked. The private start helper builds the intent and runs the activity through
 * setup, so each test sees a fully created, resumed screen.
 */
package com.tornetro.oxigenwallet.dash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.ServerDownActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Down time and a forced update each say so; the button closes or opens the store page. */
@RunWith(RobolectricTestRunner.class)
public class ServerDownActivityTest {

    /**
     * Both extras are set on every launch: 'reason' picks the screen's mode, and 'error_msg' is
     * the text later expected in errorMsg.
     */
    private ServerDownActivity start(String reason, String message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServerDownActivity.class)
                .putExtra("reason", reason).putExtra("error_msg", message);
        // setup() runs create, start and resume, so the views are inflated and bound before the
        // tests look them up.
        return Robolectric.buildActivity(ServerDownActivity.class, intent).setup().get();
    }

    @Test
    public void downTimeSaysSoAndOkayCloses() {
        ServerDownActivity a = start("down_time", "Back at 6 pm");
        assertEquals("Service Unavailable", ((TextView) a.findViewById(R.id.txvHeader)).getText().toString());
        assertEquals("Back at 6 pm", ((TextView) a.findViewById(R.id.errorMsg)).getText().toString());
        TextView action = a.findViewById(R.id.btnAction);
        assertEquals("Okay", action.getText().toString());
        // After the click, isFinishing being true shows that the Okay button closes the screen.
        action.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void forcedUpdateOpensTheStorePage() {
        ServerDownActivity a = start("force_update", "Please update");
        assertEquals("App Upgrade", ((TextView) a.findViewById(R.id.txvHeader)).getText().toString());
        TextView action = a.findViewById(R.id.btnAction);
        assertEquals("Update Now", action.getText().toString());
        action.performClick();
        // getNextStartedActivity pops the first activity intent the shadow recorded, so the store
        // page must be the first activity started by this screen for these checks to see it.
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + a.getPackageName()), store.getData());
    }
}
