/*
 * Stand-in routes (not product code) of the ttzc client's recharge and withdrawal, on StandInServer: the balance, the
 * pay ways with their channels and limits (data/ttzc_money_ways.json), third-party pay orders (a pay app's URI, a pay
 * page or the page's form), manual deposits to a channel's receiving account, the bank types, phone binding, the
 * user's card and withdrawal requests; each user's level and withdrawal password are in data/ttzc_money_accounts.json.
 * Recharges and withdrawals stay pending in the user's records ("recharges", "withdrawals"): nothing is ever paid and
 * the coin doesn't change.
 */
package com.talviren.stub;

import static com.talviren.stub.StandInServer.data;
import static com.talviren.stub.StandInServer.map;
import static com.talviren.stub.TtzcRoutes.fail;
import static com.talviren.stub.TtzcRoutes.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

final class TtzcMoneyRoutes {
    /** A route of the logged-in ttzc user u, whose account (level, password, phone, card) is a. */
    private interface Route {
        Object apply(StandInServer.Call c, JsonObject u, JsonObject a);
    }

    private TtzcMoneyRoutes() { }

    static void install(StandInServer s) {
        JsonObject ways = data("ttzc_money_ways.json").getAsJsonObject(), accounts = data("ttzc_money_accounts.json").getAsJsonObject();
        Map<String, JsonObject> orders = new HashMap<>();
        Function<Route, Function<StandInServer.Call, Object>> user = route -> c -> {
            JsonObject u = s.ttzc.user(c);
            return u == null ? fail("请先登录") : route.apply(c, u, accounts.getAsJsonObject(u.get("username").getAsString()));
        };
        s.routes.put("/Api/User/balance", user.apply((c, u, a) -> ok(map("coin", u.get("coin").getAsDouble()))));
        s.routes.put("/Api/Pay/payWay", user.apply((c, u, a) -> {
            JsonObject d = ways.getAsJsonObject("payWay").deepCopy();
            d.add("lev", a.get("lev"));
            return ok(d);
        }));
        s.routes.put("/Api/Pay/thirdPay", user.apply((c, u, a) -> {
            JsonObject ch = channel(ways, c, false);
            String refused = ch == null ? "没有该支付通道" : refused(ch, c);
            if (refused != null) return fail(refused);
            String order = recharge(s, c, orders, ch, "待支付"), page = c.base + "/stand-in/ttzc/pay?order=" + order;
            if (ch.has("app")) return ok(map("payurl", ch.get("app").getAsString() + order));
            if (ch.get("page").getAsString().equals("html")) return ok(map("string", "<form action=\"" + page + "\" method=\"post\"></form><script>document.forms[0].submit()</script>"));
            return ok(map("payurl", page));
        }));
        // an order's pay page (the pay platform's): the order, unpaid
        s.routes.put("/stand-in/ttzc/pay", c -> orders.containsKey(c.param("order", "")) ? ok(orders.get(c.param("order", ""))) : fail("没有该订单"));
        s.routes.put("/Api/Pay/rengong", user.apply((c, u, a) -> {
            JsonObject ch = channel(ways, c, true);
            String refused = ch == null ? "没有该支付通道" : c.param("name", "").trim().isEmpty() || c.param("time", "").isEmpty() ? "请填写存款人和存款时间" : refused(ch, c);
            if (refused != null) return fail(refused);
            recharge(s, c, orders, ch, "待审核");
            return ok(null);
        }));
        s.routes.put("/Api/User/bankList", user.apply((c, u, a) -> ok(map("bankType", ways.get("bankType"), "phone", a.has("phone") ? a.get("phone").getAsString() : "", "bank", a.get("bank")))));
        s.routes.put("/Api/User/bindPhone", user.apply((c, u, a) -> {
            if (!c.param("phone", "").matches("1\\d{10}")) return fail("请输入正确的手机号码");
            a.addProperty("phone", c.param("phone", ""));
            return ok(null);
        }));
        s.routes.put("/Api/User/addBank", user.apply((c, u, a) -> {
            if (a.has("bank")) return fail("已绑定银行卡");
            if (c.param("name", "").trim().isEmpty() || c.param("bank_name", "").trim().isEmpty()) return fail("请填写持卡人和开户银行");
            if (!c.param("card", "").matches("\\d{13,21}")) return fail("输入的银行卡号不正确");
            JsonObject bank = new JsonObject();
            for (String field : new String[] {"name", "bank_name", "bank_id", "card", "branch"}) bank.addProperty(field, c.param(field, ""));
            a.add("bank", bank);
            return ok(null);
        }));
        s.routes.put("/Api/User/drawMoney", user.apply((c, u, a) -> {
            double money = money(c);
            if (!a.has("bank")) return fail("请先绑定银行卡");
            if (money <= 0 || money > u.get("coin").getAsDouble()) return fail("提款金额须大于0且不超过余额");
            if (!a.get("drawPassword").getAsString().equals(c.param("password", ""))) return fail("提款密码错误");
            s.records(c.user, "withdrawals").add(row("TK", money, a.getAsJsonObject("bank").get("bank_name").getAsString(), "待审核"));
            return ok(null);
        }));
    }

    /** The channel of the request's id, when it is a manual one (rengong) or not as asked; else null. */
    private static JsonObject channel(JsonObject ways, StandInServer.Call c, boolean manual) {
        for (Map.Entry<String, JsonElement> way : ways.getAsJsonObject("payWay").entrySet()) {
            for (JsonElement e : way.getValue().getAsJsonArray()) {
                JsonObject ch = e.getAsJsonObject();
                if (ch.get("id").getAsString().equals(c.param("id", "")) && manual == ch.get("code").getAsString().equals("rengong")) return ch;
            }
        }
        return null;
    }

    /** Why the request's money is refused on channel ch ("min-max"), or null. */
    private static String refused(JsonObject ch, StandInServer.Call c) {
        String[] limit = ch.get("pay_limit").getAsString().split("-");
        double money = money(c);
        return money >= Double.parseDouble(limit[0]) && money <= Double.parseDouble(limit[1]) ? null : "该通道充值金额为" + ch.get("pay_limit").getAsString() + "元";
    }

    /** Keeps a pending recharge of the request's money on channel ch in the user's records; answers its order number. */
    private static String recharge(StandInServer s, StandInServer.Call c, Map<String, JsonObject> orders, JsonObject ch, String status) {
        JsonObject r = row("CZ", money(c), ch.get("title").getAsString(), status);
        if (c.params.containsKey("name")) r.addProperty("name", c.param("name", ""));
        if (c.params.containsKey("time")) r.addProperty("time", c.param("time", ""));
        s.records(c.user, "recharges").add(r);
        orders.put(r.get("order_sn").getAsString(), r);
        return r.get("order_sn").getAsString();
    }

    private static JsonObject row(String prefix, double money, String channel, String status) {
        Date now = new Date();
        JsonObject r = new JsonObject();
        r.addProperty("order_sn", prefix + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(now));
        r.addProperty("money", String.format("%.2f", money));
        r.addProperty("channel", channel);
        r.addProperty("status", status);
        r.addProperty("rt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        return r;
    }

    private static double money(StandInServer.Call c) {
        try {
            return Double.parseDouble(c.param("money", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
