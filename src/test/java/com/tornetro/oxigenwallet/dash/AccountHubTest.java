/*
 * Opens the account hub for a signed-in number with preset profile values, and checks its header
 * and five tabs, editing the e-mail on the profile tab, and the history tab's empty state. setUp
 * stores the name and e-mail in PreferenceStore before each test so the profile shows them. open
 * builds the hub at a given tab and idles the main looper, and page reaches a tab's view through
 * the pager adapter. A saved e-mail is checked in the server's user record, in the preferences and
 * on screen.
 */
package com.tornetro.oxigenwallet.dash;

import com.tornetro.oxigenwallet.testing.Configured;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.myAccount.activity.MyAccountDashboardActivity;
import com.tornetro.oxigenwallet.myAccount.adapter.MyAccountPagerAdapter;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The older account hub, as the legacy dashboard's profile picture opens it. */
@RunWith(RobolectricTestRunner.class)
public class AccountHubTest {
    private static final String MDN = "919812340004";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Signs MDN in, then puts the name and e-mail into PreferenceStore, where the profile
        // header reads them.
        Configured.signedIn(app, MDN);
        PreferenceStore.getInstance(app).setValue("user_name", "Test User");
        PreferenceStore.getInstance(app).setValue("email", "test@mail.example");
    }

    /** The hub at tab, as Dashboard.openMyAccount opens it with PAYBACK status "0". */
    public static MyAccountDashboardActivity open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAccountDashboardActivity.class).putExtra("from", tab).putExtra("payback_from", 0);
        MyAccountDashboardActivity hub = Robolectric.buildActivity(MyAccountDashboardActivity.class, intent).setup().get();
        // Idling the main looper runs the work the screen posted during setup, so its views are
        // filled when the hub is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return hub;
    }

    /** The page of the hub's tab. */
    public static View page(MyAccountDashboardActivity hub, int tab) {
        // The view comes from the fragment that the pager adapter gives for tab; getView is null
        // if that fragment has no view yet.
        return ((MyAccountPagerAdapter) ((ViewPager) hub.findViewById(R.id.viewpager)).getAdapter()).getItem(tab).getView();
    }

    @Test
    public void hubShowsTheProfileAndTheFiveTabs() {
        MyAccountDashboardActivity hub = open(0);
        assertEquals("My Account", ((TextView) hub.findViewById(R.id.txvHeader)).getText().toString());
        TabLayout tabs = hub.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals("Profile", tabs.getTabAt(0).getText().toString());
        assertEquals("Transaction History", tabs.getTabAt(4).getText().toString());
        assertEquals("Test User", ((TextView) hub.findViewById(R.id.txvProfileName)).getText().toString());
        assertEquals(MDN, ((TextView) hub.findViewById(R.id.txvProfileMobile)).getText().toString());
        assertEquals("test@mail.example", ((TextView) hub.findViewById(R.id.txvProfileEmail)).getText().toString());
    }

    @Test
    public void editedProfileIsKeptAndABadEmailIsRefused() {
        MyAccountDashboardActivity hub = open(0);
        // The toolbar's extra action puts the profile into edit mode, which shows the e-mail
        // field.
        hub.onOptionsItemSelected(new RoboMenuItem(R.id.action_extra));
        EditText email = hub.findViewById(R.id.edtProfileEmail);
        assertEquals(View.VISIBLE, email.getVisibility());
        email.setText("not-an-email");
        hub.findViewById(R.id.btnProfileSave).performClick();
        // The invalid address gets an error on the field, and the stored e-mail stays the old one.
        assertNotNull(email.getError());
        assertEquals("test@mail.example", PreferenceStore.getInstance(app).getValue("email"));

        email.setText("new@mail.example");
        hub.findViewById(R.id.btnProfileSave).performClick();
        // Waits until the preference holds the new address; by then the server's user record has
        // it too, the header shows it and the edit field is hidden.
        StandIn.idleUntil(() -> "new@mail.example".equals(PreferenceStore.getInstance(app).getValue("email")));
        // the stand-in holds the change (USER_UPDATE)
        assertEquals("new@mail.example", StandIn.server().state.users.get(MDN).email);
        assertEquals("new@mail.example", PreferenceStore.getInstance(app).getValue("email"));
        assertEquals("new@mail.example", ((TextView) hub.findViewById(R.id.txvProfileEmail)).getText().toString());
        assertEquals(View.GONE, email.getVisibility());
    }

    @Test
    public void historyTabAsksTheServerForTheWalletsTransactions() {
        MyAccountDashboardActivity hub = open(4);
        // open(4) puts the pager on the history tab.
        assertEquals(4, ((ViewPager) hub.findViewById(R.id.viewpager)).getCurrentItem());
        // A new wallet has no transactions yet.
        TextView empty = page(hub, 4).findViewById(R.id.account_list_empty);
        // Waits for the history reply to come back and turn the empty view visible.
        StandIn.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No transactions yet", empty.getText().toString());
    }
}
