package com.tornetro.oxigenwallet.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.dalrinex.sdk.config.NikiChatFragment;
import com.dalrinex.sdk.model.ChatMessage;
import com.dalrinex.sdk.services.MessageDbService;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.NikiRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** N3: chatting with the assistant through its chat screen and the chat service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NikiChatTest {

    static FragmentActivity open() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        c.get().setTheme(R.style.AppTheme);
        c.setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NikiChatFragment()).commitNow();
        return c.get();
    }

    static String text(ListAdapter adapter, int i) {
        return String.valueOf(((ChatMessage) adapter.getItem(i)).getMessage());
    }

    /** The device runs the services that the chat starts (here: the history store). */
    static void runStartedServices(FragmentActivity activity) {
        Intent started;
        while ((started = shadowOf(activity.getApplication()).getNextStartedService()) != null) {
            if (MessageDbService.class.getName().equals(started.getComponent().getClassName()))
                Robolectric.buildService(MessageDbService.class, started).create().startCommand(0, 1);
        }
    }

    @Test
    public void messageGetsReplyAndHistoryIsShownAgain() {
        NikiRoutes.Data chat = NikiRoutes.of(StandIn.server().state);
        FragmentActivity activity = open();
        View footer = activity.findViewById(R.id.chatFooterLayout);
        StandIn.idleUntil(() -> footer.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, footer.getVisibility());

        ((EditText) activity.findViewById(R.id.edtTxtInputMessage)).setText("hello there");
        activity.findViewById(R.id.btnSend).performClick();
        ListView list = activity.findViewById(R.id.chatList);
        StandIn.idleUntil(() -> list.getAdapter().getCount() >= 3);

        ListAdapter adapter = list.getAdapter();
        assertEquals("hello there", text(adapter, 1));
        assertTrue(text(adapter, 2), text(adapter, 2).startsWith("You said \"hello there\""));
        assertTrue(chat.received.toString(), chat.received.get(chat.received.size() - 1).endsWith(": hello there"));
        StandIn.idleUntil(() -> chat.acks.size() > 0);

        runStartedServices(activity);
        activity.finish();
        FragmentActivity again = open();
        ListView history = again.findViewById(R.id.chatList);
        StandIn.idleUntil(() -> history.getAdapter().getCount() >= 2);
        assertEquals("hello there", text(history.getAdapter(), 0));
    }
}
