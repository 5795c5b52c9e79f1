/*
 * Hosts NikiChatFragment in a bare FragmentActivity and chats with the chat service on the StandIn
 * server, whose recorded messages, acks and order statuses the tests check. open adds the fragment
 * and treats the visible footer as the chat being ready; every controller it makes is kept and
 * torn down after each test. Lines are read from the list's wrapped adapter, searched from the
 * newest for a prefix. History is written by MessageDbService, which the test runs by hand through
 * runStartedServices before a second open can show it.
 */
package com.tornetro.oxigenwallet.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.dalrinex.sdk.components.NikiWebViewActivity;
import com.dalrinex.sdk.config.NikiChatFragment;
import com.dalrinex.sdk.config.NikiConfig;
import com.dalrinex.sdk.database.ChatHistoryDao;
import com.dalrinex.sdk.model.ChatMessage;
import com.dalrinex.sdk.services.MessageDbService;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.NikiRoutes;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Chatting with the assistant through its chat screen (NikiChatFragment, hosted as its own
 * activity hosts it) and the chat service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NikiChatTest {
    /**
     * Kept so close can pause, stop and destroy every opened activity, including the second one
     * the history test opens.
     */
    private final List<ActivityController<FragmentActivity>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<FragmentActivity> c : opened) c.pause().stop().destroy();
    }

    FragmentActivity open() {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        opened.add(c);
        // The theme is set before setup so the fragment's views inflate with the app's theme.
        c.get().setTheme(R.style.AppTheme);
        c.setup();
        // commitNow adds the fragment synchronously, so its views can be looked up right after.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NikiChatFragment()).commitNow();
        View footer = c.get().findViewById(R.id.chatFooterLayout);
        StandIn.idleUntil(() -> footer.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, footer.getVisibility());
        return c.get();
    }

    static ListAdapter lines(FragmentActivity activity) {
        // The list has header views, so its adapter is a HeaderViewListAdapter; the positions used
        // below count lines in the wrapped adapter, without headers.
        return ((HeaderViewListAdapter) ((ListView) activity.findViewById(R.id.chatList)).getAdapter()).getWrappedAdapter();
    }

    static String text(ListAdapter adapter, int i) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        return String.valueOf(((ChatMessage) adapter.getItem(i)).getMessage());
    }

    static int find(ListAdapter adapter, String prefix) {
        // Searching from the newest line makes the latest match win; -1 means none.
        for (int i = adapter.getCount() - 1; i >= 0; i--) if (text(adapter, i).startsWith(prefix)) return i;
        return -1;
    }

    static void send(FragmentActivity activity, String message) {
        ((EditText) activity.findViewById(R.id.edtTxtInputMessage)).setText(message);
        activity.findViewById(R.id.btnSend).performClick();
    }

    /** The device runs the services that the chat starts (here: the history store), count of them. */
    static void runStartedServices(FragmentActivity activity, int count) {
        // Only MessageDbService starts are counted and run; other started services are drained and
        // dropped.
        int[] run = {0};
        StandIn.idleUntil(() -> {
            Intent started;
            while ((started = shadowOf(activity.getApplication()).getNextStartedService()) != null) {
                if (MessageDbService.class.getName().equals(started.getComponent().getClassName())) {
                    Robolectric.buildService(MessageDbService.class, started).create().startCommand(0, 1);
                    run[0]++;
                }
            }
            // Done once count services have run and the stored history holds at least count
            // entries.
            return run[0] >= count && ChatHistoryDao.load(activity).size() >= count;
        });
    }

    @Test
    public void messageGetsReplyAndHistoryIsShownAgain() {
        NikiRoutes.Data chat = NikiRoutes.of(StandIn.server().state);
        FragmentActivity activity = open();
        send(activity, "hello there");
        ListAdapter adapter = lines(activity);
        StandIn.idleUntil(() -> find(adapter, "You said \"hello there\"") >= 0);

        int reply = find(adapter, "You said \"hello there\"");
        // reply > 0 guarantees a line before the reply, and that line must be the user's own
        // message.
        assertTrue(reply > 0);
        assertEquals("hello there", text(adapter, reply - 1));
        // The server recorded the message after a prefix ending in ": ".
        assertTrue(chat.received.toString(), chat.received.get(chat.received.size() - 1).endsWith(": hello there"));
        StandIn.idleUntil(() -> chat.acks.size() > 0);
        assertTrue(chat.acks.size() > 0);

        // Two runs, one for the message and one for the reply, must be stored before the second
        // open can load them.
        runStartedServices(activity, 2);
        FragmentActivity again = open();
        ListAdapter history = lines(again);
        StandIn.idleUntil(() -> find(history, "You said \"hello there\"") >= 0);
        assertEquals("hello there", text(history, find(history, "You said \"hello there\"") - 1));
    }

    @Test
    public void linkInAReplyOpensInTheChatsWebView() {
        FragmentActivity activity = open();
        send(activity, "help");
        ListAdapter adapter = lines(activity);
        StandIn.idleUntil(() -> find(adapter, "Here is how I work") >= 0);

        ListView list = activity.findViewById(R.id.chatList);
        // getView builds the row on demand; its first child carries the link.
        View reply = adapter.getView(find(adapter, "Here is how I work"), null, list);
        ((ViewGroup) reply).getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NikiWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("url_string"), started.getStringExtra("url_string").endsWith("/niki/help"));
    }

    /** The hand-over: the chat's order reaches the app's callback, and the app's order status is answered in the chat. */
    @Test
    public void rechargeOrderReachesTheAppAndItsStatusReturnsToTheChat() throws Exception {
        NikiRoutes.Data chat = NikiRoutes.of(StandIn.server().state);
        FragmentActivity activity = open();
        JSONObject[] order = {null};
        ((ApplicationClass) activity.getApplication()).setConfigCallback(summary -> order[0] = summary);
        send(activity, "recharge 9876500011 with 100");
        StandIn.idleUntil(() -> order[0] != null);

        JSONObject tx = order[0].getJSONObject("transaction_data");
        assertEquals("MOBILE", tx.getString("vas_type"));
        // The 100 typed arrives as 10000.0, i.e. 100 times the amount.
        assertEquals("10000.0", tx.getString("amount"));
        assertEquals("9876500011", order[0].getJSONArray("service_entities").getJSONObject(0).getString("value"));

        JSONObject status = new JSONObject().put("orderStatus", "success").put("message", "Congrats! Your Mobile Recharge of Rs. 100.0 is successful.");
        // The status goes through the NikiConfig singleton; the chat then shows its message and
        // the server records the raw JSON.
        NikiConfig.getInstance().sendOrderStatusData(status);
        ListAdapter adapter = lines(activity);
        StandIn.idleUntil(() -> find(adapter, "Congrats! Your Mobile Recharge") >= 0);
        assertTrue(find(adapter, "Congrats! Your Mobile Recharge") >= 0);
        assertTrue(chat.orderStatuses.get(chat.orderStatuses.size() - 1).contains("\"orderStatus\":\"success\""));
    }
}
