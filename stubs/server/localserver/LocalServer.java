// Stands for the app's servers (API, web pages, images, audio, upload): one local in-memory server.
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class LocalServer {
    private static LocalServer running;

    private final Api api;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "localserver");
        t.setDaemon(true);
        return t;
    });
    private int uploadCount;

    private LocalServer() throws IOException {
        try (InputStream in = open("/seed.json", "stubs/server/seed.json")) {
            api = new Api(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
        for (int port : new int[]{8888, 80}) {
            HttpServer s = HttpServer.create(new InetSocketAddress(System.getProperty("localserver.ip", "127.0.0.1"), port), 0);
            s.createContext("/", this::handle);
            s.setExecutor(pool);
            s.start();
            servers.add(s);
        }
    }

    /** Starts the server once per JVM and returns the running one. */
    public static synchronized LocalServer start() {
        if (running == null) {
            try {
                running = new LocalServer();
            } catch (IOException e) {
                throw new IllegalStateException("local server cannot start (ports 8888 and 80)", e);
            }
        }
        return running;
    }

    public static synchronized LocalServer get() {
        return running;
    }

    public void stop() {
        synchronized (LocalServer.class) {
            for (HttpServer s : servers) s.stop(0);
            pool.shutdownNow();
            if (running == this) running = null;
        }
    }

    /** The last verification code issued for a phone number, or null. */
    public String lastCode(String phone) {
        return api.lastCode(phone);
    }

    /** Sets the current version that the update check answers. */
    public void setVersion(int versionCode, String versionName) {
        api.setVersion(versionCode, versionName);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("[localserver] listening on ports 8888 and 80");
        Thread.currentThread().join();
    }

    private static InputStream open(String resource, String file) throws IOException {
        InputStream in = LocalServer.class.getResourceAsStream(resource);
        return in != null ? in : Files.newInputStream(Paths.get(file));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getPath().trim().replaceAll("/+$", "").toLowerCase();
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> params = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] file = body;
            String fileName = "";
            if (type.toLowerCase().startsWith("multipart/")) {
                Object[] part = multipart(body, type, params);
                file = (byte[]) part[0];
                fileName = (String) part[1];
            } else if (!ex.getRequestMethod().equals("GET")) {
                form(new String(body, StandardCharsets.UTF_8), params);
            }
            switch (host) {
                case "images.example":
                case "audio.example":
                    if (path.equals("/get.php")) serveFile(ex, params.getOrDefault("id", ""));
                    else send(ex, 404, "text/plain", new byte[0]);
                    return;
                case "upload.example":
                    upload(ex, file, fileName, params);
                    return;
                default:
                    JsonObject reply = api.call(path, params);
                    if (reply != null) {
                        json(ex, reply);
                        return;
                    }
                    String html = api.page(path);
                    if (html != null) send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    else send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static void json(HttpExchange ex, JsonElement e) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", Api.GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    private static void form(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) return;
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            params.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Puts the text fields into params; returns {bytes, file name} of the first file part (null bytes when none). */
    private static Object[] multipart(byte[] body, String type, Map<String, String> params) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        Object[] file = {null, ""};
        if (!boundary.find()) return file;
        byte[] delim = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int i = indexOf(all, delim, 0);
        while (i >= 0) {
            int start = i + delim.length + 2;
            int headEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (start > all.length || headEnd < 0) break;
            int next = indexOf(all, delim, headEnd + 4);
            if (next < 0) break;
            String head = new String(all, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(all, headEnd + 4, next);
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (fileName == null) params.put(name, new String(data, StandardCharsets.UTF_8));
            else if (file[0] == null) file = new Object[]{data, fileName};
            i = next;
        }
        return file;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)(?<![a-z])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] x, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - x.length; i++) {
            for (int j = 0; j < x.length; j++) if (b[i + j] != x[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void upload(HttpExchange ex, byte[] data, String fileName, Map<String, String> params) throws IOException {
        JsonObject reply = new JsonObject();
        if (data == null || data.length == 0) {
            reply.addProperty("state", 300);
            reply.addProperty("msg", "没有上传文件");
            json(ex, reply);
            return;
        }
        String key;
        synchronized (this) {
            key = "up" + (++uploadCount) + Long.toHexString(System.nanoTime() & 0xffffff);
            uploads.put(key, data);
        }
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
        reply.addProperty("state", 200);
        reply.addProperty("msg", "");
        if (img != null) {
            JsonObject info = new JsonObject();
            info.addProperty("url", key);
            info.addProperty("width", img.getWidth());
            info.addProperty("height", img.getHeight());
            reply.add("data", info);
            JsonObject user = api.byToken(params.get("token"));
            if (user != null && fileName.toLowerCase().startsWith("avatar")) synchronized (api) {
                user.addProperty("avatar", key);
            }
        } else {
            reply.addProperty("data", key);
        }
        reply.addProperty("totalPage", 0);
        reply.addProperty("code", 0);
        json(ex, reply);
    }

    private void serveFile(HttpExchange ex, String id) throws IOException {
        boolean thumb = id.endsWith("_thumb_jpeg");
        String key = id.replaceAll("(_thumb)?_jpeg$", "");
        byte[] data;
        synchronized (this) {
            data = uploads.get(key);
        }
        JsonObject files = api.seed.getAsJsonObject("files");
        if (data == null && files.has(key)) {
            String name = files.get(key).getAsString();
            try (InputStream in = open("/files/" + name, "stubs/server/files/" + name)) {
                data = in.readAllBytes();
            } catch (IOException e) {
                data = null;
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        BufferedImage img = thumb ? ImageIO.read(new ByteArrayInputStream(data)) : null;
        if (img != null && img.getWidth() > 160) {
            int h = Math.max(1, img.getHeight() * 160 / img.getWidth());
            BufferedImage scaled = new BufferedImage(160, h, BufferedImage.TYPE_INT_RGB);
            scaled.getGraphics().drawImage(img.getScaledInstance(160, h, java.awt.Image.SCALE_SMOOTH), 0, 0, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(scaled, "jpg", out);
            data = out.toByteArray();
        }
        send(ex, 200, mime(data), data);
    }

    private static String mime(byte[] b) {
        if (b.length > 4 && b[0] == (byte) 0x89 && b[1] == 'P') return "image/png";
        if (b.length > 3 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8) return "image/jpeg";
        if (b.length > 4 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 12 && b[0] == 'R' && b[8] == 'W' && b[9] == 'A') return "audio/wav";
        if (b.length > 8 && b[4] == 'f' && b[5] == 't' && b[6] == 'y' && b[7] == 'p') return "video/mp4";
        return "application/octet-stream";
    }
}
