// Stand-in for the app's news server (admin.wap.newsportal.example, ads.example and the list URLs the
// configs name): a small HTTP server on loopback that answers from stubs/server/data/*.json. The app
// reaches it through the JVM's http.proxyHost/http.proxyPort, so its URLs stay as written.
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class NewsServer {
    /** Answers one route: returns the UTF-8 body (JSON or XML). */
    public interface Handler {
        String handle(Call call) throws Exception;
    }

    /** One request: its path, host and parameters (query and form body together). */
    public static class Call {
        private final String path, host;
        private final Map<String, String> params = new HashMap<>();

        Call(String path, String host) {
            this.path = path;
            this.host = host;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String path() {
            return path;
        }

        public String host() {
            return host;
        }

        void parse(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    private static NewsServer shared;
    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    /** Starts the server once per JVM on a free loopback port and points the http proxy at it. */
    public static synchronized NewsServer shared() {
        if (shared == null) {
            try {
                shared = new NewsServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(shared.port()));
        }
        return shared;
    }

    public NewsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "newsserver");
            t.setDaemon(true);
            return t;
        }));
        setupRoutes();
        server.start();
    }

    private void setupRoutes() {
        // One line per area (each between its own comment lines, so merges don't touch).
        // server
        ServerRoutes.register(this);
        // articles
        ArticleRoutes.register(this);

        // city
        CityRoutes.register(this);
        // rssphoto
        RssPhotoRoutes.register(this);
        // comments
        CommentRoutes.register(this);

        // index
        IndexRoutes.register(this);
        // end of areas
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** A handler for a URL path (any host): exact match, or prefix match when path ends with "/". */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    private Handler find(String path) {
        Handler h = routes.get(path);
        String best = null;
        if (h == null) {
            for (String p : routes.keySet()) {
                if (p.endsWith("/") && path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
            }
            if (best != null) h = routes.get(best);
        }
        return h;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "text/plain; charset=utf-8";
        byte[] out;
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            if (host != null && host.contains(":")) host = host.substring(0, host.indexOf(':'));
            String path = uri.getPath();
            Call call = new Call(path, host);
            call.parse(uri.getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (ctype == null || ctype.startsWith("application/x-www-form-urlencoded"))) {
                call.parse(new String(body, StandardCharsets.UTF_8));
            }
            Handler h = find(path);
            String lower = path.toLowerCase();
            if (h == null && (lower.endsWith(".jpg") || lower.endsWith(".png") || lower.endsWith(".gif"))) {
                out = placeholder(path.hashCode());
                type = "image/png";
            } else if (h == null) {
                status = 404;
                out = ("no route " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                String text;
                synchronized (this) {
                    text = h.handle(call);
                }
                String t = text.trim();
                type = t.startsWith("<") ? "text/xml; charset=utf-8"
                        : t.startsWith("{") || t.startsWith("[") ? "application/json; charset=utf-8" : type;
                out = text.getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        return buf.toByteArray();
    }

    /** A 48x48 PNG of one colour taken from the path, stored uncompressed: about 7 KB, as a small photo. */
    static byte[] placeholder(int seed) throws IOException {
        int w = 48;
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (1 + w * 3) + 1 + x * 3;
                raw[i] = (byte) (seed >> 16 | 0x40);
                raw[i + 1] = (byte) (seed >> 8 | 0x40);
                raw[i + 2] = (byte) (seed | 0x40);
            }
        }
        Deflater d = new Deflater(Deflater.NO_COMPRESSION);
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[raw.length + 64];
        int n = d.deflate(z);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", ihdr, ihdr.length);
        chunk(png, "IDAT", z, n);
        chunk(png, "IEND", new byte[0], 0);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data, int len) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(png, len);
        png.write(t, 0, 4);
        png.write(data, 0, len);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data, 0, len);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream o, int v) {
        o.write(v >>> 24);
        o.write(v >>> 16);
        o.write(v >>> 8);
        o.write(v);
    }

    /** Runs the server alone: java newsserver.NewsServer [port]; use it as an http proxy. */
    public static void main(String[] args) throws Exception {
        NewsServer s = new NewsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        System.out.println("news server on 127.0.0.1:" + s.port() + " (use it as the http proxy)");
        Thread.currentThread().join();
    }
}
