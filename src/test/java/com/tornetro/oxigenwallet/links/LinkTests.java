/*
 * Holds the helpers that the link tests share: the Robolectric application, the stub server, and
 * creating or updating server users. It also finds the newest link a number sent, reads the dialog
 * on screen, and opens a link's address through SendMoneyReceiver. Amounts are in paise
 * throughout, so 100_00 stands for 100.00.
 */
package com.tornetro.oxigenwallet.links;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.tornetro.oxigenwallet.reciever.SendMoneyReceiver;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.LinkRoutes;
import com.tornetro.stubserver.State;
import com.tornetro.stubserver.WalletServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helper of the link tests: wallet users on the stand-in, the signed-in one, the shown message. */
final class LinkTests {
    private LinkTests() {}

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static WalletServer server() {
        return StandIn.server();
    }

    /** A wallet user of the stand-in with this balance (paise). */
    static State.User user(String mdn, long balance) {
        // Reuses an existing user and only resets its balance. A new user gets the first name
        // "Friend" and, as last name, the digits from index 8 on, so 919812350301 gives "0301". A
        // number shorter than 8 characters would throw.
        State.User u = server().state.users.get(mdn);
        if (u == null) {
            u = new State.User();
            u.mdn = mdn;
            u.firstName = "Friend";
            u.lastName = mdn.substring(8);
            server().state.users.put(mdn, u);
        }
        u.balance = balance;
        return u;
    }

    /** The newest link that mdn sent. */
    static LinkRoutes.Link lastLinkOf(String mdn) {
        LinkRoutes.Link last = null;
        for (LinkRoutes.Link l : LinkRoutes.of(server().state).links.values())
            if (l.sender.equals(mdn) && (last == null || l.created >= last.created)) last = l;
        return last;
    }

    /** The message of the dialog on screen, or null. */
    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as no message, so waits on dialogMessage() != null do not pick
        // up a dialog that has closed. Only the latest dialog is checked.
        if (d == null || !d.isShowing()) return null;
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The link's address opened as the system opens it: the router hands it to its screen. */
    static <T extends Activity> T open(LinkRoutes.Link link, Class<T> screen) {
        // Opens the server's base address plus /link/<code> in the router. The router's next
        // activity must be the expected screen, which is then built from the routed intent and
        // made visible.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(server().base() + "/link/" + link.code));
        SendMoneyReceiver router = Robolectric.buildActivity(SendMoneyReceiver.class, view).setup().get();
        StandIn.idleUntil(() -> shadowOf(router).peekNextStartedActivity() != null);
        Intent routed = shadowOf(router).getNextStartedActivity();
        assertEquals(screen.getName(), routed.getComponent().getClassName());
        return Robolectric.buildActivity(screen, routed).setup().visible().get();
    }
}
