// Stand-in for the app's backend (HQCHApplication.IP_CMS), which can't be had here: a small HTTP
// server on 127.0.0.1 that answers the app's API from its own state (see StubApi for the routes).
package com.elrevan.stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the one stub server of the JVM and offers the tests' helpers.
 *
 * <p>Robolectric loads this class once per sandbox class loader, so nothing here relies on a static
 * field alone: the running server is recorded JVM-wide in the system property {@value #URL_PROPERTY},
 * the server itself is hosted by the system class loader where the class path allows it (then
 * Robolectric neither instruments it nor closes its loader), and everything a test needs goes through
 * HTTP. The test-only paths, which the app never calls:
 * <ul>
 *   <li>GET /stub/smsCode?phone=P: the last SMS code made for P (text), 404 when none is pending;</li>
 *   <li>GET|POST /stub/appVersion?versionCode=N&amp;isForced=0|1[&amp;versionName=V]: sets the newest
 *       release CHECK_APP answers (catalog.json's is "2", not forced) and answers it as JSON;</li>
 *   <li>GET /stub/orders: the recorded (always unpaid) orders as a JSON array;</li>
 *   <li>GET|POST /stub/reset: forgets members, tokens, codes and orders and restores the release.</li>
 * </ul>
 */
public final class StubServer {

    /** System property holding the base URL of the running server. */
    public static final String URL_PROPERTY = "stubserver.url";
    /** A string literal is one object in the whole JVM, whichever class loader loaded this class. */
    private static final Object JVM_LOCK = "com.elrevan.stubserver.StubServer#start";

    private StubServer() {
    }

    /** Starts the JVM's server on a free port of 127.0.0.1 once; returns its base URL "http://127.0.0.1:port". */
    public static synchronized String start() {
        String url = System.getProperty(URL_PROPERTY);
        if (url != null) return url;
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (StubServer.class.getClassLoader() != system) {
            Class<?> hosted;
            try {
                hosted = Class.forName(StubServer.class.getName(), true, system);
            } catch (ClassNotFoundException e) {
                hosted = null; // not on the system class path: host it in this loader
            }
            if (hosted != null) {
                try {
                    return (String) hosted.getMethod("start").invoke(null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("stub server did not start", e);
                }
            }
        }
        synchronized (JVM_LOCK) {
            url = System.getProperty(URL_PROPERTY);
            if (url != null) return url;
            try {
                return startOn(0);
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
    }

    private static String startOn(int port) throws IOException, InterruptedException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", new StubApi(base, StubData.load()));
        ExecutorService workers = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stubserver-worker");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(workers);
        // The dispatcher thread takes the daemon flag of the thread that starts the server, so the
        // server never keeps a test JVM alive.
        Thread starter = new Thread(server::start, "stubserver-start");
        starter.setDaemon(true);
        starter.start();
        starter.join();
        System.setProperty(URL_PROPERTY, base);
        System.out.println("Stub server listening on " + base);
        return base;
    }

    /** The last SMS code made for the phone and not yet used, or null. */
    public static String smsCode(String phone) {
        return call("GET", "/stub/smsCode?phone=" + URLEncoder.encode(phone, StandardCharsets.UTF_8));
    }

    /** Sets the newest release that CHECK_APP answers. */
    public static void setNewestVersion(int versionCode, boolean forced) {
        call("POST", "/stub/appVersion?versionCode=" + versionCode + "&isForced=" + (forced ? "1" : "0"));
    }

    /** The recorded orders, as a JSON array of {orderNo, memberId, payType, itemId, itemType, newsId, amount, subject, osType, status, createTime}. */
    public static String orders() {
        return call("GET", "/stub/orders");
    }

    /** Forgets every member, token, SMS code and order and restores the release of catalog.json. */
    public static void reset() {
        call("POST", "/stub/reset");
    }

    /** A request to the running server (started when needed); the body as text, null on 404. */
    private static String call(String method, String pathAndQuery) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(start() + pathAndQuery).openConnection();
            connection.setRequestMethod(method);
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_NOT_FOUND) return null;
            if (status != HttpURLConnection.HTTP_OK) throw new IllegalStateException(method + " " + pathAndQuery + ": HTTP " + status);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new IllegalStateException(method + " " + pathAndQuery, e);
        }
    }

    /** Starts the server (on the port given as the first argument, else a free one), prints its base URL and keeps running. */
    public static void main(String[] args) throws Exception {
        String base = args.length > 0 ? startOn(Integer.parseInt(args[0])) : start();
        System.out.println(base);
        new CountDownLatch(1).await();
    }
}
