/*
 * Checks the contact-us form opened from a transaction: the issue is picked from a list screen,
 * the transaction id is prefilled, and a submitted message reaches the server's message list with
 * each field in place. openAboutTransaction builds the form, builds the issue list from the intent
 * the form started, taps an issue and hands the pick back. setUp clears the server's messages
 * first, so a test sees only what it sent. Empty comments are checked to stop the message at the
 * form.
 */
package com.tornetro.oxigenwallet.dash;

import com.tornetro.oxigenwallet.testing.Configured;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.ContactUs;
import com.tornetro.oxigenwallet.ContactUsIssueTypeListActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.DashRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Contacting support about a transaction; the stand-in keeps the message. */
@RunWith(RobolectricTestRunner.class)
public class ContactSupportTest {
    private static final String MDN = "919812340014";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Configured.signedIn(app, MDN);
        // Clearing first makes messages.get(0) the message this test sent.
        DashRoutes.of(StandIn.server().state).messages.clear();
    }

    private ContactUs openAboutTransaction() {
        // As a transaction row's "contact us" opens it.
        Intent intent = new Intent(app, ContactUs.class).putExtra("from_screen", "Transaction ID").putExtra("trans_order_id", "T1001");
        ContactUs form = Robolectric.buildActivity(ContactUs.class, intent).setup().get();
        form.findViewById(R.id.txvIssueType).performClick();
        // The issue field starts the issue list for a result; its intent is kept to build the list
        // and to hand the pick back.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        ContactUsIssueTypeListActivity list = Robolectric.buildActivity(ContactUsIssueTypeListActivity.class, pick).setup().get();
        RecyclerView issues = list.findViewById(R.id.recycler_view_issue);
        // Laying out the decor view gives the recycler child rows to click.
        HomeDashboardTest.layout(list.getWindow().getDecorView());
        // Child 2 is the third laid-out row, the issue "Wrong amount deducted" that the test below
        // checks.
        issues.getChildAt(2).findViewById(R.id.rlt_issue).performClick();
        assertTrue(list.isFinishing());
        // Robolectric does not pass a result between built activities, so the list's result intent
        // goes back to the form by hand with RESULT_OK.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        return form;
    }

    @Test
    public void messageAboutATransactionReachesCustomerCare() {
        ContactUs form = openAboutTransaction();
        assertEquals("Wrong amount deducted", ((TextView) form.findViewById(R.id.txvIssueType)).getText().toString());
        assertEquals("T1001", ((EditText) form.findViewById(R.id.edtTransactionId)).getText().toString());
        ((EditText) form.findViewById(R.id.edtEmail)).setText("me@mail.example");
        ((EditText) form.findViewById(R.id.edtComments)).setText("Charged twice");
        form.findViewById(R.id.btnSubmit).performClick();
        // Waits until the server holds a message, then checks it has the number, transaction id,
        // issue and comments.
        StandIn.idleUntil(() -> !DashRoutes.of(StandIn.server().state).messages.isEmpty());
        DashRoutes.Message m = DashRoutes.of(StandIn.server().state).messages.get(0);
        assertEquals(MDN, m.mdn);
        assertEquals("T1001", m.transactionNo);
        assertEquals("Wrong amount deducted", m.queryType);
        assertEquals("Charged twice", m.comments);
    }

    @Test
    public void emptyCommentsAreRefused() {
        ContactUs form = openAboutTransaction();
        ((EditText) form.findViewById(R.id.edtEmail)).setText("me@mail.example");
        form.findViewById(R.id.btnSubmit).performClick();
        // With the comments left empty, submit puts an error on that field and the server keeps no
        // message.
        assertNotNull(((EditText) form.findViewById(R.id.edtComments)).getError());
        assertTrue(DashRoutes.of(StandIn.server().state).messages.isEmpty());
    }
}
