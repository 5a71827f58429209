package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for every web API the app's URLs name (no machine here has internet). Plain JDK server on
 * 127.0.0.1: http on port 80, https on 443 with a self-signed certificate (target/stubs.p12, made with keytool,
 * SAN = every host in stubs/hosts). The JVM maps those hosts to 127.0.0.1 with -Djdk.net.hosts.file=stubs/hosts
 * and trusts the certificate with -Djavax.net.ssl.trustStore=target/stubs.p12 (password changeit).
 * Requests are dispatched by Host header (port stripped) and the longest matching path prefix, then host "*",
 * else 404. Every answer is computed by a Route from the request and a small in-code data set.
 */
public final class ApiServer {
    public interface Route {
        void handle(Req req, Resp resp) throws IOException;
    }

    public static final String KEYSTORE = "target/stubs.p12";
    public static final String HOSTS = "stubs/hosts";
    public static final String PASSWORD = "changeit";

    private static ApiServer instance;

    private final Map<String, Map<String, Route>> routes = new ConcurrentHashMap<>();
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;

    private ApiServer() {
    }

    /** Starts the server once (later calls return the running one) and registers every area's routes. */
    public static synchronized ApiServer start() {
        if (instance != null) return instance;
        ApiServer s = new ApiServer();
        Media.register(s);
        WallpaperRoutes.register(s);
        WallpaperSearchRoutes.register(s);
        AlbumRoutes.register(s);
        VideoRoutes.register(s);
        RingRoutes.register(s);
        ZoneRoutes.register(s);
        MeRoutes.register(s);
        try {
            s.listen();
        } catch (Exception e) {
            s.close();
            throw new IllegalStateException("stub server could not start: " + e, e);
        }
        instance = s;
        return s;
    }

    public static synchronized void stop() {
        if (instance == null) return;
        instance.close();
        instance = null;
    }

    /** Exact host (or "*" for any host); the longest registered prefix of the request path wins. */
    public void route(String host, String pathPrefix, Route r) {
        routes.computeIfAbsent(host.toLowerCase(), k -> new ConcurrentHashMap<>()).put(pathPrefix, r);
    }

    private void listen() throws Exception {
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        SSLContext ssl = sslContext();
        http = bind(() -> HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50));
        https = (HttpsServer) bind(() -> HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50));
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer h : new HttpServer[]{http, https}) {
            h.createContext("/", this::exchange);
            h.setExecutor(executor);
            h.start();
        }
    }

    private interface Binder {
        HttpServer bind() throws IOException;
    }

    /** Another JVM's tests may hold the port for a while: retry (counted sleeps; Robolectric fakes the clock). */
    private static HttpServer bind(Binder b) throws IOException, InterruptedException {
        for (int i = 0; ; i++) {
            try {
                return b.bind();
            } catch (BindException e) {
                if (i >= 60) throw e;
                Thread.sleep(500);
            }
        }
    }

    private void close() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    private void exchange(HttpExchange ex) throws IOException {
        Resp resp = new Resp();
        try {
            Req req = new Req(ex);
            Route r = find(req.host, req.path);
            if (r == null) r = find("*", req.path);
            if (r == null) resp.status(404);
            else r.handle(req, resp);
        } catch (Exception e) {
            resp.status(500);
            resp.text("text/plain", "stub server: " + e);
        }
        byte[] data = resp.data == null ? new byte[0] : resp.data;
        if (resp.contentType != null) ex.getResponseHeaders().set("Content-Type", resp.contentType);
        // No keep-alive: a client pooled across a stop/start of this server would otherwise reuse a dead connection.
        ex.getResponseHeaders().set("Connection", "close");
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(resp.code, head || data.length == 0 ? -1 : data.length);
        if (!head && data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
        ex.close();
    }

    private Route find(String host, String path) {
        Map<String, Route> m = routes.get(host);
        if (m == null) return null;
        String best = null;
        for (String p : m.keySet()) {
            if (path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
        }
        return best == null ? null : m.get(best);
    }

    // ---- TLS ----

    private static SSLContext sslContext() throws Exception {
        File ks = new File(KEYSTORE);
        File hosts = new File(HOSTS);
        if (!ks.exists() || hosts.lastModified() > ks.lastModified()) makeKeystore(ks, hostNames(hosts));
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    static Set<String> hostNames(File hosts) throws IOException {
        Set<String> names = new LinkedHashSet<>();
        names.add("localhost");
        if (hosts.exists()) {
            for (String line : Files.readAllLines(hosts.toPath(), StandardCharsets.UTF_8)) {
                int hash = line.indexOf('#');
                String[] t = (hash >= 0 ? line.substring(0, hash) : line).trim().split("\\s+");
                for (int i = 1; i < t.length; i++) names.add(t[i].toLowerCase());
            }
        }
        return names;
    }

    /** keytool -genkeypair into a temp file, then moved over the keystore (other JVMs may read it). */
    private static void makeKeystore(File ks, Set<String> hosts) throws IOException, InterruptedException {
        File dir = ks.getAbsoluteFile().getParentFile();
        dir.mkdirs();
        File tmp = File.createTempFile("stubs", ".p12", dir);
        tmp.delete();
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String h : hosts) san.append(",dns:").append(h);
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        List<String> cmd = new ArrayList<>(List.of(keytool, "-genkeypair", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-storetype", "PKCS12", "-keystore", tmp.getPath(), "-storepass", PASSWORD,
                "-keypass", PASSWORD, "-alias", "stubs", "-dname", "CN=stubs", "-ext", san.toString()));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        Files.move(tmp.toPath(), ks.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    /** By hand (as root, from the project root, with the JVM flags above): starts the server and waits. */
    public static void main(String[] a) throws InterruptedException {
        start();
        System.out.println("stub server on 127.0.0.1:80 and :443 (Ctrl-C stops it)");
        Thread.currentThread().join();
    }
}
