/*
 * Part of the wallet backend stand-in: the PAYBACK loyalty programme (a partner's server). Members
 * (card number, mobile, points, PIN, linked to the wallet or not) start from the shipped
 * stubs/server/data/payback.json and live in memory. A redemption takes the points from the member
 * and credits their worth (points x point_exchange_value rupees) to the wallet. The older PAYBACK form
 * asks the wallet user's profile (USER_INFOLITE) here too.
 */
package com.tornetro.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PaybackRoutes implements WalletServer.Routes {
    public static final class Member {
        public String card, mobile, pin;
        public long points;
        public boolean linked;
    }

    private static final Map<State, Map<String, Member>> MEMBERS = new WeakHashMap<>();
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 1_000_000);
    private static final Random RANDOM = new Random();
    private static JsonObject data;

    @Override
    public void register(WalletServer server) {
        server.service("PAYBACK_ISMOBILELINKED", PaybackRoutes::isMobileLinked);
        server.service("PAYBACK_LINKMOBILE", PaybackRoutes::linkMobile);
        server.service("PAYBACK_ENROLLMEMBER", PaybackRoutes::enroll);
        server.service("PAYBACK_GETACCOUNTBALANCE", PaybackRoutes::balance);
        server.service("PAYBACK_BLOCKPOINTSFORREDEMPTION", PaybackRoutes::redeem);
        server.service("PAYBACK_FORGOTPASSWORD", PaybackRoutes::forgotPin);
        server.service("USER_INFOLITE", PaybackRoutes::userInfoLite);
    }

    /** USER_INFOLITE (the older PAYBACK form's prefill): the wallet user's name, email and date of birth. */
    static Object userInfoLite(WalletServer.Call c) {
        State.User u = P2pRoutes.user(c.state, mobile(c));
        if (u == null) return Replies.fail("7001", "User not found");
        JsonObject user = new JsonObject();
        user.addProperty("mdn", u.mdn);
        user.addProperty("name", u.firstName);
        user.addProperty("last_name", u.lastName);
        user.addProperty("email", u.email);
        user.addProperty("dob", u.dob);
        JsonObject sr = new JsonObject();
        sr.add("user", user);
        return Replies.service(sr);
    }

    /** The members of this server, by the last 10 digits of their mobile. */
    public static synchronized Map<String, Member> members(State state) {
        return MEMBERS.computeIfAbsent(state, s -> {
            Map<String, Member> m = new ConcurrentHashMap<>();
            for (JsonElement e : data().getAsJsonArray("members")) {
                Member member = State.GSON.fromJson(e, Member.class);
                m.put(P2pRoutes.last10(member.mobile), member);
            }
            return m;
        });
    }

    private static String mobile(WalletServer.Call c) {
        JsonObject user = c.request().getAsJsonObject("user");
        return user == null || !user.has("mdn") ? "" : P2pRoutes.last10(user.get("mdn").getAsString());
    }

    private static JsonObject payback(WalletServer.Call c) {
        JsonObject p = c.request().getAsJsonObject("payback");
        return p == null ? new JsonObject() : p;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString().trim() : "";
    }

    private static String formatted(String card) {
        return card.replaceAll("(\\d{4})(?=\\d)", "$1 ");
    }

    /** Status "0" not a member, "1" a member not linked to this wallet, "2" linked; with the card. */
    private static JsonObject details(Member m) {
        JsonObject d = new JsonObject();
        d.addProperty("Status", m == null ? "0" : m.linked ? "2" : "1");
        d.addProperty("StatusDetails", m == null ? "Not a member" : m.linked ? "Linked" : "Member");
        if (m != null) {
            d.addProperty("LoyCardNumber", m.card);
            d.addProperty("LoyCardNumberFormatted", formatted(m.card));
        }
        return d;
    }

    private static JsonObject reply(String code, String message, JsonObject details) {
        JsonObject o = code.equals("0") ? Replies.service(new JsonObject()) : Replies.fail(code, message);
        JsonObject sr = o.getAsJsonObject("service_response");
        sr.add("response_info", Replies.info(code, message));
        if (details != null) sr.add("details", details);
        return o;
    }

    static Object isMobileLinked(WalletServer.Call c) {
        Member m = members(c.state).get(mobile(c));
        String message = m == null ? "Not a PAYBACK member"
                : m.linked ? "Your PAYBACK account is already linked to this mobile number"
                : "This mobile number is already registered with PAYBACK. Link your account instead.";
        // a signed request of the older screens reads the status as the host code: 22 linked, 25 a card not linked, 0 none
        if (c.header("signature") != null && m != null) return reply(m.linked ? "22" : "25", message, details(m));
        return reply("0", message, details(m));
    }

    static Object linkMobile(WalletServer.Call c) {
        Member m = members(c.state).get(mobile(c));
        if (m == null) return reply("PB01", "No PAYBACK account is registered with this mobile number", null);
        m.linked = true;
        return reply("0", "Linked", balanceDetails(m));
    }

    static Object enroll(WalletServer.Call c) {
        String mobile = mobile(c);
        if (mobile.isEmpty()) return reply("PB02", "Mobile number missing", null);
        if (members(c.state).containsKey(mobile)) return reply("PB04", "This mobile number is already a PAYBACK member", null);
        JsonObject p = payback(c);
        if (str(p, "email").isEmpty() || str(p, "dob").isEmpty() || str(p, "zip_code").isEmpty())
            return reply("PB02", "Date of birth, email and PIN code are needed to join PAYBACK", null);
        Member m = new Member();
        m.mobile = mobile;
        m.card = String.format("3086%012d", SEQ.incrementAndGet());
        m.pin = String.format("%04d", RANDOM.nextInt(10000));
        m.linked = true;
        members(c.state).put(mobile, m);
        c.state.sendSms(mobile, "Welcome to PAYBACK. Your card number is " + formatted(m.card) + " and your PIN is " + m.pin + ".");
        return reply("0", "Enrolled", details(m));
    }

    private static JsonObject balanceDetails(Member m) {
        JsonObject d = details(m);
        d.addProperty("loyality_card_number", m.card);
        d.addProperty("loyality_card_number_formatted", formatted(m.card));
        d.addProperty("total_points_amount", String.valueOf(m.points));
        d.addProperty("available_points_amount", String.valueOf(m.points));
        JsonObject config = new JsonObject();
        for (String k : new String[]{"point_exchange_value", "password_length", "min_burn_points"})
            config.addProperty(k, str(data(), k));
        d.add("config", config);
        JsonObject expiry = new JsonObject();
        expiry.addProperty("points_to_expire_amount", "0");
        expiry.addProperty("next_expiry_date", "");
        d.add("expiry", expiry);
        return d;
    }

    static Object balance(WalletServer.Call c) {
        Member m = members(c.state).get(mobile(c));
        if (m == null || !m.linked) return reply("PB05", "No PAYBACK account is linked to this mobile number", null);
        return reply("0", "Success", balanceDetails(m));
    }

    static Object redeem(WalletServer.Call c) {
        Member m = members(c.state).get(mobile(c));
        if (m == null || !m.linked) return reply("PB05", "No PAYBACK account is linked to this mobile number", null);
        JsonObject p = payback(c);
        if (!str(p, "pin").equals(m.pin)) return reply("PB03", "The PAYBACK PIN is incorrect", null);
        long points;
        try {
            points = Long.parseLong(str(p, "points"));
        } catch (NumberFormatException e) {
            return reply("PB06", "Enter the points to redeem", null);
        }
        if (points < Long.parseLong(str(data(), "min_burn_points")))
            return reply("PB06", "You can redeem at least " + str(data(), "min_burn_points") + " points", null);
        if (points > m.points) return reply("PB07", "You do not have enough PAYBACK points", null);
        State.User user = P2pRoutes.user(c.state, m.mobile);
        if (user == null) return reply("PB08", "No wallet for this mobile number", null);
        long paise = Math.round(points * Double.parseDouble(str(data(), "point_exchange_value")) * 100);
        m.points -= points;
        user.balance += paise;
        WalletRoutes.record(c.state, user.mdn, "CR", paise, "PAYBACK", "PAYBACK points redeemed");
        JsonObject d = new JsonObject();
        d.addProperty("OrderId", "PB" + SEQ.incrementAndGet());
        d.addProperty("LoyCardnumber", formatted(m.card));
        d.addProperty("TxnPointsBlocked", String.valueOf(points));
        return reply("0", "Success", d);
    }

    static Object forgotPin(WalletServer.Call c) {
        Member m = members(c.state).get(mobile(c));
        if (m == null) return reply("PB01", "No PAYBACK account is registered with this mobile number", null);
        m.pin = String.format("%04d", RANDOM.nextInt(10000));
        c.state.sendSms(m.mobile, "Your new PAYBACK PIN is " + m.pin + ".");
        return reply("0", "Success", details(m));
    }

    private static synchronized JsonObject data() {
        if (data == null) {
            try {
                data = JsonParser.parseString(Files.readString(Path.of(
                        System.getProperty("stubs.payback", "stubs/server/data/payback.json")))).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("payback data", e);
            }
        }
        return data;
    }
}
