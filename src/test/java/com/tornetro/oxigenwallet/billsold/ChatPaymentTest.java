package com.tornetro.oxigenwallet.billsold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.nikiChat.NikiChatActivity;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.NikiRoutes;
import com.tornetro.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** E8: a recharge asked of the chat assistant is paid from the wallet through the stand-in and its status goes back to the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatPaymentTest {
    static final String MDN = "919812300072";

    @Test
    public void theChatsRechargeIsPaidAndItsStatusGoesBackToTheChat() {
        ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();
        StandIn.signedIn(app, MDN);
        State.User user = StandIn.server().state.users.get(MDN);
        user.balance = 50000;
        app.setWalletBalance("500.00");
        PreferenceStore.getInstance(app).putBoolean("niki_overlay", true);
        NikiRoutes.Data chat = NikiRoutes.of(StandIn.server().state);
        int before = chat.orderStatuses.size();

        ActivityController<NikiChatActivity> controller = Robolectric.buildActivity(NikiChatActivity.class).setup();
        NikiChatActivity screen = controller.get();
        View footer = screen.findViewById(R.id.chatFooterLayout);
        StandIn.idleUntil(() -> footer.getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.edtTxtInputMessage)).setText("recharge 9876500012 with 100");
        screen.findViewById(R.id.btnSend).performClick();
        StandIn.idleUntil(() -> chat.orderStatuses.size() > before);

        assertEquals(50000 - 10000, user.balance);
        String status = chat.orderStatuses.get(chat.orderStatuses.size() - 1);
        assertTrue(status, status.contains("\"orderStatus\":\"success\"") && status.contains("Congrats! Your Mobile Recharge of Rs. 100.0 is successful"));
        controller.pause().stop().destroy();
    }
}
