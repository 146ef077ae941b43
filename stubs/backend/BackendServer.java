// Stand-in for the app's backend (a server that can't be had here): one small HTTP server on this
// machine that serves what the app's clients call, with its state in memory. Under /api: the user
// of a token (/me) and web app version archives (/versions/{v}, a gzipped tar of a folder, or a file sent as it is). Under
// /auth: new anonymous users and the login that turns an authorization code into a token. Under
// /telegram: sticker uploads and sticker packs. Under /sk: install registration and subscription
// validation, which answers unpaid unless a test names the purchase as paid. /log keeps what the logger sends and /amplitude the
// analytics uploads.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import java.util.zip.GZIPOutputStream;

public final class BackendServer {
    private final HttpServer server;
    /** Users by token. */
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** Tokens by authorization code, so a code signs in the same user again. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final List<String> csrfTokens = new CopyOnWriteArrayList<>();
    /** Uploaded sticker files by id, with their names. */
    public final Map<String, String> stickerNames = new ConcurrentHashMap<>();
    public final Map<String, byte[]> stickerFiles = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> packs = new ConcurrentHashMap<>();
    public final List<JSONObject> installs = new CopyOnWriteArrayList<>();
    public final List<JSONObject> validations = new CopyOnWriteArrayList<>();
    /** Purchase tokens that validate as paid: none unless a test adds one. */
    public final Set<String> paidPurchaseTokens = ConcurrentHashMap.newKeySet();
    public final List<JSONObject> logs = new CopyOnWriteArrayList<>();
    public final List<JSONObject> analyticsEvents = new CopyOnWriteArrayList<>();
    /** Where the web app versions are: one folder a version, subfolders included; a run names it by "backend.versions". */
    public volatile File versionsDir = System.getProperty("backend.versions") == null ? null : new File(System.getProperty("backend.versions"));

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    private volatile boolean stopped;

    public void stop() {
        if (stopped) return;
        stopped = true;
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals("/auth/newUser")) {
                send(ex, 200, newUser().toString());
            } else if (path.equals("/auth/login") && method.equals("GET")) {
                String csrf = UUID.randomUUID().toString();
                csrfTokens.add(csrf);
                send(ex, 200, new JSONObject().put("csrf", new JSONObject().put("token", csrf)).toString());
            } else if (path.equals("/auth/login")) {
                login(ex, new JSONObject(text(body)));
            } else if (path.equals("/api/me")) {
                JSONObject user = users.get(String.valueOf(ex.getRequestHeaders().getFirst("X-AUTH-TOKEN")));
                if (user == null) {
                    send(ex, 401, "{\"error\": \"unknown token\"}");
                } else {
                    send(ex, 200, user.toString());
                }
            } else if (path.startsWith("/api/versions/")) {
                version(ex, path.substring("/api/versions/".length()));
            } else if (path.equals("/telegram/stickers") && method.equals("POST")) {
                String id = UUID.randomUUID().toString();
                stickerNames.put(id, String.valueOf(ex.getRequestHeaders().getFirst("File-Name")));
                stickerFiles.put(id, body);
                send(ex, 200, id);
            } else if (path.startsWith("/telegram/packs/")) {
                JSONObject pack = packs.get(URLDecoder.decode(path.substring("/telegram/packs/".length()), "UTF-8"));
                if (pack == null) {
                    send(ex, 404, "{\"error\": \"no such pack\"}");
                } else {
                    send(ex, 200, pack.toString());
                }
            } else if (path.equals("/telegram/packs") && method.equals("POST")) {
                createPack(ex, new JSONObject(text(body)));
            } else if (path.matches("/sk/apps/[^/]+/installs")) {
                installs.add(new JSONObject(text(body)));
                send(ex, 200, "true");
            } else if (path.matches("/sk/apps/[^/]+/android/subscriptions")) {
                JSONObject validation = new JSONObject(text(body));
                validations.add(validation);
                send(ex, 200, String.valueOf(paidPurchaseTokens.contains(validation.optString("purchaseToken"))));
            } else if (path.matches("/sk/apps/[^/]+/android")) {
                send(ex, 200, "true");
            } else if (path.equals("/log")) {
                JSONObject entry = new JSONObject(text(body));
                logs.add(entry);
                System.out.println("backend log: " + entry.optString("level") + " " + entry.optString("message"));
                send(ex, 200, "ok");
            } else if (path.equals("/amplitude")) {
                amplitude(text(body));
                send(ex, 200, "success");
            } else {
                send(ex, 404, "{\"error\": \"not found\"}");
            }
        } catch (Exception e) {
            send(ex, 500, "{\"error\": \"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private JSONObject newUser() throws Exception {
        String token = UUID.randomUUID().toString();
        String id = UUID.randomUUID().toString();
        users.put(token, new JSONObject()
                .put("id", id)
                .put("createDate", System.currentTimeMillis())
                .put("pushToken", ""));
        return new JSONObject().put("userId", id).put("authCode", token);
    }

    private void login(HttpExchange ex, JSONObject request) throws Exception {
        String code = request.optString("code", "");
        String csrf = request.getJSONObject("csrf").optString("token");
        if (code.isEmpty() || !csrfTokens.remove(csrf)) {
            send(ex, 400, "{\"error\": \"bad login request\"}");
            return;
        }
        String token = codes.get(code);
        if (token == null) {
            token = newUser().getString("authCode");
            users.get(token).put("phone", "+1555" + Math.abs(code.hashCode() % 10000000));
            codes.put(code, token);
        }
        send(ex, 200, new JSONObject().put("userId", users.get(token).getString("id")).put("authCode", token).toString());
    }

    private void version(HttpExchange ex, String version) throws IOException {
        File folder = versionsDir == null ? null : new File(versionsDir, version);
        if (folder != null && folder.isFile() && !version.contains("..")) {
            // A ready-made archive, sent as it is.
            send(ex, 200, Files.readAllBytes(folder.toPath()));
            return;
        }
        if (folder == null || !folder.isDirectory() || version.contains("..")) {
            send(ex, 404, "{\"error\": \"no such version\"}");
            return;
        }
        ByteArrayOutputStream archive = new ByteArrayOutputStream();
        Path root = folder.toPath();
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new GZIPOutputStream(archive));
             Stream<Path> paths = Files.walk(root)) {
            // Each subfolder gets its own entry, before the files in it.
            for (Path path : (Iterable<Path>) paths.sorted()::iterator) {
                if (path.equals(root)) continue;
                // The entry takes its size, and a folder's trailing slash, from the file.
                TarArchiveEntry entry = new TarArchiveEntry(path.toFile(),
                        "package/build/" + root.relativize(path).toString().replace(File.separatorChar, '/'));
                tar.putArchiveEntry(entry);
                if (entry.isFile()) tar.write(Files.readAllBytes(path));
                tar.closeArchiveEntry();
            }
        }
        send(ex, 200, archive.toByteArray());
    }

    private void createPack(HttpExchange ex, JSONObject request) throws Exception {
        String name = request.getString("name");
        JSONArray stickers = request.getJSONArray("stickers");
        for (int i = 0; i < stickers.length(); i++) {
            String id = stickers.getJSONObject(i).getString("id");
            if (!stickerFiles.containsKey(id)) {
                send(ex, 400, "{\"error\": \"unknown sticker " + id + "\"}");
                return;
            }
        }
        packs.put(name, new JSONObject().put("name", name).put("stickers", stickers));
        send(ex, 200, name);
    }

    /** Amplitude uploads a form whose "e" field is a JSON array of events. */
    private void amplitude(String form) throws Exception {
        for (String pair : form.split("&")) {
            if (pair.startsWith("e=")) {
                JSONArray events = new JSONArray(URLDecoder.decode(pair.substring(2), "UTF-8"));
                for (int i = 0; i < events.length(); i++) {
                    analyticsEvents.add(events.getJSONObject(i));
                }
            }
        }
    }

    private static String text(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
