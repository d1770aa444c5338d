/*
 * Stand-in (not product code) for the ttzc lottery platform's server, on the same StandInServer: the home data. Its
 * answers carry code 200 on success.
 */
package com.talviren.stub;

import static com.talviren.stub.StandInServer.data;
import static com.talviren.stub.StandInServer.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Map;

final class TtzcRoutes {
    static void install(StandInServer s) {
        // the home page; its image paths become URLs of this server
        s.routes.put("/Api/Index/index", c -> ok(withBase(data("ttzc_home.json"), c)));
    }

    private static JsonElement withBase(JsonElement json, StandInServer.Call c) {
        return new JsonParser().parse(json.toString().replace("\"/img/", "\"" + c.base + "/img/"));
    }

    static Map<String, Object> ok(Object data) {
        return map("code", 200, "msg", "成功", "data", data == null ? map() : data);
    }
}
