package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the operator's backend (userService/servlet, ETCallServer/boss/..., userService/androidNew/...),
 * which can't be had. A small HTTP server on this machine: its data is loaded from data.json beside it, replies
 * are computed from the request and the data, and writes change the data while it runs. Each area registers its
 * requests in its own class (ShellApi, ...). Run: StubServer [port] [data.json].
 */
public class StubServer {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One request: query string and form/multipart fields merged, the raw body and any uploaded files. */
    public static class Req {
        public final String path;
        public final Map<String, String> p = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public byte[] body = new byte[0];

        Req(String path) {
            this.path = path;
        }

        public String get(String key) {
            return p.get(key);
        }

        public String get(String key, String def) {
            String v = p.get(key);
            return v == null || v.isEmpty() ? def : v;
        }

        public int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key, "").trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    public final JsonObject db;
    public final Path files;
    private final HttpServer http;
    private final Map<String, Handler> servlet = new HashMap<>();
    private final Map<String, Handler> paths = new LinkedHashMap<>();

    public StubServer(int port, Path data) throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonObject();
        files = Files.createTempDirectory("stubserver-files");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        ShellApi.register(this);
        QueryApi.register(this);
        PayApi.register(this);
        BizApi.register(this);
        PointsApi.register(this);
        ServiceApi.register(this);
        OrderApi.register(this);
        SearchApi.register(this);
        EquipApi.register(this);
        AssistantApi.register(this);
        http.start();
    }

    /** The server with the data file that ships beside it, on a free port when port is 0. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, Paths.get(System.getProperty("stub.data", "stubs/server/data.json")));
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json"));
        System.out.println("stub server on " + s.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** A servlet request: key is the Order, or "get/" + cGetType for Order=get. */
    public void on(String key, Handler h) {
        servlet.put(key, h);
    }

    /** The handler an earlier area registered for a servlet request, or null: for an area that serves only some of its cases. */
    public Handler handler(String key) {
        return servlet.get(key);
    }

    /** A request by path (prefix match), e.g. "/ETCallServer/boss/get_corp". */
    public void path(String prefix, Handler h) {
        paths.put(prefix, h);
    }

    // ---- replies in the envelope the app reads: {code, info, data, datas} ----

    public static JsonObject ok(Object data) {
        JsonObject o = reply(1, "成功");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject list(JsonArray datas) {
        JsonObject o = reply(1, "成功");
        o.add("datas", datas);
        return o;
    }

    public static JsonObject fail(String info) {
        return reply(0, info);
    }

    public static JsonObject reply(int code, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("info", info);
        return o;
    }

    /** One page of a list, by nCurrPage (from 1) and nPageSize. */
    public static JsonArray page(JsonArray all, Req r) {
        int size = r.getInt("nPageSize", 20), from = (Math.max(1, r.getInt("nCurrPage", 1)) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The first row of a table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The logged-in user the request names (vcLoginName with its vcLoginTicket), or null. */
    public JsonObject user(Req r) {
        JsonObject u = find("users", "vcLoginName", r.get("vcLoginName", ""));
        String ticket = r.get("vcLoginTicket");
        return u == null || ticket != null && !ticket.equals(str(u, "vcLoginTicket")) ? null : u;
    }

    public static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req r = read(ex);
            Handler h = null;
            if (r.path.endsWith("userService/servlet")) {
                String order = r.get("Order", "");
                h = servlet.get("get".equals(order) ? "get/" + r.get("cGetType", "") : order);
            } else {
                for (Map.Entry<String, Handler> e : paths.entrySet()) {
                    if (r.path.startsWith(e.getKey())) {
                        h = e.getValue();
                        break;
                    }
                }
            }
            synchronized (this) {
                out = h == null ? null : h.handle(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = fail("服务器错误：" + e);
        }
        byte[] bytes;
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        if (out instanceof byte[]) {
            bytes = (byte[]) out;
        } else {
            bytes = (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        }
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestURI().getPath());
        form(ex.getRequestURI().getRawQuery(), r.p);
        r.body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(r.body, StandardCharsets.UTF_8), r.p);
        } else if (type.startsWith("multipart/form-data")) {
            multipart(r, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text parts become fields, parts with a filename become files. */
    private static void multipart(Req r, String boundary) {
        String all = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                r.files.put(name.group(1), bytes);
            } else {
                r.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
