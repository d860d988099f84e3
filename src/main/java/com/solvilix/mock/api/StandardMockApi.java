/*
 * Describes one mock endpoint: an HTTP method, a path normalized to start with "/" and end without
 * one, the asset file to serve and an optional delay. MockApiSuite calls matches with the path
 * left after the suite prefix. MockApiInterceptor reads the file name and delay once a match is
 * found.
 */
package com.solvilix.mock.api;

import com.solvilix.mock.constant.MockHttpMethod;

/**
 * 一个模拟接口：请求方式 + 路径（不含套件名，以"/"开头），
 * 命中时返回成功数据文件的内容，并模拟requestTime毫秒的请求耗时。
 */
public class StandardMockApi {
    private final MockHttpMethod method;
    private final String path;
    private String successDataFile;
    /**
     * Delay in milliseconds. 0, the default, or a negative value means no delay.
     */
    private int requestTime;

    public StandardMockApi(MockHttpMethod method, String path) {
        this.method = method;
        this.path = normalize(path);
    }

    public StandardMockApi setSuccessDataFile(String successDataFile) {
        this.successDataFile = successDataFile;
        return this;
    }

    public StandardMockApi setRequestTime(int requestTime) {
        this.requestTime = requestTime;
        return this;
    }

    public MockHttpMethod getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public String getSuccessDataFile() {
        return successDataFile;
    }

    public int getRequestTime() {
        return requestTime;
    }

    /**
     * 方法相同，且这个路径出现在请求路径中（从某一段开头起），其后是路径结尾或以"/"接着更多的路径段（RESTful参数）。
     * 例如"/a/b"匹配"/a/b"、"/a/b/5"和"/x/a/b"，不匹配"/a/bc"和"/xa/b"。
     */
    public boolean matches(String requestMethod, String requestPath) {
        if (!method.matches(requestMethod) || requestPath == null) {
            return false;
        }
        String p = normalize(requestPath);
        // Tries every occurrence, not only the first. For path "/a/b" and request "/a/bc/a/b", the
        // hit at index 0 is followed by 'c' and rejected. The search then reaches the hit at index
        // 5, which ends the string, so the request matches.
        for (int i = p.indexOf(path); i >= 0; i = p.indexOf(path, i + 1)) {
            int end = i + path.length();
            if (end == p.length() || p.charAt(end) == '/') {
                return true;
            }
        }
        return false;
    }

    /**
     * 补上开头的"/"，去掉结尾的"/"。
     */
    private static String normalize(String p) {
        String result = p == null ? "" : p.trim();
        if (!result.startsWith("/")) {
            result = "/" + result;
        }
        // Example: " loan// " becomes "/loan". A null or blank input becomes "/", which the length
        // check keeps intact.
        while (result.length() > 1 && result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
