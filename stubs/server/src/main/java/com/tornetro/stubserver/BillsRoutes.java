/* Part of the wallet backend stand-in: bills and recharge (VAS catalogue, bill fetch, orders, fees). */
package com.tornetro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class BillsRoutes implements WalletServer.Routes {
    /** The catalogue it ships: categories, operators (sub category, kind, limits), number series, regions, plans, billers' dues. */
    static final String CATALOGUE = """
        {"categories":[
          {"category_id":"1","category_label":"Mobile","category_type":"topup","sequence":"1","is_mobile":"1","is_datacard":"0","routing_key":"mobile",
           "sub_categories":[{"sub_category_id":"11","sub_category_label":"Prepaid","sequence":"1","category_type":"topup"},
                             {"sub_category_id":"12","sub_category_label":"Postpaid","sequence":"2","category_type":"billpay"}]},
          {"category_id":"2","category_label":"Datacard","category_type":"topup","sequence":"2","is_mobile":"0","is_datacard":"1","routing_key":"datacard",
           "sub_categories":[{"sub_category_id":"21","sub_category_label":"Prepaid","sequence":"1","category_type":"topup"},
                             {"sub_category_id":"22","sub_category_label":"Postpaid","sequence":"2","category_type":"billpay"}]},
          {"category_id":"3","category_label":"DTH","category_type":"topup","sequence":"3","is_mobile":"0","is_datacard":"0","routing_key":"dth",
           "sub_categories":[{"sub_category_id":"31","sub_category_label":"DTH","sequence":"1","category_type":"topup"}]},
          {"category_id":"4","category_label":"Electricity","category_type":"billpay","sequence":"4","is_mobile":"0","is_datacard":"0","routing_key":"utility",
           "sub_categories":[{"sub_category_id":"41","sub_category_label":"Electricity","sequence":"1","category_type":"billpay"}]},
          {"category_id":"5","category_label":"Gas","category_type":"billpay","sequence":"5","is_mobile":"0","is_datacard":"0","routing_key":"utility",
           "sub_categories":[{"sub_category_id":"51","sub_category_label":"Gas","sequence":"1","category_type":"billpay"}]},
          {"category_id":"6","category_label":"Landline","category_type":"billpay","sequence":"6","is_mobile":"0","is_datacard":"0","routing_key":"utility",
           "sub_categories":[{"sub_category_id":"61","sub_category_label":"Landline","sequence":"1","category_type":"billpay"}]},
          {"category_id":"7","category_label":"Broadband","category_type":"billpay","sequence":"7","is_mobile":"0","is_datacard":"0","routing_key":"utility",
           "sub_categories":[{"sub_category_id":"71","sub_category_label":"Broadband","sequence":"1","category_type":"billpay"}]},
          {"category_id":"8","category_label":"Water","category_type":"billpay","sequence":"8","is_mobile":"0","is_datacard":"0","routing_key":"utility",
           "sub_categories":[{"sub_category_id":"81","sub_category_label":"Water","sequence":"1","category_type":"billpay"}]}],
         "operators":[
          ["11","1","Airtel","mobile","10","5000","1"],["11","2","Vodafone","mobile","10","5000","1"],["11","3","Jio","mobile","10","5000","0"],["11","4","BSNL","mobile","10","2000","0"],
          ["12","1","Airtel","mobile","50","20000","0"],["12","2","Vodafone","mobile","50","20000","0"],
          ["21","1","Airtel","mobile","50","3000","0"],["21","3","Jio","mobile","50","3000","0"],["22","1","Airtel","mobile","100","10000","0"],
          ["31","31","Tata Sky","dth","100","10000","1"],["31","32","Dish TV","dth","100","10000","0"],
          ["41","41","BSES Rajdhani","consumer","100","50000","0"],["41","42","MSEDCL","consumer","100","50000","0","billing_unit"],
          ["51","51","Indraprastha Gas","consumer","100","20000","0"],["61","61","BSNL Landline","consumer","100","10000","0"],
          ["71","71","ACT Fibernet","consumer","100","10000","0"],["81","81","Delhi Jal Board","consumer","100","10000","0"]],
         "regions":[["1","Delhi NCR"],["2","Mumbai"],["3","Karnataka"],["4","Kerala"]],
         "series":{"98":["1","Delhi NCR"],"99":["2","Mumbai"],"97":["3","Karnataka"],"94":["4","Kerala"]},
         "billing_units":["4637 - Pune","4638 - Nashik"],
         "plans":{"1":[["Topup","101","100","NA","81.75","Talktime of Rs 81.75"],["Topup","102","500","NA","423.73","Talktime of Rs 423.73"],
                       ["Data","103","249","28 days","0","1.5 GB per day, unlimited calls"],["Data","104","599","84 days","0","2 GB per day, unlimited calls"]],
                  "2":[["Topup","201","50","NA","39.37","Talktime of Rs 39.37"],["Data","202","199","28 days","0","1 GB per day"]],
                  "31":[["Packs","311","300","30 days","0","Hindi Basic pack"],["Packs","312","450","30 days","0","Family Sports pack"]]},
         "dues":{"41:1234567890":["R Kumar","54000","2026-12-31"],"41:1111222233":["S Mehta","128050","2026-12-24"],
                 "42:987654321012":["A Patil","76000","2026-12-28"],"51:5000123456":["R Kumar","42000","2026-12-30"],
                 "61:01123456789":["R Kumar","89900","2026-12-27"],"71:7100100100":["N Rao","117900","2026-12-29"],
                 "81:8100200300":["R Kumar","30000","2027-01-05"],"12:9812345678":["Postpaid user","49900","2026-12-26"]}}
        """;

    private final JsonObject cat = JsonParser.parseString(CATALOGUE).getAsJsonObject();
    /** billers' dues still open: "operator_id:consumer" -> [name, amount in paise, due date] */
    static final Map<String, JsonArray> dues = new ConcurrentHashMap<>();
    private int nextOrder = 1;

    @Override
    public void register(WalletServer server) {
        for (Map.Entry<String, JsonElement> e : cat.getAsJsonObject("dues").entrySet()) dues.put(e.getKey(), e.getValue().getAsJsonArray());
        server.path("getCategories", c -> Replies.ok(cat.get("categories")));
        server.path("getOperators", c -> {
            JsonObject r = new JsonObject();
            r.add("operators", operators(c.query.get("category_id")));
            JsonArray regions = new JsonArray();
            for (JsonElement g : cat.getAsJsonArray("regions")) regions.add(g.getAsJsonArray().get(1));
            r.add("regions", regions);
            return Replies.ok(r);
        });
        server.path("check-operator", c -> {
            String mdn = c.query.getOrDefault("mobile_no", "");
            JsonObject series = cat.getAsJsonObject("series");
            String prefix = mdn.length() >= 2 ? mdn.substring(0, 2) : "";
            if (mdn.length() != 10 || !series.has(prefix)) return Replies.fail("1", "Operator not found for this number");
            JsonArray s = series.getAsJsonArray(prefix);
            for (JsonElement op : operators(c.query.get("category_id"))) {
                if (op.getAsJsonObject().get("operator_id").getAsString().equals(s.get(0).getAsString())) {
                    JsonObject r = new JsonObject();
                    r.add("operator_id", s.get(0));
                    r.add("region", s.get(1));
                    return Replies.ok(r);
                }
            }
            return Replies.fail("1", "Operator not found for this number");
        });
        server.path("getrechargeplans", c -> {
            JsonObject plans = cat.getAsJsonObject("plans");
            String op = c.query.getOrDefault("operator_id", "");
            // the app asks by the operator's _id (sub category + operator id), as getOperators gave it
            for (JsonElement e : cat.getAsJsonArray("operators"))
                if ((e.getAsJsonArray().get(0).getAsString() + e.getAsJsonArray().get(1).getAsString()).equals(op)) op = e.getAsJsonArray().get(1).getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement p : plans.has(op) ? plans.getAsJsonArray(op) : new JsonArray()) {
                JsonArray a = p.getAsJsonArray();
                JsonObject o = new JsonObject();
                o.add("name", a.get(0));
                o.add("plan_id", a.get(1));
                o.add("amount", a.get(2));
                o.add("validity", a.get(3));
                o.add("talktime", a.get(4));
                o.add("description", a.get(5));
                list.add(o);
            }
            JsonObject r = new JsonObject();
            r.add("plans", list);
            return Replies.ok(r);
        });
        server.path("getBillFetch", c -> {
            JsonObject td = c.request().getAsJsonObject("transaction_data");
            String op = str(td, "operator_id");
            for (JsonElement q : td.getAsJsonArray("question_data")) {
                JsonArray due = dues.get(op + ":" + str(q.getAsJsonObject(), "question_value"));
                if (due == null) continue;
                JsonArray info = new JsonArray();
                info.add(row("Customer Name", due.get(0).getAsString(), ""));
                info.add(row("Bill Amount", rupees(due.get(1).getAsLong()), "is_payableAmount"));
                info.add(row("Due Date", due.get(2).getAsString(), "is_billdate"));
                JsonObject r = new JsonObject();
                r.addProperty("operator_trans_id", "BF" + System.currentTimeMillis());
                r.add("operator_info", info);
                return Replies.ok(r);
            }
            return Replies.fail("1", "No bill is due for the details entered");
        });
        server.path("create-order/vas", c -> createOrder(server, c, "vas"));
        server.path("create-order/lender", c -> createOrder(server, c, "lender"));
        server.path("orderStatus", c -> {
            State.Order o = c.state.orders.get(str(c.request().getAsJsonObject("transaction_data"), "order_id"));
            if (o == null || !o.mdn.equals(mdn(c))) return Replies.fail("1", "Order not found");
            JsonObject info = new JsonObject();
            info.addProperty("order_id", o.id);
            info.addProperty("order_status", o.status);
            info.addProperty("order_date", o.date);
            info.addProperty("order_amount", String.valueOf(o.amount));
            JsonObject r = new JsonObject();
            r.add("order_info", info);
            return Replies.ok(r);
        });
        server.path("recentOrder", c -> {
            String mdn = mdn(c);
            if (mdn == null) return Replies.fail("401", "Please login again");
            JsonObject td = c.request().getAsJsonObject("transaction_data");
            int limit = td != null && td.has("limit") ? Integer.parseInt(td.get("limit").getAsString()) : 10;
            List<State.Order> all;
            synchronized (c.state.orders) {
                all = new ArrayList<>(c.state.orders.values());
            }
            JsonArray list = new JsonArray();
            for (int i = all.size() - 1; i >= 0 && list.size() < limit; i--) {
                State.Order o = all.get(i);
                if ("vas".equals(o.type) && "0".equals(o.status) && o.mdn.equals(mdn) && o.detail != null) list.add(o.detail);
            }
            JsonObject r = new JsonObject();
            r.add("order_list", list);
            return Replies.ok(r);
        });
        server.path("getsurcharge", c -> {
            JsonObject td = c.request().getAsJsonObject("transaction_data");
            JsonArray feelist = new JsonArray();
            if (td != null && td.has("payment_modes")) {
                for (JsonElement m : td.getAsJsonArray("payment_modes")) {
                    String mode = str(m.getAsJsonObject(), "payment_mode");
                    long fee = fee(mode, Long.parseLong(str(m.getAsJsonObject(), "amount")));
                    JsonObject f = new JsonObject();
                    f.addProperty("PayMode", mode.toUpperCase());
                    f.addProperty("CCF1", String.valueOf(fee));
                    f.addProperty("CCF2", "0");
                    f.addProperty("total_surcharge", String.valueOf(fee));
                    feelist.add(f);
                }
            }
            JsonObject r = new JsonObject();
            r.add("feelist", feelist);
            return Replies.ok(r);
        });
        server.service("TXN_GETSURCHARGE", c -> {
            JsonObject td = c.request().getAsJsonObject("transaction_data");
            String mode = CheckoutRoutes.cardMode(str(td, "bin"), str(td, "mode"));
            long amount = Long.parseLong(str(td, "amount").isEmpty() ? "0" : str(td, "amount"));
            long fee = "P2A".equals(str(td, "service_type")) ? BankRoutes.fee(amount) : fee(mode, amount);
            JsonObject d = new JsonObject();
            d.addProperty("payment_mode", mode);
            d.addProperty("surcharge", String.valueOf(fee + fee * 18 / 100));
            d.addProperty("ccf", String.valueOf(fee));
            d.addProperty("n_charge", "");
            d.addProperty("service_tax", String.valueOf(fee * 18 / 100));
            JsonObject sr = new JsonObject();
            sr.add("transaction_details", d);
            return Replies.service(sr);
        });
    }

    /** The fee of a payment mode, in paise: cards a share of the amount, net banking a flat fee, wallet and UPI none. */
    static long fee(String mode, long amount) {
        switch (mode.toLowerCase()) {
            case "cc": return amount * 15 / 1000;
            case "dc": return amount * 5 / 1000;
            case "nb": return 1000;
            default: return 0;
        }
    }

    private JsonArray operators(String subCategory) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("operators")) {
            JsonArray a = e.getAsJsonArray();
            if (!a.get(0).getAsString().equals(subCategory)) continue;
            String id = a.get(1).getAsString(), kind = a.get(3).getAsString();
            boolean postpaid = subCategory.endsWith("2");
            JsonObject o = new JsonObject();
            o.addProperty("_id", subCategory + id);
            o.addProperty("operator_id", id);
            o.addProperty("display_name", a.get(2).getAsString());
            o.addProperty("partner_name", a.get(2).getAsString().toUpperCase().replace(' ', '_'));
            o.addProperty("sequence", id);
            o.addProperty("operator_plans", a.get(6).getAsString());
            o.addProperty("bill_fetch_required", kind.equals("consumer") ? "1" : "0");
            o.addProperty("is_bbps", kind.equals("consumer") || postpaid ? "1" : "0");
            o.addProperty("is_bbps_request", kind.equals("consumer") ? "1" : "0");
            for (String k : new String[]{"image_url", "bbps_url", "faq_url", "operator_message", "sample_bill_url"}) o.addProperty(k, "");
            o.addProperty("payment_exactness", "Exact");
            o.addProperty("split_pay", "1");
            o.addProperty("quick_pay", "1");
            o.addProperty("offus_pay", "1");
            JsonArray coverage = new JsonArray();
            if (kind.equals("mobile")) {
                for (JsonElement g : cat.getAsJsonArray("regions")) {
                    JsonObject r = new JsonObject();
                    r.add("id", g.getAsJsonArray().get(0));
                    r.add("name", g.getAsJsonArray().get(1));
                    coverage.add(r);
                }
            }
            o.addProperty("coverage_type", coverage.size() > 0 ? 1 : 0);
            o.add("coverage", coverage);
            JsonArray qs = new JsonArray();
            if (kind.equals("mobile")) {
                qs.add(question(id, "mobile_number", "Mobile Number", "10", "10", "^[6-9][0-9]{9}$", "Please enter a valid 10 digit mobile number", "is_mobile"));
            } else if (kind.equals("dth")) {
                qs.add(question(id, "subscriber_id", "Subscriber ID", "8", "12", "^[0-9]{8,12}$", "Please enter a valid subscriber ID", ""));
            } else {
                qs.add(question(id, "consumer_no", "Consumer Number", "8", "12", "^[0-9]{8,12}$", "Please enter a valid consumer number", ""));
            }
            if (a.size() > 7) {
                JsonObject q = question(id, a.get(7).getAsString(), "Billing Unit", "1", "40", "", "Please select a billing unit", "");
                q.addProperty("display_type", "options");
                JsonArray opts = new JsonArray();
                for (JsonElement u : cat.getAsJsonArray("billing_units")) {
                    JsonObject opt = new JsonObject();
                    opt.add("name", u);
                    opts.add(opt);
                }
                q.add("options", opts);
                qs.add(q);
            }
            JsonObject amount = question(id, "amount", "Amount", "1", "9", "^[0-9]+(\\.[0-9]{1,2})?$", "Please enter a valid amount", "is_amount");
            amount.addProperty("min_amount", a.get(4).getAsString());
            amount.addProperty("max_amount", a.get(5).getAsString());
            qs.add(amount);
            if (a.get(6).getAsString().equals("1")) qs.add(question(id, "plan_id", "Plan", "1", "10", "", "", "is_plan_id"));
            JsonObject questions = new JsonObject();
            questions.addProperty("question_type", "static");
            questions.add("questions_data", qs);
            o.add("questions", questions);
            out.add(o);
        }
        return out;
    }

    private static JsonObject question(String op, String key, String label, String min, String max, String regex, String error, String flag) {
        JsonObject q = new JsonObject();
        q.addProperty("id", op + key);
        q.addProperty("operator_id", op);
        q.addProperty("question_key", key);
        q.addProperty("question_label", label);
        q.addProperty("min_length", min);
        q.addProperty("max_length", max);
        q.addProperty("validation_regex", regex);
        q.addProperty("error_message", error);
        q.addProperty("display_type", "text");
        q.addProperty("hint", label);
        q.addProperty("sequence", "1");
        for (String f : new String[]{"is_mobile", "is_amount", "is_plan_id"}) q.addProperty(f, f.equals(flag) ? "1" : "0");
        q.addProperty("is_numeric", "1");
        return q;
    }

    private static JsonObject row(String label, String value, String flag) {
        JsonObject r = new JsonObject();
        r.addProperty("label", label);
        r.addProperty("value", value);
        for (String f : new String[]{"is_payableAmount", "is_billdate", "is_radioButton"}) r.addProperty(f, f.equals(flag) ? "1" : "0");
        return r;
    }

    /** Makes an order: the wallet part is debited now, a pay-later part is the lender's; a part by card, bank or UPI leaves it pending for the payment step. */
    private Object createOrder(WalletServer server, WalletServer.Call c, String type) {
        JsonObject req = c.request();
        String mdn = mdn(c);
        State.User user = mdn == null ? null : c.state.users.get(mdn);
        if (user == null) return Replies.fail("401", "Please login again");
        JsonObject pay = req.getAsJsonObject("payment_info");
        long wallet = 0, lent = 0, total = 0;
        StringBuilder modes = new StringBuilder();
        for (JsonElement m : pay.getAsJsonArray("mode_info")) {
            JsonObject mi = m.getAsJsonObject();
            long amt = Long.parseLong(str(mi, "amount"));
            String mode = str(mi, "mode");
            modes.append(modes.length() > 0 ? "," : "").append(mode);
            total += amt;
            if (mode.equals("wallet")) wallet += amt;
            if (mode.equals("lending")) lent += amt;
        }
        // a part by card, bank or UPI may be written as the whole order plus its fee: the order's total is then the request's
        if (total > wallet + lent && !str(pay, "total_amount").isEmpty()) total = Long.parseLong(str(pay, "total_amount"));
        JsonObject vas = req.getAsJsonObject("vas");
        if (vas != null && vas.has("question_data")) {
            // every answer is kept with its consumer-identifier flag
            for (JsonElement q : vas.getAsJsonArray("question_data")) {
                if (!q.getAsJsonObject().has("is_consumer_identifier")) q.getAsJsonObject().addProperty("is_consumer_identifier", "0");
            }
        }
        String promo = str(req.getAsJsonObject("promo_info"), "promo_code");
        if (!promo.isEmpty() && AddMoneyRoutes.cashback(promo, total) < 0) return Replies.fail("1", "Invalid promo code");
        State.Order o = new State.Order();
        o.promo = promo;
        synchronized (this) {
            if (wallet > user.balance) return Replies.fail("1", "Insufficient balance in your wallet");
            user.balance -= wallet;
            o.id = "OW" + (100000 + nextOrder++);
        }
        o.mdn = mdn;
        o.type = type;
        o.modes = modes.toString();
        o.amount = total;
        o.walletAmount = wallet;
        o.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        o.detail = vas;
        o.payment = pay;
        // the pay-later lender pays its part at once; a card, bank or UPI part waits for the gateway
        o.status = total > wallet + lent ? "1" : "0";
        if (o.status.equals("0")) settle(o);
        c.state.orders.put(o.id, o);
        JsonObject info = new JsonObject();
        info.addProperty("order_id", o.id);
        info.addProperty("orderstatus_hit_limit", 3);
        info.addProperty("orderstatus_wait_time", 500);
        // the part left for the payment gateway (AddMoneyRoutes' gateway page pays it)
        long rest = total - wallet - lent;
        JsonObject pg = new JsonObject();
        pg.addProperty("txnid", o.id);
        pg.addProperty("amount", String.valueOf(rest));
        pg.addProperty("productinfo", type);
        pg.addProperty("firstname", user.firstName == null ? "Wallet user" : user.firstName);
        pg.addProperty("email", user.email == null || user.email.isEmpty() ? mdn + "@wallet.example" : user.email);
        pg.addProperty("phone", mdn);
        gateway(server, pg, o.id, rest, type);
        JsonObject r = new JsonObject();
        r.add("order_info", info);
        r.add("pg_info", pg);
        return Replies.ok(r);
    }

    /** The gateway's part of an order's pg_info: the merchant key, the return addresses and the hash over the amount left for it. */
    static void gateway(WalletServer server, JsonObject pg, String id, long rest, String type) {
        pg.addProperty("key", AddMoneyRoutes.KEY);
        pg.addProperty("surl", server.base() + "/gateway/return/success");
        pg.addProperty("furl", server.base() + "/gateway/return/failure");
        // The hash covers only the key, order id, amount, product info and salt. PayU's payment
        // hash also covers the first name, email and the udf fields between product info and salt,
        // so a real PayU would reject this pg_info.
        pg.addProperty("hash", AddMoneyRoutes.sha512(AddMoneyRoutes.KEY + "|" + id + "|" + AddMoneyRoutes.rupees(rest) + "|" + type + "|" + AddMoneyRoutes.SALT));
    }

    /** A paid bill clears its due in the billers' ledger (also when the gateway pays it, AddMoneyRoutes). */
    static void settle(State.Order o) {
        if (o.detail == null || !o.detail.has("question_data")) return;
        for (JsonElement q : o.detail.getAsJsonArray("question_data")) dues.remove(str(o.detail, "operator_id") + ":" + str(q.getAsJsonObject(), "question_value"));
    }

    /** The signed-in caller, by its access token. */
    static String mdn(WalletServer.Call c) {
        String token = c.header("Authorization");
        return token == null ? null : c.state.tokens.get(token);
    }

    private static String rupees(long paise) {
        return String.format("%d.%02d", paise / 100, paise % 100);
    }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
