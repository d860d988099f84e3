/*
 * Builds OkHttp requests for GET, POST, PUT, DELETE, file upload and image upload, and runs each
 * one through execute. Every builder sets the Authorization header from SharepreUtil, either
 * inline or through getRequestBuilder. execute sets 60-second timeouts on the shared OkHttpUtils
 * client, enqueues the call, and parses each reply as an HttpDataBean. Status 200 or 0 sends
 * getData to success; any other status goes to onError(String) and then ExceptionHandler.
 * Transport failures reach onError(Call, Exception) and parse failures reach onError(String). All
 * of these callbacks are posted to the activity's main thread.
 */
package app.share.com.okhttp;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import app.share.com.Constants;
import app.share.com.ExceptionHandler;
import app.share.com.MockApis;
import app.share.com.model.HttpDataBean;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.okhttp.utils.SharepreUtil;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpManager {
    private static HttpManager mHttpManager;

    /**
     * Created on the first call and reused by every later call.
     */
    public static HttpManager getInstance() {
        if (mHttpManager == null) {
            mHttpManager = new HttpManager();
        }
        return mHttpManager;
    }

    /**
     * get请求
     *
     * @param activity         activity
     * @param url              地址
     * @param params           参数
     * @param mRequestCallback 回调
     */
    public void doGet(Activity activity, String url, Map<String, Object> params, RequestCallback mRequestCallback) {
        // header() replaces any earlier Authorization value rather than adding a second one.
        Request request = new Request.Builder()
                .url(url + StringUtils.getUrlParams(params))
                .header("Authorization", SharepreUtil.getAuthorization())
                .build();
        execute(activity, request, mRequestCallback);
    }

    /**
     * doRestFulGet 请求
     *
     * @param activity         activity
     * @param url              网址
     * @param params           参数
     * @param mRequestCallback 回调
     */
    public void doRestFulGet(Activity activity, String url, LinkedHashMap<String, Object> params, RequestCallback mRequestCallback) {
        Request request = new Request.Builder()
                .url(url + StringUtils.getRestFulUrlParams(params))
                .header("Authorization", SharepreUtil.getAuthorization())
                .build();
        execute(activity, request, mRequestCallback);
    }

    /**
     * post请求
     *
     * @param url              地址
     * @param jsonStr          json字符串 用于在body中传递
     * @param mRequestCallback 回调
     */
    public void doPost(Activity activity, String url, String jsonStr, RequestCallback mRequestCallback) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // jsonStr is sent as given; nothing here checks that it is valid JSON.
        RequestBody body = RequestBody.create(mediaType, jsonStr);

        Request request = getRequestBuilder(new Request.Builder())
                .url(url)
                .post(body)
                .build();
        execute(activity, request, mRequestCallback);
    }

    /**
     * formBody 请求
     *
     * @param activity         activity
     * @param url              网址
     * @param params           参数
     * @param mRequestCallback 回调
     */
    public void doPostForm(Activity activity, String url, Map<String, String> params, RequestCallback mRequestCallback) {
        FormBody.Builder builder = new FormBody.Builder();
        // A null or empty map still posts a form with no fields.
        if (params != null) {
            for (String key : params.keySet()) {
                // Entries are added in the map's iteration order.
                builder.add(key, params.get(key));
            }
        }
        RequestBody formBody = builder.build();
        Request request = getRequestBuilder(new Request.Builder())
                .url(url)
                .post(formBody)
                .build();
        execute(activity, request, mRequestCallback);
    }

    /**
     * putBody 请求
     *
     * @param activity         activity
     * @param url              网址
     * @param jsonStr          字符串
     * @param mRequestCallback 回调
     */
    public void doPutJson(Activity activity, String url, String jsonStr, RequestCallback mRequestCallback) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonStr);
        Request request = getRequestBuilder(new Request.Builder())
                .url(url)
                .put(body)
                .build();
        execute(activity, request, mRequestCallback);
    }

    /**
     * formBody 请求
     *
     * @param activity         activity
     * @param url              网址
     * @param params           参数
     * @param mRequestCallback 回调
     */
    public void doPutForm(Activity activity, String url, Map<String, String> params, RequestCallback mRequestCallback) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (String key : params.keySet()) {
                builder.add(key, params.get(key));
            }
        }
        RequestBody formBody = builder.build();
        Request request = getRequestBuilder(new Request.Builder())
                .url(url)
                .put(formBody)
                .build();
        execute(activity, request, mRequestCallback);
    }

    /**
     * RestFul的put请求
     */
    public void doRestfulPut(Activity activity, String url, LinkedHashMap<String, Object> params, RequestCallback mRequestCallback) {
        FormBody.Builder builder = new FormBody.Builder();
        // OkHttp rejects a PUT without a body, so an empty form body is sent, and the parameters
        // go into the URL path instead.
        RequestBody formBody = builder.build();
        Request request = getRequestBuilder(new Request.Builder())
                .url(url + StringUtils.getRestFulUrlParams(params))
                .put(formBody)
                .build();
        execute(activity, request, mRequestCallback);
    }

    /**
     * delete请求
     */
    public void doDelete(Activity activity, String url, Map<String, String> params, RequestCallback mRequestCallback) {
        String temp = "";
        if (params != null && params.size() != 0) {
            for (String key : params.keySet()) {
                // Keys and values are joined as given, with no URL encoding.
                temp += "&" + key + "=" + params.get(key);
            }
        }
        if (temp.length() == 0) {
            temp = "";
        } else {
            // substring(1) drops the leading "&". For example, a=1 and b=2 build "&a=1&b=2", which
            // becomes "?a=1&b=2", in the map's key order.
            temp = "?" + temp.substring(1, temp.length());
        }
        // DELETE is sent with an empty form body; the parameters travel in the query string.
        FormBody formBody = new FormBody.Builder().build();
        Request.Builder builder = getRequestBuilder(new Request.Builder())
                .url(url + temp).delete(formBody);
        Request request = builder.build();
        execute(activity, request, mRequestCallback);
    }

    /**
     * RestFul 请求
     *
     * @param activity         activity
     * @param url              网址
     * @param params           参数
     * @param mRequestCallback 回调
     */
    public void doRestFulDelete(Activity activity, String url, LinkedHashMap<String, Object> params, RequestCallback mRequestCallback) {
        FormBody formBody = new FormBody.Builder().build();
        Request.Builder builder = getRequestBuilder(new Request.Builder())
                .url(url + StringUtils.getRestFulUrlParams(params))
                .delete(formBody);
        Request request = builder.build();
        execute(activity, request, mRequestCallback);
    }

    /**
     * 文件请求
     */
    public void postFile(Activity activity, String url, String fileUrl, RequestCallback mRequestCallback) {
        MediaType fileType = MediaType.parse("File/*");
        File file = new File(fileUrl);
        // The file is read only when the request is written, so a missing path fails the call and
        // reaches onError(Call, Exception).
        RequestBody body = RequestBody.create(fileType, file);
        Request request = getRequestBuilder(new Request.Builder())
                .url(url)
                .post(body)
                .build();
        execute(activity, request, mRequestCallback);
    }

    /**
     * 上传图片
     *
     * @param activity
     * @param url
     * @param mRequestCallback 回调
     */
    public void uploadImg(Activity activity, String imagePath, String url, RequestCallback mRequestCallback) {
        MediaType fileType = MediaType.parse("image/png");
        File file = new File(imagePath);
        RequestBody body = RequestBody.create(fileType, file);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The part is named "file", and its filename is the last path segment, so "/sdcard/a.png"
        // becomes "a.png". The content type is image/png whatever the file holds.
        builder.addFormDataPart("file", file.getName(), body);
        MultipartBody requestBody = builder.build();
        Request request = getRequestBuilder(new Request.Builder())
                .url(url)
                .post(requestBody)
                .build();
        execute(activity, request, mRequestCallback);
    }


    /**
     * 再包装 统一添加 token 键值对
     *
     * @param builder Request.Builder
     * @return Request.Builder
     */
    private Request.Builder getRequestBuilder(Request.Builder builder) {
        // Every builder except the two GET methods gets its Authorization header here, read fresh
        // from SharepreUtil on each call.
        Request.Builder builderHeader = builder.header("Authorization", SharepreUtil.getAuthorization());
        return builderHeader;
    }

    /**
     * 再包装 统一处理code
     *
     * @param activity
     * @param request
     * @param mRequestCallback
     */
    public void execute(Activity activity, Request request, RequestCallback mRequestCallback) {
        //------------数据模拟
        if (Constants.isMockData) {
            // The mock interceptor is added to the shared client builder before the client is
            // taken below, so it affects this call.
            OkHttpUtils.getOkHttpClientBuilder().addInterceptor(MockApis.getInstance().getMockApiSuite(activity));
        }

        // 设置超时时长时间
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance().setReadTimeout(60 * 1000, TimeUnit.MILLISECONDS).setWriteTimeout(60 * 1000, TimeUnit.MILLISECONDS).setConnectTimeout(60 * 1000, TimeUnit.MILLISECONDS);

        OkHttpClient client = okHttpUtils.getOkHttpClient();


        // 把数据投递到Executor提供的线程池来执行子线程
        client.newCall(request).enqueue(new Callback() {
            // This field is set when the Callback object is built, on the caller's thread. It is
            // bound to the activity's main looper, so every result below is delivered on the UI
            // thread.
            Handler mainHandler = new Handler(activity.getMainLooper());

            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Connection errors and timeouts arrive here.
                        mRequestCallback.onError(call, e);
                    }
                });
                Log.i("http", "错误" + e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    // The body can be read only once. The HTTP status code is not checked; only
                    // the status field inside the JSON decides success or failure.
                    final String body = response.body().string(); //原始 json 数据
                    Log.i("http", "body===" + body);
                    final HttpDataBean httpDataBean = JSON.parseObject(body, HttpDataBean.class);  //转成实体类
                    if (httpDataBean == null) {
                        // An empty body parses to null. Throwing here sends the caller onError
                        // with "java.io.IOException: empty response body".
                        throw new IOException("empty response body");
                    }

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            // For example, a status of 500 first calls onError with the server's
                            // message and then gives ExceptionHandler the raw body and the
                            // activity.
                            if (httpDataBean.getStatus() == 200 || httpDataBean.getStatus() == 0) {
                                mRequestCallback.success(httpDataBean.getData());
                            } else {
                                mRequestCallback.onError(httpDataBean.getMessage());
                                ExceptionHandler.exceptionHandler(httpDataBean.getStatus(), body, activity);
                            }
                        }
                    });
                } catch (final Exception e) {
                    Log.i("http", "error===" + e.toString());
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mRequestCallback.onError(e.toString());
                        }
                    });

                }

            }
        });
    }
}
