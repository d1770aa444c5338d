/*
 * Stand-in server routes (not product code) for the sscz client's lottery games: the betting menus of each category
 * (data/sscz_game_items.json, whose groups are written short and expanded here), the period open for bets (one per
 * interval, counted from the server's start so that a run or test begins at the start of one) with its seconds left,
 * the draw of a closed period (drawn here, seeded by game and period), bets that check and lower the balance and are
 * kept as the user's "bets" records, and the rules pages (data/sscz_game_rules.json). A game's category comes from
 * data/sscz_games.json.
 */
package com.talviren.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class SsczGameRoutes {
    private SsczGameRoutes() { }

    static void install(StandInServer s) {
        long start = System.currentTimeMillis() / 1000;
        s.routes.put("/api/lottery/game/items/", c -> {
            JsonObject category = category(c.param("game", ""));
            return category == null ? StandInServer.fail(1, "游戏不存在") : StandInServer.ok(StandInServer.map("menus", menus(category)));
        });
        s.routes.put("/api/lottery/game/periods/", c -> {
            JsonObject category = category(c.param("game", ""));
            if (category == null) return StandInServer.fail(1, "游戏不存在");
            long interval = category.get("interval").getAsLong(), now = System.currentTimeMillis() / 1000;
            return StandInServer.ok(StandInServer.map("period", String.valueOf(openPeriod(category, start)), "seconds", interval - (now - start) % interval));
        });
        // no period: the latest one drawn
        s.routes.put("/api/lottery/game/getResult/", c -> {
            String game = c.param("game", "");
            JsonObject category = category(game);
            if (category == null) return StandInServer.fail(1, "游戏不存在");
            long open = openPeriod(category, start), period = Long.parseLong(c.param("period", String.valueOf(open - 1)));
            if (period >= open) return StandInServer.fail(1, "未开奖");
            JsonArray draw = category.getAsJsonArray("draw");
            int count = draw.get(0).getAsInt(), min = draw.get(1).getAsInt(), max = draw.get(2).getAsInt();
            Random random = new Random((game + period).hashCode());
            List<Integer> numbers = new ArrayList<>();
            if (draw.get(3).getAsInt() == 1) {
                for (int n = min; n <= max; n++) numbers.add(n);
                Collections.shuffle(numbers, random);
            } else {
                for (int i = 0; i < count; i++) numbers.add(min + random.nextInt(max - min + 1));
            }
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < count; i++) result.append(i == 0 ? "" : ",").append(numbers.get(i));
            return StandInServer.ok(StandInServer.map("period", String.valueOf(period), "result", result.toString()));
        });
        // items[] are item ids of the game's menus; money is the stake of each
        s.routes.put("/api/lottery/game/bet/", c -> s.user(c, u -> {
            JsonObject category = category(c.param("game", ""));
            if (category == null) return StandInServer.fail(1, "游戏不存在");
            if (!c.param("period", "").equals(String.valueOf(openPeriod(category, start)))) return StandInServer.fail(1, "本期已封盘");
            if (c.param("items[]", "").isEmpty()) return StandInServer.fail(1, "请选择投注内容");
            Map<String, JsonObject> byId = new HashMap<>();
            for (JsonElement menu : menus(category)) for (JsonElement g : menu.getAsJsonObject().getAsJsonArray("groups")) {
                for (JsonElement item : g.getAsJsonObject().getAsJsonArray("items")) {
                    item.getAsJsonObject().addProperty("group", g.getAsJsonObject().get("title").getAsString());
                    byId.put(item.getAsJsonObject().get("item").getAsString(), item.getAsJsonObject());
                }
            }
            String[] picks = c.param("items[]", "").split(",");
            double money;
            try {
                money = Double.parseDouble(c.param("money", ""));
            } catch (NumberFormatException e) {
                money = 0;
            }
            if (money <= 0) return StandInServer.fail(1, "请输入正确的金额");
            for (String pick : picks) if (!byId.containsKey(pick)) return StandInServer.fail(1, "投注内容有误");
            double balance = u.get("balance").getAsDouble();
            if (money * picks.length > balance) return StandInServer.fail(1, "余额不足");
            u.addProperty("balance", balance - money * picks.length);
            String rt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            for (String pick : picks) {
                JsonObject item = byId.get(pick), row = new JsonObject();
                row.addProperty("game", c.param("game", ""));
                row.addProperty("period", c.param("period", ""));
                row.addProperty("item", item.get("group").getAsString() + " " + item.get("title").getAsString());
                row.addProperty("money", String.format("%.2f", money));
                row.addProperty("rate", item.get("odds").getAsString());
                row.addProperty("hit", "未开奖");
                row.addProperty("hit_money", "0.00");
                row.addProperty("rt", rt);
                s.records(c.user, "bets").add(row);
            }
            return StandInServer.map("code", 0, "msg", "投注成功", "data", StandInServer.map("balance", balance - money * picks.length));
        }));
        // the rules page of GameRulesActivity: its header and footer are hidden by the client
        s.routes.put("/rules", c -> {
            JsonObject category = category(c.param("game", ""));
            String rules = category == null ? "" : StandInServer.data("sscz_game_rules.json").getAsJsonObject().get(category.get("name").getAsString()).getAsString();
            return "<html><head><meta charset=\"utf-8\"><title>游戏规则</title></head><body><header>游戏规则</header><main><p>" + rules
                    + "</p></main><footer></footer></body></html>";
        });
    }

    /** The category entry of data/sscz_game_items.json of the game, with its key as "name"; null for no such game. */
    private static JsonObject category(String game) {
        for (JsonElement g : StandInServer.data("sscz_games.json").getAsJsonObject().getAsJsonArray("games")) {
            if (!g.getAsJsonObject().get("game").getAsString().equals(game)) continue;
            String name = g.getAsJsonObject().get("category").getAsString();
            JsonObject category = StandInServer.data("sscz_game_items.json").getAsJsonObject().getAsJsonObject(name);
            category.addProperty("name", name);
            return category;
        }
        return null;
    }

    /** Numbered on from the period the server started in. */
    private static long openPeriod(JsonObject category, long start) {
        long interval = category.get("interval").getAsLong();
        return start / interval + (System.currentTimeMillis() / 1000 - start) / interval;
    }

    /** The menus with each group's items written out: "a-b" is the numbers a to b, and every item gets its id, odds and description. */
    private static JsonArray menus(JsonObject category) {
        JsonArray menus = category.getAsJsonArray("menus");
        for (JsonElement menu : menus) for (JsonElement e : menu.getAsJsonObject().getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            JsonArray items = new JsonArray(), titles = new JsonArray();
            if (g.get("items").isJsonArray()) titles = g.getAsJsonArray("items"); else titles.add(g.get("items"));
            for (JsonElement t : titles) {
                String title = t.getAsString();
                boolean range = title.matches("\\d+-\\d+");
                int from = range ? Integer.parseInt(title.split("-")[0]) : 0, to = range ? Integer.parseInt(title.split("-")[1]) : 0;
                for (int n = from; n <= to; n++) {
                    JsonObject item = new JsonObject();
                    item.addProperty("item", g.get("group").getAsString() + "_" + (items.size() + 1));
                    item.addProperty("title", range ? String.valueOf(n) : title);
                    item.add("odds", g.get("odds"));
                    if (g.has("description")) item.add("description", g.get("description"));
                    items.add(item);
                }
            }
            g.add("items", items);
        }
        return menus;
    }
}
