/*
 * Sets up a ₹150 money-request favourite with review(), opens its review screen, presses OK and
 * checks the request recorded in the server state that StandIn holds. Both tests note the size of
 * P2pRoutes' request list before the click, so they read only the entries added after it. Each
 * test waits until the screen is finishing before it reads the started confirmation or the list.
 */
package com.tornetro.oxigenwallet.merch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.models.GetterSetterSaveUserInfo;
import com.tornetro.oxigenwallet.myfavourit.MyFavouriteConfirmation;
import com.tornetro.oxigenwallet.myfavourit.MyFavrouteReview;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.P2pRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A saved money request is asked again from its favourite; the new request waits for the payer. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteRequestTest {
    /**
     * The requester: the user the screen acts for, and the one the new request must name.
     */
    private static final String ME = "919812342301";
    /**
     * The favourite's number, who is asked to pay.
     */
    private static final String PAYER = "919812342302";

    @Test
    public void savedRequestIsAskedAgain() {
        MyFavrouteReview screen = review("Ravi", "bymobile");
        // For a by-mobile favourite, the stored 919812342302 is shown with its 91 split off as
        // "+91 9812342302".
        assertEquals("+91 9812342302", ((TextView) screen.findViewById(R.id.mobileNo)).getText().toString());
        assertEquals("150", ((TextView) screen.findViewById(R.id.amount)).getText().toString());

        // The list is live and may already hold requests from earlier tests, so before marks where
        // this test's entries will start.
        List<P2pRoutes.MoneyRequest> requests = P2pRoutes.of(StandIn.server().state).requests;
        int before = requests.size();
        screen.findViewById(R.id.okButton).performClick();
        // The click's work finishes asynchronously, so the checks wait until the screen is
        // finishing.
        StandIn.idleUntil(screen::isFinishing);
        Intent confirmation = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyFavouriteConfirmation.class.getName(), confirmation.getComponent().getClassName());
        assertEquals("150", confirmation.getStringExtra("Amount"));

        P2pRoutes.MoneyRequest made = null;
        // The read holds the list's own lock, so it cannot interleave with any writer that locks
        // the same list.
        synchronized (requests) {
            // Scans only the new entries and keeps the last one whose requester is ME.
            for (P2pRoutes.MoneyRequest r : requests.subList(before, requests.size()))
                if (r.requester.equals(ME)) made = r;
        }
        assertNotNull(made);
        assertEquals(PAYER, made.payer);
        // The amount is kept in hundredths: 150 × 100 = 15000.
        assertEquals(15000, made.amount);
        assertEquals("pending", made.status);
    }

    /** A favourite from a social network shows the contact's name; the request goes to its number. */
    @Test
    public void socialFavouriteIsAskedOfItsNumber() {
        MyFavrouteReview screen = review("Ravi Kumar", "byfb");
        // A "byfb" favourite shows the contact's name where a by-mobile one shows the number.
        assertEquals("Ravi Kumar", ((TextView) screen.findViewById(R.id.mobileNo)).getText().toString());

        List<P2pRoutes.MoneyRequest> requests = P2pRoutes.of(StandIn.server().state).requests;
        int before = requests.size();
        screen.findViewById(R.id.okButton).performClick();
        StandIn.idleUntil(screen::isFinishing);
        // Exactly one request is added, and it is the entry at index before.
        assertEquals(before + 1, requests.size());
        assertEquals(PAYER, requests.get(before).payer);
    }

    /** The review of my favourite request of ₹150 to the payer, saved under the name from the channel. */
    private static MyFavrouteReview review(String name, String channel) {
        Application app = RuntimeEnvironment.getApplication();
        // ME is signed in last, so ME is the user the request is made by, as the requester check
        // shows.
        StandIn.signedIn(app, PAYER);
        StandIn.signedIn(app, ME);
        GetterSetterSaveUserInfo favourite = new GetterSetterSaveUserInfo();
        favourite.addMdn(PAYER);
        favourite.addName(name);
        favourite.addChannel(channel);
        favourite.addAmount("150");
        // "obj" carries the favourite; "Type" selects the ask-money form of the review.
        Intent intent = new Intent(app, MyFavrouteReview.class).putExtra("obj", favourite).putExtra("Type", "Ask Money From");
        return Robolectric.buildActivity(MyFavrouteReview.class, intent).setup().get();
    }
}
