/*
 * Stand-in (not product code) for the sscz platform's chess ("poker") endpoints: each service's games
 * (data/sscz_poker_games.json), the game login that answers the URL of a game page on this server, and each user's
 * balance on each service (data/sscz_poker_balances.json at the start), which doTransit moves to ("in") and from
 * ("out") the user's main balance.
 */
package com.talviren.stub;

import static com.talviren.stub.StandInServer.data;
import static com.talviren.stub.StandInServer.fail;
import static com.talviren.stub.StandInServer.map;
import static com.talviren.stub.StandInServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class SsczPokerRoutes {
    private SsczPokerRoutes() { }

    static void install(StandInServer s) {
        JsonObject games = data("sscz_poker_games.json").getAsJsonObject();
        JsonObject wallets = data("sscz_poker_balances.json").getAsJsonObject();   // user -> service -> balance
        Map<String, Map<String, Object>> players = new HashMap<>();                // game page token -> who plays what

        s.routes.put("/api/lottery/poker", c -> {
            JsonArray list = games.getAsJsonArray(c.param("service", ""));
            return list == null ? fail(1, "无此平台") : ok(map("games", list));
        });
        s.routes.put("/api/lottery/poker/go", c -> s.user(c, u -> {
            JsonObject service = service(c);
            if (service == null || !"1".equals(service.get("status").getAsString())) return fail(1, "平台维护中");
            for (JsonElement g : games.getAsJsonArray(c.param("service", ""))) {
                if (!g.getAsJsonObject().get("game").getAsString().equals(c.param("gameId", ""))) continue;
                String token = UUID.randomUUID().toString().replace("-", "");
                players.put(token, map("player", c.user, "service", c.param("service", ""), "game", g));
                return ok(map("url", c.base + "/poker/play?token=" + token));
            }
            return fail(1, "无此游戏");
        }));
        // the game page the client's WebView opens: who plays which game, with the points on that service
        s.routes.put("/poker/play", c -> {
            Map<String, Object> player = players.get(c.param("token", ""));
            if (player == null) return fail(10, "请先登录");
            player.put("points", balance(wallet(wallets, (String) player.get("player")), (String) player.get("service")));
            return player;
        });
        s.routes.put("/api/lottery/poker/balance", c -> s.user(c, u -> service(c) == null ? fail(1, "无此平台")
                : ok(map("balance", balance(wallet(wallets, c.user), c.param("service", ""))))));
        s.routes.put("/api/lottery/poker/doTransit", c -> s.user(c, u -> {
            JsonObject service = service(c);
            String name = c.param("service", ""), type = c.param("type", "");
            double money = Double.parseDouble(c.param("money", "0")), main = u.get("balance").getAsDouble();
            JsonObject wallet = wallet(wallets, c.user);
            if (service == null) return fail(1, "无此平台");
            if (money <= 0) return fail(1, "金额错误");
            if (!"1".equals(service.get("in".equals(type) ? "inStatus" : "outStatus").getAsString())) return fail(1, "该平台暂停转账");
            if ("in".equals(type) ? money > main : money > balance(wallet, name)) return fail(1, "余额不足");
            double sign = "in".equals(type) ? 1 : -1;
            wallet.addProperty(name, cents(balance(wallet, name) + sign * money));
            u.addProperty("balance", cents(main - sign * money));
            return ok(null);
        }));
    }

    /** The service named by the request, as data/sscz_poker_services.json has it; null for none. */
    private static JsonObject service(StandInServer.Call c) {
        for (JsonElement e : data("sscz_poker_services.json").getAsJsonObject().getAsJsonArray("services")) {
            if (e.getAsJsonObject().get("service").getAsString().equals(c.param("service", ""))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject wallet(JsonObject wallets, String user) {
        if (!wallets.has(user)) wallets.add(user, new JsonObject());
        return wallets.getAsJsonObject(user);
    }

    private static double balance(JsonObject wallet, String service) {
        return wallet.has(service) ? wallet.get(service).getAsDouble() : 0;
    }

    private static double cents(double money) {
        return Math.round(money * 100) / 100.0;
    }
}
