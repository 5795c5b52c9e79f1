/*
 * Seeds StandIn's WalletServer with an asker holding 0 and a payer holding 50_00, records a 20_00
 * money request between them, and makes the payer the device's user through the MobileNo
 * preference. One test starts NotificationService and captures what its local broadcasts expose.
 * The other tests open AskMoneyReciever on that request and press approve or skip. They then read
 * the request's status, both balances and the newest dialog.
 */
package com.tornetro.oxigenwallet.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.models.NotificationInfo;
import com.tornetro.oxigenwallet.models.NotificationOW_FC_Details;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.reciever.AskMoneyReciever;
import com.tornetro.oxigenwallet.services.NotificationService;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.P2pRoutes;
import com.tornetro.stubserver.State;
import com.tornetro.stubserver.WalletServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A money request held by the stand-in is polled, then approved or declined. */
@RunWith(RobolectricTestRunner.class)
public class MoneyRequestTest {
    /**
     * The asserts read these same objects after the screens act, so they only pass if the server
     * updates the instances put into its users map.
     */
    private WalletServer server;
    private State.User asker, payer;
    private P2pRoutes.MoneyRequest request;

    /**
     * Puts a user into server.state.users under its number with a fixed PIN. The balance is in the
     * server's hundredths: the 20_00 request shows on screen as "20".
     */
    private State.User user(String mdn, long balance) {
        State.User u = new State.User();
        u.mdn = mdn;
        u.pin = "123456";
        u.balance = balance;
        server.state.users.put(mdn, u);
        return u;
    }

    @Before
    public void setUp() {
        server = StandIn.server();
        asker = user("919811100001", 0);
        payer = user("919811100002", 50_00);
        // The request exists on the server before any screen opens, so both the poll and
        // AskMoneyReciever can find it by request.code.
        request = StandIn.moneyRequest(asker.mdn, payer.mdn, 20_00, "lunch");
        // MobileNo holds the payer's number, so the app acts as the side that is asked to pay.
        OxigenPrefrences.getInstance(RuntimeEnvironment.getApplication()).setString("MobileNo", payer.mdn);
    }

    /**
     * Builds the intent AskMoneyReciever reads. code ties the screen to the stored request, and
     * the other extras are texts the screen displays. For example, the message "lunch" is read
     * back from userMsg in the approve test.
     */
    private AskMoneyReciever open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AskMoneyReciever.class)
                .putExtra("code", request.code).putExtra("amount", "20").putExtra("social", "mobile")
                .putExtra("channel", "mobile").putExtra("mainHeading", "MONEY REQUESTED BY")
                .putExtra("subHeading", asker.mdn).putExtra("message", "lunch");
        return Robolectric.buildActivity(AskMoneyReciever.class, i).setup().get();
    }

    @Test
    public void pollListsThePendingRequest() {
        Context app = RuntimeEnvironment.getApplication();
        // what each announcement hands a receiver: the links of the list that it reads on receipt
        List<List<String>> published = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                // NotificationInfo is read when each broadcast arrives, so every entry in
                // published is the list as it stood at that moment, not as it ends up.
                List<String> codes = new ArrayList<>();
                for (NotificationOW_FC_Details n : new NotificationInfo().getNotificationList()) codes.add(n.getLink_code());
                published.add(codes);
            }
        }, new IntentFilter("com.tornetro.oxigenwallet.NotificationService"));
        // create() then startCommand(0, 1) runs the service as a first start would, with no flags
        // and start id 1.
        Robolectric.buildService(NotificationService.class, new Intent(app, NotificationService.class)).create().startCommand(0, 1);
        // The wait ends once any captured list holds the request's code. The size check of 1 below
        // then means that exactly one announcement was made.
        StandIn.idleUntil(() -> published.stream().anyMatch(codes -> codes.contains(request.code)));

        // The list is read afresh after the wait, and the request is expected as its last entry.
        ArrayList<NotificationOW_FC_Details> list = new NotificationInfo().getNotificationList();
        assertEquals(1, published.size());
        NotificationOW_FC_Details last = list.get(list.size() - 1);
        assertEquals(request.code, last.getLink_code());
        assertEquals(asker.mdn, last.getSubHeading());
        assertEquals("20", last.getAmount());
    }

    @Test
    public void approvingMovesTheMoney() {
        AskMoneyReciever screen = open();
        assertEquals("lunch", ((TextView) screen.findViewById(R.id.userMsg)).getText().toString());
        screen.findViewById(R.id.approvedButton).performClick();
        // The status alone could let the asserts run before the success dialog exists. The type is
        // written in full as androidx.appcompat's AlertDialog because that is the class the cast
        // below needs.
        StandIn.idleUntil(() -> "paid".equals(request.status) && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);

        // Payer 50_00 − 20_00 = 30_00, and asker 0 + 20_00 = 20_00.
        assertEquals(30_00, payer.balance);
        assertEquals(20_00, asker.balance);
        androidx.appcompat.app.AlertDialog done = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Money sent successfully", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void decliningLeavesTheBalances() {
        // Skip is not in the activity's layout but in the action bar's custom view, so it is
        // reached through getSupportActionBar.
        AskMoneyReciever screen = open();
        ((TextView) screen.getSupportActionBar().getCustomView().findViewById(R.id.skipButton)).performClick();
        StandIn.idleUntil(() -> "rejected".equals(request.status) && ShadowDialog.getLatestDialog() != null);

        // Declining moves nothing: both balances keep their setUp values.
        assertEquals(50_00, payer.balance);
        assertEquals(0, asker.balance);
    }

    @Test
    public void approvingWithoutEnoughMoneyShowsTheReason() {
        // Set before the screen opens: 5_00 is below the request's 20_00, so the server refuses
        // the transfer.
        payer.balance = 5_00;
        AskMoneyReciever screen = open();
        screen.findViewById(R.id.approvedButton).performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);

        androidx.appcompat.app.AlertDialog shown = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog still showing, the status still "pending" and both balances untouched
        // together show that the refusal moved nothing and left the request open.
        assertTrue(shown.isShowing());
        assertEquals("pending", request.status);
        assertEquals(5_00, payer.balance);
        assertEquals(0, asker.balance);
    }
}
