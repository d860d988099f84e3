/*
 * Each instance binds a free loopback port and points UserStatic.Address at it. The HTTP server's
 * own threads add every request to requests and paths, which is why those lists and replies are
 * concurrent collections. Tests register canned bodies with reply before the screen sends. They
 * then read the results through form or the lists. until and await pump the Robolectric main
 * looper so that callbacks posted from network threads run. stop must be called after each test;
 * it frees the port and sets UserStatic.Address back to null.
 */
package com.sytalix.supplierapp;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.sytalix.supplierapp.common.UserStatic;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试用的供应商服务(127.0.0.1)。UserStatic.Address 指向它，CommonServers 生成的地址都落到这里；
 * 按路径结尾回答设定的内容，并记下每个请求的路径和表单字段。
 */
public class SupplierTestServer {
    private final HttpServer server;
    /**
     * Keys are path endings, not whole paths; a request that matches no key gets "{}".
     */
    private final Map<String, String> replies = new ConcurrentHashMap<>();

    /** 收到的请求 */
    public static class Req {
        public final String path;
        public final Map<String, String> form;

        Req(String path, Map<String, String> form) {
            this.path = path;
            this.form = form;
        }
    }

    /**
     * Holds every request in arrival order, with its form fields; paths holds the same paths on
     * their own.
     */
    public final List<Req> requests = new CopyOnWriteArrayList<>();
    /** 收到的请求的路径，按到达顺序 */
    public final List<String> paths = new CopyOnWriteArrayList<>();

    public SupplierTestServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back after start to build the
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) buf.write(b, 0, n);
            Map<String, String> form = new HashMap<>();
            // Splits on & and URL-decodes both sides, so a=1&b=x%20y gives {a=1, b=x y}. Empty
            // pieces, as from an empty body, are skipped, and a repeated name keeps its last
            // value.
            for (String pair : buf.toString("UTF-8").split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
            String path = exchange.getRequestURI().getPath();
            // The request is recorded before the response is sent, so once a client has handled a
            // reply, its form is already in the list.
            requests.add(new Req(path, form));
            paths.add(path);
            String body = "{}";
            // Every entry is tested and a later match overwrites an earlier one; if two keys both
            // end the path, the map's iteration order decides which body is sent.
            for (Map.Entry<String, String> e : replies.entrySet()) {
                if (path.endsWith(e.getKey())) body = e.getValue();
            }
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/plain;charset=UTF-8");
            // The length is the byte count of the UTF-8 body, not its character count, because
            // Chinese text takes several bytes per character.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The address is set only after start, using the port that was actually bound.
        UserStatic.Address = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void reply(String pathEnd, String body) {
        replies.put(pathEnd, body);
    }

    /** 路径以 pathEnd 结尾的最近一个请求的表单字段；没有这样的请求时为 null */
    public Map<String, String> form(String pathEnd) {
        // Walks back from the newest request, so a path requested twice yields the form of its
        // latest request.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.endsWith(pathEnd)) return requests.get(i).form;
        }
        return null;
    }

    /** 同 until */
    public static void await(BooleanSupplier done) throws InterruptedException {
        until(done);
    }

    /** 处理主线程消息，直到 done 成立（最多 10 秒） */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // Each round first runs pending main-looper work, then tests done, then sleeps 20 ms.
        // After 10 seconds without success the test fails with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    public void stop() {
        server.stop(0);
        UserStatic.Address = null;
    }
}
