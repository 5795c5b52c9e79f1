/*
 * Part of the wallet backend stand-in: transfers to a bank account (P2A). The banks and their IFSC
 * codes are shipped data (stubs/server/data/banks.json); beneficiaries are kept per user with
 * their daily and monthly limits (set with an OTP through limit_set); a transfer checks the PIN,
 * the beneficiary's and the user's P2A limits and the balance, and moves the amount and its fee
 * out of the wallet with its fee (the IMPS fee below and its tax, as TXN_GETSURCHARGE and VAS_GETGLDATA tell it).
 */
package com.tornetro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class BankRoutes implements WalletServer.Routes {
    /** Limits of a new beneficiary: transfers a day, a month, paise a day, a month. */
    static final long[] DEFAULT_LIMITS = {5, 20, 2500000, 10000000};

    /** A saved beneficiary of one user: a bank account (IFSC) or a mobile number with its MMID. */
    public static final class Beneficiary {
        public String id, owner, name, accountNo = "", ifsc = "", bankName = "", mobile = "", mmid = "";
        public long[] limits = DEFAULT_LIMITS.clone();
    }

    /** A transfer made: who, to which beneficiary, when, how much (paise). */
    static final class Transfer {
        String mdn, beneficiaryId;
        LocalDate day;
        long amount;
    }

    public static final class Data {
        public final List<Beneficiary> beneficiaries = Collections.synchronizedList(new ArrayList<>());
        final List<Transfer> transfers = Collections.synchronizedList(new ArrayList<>());
        final AtomicInteger seq = new AtomicInteger(5000);

        public Beneficiary find(String owner, String id) {
            synchronized (beneficiaries) {
                for (Beneficiary b : beneficiaries) if (b.id.equals(id) && P2pRoutes.last10(b.owner).equals(P2pRoutes.last10(owner))) return b;
            }
            return null;
        }

        public List<Beneficiary> of(String owner) {
            List<Beneficiary> out = new ArrayList<>();
            synchronized (beneficiaries) {
                for (Beneficiary b : beneficiaries) if (P2pRoutes.last10(b.owner).equals(P2pRoutes.last10(owner))) out.add(b);
            }
            return out;
        }
    }

    private static final Map<State, Data> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    public static Data of(State state) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(state, s -> new Data());
        }
    }

    /** The banks that can be paid, as shipped. */
    static final JsonArray BANKS = banks();

    private static JsonArray banks() {
        try {
            return JsonParser.parseString(java.nio.file.Files.readString(java.nio.file.Path.of(
                    System.getProperty("stubs.banks", "stubs/server/data/banks.json")))).getAsJsonArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stand-in banks", e);
        }
    }

    /** The IMPS fee of a transfer, in paise: 5 rupees up to 10,000 rupees, 15 above. */
    static long fee(long amount) {
        return amount <= 1000000 ? 500 : 1500;
    }

    /** What the wallet pays on top of the amount: the fee with its 18% tax, as TXN_GETSURCHARGE shows it. */
    static long charged(long amount) {
        long fee = fee(amount);
        return fee + fee * 18 / 100;
    }

    @Override
    public void register(WalletServer server) {
        server.service("GETBANKS", c -> {
            JsonObject sr = new JsonObject();
            sr.add("bank_data", BANKS);
            return Replies.service(sr);
        });
        server.path("benef_get", c -> list(c, true));
        server.path("v0.1/beneficiary", c -> list(c, false));
        server.service("VAS_GETBENEFICIARIES", c -> list(c, false));
        server.path("benef_add", BankRoutes::add);
        server.service("VAS_ADDBENEFICIARY", BankRoutes::add);
        server.path("benef_delete", BankRoutes::delete);
        server.path("v0.1/beneficiary/delete", BankRoutes::delete);
        server.service("VAS_DELETEBENEFICIARY", BankRoutes::delete);
        server.path("p2a", BankRoutes::transfer);
        server.service("VAS_WALLETTOBANK", BankRoutes::transfer);
        server.service("VAS_GETGLDATA", c -> {
            JsonObject data = c.request().getAsJsonObject("data");
            long fee = charged(Long.parseLong(P2pRoutes.str(data, "amount")));
            JsonObject surcharge = new JsonObject();
            surcharge.addProperty("amount", P2pRoutes.rupees(fee));
            surcharge.addProperty("percentage", "0");
            surcharge.addProperty("minimum_fixed", P2pRoutes.rupees(fee));
            JsonObject d = new JsonObject();
            d.add("surcharge", surcharge);
            JsonObject sr = new JsonObject();
            sr.add("data", d);
            return Replies.service(sr);
        });
    }

    private static String caller(WalletServer.Call c) {
        JsonObject r = c.request();
        JsonObject user = r.has("user") && r.get("user").isJsonObject() ? r.getAsJsonObject("user") : null;
        String mdn = P2pRoutes.str(user, "username");
        return mdn.isEmpty() ? P2pRoutes.str(user, "mdn") : mdn;
    }

    private static JsonObject json(Beneficiary b) {
        JsonObject o = new JsonObject();
        o.addProperty("beneficiary_id", b.id);
        o.addProperty("name", b.name);
        o.addProperty("account_no", b.accountNo);
        o.addProperty("bank_name", b.bankName);
        o.addProperty("ifsc_code", b.ifsc);
        o.addProperty("mobile", b.mobile);
        o.addProperty("mmid", b.mmid);
        o.addProperty("nick_name", b.name);
        o.addProperty("status", "1");
        o.addProperty("transaction_type", b.mmid.isEmpty() ? "IFSC" : "MMID");
        o.addProperty("transaction_allow_per_day", String.valueOf(b.limits[0]));
        o.addProperty("transaction_allow_per_month", String.valueOf(b.limits[1]));
        o.addProperty("transaction_wallet_limit_per_day", String.valueOf(b.limits[2]));
        o.addProperty("transaction_wallet_limit_per_month", String.valueOf(b.limits[3]));
        return o;
    }

    /** The caller's beneficiaries (the mobile number ends the path of the GET forms); 6004 when none. */
    private static Object list(WalletServer.Call c, boolean ifscOnly) {
        String mdn = "GET".equals(c.method) ? c.lastSegment() : caller(c);
        if (P2pRoutes.user(c.state, mdn) == null) return Replies.fail("1001", "User not found");
        JsonArray out = new JsonArray();
        for (Beneficiary b : of(c.state).of(mdn)) if (!ifscOnly || !b.accountNo.isEmpty()) out.add(json(b));
        if (out.size() == 0) return Replies.fail("6004", "No beneficiary found");
        JsonObject payload = new JsonObject();
        payload.add("beneficiary_details", out);
        JsonObject reply = Replies.service(payload.deepCopy());
        reply.add("response", payload);
        return reply;
    }

    /** Checks an account (IFSC of a listed bank, 9 to 18 digits) or a mobile number with a 7-digit MMID; null when fine. */
    static String invalid(Beneficiary b) {
        if (b.name == null || b.name.trim().isEmpty()) return "Please enter the beneficiary name";
        if (!b.mmid.isEmpty()) {
            if (!b.mmid.matches("\\d{7}")) return "Invalid MMID";
            return P2pRoutes.last10(b.mobile).matches("[6-9]\\d{9}") ? null : "Invalid mobile number";
        }
        if (!b.accountNo.matches("\\d{9,18}")) return "Invalid account number";
        if (!b.ifsc.toUpperCase().matches("[A-Z]{4}0[A-Z0-9]{6}")) return "Invalid IFSC code";
        for (JsonElement e : BANKS) {
            String code = e.getAsJsonObject().get("ifsc_code").getAsString();
            if (b.ifsc.toUpperCase().startsWith(code.substring(0, 4))) return null;
        }
        return "This bank does not take IMPS transfers";
    }

    private static Beneficiary save(State state, String owner, Beneficiary b) {
        Data db = of(state);
        synchronized (db.beneficiaries) {
            for (Beneficiary old : db.of(owner)) {
                if (old.accountNo.equals(b.accountNo) && old.ifsc.equalsIgnoreCase(b.ifsc) && old.mmid.equals(b.mmid)
                        && old.mobile.equals(b.mobile)) return old;
            }
            b.id = "B" + db.seq.incrementAndGet();
            b.owner = owner;
            db.beneficiaries.add(b);
        }
        return b;
    }

    /** The value under the new apps' key, else under the older screens' (beneficiary_...) key. */
    private static String either(JsonObject o, String key, String olderKey) {
        String v = P2pRoutes.str(o, key);
        return v.isEmpty() ? P2pRoutes.str(o, olderKey) : v;
    }

    private static Object add(WalletServer.Call c) {
        String mdn = caller(c);
        if (P2pRoutes.user(c.state, mdn) == null) return Replies.fail("1001", "User not found");
        JsonObject d = c.request().getAsJsonObject("beneficiary_data");
        Beneficiary b = new Beneficiary();
        b.name = P2pRoutes.str(d, "beneficiary_name");
        b.accountNo = either(d, "account_no", "beneficiary_account_no");
        b.ifsc = either(d, "ifsc_code", "beneficiary_ifsc_code").toUpperCase();
        b.bankName = either(d, "bank_name", "beneficiary_bank_name");
        b.mmid = P2pRoutes.str(d, "mmid");
        b.mobile = either(d, "mobile", "beneficiary_mdn");
        String problem = invalid(b);
        if (problem != null) return Replies.fail("6001", problem);
        int before = of(c.state).of(mdn).size();
        b = save(c.state, mdn, b);
        if (of(c.state).of(mdn).size() == before) return Replies.fail("6005", "This beneficiary is already added");
        JsonObject id = new JsonObject();
        id.addProperty("beneficiary_id", b.id);
        JsonObject limits = json(b);
        JsonObject payload = new JsonObject();
        payload.add("beneficiary_data", id);
        payload.add("beneficiarydetails", limits);
        // the newer screens read "response", the older form "service_response"
        JsonObject reply = Replies.ok(payload);
        reply.add("service_response", Replies.service(payload.deepCopy()).get("service_response"));
        return reply;
    }

    private static Object delete(WalletServer.Call c) {
        String mdn = caller(c);
        JsonObject d = c.request().getAsJsonObject("beneficiary_data");
        Beneficiary b = of(c.state).find(mdn, P2pRoutes.str(d, "beneficiary_id"));
        if (b == null) return Replies.fail("6006", "Beneficiary not found");
        of(c.state).beneficiaries.remove(b);
        return Replies.service(null);
    }

    /** From limit_set (type BENEFICIARY, after its OTP check): counts a day/month, paise a day/month. */
    static Object setLimit(State state, String mdn, String beneficiaryId, long[] limits) {
        Beneficiary b = of(state).find(mdn, beneficiaryId);
        if (b == null) return Replies.fail("6006", "Beneficiary not found");
        b.limits = limits;
        JsonObject o = Replies.ok(null);
        o.addProperty("response_description", "The beneficiary's limits have been updated.");
        return o;
    }

    /** Whether the transfers so far (this day or month) leave room for one more of this amount. */
    private static boolean within(List<Transfer> done, long[] limits, long amount) {
        LocalDate today = LocalDate.now();
        long dayCount = 0, monthCount = 0, dayValue = 0, monthValue = 0;
        for (Transfer t : done) {
            if (t.day.getYear() != today.getYear() || t.day.getMonth() != today.getMonth()) continue;
            monthCount++;
            monthValue += t.amount;
            if (t.day.equals(today)) {
                dayCount++;
                dayValue += t.amount;
            }
        }
        return dayCount < limits[0] && monthCount < limits[1] && dayValue + amount <= limits[2] && monthValue + amount <= limits[3];
    }

    private static Object transfer(WalletServer.Call c) {
        State state = c.state;
        Data db = of(state);
        JsonObject d = P2pRoutes.data(c);
        State.User from = P2pRoutes.user(state, P2pRoutes.sender(c));
        if (from == null) return Replies.fail("1001", "Sender is not a wallet user");
        if (!P2pRoutes.pinMatches(from, P2pRoutes.pin(c))) return Replies.fail("1002", "Invalid PIN");
        long amount;
        try {
            amount = Long.parseLong(P2pRoutes.str(d, "amount"));
        } catch (NumberFormatException e) {
            return Replies.fail("1005", "Invalid amount");
        }
        if (amount <= 0) return Replies.fail("1005", "Invalid amount");
        Beneficiary to = db.find(from.mdn, P2pRoutes.str(d, "beneficiary_id"));
        if (to == null) {
            Beneficiary b = new Beneficiary();
            b.name = P2pRoutes.str(d, "beneficiary_name");
            b.accountNo = P2pRoutes.str(d, "beneficiary_account_no");
            b.ifsc = P2pRoutes.str(d, "beneficiary_ifsc_code").toUpperCase();
            b.bankName = P2pRoutes.str(d, "beneficiary_bank_name");
            b.mmid = P2pRoutes.str(d, "bank_mmid");
            b.mobile = P2pRoutes.str(d, "beneficiary_mdn");
            String problem = invalid(b);
            if (problem != null) return Replies.fail("6001", problem);
            to = "true".equals(P2pRoutes.str(d, "addbeneficiary")) ? save(state, from.mdn, b) : b;
        }
        long fee = charged(amount);
        synchronized (state) {
            List<Transfer> toBeneficiary = new ArrayList<>(), byUser = new ArrayList<>();
            synchronized (db.transfers) {
                for (Transfer t : db.transfers) {
                    if (!P2pRoutes.last10(t.mdn).equals(P2pRoutes.last10(from.mdn))) continue;
                    byUser.add(t);
                    if (to.id != null && to.id.equals(t.beneficiaryId)) toBeneficiary.add(t);
                }
            }
            if (!within(toBeneficiary, to.limits, amount)) return Replies.fail("7027", "This transfer is over the beneficiary's limit");
            long[] p2a = WalletRoutes.account(state, from.mdn).limits.get("P2A");
            if (p2a != null && !within(byUser, p2a, amount)) return Replies.fail("7028", "This transfer is over your bank transfer limit");
            if (amount + fee > from.balance) return Replies.fail("1006", "Insufficient balance");
            from.balance -= amount + fee;
            Transfer t = new Transfer();
            t.mdn = from.mdn;
            t.beneficiaryId = to.id;
            t.day = LocalDate.now();
            t.amount = amount;
            db.transfers.add(t);
        }
        WalletRoutes.record(state, from.mdn, "DR", amount + fee, "Transfer to bank",
                "To " + to.name + (to.accountNo.isEmpty() ? " (MMID " + to.mmid + ")" : " a/c " + to.accountNo));
        JsonObject info = new JsonObject();
        info.addProperty("transaction_no", "P2A" + db.seq.incrementAndGet());
        JsonObject wallet = new JsonObject();
        wallet.addProperty("balance", String.valueOf(from.balance));
        wallet.addProperty("status", "1");
        wallet.addProperty("code", "GNOXG");
        JsonObject wallets = new JsonObject();
        wallets.add("wallet_GNOXG", wallet);
        wallets.addProperty("total_balance", String.valueOf(from.balance));
        JsonObject sr = new JsonObject();
        sr.add("transaction_info", info);
        sr.add("wallets", wallets);
        return Replies.service(sr);
    }
}
