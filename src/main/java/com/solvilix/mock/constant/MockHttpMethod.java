/*
 * The HTTP methods a mock API can be registered for. matches compares the enum name with the
 * request method, ignoring case, so a null request method gives false.
 */
package com.solvilix.mock.constant;

/**
 * 模拟接口支持的请求方式，名字与HTTP请求方法一致。
 */
public enum MockHttpMethod {
    GET, POST, PUT, DELETE;

    /**
     * 与请求的方法名比较（不区分大小写）。
     */
    public boolean matches(String requestMethod) {
        return name().equalsIgnoreCase(requestMethod);
    }
}
