/* Part of the wallet backend stand-in: the home dashboards (layout, offer banners, the legacy balance
 * and profile calls) and contact-us messages. */
package com.tornetro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class DashRoutes implements WalletServer.Routes {

    /** A message to customer care (CONTACTUS). */
    public static final class Message {
        public String mdn, queryType, transactionNo, email, comments;
    }

    /** What this area keeps for one server: the dashboard layout, the offer banners and the messages. */
    public static final class Data {
        /** The layout that the appbackend "dashboard" call returns (DashboardLayoutModel). */
        public JsonObject layout = defaultLayout();
        /** Offer banners of the legacy dashboard (AppDashboard integrator), in the OfferModels shape. */
        public final JsonArray banners = new JsonArray();
        public final List<Message> messages = Collections.synchronizedList(new ArrayList<>());
        /** The welcome screen's pages (appbackend "welcomescreen", WelcomeScreenBannerModel): label, image path, order. */
        public final JsonArray welcomePages = new JsonArray();

        Data() {
            banners.add(banner(3, "Load money offer", "C1"));
            banners.add(banner(7, "Recharge offer", "C2"));
            String[] pages = {"Load money in seconds", "Pay bills and recharge", "Send money to anyone"};
            for (int i = 0; i < pages.length; i++) {
                JsonObject page = new JsonObject();
                page.addProperty("id", i + 1);
                page.addProperty("order", i + 1);
                page.addProperty("label", pages[i]);
                page.addProperty("image_url", "/appbackend/images/welcome_" + (i + 1) + ".png");
                welcomePages.add(page);
            }
        }
    }

    private static final Map<State, Data> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    /** The dashboard part of a server's state (tests and the launcher change the layout through it). */
    public static Data of(State state) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(state, s -> new Data());
        }
    }

    @Override
    public void register(WalletServer server) {
        server.path("appbackend/dashboard", c -> withState(c, of(c.state).layout));
        server.path("appbackend/images", DashRoutes::image);
        server.path("appbackend/welcomescreen", DashRoutes::welcomeScreen);
        server.service("WALLET_INFO", DashRoutes::walletInfo);
        server.service("USER_PROFILEINFOLITE", DashRoutes::walletInfo);
        server.integrator("AppDashboard", c -> Replies.integrator("0", "Success", screens(of(c.state).banners)));
        server.service("USER_INFO", DashRoutes::walletInfo);
        server.service("CONTACTUS", DashRoutes::contactUs);
    }

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static JsonObject obj(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
    }

    private static String rupees(long paise) {
        return String.format(Locale.US, "%.2f", paise / 100.0);
    }

    /** Legacy WALLET_INFO / USER_PROFILEINFOLITE / USER_INFO: the balance and the profile of service_request.user.mdn. */
    private static Object walletInfo(WalletServer.Call c) {
        State.User user = c.state.users.get(str(obj(c.request(), "user"), "mdn"));
        if (user == null) return Replies.fail("7001", "User not found");
        JsonObject gnoxg = new JsonObject();
        gnoxg.addProperty("balance", rupees(user.balance));
        JsonObject wallets = new JsonObject();
        wallets.addProperty("total_balance", rupees(user.balance));
        wallets.add("wallet_GNOXG", gnoxg);
        JsonObject u = new JsonObject();
        u.addProperty("name", user.firstName);
        u.addProperty("last_name", user.lastName);
        u.addProperty("email", user.email);
        u.addProperty("dob", user.dob);
        u.addProperty("user_profile_type", user.kyc);
        JsonObject sr = new JsonObject();
        sr.add("wallets", wallets);
        sr.add("user", u);
        sr.addProperty("payback_points", "0");
        return Replies.service(sr);
    }

    /** The welcome screen's pages, their images at this server's address. */
    private static Object welcomeScreen(WalletServer.Call c) {
        JsonArray pages = new JsonArray();
        for (com.google.gson.JsonElement e : of(c.state).welcomePages) {
            JsonObject page = e.getAsJsonObject().deepCopy();
            page.addProperty("image_url", "http://" + c.header("Host") + page.get("image_url").getAsString());
            pages.add(page);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("api_version", "1.0");
        reply.add("sub_attributes", pages);
        return reply;
    }

    /** CONTACTUS: keeps the message of a wallet user for customer care. */
    private static Object contactUs(WalletServer.Call c) {
        String mdn = str(obj(c.request(), "user"), "mdn");
        JsonObject data = obj(c.request(), "data");
        if (mdn == null || !c.state.users.containsKey(mdn)) return Replies.fail("7001", "User not found");
        if (str(data, "comments") == null || str(data, "comments").trim().isEmpty()) return Replies.fail("1101", "Please tell us about the problem");
        Message m = new Message();
        m.mdn = mdn;
        m.queryType = str(data, "query_type");
        m.transactionNo = str(data, "transaction_no");
        m.email = str(data, "email");
        m.comments = str(data, "comments");
        of(c.state).messages.add(m);
        return Replies.service(new JsonObject());
    }

    private static JsonObject banner(int screenId, String name, String contentId) {
        JsonObject b = new JsonObject();
        b.addProperty("AppScreenId", screenId);
        b.addProperty("ContentId", contentId);
        b.addProperty("Priority", 1);
        b.addProperty("Name", name);
        b.addProperty("ImageUrl", "");
        b.addProperty("TncUrl", "<p>" + name + ": terms apply.</p>");
        return b;
    }

    private static JsonObject screens(JsonArray banners) {
        JsonObject s = new JsonObject();
        s.add("Screen", banners);
        JsonObject d = new JsonObject();
        d.add("Screens", s);
        return d;
    }

    private static JsonObject item(int id, String label, int screenId, String categoryId, String subId) {
        JsonObject i = new JsonObject();
        i.addProperty("id", id);
        i.addProperty("order", id);
        i.addProperty("status", 1);
        i.addProperty("label", label);
        i.addProperty("screen_id", String.valueOf(screenId));
        i.addProperty("category_id", categoryId);
        i.addProperty("category_sub_id", subId);
        i.addProperty("image_url", "");
        i.addProperty("icon_bg_color", "#E3F2FD");
        i.addProperty("label_text_color", "#212121");
        i.addProperty("text_bg_color", "#FFFFFF");
        i.add("promo_banner", new JsonArray());
        return i;
    }

    private static JsonObject section(String displayType, String label, int order, JsonObject... items) {
        JsonObject s = new JsonObject();
        s.addProperty("display_type", displayType);
        s.addProperty("label", label);
        s.addProperty("section_name", label);
        s.addProperty("order", order);
        s.addProperty("status", 1);
        s.addProperty("label_text_color", "#212121");
        JsonArray a = new JsonArray();
        for (JsonObject i : items) a.add(i);
        s.add("sub_attributes", a);
        // The section's "more" link opens the screen of its first tile.
        JsonObject more = new JsonObject();
        more.addProperty("label_text", "More");
        more.addProperty("label_text_color", "#1565C0");
        more.addProperty("screen_id", items.length > 0 ? items[0].get("screen_id").getAsString() : "0");
        JsonArray links = new JsonArray();
        links.add(more);
        s.add("link_action", links);
        return s;
    }

    /**
     * The layout as served: the deals ("Card") and the billers' open dues as reminders ("Pluck Cards",
     * soonest first) from the state, and every tile's image on the server the request came to. The
     * layout call carries no user, so the reminders are the bills that the billers hold open.
     */
    private static JsonObject withState(WalletServer.Call c, JsonObject layout) {
        JsonObject l = layout.deepCopy();
        JsonArray page = l.getAsJsonArray("page_layout");
        List<JsonObject> deals = new ArrayList<>();
        List<MerchRoutes.Deal> all = MerchRoutes.of(c.state).deals;
        synchronized (all) {
            for (MerchRoutes.Deal d : all) deals.add(item(d.id, d.name, Integer.parseInt(d.screenId), d.categoryId, d.subCategoryId));
        }
        if (!deals.isEmpty()) page.add(section("Card", "Deals", page.size() + 1, deals.toArray(new JsonObject[0])));
        List<Map.Entry<String, JsonArray>> dues = new ArrayList<>(BillsRoutes.dues.entrySet());
        dues.sort((a, b) -> a.getValue().get(2).getAsString().compareTo(b.getValue().get(2).getAsString()));
        List<JsonObject> reminders = new ArrayList<>();
        for (Map.Entry<String, JsonArray> e : dues) {
            JsonArray d = e.getValue();
            reminders.add(item(reminders.size() + 1, "Bill of " + d.get(0).getAsString() + ": Rs " + rupees(d.get(1).getAsLong()) + " due on " + d.get(2).getAsString(), 7, "", ""));
        }
        // the section shows its title and its first tile's image: the title is the soonest bill
        if (!reminders.isEmpty()) page.add(section("Pluck Cards", str(reminders.get(0), "label"), page.size() + 1, reminders.toArray(new JsonObject[0])));
        for (int i = 0; i < page.size(); i++) {
            JsonObject s = page.get(i).getAsJsonObject();
            for (int j = 0; j < s.getAsJsonArray("sub_attributes").size(); j++) {
                JsonObject t = s.getAsJsonArray("sub_attributes").get(j).getAsJsonObject();
                // a web page's address on this server (screen 18 opens category_sub_id)
                if (str(t, "category_sub_id").startsWith("/")) t.addProperty("category_sub_id", "http://" + c.header("Host") + str(t, "category_sub_id"));
                if (str(t, "image_url").isEmpty())
                    t.addProperty("image_url", "http://" + c.header("Host") + "/appbackend/images/" + str(s, "display_type").replace(' ', '_') + "_" + str(t, "id") + ".png");
            }
        }
        return l;
    }

    /** An image of the home (appbackend/images/NAME.png): a plain disc of a colour taken from its name. */
    private static byte[] image(WalletServer.Call c) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0x404040 | (c.lastSegment().hashCode() & 0xBFBFBF)));
        g.fillOval(8, 8, 80, 80);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The home screen: money tiles, bills and shopping tiles, an offers carousel, a gift-card strip and the footer. */
    static JsonObject defaultLayout() {
        JsonArray page = new JsonArray();
        page.add(section("Smart Icon", "Money", 1,
                item(1, "Send Money", 1, "", ""), item(2, "Request Money", 2, "", ""),
                item(3, "Add Money", 3, "", ""), item(4, "To Bank", 5, "", "")));
        page.add(section("Smart Tab", "Pay", 2,
                item(5, "Recharge", 7, "1", "11"), item(6, "Pay at Store", 16, "", ""),
                item(7, "Gift Cards", 8, "", ""), item(8, "Help", 18, "Help", "/app_general/help/")));
        page.add(section("Caraousel", "Offers", 3, item(9, "All offers", 22, "", "")));
        page.add(section("Display Cards", "Gift Cards", 4, item(10, "Gift card", 20, "101", "")));
        JsonArray footer = new JsonArray();
        JsonObject home = item(1, "Home", 0, "", "");
        JsonObject jump = item(2, "Jump Menu", 0, "", "");
        jump.addProperty("category", "Jump Menu");
        JsonArray menu = new JsonArray();
        menu.add(item(1, "Wallet", 24, "", ""));
        menu.add(item(2, "Bills", 7, "", ""));
        jump.add("menu_items", menu);
        home.addProperty("category", "Home");
        footer.add(home);
        footer.add(jump);
        JsonObject layout = new JsonObject();
        layout.addProperty("api_version", "1");
        layout.add("page_layout", page);
        layout.add("footer", footer);
        return layout;
    }
}
