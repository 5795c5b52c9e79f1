/*
 * Tests the older contact form against the StandIn server. The form fills in the email and mobile
 * number of the signed-in user and sends the query to the server's message list. A malformed email
 * is refused without sending anything. Setup gives the server user an email and blanks the locally
 * stored one, so a prefilled email comes from the server record. It also clears earlier messages,
 * so each test sees only its own.
 */
package com.tornetro.oxigenwallet.dash;

import com.tornetro.oxigenwallet.testing.Configured;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.tornetro.oxigenwallet.CotactUs;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.DashRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older contact form (the legacy dashboard's slider "Contact Us"). */
@RunWith(RobolectricTestRunner.class)
public class LegacyContactTest {
    private static final String MDN = "919812340016";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Configured.signedIn(app, MDN).email = "test@mail.example";
        PreferenceStore.getInstance(app).setValue("email", "");
        DashRoutes.of(StandIn.server().state).messages.clear();
    }

    @Test
    public void formIsPrefilledAndTheQueryReachesCustomerCare() {
        CotactUs form = Robolectric.buildActivity(CotactUs.class).setup().get();
        EditText email = form.findViewById(R.id.enterEmail);
        // The email appears only after the form's profile request returns, so it is awaited
        // instead of read at once.
        StandIn.idleUntil(() -> "test@mail.example".equals(email.getText().toString()));
        assertEquals("test@mail.example", email.getText().toString());
        // The number is shown with a plus and a space after the country code: 919812340016 becomes
        // "+91 9812340016".
        assertEquals("+91 9812340016", ((TextView) form.findViewById(R.id.mobileNo)).getText().toString());

        ((Spinner) form.findViewById(R.id.helpTopicContent)).setSelection(2);
        ((EditText) form.findViewById(R.id.enterTransactionNo)).setText("T2002");
        ((EditText) form.findViewById(R.id.enterQuery)).setText("Recharge not done");
        // Submitting posts the query. The wait ends once the server has stored at least one
        // message.
        form.findViewById(R.id.okButton).performClick();
        StandIn.idleUntil(() -> !DashRoutes.of(StandIn.server().state).messages.isEmpty());
        DashRoutes.Message m = DashRoutes.of(StandIn.server().state).messages.get(0);
        assertEquals(MDN, m.mdn);
        // Index 2 of the help-topic spinner arrives as this text, so reordering the topics changes
        // what the server receives.
        assertEquals("Recharge or bill payment", m.queryType);
        assertEquals("T2002", m.transactionNo);
        assertEquals("Recharge not done", m.comments);
    }

    @Test
    public void badEmailIsRefusedBeforeSending() {
        CotactUs form = Robolectric.buildActivity(CotactUs.class).setup().get();
        ((EditText) form.findViewById(R.id.enterEmail)).setText("not-an-email");
        ((EditText) form.findViewById(R.id.enterQuery)).setText("Help");
        form.findViewById(R.id.okButton).performClick();
        TextView error = form.findViewById(R.id.showError);
        // The error shows on the form itself.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Please enter valid email Id", error.getText().toString());
        // The server list stays empty, so the validation ran before any request was made.
        assertTrue(DashRoutes.of(StandIn.server().state).messages.isEmpty());
    }
}
