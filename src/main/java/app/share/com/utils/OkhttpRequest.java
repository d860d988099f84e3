/*
 * Sends a form-encoded POST on a client built from the shared OkHttp builder and delivers the
 * outcome on the main thread. A 2xx status calls success with the raw body. Any other status, or a
 * failure reading the response, calls onError with a message. onError with the call and exception
 * runs when the request itself fails.
 */
package app.share.com.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.share.com.okhttp.OkHttpUtils;
import app.share.com.okhttp.callback.RequestCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 简单的表单请求：原始返回内容交给success，回调都在主线程。
 */
public class OkhttpRequest {

    /**
     * 以表单方式post；HTTP状态码不是2xx时回调onError(String)，网络失败回调onError(Call, Exception)。
     */
    public static void postString(Context context, String url, Map<String, String> params, final RequestCallback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // A null map sends an empty form.
        if (params != null) {
            for (String key : params.keySet()) {
                builder.add(key, StringUtils.getNotNullStr(params.get(key)));
            }
        }
        Request request = new Request.Builder()
                .url(url)
                .post(builder.build())
                .build();
        // The handler is bound to the main looper, so callbacks run on the UI thread whatever
        // thread called postString.
        final Handler mainHandler = new Handler(context.getMainLooper());
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                Log.i("http", "错误" + e.toString());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final boolean successful = response.isSuccessful();
                    final int code = response.code();
                    // Status and body are read here on the OkHttp worker thread because string()
                    // does blocking I/O and consumes the body; the posted Runnable uses these
                    // final copies.
                    final String body = response.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (successful) {
                                callback.success(body);
                            } else {
                                callback.onError("请求失败(" + code + ")");
                            }
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e.toString());
                        }
                    });
                }
            }
        });
    }
}
