// Part of the stand-in for the app's servers: the server itself (HTTP on 80 and on the offer-wall
// SDK's port 10004, HTTPS on 443).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLongArray;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Host names reach it through -Djdk.net.hosts.file=stubs/server/hosts; HTTPS uses the keystore
 * named by javax.net.ssl.trustStore (made at build time, see pom.xml). One server per JVM: test
 * class loaders (plain JUnit, each Robolectric sandbox) share it through system-property entries of
 * JDK types, so the Store and Router of the class loader that started it are the live ones.
 */
public final class StandInServer {
    private static final String HANDLER = "standin.server.handler";
    private static final String REQUESTS = "standin.server.requests";
    private static final String RESET = "standin.server.reset";
    /** [requests being answered, System.nanoTime() when the last answer went out]. */
    private static final String ACTIVITY = "standin.server.activity";
    /** More than a whole test run sends, so a count taken during a test never drops. */
    private static final int MAX_REQUESTS = 10000;
    private static final Executor EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "standin-server");
        thread.setDaemon(true);
        return thread;
    });

    private StandInServer() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        Properties shared = System.getProperties();
        // The literal is interned, so this one lock holds across class loaders.
        synchronized (HANDLER) {
            if (shared.get(HANDLER) != null)
                return;
            Store.load();
            Router router = new Router();
            Apis.registerAll(router);
            shared.put(REQUESTS, Collections.synchronizedList(new LinkedList<Map<String, Object>>()));
            shared.put(RESET, (Runnable) Store::load);
            AtomicLongArray activity = new AtomicLongArray(new long[] {0, System.nanoTime()});
            shared.put(ACTIVITY, activity);
            shared.put(HANDLER, (HttpHandler) exchange -> {
                activity.incrementAndGet(0);
                try {
                    serve(router, exchange);
                } finally {
                    activity.set(1, System.nanoTime());
                    activity.decrementAndGet(0);
                }
            });
            try {
                listen(80);
                listen(standin.api.OfferWallApi.PORT);
                HttpsServer https = HttpsServer.create();
                bind(https, 443);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                run(https);
            } catch (Exception e) {
                shared.remove(HANDLER);
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
    }

    /**
     * Reloads the live store from the data file, for a test whose data others change (e.g. a
     * board counting every user); the request log stays.
     */
    public static void reset() {
        start();
        ((Runnable) System.getProperties().get(RESET)).run();
    }

    private static void listen(int port) throws IOException, InterruptedException {
        HttpServer http = HttpServer.create();
        bind(http, port);
        run(http);
    }

    /**
     * What the server received, oldest first (the last 10000): each entry has "method", "host",
     * "path" (String) and "params" (Map<String, String>, after decoding the token).
     */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> requests() {
        List<Map<String, Object>> log = (List<Map<String, Object>>) System.getProperties().get(REQUESTS);
        if (log == null)
            return new ArrayList<>();
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Where the request log ends now, for requestsSince (e.g. taken when a test starts). */
    public static Object mark() {
        List<Map<String, Object>> log = requests();
        return log.isEmpty() ? null : log.get(log.size() - 1);
    }

    /** The requests received after mark() gave mark, oldest first. */
    public static List<Map<String, Object>> requestsSince(Object mark) {
        List<Map<String, Object>> log = requests();
        int start = log.size();
        while (start > 0 && log.get(start - 1) != mark)
            start--;
        return log.subList(start, log.size());
    }

    /** The params of the last request on path received after mark (null: since the start), or null. */
    public static Map<?, ?> lastParams(Object mark, String path) {
        List<Map<String, Object>> log = requestsSince(mark);
        for (int i = log.size() - 1; i >= 0; i--)
            if (path.equals(log.get(i).get("path")))
                return (Map<?, ?>) log.get(i).get("params");
        return null;
    }

    /** How many requests on path were received after mark (null: since the start). */
    public static int count(Object mark, String path) {
        int n = 0;
        for (Map<String, Object> entry : requestsSince(mark))
            if (path.equals(entry.get("path")))
                n++;
        return n;
    }

    /**
     * Waits (at most 5 s) until no request is being answered and none has been for quietMillis, so
     * that the answers to requests a finished test left in flight have reached the app.
     */
    public static void awaitQuiet(long quietMillis) {
        AtomicLongArray activity = (AtomicLongArray) System.getProperties().get(ACTIVITY);
        long deadline = System.nanoTime() + 5_000_000_000L;
        try {
            while (activity != null && System.nanoTime() < deadline
                    && (activity.get(0) > 0 || System.nanoTime() - activity.get(1) < quietMillis * 1_000_000L))
                Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A port held by another JVM (a test run next door) is waited for, up to ten minutes. */
    private static void bind(HttpServer server, int port) throws IOException, InterruptedException {
        for (int second = 0; ; second++) {
            try {
                server.bind(new InetSocketAddress(port), 0);
                return;
            } catch (BindException e) {
                if (second == 600)
                    throw e;
                if (second == 0)
                    System.err.println("stand-in server: port " + port + " busy, waiting");
                Thread.sleep(1000);
            }
        }
    }

    private static void run(HttpServer server) {
        server.createContext("/", (HttpHandler) System.getProperties().get(HANDLER));
        server.setExecutor(EXECUTOR);
        server.start();
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore keys = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(Router router, HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req req = new Req(exchange);
            record(req);
            synchronized (Store.class) {
                Handler handler = router.find(req.path);
                if (req.keyFailed)
                    reply = Envelope.error(Envelope.KEY_INVALID, "key invalid");
                else if (handler == null)
                    reply = Reply.status(404, "no endpoint for " + req.path);
                else
                    reply = handler.handle(req);
                if (reply.envelope != null)
                    Envelope.finish(reply.envelope, req);
            }
        } catch (Exception e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            System.err.println("stand-in server: " + trace);
            reply = Reply.status(500, trace.toString());
        }
        byte[] data = reply.envelope != null ? reply.envelope.toString().getBytes(StandardCharsets.UTF_8) : reply.data;
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
        exchange.sendResponseHeaders(reply.status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    @SuppressWarnings("unchecked")
    private static void record(Req req) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("method", req.method);
        entry.put("host", req.host);
        entry.put("path", req.path);
        entry.put("params", new LinkedHashMap<>(req.params));
        List<Map<String, Object>> log = (List<Map<String, Object>>) System.getProperties().get(REQUESTS);
        synchronized (log) {
            log.add(entry);
            if (log.size() > MAX_REQUESTS)
                log.remove(0);
        }
    }
}
