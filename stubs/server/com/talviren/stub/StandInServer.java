/*
 * Stand-in server (not product code): one small JDK HttpServer in place of the two lottery platforms' servers, the
 * update/toggle server and the domain-list server, which can't be had here. It answers the client's Api interfaces from
 * the data files in stubs/server/data, keeps the little state the client relies on (session cookie, balances, pending
 * requests) and is started in-process, on a free loopback port, by the launcher (stubs/host) and by the tests.
 */
package com.talviren.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class StandInServer {

    /** One request as a route sees it: path, query and form fields, and the logged-in user ("" when none). */
    public static final class Call {
        public final String path;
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
    private final Map<String, Function<Call, Object>> routes = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    /** Paths of the requests received, in order. */
    public final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    private final Gson gson = new Gson();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        // the update server: the client decodes this form with CompanyUtils.toggle2Json
        routes.put("/app/toggle", c -> map("code", 1111, "data", encodeToggle(data("update.json").toString())));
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
        Function<Call, Object> route = routes.get(call.path);
        Object result;
        synchronized (this) { result = route == null ? null : route.apply(call); }
        if (call.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + call.setCookie + "; Path=/");
        byte[] bytes = (result == null ? "{}" : gson.toJson(result)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(route == null ? 404 : 200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty() || query.startsWith("{")) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
