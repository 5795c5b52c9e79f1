/* Part of the wallet backend stand-in: deals and offers with their details, retail outlets and partner
 * merchants with coordinates and categories (RO locator), the place search that the stores map calls,
 * and the user's orders (the other areas' payments) as the order history reads them. */
package com.tornetro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class MerchRoutes implements WalletServer.Routes {

    /** A deal or an offer: its tile and its details page with a call to action (screen_id and its values). */
    public static final class Deal {
        public int id;
        public String name, html, screenId, categoryId = "", subCategoryId = "", popUpText = "", url = "", button = "Avail Offer";

        Deal(int id, String name, String html, String screenId) {
            this.id = id;
            this.name = name;
            this.html = html;
            this.screenId = screenId;
        }
    }

    /** A retail outlet (ro) or a partner merchant, with its place, coordinates and category (merchant category id). */
    public static final class Outlet {
        public String name, place, address, mobile, timing, categoryId;
        public boolean merchant, open = true;
        public double lat, lng;

        Outlet(String name, String place, double lat, double lng, boolean merchant, String categoryId) {
            this.name = name;
            this.place = place;
            this.address = name + ", " + place;
            this.lat = lat;
            this.lng = lng;
            this.merchant = merchant;
            this.categoryId = categoryId;
            this.mobile = "9800000" + String.format("%03d", Math.abs(name.hashCode()) % 1000);
            this.timing = "10:00 AM - 9:00 PM";
        }
    }

    /** A partner merchant of the shop, with its page (served here under merchant/<id>: an online one's shop, an offline one's write-up). */
    public static final class Merchant {
        public String id, name, writeup, offer;
        public boolean online;

        Merchant(String id, String name, boolean online, String writeup, String offer) {
            this.id = id;
            this.name = name;
            this.online = online;
            this.writeup = writeup;
            this.offer = offer;
        }
    }

    /** What this area keeps for one server; tests and the launcher change it through of(state). */
    public static final class Data {
        public final List<Deal> deals = Collections.synchronizedList(new ArrayList<>());
        public final List<Deal> offers = Collections.synchronizedList(new ArrayList<>());
        /** merchant category id -> name */
        public final Map<String, String> categories = new java.util.LinkedHashMap<>();
        public final List<Outlet> outlets = Collections.synchronizedList(new ArrayList<>());
        public final List<Merchant> merchants = Collections.synchronizedList(new ArrayList<>());
        /** order id -> {rating, max rating, comment} of the order's receipt */
        public final Map<String, String[]> feedback = new java.util.concurrent.ConcurrentHashMap<>();
        /** the order ids marked as favourites */
        public final java.util.Set<String> favourites = java.util.concurrent.ConcurrentHashMap.newKeySet();

        Data() {
            deals.add(new Deal(101, "Recharge cashback", "<p>10% cashback on your first recharge.</p>", "7"));
            deals.add(new Deal(102, "Gift card sale", "<p>Flat 5% off on gift cards.</p>", "8"));
            deals.add(new Deal(103, "More offers", "<p>See every offer of the week.</p>", "22"));
            offers.add(new Deal(201, "Add money offer", "<p>Add Rs 500 and get Rs 25 back.</p>", "3"));
            offers.add(new Deal(202, "Send money offer", "<p>Send money to friends for free.</p>", "1"));
            merchants.add(new Merchant("M1", "BookBazaar", true, "Books and stationery online", "10% off on your first order"));
            merchants.add(new Merchant("M2", "TravelKart", true, "Bus and train tickets", ""));
            merchants.add(new Merchant("M3", "Fresh Mart", false, "Pay with the wallet at the counter", "Rs 20 back on Rs 200"));
            merchants.add(new Merchant("M4", "Care Pharmacy", false, "Medicines at your door", ""));
            categories.put("1", "Grocery");
            categories.put("2", "Pharmacy");
            categories.put("3", "Restaurants");
            outlets.add(new Outlet("Oxigen Point MG Road", "MG Road, Bengaluru", 12.9756, 77.6050, false, "1"));
            outlets.add(new Outlet("Oxigen Point Indiranagar", "Indiranagar, Bengaluru", 12.9784, 77.6408, false, "1"));
            outlets.add(new Outlet("Fresh Mart", "Koramangala, Bengaluru", 12.9352, 77.6245, true, "1"));
            outlets.add(new Outlet("Care Pharmacy", "MG Road, Bengaluru", 12.9740, 77.6080, true, "2"));
            outlets.add(new Outlet("Spice Kitchen", "Whitefield, Bengaluru", 12.9698, 77.7500, true, "3"));
            outlets.add(new Outlet("Oxigen Point Connaught Place", "Connaught Place, New Delhi", 28.6315, 77.2167, false, "1"));
        }
    }

    private static final Map<State, Data> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    public static Data of(State state) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(state, s -> new Data());
        }
    }

    @Override
    public void register(WalletServer server) {
        server.path("appbackend/getdeals", c -> layout(c, of(c.state).deals));
        server.path("appbackend/getoffers", c -> layout(c, of(c.state).offers));
        server.path("appbackend/getdealdetails", MerchRoutes::dealDetails);
        server.path("GetROLocatorList", MerchRoutes::outlets);
        server.path("GetMerchantCategory", MerchRoutes::categories);
        server.path("maps/api/place/autocomplete/json", MerchRoutes::places);
        server.path("summarylist", MerchRoutes::orderList);
        server.path("orderdetails", MerchRoutes::orderDetails);
        server.path("feedback", MerchRoutes::feedback);
        server.path("order/setfavorder", MerchRoutes::favourite);
        server.service("MERCHANTS_GET", MerchRoutes::merchants);
        server.path("merchant", c -> merchantPage(c));
        server.integrator("owoffers", c -> Replies.integrator("0", "Success", offerScreens(of(c.state).offers)));
    }

    /** The caller's own order of request.order_info.order_id, or null. */
    private static State.Order ownOrder(WalletServer.Call c) {
        String mdn = BillsRoutes.mdn(c);
        State.Order o = c.state.orders.get(str(c.request().getAsJsonObject("order_info"), "order_id"));
        return mdn == null || o == null || !mdn.equals(o.mdn) ? null : o;
    }

    /** feedback: a receipt's rating (0..max) and comment, kept with the order. */
    private static Object feedback(WalletServer.Call c) {
        State.Order o = ownOrder(c);
        if (o == null) return Replies.fail("1", "Order not found");
        JsonObject info = c.request().getAsJsonObject("order_info");
        int rating = num(str(info, "input_rating"), 0), max = num(str(info, "max_rating"), 5);
        if (rating < 0 || rating > max) return Replies.fail("1", "Please rate between 1 and " + max);
        of(c.state).feedback.put(o.id, new String[]{String.valueOf(rating), String.valueOf(max), str(info, "feedback")});
        JsonObject r = Replies.ok(null);
        r.addProperty("response_description", "Thank you for your feedback");
        return r;
    }

    /** order/setfavorder: is_fav "1" marks the order as a favourite, "0" unmarks it. */
    private static Object favourite(WalletServer.Call c) {
        State.Order o = ownOrder(c);
        if (o == null) return Replies.fail("1", "Order not found");
        boolean fav = "1".equals(str(c.request(), "is_fav"));
        if (fav) of(c.state).favourites.add(o.id);
        else of(c.state).favourites.remove(o.id);
        JsonObject r = Replies.ok(null);
        r.addProperty("response_description", fav ? "Added to your favourites" : "Removed from your favourites");
        return r;
    }

    /** MERCHANTS_GET: the online (merchant_data.is_online "1") or offline ("0") partner merchants, with their offers. */
    private static Object merchants(WalletServer.Call c) {
        JsonObject data = c.request().getAsJsonObject("merchant_data");
        boolean online = "1".equals(str(data, "is_online"));
        JsonArray list = new JsonArray();
        synchronized (of(c.state).merchants) {
            for (Merchant m : of(c.state).merchants) {
                if (m.online != online) continue;
                JsonObject r = new JsonObject();
                r.addProperty("id", m.id);
                r.addProperty("merchant_name", m.name);
                r.addProperty("writeup", m.writeup);
                r.addProperty("is_online", online ? "1" : "0");
                r.addProperty("is_offer", m.offer.isEmpty() ? "0" : "1");
                r.addProperty("online_merchant_url", "http://" + c.header("Host") + "/merchant/" + m.id);
                JsonArray offers = new JsonArray();
                if (!m.offer.isEmpty()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("offer_id", m.id + "-1");
                    o.addProperty("offer_name", m.offer);
                    offers.add(o);
                }
                r.add("offers", offers);
                list.add(r);
            }
        }
        if (list.size() == 0) return Replies.fail("1", "No merchants found");
        JsonObject sr = new JsonObject();
        sr.add("merchant_data", list);
        return Replies.service(sr);
    }

    /** A merchant's page (what the shop's web view shows, for the online and the offline tab). */
    private static Object merchantPage(WalletServer.Call c) {
        String id = c.lastSegment();
        synchronized (of(c.state).merchants) {
            for (Merchant m : of(c.state).merchants)
                if (m.id.equals(id)) return "<html><body><h1>" + m.name + "</h1><p>" + m.writeup + "</p></body></html>";
        }
        return "<html><body>No such merchant</body></html>";
    }

    /** The older offers list (integrator owoffers): the offers as screens with their terms. */
    private static JsonObject offerScreens(List<Deal> offers) {
        JsonArray list = new JsonArray();
        synchronized (offers) {
            for (Deal d : offers) {
                JsonObject b = new JsonObject();
                b.addProperty("AppScreenId", Integer.parseInt(d.screenId));
                b.addProperty("ContentId", String.valueOf(d.id));
                b.addProperty("Priority", 1);
                b.addProperty("Name", d.name);
                b.addProperty("ImageUrl", "");
                b.addProperty("TncUrl", d.html);
                list.add(b);
            }
        }
        JsonObject screens = new JsonObject();
        screens.add("Screen", list);
        JsonObject data = new JsonObject();
        data.add("Screens", screens);
        return data;
    }

    /** getdeals / getoffers: one page_layout section whose tiles are the deals (their images on this machine), each opening its page. */
    private static JsonObject layout(WalletServer.Call c, List<Deal> deals) {
        JsonArray tiles = new JsonArray();
        synchronized (deals) {
            for (Deal d : deals) {
                JsonObject t = new JsonObject();
                t.addProperty("id", d.id);
                t.addProperty("label", d.name);
                t.addProperty("image_url", "http://" + c.header("Host") + "/appbackend/images/deal_" + d.id + ".png");
                // a tile opens the deal's page (screen id 19, DEALSDETAILS), which takes the deal id as the sub-category
                t.addProperty("screen_id", "19");
                t.addProperty("category_id", "-1");
                t.addProperty("category_sub_id", String.valueOf(d.id));
                tiles.add(t);
            }
        }
        JsonObject section = new JsonObject();
        section.addProperty("label", "Deals");
        section.add("sub_attributes", tiles);
        JsonArray pages = new JsonArray();
        pages.add(section);
        JsonObject o = new JsonObject();
        o.add("page_layout", pages);
        return o;
    }

    /** getdealdetails?id=n: the deal's name, its page (HTML label) and its call to action. */
    private static Object dealDetails(WalletServer.Call c) {
        Data d = of(c.state);
        String id = c.query.getOrDefault("id", "");
        List<Deal> all = new ArrayList<>(d.deals);
        all.addAll(d.offers);
        for (Deal deal : all) {
            if (!String.valueOf(deal.id).equals(id.trim())) continue;
            JsonObject item = new JsonObject();
            item.addProperty("label", deal.html);
            item.addProperty("image_url", "");
            item.addProperty("button_visibility", "1");
            item.addProperty("button_label_text", deal.button);
            item.addProperty("screen_id", deal.screenId);
            item.addProperty("category_id", deal.categoryId);
            item.addProperty("category_sub_id", deal.subCategoryId);
            item.addProperty("button_pop_up_text", deal.popUpText);
            item.addProperty("url_android", deal.url);
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject o = new JsonObject();
            o.addProperty("name", deal.name);
            o.add("menu_items", items);
            return o;
        }
        return Replies.fail("1", "This deal is no longer available");
    }

    /**
     * GetROLocatorList: the outlets within the radius (km) of the request's geolocation, nearest
     * first; is_ro / is_merchant ("1") pick outlets or merchants and service_category (ids joined by
     * ",") their categories; empty filters take all.
     */
    private static Object outlets(WalletServer.Call c) {
        JsonObject req = c.request();
        JsonObject geo = req == null ? null : req.getAsJsonObject("geolocation");
        JsonObject td = req == null ? null : req.getAsJsonObject("transaction_data");
        double lat, lng, radius;
        try {
            lat = Double.parseDouble(str(geo, "latitude"));
            lng = Double.parseDouble(str(geo, "longitude"));
            radius = str(geo, "radius").isEmpty() ? 5 : Double.parseDouble(str(geo, "radius"));
        } catch (NumberFormatException e) {
            return Replies.fail("1", "Your location is not known");
        }
        String isRo = str(td, "is_ro"), isMerchant = str(td, "is_merchant"), cats = str(td, "service_category");
        List<String> wanted = cats.isEmpty() ? null : List.of(cats.split(","));
        List<Object[]> found = new ArrayList<>();
        synchronized (of(c.state).outlets) {
            for (Outlet o : of(c.state).outlets) {
                if ("1".equals(isRo) && o.merchant || "1".equals(isMerchant) && !o.merchant) continue;
                if (wanted != null && !wanted.contains(o.categoryId)) continue;
                double km = km(lat, lng, o.lat, o.lng);
                if (km <= radius) found.add(new Object[]{km, o});
            }
        }
        found.sort((a, b) -> Double.compare((double) a[0], (double) b[0]));
        JsonArray list = new JsonArray();
        for (Object[] f : found) {
            Outlet o = (Outlet) f[1];
            JsonObject r = new JsonObject();
            r.addProperty("retailer_name", o.name);
            r.addProperty("service_type", o.merchant ? "2" : "1");
            r.addProperty("address", o.address);
            r.addProperty("mobile_POC", o.mobile);
            r.addProperty("status", "1");
            r.addProperty("RO_latitude", String.valueOf(o.lat));
            r.addProperty("RO_longitude", String.valueOf(o.lng));
            r.addProperty("timing", o.timing);
            r.addProperty("current_status", o.open ? "Open" : "Closed");
            r.addProperty("distance", String.format(Locale.ENGLISH, "%.1f", (double) f[0]));
            list.add(r);
        }
        if (list.size() == 0) return Replies.fail("1", "No stores found near you");
        JsonObject collection = new JsonObject();
        collection.add("RO_details", list);
        JsonObject info = Replies.info("0", "Success");
        info.add("RO_collection", collection);
        JsonObject sr = new JsonObject();
        sr.add("response_info", info);
        JsonObject o = new JsonObject();
        o.add("service_response", sr);
        return o;
    }

    /** GetMerchantCategory: the merchant categories of the stores filter. */
    private static Object categories(WalletServer.Call c) {
        JsonArray merchants = new JsonArray();
        of(c.state).categories.forEach((id, name) -> {
            JsonObject m = new JsonObject();
            m.addProperty("Id", id);
            m.addProperty("CategoryName", name);
            m.addProperty("ROTypeId", c.query.getOrDefault("Id", "2"));
            merchants.add(m);
        });
        JsonObject list = new JsonObject();
        list.add("merchants", merchants);
        JsonObject sr = new JsonObject();
        sr.add("response_info", Replies.info("0", "Success"));
        sr.add("merchant_list", list);
        JsonObject o = new JsonObject();
        o.add("service_response", sr);
        return o;
    }

    /** The place search (Places autocomplete's shape): the outlets' places that contain the typed text. */
    private static Object places(WalletServer.Call c) {
        String input = c.query.getOrDefault("input", "").trim().toLowerCase(Locale.ENGLISH);
        JsonArray predictions = new JsonArray();
        List<String> seen = new ArrayList<>();
        synchronized (of(c.state).outlets) {
            for (Outlet o : of(c.state).outlets) {
                if (input.isEmpty() || !o.place.toLowerCase(Locale.ENGLISH).contains(input) || seen.contains(o.place)) continue;
                seen.add(o.place);
                JsonObject p = new JsonObject();
                // Each prediction here carries only a description. The public service also gives
                // every prediction a place_id, along with fields such as terms, types and
                // matched_substrings.
                p.addProperty("description", o.place);
                predictions.add(p);
            }
        }
        JsonObject o = new JsonObject();
        o.add("predictions", predictions);
        o.addProperty("status", predictions.size() > 0 ? "OK" : "ZERO_RESULTS");
        return o;
    }

    /**
     * summarylist: the caller's orders of a service type (empty: all), newest first, from offset
     * params.param_1, at most params.param_2; past the last one, code 30.
     */
    private static Object orderList(WalletServer.Call c) {
        String mdn = BillsRoutes.mdn(c);
        if (mdn == null) return Replies.fail("401", "Please login again");
        JsonObject req = c.request();
        String type = str(req.getAsJsonObject("transaction_data"), "service_type");
        JsonObject params = req.getAsJsonObject("params");
        int offset = num(str(params, "param_1"), 0), limit = num(str(params, "param_2"), 10);
        List<State.Order> mine = new ArrayList<>();
        synchronized (c.state.orders) {
            for (State.Order o : c.state.orders.values())
                if (mdn.equals(o.mdn) && (type.isEmpty() || type.equalsIgnoreCase(o.type))) mine.add(0, o);
        }
        if (offset >= mine.size()) return Replies.fail("30", "No more orders");
        JsonArray list = new JsonArray();
        for (State.Order o : mine.subList(offset, Math.min(mine.size(), offset + limit))) {
            JsonObject row = orderInfo(o);
            row.addProperty("repeat_allowed", "vas".equals(o.type) && "0".equals(o.status) ? "1" : "0");
            row.addProperty("payment_mode", o.modes == null ? "" : o.modes.split(",")[0]);
            list.add(row);
        }
        JsonObject r = new JsonObject();
        r.add("order_list", list);
        return Replies.ok(r);
    }

    /** orderdetails: the order's info, its service's details and the parts it was paid with. */
    private static Object orderDetails(WalletServer.Call c) {
        String mdn = BillsRoutes.mdn(c);
        if (mdn == null) return Replies.fail("401", "Please login again");
        State.Order o = c.state.orders.get(str(c.request().getAsJsonObject("transaction_data"), "order_id"));
        if (o == null || !mdn.equals(o.mdn)) return Replies.fail("1", "Order not found");
        // a gift card paid at the gateway is issued now, as the gift-card calls do
        GiftLegacyRoutes.gift().issuePaid(c.state);
        JsonObject service = new JsonObject();
        if (o.detail != null) service.add(o.type, o.detail);
        JsonArray modes = new JsonArray();
        if (o.modes != null && !o.modes.isEmpty()) {
            String[] parts = o.modes.split(",");
            for (String mode : parts) {
                JsonObject m = new JsonObject();
                m.addProperty("mode", mode);
                // the wallet part is the one the wallet paid; the other part is the rest
                long amount = "wallet".equals(mode) ? o.walletAmount : (parts.length == 1 ? o.amount : o.amount - o.walletAmount);
                m.addProperty("amount", String.valueOf(amount));
                m.addProperty("status", o.status);
                m.addProperty("txn_date", o.date);
                m.addProperty("bank_txn_id", "wallet".equals(mode) ? "" : "BT" + o.id);
                modes.add(m);
            }
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("total_amount", String.valueOf(o.amount));
        payment.add("mode_info", modes);
        JsonObject r = new JsonObject();
        r.add("order_info", orderInfo(o));
        r.add("service_details", service);
        r.add("payment_info", payment);
        return Replies.ok(r);
    }

    private static final Map<String, String> TITLES = Map.of("vas", "Recharge and bill payment", "giftcard", "Gift card",
            "loadow", "Add money", "lender", "Pay later");

    private static JsonObject orderInfo(State.Order o) {
        JsonObject i = new JsonObject();
        i.addProperty("order_id", o.id);
        i.addProperty("service_type", o.type);
        i.addProperty("title", TITLES.getOrDefault(o.type, o.type));
        i.addProperty("order_desc", o.detail != null && o.detail.has("operator_name") ? o.detail.get("operator_name").getAsString() : TITLES.getOrDefault(o.type, o.type));
        i.addProperty("order_created_date", o.date);
        i.addProperty("order_total_amount", String.valueOf(o.amount));
        // the parts of that one amount as the order was made: the fee (surcharge, convenience fee, network charge) and its GST
        for (String k : new String[]{"total_surcharge", "total_ccf", "total_n_charge", "total_service_tax"})
            if (o.payment != null && o.payment.has(k)) i.add(k, o.payment.get(k));
        i.addProperty("service_logo_url", "");
        i.addProperty("order_status", o.status);
        i.addProperty("payment_status", o.status);
        i.addProperty("mdn", o.mdn);
        // the answer that names the consumer (a recharge's mobile number), which a repeat fills in
        if (o.detail != null && o.detail.has("question_data"))
            for (JsonElement q : o.detail.getAsJsonArray("question_data"))
                if ("1".equals(str(q.getAsJsonObject(), "is_consumer_identifier"))) i.addProperty("consumer_id", str(q.getAsJsonObject(), "question_value"));
        return i;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static int num(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
