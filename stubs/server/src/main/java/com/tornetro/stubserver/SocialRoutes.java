/* Part of the wallet backend stand-in: referring friends (by mobile number or e-mail). */
package com.tornetro.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class SocialRoutes implements WalletServer.Routes {

    /** A friend referred by a user: the referrer's number, "mdn" or "email", and the friend. */
    public static final class Referral {
        public String referrer, type, friend;
    }

    private static final Map<State, List<Referral>> REFERRALS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The referrals a server has recorded. */
    public static List<Referral> referrals(State state) {
        synchronized (REFERRALS) {
            return REFERRALS.computeIfAbsent(state, s -> Collections.synchronizedList(new ArrayList<>()));
        }
    }

    @Override
    public void register(WalletServer server) {
        server.service("REFER_REQUESTVALIDATE", SocialRoutes::validate);
        server.service("REFER_REQUESTADD", SocialRoutes::add);
    }

    private static JsonObject refer(WalletServer.Call c) {
        JsonObject r = c.request();
        return r.has("refer_friend") ? r.getAsJsonObject("refer_friend") : new JsonObject();
    }

    /** Why the friend can't be referred by this user, as an error code; null when he can. */
    static String check(State state, String referrer, String type, String friend) {
        if ("email".equals(type)) {
            if (!friend.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) return "R01";
            for (State.User u : state.users.values()) if (friend.equalsIgnoreCase(u.email)) return "R02";
        } else {
            if (!friend.matches("91[6-9]\\d{9}")) return "R01";
            if (P2pRoutes.last10(friend).equals(P2pRoutes.last10(referrer))) return "R03";
            if (P2pRoutes.user(state, friend) != null) return "R02";
        }
        synchronized (referrals(state)) {
            for (Referral x : referrals(state))
                if (x.friend.equalsIgnoreCase(friend) && P2pRoutes.last10(x.referrer).equals(P2pRoutes.last10(referrer))) return "R04";
        }
        return null;
    }

    private static JsonObject reply(String code) {
        JsonObject info = new JsonObject();
        info.addProperty("error_code", code == null ? "00" : code);
        info.addProperty("error_description", code == null ? "Success" : MESSAGES.getOrDefault(code, "Refused"));
        JsonObject sr = new JsonObject();
        sr.add("error_info", info);
        return Replies.service(sr);
    }

    private static final Map<String, String> MESSAGES = Map.of(
            "R01", "Invalid mobile number or e-mail", "R02", "Already an Oxigen Wallet user",
            "R03", "You cannot refer yourself", "R04", "Already referred by you", "R05", "Unknown user");

    private static Object validate(WalletServer.Call c) {
        String referrer = P2pRoutes.sender(c);
        if (P2pRoutes.user(c.state, referrer) == null) return reply("R05");
        JsonObject rf = refer(c);
        return reply(check(c.state, referrer, P2pRoutes.str(rf, "refer_type"), P2pRoutes.str(rf, "friend").trim()));
    }

    /** Records friend1..friendN (count) that are filled in when every one of them can be referred; none otherwise. */
    private static Object add(WalletServer.Call c) {
        String referrer = P2pRoutes.sender(c);
        if (P2pRoutes.user(c.state, referrer) == null) return reply("R05");
        JsonObject rf = refer(c);
        String type = P2pRoutes.str(rf, "refer_type");
        int count;
        try {
            count = Integer.parseInt(P2pRoutes.str(rf, "count"));
        } catch (NumberFormatException e) {
            return reply("R01");
        }
        List<String> friends = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            String friend = P2pRoutes.str(rf, "friend" + i).trim();
            if (friend.isEmpty() || friend.equals("91")) continue; // an empty row (or a bare "91" prefix) is skipped
            String code = friends.contains(friend) ? "R04" : check(c.state, referrer, type, friend);
            if (code != null) return reply(code);
            friends.add(friend);
        }
        if (friends.isEmpty()) return reply("R01");
        for (String friend : friends) {
            Referral x = new Referral();
            x.referrer = referrer;
            x.type = type;
            x.friend = friend;
            referrals(c.state).add(x);
        }
        return reply(null);
    }
}
