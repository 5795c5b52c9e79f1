package com.tornetro.oxigenwallet.social;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.referafriend.ReferAFriendEmail;
import com.tornetro.oxigenwallet.referafriend.ReferAFriendPhoneNumber;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.SocialRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Referring a friend by mobile number on the refer-a-friend tabs, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReferAFriendTest {
    static final String ME = "919812300001";

    /**
     * The phone-number tab's activity, started by the intent that ReferAFriendTabHost gives its
     * first tab (Robolectric's TabHost keeps tab specs without starting their activities).
     */
    static Activity phoneTab() {
        StandIn.signedIn(RuntimeEnvironment.getApplication(), ME);
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), ReferAFriendPhoneNumber.class);
        return Robolectric.buildActivity(ReferAFriendPhoneNumber.class, tab).setup().get();
    }

    @Test
    public void friendIsReferredByMobileNumber() {
        List<SocialRoutes.Referral> referrals = SocialRoutes.referrals(StandIn.server().state);
        int before = referrals.size();
        Activity tab = phoneTab();
        ((EditText) tab.findViewById(R.id.enterMobileNo1)).setText("9876500011");
        tab.findViewById(R.id.okButton).performClick();
        StandIn.idleUntil(() -> referrals.size() > before);

        assertEquals(before + 1, referrals.size());
        assertEquals("919876500011", referrals.get(before).friend);
        assertEquals(ME, referrals.get(before).referrer);
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(tab.getString(R.string.friendAdded), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) tab.findViewById(R.id.enterMobileNo1)).getText().toString());
    }

    @Test
    public void badNumberShowsTheScreensMessage() {
        Activity tab = phoneTab();
        ((EditText) tab.findViewById(R.id.enterMobileNo1)).setText("5876500011");
        tab.findViewById(R.id.okButton).performClick();
        TextView error = tab.findViewById(R.id.errValidMobile);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(tab.getString(R.string.enterMobileNo), error.getText().toString());
    }

    @Test
    public void anExistingWalletUserCannotBeReferred() {
        StandIn.signedIn(RuntimeEnvironment.getApplication(), "919812300002");
        Activity tab = phoneTab();
        ((EditText) tab.findViewById(R.id.enterMobileNo1)).setText("9812300002");
        tab.findViewById(R.id.okButton).performClick();
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("( R02 ) " + tab.getString(R.string.friendNotAdded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badEmailShowsTheScreensMessage() {
        StandIn.signedIn(RuntimeEnvironment.getApplication(), ME);
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), ReferAFriendEmail.class);
        Activity email = Robolectric.buildActivity(ReferAFriendEmail.class, tab).setup().get();
        ((EditText) email.findViewById(R.id.enterFirstEmail)).setText("friend@");
        email.findViewById(R.id.okButton).performClick();
        TextView error = email.findViewById(R.id.errValidEmail);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(email.getString(R.string.emailError), error.getText().toString());
    }
}
