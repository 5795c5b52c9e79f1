/*
 * Checks the Notification screen that receives a money-request link code. When the link is opened
 * for the payer it names, the screen starts AskMoneyReciever with the request's code, the
 * requester as subheading and the request's message. For any other payer it shows a refusal toast
 * instead. Before each test, setup makes a fresh request of 7500 from 919812340018 for MDN to pay.
 */
package com.tornetro.oxigenwallet.dash;

import com.tornetro.oxigenwallet.testing.Configured;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tornetro.oxigenwallet.Notification;
import com.tornetro.oxigenwallet.reciever.AskMoneyReciever;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.P2pRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An older money-request link opens the request to pay it, for the number it was sent to. */
@RunWith(RobolectricTestRunner.class)
public class RequestLinkTest {
    private static final String MDN = "919812340017";
    private Application app;
    private P2pRoutes.MoneyRequest request;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Configured.signedIn(app, "919812340018");
        StandIn.signedIn(app, MDN);
        request = StandIn.moneyRequest("919812340018", MDN, 7500, "Tickets");
    }

    /**
     * Polls until the screen starts an activity and returns that intent. It returns null if
     * nothing was started by the time the wait returns.
     */
    private Intent next(Notification screen) {
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void linkOpensTheRequestToPay() {
        // As the login hands on a "Link" extra.
        Notification screen = Robolectric.buildActivity(Notification.class,
                new Intent(app, Notification.class).putExtra("Link", request.code)).setup().get();
        Intent pay = next(screen);
        assertNotNull(pay);
        assertEquals(AskMoneyReciever.class.getName(), pay.getComponent().getClassName());
        // The code passed on is the same one carried by the "Link" extra.
        assertEquals(request.code, pay.getStringExtra("code"));
        // The subheading carries the requester's number as stored, without a plus.
        assertEquals("919812340018", pay.getStringExtra("subHeading"));
        assertEquals("Tickets", pay.getStringExtra("message"));
    }

    @Test
    public void linkOfAnotherNumberIsRefused() {
        // Reassigning the payer before the screen opens makes the link name a different number
        // from the one it is opened for.
        request.payer = "919812340099";
        Notification screen = Robolectric.buildActivity(Notification.class,
                new Intent(app, Notification.class).putExtra("Link", request.code)).setup().get();
        // The refusal comes as a toast rather than a started screen, so the wait polls for the
        // latest toast.
        StandIn.idleUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("You are not authorized to use this link", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
