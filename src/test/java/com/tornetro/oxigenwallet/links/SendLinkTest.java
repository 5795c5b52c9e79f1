/*
 * Drives the money-link screens end to end against the stub server in a Robolectric run. Each test
 * signs in a user with a set balance and opens UploadMetaData with the recipient's extras. It
 * presses OK, then waits with StandIn.idleUntil for the next screen or dialog, because the server
 * calls finish off the main thread. It then checks the link the server recorded and the balances
 * it moved. Amounts typed on screen are whole rupees, while the server keeps hundredths, so the
 * string "250" must come back as 250_00.
 */
package com.tornetro.oxigenwallet.links;

import static com.tornetro.oxigenwallet.links.LinkTests.*;
import static com.tornetro.oxigenwallet.testing.Configured.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.reciever.AskMoneyReciever;
import com.tornetro.oxigenwallet.reciever.SendMoneyReceiver;
import com.tornetro.oxigenwallet.sendmoney.SendMoneyConfirmation;
import com.tornetro.oxigenwallet.sendmoney.UploadMetaData;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.BillsLegacyRoutes;
import com.tornetro.stubserver.LinkRoutes;
import com.tornetro.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Money sent to a contact with a message and a photo, as a link of the stand-in; money asked by a link. */
@RunWith(RobolectricTestRunner.class)
public class SendLinkTest {
    /**
     * Both numbers carry the 91 country code. The screens are given FRIEND without it, and the
     * server records the recipient with it.
     */
    private static final String ME = "919812350101", FRIEND = "919812350102";

    /**
     * Builds the send screen for FRIEND with an amount in whole rupees. The extra key "socailID"
     * is used as it stands, and socialFlag 0 is kept the same in every test. setup() runs the
     * activity through create, start and resume, so its views exist when the test types into them.
     */
    private static UploadMetaData open(String amount) {
        Intent intent = new Intent(app(), UploadMetaData.class).putExtra("socialFlag", 0).putExtra("name", "Friend")
                .putExtra("socailID", FRIEND.substring(2)).putExtra("amount", amount);
        return Robolectric.buildActivity(UploadMetaData.class, intent).setup().get();
    }

    @Test
    public void moneyGoesOutAsALinkWithAMessageAndAPhoto() {
        // Balances are in hundredths, so 1000_00 is 1000.00. The returned user is kept to read the
        // balance after the send.
        State.User me = signedIn(ME, 1000_00);
        user(FRIEND, 0);
        UploadMetaData screen = open("250");
        ((EditText) screen.findViewById(R.id.msgBody)).setText("Happy birthday");
        // The photo button must fire an image-capture intent. Its result is then fed back by hand
        // as a bitmap under "data", the way a camera app answers, so no real camera is involved.
        screen.findViewById(R.id.pictureButton).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

        // OK sends the request in the background. The wait lasts until a started activity is
        // queued, and peek leaves that intent in place for the getNextStartedActivity call below.
        screen.findViewById(R.id.ok).performClick();
        StandIn.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent done = shadowOf(screen).getNextStartedActivity();
        assertEquals(SendMoneyConfirmation.class.getName(), done.getComponent().getClassName());

        // The link the server created for ME must hold the message and the photo as two metadata
        // entries, in that order. The recipient must be the ten typed digits behind the
        // "mobile_91" prefix.
        LinkRoutes.Link link = lastLinkOf(ME);
        assertEquals("SEND_MONEY", link.type);
        assertEquals("sent", link.status);
        assertEquals(250_00, link.amount);
        assertEquals("mobile_91" + FRIEND.substring(2), link.recipient);
        assertEquals(2, link.metadata.size());
        assertEquals("Happy birthday", link.metadata.get(0).get("text").getAsString());
        assertEquals("photo", link.metadata.get(1).get("metadata_type").getAsString());
        // Money leaves at send time: 1000_00 - 250_00 = 750_00.
        assertEquals(750_00, me.balance);
        // The link in the confirmation intent and the SMS the server sent to the friend both end
        // in the same link code.
        assertTrue(done.getStringExtra("Link").endsWith("/link/" + link.code));
        assertTrue(server().state.lastSms().text.endsWith("/link/" + link.code));

        // The confirmation is built from the intent the send screen started, so it sees the same
        // extras, including the transaction number used below.
        SendMoneyConfirmation confirmation = Robolectric.buildActivity(SendMoneyConfirmation.class, done).setup().visible().get();
        assertEquals("MONEY SENT TO", ((TextView) confirmation.findViewById(R.id.transType)).getText().toString());
        confirmation.findViewById(R.id.addToFavouriteBtn).performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(confirmation.getString(R.string.links_favourite_added),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView2)).getText().toString());
        // A favourite counts as saved only if the server holds one whose orderId is this send's
        // transaction number.
        String txn = done.getStringExtra("transaction_number");
        assertTrue(BillsLegacyRoutes.favourites(server().state).stream().anyMatch(f -> f.orderId.equals(txn)));
    }

    @Test
    public void moneyIsAskedAsALinkThatTheFriendPays() {
        State.User me = signedIn(ME, 0);
        State.User friend = user(FRIEND, 100_00);
        // The extra "from" = "ASKMONEY" makes the same screen ask for money instead of sending it.
        Intent ask = new Intent(app(), UploadMetaData.class).putExtra("socialFlag", 0).putExtra("name", "Friend")
                .putExtra("socailID", FRIEND.substring(2)).putExtra("amount", "40").putExtra("from", "ASKMONEY");
        UploadMetaData screen = Robolectric.buildActivity(UploadMetaData.class, ask).setup().get();
        ((EditText) screen.findViewById(R.id.msgBody)).setText("For the tickets");
        screen.findViewById(R.id.ok).performClick();
        StandIn.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent done = shadowOf(screen).getNextStartedActivity();
        assertEquals("You are asked money!", done.getStringExtra("sendertext"));
        LinkRoutes.Link link = lastLinkOf(ME);
        assertEquals("ASK_MONEY", link.type);
        // Asking moves no money, so ME's balance stays 0 until the friend pays.
        assertEquals(0, me.balance);

        // From here on the app is signed in as the friend who opens the link.
        signedIn(FRIEND, 100_00);
        // The link URL is opened as a VIEW intent. SendMoneyReceiver looks up the link and routes
        // it by type: an ASK_MONEY link must reach AskMoneyReciever, carrying the requester's
        // message.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(server().base() + "/link/" + link.code));
        SendMoneyReceiver router = Robolectric.buildActivity(SendMoneyReceiver.class, view).setup().get();
        StandIn.idleUntil(() -> shadowOf(router).peekNextStartedActivity() != null);
        Intent routed = shadowOf(router).getNextStartedActivity();
        assertEquals(AskMoneyReciever.class.getName(), routed.getComponent().getClassName());
        assertEquals("For the tickets", routed.getStringExtra("message"));
        AskMoneyReciever pay = Robolectric.buildActivity(AskMoneyReciever.class, routed).setup().visible().get();
        pay.findViewById(R.id.approvedButton).performClick();
        // Approving pays the 40: ME goes from 0 to 40_00 and the friend from 100_00 to 60_00. The
        // server then marks the link claimed.
        StandIn.idleUntil(() -> "Money sent successfully".equals(dialogMessage()));
        assertEquals(40_00, me.balance);
        assertEquals(60_00, friend.balance);
        assertEquals("claimed", LinkRoutes.state(server().state, link));
    }

    @Test
    public void anAmountOverTheBalanceStaysOnTheScreen() {
        // A balance of 100_00 cannot cover "500" (500_00). The screen must show the
        // insufficient-balance message and start no activity.
        signedIn(ME, 100_00);
        UploadMetaData screen = open("500");
        screen.findViewById(R.id.ok).performClick();
        StandIn.idleUntil(() -> dialogMessage() != null);
        assertEquals(screen.getString(R.string.links_insufficient_balance), dialogMessage());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
