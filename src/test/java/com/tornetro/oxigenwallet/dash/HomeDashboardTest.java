/*
 * Drives DashboardActivity under Robolectric against the StandIn server and checks what it shows
 * and which screen each tap starts. setUp signs MDN in with a balance of 25050 before every test,
 * so each test builds a fresh dashboard on that state. The static helpers are shared by the tests:
 * layout gives the decor view a fixed 1080 by 4000 size so the tiles exist as views, and find then
 * walks that tree for a label's text. A tap is checked through the intent that Robolectric records
 * as the next started activity, and each such intent is read once.
 */
package com.tornetro.oxigenwallet.dash;

import com.tornetro.oxigenwallet.testing.Configured;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.WebViewActivity;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.ContactUs;
import com.tornetro.oxigenwallet.Faq;
import com.tornetro.oxigenwallet.GenericWebView;
import com.tornetro.oxigenwallet.PayLater.PayLaterMyDuesActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.DashRoutes;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home dashboard from the stand-in's layout; a tile opens its screen; the drawer shows the user and balance. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {
    /**
     * Mobile number, with its 91 in front, that setUp signs in before every test.
     */
    private static final String MDN = "919812340011";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The balance is stored as 25050, and the drawer and broadcast tests expect it shown as
        // "250.50", which is the stored figure divided by 100 to two decimals.
        Configured.signedIn(app, MDN).balance = 25050;
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Depth-first, pre-order search for the first TextView whose text equals text exactly, case
     * included. A ViewGroup's children are searched in index order, and null comes back when
     * nothing matches, so callers wrap the result in assertNotNull or assertNull. Because it
     * returns the label itself, taps go through the label's parent to reach the tile's card.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * Measures with EXACTLY specs and then lays out at 1080 by 4000 pixels. Without this the
     * inflated views have no size, a RecyclerView binds no item views, and find would miss the
     * tiles.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /** The dashboard's root once its six sections are in, laid out twice. */
    private static View shown(DashboardActivity home) {
        // Six sections are what the StandIn layout serves here; the UPI test, which adds a seventh
        // section, waits for 7 instead.
        RecyclerView sections = home.findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 6);
        View root = home.getWindow().getDecorView();
        layout(root);
        layout(root);
        return root;
    }

    @Test
    public void homeShowsTheLayoutAndAWebTileOpensItsPage() {
        // setup() takes the activity through create, start, postCreate, resume and visible before
        // the sections are awaited.
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView sections = home.findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 6);
        assertEquals(6, sections.getAdapter().getItemCount());
        View root = home.getWindow().getDecorView();
        layout(root);
        layout(root);
        assertNotNull(find(root, "Send Money"));
        // the deals and the soonest open bill as reminders
        assertNotNull(find(root, "Deals"));
        // The reminder section is found through its image: the image's parent also holds the
        // section's label, which must name a bill.
        View reminder = (View) root.findViewById(R.id.img_reminders).getParent();
        assertTrue(((TextView) reminder.findViewById(R.id.sectionLabelName)).getText().toString().startsWith("Bill of "));
        View help = find(root, "Help");
        assertNotNull(help);
        // The card of the tile is the tap target.
        ((View) help.getParent()).findViewById(R.id.cardBackground).performClick();
        // getNextStartedActivity pops the recorded intent, so a second call would return the
        // following start or null. The expected URL is StandIn's base plus the help path, and the
        // header is the tile's label.
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(GenericWebView.class.getName(), page.getComponent().getClassName());
        assertEquals(StandIn.server().base() + "/app_general/help/", page.getStringExtra("web_url"));
        assertEquals("Help", page.getStringExtra("web_header"));
    }

    @Test
    public void rechargeTileFetchesTheCategoriesFirst() {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        View root = shown(home);
        ((View) find(root, "Recharge").getParent()).findViewById(R.id.cardBackground).performClick();
        // A one-element array lets the lambda keep the intent it finds, because a lambda cannot
        // assign a local; the assignment inside the condition both stores and tests the popped
        // intent.
        Intent[] vas = new Intent[1];
        // The screen is started only after the categories come back, so the start must be awaited
        // rather than read right after the click.
        StandIn.idleUntil(() -> (vas[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertNotNull(vas[0]);
        assertEquals("1", vas[0].getStringExtra("category"));
        assertTrue(vas[0].getParcelableArrayListExtra("categories").size() > 0);
        // the tile's sub category is one of the category's: the recharge form opens on it
        Robolectric.buildActivity(com.tornetro.oxigenwallet.Pay.Activity.VasActivity.class, vas[0]).setup();
    }

    @Test
    public void anOfferPageLeavesTheCarousel() {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        View root = shown(home);
        androidx.viewpager.widget.ViewPager offers = root.findViewById(R.id.viewpager);
        // instantiateItem adds the page's view to the pager, and destroyItem must take it out
        // again, which makes indexOfChild return -1. The cast treats the object the adapter
        // returns as the page's view.
        Object page = offers.getAdapter().instantiateItem(offers, 0);
        offers.getAdapter().destroyItem(offers, 0, page);
        assertEquals(-1, offers.indexOfChild((View) page));
    }

    @Test
    public void aUpiSectionWithoutEntriesShowsOnlyItsTitle() {
        // The UPI section first with its entry, then without it once the home reloads the layout.
        DashRoutes.Data dash = DashRoutes.of(StandIn.server().state);
        // served keeps the original layout object: each change below goes into a deep copy, and
        // the finally block puts served back.
        JsonObject served = dash.layout;
        // The entry carries a link_action labelled "Link now", which the first opening must show.
        JsonObject entry = new JsonObject(), link = new JsonObject(), upi = new JsonObject();
        entry.addProperty("label", "Link your bank");
        entry.addProperty("screen_id", "1");
        entry.addProperty("category_sub_id", "");
        entry.addProperty("image_url", "");
        link.addProperty("label_text", "Link now");
        entry.add("link_action", new JsonArray());
        entry.getAsJsonArray("link_action").add(link);
        upi.addProperty("display_type", "Action Cards");
        upi.addProperty("label", "UPI");
        // Once this section is added to page_layout, the adapter holds 7 items rather than 6.
        upi.addProperty("order", 5);
        upi.add("sub_attributes", new JsonArray());
        upi.getAsJsonArray("sub_attributes").add(entry);
        // deepCopy keeps served free of the added UPI section.
        dash.layout = served.deepCopy();
        dash.layout.getAsJsonArray("page_layout").add(upi);
        // no cached layout young enough: each opening below asks the stand-in
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(app);
        prefs.setLong("DASHBOARD_TIME", 0L);
        try {
            ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
            RecyclerView sections = controller.get().findViewById(R.id.recyclerView);
            StandIn.idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 7);
            View root = controller.get().getWindow().getDecorView();
            layout(root);
            assertNotNull(find(root, "Link now"));
            // JsonObject.add replaces the existing sub_attributes, so the same upi object now has
            // no entries, and it goes into a fresh copy of served for the second opening.
            upi.add("sub_attributes", new JsonArray());
            dash.layout = served.deepCopy();
            dash.layout.getAsJsonArray("page_layout").add(upi);
            prefs.setLong("DASHBOARD_TIME", 0L);
            // Stopping and restarting the same controller reloads the home while keeping the same
            // root, which is laid out again after StandIn.awaitRequests.
            controller.pause().stop().restart().start().resume();
            StandIn.awaitRequests();
            layout(root);
            View title = find(root, "UPI");
            assertNotNull(title);
            assertNull(find(root, "Link your bank"));
            // Without entries the section keeps its title, but its more button is GONE and its
            // link starts no activity.
            assertEquals(View.GONE, ((View) title.getParent()).findViewById(R.id.btnMore).getVisibility());
            root.findViewById(R.id.action_link).performClick();
            assertNull(shadowOf(controller.get()).getNextStartedActivity());
        } finally {
            // Restores the served layout and clears the cache time even when an assertion fails,
            // so the next opening in any test fetches the six sections again.
            dash.layout = served;
            prefs.setLong("DASHBOARD_TIME", 0L);
        }
    }

    @Test
    public void offlineTheCachedLayoutShows() {
        DashboardActivity first = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView online = first.findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> online.getAdapter().getItemCount() == 6);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A null active network makes the device read as offline, so the second dashboard must
        // build its six sections from what the first, online opening left behind.
        shadowOf(cm).setActiveNetworkInfo(null);
        DashboardActivity offline = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView sections = offline.findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> sections.getAdapter().getItemCount() == 6);
        assertEquals(6, sections.getAdapter().getItemCount());
    }

    @Test
    public void balanceRefreshBroadcastIsAnswered() {
        // Builds one dashboard so that it is registered for the refresh broadcast; the returned
        // controller is not kept.
        Robolectric.buildActivity(DashboardActivity.class).setup();
        // what each announcement hands a receiver: the balance that it reads on receipt
        List<String> updated = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the stored balance at the moment BALANCE_UPDATED arrives, so each entry
                // shows what was stored by then.
                updated.add(CommonFunctionsUtil.fetchBalance(app, 0));
            }
        }, new IntentFilter("BALANCE_UPDATED"));
        // Sent as UPDATE_WALLET_BALANCE while the test listens on BALANCE_UPDATED, a different
        // action, so any receipt means some dashboard handled the refresh.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("UPDATE_WALLET_BALANCE"));
        StandIn.idleUntil(() -> !updated.isEmpty());
        // each dashboard still registered answers the refresh (those of earlier tests too): all with the balance
        for (String balance : updated) assertEquals("250.50", balance);
        // After the refresh the stored balance still reads "250.50".
        assertEquals("250.50", CommonFunctionsUtil.fetchBalance(app, 0));
    }

    @Test
    public void pushedScreenIdOpensItsScreen() {
        // A tapped push that names screen 18 (a web page): the dashboard goes on to it once.
        HashMap<String, String> push = new HashMap<>();
        push.put("screen_id", "18");
        push.put("category_id", "Offers");
        push.put("subcategory_id", "http://127.0.0.1/offers");
        ((ApplicationClass) app).setNetcoreParameters(push);
        // The push parameters were handed to the application before this dashboard exists, and the
        // start happens during setup(), so no waiting is needed.
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GenericWebView.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/offers", next.getStringExtra("web_url"));
        // The parameters are cleared once they are used, so a later dashboard start does not open
        // the page again.
        assertNull(((ApplicationClass) app).getNetcoreParameters());
    }

    @Test
    public void serverLinkedPageOpensItsAddress() {
        // Screen 18 as a tile or push opens it: the page's title and address.
        Intent intent = new Intent(app, GenericWebView.class).putExtra("web_header", "Help").putExtra("web_url", "http://127.0.0.1/help");
        // Opens GenericWebView directly with the two extras that the tiles and pushes use,
        // web_header and web_url.
        GenericWebView page = Robolectric.buildActivity(GenericWebView.class, intent).setup().get();
        assertEquals("http://127.0.0.1/help", shadowOf((WebView) page.findViewById(R.id.onlineMerchantWebView)).getLastLoadedUrl());
        assertEquals("Help", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Each click is followed by popping its own intent, so each assertion sees only the start
        // that this click caused.
        home.findViewById(R.id.txvFAQ).performClick();
        assertEquals(Faq.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.txvContact).performClick();
        assertEquals(ContactUs.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.txvPrivacyPolicy).performClick();
        Intent privacy = shadowOf(home).getNextStartedActivity();
        // The privacy policy opens in WebViewActivity, not in GenericWebView as the help tile
        // does, at StandIn's base plus the privacy path.
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(StandIn.server().base() + "/app_general/privacy_policy/", privacy.getStringExtra("web_url"));
    }

    @Test
    public void drawerOffersMyDuesToAUserOfferedPayLater() {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        View dues = home.findViewById(R.id.txv_my_dues);
        // The test expects the user that setUp signs in to see My Dues.
        assertEquals(View.VISIBLE, dues.getVisibility());
        dues.performClick();
        assertEquals(PayLaterMyDuesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMinKycUserIsAskedToUpgradeForTheLimits() {
        // Set before the activity is built, so the dashboard starts with the min_kyc status.
        com.tornetro.oxigenwallet.persistence.OxigenPrefrences.getInstance(app).setString("UserKycStatus", "min_kyc");
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        home.findViewById(R.id.txvTransactionLimit).performClick();
        // ShadowDialog.getLatestDialog gives the last dialog shown, which here is the one opened
        // by the transaction-limit tap.
        TextView message = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text1);
        assertEquals("Upgrade your KYC at a store near you to use this feature.", message.getText().toString());
    }

    @Test
    public void drawerShowsTheUserAndTheBalance() {
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        home.findViewById(R.id.imgHamburger).performClick();
        TextView balance = home.findViewById(R.id.txvbalance);
        View root = home.getWindow().getDecorView();
        // The bitmap matches layout's 1080 by 4000, so each draw covers the whole decor view.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 4000, android.graphics.Bitmap.Config.ARGB_8888));
        StandIn.idleUntil(() -> {
            // The drawer slides open frame by frame, as the screen draws.
            layout(root);
            // Each draw advances the drawer's slide, and the balance text is checked after every
            // frame until it reads 250.50.
            root.draw(canvas);
            return balance.getText().toString().contains("250.50");
        });
        // The message argument puts the actual text into the failure report.
        assertTrue(balance.getText().toString(), balance.getText().toString().contains("250.50"));
        assertEquals("Test User", ((TextView) home.findViewById(R.id.txvUserName)).getText().toString());
    }
}
