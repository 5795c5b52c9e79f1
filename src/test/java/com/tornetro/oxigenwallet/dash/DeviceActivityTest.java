/*
 * Tests the device-sessions screen. setUp removes the server's sessions for the number and then
 * signs in, which leaves one session for that user, and sets an IMEI. One case lists that session,
 * confirms the logout dialog, and checks that the screen finishes and the server holds no session
 * for the number. The other case blanks the IMEI and checks that no dialog is left showing after
 * setup.
 */
package com.tornetro.oxigenwallet.dash;

import com.tornetro.oxigenwallet.testing.Configured;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dashboard.DeviceActivity;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's device activity: this user's sessions, and logging out of all of them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {
    private static final String MDN = "919812340020";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // each case starts with this user's one session (the stand-in keeps those of earlier cases)
        StandIn.server().state.sessions.values().removeIf(s -> s.mdn.equals(MDN));
        Configured.signedIn(app, MDN);
        OxigenPrefrences.getInstance(app).setString("imei_number", "356938035643809");
    }

    @Test
    public void sessionsAreListedAndLogoutEndsThemAll() {
        DeviceActivity devices = Robolectric.buildActivity(DeviceActivity.class).setup().get();
        RecyclerView list = devices.findViewById(R.id.recycler_view_device_list);
        // The list fills after the sessions reply, so the test waits for the single row.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        View logout = devices.findViewById(R.id.logout_session);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        // The logout click shows a confirmation dialog, and nothing is sent until its OK is
        // clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.btn_okay).performClick();
        StandIn.idleUntil(devices::isFinishing);
        assertTrue(devices.isFinishing());
        // The check reads the server's state directly: every session of this number is gone, not
        // just the one listed.
        assertTrue(StandIn.server().state.sessions.values().stream().noneMatch(s -> s.mdn.equals(MDN)));
    }

    @Test
    public void aPhoneWithoutAnImeiIsNotLeftWaitingBehindTheProgress() {
        OxigenPrefrences.getInstance(app).setString("imei_number", "");
        Robolectric.buildActivity(DeviceActivity.class).setup();
        // This assumes setup showed some dialog. With no IMEI, that dialog must be closed by the
        // time setup returns.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
