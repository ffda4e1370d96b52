/*
 * Stand-in for every server the app calls: its own backend (service.example), the subscription
 * SDK's servers (sdk.vendor.example, sdk.api.example, dump-errors.example) and the feature backend
 * (flash.example). One HTTPS server on this machine answers them all; the hosts file and the
 * certificate that src/build/aar.sh makes point the app's fixed URLs at it. Each endpoint is a
 * handler class beside this file that says what it stands in for.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;

public final class StubServer {
    /** Key of the running server in the system properties, so every class loader finds the one instance. */
    private static final String KEY = "stubs.server.instance";

    private StubServer() {
    }

    /** Starts the server once per JVM (-Dstubs.ip, port 443 or -Dstubs.port) with every endpoint; later calls return it. */
    public static synchronized HttpsServer start() throws Exception {
        HttpsServer server = (HttpsServer) System.getProperties().get(KEY);
        if (server != null) {
            return server;
        }
        char[] password = System.getProperty("stubs.keystorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/tls/keystore.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(System.getProperty("stubs.ip", "127.0.0.1"), Integer.getInteger("stubs.port", 443)), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/api/v2/sendfeedback", new FeedbackStub());
        server.createContext("/api/v2/checkpincode", new CheckPinCodeStub());
        server.createContext("/API/SDK4/Lookup/", new LookupStub(Integer.getInteger("stubs.minVersion", 0)));
        server.createContext("/API/SDK4/SendEvent/", new SendEventStub());
        server.createContext("/production/DumpErrors", new DumpErrorsStub());
        server.createContext("/api/horoscope", new HoroscopeStub());
        server.createContext("/api/getgif", new GifStub());
        server.createContext("/api/translate", new TranslateStub());
        server.start();
        System.getProperties().put(KEY, server);
        return server;
    }

    /** Puts another handler on a path (tests use it to answer otherwise); returns the server. */
    public static HttpsServer replace(String path, HttpHandler handler) throws Exception {
        HttpsServer server = start();
        server.removeContext(path);
        server.createContext(path, handler);
        return server;
    }

    /** Folder where the stubs keep what they receive: -Dstubs.data, else target/stub-data. */
    public static File dataDir() {
        File dir = new File(System.getProperty("stubs.data", "target/stub-data"));
        dir.mkdirs();
        return dir;
    }

    /** The stubs' own data shipped in stubs/data (-Dstubs.home points at stubs/). */
    public static File ownData(String name) {
        return new File(new File(System.getProperty("stubs.home", "stubs"), "data"), name);
    }

    public static String body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Decodes a query string or a form body (a=1&b=2). */
    public static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    public static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void replyJson(HttpExchange exchange, int status, String json) throws IOException {
        reply(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Appends one line to a file in dataDir(). */
    public static synchronized void keep(String file, String line) throws IOException {
        try (OutputStream out = new java.io.FileOutputStream(new File(dataDir(), file), true)) {
            out.write((line.replace('\n', ' ') + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A handler that builds its answer with org.json; a JSON slip fails the exchange. */
    public abstract static class JsonHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                answer(exchange);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }

        protected abstract void answer(HttpExchange exchange) throws IOException, JSONException;
    }

    /** Runs the server alone until stopped: mvn test-compile, then java -cp ... stubs.StubServer. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server on " + System.getProperty("stubs.ip", "127.0.0.1") + ":" + Integer.getInteger("stubs.port", 443));
    }
}
