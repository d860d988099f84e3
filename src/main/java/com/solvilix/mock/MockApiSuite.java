/*
 * A named group of mock APIs that MockApiInterceptor selects by the first path segment. The APIs
 * are kept in insertion order, and findMockApi picks the best match among them.
 */
package com.solvilix.mock;

import com.solvilix.mock.api.StandardMockApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组模拟接口。套件名是请求路径的第一段（如"api"对应 http://host/api/...），
 * 数据文件放在assets的 mockdata/<套件名>/ 下。
 */
public class MockApiSuite {
    private final String name;
    private final List<StandardMockApi> mockApis = new ArrayList<>();

    public MockApiSuite(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public MockApiSuite addMockApi(StandardMockApi mockApi) {
        mockApis.add(mockApi);
        return this;
    }

    public List<StandardMockApi> getMockApis() {
        // Returns the live list, so changes made through it affect matching.
        return mockApis;
    }

    /**
     * 找出与请求方法和套件内路径匹配的接口；有多个时取路径最长（最具体）的，没有时返回null。
     */
    public StandardMockApi findMockApi(String method, String pathInSuite) {
        StandardMockApi found = null;
        for (StandardMockApi api : mockApis) {
            if (api.matches(method, pathInSuite)
                    && (found == null || api.getPath().length() > found.getPath().length())) {
                found = api;
            }
        }
        return found;
    }
}
