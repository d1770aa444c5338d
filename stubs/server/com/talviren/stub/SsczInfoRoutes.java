/*
 * Stand-in (not product code) for the sscz platform's information endpoints: the discount events and each one's
 * full text (data/sscz_info_events.json), the app's download link (the APK that data/update.json offers) and the
 * customer service contacts (data/sscz_info_kefu.json).
 */
package com.talviren.stub;

import static com.talviren.stub.StandInServer.data;
import static com.talviren.stub.StandInServer.fail;
import static com.talviren.stub.StandInServer.map;
import static com.talviren.stub.StandInServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SsczInfoRoutes {
    private SsczInfoRoutes() { }

    static void install(StandInServer s) {
        s.routes.put("/api/lottery/index/events", c -> {
            JsonArray events = new JsonArray();
            for (JsonElement e : data("sscz_info_events.json").getAsJsonArray()) {
                JsonObject event = e.getAsJsonObject();
                event.remove("content");   // the list has no full texts
                events.add(event);
            }
            return ok(map("events", events));
        });
        s.routes.put("/api/lottery/announcement/getOne", c -> {
            for (JsonElement e : data("sscz_info_events.json").getAsJsonArray()) {
                if (e.getAsJsonObject().get("id").getAsString().equals(c.param("id", ""))) return ok(e);
            }
            return fail(1, "活动不存在");
        });
        s.routes.put("/api/lottery/index/downApp", c -> ok(map("url", c.base + data("update.json").getAsJsonObject().get("apkDownload").getAsString())));
        s.routes.put("/api/lottery/index/kefu", c -> ok(data("sscz_info_kefu.json")));
    }
}
