/*
 * Runs HttpManager.doGet against a JDK HttpServer on a loopback port and checks what each canned
 * body delivers to a RequestCallback. get issues the call and pumps the Robolectric main looper
 * until the Result records a callback. Meanwhile each server handler stores the request's
 * Authorization header for the signing test.
 */
package app.share.com.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.share.com.base.BaseApp;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.okhttp.utils.SharepreUtil;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * HttpManager against a local server: the status/message/data envelope, the error path through
 * ExceptionHandler, and the signed Authorization header built by SharepreUtil.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class HttpManagerTest {
    private HttpServer server;
    private String base;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile String lastAuthorization;
    private Activity activity;

    /** What one request delivered to its RequestCallback. */
    static class Result extends RequestCallback {
        /**
         * Set after success or error, so once the test thread sees it true the other field is
         * visible as well.
         */
        volatile boolean done;
        String success;
        String error;

        @Override
        public void success(String data) {
            success = data;
            done = true;
        }

        @Override
        public void onError(String e) {
            error = e;
            done = true;
        }

        @Override
        public void onError(Call call, Exception e) {
            // The prefix tells a transport failure apart from a server message in assertion
            // output.
            error = "transport: " + e;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/api/ok200", "{\"status\":200,\"message\":\"成功\",\"data\":{\"loanMoney\":5000,\"list\":[1,2]}}");
        answer("/api/ok0", "{\"status\":0,\"message\":\"\",\"data\":\"true\"}");
        answer("/api/fail", "{\"status\":500,\"message\":\"余额不足\",\"data\":null}");
        answer("/api/expired", "{\"status\":30013,\"message\":\"登录已过期\",\"data\":null}");
        // For an empty body, sendResponseHeaders gets length 0, which HttpServer treats as
        // chunked; closing the stream then ends an empty response.
        answer("/api/empty", "");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // doGet is given a real Activity set up through the Robolectric lifecycle.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void answer(String path, String body) {
        server.createContext(path, exchange -> {
            lastAuthorization = exchange.getRequestHeaders().getFirst("Authorization");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private Result get(String path) throws InterruptedException {
        Result result = new Result();
        HttpManager.getInstance().doGet(activity, base + path, new HashMap<String, Object>(), result);
        // Up to 10 s: each pass runs work posted to the main looper, so callbacks delivered there
        // can fire, then sleeps 10 ms for the network thread.
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no callback for " + path, result.done);
        return result;
    }

    @Test
    public void status200And0HandDataToSuccess() throws Exception {
        Result ok200 = get("/api/ok200");
        assertNull(ok200.error);
        // An object under data arrives as its JSON text.
        assertEquals(5000, JSON.parseObject(ok200.success).getIntValue("loanMoney"));
        assertEquals(2, JSON.parseObject(ok200.success).getJSONArray("list").size());

        Result ok0 = get("/api/ok0");
        assertNull(ok0.error);
        // A string under data is passed through unchanged.
        assertEquals("true", ok0.success);
    }

    @Test
    public void otherStatusGoesToOnErrorAndToastsExcept30013() throws Exception {
        Result fail = get("/api/fail");
        assertNull(fail.success);
        assertEquals("余额不足", fail.error);
        // The server's message is both passed to onError and shown as a toast.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        // Clearing toasts first means the count below covers only the expired request.
        ShadowToast.reset();
        Result expired = get("/api/expired");
        assertNull(expired.success);
        assertEquals("登录已过期", expired.error);
        // Status 30013 still reaches onError but shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void emptyBodyGoesToOnError() throws Exception {
        Result empty = get("/api/empty");
        assertNull(empty.success);
        // The exact text is not fixed; only that onError ran with something.
        assertNotNull(empty.error);
    }

    @Test
    public void authorizationIsSignedWithTokenKey() throws Exception {
        // Not logged in: the header is empty.
        get("/api/ok0");
        // The request still carries the header, set to an empty string.
        assertEquals("", lastAuthorization);

        assertTrue(SharepreUtil.setLoginInformation(BaseApp.getAppContext(),
                "{\"userId\":\"10086\",\"tokenId\":\"tid-1\",\"tokenKey\":\"key-1\"}"));
        get("/api/ok0");
        assertNotNull(lastAuthorization);
        int hashAt = lastAuthorization.indexOf("&hash=");
        assertTrue(lastAuthorization, hashAt > 0);
        String core = lastAuthorization.substring(0, hashAt);
        Map<String, String> fields = new HashMap<>();
        for (String pair : core.split("&")) {
            // Limit 2 keeps any '=' inside a value.
            String[] kv = pair.split("=", 2);
            fields.put(kv[0], kv[1]);
        }
        // Fixes the order uid, tid, rid; ts must parse as a millisecond time within a minute of
        // now.
        assertTrue(core, core.startsWith("uid=10086&tid=tid-1&rid="));
        assertEquals(36, fields.get("rid").length());
        assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(fields.get("ts"))) < 60000);

        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("key-1".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // The signature is Base64 HMAC-SHA256 over everything before "&hash=", keyed with
        // tokenKey, e.g. "uid=10086&tid=tid-1&rid=…&ts=…" signed with "key-1".
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(core.getBytes(StandardCharsets.UTF_8)));
        assertEquals(expected, lastAuthorization.substring(hashAt + "&hash=".length()));
    }
}
