/*
 * Checks GsonTool's readers against the one reply in REPLY. getValue reads single fields and, with
 * an index, fields of array rows; getArray reads arrays, getArrayTostr reads image fields, and
 * getBean maps the body onto UserBean. A missing value, a null or a non-JSON input gives an empty
 * string or an empty array, so callers can use equals or length() directly; getBean on empty input
 * is the one case that gives null.
 */
package com.sytalix.finance.tools;

import static org.junit.Assert.assertEquals;

import com.sytalix.finance.bean.UserBean;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * GsonTool 读接口回复的方式：信封 {state, message, body}，body 里的对象、数组、数字和缺失的字段。
 */
@RunWith(RobolectricTestRunner.class)
public class GsonToolTest {
    /**
     * The body mixes integers, decimals, a null, a nested array, an array field and a plain string
     * field, so every reader case is covered by one constant.
     */
    private static final String REPLY = "{\"state\":\"000000\",\"message\":\"\",\"body\":"
            + "{\"totalNum\":1200,\"phone\":\"400-800-1234\",\"money\":\"1000.50\",\"rate\":8.50,\"remark\":null,"
            + "\"invest\":[{\"name\":\"ABC公司\",\"money\":5000.5,\"time\":\"2024-01-02 10:00:00\"},{\"name\":\"DEF\",\"money\":12}],"
            + "\"url_8\":[\"http://finance.example/a.png\",\"http://finance.example/b.png\"],\"url_3\":\"http://finance.example/c.png\","
            + "\"userStatus\":\"0\",\"token\":\"u-1\",\"loginName\":\"13800000000\"}}";

    @Test
    public void readsEnvelopeAndBodyFields() throws Exception {
        assertEquals("000000", GsonTool.getValue(REPLY, "state"));
        String body = GsonTool.getValue(REPLY, "body");
        // 数字保留原文，字符串原样
        assertEquals("1200", GsonTool.getValue(body, "totalNum"));
        // The source's 8.50 comes back as 8.50, not 8.5, so numbers keep their source text.
        assertEquals("8.50", GsonTool.getValue(body, "rate"));
        assertEquals("400-800-1234", GsonTool.getValue(body, "phone"));
        // 缺失、null 和不是 JSON 的输入都给 ""，调用方直接 equals
        assertEquals("", GsonTool.getValue(body, "noSuchKey"));
        assertEquals("", GsonTool.getValue(body, "remark"));
        assertEquals("", GsonTool.getValue("网络错误", "state"));
        // The cast picks the String overload of getValue, since an overload taking a JSONArray
        // also exists.
        assertEquals("", GsonTool.getValue((String) null, "state"));
        // 嵌套的数组以 JSON 文本返回，可再次解析
        assertEquals(2, new JSONArray(GsonTool.getValue(body, "invest")).length());
    }

    @Test
    public void readsArraysRowByRow() {
        String body = GsonTool.getValue(REPLY, "body");
        JSONArray invest = GsonTool.getArray(body, "invest");
        assertEquals(2, invest.length());
        assertEquals("ABC公司", GsonTool.getValue(invest, 0, "name"));
        assertEquals("5000.5", GsonTool.getValue(invest, 0, "money"));
        assertEquals("12", GsonTool.getValue(invest, 1, "money"));
        // The second row has no time, and row 5 is past the end of a two-row array; both give an
        // empty string.
        assertEquals("", GsonTool.getValue(invest, 1, "time"));
        assertEquals("", GsonTool.getValue(invest, 5, "name"));
        // 缺失的数组是空数组，不是 null（调用方直接 length()）
        assertEquals(0, GsonTool.getArray(body, "loan").length());
        // phone holds a string rather than an array and still yields an empty array.
        assertEquals(0, GsonTool.getArray(body, "phone").length());
    }

    @Test
    public void arrayToStrAndBean() {
        String body = GsonTool.getValue(REPLY, "body");
        // EmToSupplierTool 的底部图标：数组取第一张，普通值原样，缺失为 ""
        assertEquals("http://finance.example/a.png", GsonTool.getArrayTostr(body, "url_8"));
        // url_3 is a plain string and is returned as it is, while url_8 gives its first element.
        assertEquals("http://finance.example/c.png", GsonTool.getArrayTostr(body, "url_3"));
        assertEquals("", GsonTool.getArrayTostr(body, "url_9"));

        UserBean user = GsonTool.getBean(body, UserBean.class);
        assertEquals("0", user.getUserStatus());
        assertEquals("u-1", user.getToken());
        assertEquals("13800000000", user.getLoginName());
        // Empty input gives null, unlike the other readers.
        assertEquals(null, GsonTool.getBean("", UserBean.class));
    }

}
