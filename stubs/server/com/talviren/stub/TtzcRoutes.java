/*
 * Stand-in (not product code) for the ttzc lottery platform's server, on the same StandInServer: the home data,
 * login with its own users (data/ttzc_users.json) and sessions, logout and the user info the client polls. Its
 * answers carry code 200 on success. A ttzc session is kept in the server's session table under "ttzc:" + name, so
 * no sscz route takes it for one of its users.
 */
package com.talviren.stub;

import static com.talviren.stub.StandInServer.data;
import static com.talviren.stub.StandInServer.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class TtzcRoutes {
    private static final String SESSION = "ttzc:";
    /** The ttzc users by name: those of data/ttzc_users.json. */
    final Map<String, JsonObject> users = new HashMap<>();

    /** The logged-in ttzc user of c, or null. The other ttzc route files reach it through s.ttzc. */
    JsonObject user(StandInServer.Call c) {
        return c.user.startsWith(SESSION) ? users.get(c.user.substring(SESSION.length())) : null;
    }

    static void install(StandInServer s) {
        TtzcRoutes t = s.ttzc = new TtzcRoutes();
        Map<String, JsonObject> users = t.users;
        for (JsonElement u : data("ttzc_users.json").getAsJsonArray()) users.put(u.getAsJsonObject().get("username").getAsString(), u.getAsJsonObject());

        // the home page; its image paths become URLs of this server
        s.routes.put("/Api/Index/index", c -> ok(withBase(data("ttzc_home.json"), c)));
        s.routes.put("/Api/User/login", c -> {
            JsonObject u = users.get(c.param("username", ""));
            if (u == null || !u.get("password").getAsString().equals(c.param("password", ""))) return fail("用户名或密码错误");
            c.setCookie = UUID.randomUUID().toString();
            s.sessions.put(c.setCookie, SESSION + u.get("username").getAsString());
            return ok(info(u, c));
        });
        s.routes.put("/Api/User/logout", c -> {
            if (c.user.startsWith(SESSION)) s.sessions.values().removeIf(c.user::equals);
            c.setCookie = "";
            return ok(null);
        });
        s.routes.put("/Api/User/updateUser", c -> {
            JsonObject u = t.user(c);
            return u == null ? fail("请先登录") : ok(info(u, c));
        });
        // for a person or a test: sets a user's coin, as the platform's back office would
        s.routes.put("/stand-in/ttzc/coin", c -> {
            JsonObject u = users.get(c.param("username", ""));
            if (u == null) return fail("no such user");
            u.addProperty("coin", Double.parseDouble(c.param("coin", "0")));
            return ok(null);
        });
    }

    /** The user as the client keeps it (no password), the avatar as a URL of this server. */
    private static JsonObject info(JsonObject u, StandInServer.Call c) {
        JsonObject info = u.deepCopy();
        info.remove("password");
        return withBase(info, c).getAsJsonObject();
    }

    private static JsonElement withBase(JsonElement json, StandInServer.Call c) {
        return new JsonParser().parse(json.toString().replace("\"/img/", "\"" + c.base + "/img/"));
    }

    static Map<String, Object> ok(Object data) {
        return map("code", 200, "msg", "成功", "data", data == null ? map() : data);
    }

    static Map<String, Object> fail(String msg) {
        return map("code", 0, "msg", msg, "data", null);
    }
}
