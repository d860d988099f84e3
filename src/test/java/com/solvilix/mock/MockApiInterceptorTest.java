/*
 * Puts the MockApis interceptor in front of an OkHttp client whose requests go to a loopback
 * HttpServer that counts hits and answers every request with a fixed text. call sends a request,
 * with an empty JSON body unless it is a GET, asserts status 200 and returns the body; asset reads
 * the expected file from assets/mockdata/api. The first test expects route matches to return asset
 * contents with zero server hits, and the second expects three near-miss requests to reach the
 * server.
 */
package com.solvilix.mock;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.share.com.MockApis;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's mock routes (MockApis) in front of a local server: a request whose method and path
 * match a route is answered from assets/mockdata/api, anything else reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MockApiInterceptorTest {
    private HttpServer server;
    private String base;
    /**
     * Counted on the server's handler thread and read on the test thread, hence atomic.
     */
    private final AtomicInteger serverHits = new AtomicInteger();
    private OkHttpClient client;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port; base is built from the one assigned.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            serverHits.incrementAndGet();
            byte[] bytes = "from server".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        context = RuntimeEnvironment.getApplication();
        // The mock suite is an application interceptor, so it sees each request before any network
        // call and can answer it itself.
        client = new OkHttpClient.Builder()
                .addInterceptor(MockApis.getInstance().getMockApiSuite(context))
                .build();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String call(String method, String path) throws Exception {
        // OkHttp rejects a GET with a body, so only other methods get the empty JSON body.
        RequestBody body = method.equals("GET") ? null
                : RequestBody.create(MediaType.parse("application/json"), "{}");
        Request request = new Request.Builder().url(base + path).method(method, body).build();
        // Closing the response releases its connection even when the status assert fails.
        try (Response response = client.newCall(request).execute()) {
            assertEquals(200, response.code());
            return response.body().string();
        }
    }

    private String asset(String name) throws Exception {
        try (InputStream in = context.getAssets().open("mockdata/api/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the asset in 4096-byte chunks until read returns -1 at end of stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8 to compare with the response body string.
            return out.toString("UTF-8");
        }
    }

    @Test
    public void matchingMethodAndPathIsAnsweredFromAssets() throws Exception {
        // REST-style values follow as extra segments, GETs carry a query string.
        assertEquals(asset("findLoanProductById.json"),
                call("GET", "/api/loan/mobile/loanProduct/findLoanProductById/101?userId=1"));
        assertEquals(asset("commonSuccess.json"),
                call("DELETE", "/api/user/mobile/companyContract/deleteCompanyContract/7"));
        // A route may start at a later segment: the credit route is registered without its module.
        assertEquals(asset("listProductCredit.json"),
                call("GET", "/api/credit/mobile/credit/listProductCredit"));
        // Every request above was answered by the interceptor.
        assertEquals(0, serverHits.get());
    }

    @Test
    public void otherRequestsPassOnToTheServer() throws Exception {
        // Method differs from the route's.
        assertEquals("from server", call("POST", "/api/loan/mobile/loanProduct/findLoanProductById/101"));
        // Same prefix but not at a segment boundary.
        assertEquals("from server", call("GET", "/api/loan/mobile/loanProduct/findLoanProductByIdX"));
        // Route path outside the suite's first segment.
        assertEquals("from server", call("GET", "/loan/mobile/loanProduct/findLoanProductById/101"));
        // Each of the three requests fell through to the server.
        assertEquals(3, serverHits.get());
    }
}
