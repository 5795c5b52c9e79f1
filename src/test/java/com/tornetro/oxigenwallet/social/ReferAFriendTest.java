/*
 * Refers friends on the refer-a-friend screens under Robolectric and checks who was referred and
 * by whom, through StandIn's recorded referrals or the add request. phoneTab signs ME in and
 * builds the phone-number activity on its own, while one test runs that activity inside
 * ReferAFriendTabHost with the TabScreens shadows. Each test reads the referral list's size first
 * and looks only at entries appended from that index on, since the list may already hold earlier
 * referrals. addSentBy wraps the REFER_REQUESTADD service to capture the refer_friend object sent
 * to it, while the original handler still answers.
 */
package com.tornetro.oxigenwallet.social;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.launcher.TabScreens;
import com.tornetro.oxigenwallet.referafriend.ReferAFriendEmail;
import com.tornetro.oxigenwallet.referafriend.ReferAFriendPhoneNumber;
import com.tornetro.oxigenwallet.referafriend.ReferAFriendTabHost;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.SocialRoutes;
import com.tornetro.stubserver.WalletServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Referring a friend by mobile number on the refer-a-friend tabs, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReferAFriendTest {
    /**
     * The referrer that the server records on each referral made here.
     */
    static final String ME = "919812300001";

    /**
     * The phone-number tab's activity, started by the intent that ReferAFriendTabHost gives its
     * first tab (Robolectric's TabHost keeps tab specs without starting their activities).
     */
    static Activity phoneTab() {
        // Signing in here makes ME the referrer, even when a test signed another number in before
        // calling.
        StandIn.signedIn(RuntimeEnvironment.getApplication(), ME);
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), ReferAFriendPhoneNumber.class);
        return Robolectric.buildActivity(ReferAFriendPhoneNumber.class, tab).setup().get();
    }

    @Test
    public void friendIsReferredByMobileNumber() {
        // The list is read live: later referrals show up in this same object, which is why its
        // size is compared with before.
        List<SocialRoutes.Referral> referrals = SocialRoutes.referrals(StandIn.server().state);
        int before = referrals.size();
        Activity tab = phoneTab();
        ((EditText) tab.findViewById(R.id.enterMobileNo1)).setText("9876500011");
        tab.findViewById(R.id.okButton).performClick();
        StandIn.idleUntil(() -> referrals.size() > before);

        assertEquals(before + 1, referrals.size());
        // The ten digits typed are recorded with 91 in front: 9876500011 becomes 919876500011.
        assertEquals("919876500011", referrals.get(before).friend);
        assertEquals(ME, referrals.get(before).referrer);
        // The toast can come after the referral is recorded, so it is awaited on its own.
        StandIn.idleUntil(() -> tab.getString(R.string.friendAdded).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(tab.getString(R.string.friendAdded), ShadowToast.getTextOfLatestToast());
        // The field is cleared after a successful referral.
        assertEquals("", ((EditText) tab.findViewById(R.id.enterMobileNo1)).getText().toString());
    }

    /** The older home's me tile opens the tab host, whose phone-number tab runs inside it and refers. */
    @Test
    @Config(shadows = {TabScreens.Host.class, TabScreens.Spec.class, TabScreens.Screen.class, TabScreens.NoSdkSandbox.class})
    public void friendIsReferredOnTheTabHost() {
        List<SocialRoutes.Referral> referrals = SocialRoutes.referrals(StandIn.server().state);
        int before = referrals.size();
        StandIn.signedIn(RuntimeEnvironment.getApplication(), ME);
        TabScreens.start(RuntimeEnvironment.getApplication());
        // the tab's screen, which runs in the host's tab content
        View tab = Robolectric.buildActivity(ReferAFriendTabHost.class).setup().get().getTabHost().getCurrentView();
        ((EditText) tab.findViewById(R.id.enterMobileNo1)).setText("9876500031");
        tab.findViewById(R.id.okButton).performClick();
        StandIn.idleUntil(() -> referrals.size() > before);
        // A number typed on the hosted tab is recorded the same way, with 91 in front.
        assertEquals("919876500031", referrals.get(before).friend);
    }

    /** A typed number is checked (REFER_REQUESTVALIDATE), whose reply offers a second row. */
    @Test
    public void twoNumbersAreReferredAfterTheFirstIsChecked() {
        List<SocialRoutes.Referral> referrals = SocialRoutes.referrals(StandIn.server().state);
        int before = referrals.size();
        Activity tab = phoneTab();
        ((EditText) tab.findViewById(R.id.enterMobileNo1)).setText("9876500021");
        // Typing alone sends the check, and its reply shows addNo, so a visible addNo means the
        // check is done.
        StandIn.idleUntil(() -> tab.findViewById(R.id.addNo).getVisibility() == View.VISIBLE);
        // The same reply raises the mobileVerify toast.
        assertEquals(tab.getString(R.string.mobileVerify), ShadowToast.getTextOfLatestToast());
        tab.findViewById(R.id.addNo).performClick();
        ((EditText) tab.findViewById(R.id.enterMobileNo2)).setText("9876500022");
        tab.findViewById(R.id.okButton).performClick();
        // Waits for at least two new referrals, since a single OK sends both rows.
        StandIn.idleUntil(() -> referrals.size() >= before + 2);
        // Index before + 1 holds the second row's number, so the rows are recorded in their order.
        assertEquals("919876500022", referrals.get(before + 1).friend);
    }

    /** Three checked numbers, the second deleted: the first and third are referred, count 2. */
    @Test
    public void aDeletedSecondNumberIsNotReferred() {
        JsonObject sent = addSentBy(() -> {
            Activity tab = phoneTab();
            ((EditText) tab.findViewById(R.id.enterMobileNo1)).setText("9876500041");
            // Each row is typed and checked before the next one is added, because addNo appears
            // only after a check.
            StandIn.idleUntil(() -> tab.findViewById(R.id.addNo).getVisibility() == View.VISIBLE);
            tab.findViewById(R.id.addNo).performClick();
            ((EditText) tab.findViewById(R.id.enterMobileNo2)).setText("9876500042");
            StandIn.idleUntil(() -> tab.findViewById(R.id.addNo).getVisibility() == View.VISIBLE);
            tab.findViewById(R.id.addNo).performClick();
            ((EditText) tab.findViewById(R.id.enterMobileNo3)).setText("9876500043");
            // The third row's cancel button appearing marks the third check as done.
            StandIn.idleUntil(() -> tab.findViewById(R.id.thirdLayoutCancelButton).getVisibility() == View.VISIBLE);
            // Removing row two before OK leaves rows one and three.
            tab.findViewById(R.id.secondLayoutCancelButton).performClick();
            tab.findViewById(R.id.okButton).performClick();
            StandIn.awaitRequests();
        });
        // count is sent as a string, and the third row's number goes as friend2, so the remaining
        // rows are renumbered without a gap.
        assertEquals("2", sent.get("count").getAsString());
        assertEquals("919876500043", sent.get("friend2").getAsString());
    }

    /** The add request (its refer_friend part) that the stand-in gets during the steps. */
    private static JsonObject addSentBy(Runnable steps) {
        WalletServer server = StandIn.server();
        // The existing handler is kept so that the wrapper can call it and the finally block can
        // put it back.
        WalletServer.Handler add = server.serviceHandler("REFER_REQUESTADD");
        JsonObject[] sent = new JsonObject[1];
        // Records refer_friend from the request and then lets the original handler answer, so the
        // referral is still stored.
        server.service("REFER_REQUESTADD", c -> {
            sent[0] = c.request().getAsJsonObject("refer_friend");
            return add.handle(c);
        });
        // The finally block restores the handler even when a step throws, so later tests reach the
        // plain service.
        try {
            steps.run();
        } finally {
            server.service("REFER_REQUESTADD", add);
        }
        // Null when no add request reached StandIn during the steps; if there were several, this
        // is the last one sent.
        return sent[0];
    }

    /** Row one and the row the OK reveals (the third): the two rows shown are sent, count 2. */
    @Test
    public void friendsAreReferredByEmail() {
        List<SocialRoutes.Referral> referrals = SocialRoutes.referrals(StandIn.server().state);
        int before = referrals.size();
        JsonObject sent = addSentBy(() -> {
            StandIn.signedIn(RuntimeEnvironment.getApplication(), ME);
            Intent tab = new Intent(RuntimeEnvironment.getApplication(), ReferAFriendEmail.class);
            Activity email = Robolectric.buildActivity(ReferAFriendEmail.class, tab).setup().get();
            ((EditText) email.findViewById(R.id.enterFirstEmail)).setText("asha@example.com");
            // With only row one filled, this OK is followed by a wait for the third row's layout
            // to become visible.
            email.findViewById(R.id.okButton).performClick();
            StandIn.idleUntil(() -> email.findViewById(R.id.thirdReferAfriendLayout).getVisibility() == View.VISIBLE);
            ((EditText) email.findViewById(R.id.enterThirdEmail)).setText("ravi@example.com");
            email.findViewById(R.id.okButton).performClick();
            StandIn.idleUntil(() -> email.findViewById(R.id.enterFirstEmail).isEnabled());
        });
        assertEquals(before + 2, referrals.size());
        // Email friends are recorded as typed, with no prefix added.
        assertEquals("ravi@example.com", referrals.get(before + 1).friend);
        assertEquals("2", sent.get("count").getAsString());
        assertEquals("ravi@example.com", sent.get("friend2").getAsString());
    }

    /** Add another (shown by the first letter typed) opens the second row; OK refers both (count 2). */
    @Test
    public void addAnotherOpensTheSecondEmailRow() {
        List<SocialRoutes.Referral> referrals = SocialRoutes.referrals(StandIn.server().state);
        int before = referrals.size();
        StandIn.signedIn(RuntimeEnvironment.getApplication(), ME);
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), ReferAFriendEmail.class);
        Activity email = Robolectric.buildActivity(ReferAFriendEmail.class, tab).setup().get();
        EditText first = email.findViewById(R.id.enterFirstEmail);
        first.setText("m");
        first.append("eera@example.com");
        email.findViewById(R.id.addEmail).performClick();
        // The second row shows at once after the tap, without any waiting.
        assertEquals(View.VISIBLE, email.findViewById(R.id.secondReferAfriendLayout).getVisibility());
        ((EditText) email.findViewById(R.id.enterSecondEmail)).setText("dev@example.com");
        email.findViewById(R.id.okButton).performClick();
        StandIn.idleUntil(() -> referrals.size() >= before + 2);
        assertEquals("dev@example.com", referrals.get(before + 1).friend);
    }

    @Test
    public void badNumberShowsTheScreensMessage() {
        Activity tab = phoneTab();
        ((EditText) tab.findViewById(R.id.enterMobileNo1)).setText("5876500011");
        // The error is read right after the click, so the number is turned down on the screen
        // itself.
        tab.findViewById(R.id.okButton).performClick();
        TextView error = tab.findViewById(R.id.errValidMobile);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(tab.getString(R.string.enterMobileNo), error.getText().toString());
    }

    @Test
    public void anExistingWalletUserCannotBeReferred() {
        // Signs in 919812300002 first, as the wallet user who will be referred; phoneTab then
        // signs ME in as the referrer.
        StandIn.signedIn(RuntimeEnvironment.getApplication(), "919812300002");
        Activity tab = phoneTab();
        ((EditText) tab.findViewById(R.id.enterMobileNo1)).setText("9812300002");
        tab.findViewById(R.id.okButton).performClick();
        // The toast is the friendNotAdded string, preceded by the code from the reply in
        // parentheses.
        String refused = "( R02 ) " + tab.getString(R.string.friendNotAdded);
        StandIn.idleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badEmailShowsTheScreensMessage() {
        StandIn.signedIn(RuntimeEnvironment.getApplication(), ME);
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), ReferAFriendEmail.class);
        Activity email = Robolectric.buildActivity(ReferAFriendEmail.class, tab).setup().get();
        ((EditText) email.findViewById(R.id.enterFirstEmail)).setText("friend@");
        // "friend@" has no domain part, and the error is read right after the click, so the screen
        // rejects it itself.
        email.findViewById(R.id.okButton).performClick();
        TextView error = email.findViewById(R.id.errValidEmail);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(email.getString(R.string.emailError), error.getText().toString());
    }
}
