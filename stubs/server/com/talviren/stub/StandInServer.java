/*
 * Stand-in server (not product code): one small JDK HttpServer in place of the two lottery platforms' servers, the
 * update/toggle server and the domain-list server, which can't be had here. It answers the client's Api interfaces from
 * the data files in stubs/server/data, keeps the little state the client relies on (session cookie, balances, pending
 * requests) and is started in-process, on a free loopback port, by the launcher (stubs/host) and by the tests.
 */
package com.talviren.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import javax.imageio.ImageIO;

public final class StandInServer {

    /**
     * One request as a route sees it: path, query and form fields (and the leaves of a JSON body), the logged-in user
     * ("" when none) and the server's own address as the client called it. setCookie "" logs the session out.
     */
    public static final class Call {
        public final String path;
        public String base = "";
        public final Map<String, String> params = new HashMap<>();
        public String user = "";
        public String setCookie;

        Call(String path) { this.path = path; }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }
    }

    private final HttpServer http;
    /** The routes by path; each area's are put by its own install (SsczXxxRoutes.install(this), ...). */
    final Map<String, Function<Call, Object>> routes = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    /** The ids of the site messages each user has marked read. */
    private final Map<String, Set<String>> readMsgs = new HashMap<>();
    /** The sscz users by name (password, uid, balance): those of data/sscz_users.json and the ones registered since. */
    final Map<String, JsonObject> users = new HashMap<>();
    /** The ttzc platform's routes and users (TtzcRoutes.install). */
    TtzcRoutes ttzc;
    /** What each user's requests left behind, by user and kind ("bets", "recharges", ...), oldest first. */
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    /** The captcha code of each picToken not yet used, the newest last. */
    public final Map<String, String> captchas = new LinkedHashMap<>();
    private final Random random = new Random();
    /** Paths of the requests received, in order. */
    public final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    private final Gson gson = new Gson();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        // the update server: the client decodes this form with CompanyUtils.toggle2Json
        routes.put("/app/toggle", c -> {   // the download link is a whole address, this server's own in front
            JsonObject update = data("update.json").getAsJsonObject();
            update.addProperty("apkDownload", c.base + update.get("apkDownload").getAsString());
            return map("code", 1111, "data", encodeToggle(update.toString()));
        });
        // images: a plain square in a colour of the path's own
        routes.put("/img/", c -> png(64, 64, 0xff808080 | c.path.hashCode() & 0x7f7f7f, null));

        // sscz home tab (SsczActivity, HomeFragment)
        routes.put("/api/lottery/index/notice", c -> ok(data("sscz_notice.json")));
        routes.put("/api/lottery/index/slides", c -> ok(data("sscz_slides.json")));
        routes.put("/api/lottery/index/games", c -> ok(data("sscz_games.json")));
        routes.put("/api/lottery/index/ranks", c -> ok(data("sscz_ranks.json")));
        routes.put("/api/lottery/poker/services", c -> ok(data("sscz_poker_services.json")));
        routes.put("/api/lottery/game/categories", c -> ok(data("sscz_categories.json")));
        routes.put("/api/lottery/index/banners", c -> {   // the mid ad's src is loaded as it is: a full URL
            JsonObject d = data("sscz_banners.json").getAsJsonObject();
            for (JsonElement b : d.getAsJsonArray("banners")) b.getAsJsonObject().addProperty("src", c.base + b.getAsJsonObject().get("src").getAsString());
            return ok(d);
        });
        routes.put("/api/lottery/user/balance", c -> user(c, u -> ok(map("balanceResult", map("balance", u.get("balance").getAsDouble())))));

        // sscz login state: a captcha per picToken, the session cookie set by login and register, cleared by logout
        for (JsonElement u : data("sscz_users.json").getAsJsonArray()) users.put(u.getAsJsonObject().get("username").getAsString(), u.getAsJsonObject());
        routes.put("/api/lottery/user/picToken", c -> {
            String token = UUID.randomUUID().toString().replace("-", ""), code = String.format("%04d", random.nextInt(10000));
            captchas.put(token, code);
            System.out.println("stand-in server: captcha " + code);
            return ok(map("picToken", token, "picUrl", c.base + "/api/lottery/user/picImage?picToken=" + token));
        });
        routes.put("/api/lottery/user/picImage", c -> png(80, 32, 0xffffffff, captchas.getOrDefault(c.param("picToken", ""), "")));
        routes.put("/api/lottery/user/login", c -> {
            JsonObject u = users.get(c.param("username", ""));
            if (!c.param("imgCode", "-").equals(captchas.remove(c.param("picToken", "")))) return fail(1, "验证码错误");
            if (u == null || !u.get("password").getAsString().equals(c.param("password", ""))) return fail(1, "用户名或密码错误");
            return login(c, u);
        });
        routes.put("/api/lottery/user/register", c -> {
            String name = c.param("username", ""), password = c.param("password1", "");
            if (!c.param("imgCode", "-").equals(captchas.remove(c.param("picToken", "")))) return fail(1, "验证码错误");
            if (name.isEmpty() || users.containsKey(name)) return fail(1, "用户名不可用");
            if (password.length() < 6 || !password.equals(c.param("password2", ""))) return fail(1, "密码至少6位且两次一致");
            JsonObject u = new JsonObject();
            u.addProperty("username", name);
            u.addProperty("password", password);
            u.addProperty("uid", String.valueOf(10000 + users.size() + 1));
            u.addProperty("balance", 0.0);
            users.put(name, u);
            return login(c, u);
        });
        // sscz site messages: the unread ones of data/sscz_msgs.json, per user
        routes.put("/api/lottery/msg/indexMsg", c -> user(c, u -> {
            JsonArray unread = new JsonArray();
            for (JsonElement m : data("sscz_msgs.json").getAsJsonArray()) {
                if (!readMsgs.getOrDefault(c.user, Collections.emptySet()).contains(m.getAsJsonObject().get("id").getAsString())) unread.add(m);
            }
            return ok(map("msgs", unread));
        }));
        routes.put("/api/lottery/msg/markMsgRead", c -> user(c, u -> {
            readMsgs.computeIfAbsent(c.user, k -> new HashSet<>()).addAll(Arrays.asList(c.param("msgIds", "").split(",")));
            return ok(null);
        }));
        routes.put("/api/lottery/user/logout", c -> {
            sessions.values().removeIf(c.user::equals);
            c.setCookie = "";
            return ok(null);
        });
        SsczPokerRoutes.install(this);
        SsczInfoRoutes.install(this);
        SsczMoneyRoutes.install(this);
        TtzcRoutes.install(this);
        SsczUserRoutes.install(this);
        SsczGameRoutes.install(this);
        TtzcGameRoutes.install(this);
        TtzcMoneyRoutes.install(this);
        TtzcInfoRoutes.install(this);
    }

    /** The answer of success: code 0 and data (an empty object rather than null, as the client's beans expect). */
    public static Map<String, Object> ok(Object data) {
        return map("code", 0, "msg", "成功", "data", data == null ? map() : data);
    }

    public static Map<String, Object> fail(int code, String msg) {
        return map("code", code, "msg", msg, "data", null);
    }

    /** Runs route with the logged-in user; without one the answer is code 10. */
    Object user(Call c, Function<JsonObject, Object> route) {
        JsonObject u = users.get(c.user);
        return u == null ? fail(10, "请先登录") : route.apply(u);
    }

    /** The records of one kind that user's requests left, oldest first (a live list: add to it). */
    public List<JsonObject> records(String user, String kind) {
        return records.computeIfAbsent(user + "/" + kind, k -> new ArrayList<>());
    }

    /** Starts a session for u and answers the user the client keeps. */
    private Object login(Call c, JsonObject u) {
        String name = u.get("username").getAsString();
        c.setCookie = UUID.randomUUID().toString();
        sessions.put(c.setCookie, name);
        return ok(map("username", name, "uid", u.get("uid").getAsString(), "balance", u.get("balance").getAsDouble()));
    }

    /** A PNG of w x h in argb, with the digits of text drawn in seven-segment strokes (no fonts needed). */
    static byte[] png(int w, int h, int argb, String text) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, argb);
        int[] masks = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] segs = {{0, 0, 12, 3}, {9, 0, 3, 12}, {9, 12, 3, 12}, {0, 21, 12, 3}, {0, 12, 3, 12}, {0, 0, 3, 12}, {0, 11, 12, 3}};
        for (int i = 0; text != null && i < text.length(); i++) for (int s = 0; s < 7; s++) {
            if ((masks[text.charAt(i) - '0'] >> s & 1) == 0) continue;
            for (int x = 0; x < segs[s][2]; x++) for (int y = 0; y < segs[s][3]; y++) img.setRGB(8 + i * 18 + segs[s][0] + x, 4 + segs[s][1] + y, 0xff333333);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Starts a server on a free loopback port. */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The parsed data file stubs/server/data/NAME. */
    public static JsonElement data(String name) {
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/data", name)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The encoding CompanyUtils.toggle2Json reads: 2 + json + 4 padding chars, Base64, reversed, a filler after each char. */
    static String encodeToggle(String json) {
        String b64 = Base64.getEncoder().withoutPadding().encodeToString(("{{" + json + "}}}}").getBytes(StandardCharsets.UTF_8));
        StringBuilder out = new StringBuilder();
        for (char ch : new StringBuilder(b64).reverse().toString().toCharArray()) out.append(ch).append('x');
        return out.toString();
    }

    private void handle(HttpExchange ex) throws IOException {
        Call call = new Call(ex.getRequestURI().getPath());
        call.base = "http://" + ex.getRequestHeaders().getFirst("Host");
        hits.add(call.path);
        parse(ex.getRequestURI().getRawQuery(), call.params);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            parse(body.toString("UTF-8"), call.params);
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) for (String part : cookie.split(";\\s*")) {
            if (part.startsWith("SESSION=")) call.user = sessions.getOrDefault(part.substring(8), "");
        }
        Function<Call, Object> route = routes.get(call.path.startsWith("/img/") ? "/img/" : call.path);
        Object result;
        synchronized (this) { result = route == null ? null : route.apply(call); }
        if (call.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + call.setCookie + "; Path=/" + (call.setCookie.isEmpty() ? "; Max-Age=0" : ""));
        byte[] bytes = result instanceof byte[] ? (byte[]) result : (result == null ? "{}" : result instanceof String ? (String) result : gson.toJson(result)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", result instanceof byte[] ? "image/png" : result instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(route == null ? 404 : 200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query != null && query.startsWith("{")) flatten(new JsonParser().parse(query), into);
        if (query == null || query.isEmpty() || query.startsWith("{")) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // a repeated field (items[]) gives its values joined by commas
            if (eq > 0) into.merge(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"), (a, b) -> a + "," + b);
        }
    }

    /** Puts the leaves of a JSON body (an @Body bean) into the params by their own names: {"pageBean":{"page":2}} gives page=2. */
    private static void flatten(JsonElement e, Map<String, String> into) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
            if (kv.getValue().isJsonPrimitive()) into.put(kv.getKey(), kv.getValue().getAsString());
            else flatten(kv.getValue(), into);
        }
    }
}
