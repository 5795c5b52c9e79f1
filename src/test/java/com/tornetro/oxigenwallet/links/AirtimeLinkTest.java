/*
 * Drives the ask-talktime and gift-talktime screens against the stub server, then opens the
 * resulting link as the friend. The tests check the screens' navigation and the link, balance and
 * status records that the server keeps. Each test signs in one number, acts on a screen and reads
 * the server's newest link for that number. It then signs in the other number and opens the link
 * through LinkTests.open. The screens finish their work asynchronously, so checks wait with
 * StandIn.idleUntil rather than asserting right after a click.
 */
package com.tornetro.oxigenwallet.links;

import static com.tornetro.oxigenwallet.links.LinkTests.*;
import static com.tornetro.oxigenwallet.testing.Configured.signedIn;
import static com.tornetro.oxigenwallet.testing.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.airtime.AskUploadMetaData;
import com.tornetro.oxigenwallet.giftairtime.GiftUploadMetaData;
import com.tornetro.oxigenwallet.launcher.AppHost;
import com.tornetro.oxigenwallet.reciever.AskAirTimeReceiver;
import com.tornetro.oxigenwallet.reciever.SendAirtimeReceiverRecharge;
import com.tornetro.oxigenwallet.sendmoney.SendMoneyConfirmation;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.LinkRoutes;
import com.tornetro.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Ask for talktime and gift talktime with a message, and the friend's side of each link. */
@RunWith(RobolectricTestRunner.class)
public class AirtimeLinkTest {
    /**
     * Both numbers carry the 91 prefix. sentTo drops the first two digits, so the screens get
     * ten-digit numbers.
     */
    private static final String ME = "919812350301", FRIEND = "919812350302";

    private static Intent sentTo(Class<? extends Activity> screen, String friend) {
        // Supplies the extras that the ask and gift screens get for the chosen friend. For
        // example, FRIEND 919812350302 gives socailID 9812350302, with socialFlag 0 and name
        // "Friend".
        return new Intent(app(), screen).putExtra("socialFlag", 0).putExtra("name", "Friend").putExtra("socailID", friend.substring(2));
    }

    @Test
    public void talktimeIsAskedAndTheFriendPaysForIt() {
        signedIn(ME, 0);
        // The asserts below read these inputs back from the link: 50 becomes 50_00 paise, the
        // number gains its 91 prefix, and the operator is stored as "1".
        Intent ask = sentTo(AskUploadMetaData.class, FRIEND).putExtra("inputArray", new String[]{"50", "9812350309", "Airtel", "Delhi NCR"});
        AskUploadMetaData screen = Robolectric.buildActivity(AskUploadMetaData.class, ask).setup().get();
        ((EditText) screen.findViewById(R.id.msgBody)).setText("Out of talktime");
        screen.findViewById(R.id.ok).performClick();
        // Waits for the screen to start its confirmation activity before asserting on it.
        StandIn.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(SendMoneyConfirmation.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        LinkRoutes.Link link = lastLinkOf(ME);
        assertEquals("ASK_AIRTIME", link.type);
        assertEquals(50_00, link.amount);
        assertEquals("919812350309", link.rechargedNumber);
        assertEquals("1", link.operator);

        // The friend starts with 80_00, so paying the 50 talktime should leave 80_00 - 50_00 =
        // 30_00, which is checked at the end.
        State.User friend = signedIn(FRIEND, 80_00);
        AskAirTimeReceiver answer = open(link, AskAirTimeReceiver.class);
        StandIn.idleUntil(() -> text(answer, R.id.userMsg).length() > 0);
        assertEquals("Out of talktime", text(answer, R.id.userMsg));
        // the answer comes while the launcher's host lets the app run (it waits for the app's own threads too)
        AppHost host = new AppHost(System.out);
        host.settle();
        answer.findViewById(R.id.approvedButton).performClick();
        host.settle();
        // on a loaded machine the screen's balance thread may start after the host has settled
        StandIn.idleUntil(() -> dialogMessage() != null);
        assertEquals(answer.getString(R.string.links_airtime_sent, "50"), dialogMessage());
        assertEquals(30_00, friend.balance);
        assertEquals("claimed", link.status);
    }

    @Test
    public void talktimeIsGiftedAndRechargedOnTheNumberTheFriendNames() {
        // The sender starts with 100_00. Sending the 30 gift takes 30_00 at send time, leaving
        // 70_00 as checked below, before the friend claims anything.
        State.User me = signedIn(ME, 100_00);
        GiftUploadMetaData screen = Robolectric.buildActivity(GiftUploadMetaData.class,
                sentTo(GiftUploadMetaData.class, FRIEND).putExtra("amount", "30")).setup().get();
        ((EditText) screen.findViewById(R.id.msgBody)).setText("Happy Diwali");
        screen.findViewById(R.id.ok).performClick();
        StandIn.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent done = shadowOf(screen).getNextStartedActivity();
        assertEquals(SendMoneyConfirmation.class.getName(), done.getComponent().getClassName());
        assertEquals("3", done.getStringExtra("transactionType"));
        LinkRoutes.Link link = lastLinkOf(ME);
        assertEquals("SEND_AIRTIME", link.type);
        assertEquals("sent", link.status);
        assertEquals(70_00, me.balance);

        signedIn(FRIEND, 0);
        // The claim form arrives with the amount already filled from the link, and the friend
        // types only the number.
        SendAirtimeReceiverRecharge form = open(link, SendAirtimeReceiverRecharge.class);
        assertEquals("30", ((EditText) form.findViewById(R.id.amount_me)).getText().toString());
        ((EditText) form.findViewById(R.id.mobile_me)).setText("9812350308");
        // Waits for the progress bar to hide before reading the spinner, whose operator selection
        // has been set for the typed number by then.
        StandIn.idleUntil(() -> form.findViewById(R.id.progress_horizontal).getVisibility() == View.GONE);
        assertEquals("Airtel", String.valueOf(((Spinner) form.findViewById(R.id.spinner1)).getSelectedItem()));
        form.findViewById(R.id.ok_button_me).performClick();
        StandIn.idleUntil(() -> dialogMessage() != null);
        assertEquals(form.getString(R.string.links_airtime_recharged, "30", "9812350308"), dialogMessage());
        assertEquals("claimed", link.status);
        // The claim stores the typed number on the link with its 91 prefix.
        assertEquals("919812350308", link.rechargedNumber);
        assertEquals("1", link.operator);
    }

    @Test
    public void theClaimFormChecksTheNumberBeforeTheServer() {
        // Puts a sent gift link straight on the server, with no recipient or operator, so the test
        // does not depend on the gift screen. The nanoTime code keeps this link's code distinct
        // from others.
        LinkRoutes.Link link = new LinkRoutes.Link();
        link.code = "G" + System.nanoTime();
        link.sender = ME;
        link.type = "SEND_AIRTIME";
        link.amount = 20_00;
        link.status = "sent";
        LinkRoutes.of(server().state).links.put(link.code, link);
        // Creates the sender as a server user with a zero balance.
        user(ME, 0);
        signedIn(FRIEND, 0);
        SendAirtimeReceiverRecharge form = open(link, SendAirtimeReceiverRecharge.class);
        ((EditText) form.findViewById(R.id.mobile_me)).setText("9999999999");
        StandIn.idleUntil(() -> form.findViewById(R.id.progress_horizontal).getVisibility() == View.GONE);
        // The error is checked right after the click with no wait, and the link stays "sent", so
        // the form refuses this number without changing the link.
        form.findViewById(R.id.ok_button_me).performClick();
        assertEquals(form.getString(R.string.errValidMobile), text(form, R.id.showErrorMessage));
        assertEquals("sent", link.status);
    }

    @Test
    public void aGiftNeedsAWholeNumber() {
        signedIn(ME, 100_00);
        // "91981235" loses its first two digits and becomes "981235", six digits. The screen
        // refuses it with a toast and starts no activity.
        GiftUploadMetaData screen = Robolectric.buildActivity(GiftUploadMetaData.class,
                sentTo(GiftUploadMetaData.class, "91981235").putExtra("amount", "30")).setup().get();
        screen.findViewById(R.id.ok).performClick();
        assertEquals("Selected no is not valid", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
