package com.tornetro.oxigenwallet.vvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melnelin.vcc.mobile.api.VCCCard;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.netone.NavLeftDrawerListAdapter;
import com.tornetro.oxigenwallet.netone.NetOneReview;
import com.tornetro.oxigenwallet.netone.NetoneMiniStatement;
import com.tornetro.oxigenwallet.netone.NetoneShareSucess;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A card sent from the card history shows its send status: the card's details, its statement for a multi-use card. */
@RunWith(RobolectricTestRunner.class)
public class CardShareSuccessTest {

    private static VCCCard card(String number, byte type) {
        VCCCard card = new VCCCard();
        card.vccCardNumber = number;
        card.vccType = type;
        card.cvv = 7;
        card.expMonth = 4;
        card.expYear = 2028;
        card.amount = 25000;
        card.VbyV = "81726354";
        card.creatingTimeStamp = System.currentTimeMillis();
        return card;
    }

    @Test
    public void aCardSentBySmsShowsItsStatusAndItsStatement() {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.signedIn(app, "919876577201");
        PreferenceStore.getInstance(app).putString("user_name", "Asha Rao");
        // the card picked in the card history (NetOneHistory) and the friend picked for it
        BaseActivity.currentCard = card("4386287700000001", (byte) 1);
        NetOneReview.contactName = "9812377001";
        NetOneReview.activeLayout = NetOneReview.mobLayout;
        NetOneReview review = Robolectric.buildActivity(NetOneReview.class, new Intent(app, NetOneReview.class)
                .putExtra(NetOneReview.CARD_DATA_KEY, "4386287700000001#123#25000#01/01/2026")).setup().get();
        review.findViewById(R.id.buttonok).performClick();
        Intent[] next = {null};
        StandIn.idleUntil(() -> {
            for (Intent i; (i = shadowOf(review).getNextStartedActivity()) != null; )
                if (NetoneShareSucess.class.getName().equals(i.getComponent().getClassName())) next[0] = i;
            return next[0] != null;
        });
        assertNotNull(next[0]);

        NetoneShareSucess status = Robolectric.buildActivity(NetoneShareSucess.class, next[0]).setup().get();
        TextView title = status.getSupportActionBar().getCustomView().findViewById(R.id.title);
        assertEquals("SMS Send Status", title.getText().toString());
        assertEquals("Asha Rao", text(status, R.id.username));
        assertEquals("CVV2\n007", text(status, R.id.td_cvv));
        assertEquals("EXP DATE\n4/2028", text(status, R.id.td_exp_date));
        assertEquals("4386 2877 0000 0001", text(status, R.id.card_bottom_text));
        status.findViewById(R.id.transdetails).performClick();
        assertEquals(NetoneMiniStatement.class.getName(),
                shadowOf(status).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSingleUseCardHasNoStatementLink() {
        NavLeftDrawerListAdapter.cardData = card("4386287700000002", (byte) 0);
        NetoneShareSucess status = Robolectric.buildActivity(NetoneShareSucess.class,
                new Intent().putExtra(NetoneShareSucess.userNameExtra, "Asha")).setup().get();
        assertEquals(View.GONE, status.findViewById(R.id.transdetails).getVisibility());
        assertEquals(status.getString(R.string.singleusecard), text(status, R.id.history_cardtype));
    }

    private static String text(NetoneShareSucess screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
