/*
 * Fetches help questions and records whether a question was useful. Each static method issues one
 * REST call through HttpManager and hands the response text to a ResultsCallback. The two reads
 * wrap their call in the shared loading dialog and hide it in every completion branch, while the
 * usefulness PUT shows no dialog. Every branch in this file reports to the callback, with true
 * only on success, including the message-only error branch, and none of them shows a toast.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;

import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;

import com.dralevo.finance_loan_lib.impl.ResultsCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * 帮助
 */

public class FlHelpManager {
    /**
     * The question and usefulness endpoints end in a slash, and their id travels in the params
     * map, so where it lands in the address is decided by HttpManager.
     */
    private static final String GetQuestionlist = "http://203.0.113.10:8810/api/content/mobile/question/getQuestionlist";
    private static final String GetQuestion = "http://203.0.113.10:8810/api/content/mobile/question/getQuestion/";
    private static final String PutUseful = "http://203.0.113.10:8810/api/content/mobile/question/isUseful/";

    public static void GetHelpList(Activity activity, int pageNum, int pageSize, final ResultsCallback callback) {
        LoadingDialogManager.getInstance().showDialog(activity, "问题列表获取中");
        // A LinkedHashMap keeps insertion order, so pageSize is iterated before pageNum; both are
        // boxed Integers, not strings.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        HttpManager.getInstance().doRestFulGet(activity, GetQuestionlist, params,
                new RequestCallback() {
                    @Override
                    public void success(String result) {
                        super.success(result);
                        LoadingDialogManager.getInstance().hideDialog();
                        callback.callback(true, result);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        LoadingDialogManager.getInstance().hideDialog();
                        // A failure from the call layer is reported as the exception's toString
                        // text with a false flag.
                        callback.callback(false, e.toString());
                    }

                    @Override
                    public void onError(String message) {
                        // The dialog is hidden before the base handler runs, and then the server
                        // message itself becomes the failure text.
                        LoadingDialogManager.getInstance().hideDialog();
                        super.onError(message);
                        callback.callback(false, message);
                    }
                });
    }

    public static void GetHelpQuestion(Activity activity, String id, final ResultsCallback callback) {
        LoadingDialogManager.getInstance().showDialog(activity, "问题获取中");
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        // The single id parameter is sent as given, with no check for empty or null here.
        HttpManager.getInstance().doRestFulGet(activity, GetQuestion, params, new RequestCallback() {
            @Override
            public void success(String result) {
                super.success(result);
                LoadingDialogManager.getInstance().hideDialog();
                callback.callback(true, result);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                callback.callback(false, e.toString());
            }

            @Override
            public void onError(String message) {
                LoadingDialogManager.getInstance().hideDialog();
                super.onError(message);
                callback.callback(false, message);
            }
        });
    }

    /**
     * No loading dialog is shown for this call, so the branches below have nothing to hide.
     */
    public static void PutQuesUseful(Activity activity, String id, String type, final ResultsCallback callback) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Both id and type are passed through exactly as given, with no check in this method.
        params.put("id", id);
        params.put("type", type);
        // This uses doRestfulPut, the only PUT among these managers.
        HttpManager.getInstance().doRestfulPut(activity, PutUseful, params, new RequestCallback() {
            @Override
            public void success(String result) {
                super.success(result);
                callback.callback(true, result);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                callback.callback(false, e.toString());
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                callback.callback(false, message);
            }
        });
    }


}
