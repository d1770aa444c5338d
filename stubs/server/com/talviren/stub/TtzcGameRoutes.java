/*
 * Stand-in (not product code) for the ttzc platform's game endpoints: the menus and odds of each lottery type
 * (data/ttzc_game_menus.json), the period open for bets (ten minutes each, from the clock), bets that check the picks
 * and the period and lower the user's coin; the game platforms of the home data (data/ttzc_home.json "game") with the
 * user's coin on each, moved from and to the account's coin; the game login that answers a game page on this server,
 * and the logout that ends the user's game pages.
 */
package com.talviren.stub;

import static com.talviren.stub.StandInServer.data;
import static com.talviren.stub.StandInServer.map;
import static com.talviren.stub.TtzcRoutes.fail;
import static com.talviren.stub.TtzcRoutes.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class TtzcGameRoutes {
    private TtzcGameRoutes() { }

    static void install(StandInServer s) {
        JsonObject menus = data("ttzc_game_menus.json").getAsJsonObject();           // type -> its menus
        JsonObject home = data("ttzc_home.json").getAsJsonObject();
        Map<String, Map<String, Double>> wallets = new HashMap<>();                   // user -> game_id -> coin
        Map<String, String[]> pages = new HashMap<>();                                // game page token -> user, game_id

        s.routes.put("/Api/Ajax/lottery_bet", c -> menus.has(c.param("type", "")) ? ok(menus.get(c.param("type", ""))) : fail("无此彩种"));
        s.routes.put("/Api/Ajax/lottery_time", c -> ok(map("number", period())));
        s.routes.put("/Api/Ajax/bet_request", c -> {
            JsonObject u = s.ttzc.user(c);
            if (u == null) return fail("请先登录");
            String type = null;
            for (JsonElement l : home.getAsJsonArray("lottery")) {
                if (l.getAsJsonObject().get("id").getAsString().equals(c.param("id", ""))) type = l.getAsJsonObject().get("type").getAsString();
            }
            if (type == null) return fail("无此彩种");
            if (!period().equals(c.param("number", ""))) return fail("本期已截止，请投注新的一期");
            JsonArray bets = new JsonParser().parse(c.param("bet", "[]")).getAsJsonArray();
            double total = 0;
            for (JsonElement b : bets) {
                double money = b.getAsJsonObject().get("money").getAsDouble();
                if (!hasPlay(menus.getAsJsonObject(type), b.getAsJsonObject().get("id").getAsInt())) return fail("投注内容有误");
                if (money <= 0) return fail("金额错误");
                total += money;
            }
            if (bets.size() == 0) return fail("请选择投注内容");
            if (total > u.get("coin").getAsDouble()) return fail("余额不足");
            u.addProperty("coin", cents(u.get("coin").getAsDouble() - total));
            JsonObject record = new JsonObject();
            record.addProperty("id", c.param("id", ""));
            record.addProperty("number", period());
            record.addProperty("coin", String.format("%.2f", total));
            record.addProperty("time", LocalDateTime.now().withNano(0).toString());
            record.add("bet", bets);
            s.records(c.user, "bets").add(record);
            return ok(map("coin", u.get("coin").getAsDouble()));
        });

        s.routes.put("/api/ajax/show_user_coin", c -> {
            if (s.ttzc.user(c) == null) return fail("请先登录");
            List<Object> rows = new ArrayList<>();
            for (JsonElement g : home.getAsJsonArray("game")) {
                String id = g.getAsJsonObject().get("game_id").getAsString();
                rows.add(map("game_id", id, "title", g.getAsJsonObject().get("title").getAsString(),
                        "pic", c.base + g.getAsJsonObject().get("titlepic").getAsString(), "coin", wallet(wallets, c.user).getOrDefault(id, 0.0)));
            }
            return ok(rows);
        });
        for (String way : new String[] {"up", "down"}) s.routes.put("/api/game/" + way + "_coin", c -> {
            JsonObject u = s.ttzc.user(c);
            if (u == null) return fail("请先登录");
            String id = c.param("game_id", "");
            double coin = Double.parseDouble(c.param("coin", "0")), main = u.get("coin").getAsDouble(), held = wallet(wallets, c.user).getOrDefault(id, 0.0);
            if (platform(home, id) == null) return fail("无此平台");
            if (coin <= 0) return fail("金额错误");
            if (way.equals("up") ? coin > main : coin > held) return fail("余额不足");
            double sign = way.equals("up") ? 1 : -1;
            wallet(wallets, c.user).put(id, cents(held + sign * coin));
            u.addProperty("coin", cents(main - sign * coin));
            return ok("转换成功");
        });

        s.routes.put("/api/game/login", c -> {
            if (s.ttzc.user(c) == null) return fail("请先登录");
            String id = c.param("id", home.getAsJsonArray("game").get(0).getAsJsonObject().get("game_id").getAsString());
            if (platform(home, id) == null) return fail("无此平台");
            String token = UUID.randomUUID().toString().replace("-", "");
            pages.put(token, new String[] {c.user, id});
            return ok(c.base + "/game/play?token=" + token);
        });
        // the game page the client's WebView opens: who plays on which platform, with the coin there
        s.routes.put("/game/play", c -> {
            String[] page = pages.get(c.param("token", ""));
            return page == null ? fail("请先登录") : map("player", page[0], "game_id", page[1], "coin", wallet(wallets, page[0]).getOrDefault(page[1], 0.0));
        });
        s.routes.put("/api/game/logout", c -> {
            pages.values().removeIf(p -> p[0].equals(c.user));
            return ok(null);
        });
    }

    /** The period open now: the date and the number of its ten minutes, 001 to 144. */
    private static String period() {
        LocalDateTime now = LocalDateTime.now();
        return now.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%03d", (now.getHour() * 60 + now.getMinute()) / 10 + 1);
    }

    private static boolean hasPlay(JsonObject menus, int id) {
        for (JsonElement m : menus.getAsJsonArray("menu")) for (JsonElement item : m.getAsJsonObject().getAsJsonArray("played")) {
            for (JsonElement p : item.getAsJsonObject().getAsJsonArray("plays")) if (p.getAsJsonObject().get("id").getAsInt() == id) return true;
        }
        return false;
    }

    private static JsonObject platform(JsonObject home, String id) {
        for (JsonElement g : home.getAsJsonArray("game")) if (g.getAsJsonObject().get("game_id").getAsString().equals(id)) return g.getAsJsonObject();
        return null;
    }

    private static Map<String, Double> wallet(Map<String, Map<String, Double>> wallets, String user) {
        return wallets.computeIfAbsent(user, k -> new HashMap<>());
    }

    private static double cents(double money) {
        return Math.round(money * 100) / 100.0;
    }
}
