/* Part of the wallet backend stand-in: the older send-money receipt's favourites (money transfers). */
package com.tornetro.stubserver;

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
    }
}
