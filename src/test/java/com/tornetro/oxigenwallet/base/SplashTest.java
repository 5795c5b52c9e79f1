package com.tornetro.oxigenwallet.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.tornetro.oxigenwallet.GetConfigActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.launcher.AppHost;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.oxigenwallet.userservice.LoginSignupActivity;
import com.tornetro.stubserver.ConfigRoutes;
import com.tornetro.stubserver.WalletServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: Splash asks the stand-in for its config, then leads to the next screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private WalletServer server;
    private OxigenPrefrences prefs;

    @Before
    public void setUp() {
        server = StandIn.server();
        prefs = OxigenPrefrences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setString("tutorial_seen", "");
    }

    @After
    public void tearDown() {
        server.state.settings.remove(ConfigRoutes.DOWN_TIME);
        server.state.settings.remove(ConfigRoutes.FORCE_UPDATE);
    }

    private Activity start() {
        return new AppHost(System.out).launch();
    }

    @Test
    public void firstStartShowsTheWelcomeScreenWithTheConfiguredAddresses() {
        Activity screen = start();
        assertEquals(LoginSignupActivity.class, screen.getClass());
        assertEquals(server.base() + "/appbackend/welcomescreen/", prefs.getString("welcomescreen"));
        assertEquals(server.base() + "/appbackend/getdeals/", prefs.getString("GET_DEALS"));
    }

    @Test
    public void aUserWhoPassedTheWelcomeScreenGoesToTheDashboard() {
        prefs.setString("tutorial_seen", "SET");
        assertEquals(DashboardActivity.class, start().getClass());
    }

    @Test
    public void downTimeShowsItsMessageInsteadOfTheApp() {
        server.state.settings.put(ConfigRoutes.DOWN_TIME, "Back at 6 pm");
        Activity screen = start();
        assertEquals(GetConfigActivity.class, screen.getClass());
        assertEquals("Back at 6 pm", ((TextView) screen.findViewById(R.id.errorMsg)).getText().toString());
        assertEquals("Okay", ((Button) screen.findViewById(R.id.btnAction)).getText().toString());
    }

    @Test
    public void anOlderVersionThanTheForcedOneMustUpdate() {
        server.state.settings.put(ConfigRoutes.FORCE_UPDATE, "2");
        Activity screen = start();
        assertEquals(GetConfigActivity.class, screen.getClass());
        assertEquals("This version of the app is no longer supported. Please update.",
                ((TextView) screen.findViewById(R.id.errorMsg)).getText().toString());
        assertEquals("Update Now", ((Button) screen.findViewById(R.id.btnAction)).getText().toString());
    }
}
