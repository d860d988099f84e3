/*
 * Wraps three message REST calls: a paged list fetch by GET and two mark-as-read calls by PUT.
 * Each call goes through the shared HttpManager and reports to a ResultsCallback. Success becomes
 * callback(true, body), and either error path becomes callback(false, text). No state is kept
 * between calls, so the methods can be called in any order.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;

import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;

import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.ui.FLConsts;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class MessageBusinessManager {


    //消息接口
    private static final String MESSAGELIST = "http://192.168.13.155:8810/api/content/mobile/messageSend/listMessageMailSend";
    //全部已读接口
    private static final String READALL = "http://192.168.13.155:8810/api/content/mobile/messageSend/readAll";
    //单个已读接口
    private static final String READONE = "http://192.168.13.155:8810/api/content/mobile/messageSend/readOne";

    /**
     * 获取消息列表
     *
     * @param activity
     * @param currentPage
     * @param callback
     */
    public static void messageList(Activity activity, int
            currentPage, final ResultsCallback callback) {
        // LinkedHashMap keeps pageSize ahead of pageNum in iteration order.
        LinkedHashMap<String, Object> bodyMap = new LinkedHashMap<>();
        bodyMap.put("pageSize", FLConsts.PAGE_SIZE);
        // Only the page number comes from the caller; the page size is fixed by
        // FLConsts.PAGE_SIZE.
        bodyMap.put("pageNum", currentPage);
        HttpManager.getInstance().doRestFulGet(activity, MESSAGELIST, bodyMap, new RequestCallback() {
            @Override
            public void success(String body) {
                // RequestCallback's own handling runs first, then the raw body is handed on
                // unparsed.
                super.success(body);
                callback.callback(true, body);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // The caller gets the exception's toString(), which is the class name plus its
                // message, not the exception object.
                callback.callback(false, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                // This overload already carries text, so it is forwarded unchanged.
                callback.callback(false, errMsg);
            }
        });
    }


    /**
     * 单个消息已读
     *
     * @param mActivity
     * @param id
     * @param callback
     */
    public static void readOne(Activity mActivity, String id, final ResultsCallback callback) {

        LinkedHashMap<String, Object> bodyMap = new LinkedHashMap<>();
        // The message id is sent as given, as a String value under the key "id".
        bodyMap.put("id", id);
        HttpManager.getInstance().doRestfulPut(mActivity, READONE, bodyMap, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                callback.callback(true, body);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.callback(false, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                callback.callback(false, errMsg);
            }
        });

    }

    /**
     * 全部标记已读
     *
     * @param mActivity
     * @param callback
     */
    public static void readAll(Activity mActivity, final ResultsCallback callback) {
        // A null map means this side sends no parameters for the mark-all request.
        HttpManager.getInstance().doRestfulPut(mActivity, READALL, null, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                callback.callback(true, body);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.callback(false, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                callback.callback(false, errMsg);
            }
        });
    }
}
