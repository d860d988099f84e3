/*
 * An OkHttp interceptor that answers matching requests from files in the app's assets instead of
 * the network. The first path segment of the request selects a registered MockApiSuite by name,
 * and the rest of the path is matched by that suite's findMockApi. On a hit, mockResponse waits
 * the API's request time and builds a 200 JSON response from the asset file. Requests with no hit
 * go on through chain.proceed. Suites are tried in the order they were added, and the first one
 * with a matching API answers.
 */
package com.solvilix.mock;

import android.content.Context;

import com.solvilix.mock.api.StandardMockApi;
import com.solvilix.mock.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 本地模拟数据拦截器：请求的方法和路径命中已登记的模拟接口时，
 * 等待该接口的请求时长后，用assets/mockdata/<套件名>/<数据文件>的内容直接作答；
 * 其它请求原样交给下一个拦截器（真正发出）。
 */
public class MockApiInterceptor implements Interceptor {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final Context context;
    /**
     * Checked in insertion order. Two suites with the same name are both tried, the earlier one
     * first.
     */
    private final List<MockApiSuite> suites = new ArrayList<>();

    public MockApiInterceptor(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        // Prefers the application context so the stored context outlives any single activity. It
        // falls back to the given context when getApplicationContext returns null.
        this.context = app == null ? context : app;
    }

    public MockApiInterceptor addMockApiSuite(MockApiSuite suite) {
        suites.add(suite);
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String path = request.url().encodedPath();
        for (MockApiSuite suite : suites) {
            String prefix = "/" + suite.getName();
            String pathInSuite;
            // For suite "api": "/api" maps to "/", and "/api/loan/5" maps to "/loan/5".
            // "/apix/loan" is skipped because the prefix must be followed by "/".
            if (path.equals(prefix)) {
                pathInSuite = "/";
            } else if (path.startsWith(prefix + "/")) {
                pathInSuite = path.substring(prefix.length());
            } else {
                continue;
            }
            StandardMockApi api = suite.findMockApi(request.method(), pathInSuite);
            if (api != null) {
                return mockResponse(request, suite, api);
            }
        }
        // No suite matched, so the request goes out for real.
        return chain.proceed(request);
    }

    private Response mockResponse(Request request, MockApiSuite suite, StandardMockApi api) throws IOException {
        String file = "mockdata/" + suite.getName() + "/" + api.getSuccessDataFile();
        LogUtil.log(request.method() + " " + request.url() + " -> " + file);
        // The sleep blocks the thread running the call. An interrupt is turned into an
        // IOException, with the interrupt flag restored, so the call fails the way a network error
        // would.
        if (api.getRequestTime() > 0) {
            try {
                Thread.sleep(api.getRequestTime());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("mock request interrupted");
            }
        }
        // A missing asset file makes open throw IOException, so the call fails instead of
        // returning a mock response.
        byte[] data = readAsset(file);
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(JSON, data))
                .build();
    }

    private byte[] readAsset(String file) throws IOException {
        InputStream inputStream = context.getAssets().open(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies in 4 KB chunks until read returns -1. The stream is closed in finally even if
            // reading fails.
            while ((n = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            inputStream.close();
        }
    }
}
