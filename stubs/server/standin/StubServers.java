/*
 * Stand-in for the shop's servers on the internet: starts, on 127.0.0.1:443 (TLS), one HTTPS server that
 * answers the REST backend (RestStandIn: every path under .../apiplusv2/ or .../apiv2/), Algolia's hosted
 * search (SearchStandIn: /1/indexes/...) and the image host (every path under /imageupload/ gets the one
 * placeholder picture, stubs/data/placeholder.png; also on 127.0.0.1:80, for the image addresses the code
 * names with http://), and on 127.0.0.1:3001 (TLS) the support chat's socket.io
 * server (ChatStandIn). The hosts the code names are mapped to 127.0.0.1 by the
 * JVM setting -Djdk.net.hosts.file=stubs/server/net/hosts, and the test JVM trusts the key in
 * stubs/server/net/server.p12 by -Djavax.net.ssl.trustStore=stubs/server/net/trust.p12 (pom.xml argLine).
 * Tests call start() before and stop() after; each start() begins from the seed data in stubs/data.
 */
package standin;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServers {
    private static final String DIR = System.getProperty("stubs.dir", "stubs");
    private static HttpsServer server;
    private static HttpServer plain;
    private static ExecutorService pool;
    private static Shop shop;
    private static ChatStandIn chat;

    private StubServers() {}

    /** Starts the servers (if not running) with a fresh shop from the seed data; returns that shop. */
    public static synchronized Shop start() throws Exception {
        if (server != null) stop();
        shop = Shop.load(DIR + "/data/shop.json");
        RestStandIn rest = new RestStandIn(shop);
        SearchStandIn search = new SearchStandIn(shop);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stubs.port", 443)), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        // the image hosts are also named with http://: the same answers on port 80
        plain = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stubs.httpPort", 80)), 50);
        HttpHandler handler = exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                if (path.startsWith("/1/")) search.handle(exchange);
                else if (path.contains("/imageupload/")) {
                    // the image host: every picture is the one plain placeholder
                    byte[] png = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(DIR + "/data/placeholder.png"));
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                    exchange.sendResponseHeaders(200, png.length);
                    try (OutputStream out = exchange.getResponseBody()) { out.write(png); }
                }
                else rest.handle(exchange);
            } catch (Throwable t) {
                t.printStackTrace();
                reply(exchange, 500, "{\"message\":\"" + t.toString().replace("\"", "'") + "\"}");
            }
        };
        pool = Executors.newFixedThreadPool(4);
        for (HttpServer one : new HttpServer[]{server, plain}) {
            one.createContext("/", handler);
            one.setExecutor(pool);
            one.start();
        }
        chat = new ChatStandIn(shop, tls());
        chat.start();
        return shop;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        if (plain != null) plain.stop(0);
        if (pool != null) pool.shutdownNow();
        if (chat != null) chat.stop();
        server = null;
        plain = null;
        pool = null;
        chat = null;
    }

    public static synchronized Shop shop() { return shop; }

    /** The support chat's server, where a test plays the support agents. */
    public static synchronized ChatStandIn chat() { return chat; }

    /* Robolectric puts Conscrypt first among the providers, and the JDK's own TLS engine then fails to start
       (its EC groups go through Conscrypt); so the server takes Conscrypt's engine when it is there. */
    static SSLContext tls() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR + "/server/net/server.p12")) { keys.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        Provider conscrypt = Security.getProvider("Conscrypt");
        SSLContext ctx = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---- request and reply helpers shared by the two stand-ins ----

    static byte[] body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** Form fields (urlencoded body or query string) or the text parts of a multipart body. */
    static Map<String, String> fields(HttpExchange ex, byte[] body) {
        Map<String, String> f = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, f);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) parseMultipart(type, body, f);
        else parseForm(new String(body, StandardCharsets.UTF_8), f);
        return f;
    }

    static void parseForm(String s, Map<String, String> f) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                f.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) { throw new IllegalStateException(e); }
        }
    }

    /* Text parts become fields; a file part becomes "<name>" = its file name (the bytes are not kept). */
    static void parseMultipart(String type, byte[] body, Map<String, String> f) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            f.put(name.group(1), file.find() ? file.group(1)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    static void reply(HttpExchange ex, int status, JsonElement json) throws IOException {
        reply(ex, status, json.toString());
    }

    static void reply(HttpExchange ex, int status, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(b); }
    }
}
