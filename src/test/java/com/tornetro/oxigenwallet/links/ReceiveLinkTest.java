/*
 * Checks the receiving side of links. sent builds a link on the stub server as if another user had
 * sent it. Each test then signs in the recipient, opens the link through LinkTests.open and checks
 * the screen's text. After acting, it checks the dialog and the balance and status on the server.
 * The cases are claiming money, declining a talktime request, a link already answered, and a link
 * addressed to another number.
 */
package com.tornetro.oxigenwallet.links;

import static com.tornetro.oxigenwallet.links.LinkTests.*;
import static com.tornetro.oxigenwallet.testing.Configured.signedIn;
import static com.tornetro.oxigenwallet.testing.StandIn.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.reciever.AskAirTimeReceiver;
import com.tornetro.oxigenwallet.reciever.RecieveMoneyConfirmation;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.LinkRoutes;
import com.tornetro.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A received link is opened by its address, routed to its screen, and claimed or declined there. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveLinkTest {
    private static final String SENDER = "919812350201", ME = "919812350202";

    /** A link that SENDER sent to ME's number, as the send screens leave it on the stand-in. */
    private static LinkRoutes.Link sent(String type, long amount, String message) {
        // Creates the sender on the server with a zero balance before the link names it.
        user(SENDER, 0);
        LinkRoutes.Link l = new LinkRoutes.Link();
        // nanoTime keeps each link's code distinct from the others on the server.
        l.code = "L" + System.nanoTime();
        l.sender = SENDER;
        l.type = type;
        l.amount = amount;
        // The recipient is "mobile_" plus the full number with 91, so ME gives
        // mobile_919812350202.
        l.recipient = "mobile_91" + ME.substring(2);
        l.channel = "mobile";
        l.status = "sent";
        // The message is carried as a metadata entry of type "message", and the tests read its
        // text back from the screen's userMsg view.
        JsonObject m = new JsonObject();
        m.addProperty("metadata_type", "message");
        m.addProperty("text", message);
        l.metadata.add(m);
        LinkRoutes.of(server().state).links.put(l.code, l);
        return l;
    }

    @Test
    public void sentMoneyIsClaimedIntoTheWallet() {
        LinkRoutes.Link link = sent("SEND_MONEY", 300_00, "Lunch money");
        State.User me = signedIn(ME, 0);
        RecieveMoneyConfirmation screen = open(link, RecieveMoneyConfirmation.class);
        StandIn.idleUntil(() -> text(screen, R.id.userMsg).length() > 0);
        assertEquals("Lunch money", text(screen, R.id.userMsg));
        // 300_00 paise shows on the screen as "300".
        assertEquals("300", text(screen, R.id.amount));

        screen.findViewById(R.id.approvedButton).performClick();
        StandIn.idleUntil(() -> dialogMessage() != null);
        assertEquals(screen.getString(R.string.links_claimed, "300"), dialogMessage());
        // After the claim, the recipient's balance equals the link's amount and the link is marked
        // claimed.
        assertEquals(300_00, me.balance);
        assertEquals("claimed", link.status);
    }

    @Test
    public void askedAirtimeIsDeclined() {
        LinkRoutes.Link link = sent("ASK_AIRTIME", 50_00, "Out of talktime");
        State.User me = signedIn(ME, 200_00);
        AskAirTimeReceiver screen = open(link, AskAirTimeReceiver.class);
        StandIn.idleUntil(() -> text(screen, R.id.userMsg).length() > 0);
        screen.findViewById(R.id.skipButton).performClick();
        StandIn.idleUntil(() -> dialogMessage() != null);
        assertEquals(screen.getString(R.string.links_declined), dialogMessage());
        assertEquals("rejected", link.status);
        // Declining leaves the recipient's balance unchanged and marks the link "rejected".
        assertEquals(200_00, me.balance);
    }

    @Test
    public void anAnsweredLinkShowsItsStateAndCannotBeClaimed() {
        LinkRoutes.Link link = sent("SEND_MONEY", 100_00, "Again");
        // Marking the link claimed before it is opened makes the screen show its state in the
        // header and hide the claim button.
        link.status = "claimed";
        signedIn(ME, 0);
        RecieveMoneyConfirmation screen = open(link, RecieveMoneyConfirmation.class);
        StandIn.idleUntil(() -> text(screen, R.id.headerText).length() > 0);
        assertEquals("This link is claimed", text(screen, R.id.headerText));
        assertEquals(View.GONE, screen.findViewById(R.id.approvedButton).getVisibility());
    }

    @Test
    public void aLinkForAnotherNumberIsRefused() {
        LinkRoutes.Link link = sent("SEND_MONEY", 100_00, "Not yours");
        // Pointing the link at a number other than ME's makes the claim fail. The dialog names the
        // reason, the balance stays 0 and the status stays "sent".
        link.recipient = "mobile_919812350299";
        State.User me = signedIn(ME, 0);
        RecieveMoneyConfirmation screen = open(link, RecieveMoneyConfirmation.class);
        StandIn.idleUntil(() -> text(screen, R.id.userMsg).length() > 0);
        screen.findViewById(R.id.approvedButton).performClick();
        StandIn.idleUntil(() -> dialogMessage() != null);
        assertEquals("This link is for another number", dialogMessage());
        assertEquals(0, me.balance);
        assertEquals("sent", link.status);
    }
}
