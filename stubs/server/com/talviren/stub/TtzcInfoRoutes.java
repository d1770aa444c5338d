/*
 * Stand-in (not product code) for the ttzc platform's information endpoints and its domain-list server: the lines
 * (data/ttzc_info_domains.json: this server's own address under several names, and one host that answers no ping),
 * the logged-in user's game records (the user's bets, then those kept per user from data/ttzc_info_records.json, by
 * type and day, paged by the request's page and pageSize; the types are the home's lotteries), the promotion link,
 * the avatar upload (kept per user and served back), the discounts with their pages (data/ttzc_info_discounts.json)
 * and the lottery history (data/ttzc_info_history.json) with each number's zodiac and the draw's sum, odd/even and
 * big/small worked out here.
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

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TtzcInfoRoutes {
    private static final String ZODIAC = "鼠牛虎兔龙蛇马羊猴鸡狗猪";

    private TtzcInfoRoutes() { }

    static void install(StandInServer s) {
        // the domain-list server: {base} is this server as the client called it, {port} its port
        s.routes.put("/app/domains", c -> new JsonParser().parse(data("ttzc_info_domains.json").toString()
                .replace("{base}", c.base).replace("{port}", c.base.substring(c.base.lastIndexOf(':') + 1))));

        JsonArray types = new JsonArray();
        types.add(type("0", "全部"));
        Map<String, String> titles = new HashMap<>();
        for (JsonElement l : data("ttzc_home.json").getAsJsonObject().getAsJsonArray("lottery")) {
            String id = l.getAsJsonObject().get("id").getAsString(), title = l.getAsJsonObject().get("title").getAsString();
            titles.put(id, title);
            types.add(type(id, title));
        }
        s.routes.put("/Api/User/gameRecord", c -> {
            if (s.ttzc.user(c) == null) return fail("请先登录");
            List<JsonObject> kept = s.records(c.user, "games");
            if (kept.isEmpty()) for (JsonElement e : data("ttzc_info_records.json").getAsJsonArray()) {
                JsonObject seed = e.getAsJsonObject();
                for (int i = seed.get("count").getAsInt(); i > 0; i--) {
                    JsonObject r = seed.deepCopy();
                    r.addProperty("game", titles.get(seed.get("game").getAsString()));
                    r.addProperty("gameId", seed.get("game").getAsString());
                    r.addProperty("date", LocalDate.now().minusDays(seed.get("days").getAsLong()).toString());
                    r.addProperty("time", LocalTime.of(0, 0).plusMinutes(i * 10L + kept.size()).toString());
                    kept.add(r);
                }
            }
            List<JsonObject> all = new ArrayList<>();
            List<JsonObject> bets = s.records(c.user, "bets");   // the user's own bets, newest first, before the seeded ones
            for (int i = bets.size() - 1; i >= 0; i--) {
                JsonObject b = bets.get(i), r = new JsonObject();
                String time = b.get("time").getAsString();
                r.addProperty("game", titles.get(b.get("id").getAsString()));
                r.addProperty("gameId", b.get("id").getAsString());
                r.addProperty("date", time.substring(0, 10));
                r.addProperty("time", time.substring(11, 16));
                r.addProperty("coin", b.get("coin").getAsString());
                r.addProperty("type", "投注");
                r.addProperty("status", "未开奖");
                all.add(r);
            }
            all.addAll(kept);
            String type = c.param("ticketId", "0");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : all) {
                if ((type.equals("0") || type.equals(r.get("gameId").getAsString())) && r.get("date").getAsString().equals(c.param("day", ""))) rows.add(r);
            }
            int page = Integer.parseInt(c.param("page", "1")), size = Integer.parseInt(c.param("pageSize", "20"));
            int from = Math.min(rows.size(), (page - 1) * size);
            return ok(map("type", types, "list", rows.subList(from, Math.min(rows.size(), from + size))));
        });

        s.routes.put("/Api/User/extension", c -> {
            JsonObject u = s.ttzc.user(c);
            return u == null ? fail("请先登录") : ok(map("url", c.base + "/register?ref=" + u.get("uid").getAsString()));
        });
        // the avatar: a PNG in Base64, kept per user; the user's thumb becomes its address on this server
        Map<String, byte[]> thumbs = new HashMap<>();
        s.routes.put("/Api/User/uploadThumb", c -> {
            JsonObject u = s.ttzc.user(c);
            if (u == null) return fail("请先登录");
            byte[] png;
            try {
                png = Base64.getDecoder().decode(c.param("thumb", ""));
            } catch (IllegalArgumentException e) {
                png = new byte[0];
            }
            if (png.length == 0) return fail("请选择图片");
            String name = u.get("username").getAsString();
            thumbs.put(name, png);
            u.addProperty("thumb", c.base + "/ttzc/thumb?username=" + name + "&v=" + System.currentTimeMillis());
            JsonObject info = u.deepCopy();
            info.remove("password");
            return ok(info);
        });
        s.routes.put("/ttzc/thumb", c -> thumbs.getOrDefault(c.param("username", ""), new byte[0]));

        s.routes.put("/Api/Index/discount", c -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : data("ttzc_info_discounts.json").getAsJsonArray()) {
                JsonObject d = e.getAsJsonObject();
                list.add(map("title", d.get("title").getAsString(), "info", d.get("info").getAsString(), "url", "/discount/" + d.get("id").getAsString()));
            }
            return ok(list);
        });
        for (JsonElement e : data("ttzc_info_discounts.json").getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject();
            s.routes.put("/discount/" + d.get("id").getAsString(), c -> "<html><body><h3>" + d.get("title").getAsString()
                    + "</h3><p>" + d.get("content").getAsString() + "</p></body></html>");
        }

        s.routes.put("/Api/Index/lottery_history", c -> {
            JsonArray draws = data("ttzc_info_history.json").getAsJsonArray();
            for (JsonElement e : draws) {
                JsonObject draw = e.getAsJsonObject();
                // the zodiac of number 1 is the draw year's; each next number goes one zodiac back
                int year = (Integer.parseInt(draw.get("time").getAsString().substring(0, 4)) - 4) % 12, sum = 0;
                JsonArray zodiacs = new JsonArray(), info = new JsonArray();
                for (JsonElement n : draw.getAsJsonArray("data")) {
                    sum += n.getAsInt();
                    zodiacs.add(String.valueOf(ZODIAC.charAt(Math.floorMod(year - n.getAsInt() + 1, 12))));
                }
                info.add("总和" + sum);
                info.add(sum % 2 == 0 ? "双" : "单");
                info.add(sum >= 175 ? "大" : "小");
                draw.add("data2", zodiacs);
                draw.add("date_info", info);
            }
            return ok(draws);
        });
    }

    private static JsonObject type(String id, String title) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("title", title);
        return t;
    }
}
