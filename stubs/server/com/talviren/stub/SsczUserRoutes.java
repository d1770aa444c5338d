/*
 * Stand-in server routes (not product code) for the sscz client's mine tab: the login and withdrawal password
 * changes (the old password is checked, the new one kept for the next login or withdrawal) and the user's messages
 * from data/sscz_user_msgs.json, paged by the request's page and size.
 */
package com.talviren.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

final class SsczUserRoutes {
    private SsczUserRoutes() { }

    static void install(StandInServer s) {
        // type 1: the login password ("password"), type 2: the withdrawal password ("withdrawPwd", none for a new user)
        s.routes.put("/api/lottery/user/pwdHandle", c -> s.user(c, u -> {
            String field = "2".equals(c.param("type", "")) ? "withdrawPwd" : "password", password = c.param("password1", "");
            if (!(u.has(field) ? u.get(field).getAsString() : "").equals(c.param("passwordold", ""))) return StandInServer.fail(1, "原密码错误");
            if (password.length() < 6 || !password.equals(c.param("password2", ""))) return StandInServer.fail(1, "新密码至少6位且两次一致");
            u.addProperty(field, password);
            return StandInServer.map("code", 0, "msg", "修改成功", "data", StandInServer.map());
        }));
        s.routes.put("/api/lottery/msg/msg", c -> s.user(c, u -> {
            JsonElement mine = StandInServer.data("sscz_user_msgs.json").getAsJsonObject().get(c.user);
            JsonArray all = mine == null ? new JsonArray() : mine.getAsJsonArray(), page = new JsonArray();
            int size = Integer.parseInt(c.param("size", "20")), from = (Integer.parseInt(c.param("page", "1")) - 1) * size;
            for (int i = from; i < Math.min(all.size(), from + size); i++) page.add(all.get(i));
            return StandInServer.ok(StandInServer.map("dataList", page));
        }));
    }
}
