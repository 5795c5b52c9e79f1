/* Part of the wallet backend stand-in: the older partners that the legacy screens reach through
 * INTEGRATOR_INDEX: "coupondunia" (getCoupons, saveCoupon: the free coupons and the ones each user
 * saved) and "ro" (roLocator: the services that retail outlets offer, for the locator's advanced search, and the
 * outlets near a point, for the locator's tabs); COUPON_GETSAVED: a user's saved and redeemed coupons (the older
 * account hub's My Coupons). */
package com.tornetro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class LegacyMiscRoutes implements WalletServer.Routes {

    /** What this area keeps for one server: the coupons on offer, the saved ones per number, the outlets' services. */
    public static final class Data {
        public final List<JsonObject> coupons = new ArrayList<>();
        /** mdn -> coupon id -> the coupon as saved */
        public final Map<String, Map<String, JsonObject>> saved = new LinkedHashMap<>();
        /** mdn -> the coupons (vouchers) the number redeemed: code, title */
        public final Map<String, List<JsonObject>> redeemed = new LinkedHashMap<>();
        public final List<String> outletServices = new ArrayList<>(List.of(
                "Cash Load", "Bill Payment", "Mobile Recharge", "Prepaid Visa Cash Load"));

        Data() {
            DateTimeFormatter f = DateTimeFormatter.ofPattern("MM/dd/yyyy");
            LocalDate today = LocalDate.now();
            coupons.add(coupon("C101", "FOOD50", "Flat 50 off on food orders", "W1", "Foodmart", today.plusDays(20).format(f), today.format(f)));
            coupons.add(coupon("C102", "", "10% off on movie tickets", "W2", "Cinemaplex", today.plusDays(5).format(f), today.minusDays(2).format(f)));
            coupons.add(coupon("C103", "TRAVEL200", "200 off on bus tickets", "W3", "Busway", today.plusDays(60).format(f), today.format(f)));
        }
    }

    private static JsonObject coupon(String id, String code, String title, String siteId, String site, String expiry, String verified) {
        JsonObject c = new JsonObject();
        c.addProperty("CouponID", id);
        c.addProperty("CouponCode", code);
        c.addProperty("Title", title);
        c.addProperty("Description", title + " at " + site + ".");
        c.addProperty("WebsiteId", siteId);
        c.addProperty("WebsiteName", site);
        c.addProperty("ImageUrl", "");
        c.addProperty("RedirectUrl", "");
        c.addProperty("ExpiryDate", expiry + " 23:59:59");
        c.addProperty("VerifiedDate", verified + " 10:00:00");
        c.addProperty("UsersToday", "0");
        c.addProperty("IsExpired", "0");
        return c;
    }

    private static final Map<State, Data> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    public static Data of(State state) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(state, s -> new Data());
        }
    }

    @Override
    public void register(WalletServer server) {
        server.integrator("coupondunia", LegacyMiscRoutes::couponDunia);
        server.integrator("ro", LegacyMiscRoutes::ro);
        server.service("COUPON_GETSAVED", LegacyMiscRoutes::myCoupons);
    }

    /** A redeemed coupon, for My Coupons. */
    static void redeemed(State state, String mdn, String code, String title) {
        JsonObject c = new JsonObject();
        c.addProperty("code", code);
        c.addProperty("title", title);
        Data d = of(state);
        synchronized (d) {
            d.redeemed.computeIfAbsent(P2pRoutes.last10(mdn), k -> new ArrayList<>()).add(c);
        }
    }

    /** The caller's coupons (the older account hub's My Coupons): the ones saved from the coupon list, then the redeemed ones. */
    private static Object myCoupons(WalletServer.Call c) {
        String mdn = P2pRoutes.last10(P2pRoutes.sender(c));
        if (mdn.isEmpty()) return Replies.fail("1001", "Please log in to see your coupons");
        JsonArray out = new JsonArray();
        Data d = of(c.state);
        synchronized (d) {
            for (Map.Entry<String, Map<String, JsonObject>> e : d.saved.entrySet()) {
                if (!P2pRoutes.last10(e.getKey()).equals(mdn)) continue;
                for (JsonObject saved : e.getValue().values()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("code", str(saved, "CouponCode"));
                    o.addProperty("title", str(saved, "Title"));
                    o.addProperty("status", "Saved");
                    out.add(o);
                }
            }
            for (JsonObject r : d.redeemed.getOrDefault(mdn, List.of())) {
                JsonObject o = r.deepCopy();
                o.addProperty("status", "Redeemed");
                out.add(o);
            }
        }
        JsonObject sr = new JsonObject();
        sr.add("coupons", out);
        return Replies.service(sr);
    }

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    /** A Wallet reply whose DataCollection is a list. */
    private static JsonObject list(JsonArray items) {
        JsonObject o = Replies.integrator("0", "Success", null);
        o.getAsJsonObject("Wallet").add("DataCollection", items);
        return o;
    }

    /**
     * getCoupons: the coupons on offer, each with the number of users who saved it today.
     * saveCoupon: keeps Wallet.CouponRequest for the number in Wallet.MDN; a coupon that is not on
     * offer, or that the number saved already, is refused.
     */
    private static Object couponDunia(WalletServer.Call c) {
        JsonObject req = c.request();
        JsonObject wallet = req.getAsJsonObject("Wallet");
        String mdn = str(wallet, "MDN");
        Data d = of(c.state);
        synchronized (d) {
            switch (str(req.getAsJsonObject("integrator_info"), "service_type")) {
                case "getCoupons": {
                    JsonArray out = new JsonArray();
                    for (JsonObject coupon : d.coupons) {
                        JsonObject o = coupon.deepCopy();
                        long users = d.saved.values().stream().filter(m -> m.containsKey(str(coupon, "CouponID"))).count();
                        o.addProperty("UsersToday", String.valueOf(users));
                        // the site's logo, on the server the request came to
                        o.addProperty("ImageUrl", "http://" + c.header("Host") + "/coupondunia/logo/" + str(coupon, "WebsiteId") + ".png");
                        out.add(o);
                    }
                    return list(out);
                }
                case "saveCoupon": {
                    JsonObject wanted = wallet == null ? null : wallet.getAsJsonObject("CouponRequest");
                    String id = str(wanted, "CouponID");
                    if (mdn.isEmpty()) return Replies.integrator("1", "Please log in to save coupons", null);
                    if (d.coupons.stream().noneMatch(x -> str(x, "CouponID").equals(id)))
                        return Replies.integrator("2", "This coupon is no longer available", null);
                    Map<String, JsonObject> mine = d.saved.computeIfAbsent(mdn, k -> new LinkedHashMap<>());
                    if (mine.containsKey(id)) return Replies.integrator("3", "You have already saved this coupon", null);
                    mine.put(id, wanted);
                    return Replies.integrator("0", "Coupon saved to My Coupons", null);
                }
                default:
                    return Replies.integrator("9999", "Unknown coupon service", null);
            }
        }
    }

    /**
     * roLocator: the services that the retail outlets offer (Wallet.DataCollection.Services); with
     * ro_filters (the locator's start), the retail outlets of MerchRoutes within 5 km of the point,
     * nearest first (service_response.response_info.ro_collection.ROCollection.RO).
     */
    private static Object ro(WalletServer.Call c) {
        if (!"roLocator".equals(str(c.request().getAsJsonObject("integrator_info"), "service_type")))
            return Replies.integrator("9999", "Unknown locator service", null);
        if (c.request().has("ro_filters")) return outletsNear(c.state, c.request().getAsJsonObject("ro_filters"));
        JsonArray services = new JsonArray();
        of(c.state).outletServices.forEach(services::add);
        JsonObject data = new JsonObject();
        data.add("Services", services);
        return Replies.integrator("0", "Success", data);
    }

    private static Object outletsNear(State state, JsonObject filters) {
        double lat, lng;
        try {
            lat = Double.parseDouble(str(filters, "ro_latitude"));
            lng = Double.parseDouble(str(filters, "ro_longitude"));
        } catch (NumberFormatException e) {
            return Replies.fail("1", "Your location is not known");
        }
        List<MerchRoutes.Outlet> near = new ArrayList<>();
        synchronized (MerchRoutes.of(state).outlets) {
            for (MerchRoutes.Outlet o : MerchRoutes.of(state).outlets)
                if (!o.merchant && MerchRoutes.km(lat, lng, o.lat, o.lng) <= 5) near.add(o);
        }
        if (near.isEmpty()) return Replies.fail("1", "No outlets found near you");
        near.sort((a, b) -> Double.compare(MerchRoutes.km(lat, lng, a.lat, a.lng), MerchRoutes.km(lat, lng, b.lat, b.lng)));
        JsonArray ro = new JsonArray();
        for (MerchRoutes.Outlet o : near) {
            JsonObject r = new JsonObject();
            r.addProperty("RetailerName", o.name);
            r.addProperty("Address", o.address);
            r.addProperty("MobilePOC", o.mobile);
            r.addProperty("Timing", o.timing);
            r.addProperty("ROLatitude", String.valueOf(o.lat));
            r.addProperty("ROLongitude", String.valueOf(o.lng));
            r.addProperty("CurrentStatus", o.open ? "Open" : "Closed");
            r.addProperty("Status", "1");
            r.addProperty("Distance", String.format(java.util.Locale.ENGLISH, "%.1f km", MerchRoutes.km(lat, lng, o.lat, o.lng)));
            ro.add(r);
        }
        JsonObject collection = new JsonObject();
        collection.add("RO", ro);
        JsonObject roCollection = new JsonObject();
        roCollection.add("ROCollection", collection);
        JsonObject reply = Replies.service(null);
        reply.getAsJsonObject("service_response").getAsJsonObject("response_info").add("ro_collection", roCollection);
        return reply;
    }
}
