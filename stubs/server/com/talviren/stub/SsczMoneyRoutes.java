/*
 * Stand-in routes (not product code) of the sscz client's money screens, on StandInServer: the banks a recharge is
 * transferred to, recharge and withdrawal requests (kept pending in the user's records, never paid: the balance does
 * not change), the six record lists (the user's rows of the day or days and the game asked for, newest first, paged
 * by the request's page and size, with the header row and a sum row over all those rows), agent info and
 * applications, and the QR code to save. Data in data/sscz_money_*.json; a user's seed rows are copied into his
 * records, dated today, when they are first read.
 */
package com.talviren.stub;

import static com.talviren.stub.StandInServer.data;
import static com.talviren.stub.StandInServer.fail;
import static com.talviren.stub.StandInServer.map;
import static com.talviren.stub.StandInServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SsczMoneyRoutes {
    private SsczMoneyRoutes() { }

    static void install(StandInServer s) {
        JsonObject info = data("sscz_money_info.json").getAsJsonObject(), seeds = data("sscz_money_seed.json").getAsJsonObject();
        Set<String> seeded = new HashSet<>();
        s.routes.put("/api/lottery/pay/transfer", c -> s.user(c, u -> ok(info.get("payTransfer"))));
        s.routes.put("/api/lottery/pay/doTransfer", c -> s.user(c, u -> {
            double money = money(c);
            boolean bank = false;
            for (JsonElement b : info.getAsJsonObject("payTransfer").getAsJsonArray("banks")) bank |= b.getAsJsonObject().get("name").getAsString().equals(c.param("bank", ""));
            if (money <= 0 || !bank) return fail(1, "请输入充值金额并选择银行");
            s.records(c.user, "recharges").add(row("order_sn", order("CZ"), "money", String.format("%.2f", money), "channel", c.param("bank", ""), "status", "待审核", "rt", now()));
            return ok(null);
        }));
        s.routes.put("/api/lottery/user/withdraw", c -> s.user(c, u -> {
            double money = money(c);
            if (money <= 0 || money > u.get("balance").getAsDouble()) return fail(1, "提款金额须大于0且不超过余额");
            if (!u.has("withdrawPwd") || !u.get("withdrawPwd").getAsString().equals(c.param("password", ""))) return fail(1, "提款密码错误");
            s.records(c.user, "withdrawals").add(row("order_sn", order("TK"), "money", String.format("%.2f", money), "status", "待审核", "remark", "", "rt", now()));
            return ok(null);
        }));
        for (Map.Entry<String, JsonElement> kind : data("sscz_money_logs.json").getAsJsonObject().entrySet()) {
            JsonObject k = kind.getValue().getAsJsonObject();
            s.routes.put(k.get("path").getAsString(), c -> s.user(c, u -> {
                List<JsonObject> rows = s.records(c.user, kind.getKey());
                JsonObject seed = seeds.getAsJsonObject(c.user);
                if (seeded.add(c.user + "/" + kind.getKey()) && seed != null && seed.has(kind.getKey())) {
                    int i = 0;
                    for (JsonElement r : seed.getAsJsonArray(kind.getKey())) {
                        JsonObject copy = r.getAsJsonObject().deepCopy();
                        copy.addProperty("rt", now().substring(0, 11) + copy.get("rt").getAsString());
                        rows.add(i++, copy);
                    }
                }
                JsonArray matching = new JsonArray(), page = new JsonArray();
                for (int i = rows.size() - 1; i >= 0; i--) {
                    JsonObject r = rows.get(i);
                    String day = r.get("rt").getAsString().substring(0, 10);
                    if (!day.equals(c.param("day", day)) || day.compareTo(c.param("startTime", day)) < 0 || day.compareTo(c.param("endTime", day)) > 0) continue;
                    if (r.has("userid") && !r.get("userid").getAsString().equals(c.param("uid", r.get("userid").getAsString()))) continue;
                    if (r.has("game") && !r.get("game").getAsString().equals(c.param("game", r.get("game").getAsString()))) continue;
                    matching.add(r);
                }
                int size = Integer.parseInt(c.param("size", "20")), from = (Integer.parseInt(c.param("page", "1")) - 1) * size;
                for (int i = Math.max(from, 0); i < Math.min(from + size, matching.size()); i++) page.add(matching.get(i));
                JsonObject sum = new JsonObject(), log = new JsonObject();
                for (String field : k.getAsJsonObject("header").keySet()) sum.addProperty(field, sum.size() == 0 ? "合计" : "");
                for (JsonElement field : k.getAsJsonArray("sum")) {
                    double total = 0;
                    for (JsonElement r : matching) total += r.getAsJsonObject().get(field.getAsString()).getAsDouble();
                    sum.addProperty(field.getAsString(), String.format("%.2f", total));
                }
                log.add("dataList", page);
                log.add("header", k.get("header"));
                log.add("sum", sum);
                if (k.has("days")) log.add("days", k.get("days"));
                return ok(map(k.get("log").getAsString(), log));
            }));
        }
        s.routes.put("/api/lottery/user/proxy", c -> s.user(c, u -> ok(map("proxy", map("status", agent(info, c), "proxyTip", info.get("proxyTip").getAsString(),
                "qrcodeUrl", c.base + info.get("spreadLink").getAsString() + c.user)))));
        s.routes.put("/api/lottery/user/proxyHandle", c -> s.user(c, u -> {
            if (agent(info, c)) return fail(1, "您已是代理");
            if (c.param("qq", "").isEmpty() || c.param("weixin", "").isEmpty() || c.param("phone", "").isEmpty()) return fail(1, "请填写QQ、微信和手机号码");
            s.records(c.user, "proxyApplications").add(row("qq", c.param("qq", ""), "weixin", c.param("weixin", ""), "phone", c.param("phone", ""), "rt", now()));
            return map("code", 0, "msg", "申请已提交，请等待审核", "data", map());
        }));
        s.routes.put("/api/lottery/user/qrcode", c -> s.user(c, u -> {
            JsonArray codes = info.getAsJsonArray("qrcodes").deepCopy();
            for (JsonElement q : codes) q.getAsJsonObject().addProperty("qrcode_url", c.base + q.getAsJsonObject().get("qrcode_url").getAsString());
            return ok(map("qrcodeResult", codes));
        }));
    }

    private static boolean agent(JsonObject info, StandInServer.Call c) {
        for (JsonElement a : info.getAsJsonArray("agents")) if (a.getAsString().equals(c.user)) return true;
        return false;
    }

    private static double money(StandInServer.Call c) {
        try {
            return Double.parseDouble(c.param("money", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String order(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }

    private static JsonObject row(String... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) r.addProperty(kv[i], kv[i + 1]);
        return r;
    }
}
