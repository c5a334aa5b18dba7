/*
 * Stand-in for the app's REST server (HttpApi.API_SERVER_URL), which is not to be had: a small
 * HTTP server on this machine with its data in memory, seeded from the JSON files in
 * stubs/server/seed (each holds tables: arrays of rows under a name; files are merged by name).
 * The user is the one whose token comes in the "token" header. Answers use the envelope the app
 * reads: {"status":1,"msg":"...","data":...}. Run alone: Backend, on the port of -Dbackend.port (default 8081).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class Backend {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static Backend shared;

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    /** The store: each table is a list of rows. */
    public final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final File seedDir;
    private long nextId = 1000;

    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** Ends a request with status 0 and the message. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    /** Data with its own message. */
    public static class Reply {
        final String msg;
        final Object data;

        public Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    public Backend(int port, File seedDir) throws IOException {
        this.seedDir = seedDir;
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        server.start();
    }

    /**
     * Drops what the requests changed: the store is the seed again, and each route its own (a test
     * may replace one, or set it to null so that its requests fail with HTTP 404).
     */
    public synchronized void reset() throws IOException {
        routes.clear();
        CoreRoutes.register(this);
        MessRoutes.register(this);
        MineRoutes.register(this);
        ListRoutes.register(this);
        ResumeRoutes.register(this);
        PublishRoutes.register(this);
        CollectRoutes.register(this);
        tables.clear();
        File[] seeds = seedDir.listFiles((d, n) -> n.endsWith(".json"));
        if (seeds == null) {
            return;
        }
        Arrays.sort(seeds);
        for (File seed : seeds) {
            JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : root.entrySet()) {
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    table(table.getKey()).add(row.getAsJsonObject());
                }
            }
        }
    }

    /**
     * One server for the whole JVM on a free port; points the app's HttpApi at it, and the H5 site
     * (not rebuilt) at this machine too.
     */
    public static synchronized Backend shared() throws IOException {
        if (shared == null) {
            shared = new Backend(0, new File(System.getProperty("backend.seed", "stubs/server/seed")));
            System.setProperty("weart.api", shared.url());
            System.setProperty("weart.h5", "http://127.0.0.1:" + shared.server.getAddress().getPort() + "/");
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(Integer.getInteger("backend.port", 8081), new File("stubs/server/seed"));
        System.out.println("Backend stand-in at " + backend.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets the route of a method and path; gives the one it replaces. */
    public Route route(String methodAndPath, Route route) {
        return routes.put(methodAndPath, route);
    }

    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (filter.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    public synchronized JsonObject first(String table, Predicate<JsonObject> filter) {
        for (JsonObject row : table(table)) {
            if (filter.test(row)) {
                return row;
            }
        }
        return null;
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** A row's value as text ("" when absent or null). */
    public static String str(JsonObject row, String key) {
        JsonElement e = row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The page (1-based) of rows, pageSize rows at most. */
    public static List<JsonObject> page(List<JsonObject> rows, Req req) {
        int pageNum = Math.max(1, req.intParam("pageNum", 1));
        int pageSize = Math.max(1, req.intParam("pageSize", 20));
        int from = Math.min(rows.size(), (pageNum - 1) * pageSize);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    /** {"data":[rows], "total":n}, the paged list shape the app reads. */
    public static JsonObject pageData(List<JsonObject> rows, Req req) {
        return listData(page(rows, req), rows.size());
    }

    /** The paged list shape of a page already made: {"data":[page], "total":total}. */
    public static JsonObject listData(List<JsonObject> page, int total) {
        JsonObject data = new JsonObject();
        data.add("data", array(page));
        data.addProperty("total", total);
        return data;
    }

    /** The keys' values from one row put into another as text ("" for those it lacks). */
    public static JsonObject copy(JsonObject to, JsonObject from, String... keys) {
        for (String key : keys) {
            to.addProperty(key, str(from, key));
        }
        return to;
    }

    /** The time the store writes on new rows. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Keeps an uploaded file and gives its URL, where GET serves it back. */
    public synchronized String store(String filename, byte[] content) {
        String path = "/files/" + newId() + "-" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, content);
        return url() + path;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 1;
        String msg = "";
        Object data = null;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api")) {
                path = path.substring(4);
            }
            if (ex.getRequestMethod().equals("GET") && files.containsKey(path)) {
                byte[] content = files.get(path);
                ex.sendResponseHeaders(200, content.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(content);
                }
                return;
            }
            Route route = routes.get(ex.getRequestMethod() + " " + path);
            if (route == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            Req req = new Req(this, ex, path);
            synchronized (this) {
                data = route.handle(req);
            }
            if (data instanceof Reply) {
                msg = ((Reply) data).msg;
                data = ((Reply) data).data;
            }
        } catch (Fail e) {
            status = 0;
            msg = e.getMessage();
        } catch (Exception e) {
            status = 0;
            msg = String.valueOf(e);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", status);
        envelope.addProperty("msg", msg);
        envelope.add("data", GSON.toJsonTree(data));
        byte[] body = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its query, form or JSON body, multipart parts, and the token's user. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public JsonObject json = new JsonObject();
        /** Uploaded parts by name, in order: file name and content. */
        public final Map<String, Map.Entry<String, byte[]>> files = new LinkedHashMap<>();
        public final String token;
        private final Backend backend;

        Req(Backend backend, HttpExchange ex, String path) throws IOException {
            this.backend = backend;
            this.method = ex.getRequestMethod();
            this.path = path;
            String token = ex.getRequestHeaders().getFirst("token");
            this.token = token == null ? "" : token;
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/json") && body.length > 0) {
                JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) {
                    json = parsed.getAsJsonObject();
                }
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            }
        }

        /** A value from the JSON body, the form or the query ("" when absent). */
        public String param(String key) {
            if (json.has(key) && !json.get(key).isJsonNull()) {
                JsonElement e = json.get(key);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return params.getOrDefault(key, "");
        }

        public int intParam(String key, int fallback) {
            try {
                return Integer.parseInt(param(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The signed-in user, or a Fail when the token is unknown. */
        public JsonObject user() {
            JsonObject user = token.isEmpty() ? null : backend.first("users", u -> token.equals(str(u, "token")));
            if (user == null) {
                throw new Fail("请先登录");
            }
            return user;
        }

        public String userId() {
            return str(user(), "userId");
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length + 2;
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                String name = attribute(headers, "name");
                String filename = attribute(headers, "filename");
                if (filename != null) {
                    files.put(name, Map.entry(filename, content));
                } else if (name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attribute(String headers, String name) {
            String marker = " " + name + "=\"";
            int i = headers.indexOf(marker);
            if (i < 0) {
                marker = ";" + name + "=\"";
                i = headers.indexOf(marker);
            }
            return i < 0 ? null : headers.substring(i + marker.length(), headers.indexOf('"', i + marker.length()));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** A JSON array of the given values. */
    public static JsonArray array(List<?> values) {
        return GSON.toJsonTree(values).getAsJsonArray();
    }
}
