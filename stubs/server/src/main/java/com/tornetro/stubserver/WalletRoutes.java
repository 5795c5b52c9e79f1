/*
 * Part of the wallet backend stand-in: the wallet area. Profile (user_get, user_update), transfer
 * limits (limit_get, limit_set, checked against the OTP sent by SMS), the load limit (WALLET_LIMIT),
 * KYC expiry, the linked bank account, closing the wallet, the ledger (TXN_INFOLITE) and the
 * Aadhaar e-KYC steps. Everything is read from and written to the server's State.
 */
package com.tornetro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WalletRoutes implements WalletServer.Routes {
    /** Monthly load limit in paise by KYC state. */
    static final Map<String, Long> LOAD_LIMIT = Map.of("nil_kyc", 1000000L, "min_kyc", 1000000L, "full_kyc", 10000000L);
    private static final AtomicLong SEQ = new AtomicLong(1000);

    /** What the wallet area keeps per user, besides State.User. */
    public static final class Account {
        String middleName = "", zipcode = "", gender = "", aadhaar, ekycTxn, ekycRrn;
        public String kycDate;
        public final Map<String, long[]> limits = new LinkedHashMap<>();   // P2A/P2P: count/day, count/month, paise/day, paise/month
        public Map<String, String> linked;                           // account_holder_name, account_number, ifsc_code, bank_name
        public boolean closed;
        public final List<Map<String, Object>> ledger = new ArrayList<>();
    }

    public static Account account(State state, String mdn) {
        return state.wallet.computeIfAbsent(mdn, k -> {
            Account a = new Account();
            a.kycDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 365L * 86400000L));
            return a;
        });
    }

    /** A ledger entry (type "CR" or "DR", amount in paise); other areas record their transfers here too. */
    public static Map<String, Object> record(State state, String mdn, String type, long paise, String header, String description) {
        State.User u = state.users.get(mdn);
        Map<String, Object> amount = new LinkedHashMap<>();
        amount.put("amount", String.valueOf(paise));
        amount.put("surcharge", "0");
        amount.put("balance", String.valueOf(u == null ? 0 : u.balance));
        Map<String, Object> e = new LinkedHashMap<>();
        String id = "T" + SEQ.incrementAndGet();
        e.put("transaction_Id", id);
        e.put("transaction_refnumber", id);
        e.put("request_id", id);
        e.put("transaction_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
        e.put("transaction_type", type);
        // a status code, as the history's model reads it: "1" success, "2" pending, else failed
        e.put("transaction_status", "1");
        e.put("transaction_header", header);
        e.put("transaction_description", description);
        e.put("transaction_amount", amount);
        e.put("mdn", mdn);
        account(state, mdn).ledger.add(0, e);
        return e;
    }

    @Override
    public void register(WalletServer server) {
        server.path("user_get", this::profile);
        server.path("user_update", this::updateProfile);
        server.path("limit_get", this::getLimit);
        server.path("limit_set", this::setLimit);
        server.service("WALLET_LIMIT", this::walletLimit);
        server.path("expiry_wallet", this::expiry);
        server.path("get_linked_account", this::getLinked);
        server.path("add_linked_account", this::addLinked);
        server.path("wallet_closure", this::close);
        server.path("transaction_history", this::history);
        server.path("generate_otp_kyc/GenerateOTP", this::ekycOtp);
        server.path("generate_otp_kyc/ValidateOTP", this::ekycValidate);
        server.path("generate_otp_kyc/Accept", c -> ekycDecide(c, true));
        server.path("generate_otp_kyc/Reject", c -> ekycDecide(c, false));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    /** The caller: by its access token, else by the mdn/username/MobileNumber it sends. */
    private static String mdn(WalletServer.Call c) {
        String token = c.header("Authorization");
        if (token != null && c.state.tokens.containsKey(token)) return c.state.tokens.get(token);
        JsonObject r = c.request();
        for (String k : new String[]{"MobileNumber", "mdn", "username"}) {
            String v = str(r, k) != null ? str(r, k) : str(obj(r, "user"), k);
            if (v != null) return v;
        }
        return null;
    }

    private static JsonObject walletReply(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("response_code", code);
        o.addProperty("response_message", message);
        o.addProperty("response_description", message);
        return o;
    }

    private Object profile(WalletServer.Call c) {
        return profile(c, c.lastSegment());
    }

    /** The user's profile; also the user service's GET ?username=..&info=full (LoginRoutes). */
    static Object profile(WalletServer.Call c, String mdn) {
        State.User u = c.state.users.get(mdn);
        if (u == null) return Replies.fail("7001", "User not found");
        Account a = account(c.state, mdn);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("username", u.mdn);
        user.put("name", u.firstName);
        user.put("middle_name", a.middleName);
        user.put("last_name", u.lastName);
        user.put("email", u.email);
        user.put("dob", u.dob);
        user.put("gender", a.gender);
        user.put("zipcode", a.zipcode);
        user.put("profile_type", u.kyc);
        user.put("customerId", u.customerId);
        return Replies.ok(Map.of("user", user));
    }

    private Object updateProfile(WalletServer.Call c) {
        JsonObject user = obj(c.request(), "user");
        String mdn = str(user, "username");
        State.User u = mdn == null ? null : c.state.users.get(mdn);
        if (u == null) return Replies.fail("7001", "User not found");
        String email = str(user, "email");
        if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            return Replies.fail("7002", "Invalid email address");
        boolean nameEditable = !"full_kyc".equalsIgnoreCase(u.kyc);
        if (nameEditable && str(user, "name") != null) u.firstName = str(user, "name");
        if (nameEditable && str(user, "last_name") != null) u.lastName = str(user, "last_name");
        if (nameEditable && str(user, "zipcode") != null) account(c.state, mdn).zipcode = str(user, "zipcode");
        if (email != null) u.email = email;
        return Replies.ok(null);
    }

    private static final String[] LIMIT_KEYS = {"transaction_limit_per_day", "transaction_limit_per_month", "value_limit_per_day", "value_limit_per_month"};

    private Object getLimit(WalletServer.Call c) {
        Matcher m = Pattern.compile("(P2A|P2P)/([^/]+)$").matcher(c.path);
        if (!m.find()) return Replies.fail("7014", "Invalid limit type");
        long[] l = account(c.state, m.group(2)).limits.get(m.group(1));
        if (l == null) return Replies.fail("7015", "Limit not set");
        Map<String, Object> limit = new LinkedHashMap<>();
        limit.put("transaction_type", m.group(1));
        for (int i = 0; i < 4; i++) limit.put(LIMIT_KEYS[i], l[i]);
        return Replies.ok(Map.of("limit", limit, "user", Map.of("username", m.group(2))));
    }

    /** Sets P2A/P2P limits (amounts come in rupees) once the OTP matches the last one texted to the user. */
    private Object setLimit(WalletServer.Call c) {
        JsonObject user = obj(c.request(), "user");
        JsonObject data = obj(c.request(), "transaction_data");
        String mdn = str(user, "username");
        if (!c.state.takeOtp(str(user, "referenceNumber"), mdn, str(user, "otp"))) return Replies.fail("7010", "Invalid OTP");
        String type = str(data, "transaction_type");
        if (!"P2A".equals(type) && !"P2P".equals(type) && !"BENEFICIARY".equals(type)) return Replies.fail("7014", "Invalid limit type");
        long[] l = new long[4];
        try {
            for (int i = 0; i < 4; i++) l[i] = Long.parseLong(str(data, LIMIT_KEYS[i]).trim()) * (i < 2 ? 1 : 100);
        } catch (RuntimeException e) {
            return Replies.fail("7016", "Invalid limit value");
        }
        if (l[0] > l[1] || l[2] > l[3]) return Replies.fail("7016", "Daily limit cannot exceed the monthly limit");
        if ("BENEFICIARY".equals(type)) return BankRoutes.setLimit(c.state, mdn, str(data, "beneficiary_id"), l);
        account(c.state, mdn).limits.put(type, l);
        JsonObject o = Replies.ok(null);
        o.addProperty("response_description", "Your transaction limit has been updated successfully.");
        return o;
    }

    private Object walletLimit(WalletServer.Call c) {
        String mdn = mdn(c);
        State.User u = mdn == null ? null : c.state.users.get(mdn);
        if (u == null) return Replies.fail("7001", "User not found");
        long limit = LOAD_LIMIT.getOrDefault(u.kyc, 1000000L);
        JsonObject sr = new JsonObject();
        JsonObject credit = new JsonObject();
        for (String k : new String[]{"cc", "dc", "nb", "upi", "imps"}) credit.addProperty(k, "100000.00");
        sr.add("credit_limits", credit);
        JsonObject l = new JsonObject();
        l.addProperty("name", "monthly_load");
        l.addProperty("type", "Service");
        l.addProperty("threshold", String.valueOf(limit / 100));
        l.addProperty("max", String.valueOf((limit - loadedThisMonth(c.state, mdn)) / 100));
        JsonArray limits = new JsonArray();
        limits.add(l);
        sr.add("limits", limits);
        return Replies.service(sr);
    }

    /** Paise added to the wallet this month: the user's completed load-money orders. */
    static long loadedThisMonth(State state, String mdn) {
        String month = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(new Date());
        long sum = 0;
        synchronized (state.orders) {
            for (State.Order o : state.orders.values())
                if (mdn.equals(o.mdn) && "loadow".equals(o.type) && "0".equals(o.status) && o.date != null && o.date.startsWith(month)) sum += o.amount;
        }
        return sum;
    }

    private Object expiry(WalletServer.Call c) {
        String mdn = c.lastSegment();
        if (!c.state.users.containsKey(mdn)) return walletReply("7001", "User not found");
        JsonObject o = walletReply("0", "Success");
        o.addProperty("kyc_date", account(c.state, mdn).kycDate);
        return o;
    }

    private Object getLinked(WalletServer.Call c) {
        String mdn = mdn(c);
        if (mdn == null || !c.state.users.containsKey(mdn)) return Replies.fail("7001", "User not found");
        Map<String, String> linked = account(c.state, mdn).linked;
        if (linked == null) return Replies.fail("7026", "No bank account is linked to the wallet");
        JsonObject o = Replies.ok(null);
        o.add("account_details", State.GSON.toJsonTree(linked));
        return o;
    }

    private Object addLinked(WalletServer.Call c) {
        JsonObject r = c.request();
        String mdn = str(obj(r, "user"), "username");
        if (mdn == null) mdn = mdn(c);
        State.User u = mdn == null ? null : c.state.users.get(mdn);
        if (u == null) return walletReply("7001", "User not found");
        if (!"full_kyc".equalsIgnoreCase(u.kyc)) return walletReply("7027", "Only full KYC wallets can link a bank account");
        JsonObject acc = obj(r, "wallet_linked_account");
        Map<String, String> linked = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : acc.entrySet()) linked.put(e.getKey(), str(acc, e.getKey()));
        String ifsc = linked.getOrDefault("ifsc_code", linked.get("ifsc"));
        if (ifsc == null || !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) return walletReply("7028", "Invalid IFSC code");
        linked.putIfAbsent("ifsc_code", ifsc);
        linked.putIfAbsent("account_number", linked.get("account_no"));
        account(c.state, mdn).linked = linked;
        return walletReply("0", "Your bank account has been linked to your wallet.");
    }

    /** Refunds the balance to the linked account and closes the wallet; the PIN must match. */
    private Object close(WalletServer.Call c) {
        JsonObject r = c.request();
        String mdn = str(obj(r, "user"), "mdn");
        State.User u = mdn == null ? null : c.state.users.get(mdn);
        if (u == null) return walletReply("7001", "User not found");
        Account a = account(c.state, mdn);
        if (a.closed) return walletReply("7030", "The wallet is already closed");
        // the PIN is the wallet password unless one was set apart (as for sending money)
        String pin = u.pin != null ? u.pin : u.password;
        if (pin == null || !pin.equals(str(obj(r, "password_info"), "data"))) return walletReply("7031", "Incorrect PIN");
        if (a.linked == null) return walletReply("7026", "No bank account is linked to the wallet");
        JsonObject data = obj(r, "transaction_data");
        if (!a.linked.get("account_number").equals(str(data, "account_no"))) return walletReply("7032", "The account does not match the linked account");
        long refund = u.balance;
        u.balance = 0;
        record(c.state, mdn, "DR", refund, "Wallet closed", "Refund to " + a.linked.get("bank_name") + " " + a.linked.get("account_number") + ": " + str(data, "reason"));
        a.closed = true;
        c.state.tokens.values().removeIf(mdn::equals);
        return walletReply("0", "Your wallet is closed. The balance will be credited to your bank account.");
    }

    private Object history(WalletServer.Call c) {
        String mdn = mdn(c);
        if (mdn == null || !c.state.users.containsKey(mdn)) return Replies.fail("7001", "User not found");
        JsonObject data = obj(c.request(), "transaction_data");
        int count = 10;
        int page = 0;
        try {
            count = Integer.parseInt(str(data, "count"));
            page = Integer.parseInt(str(data, "page_index"));
        } catch (RuntimeException ignored) {
            // the defaults
        }
        List<Map<String, Object>> ledger = new ArrayList<>(account(c.state, mdn).ledger);
        synchronized (c.state.orders) {
            for (State.Order o : c.state.orders.values()) if (mdn.equals(o.mdn) && ("loadow".equals(o.type) || o.walletAmount > 0)) ledger.add(orderEntry(o));
        }
        ledger.sort((x, y) -> String.valueOf(y.get("transaction_date")).compareTo(String.valueOf(x.get("transaction_date"))));
        int from = Math.min(page * count, ledger.size());
        Map<String, Object> sr = new LinkedHashMap<>();
        sr.put("response_code", "0");
        sr.put("response_description", "Success");
        sr.put("transaction_data", new ArrayList<>(ledger.subList(from, Math.min(from + count, ledger.size()))));
        return Replies.ok(sr);
    }

    /** An order of another area as the wallet sees it: money added is a credit, the wallet's part of a payment a debit. */
    private static Map<String, Object> orderEntry(State.Order o) {
        boolean load = "loadow".equals(o.type);
        Map<String, Object> amount = new LinkedHashMap<>();
        amount.put("amount", String.valueOf(load ? o.amount : o.walletAmount));
        amount.put("surcharge", "0");
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("transaction_Id", o.id);
        e.put("transaction_refnumber", o.id);
        e.put("transaction_date", o.date);
        e.put("transaction_type", load ? "CR" : "DR");
        e.put("transaction_status", "0".equals(o.status) ? "1" : "1".equals(o.status) ? "2" : "0");
        e.put("transaction_header", load ? "Money added" : "giftcard".equals(o.type) ? "Gift card" : "lender".equals(o.type) ? "Pay later" : "Recharge and bills");
        e.put("transaction_description", "Order " + o.id);
        e.put("transaction_amount", amount);
        e.put("mdn", o.mdn);
        return e;
    }

    private static JsonObject kycReply(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ResponseCode", code);
        o.addProperty("ResponseMessage", message);
        o.addProperty("RequestID", "R" + SEQ.incrementAndGet());
        return o;
    }

    /** Step 1: an OTP for the Aadhaar number goes out by SMS to the wallet's mobile number. */
    private Object ekycOtp(WalletServer.Call c) {
        JsonObject r = c.request();
        String mdn = str(r, "MobileNumber");
        String aadhaar = str(r, "AadharNumber");
        if (mdn == null || !c.state.users.containsKey(mdn)) return kycReply("K01", "Wallet not found");
        if (aadhaar == null || !aadhaar.matches("[2-9][0-9]{11}")) return kycReply("K02", "Invalid Aadhaar number");
        Account a = account(c.state, mdn);
        a.aadhaar = aadhaar;
        a.ekycTxn = c.state.sendOtp(mdn, "EKYC", 6, null);
        JsonObject o = kycReply("0", "OTP sent to the mobile number registered with Aadhaar");
        JsonObject p = new JsonObject();
        p.addProperty("TxnNo", a.ekycTxn);
        p.addProperty("Tkn", "TKN" + a.ekycTxn);
        o.add("ProfileData", p);
        return o;
    }

    /** Step 2: the OTP of the PID block is checked; the Aadhaar profile comes back with an RRN. */
    private Object ekycValidate(WalletServer.Call c) {
        JsonObject r = c.request();
        String mdn = str(r, "MobileNumber");
        State.User u = mdn == null ? null : c.state.users.get(mdn);
        if (u == null) return kycReply("K01", "Wallet not found");
        Account a = account(c.state, mdn);
        if (a.ekycTxn == null || !a.ekycTxn.equals(str(r, "KUA_RefID")) || !str(r, "AadharNumber").equals(a.aadhaar))
            return kycReply("K03", "No OTP was requested for this Aadhaar number");
        String otp = Ekyc.otpOf(str(r, "PID"), str(r, "SessionKey"), str(r, "DateTime"));
        if (otp == null || !c.state.takeOtp(a.ekycTxn, mdn, otp)) return kycReply("K04", "Invalid OTP");
        a.ekycRrn = "RRN" + SEQ.incrementAndGet();
        JsonObject o = kycReply("0", "Success");
        o.addProperty("RRN", a.ekycRrn);
        o.addProperty("TransactionNumber", a.ekycTxn);
        JsonObject poi = new JsonObject();
        poi.addProperty("Name", (u.firstName + " " + (u.lastName == null ? "" : u.lastName)).trim());
        poi.addProperty("Dob", u.dob);
        // The Aadhaar profile built here takes the name, date of birth, phone and email from the
        // wallet's own user record and gives a fixed gender and a fixed address to every validated
        // request. Real Aadhaar e-KYC instead returns the demographic data that UIDAI holds for
        // the Aadhaar number being checked.
        poi.addProperty("Gender", "M");
        poi.addProperty("Phone", mdn);
        poi.addProperty("Email", u.email);
        JsonObject poa = new JsonObject();
        poa.addProperty("House", "12");
        poa.addProperty("Street", "MG Road");
        poa.addProperty("VTC", "Bengaluru");
        poa.addProperty("District", "Bengaluru");
        poa.addProperty("State", "Karnataka");
        poa.addProperty("PostalCode", "560001");
        JsonObject p = new JsonObject();
        p.addProperty("UId", "XXXXXXXX" + a.aadhaar.substring(8));
        p.addProperty("TxnNo", a.ekycTxn);
        // The photo element is always empty in this stub, whereas real Aadhaar e-KYC returns the
        // resident's photograph in Pht alongside the Poi and Poa data.
        p.addProperty("Pht", "");
        p.add("Poi", poi);
        p.add("Poa", poa);
        o.add("ProfileData", p);
        return o;
    }

    /** Step 3: accepting the profile makes the wallet full KYC; rejecting leaves it as it was. */
    private Object ekycDecide(WalletServer.Call c, boolean accept) {
        JsonObject r = c.request();
        String mdn = str(r, "MobileNumber");
        State.User u = mdn == null ? null : c.state.users.get(mdn);
        if (u == null) return kycReply("K01", "Wallet not found");
        Account a = account(c.state, mdn);
        if (a.ekycRrn == null || !a.ekycRrn.equals(str(r, "RRN"))) return kycReply("K05", "Unknown e-KYC reference");
        a.ekycRrn = null;
        if (accept) u.kyc = "full_kyc";
        return kycReply("0", accept ? "Your wallet has been upgraded to full KYC." : "Your e-KYC request has been cancelled.");
    }
}
