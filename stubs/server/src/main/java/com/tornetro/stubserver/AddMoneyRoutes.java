/* Part of the wallet backend stand-in: adding money (load orders, promo codes, payment hashes, the
 * payment gateway's page and its return, which stores a card when asked and pays by a stored card), coupons into the wallet, pay later (registration,
 * eligibility, dues), the older PAYBACK page and the older add-money screen's load page. */
package com.tornetro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AddMoneyRoutes implements WalletServer.Routes {
    /** The merchant key and salt that the gateway and the wallet share. */
    static final String KEY = "owkey1", SALT = "owsalt1";

    /** A promo campaign: code, summary, terms, least load (paise), cashback percent and cap (paise). */
    record Campaign(String code, String summary, String terms, long min, int percent, long cap) {}

    static final List<Campaign> CAMPAIGNS = List.of(
            new Campaign("LOADMORE", "10% cashback up to ₹50 on adding ₹100 or more", "Once a load; cashback within 24 hours.", 10000, 10, 5000),
            new Campaign("ADDFIRST", "₹25 cashback on adding ₹500 or more", "Cashback within 24 hours.", 50000, 100, 2500));

    /** Coupon code -> worth in paise; a user redeems a coupon once. */
    private final Map<String, Long> vouchers = new ConcurrentHashMap<>(Map.of("WELCOME100", 10000L, "GIFT250", 25000L));
    /** The codes each user (mdn) has redeemed. */
    private final Map<String, Set<String>> usedVouchers = new ConcurrentHashMap<>();
    /** Users registered with the pay-later lender. */
    private final Set<String> payLater = ConcurrentHashMap.newKeySet();
    /** Pay-later credit line of a user, in paise. */
    static final long PAY_LATER_LIMIT = 1000000;

    @Override
    public void register(WalletServer server) {
        server.path("CampaignList", c -> offers(null, amount(str(data(c), "transaction_amount"))));
        server.path("api/PromoCode/CheckCode", c -> offers(str(data(c), "promo_code"), amount(str(data(c), "transaction_amount"))));
        server.path("gethash", this::hashes);
        server.path("create-order/loadow", c -> loadOrder(server, c));
        server.path("gateway/_payment", this::pay);
        server.path("gateway/return", c -> "<html><body>" + (c.path.endsWith("success") ? "Payment successful" : "Payment failed") + "</body></html>");
        server.path("legacy/loadmoney", this::loadPage);
        server.path("legacy/Close.aspx", c -> "<html><body>" + ("0".equals(c.query.get("status")) ? "Money added" : "Money not added") + "</body></html>");
        server.service("OXIEXTEND_VOUCHER", this::voucher);
        server.service("OXIEXTEND_PROMOCODE", this::legacyPromo);
        server.path("user_registration", this::registerPayLater);
        server.path("verify_transaction", this::verifyPayLater);
        server.path("get_dues", this::dues);
        server.path("legacy/payback", c -> {
            PaybackRoutes.Member m = PaybackRoutes.members(c.state).get(P2pRoutes.last10(c.query.getOrDefault("MDN", "")));
            return "<html><body>" + (m == null ? "This number is not a PAYBACK member" : "PAYBACK points of " + m.mobile + ": " + m.points) + "</body></html>";
        });
    }

    /** The offers for an amount (paise); with a code, only that offer, or a refusal. */
    static JsonObject offers(String code, long amount) {
        JsonArray list = new JsonArray();
        String error = null;
        for (Campaign k : CAMPAIGNS) {
            if (code != null && !k.code.equalsIgnoreCase(code)) continue;
            if (code != null && amount < k.min) error = "This code needs an amount of ₹" + k.min / 100 + " or more";
            JsonObject o = new JsonObject();
            o.addProperty("Promocode", k.code);
            o.addProperty("summary", k.summary);
            o.addProperty("TandC", k.terms);
            list.add(o);
        }
        if (code != null && list.isEmpty()) error = "Invalid promo code";
        JsonObject info = Replies.info(error == null ? "0" : "1", error == null ? "Success" : error);
        if (error == null && code != null) info.addProperty("fix_benefit", String.valueOf(cashback(code, amount) / 100));
        JsonObject sr = new JsonObject();
        sr.add("response_info", info);
        sr.add("Offer", list);
        JsonObject o = new JsonObject();
        o.add("service_response", sr);
        return o;
    }

    /** Cashback in paise of a valid code on an amount; -1 when the code does not apply. */
    static long cashback(String code, long amount) {
        for (Campaign k : CAMPAIGNS)
            if (k.code.equalsIgnoreCase(code)) return amount < k.min ? -1 : Math.min(k.cap, amount * k.percent / 100);
        return -1;
    }

    private Object hashes(WalletServer.Call c) {
        JsonObject td = data(c);
        String mdn = str(c.request().getAsJsonObject("user"), "mdn");
        JsonArray out = new JsonArray();
        if (td.has("method")) {
            for (JsonElement m : td.getAsJsonArray("method")) {
                String type = str(m.getAsJsonObject(), "type");
                JsonObject h = new JsonObject();
                h.addProperty("type", type);
                h.addProperty("hash", sha512(KEY + "|" + type + "|" + KEY + ":" + mdn + "|" + SALT));
                out.add(h);
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("key", KEY);
        t.addProperty("mdn", mdn);
        t.addProperty("userCredentials", KEY + ":" + mdn);
        t.add("hash_info", out);
        JsonObject sr = new JsonObject();
        sr.add("transaction_data", t);
        return Replies.service(sr);
    }

    /** A load order: checked against the monthly limit and the promo code, then left for the gateway. */
    private Object loadOrder(WalletServer server, WalletServer.Call c) {
        JsonObject req = c.request();
        String mdn = BillsRoutes.mdn(c);
        State.User user = mdn == null ? null : c.state.users.get(mdn);
        if (user == null) return Replies.fail("401", "Please login again");
        long amount = amount(str(req.getAsJsonObject("loadow"), "amount"));
        if (amount <= 0) return Replies.fail("1", "Please enter a valid amount");
        long limit = WalletRoutes.LOAD_LIMIT.getOrDefault(user.kyc, 1000000L);
        if (loadedThisMonth(c.state, mdn) + amount > limit)
            return Replies.fail("7011", "The amount is over your monthly load limit of ₹" + limit / 100);
        String promo = str(req.getAsJsonObject("promo_info"), "promo_code");
        if (!promo.isEmpty() && cashback(promo, amount) < 0) return Replies.fail("1", "Invalid promo code");
        JsonObject pay = req.getAsJsonObject("payment_info");
        long total = amount(str(pay, "total_amount"));
        if (total < amount) total = amount;
        String mode = "";
        if (pay != null && pay.has("mode_info") && pay.getAsJsonArray("mode_info").size() > 0)
            mode = str(pay.getAsJsonArray("mode_info").get(0).getAsJsonObject(), "mode");
        State.Order o = new State.Order();
        o.id = "LM" + System.nanoTime() % 1000000000L;
        o.mdn = mdn;
        o.type = "loadow";
        o.modes = mode;
        o.amount = amount;
        o.status = "1";
        o.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        o.detail = new JsonObject();
        o.detail.addProperty("promo_code", promo);
        o.detail.addProperty("pg_amount", total);
        c.state.orders.put(o.id, o);

        JsonObject info = new JsonObject();
        info.addProperty("order_id", o.id);
        info.addProperty("orderstatus_hit_limit", 3);
        info.addProperty("orderstatus_wait_time", 500);
        JsonObject pg = new JsonObject();
        pg.addProperty("key", KEY);
        pg.addProperty("txnid", o.id);
        pg.addProperty("amount", String.valueOf(total));
        pg.addProperty("productinfo", "loadow");
        pg.addProperty("firstname", user.firstName == null ? "Wallet user" : user.firstName);
        pg.addProperty("email", user.email == null || user.email.isEmpty() ? mdn + "@wallet.example" : user.email);
        pg.addProperty("phone", mdn);
        pg.addProperty("surl", server.base() + "/gateway/return/success");
        pg.addProperty("furl", server.base() + "/gateway/return/failure");
        pg.addProperty("hash", sha512(KEY + "|" + o.id + "|" + rupees(total) + "|loadow|" + SALT));
        JsonObject r = new JsonObject();
        r.add("order_info", info);
        r.add("pg_info", pg);
        return Replies.ok(r);
    }

    /**
     * The older add-money screen's load page (ServerConfig.baseUrl + MDN, DATA = "etop*oxigenBDK,<mdn>|
     * <rupees>|<coupon>", POPTION, eData = the HMAC-SHA256 of DATA, ID and UTIME under the user's
     * binding key, UTIME, ID): a load order and the gateway's form for it, whose return goes to
     * legacy/Close.aspx, the address that the secure browser closes on.
     */
    private Object loadPage(WalletServer.Call c) throws Exception {
        String host = "http://" + c.header("Host"), close = host + "/legacy/Close.aspx?status=";
        Map<String, String> q = c.query;
        String mdn = q.getOrDefault("MDN", ""), data = q.getOrDefault("DATA", "");
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        mac.init(new javax.crypto.spec.SecretKeySpec(LoginRoutes.bindingKey(mdn).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal((data + q.get("ID") + q.get("UTIME")).getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        String[] parts = data.split("\\|", -1);
        State.User user = c.state.users.get(mdn);
        long amount = parts.length < 3 ? 0 : amount(parts[1]) * 100;
        String refused = user == null || !hex.toString().equals(q.get("eData")) ? "The payment could not be verified"
                : amount <= 0 ? "Please enter a valid amount"
                : !parts[2].isEmpty() && cashback(parts[2], amount) < 0 ? "Invalid promo code"
                : loadedThisMonth(c.state, mdn) + amount > WalletRoutes.LOAD_LIMIT.getOrDefault(user.kyc, 1000000L) ? "The amount is over your monthly load limit" : null;
        if (refused != null) return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + close + "1\"></head><body>" + refused + "</body></html>";
        State.Order o = new State.Order();
        o.id = "LM" + System.nanoTime() % 1000000000L;
        o.mdn = mdn;
        o.type = "loadow";
        o.modes = q.getOrDefault("POPTION", "").toLowerCase(Locale.ENGLISH);
        o.amount = amount;
        o.status = "1";
        o.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        o.detail = new JsonObject();
        o.detail.addProperty("promo_code", parts[2]);
        c.state.orders.put(o.id, o);
        String mode = "nb".equals(o.modes) ? "NB" : "dc".equals(o.modes) ? "DC" : "CC", rupees = rupees(amount);
        StringBuilder page = new StringBuilder("<html><body><h3>Add \u20b9" + rupees + "</h3><form method=\"post\" action=\"" + host + "/gateway/_payment\">");
        String[][] hidden = {{"key", KEY}, {"txnid", o.id}, {"amount", rupees}, {"productinfo", "loadow"}, {"pg", mode},
                {"firstname", user.firstName == null ? "" : user.firstName}, {"phone", mdn}, {"surl", close + "0&order=" + o.id},
                {"furl", close + "1&order=" + o.id}, {"hash", sha512(KEY + "|" + o.id + "|" + rupees + "|loadow|" + SALT)}};
        for (String[] h : hidden) page.append("<input type=\"hidden\" name=\"").append(h[0]).append("\" value=\"").append(h[1]).append("\">");
        for (String field : mode.equals("NB") ? new String[]{"bankcode"} : new String[]{"ccnum", "ccexpmon", "ccexpyr", "ccvv"})
            page.append("<input type=\"text\" name=\"").append(field).append("\">");
        return page.append("<input type=\"submit\" value=\"Pay\"></form></body></html>").toString();
    }

    /**
     * The gateway's payment page: the order's form with the card, bank or UPI address the user gave.
     * A valid instrument pays the order (the wallet is credited, a load with its promo code's cashback); the answer sends the browser on to
     * the order's success or failure address.
     */
    private Object pay(WalletServer.Call c) {
        Map<String, String> f = form(c.rawBody);
        State.Order o = c.state.orders.get(f.getOrDefault("txnid", ""));
        String surl = f.getOrDefault("surl", ""), furl = f.getOrDefault("furl", "");
        CheckoutRoutes.Card stored = CheckoutRoutes.card(f.get("user_credentials"), f.get("store_card_token"));
        if (stored != null) {
            f.put("ccnum", stored.number());
            f.put("ccexpmon", stored.month());
            f.put("ccexpyr", stored.year());
        }
        boolean paid = o != null && "1".equals(o.status)
                && sha512(KEY + "|" + o.id + "|" + f.get("amount") + "|" + f.get("productinfo") + "|" + SALT).equals(f.get("hash"))
                && instrumentOk(f);
        if (o != null && "1".equals(o.status)) {
            synchronized (c.state) {
                o.status = paid ? "0" : "2";
                if (paid) {
                    State.User u = c.state.users.get(o.mdn);
                    if ("loadow".equals(o.type)) u.balance += o.amount + Math.max(0, cashback(str(o.detail, "promo_code"), o.amount));
                    BillsRoutes.settle(o);
                }
            }
        }
        if (paid && "1".equals(f.get("store_card")) && f.containsKey("user_credentials"))
            CheckoutRoutes.store(f.get("user_credentials"), f.get("ccnum"), f.get("ccexpmon"), f.get("ccexpyr"));
        String next = paid ? surl : furl;
        return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + next + "\"></head><body></body></html>";
    }

    /** The UPI handles of the payment apps that the gateway reaches. */
    static final Set<String> UPI_HANDLES = Set.of("okaxis", "okhdfcbank", "okicici", "oksbi", "ybl", "paytm", "upi");

    /** A card that passes the Luhn check with a future expiry and a 3-4 digit CVV, a bank code, or a UPI address of a known handle. */
    static boolean instrumentOk(Map<String, String> f) {
        String pg = f.getOrDefault("pg", "").toUpperCase(Locale.ENGLISH);
        switch (pg) {
            case "CC":
            case "DC": {
                String num = f.getOrDefault("ccnum", "");
                if (!num.matches("\\d{12,19}") || !luhn(num) || !f.getOrDefault("ccvv", "").matches("\\d{3,4}")) return false;
                try {
                    Calendar now = Calendar.getInstance();
                    int month = Integer.parseInt(f.get("ccexpmon")), year = Integer.parseInt(f.get("ccexpyr"));
                    return year > now.get(Calendar.YEAR) || year == now.get(Calendar.YEAR) && month >= now.get(Calendar.MONTH) + 1;
                } catch (RuntimeException e) {
                    return false;
                }
            }
            case "NB":
                // Net banking is accepted on the bank code's pattern alone: three to six capital
                // letters followed by B. There is no bank login or bank confirmation, as a real
                // net-banking payment would need.
                return f.getOrDefault("bankcode", "").matches("[A-Z]{3,6}B");
            case "UPI":
                String vpa = f.getOrDefault("vpa", "");
                // A UPI payment counts as paid as soon as the address has a valid shape and its
                // handle, compared without regard to case, is in UPI_HANDLES. Unlike UPI, no
                // collect request goes to the payer's app and nothing waits for the payer to
                // approve it.
                return vpa.matches("[A-Za-z0-9._-]{2,256}@[A-Za-z]{2,64}") && UPI_HANDLES.contains(vpa.substring(vpa.indexOf('@') + 1).toLowerCase(Locale.ENGLISH));
            default:
                return false;
        }
    }

    static boolean luhn(String num) {
        int sum = 0;
        for (int i = 0; i < num.length(); i++) {
            int d = num.charAt(num.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** Legacy coupon: CHECK tells what it is worth, REDEEM credits the user's wallet once. */
    private Object voucher(WalletServer.Call c) {
        String mdn = str(c.request().getAsJsonObject("user"), "mdn");
        State.User user = c.state.users.get(mdn);
        JsonObject td = data(c);
        String code = str(td, "voucher").trim().toUpperCase(Locale.ENGLISH);
        Long worth = vouchers.get(code);
        if (user == null) return Replies.fail("7001", "User not found");
        if (worth == null) return Replies.fail("1", "Invalid coupon code");
        Set<String> used = usedVouchers.computeIfAbsent(mdn, u -> ConcurrentHashMap.newKeySet());
        if (used.contains(code)) return Replies.fail("2", "This coupon has already been used");
        if ("REDEEM".equalsIgnoreCase(str(td, "action"))) {
            if (!used.add(code)) return Replies.fail("2", "This coupon has already been used");
            synchronized (c.state) {
                user.balance += worth;
            }
            WalletRoutes.record(c.state, user.mdn, "CR", worth, "Coupon", "Coupon " + code);
            LegacyMiscRoutes.redeemed(c.state, user.mdn, code, "Coupon worth Rs " + rupees(worth));
        }
        JsonObject v = new JsonObject();
        v.addProperty("voucher", code);
        v.addProperty("amount", rupees(worth));
        v.addProperty("description", "Coupon worth ₹" + rupees(worth));
        JsonObject sr = new JsonObject();
        sr.add("voucher", v);
        return Replies.service(sr);
    }

    /** Legacy promo check of the older add-money screen. */
    private Object legacyPromo(WalletServer.Call c) {
        JsonObject td = data(c);
        long amount = amount(str(td, "amount"));
        long back = cashback(str(td, "promocode"), amount);
        if (back < 0) return Replies.fail("1", "Invalid promo code for this amount");
        JsonObject o = Replies.service(new JsonObject());
        JsonObject info = o.getAsJsonObject("service_response").getAsJsonObject("response_info");
        info.addProperty("host_description", "Promo code applied: ₹" + rupees(back) + " cashback");
        return o;
    }

    private Object registerPayLater(WalletServer.Call c) {
        String mdn = str(c.request(), "customerId");
        if (!c.state.users.containsKey(mdn)) return Replies.fail("7001", "User not found");
        if (!str(c.request(), "firstName").isEmpty() && hasPan(c.request())) payLater.add(mdn);
        else return Replies.fail("1", "Name and PAN are needed to register");
        return Replies.ok(Map.of("userInfo", Map.of("isRegistered", true, "isEligible", true)));
    }

    private static boolean hasPan(JsonObject req) {
        if (!req.has("userGovtIds")) return false;
        for (JsonElement id : req.getAsJsonArray("userGovtIds"))
            if (str(id.getAsJsonObject(), "identityNumber").matches("[A-Z]{5}[0-9]{4}[A-Z]")) return true;
        return false;
    }

    /** Pay-later eligibility: registered, and the amount fits in what the credit line has left. */
    private Object verifyPayLater(WalletServer.Call c) {
        JsonObject req = c.request();
        String mdn = str(req.getAsJsonObject("userInfo"), "customerId");
        boolean registered = payLater.contains(mdn);
        long owed = 0;
        for (JsonObject d : openDues(c.state, mdn)) owed += Long.parseLong(d.get("duePrinciple").getAsString());
        boolean eligible = registered && owed + amount(str(req, "amount")) <= PAY_LATER_LIMIT;
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("lenderTxnId", "PL" + System.nanoTime() % 1000000000L);
        r.put("dueDate", dueDate(new Date()));
        r.put("message", eligible ? "Pay in 15 days" : registered ? "Your pay-later limit is used up" : "Register for pay later");
        r.put("userInfo", Map.of("isRegistered", registered, "isEligible", eligible));
        return Replies.ok(r);
    }

    private Object dues(WalletServer.Call c) {
        String mdn = c.lastSegment();
        if (!c.state.users.containsKey(mdn)) return Replies.fail("7001", "User not found");
        JsonArray list = new JsonArray();
        for (JsonObject d : openDues(c.state, mdn)) list.add(d);
        JsonObject r = new JsonObject();
        JsonObject u = new JsonObject();
        u.addProperty("userId", mdn);
        u.addProperty("displayName", "ePayLater");
        r.add("userInfo", u);
        if (list.size() > 0) r.add("dues", list);
        return Replies.ok(r);
    }

    /** The user's unpaid pay-later parts, oldest first; his pay-later repayments settle them in that order. */
    static List<JsonObject> openDues(State state, String mdn) {
        List<State.Order> lent = new ArrayList<>();
        long repaid = 0;
        synchronized (state.orders) {
            for (State.Order o : state.orders.values()) {
                if (!mdn.equals(o.mdn) || !"0".equals(o.status)) continue;
                if ("lender".equals(o.type)) repaid += o.amount;
                else if (o.modes != null && o.modes.contains("lending")) lent.add(o);
            }
        }
        List<JsonObject> open = new ArrayList<>();
        for (State.Order o : lent) {
            long part = o.amount - o.walletAmount;
            if (repaid >= part) {
                repaid -= part;
                continue;
            }
            JsonObject d = new JsonObject();
            d.addProperty("lender", "afpl");
            d.addProperty("lenderName", "ePayLater");
            d.addProperty("iconUrl", "");
            d.addProperty("ldTxnId", o.id);
            d.addProperty("orderId", o.id);
            d.addProperty("txndate", o.date);
            try {
                d.addProperty("dueDate", dueDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(o.date)));
            } catch (Exception e) {
                d.addProperty("dueDate", dueDate(new Date()));
            }
            d.addProperty("duePrinciple", String.valueOf(part - repaid));
            d.addProperty("convenienceFee", "0");
            d.addProperty("serviceTax", "0");
            d.addProperty("dueInterest", "0");
            d.addProperty("bbpsCharge", "0");
            repaid = 0;
            open.add(d);
        }
        return open;
    }

    private static String dueDate(Date from) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(from);
        cal.add(Calendar.DAY_OF_MONTH, 15);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(cal.getTime());
    }

    private static long loadedThisMonth(State state, String mdn) {
        String month = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(new Date());
        long sum = 0;
        synchronized (state.orders) {
            for (State.Order o : state.orders.values())
                if (mdn.equals(o.mdn) && "loadow".equals(o.type) && "0".equals(o.status) && o.date.startsWith(month)) sum += o.amount;
        }
        return sum;
    }

    private static JsonObject data(WalletServer.Call c) {
        JsonObject td = c.request().getAsJsonObject("transaction_data");
        return td == null ? new JsonObject() : td;
    }

    static Map<String, String> form(String body) {
        Map<String, String> f = new LinkedHashMap<>();
        for (String p : body.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return f;
    }

    /** Paise of an amount string in paise ("10000"); 0 when it is not a number. */
    private static long amount(String paise) {
        try {
            return Math.round(Double.parseDouble(paise));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String rupees(long paise) {
        return String.format(Locale.ENGLISH, "%d.%02d", paise / 100, paise % 100);
    }

    static String sha512(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
