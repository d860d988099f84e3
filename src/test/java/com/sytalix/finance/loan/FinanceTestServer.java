/*
 * Runs an HttpServer on a free local port and, from construction until stop(), points the JVM-wide
 * http.proxyHost and http.proxyPort at it. Every request is recorded with its decoded form body.
 * Each one is answered with 200 and a success envelope wrapping the body registered through
 * answer(), or {} if none matches. Tests query the record with received() and request(), and use
 * waitFor() and settle() to run main-looper messages while replies arrive.
 */
package com.sytalix.finance.loan;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试用的本机服务(127.0.0.1)。测试期间把 http.proxyHost/http.proxyPort 指向它,
 * 所以代码里 http://finance.example/mobile 的请求都落到这里;按路径结尾回答 {state:"000000", body:...},
 * 并记下每个请求的路径和表单内容。
 */
public class FinanceTestServer {
    private final HttpServer server;
    /**
     * Maps a path suffix to its JSON body; a concurrent map because answer() runs on the test
     * thread while the server thread reads it.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    /** 收到的请求:路径 + "?" + 表单 */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Proxy properties as found before construction; null means the property was unset, and stop()
     * then clears it again.
     */
    private String oldHost, oldPort;

    public FinanceTestServer() throws Exception {
        // Port 0 lets the OS choose a free port, and the actual port is read back below for the
        // proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) buf.write(b, 0, n);
            String path = exchange.getRequestURI().getPath();
            // The '?' is added even for an empty body, so received() and request() can always
            // split on it.
            requests.add(path + "?" + URLDecoder.decode(buf.toString("UTF-8"), "UTF-8"));
            String body = "{}";
            // Each registered suffix is tried, and if more than one matches, the one that comes
            // last in the map's iteration order is used.
            for (Map.Entry<String, String> e : bodies.entrySet()) {
                if (path.endsWith(e.getKey())) body = e.getValue();
            }
            // The body is inserted as-is, so it must be valid JSON; state 000000 and an empty
            // message are sent for every request.
            byte[] out = ("{\"state\":\"000000\",\"message\":\"\",\"body\":" + body + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            // The length is the UTF-8 byte count, not the character count, so non-ASCII bodies are
            // framed correctly.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        oldHost = System.getProperty("http.proxyHost");
        oldPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        // System properties are JVM-wide, so HTTP clients in the test process that read them send
        // requests here until stop().
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** 路径以 pathEnd 结尾的请求回答 body(JSON) */
    public FinanceTestServer answer(String pathEnd, String bodyJson) {
        bodies.put(pathEnd, bodyJson);
        return this;
    }

    public boolean received(String pathEnd) {
        for (String r : requests) {
            // Only the part before '?' is compared, so form contents never cause a match.
            if (r.substring(0, r.indexOf('?')).endsWith(pathEnd)) return true;
        }
        return false;
    }

    public String request(String pathEnd) {
        for (String r : requests) {
            // Returns the first recorded request with that path, including its decoded form after
            // '?', or null if none matches.
            if (r.substring(0, r.indexOf('?')).endsWith(pathEnd)) return r;
        }
        return null;
    }

    public void stop() {
        // stop(0) closes the server without waiting for exchanges in progress.
        server.stop(0);
        // Each property goes back to its value from before construction.
        if (oldHost == null) System.clearProperty("http.proxyHost"); else System.setProperty("http.proxyHost", oldHost);
        if (oldPort == null) System.clearProperty("http.proxyPort"); else System.setProperty("http.proxyPort", oldPort);
    }

    /** 跑主线程消息直到条件成立(最多 5 秒) */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // A 5-second deadline; with 20 ms pauses that is about 250 checks.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // The looper is paused in these tests, so queued main-thread messages, including reply
            // callbacks, run only when idled here.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            Thread.sleep(20);
        }
        // Reached only when the condition never held within the 5 seconds.
        throw new AssertionError("等待超时");
    }

    /** 让已发出的请求有时间到达并处理完 */
    public static void settle() throws InterruptedException {
        // Fifteen rounds of idle plus 20 ms, about 300 ms, with no condition to end early.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
