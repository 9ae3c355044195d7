/*
 * Runs an in-process HTTP server on a free loopback port and reroutes every https URL opened in
 * the JVM to it, so app code with fixed https addresses reaches this server. Tests register a body
 * per path with serve, can make a path block with hold, and read request counts with hits. The
 * port lives in a system property that the stream handler reads on each connection, so the most
 * recently built server receives all https traffic. The static helpers pump the main looper and
 * build MainActivityNew with the stored process id its resume check compares.
 */
package com.norvitra.appmon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.norvitra.appmon.Activities.MainActivityNew;
import com.norvitra.appmon.utils.AppPreferences;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Serves files on 127.0.0.1 and points every https address at it, so the app's fixed addresses
 * (https://content.example/...) reach this machine; paths not served answer 404.
 */
public class LocalServer {
    /**
     * System property key holding the current server's port; the same key with the suffix
     * ".mapped" marks that the handler factory is already installed.
     */
    private static final String PORT = "appmon.test.port";
    private final HttpServer server;
    /**
     * Bodies, request counts and gates are keyed by request path without the query string; they
     * are concurrent maps because the handler runs on pool threads while the test thread reads and
     * writes them.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final Map<String, CountDownLatch> held = new ConcurrentHashMap<>();

    public LocalServer() throws IOException {
        // Port 0 lets the OS pick a free port, which is read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is looked up before waiting on a gate, so serving a new body while a
            // request is held does not change that response.
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // Every request is counted, including HEAD requests and paths that answer 404.
            hits.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
            CountDownLatch gate = held.get(exchange.getRequestURI().getPath());
            try {
                if (gate != null) {
                    // Waits at most ten seconds; after the timeout the request proceeds as if the
                    // gate had opened.
                    gate.await(10, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (body == null || exchange.getRequestMethod().equals("HEAD")) {
                // A length of -1 sends headers with no body: 404 for an unknown path, 200 for HEAD
                // on a served path.
                exchange.sendResponseHeaders(body == null ? 404 : 200, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        // A cached pool lets a held request block without stalling other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // Each new server overwrites this, so the handler below always targets the latest one.
        System.setProperty(PORT, String.valueOf(server.getAddress().getPort()));
        // The factory can be set once per JVM, and each test class loads this class anew.
        if (System.getProperty(PORT + ".mapped") == null) {
            System.setProperty(PORT + ".mapped", "true");
            // Returning null for other protocols leaves http and the rest on their default
            // handlers.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return new URL("http", "127.0.0.1", Integer.getInteger(PORT), u.getFile()).openConnection();
                }
            });
        }
    }

    public LocalServer serve(String path, String body) {
        return serve(path, body.getBytes(StandardCharsets.UTF_8));
    }

    public LocalServer serve(String path, byte[] body) {
        files.put(path, body);
        return this;
    }

    /**
     * Requests for the path wait, after being counted, until the gate opens.
     */
    public LocalServer hold(String path, CountDownLatch gate) {
        held.put(path, gate);
        return this;
    }

    public String url(String path) {
        // Plain http address of this server, which does not go through the https mapping.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    public void stop() {
        // Stops at once without waiting for open exchanges; the port property stays set, so later
        // https requests fail to connect.
        server.stop(0);
    }

    /**
     * Runs the main looper until the condition holds; Volley and AsyncTask answer from their own
     * threads through it.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idling plus a 20 ms sleep, roughly ten seconds, before the assertion
        // fails with its message.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * MainActivityNew as TitleActivity leaves it: the title's pause stored this process id.
     */
    public static ActivityController<MainActivityNew> buildMain(Intent intent) {
        // Matching the stored process id keeps MainActivityNew's resume check from restarting the
        // app from the splash screen.
        AppPreferences.putInt("APP_PROCESS_ID", android.os.Process.myPid());
        return Robolectric.buildActivity(MainActivityNew.class, intent);
    }

    public static MainActivityNew startMain() {
        // setup drives create, start and resume with no extras, so the home screen opens.
        return buildMain(null).setup().get();
    }
}
