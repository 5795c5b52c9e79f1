/* Part of the wallet backend stand-in: the older send-money receipt's favourites (money transfers) and the list of a user's favourites. */
package com.tornetro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * FAVOURITE_ADDTXN for a money transfer (transaction_data.type MONEYTRANSFER): the transfer is kept
 * among the user's favourites under its name; any other favourite goes to the handler registered
 * before (the bill payments').
 */
public final class SendNewRoutes implements WalletServer.Routes {

    /** A money transfer kept as a favourite: whose, its transaction number and the name it was saved under. */
    public static final class Favourite {
        public final String mdn, transactionNo, name;

        Favourite(String mdn, String transactionNo, String name) {
            this.mdn = mdn;
            this.transactionNo = transactionNo;
            this.name = name;
        }
    }

    private static final Map<State, List<Favourite>> FAVOURITES = Collections.synchronizedMap(new WeakHashMap<>());

    public static List<Favourite> favourites(State state) {
        synchronized (FAVOURITES) {
            return FAVOURITES.computeIfAbsent(state, s -> Collections.synchronizedList(new ArrayList<>()));
        }
    }

    @Override
    public void register(WalletServer server) {
        WalletServer.Handler others = server.serviceHandler("FAVOURITE_ADDTXN");
        server.service("FAVOURITE_ADDTXN", c -> {
            JsonObject d = P2pRoutes.data(c);
            if (!"MONEYTRANSFER".equals(P2pRoutes.str(d, "type")) && others != null) return others.handle(c);
            String mdn = P2pRoutes.sender(c), txn = P2pRoutes.str(d, "transaction_no");
            if (P2pRoutes.user(c.state, mdn) == null) return Replies.fail("1001", "You are not a wallet user");
            if (txn.isEmpty()) return Replies.fail("1", "No such payment to save");
            List<Favourite> list = favourites(c.state);
            synchronized (list) {
                for (Favourite f : list) if (f.transactionNo.equals(txn)) return Replies.fail("2", "This payment is already a favourite");
                list.add(new Favourite(mdn, txn, P2pRoutes.str(d, "recipient_name")));
            }
            return Replies.service(null);
        });
        server.service("FAVOURITE_GETTXN", SendNewRoutes::list);
    }

    /**
     * The caller's favourites (the older account hub's tab): the money transfers kept here, with
     * the payee and amount of the payer's ledger entry, and the paid orders that the bill payments
     * keep (their nickname and amount).
     */
    @SuppressWarnings("unchecked")
    private static Object list(WalletServer.Call c) {
        State.User me = P2pRoutes.user(c.state, P2pRoutes.sender(c));
        if (me == null) return Replies.fail("1001", "You are not a wallet user");
        JsonArray out = new JsonArray();
        List<Map<String, Object>> ledger = new ArrayList<>(WalletRoutes.account(c.state, me.mdn).ledger);
        for (Favourite f : new ArrayList<>(favourites(c.state))) {
            if (!P2pRoutes.last10(f.mdn).equals(P2pRoutes.last10(me.mdn))) continue;
            for (Map<String, Object> e : ledger) {
                if (f.transactionNo.equals(e.get("transaction_refnumber")) && "DR".equals(e.get("transaction_type")))
                    out.add(favourite(f.name, String.valueOf(e.get("recipient")), Long.parseLong(String.valueOf(((Map<String, Object>) e.get("transaction_amount")).get("amount"))), "bymobile", "MONEYTRANSFER", f.transactionNo));
            }
        }
        for (BillsLegacyRoutes.Favourite f : new ArrayList<>(BillsLegacyRoutes.favourites(c.state))) {
            if (P2pRoutes.last10(f.mdn).equals(P2pRoutes.last10(me.mdn))) out.add(favourite(f.nickName, "", f.amount, "", "VAS", f.orderId));
        }
        JsonObject sr = new JsonObject();
        sr.add("favourites", out);
        return Replies.service(sr);
    }

    private static JsonObject favourite(String name, String mdn, long paise, String channel, String type, String txn) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("mdn", mdn);
        o.addProperty("amount", P2pRoutes.rupees(paise));
        o.addProperty("channel", channel);
        o.addProperty("type", type);
        o.addProperty("transaction_no", txn);
        return o;
    }
}
